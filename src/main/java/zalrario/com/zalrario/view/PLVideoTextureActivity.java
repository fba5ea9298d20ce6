/*
 * Reads the path from the starting intent, then builds a black full-screen frame holding a
 * VideoView with a MediaController attached, and starts playback at once. The lifecycle callbacks
 * then pause playback in onPause and stop it in onDestroy, both through the videoView field.
 */
package zalrario.com.zalrario.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the "videoPath" extra (a file path or URL) full screen with the platform VideoView and
 * media controls. Finishes at once when there is no path.
 */
public class PLVideoTextureActivity extends Activity {

    /**
     * Stays null when onCreate finishes early for a missing path, which is why onPause and
     * onDestroy check it before use.
     */
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoPath = getIntent().getStringExtra("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        // Both window changes must come before setContentView, because requesting a window feature
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        // start may come before the video is prepared; VideoView then begins playing once
        // preparation ends.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
