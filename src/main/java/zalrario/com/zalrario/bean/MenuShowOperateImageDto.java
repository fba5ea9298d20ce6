/*
 * Holds a pair of image strings, one for a thumbnail and one for a large image. The constructor
 * sets both, and each can be replaced later through its setter; nothing here checks or loads them.
 */
package zalrario.com.zalrario.bean;

public class MenuShowOperateImageDto {

    private String thumbnailimage;
    private String bigimage;
    public MenuShowOperateImageDto(String thumbnailimage, String bigimage) {
        this.thumbnailimage = thumbnailimage;
        this.bigimage = bigimage;
    }


    public String getThumbnailimage() {
        return thumbnailimage;
    }

    public void setThumbnailimage(String thumbnailimage) {
        this.thumbnailimage = thumbnailimage;
    }

    public String getBigimage() {
        return bigimage;
    }

    public void setBigimage(String bigimage) {
        this.bigimage = bigimage;
    }
}
