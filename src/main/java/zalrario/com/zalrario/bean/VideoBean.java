package zalrario.com.zalrario.bean;

import android.graphics.Bitmap;

/**
 * One local video of MyViedeoListActivity: its path and first frame.
 */
public class VideoBean {

    private String path;
    private Bitmap bitmap;

    public VideoBean(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
