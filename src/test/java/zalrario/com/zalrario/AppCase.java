package zalrario.com.zalrario;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend replacement runs in-process with its seed data, and the
 * app's screens are driven through Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.shared();
        server.db.reset();
        Api._token = "";
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Opens the activity that the given one started last. */
    protected Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that child finished with back to from, which started it for a result. */
    protected void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Logs the seed user in as the app's login screen would store it. */
    protected void login(String username, String password) {
        com.google.gson.JsonObject user = server.db.find("users", "username", username);
        String token = "t" + user.get("id").getAsString() + System.nanoTime();
        user.addProperty("token", token);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SpUtils.putTokenToSp(context, token);
        SpUtils.putUserNameToSp(context, username);
        SpUtils.putIdToSp(context, user.get("id").getAsInt());
    }

    /** Clicks the view and lets the main looper run, which also re-enables ButterKnife's clicks. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button with the given text in the dialog shown last (MaterialDialog, AlertDialog). */
    protected static void clickInDialog(String label) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            fail("no dialog is showing");
        }
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && view.isClickable() && label.equals(((TextView) view).getText().toString())) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no \"" + label + "\" in the dialog");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
