package zalrario.com.zalrario.wallet;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import zalrario.com.zalrario.AppCase;

import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet tests' base. The click binder (ButterKnife's DebouncingOnClickListener) takes one
 * click at a time: it shuts a static gate on a click and opens it again from the main looper.
 * A test that ends right after a click leaves the gate shut for the next test, whose first click
 * would then be lost. So the gate is opened before each test, and the looper runs after each.
 */
public abstract class WalletCase extends AppCase {

    @Before
    public void openClickGate() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void settleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
