/*
 * Starts the splash screen, lets three seconds of main-looper time pass and checks that it hands
 * over to MainActivity. It then taps each bottom tab and checks that exactly one fragment in the
 * main container is added and not hidden, and that it is that tab's fragment.
 */
package zalrario.com.zalrario;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;

import java.time.Duration;

import zalrario.com.zalrario.activity.SplashActivity;
import zalrario.com.zalrario.fragment.FindFragment;
import zalrario.com.zalrario.fragment.HomeFragment;
import zalrario.com.zalrario.fragment.MallFragment;
import zalrario.com.zalrario.fragment.MeFragment;
import zalrario.com.zalrario.fragment.NearFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppCase {

    @Test
    public void splashOpensMainWhoseTabsSwitch() {
        Activity splash = start(SplashActivity.class);
        // Running three seconds of the main looper's clock lets the splash end; without it
        // isFinishing would still be false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        FragmentActivity main = (FragmentActivity) follow(splash);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(HomeFragment.class, visible(main).getClass());
        // Home is already shown, so the run starts at Find and ends on Home, which covers going
        // back to a tab shown before.
        int[] tabs = {R.id.main_tab_find, R.id.main_tab_near, R.id.main_tab_mall, R.id.main_tab_me, R.id.main_tab_home};
        Class<?>[] shown = {FindFragment.class, NearFragment.class, MallFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[i], visible(main).getClass());
        }
    }

    /**
     * Hidden fragments stay in the manager, so only added, unhidden ones in main_container count.
     * A second match fails the test, and no match returns null.
     */
    private static Fragment visible(FragmentActivity activity) {
        Fragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.main_container) {
                assertEquals("one tab at a time", null, found);
                found = f;
            }
        }
        return found;
    }
}
