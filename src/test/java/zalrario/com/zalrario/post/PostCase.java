package zalrario.com.zalrario.post;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;

import static org.robolectric.Shadows.shadowOf;

/** What the post tests share: the Find tab and its feed, list rows, and the server's rows. */
abstract class PostCase extends AppCase {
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

    /** Clicks a view and lets the main looper run, as between two taps of a user. */
    static void tap(Activity activity, int id) {
        click(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    FragmentActivity openFind() {
        FragmentActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_find);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Turns the Find tab's pager to the feed and waits for its first page. */
    RecyclerView openFeed(FragmentActivity main) {
        ((ViewPager) main.findViewById(R.id.find_vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView feed = main.findViewById(R.id.find_shine_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(feed) > 0;
            }
        });
        return feed;
    }

    /** The rows of a list's own adapter (the XRecyclerView adds a footer row). */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
    }

    /** Row position of the list, bound as the list binds it. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View rightButton(Activity activity, int titleBar) {
        return ((ViewGroup) activity.findViewById(titleBar)).getChildAt(2);
    }

    /** Points the picker stand-in at a new folder of count small pictures. */
    static void useGallery(int count) throws IOException {
        File gallery = Files.createTempDirectory("gallery").toFile();
        for (int i = 1; i <= count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(gallery, "photo" + i + ".png"))) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, (byte) i});
            }
        }
        System.setProperty("zalrario.gallery", gallery.getPath());
    }

    JsonObject last(String table) {
        return server.db.table(table).get(server.db.table(table).size() - 1).getAsJsonObject();
    }

    int count(String table, String type, int targetId) {
        int n = 0;
        for (JsonElement e : server.db.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (type.equals(row.get("type").getAsString()) && row.get("targetId").getAsInt() == targetId) {
                n++;
            }
        }
        return n;
    }
}
