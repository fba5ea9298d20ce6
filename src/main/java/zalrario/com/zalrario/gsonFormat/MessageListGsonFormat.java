/*
 * Holds a status flag, a message and a list named page of thread entries. Each entry has an int
 * id, a title, a creation date and the receiver's nick name and head image. Only id and title have
 * setters.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of messageList: one page of private-message threads.
 */
public class MessageListGsonFormat {

    private String flag;
    private String message;
    /**
     * The list sits under page, not list as in the other responses, so getPage is the accessor to
     * use.
     */
    private List<PageBean> page;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public List<PageBean> getPage() {
        return page;
    }

    public static class PageBean {

        private int id;
        private String title;
        private String createDate;
        private String recieverNickName;
        private String recieverHeadImg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getRecieverNickName() {
            return recieverNickName;
        }

        public String getRecieverHeadImg() {
            return recieverHeadImg;
        }
    }
}
