package zalrario.com.zalrario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import butterknife.internal.DebouncingOnClickListener;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiService;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend replacement runs in-process with its seed data, and the
 * app's screens are driven through Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected BackendServer server;

    /** The app's background actions (server calls on Rx's threads) running at this moment. */
    private static final AtomicInteger running = new AtomicInteger();

    @Before
    public void startServer() {
        server = BackendServer.shared();
        server.db.reset();
        Api._token = "";
        RxJavaHooks.setOnScheduleAction(new Func1<Action0, Action0>() {
            @Override
            public Action0 call(final Action0 action) {
                return new Action0() {
                    @Override
                    public void call() {
                        running.incrementAndGet();
                        try {
                            action.call();
                        } finally {
                            running.decrementAndGet();
                        }
                    }
                };
            }
        });
    }

    /**
     * ButterKnife's click listeners ignore every click after one until the main looper runs again
     * (a static flag): a test that ended right after a click leaves them off for the next test.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void clearGallery() {
        System.clearProperty("zalrario.gallery");
    }

    /** The backend's endpoints that failing or slow replaced, with their own, put back when the test ends. */
    private final java.util.Map<String, BackendServer.Endpoint> broken = new java.util.HashMap<>();

    @After
    public void mendEndpoints() {
        endpoints().putAll(broken);
    }

    /**
     * Until the test ends, the backend answers the ApiService method with the failing flag "1";
     * with network, with an HTTP error instead, which the app takes as a failed request.
     */
    protected void failing(String method, final boolean network) {
        replace(method, new BackendServer.Endpoint() {
            @Override
            public JsonObject handle(zalrario.server.Req req) {
                if (network) {
                    throw new Error("no network");
                }
                return zalrario.server.Req.fail("1", "失败");
            }
        });
    }

    private void replace(String method, BackendServer.Endpoint endpoint) {
        BackendServer.Endpoint own = endpoints().put(method, endpoint);
        if (!broken.containsKey(method)) {
            broken.put(method, own);
        }
    }

    /**
     * Until the test ends, the backend answers the method half a second late, so a screen can be
     * left while its request is on its way.
     */
    protected void slow(String method) {
        final BackendServer.Endpoint own = endpoints().get(method);
        replace(method, new BackendServer.Endpoint() {
            @Override
            public JsonObject handle(zalrario.server.Req req) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return own.handle(req);
            }
        });
    }

    /** Until the test ends, the backend answers the method as it does again. */
    protected void mended(String method) {
        endpoints().put(method, broken.remove(method));
    }

    /** The user's step fails with the method's failure, and is taken again once it works. */
    protected void failsThenWorks(String method, boolean network, Runnable step) {
        failing(method, network);
        ShadowToast.reset();
        step.run();
        settle();
        assertEquals(network ? "网络异常，请稍后再试" : "失败", ShadowToast.getTextOfLatestToast());
        mended(method);
        step.run();
    }

    /** The user's step fails over the network and then with a failing flag, and works once mended. */
    protected void failsBothWaysThenWorks(String method, Runnable step) {
        failing(method, true);
        step.run();
        waitForToast("网络异常，请稍后再试");
        failing(method, false);
        step.run();
        waitForToast("失败");
        mended(method);
        step.run();
    }

    /** The user leaves the screen; the answers still on their way show no error when they come. */
    protected static void leaveQuietly(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private java.util.Map<String, BackendServer.Endpoint> endpoints() {
        try {
            Field field = BackendServer.class.getDeclaredField("endpoints");
            field.setAccessible(true);
            return (java.util.Map<String, BackendServer.Endpoint>) field.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** MainActivity switched to the tab of the given id. */
    protected MainActivity openTab(int tab) {
        MainActivity main = start(MainActivity.class);
        click(main, tab);
        return main;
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

    /** Checks that from started an activity of the type last, whose string extra key (if given) is value. */
    protected static void assertOpened(Activity from, Class<?> type, String key, String value) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing opened", next != null);
        assertEquals(type.getName(), next.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, next.getStringExtra(key));
        }
    }

    /** Checks that a title bar leaves room below it for the screen's content. */
    protected static void assertRoomBelow(View bar) {
        assertTrue("the bar fills the screen", bar.getBottom() < ((View) bar.getParent()).getHeight());
    }

    /** Hands the result that child finished with back to from, which started it for a result. */
    protected void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The extras of a screen that shows the item of the given id ("ids"). */
    protected static Bundle ids(String ids) {
        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        return bundle;
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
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

    protected void waitForText(final Activity activity, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    /** Waits until the list's adapter holds count rows. */
    protected void waitForCount(final RecyclerView list, final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    protected void waitForCount(final AbsListView list, final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    /** Waits until a popup window shows. */
    protected void waitForPopup() {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow popup = latestPopup();
                return popup != null && popup.isShowing();
            }
        });
    }

    /** Logs the user in at the backend and stores what the app's login screen stores. */
    protected void login(String username, String password) {
        zalrario.com.zalrario.gsonFormat.RegisterGsonFormat answer = api().login("", username, password).toBlocking().first();
        org.junit.Assert.assertEquals(answer.getMessage(), "0", answer.getFlag());
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SpUtils.putTokenToSp(context, answer.getTk());
        SpUtils.putUserNameToSp(context, answer.getUsername());
        SpUtils.putIdToSp(context, answer.getId());
        Api._token = answer.getTk();
    }

    protected static ApiService api() {
        return Api.getInstance().getApiService();
    }

    /** Points the picker stand-in at a new folder of count small pictures (until the test ends). */
    protected static void useGallery(int count) {
        try {
            File gallery = Files.createTempDirectory("gallery").toFile();
            for (int i = 1; i <= count; i++) {
                try (FileOutputStream out = new FileOutputStream(new File(gallery, "photo" + i + ".png"))) {
                    out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, (byte) i});
                }
            }
            System.setProperty("zalrario.gallery", gallery.getPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The row added last to a server table. */
    protected JsonObject lastRow(String table) {
        JsonArray rows = server.db.table(table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** Rows of a server table whose fields have the values, given as field, value, field, value... */
    protected int count(String table, String... fieldsAndValues) {
        int n = 0;
        for (JsonElement e : server.db.table(table)) {
            JsonObject row = e.getAsJsonObject();
            boolean matches = true;
            for (int i = 0; i < fieldsAndValues.length && matches; i += 2) {
                matches = row.has(fieldsAndValues[i]) && row.get(fieldsAndValues[i]).getAsString().equals(fieldsAndValues[i + 1]);
            }
            if (matches) {
                n++;
            }
        }
        return n;
    }

    /** Makes user fromId follow user toId in the server's state. */
    protected void follow(int fromId, int toId) {
        JsonObject follow = new JsonObject();
        follow.addProperty("fromId", fromId);
        follow.addProperty("toId", toId);
        server.db.insert("follows", follow);
    }

    /** Whether user fromId follows user toId in the server's state. */
    protected boolean follows(int fromId, int toId) {
        return count("follows", "fromId", String.valueOf(fromId), "toId", String.valueOf(toId)) > 0;
    }

    /** Clicks the view and lets the main looper run, which also re-enables ButterKnife's clicks. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app and the backend finish what a start set going: runs the main looper until
     * neither the backend nor the app's background actions have had work for a while (answers
     * reach the app on other threads).
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = BackendServer.shared().isBusy() || running.get() > 0 ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button with the given text in the dialog shown last (MaterialDialog, AlertDialog). */
    protected void clickInDialog(final String label) {
        final View[] button = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                if (dialog != null && dialog.isShowing()) {
                    dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
                }
                for (View view : found) {
                    if (view instanceof TextView && view.isClickable() && label.equals(((TextView) view).getText().toString())) {
                        button[0] = view;
                    }
                }
                return button[0] != null;
            }
        });
        button[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup window shown last (null before any). */
    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the popup window shown last. */
    protected static View popupContent() {
        return latestPopup().getContentView();
    }

    /** The right-hand button of a MyTitleBar (its children: left, title, right). */
    protected static View rightButton(Activity activity, int titleBar) {
        return ((ViewGroup) activity.findViewById(titleBar)).getChildAt(2);
    }

    /** The title shown by a MyTitleBar. */
    protected static String title(Activity activity, int titleBar) {
        return ((TextView) ((ViewGroup) activity.findViewById(titleBar)).getChildAt(1)).getText().toString();
    }

    /** Lays the view out at the size, as a screen of that size does. */
    protected static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The list's row at the adapter position, laid out tall enough to show every row. */
    protected static View row(RecyclerView list, int position) {
        // The screen's own layout passes keep that height too, so they recycle no row (a row bound
        // again asks the server again).
        list.getLayoutParams().height = 60000;
        layOut(list, 720, 60000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** A scroll that brings the last row into view: the list asks for the next page. */
    protected static void loadMore(RecyclerView list) {
        row(list, 0);
        list.onScrolled(0, 10);
    }

    /** A finger's pull down from the top of a laid out list, which refreshes it. */
    protected static void pullDown(RecyclerView list) {
        long now = android.os.SystemClock.uptimeMillis();
        float pull = 200 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_MOVE, 100, 10 + pull / 2, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 200, android.view.MotionEvent.ACTION_UP, 100, 10 + pull, 0));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
