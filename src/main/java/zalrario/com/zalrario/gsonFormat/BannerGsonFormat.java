/*
 * Maps the banner response: a status pair and rows pairing an image URL with a target URL.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of getad: the banner pictures and the pages they open.
 */
public class BannerGsonFormat {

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

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        /**
         * Only the image can be replaced after parsing; the target URL stays as sent.
         */
        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }
    }
}
