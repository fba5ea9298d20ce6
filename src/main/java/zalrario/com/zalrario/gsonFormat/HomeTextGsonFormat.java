/*
 * Holds a status flag, a message and a list of entries with title, content and update date text.
 * Only the title can be replaced through a setter.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of bulletin: the notices.
 */
public class HomeTextGsonFormat {

    private String flag;
    private String message;
    /**
     * getList returns this list itself, not a copy, and it is null when nothing filled it.
     */
    private List<ListBean> list;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;
        private String content;
        private String updateDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
