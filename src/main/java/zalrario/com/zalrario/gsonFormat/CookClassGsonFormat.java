/*
 * Holds a list of tag entries, each pairing a tag string with an image string. The outer object
 * only exposes its fields through getters, and setImg is the only way to change an entry after it
 * is filled.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of cookList: the recipe tags with their pictures.
 */
public class CookClassGsonFormat {

    private String flag;
    private String message;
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

        private String tag;
        private String img;

        public String getTag() {
            return tag;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
