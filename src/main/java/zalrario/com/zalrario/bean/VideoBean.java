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

    public Bitmap getBitmap() {
        return bitmap;
    }
}
