package zalrario.com.zalrario;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import zalrario.com.zalrario.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: Robolectric is the app's host. This launcher starts the backend
 * replacement, starts the app as Android does (the application, then the launcher activity),
 * lets the splash's 3 seconds pass, follows the app to MainActivity and goes through its tabs,
 * writing a picture of each screen under target/screens/. It is an example of the host, not a
 * test of a job: run it with `mvn -B test -Pstart`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppCase {
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_find, R.id.main_tab_near,
            R.id.main_tab_mall, R.id.main_tab_me};
    private static final String[] TAB_NAMES = {"home", "find", "near", "mall", "me"};

    @Test
    public void start() throws IOException {
        System.out.println("backend: " + server.url());
        Activity splash = start(SplashActivity.class);
        picture(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity main = follow(splash);
        for (int i = 0; i < TABS.length; i++) {
            click(main, TABS[i]);
            waitForPictures();
            picture(main, TAB_NAMES[i]);
        }
    }

    /** Lets the screen's pictures arrive and be drawn. */
    private void waitForPictures() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void picture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getName() + " -> " + file.getAbsolutePath());
    }
}
