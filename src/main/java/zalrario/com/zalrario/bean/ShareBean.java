/*
 * Maps the share response as flat strings: a status pair and the link, title, description and
 * image to share.
 */
package zalrario.com.zalrario.bean;

/**
 * Response of share: what the share popup sends to WeChat.
 */
public class ShareBean {

    private String flag;
    private String message;
    private String url;
    private String title;
    private String desc;
    private String image;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Title is the only value a caller can replace before sharing; the others stay as parsed.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }
}
