/*
 * Checks the video picker screen against fake media stores installed under the MediaStore
 * authority. Each test marks external storage as mounted, registers a provider, starts
 * MyViedeoListActivity and waits for what the screen shows. NoMedia answers every query with no
 * cursor. Videos extends it and answers with three rows from an in-memory SQLite table whose
 * columns carry the media store's names. The screen's own projection, selection and order are
 * applied to that table.
 */
package zalrario.com.zalrario.wallet;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.MyViedeoListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoListTest extends AppCase {

    /**
     * A device with no videos: its media store answers no cursor. The screen, which reads it on a
     * worker thread, must say so on the main thread and return no path.
     */
    @Test
    public void saysThereAreNoVideosAndReturnsNoPath() {
        // Reports external storage as mounted, as a device with a card would.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new NoMedia());
        Activity videos = start(MyViedeoListActivity.class);
        waitForToast("没有视频文件");

        // The title bar's right button returns the choice; with nothing chosen it still finishes
        // with RESULT_OK.
        rightButton(videos, R.id.video_title).performClick();
        assertTrue(videos.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(videos).getResultCode());
        assertNull(shadowOf(videos).getResultIntent().getStringExtra("path"));
    }

    /** The device's videos are listed, all but one whose file can't be read. */
    @Test
    public void listsTheVideosButAnUnreadableOne() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Videos());
        // Makes metadata reading fail for b.mp4, so the screen drops that file from the list.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/sdcard/b.mp4"), new IllegalArgumentException());
        Activity videos = start(MyViedeoListActivity.class);
        // Of the three rows a, b and c, only a and c remain, so the list settles at two items.
        waitForCount((RecyclerView) videos.findViewById(R.id.video_rv), 2);
    }

    /** A media store of three videos, in SQLite as a device's is. */
    public static class Videos extends NoMedia {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query builds a fresh in-memory database, so repeated queries see the same three
            // rows.
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT)");
            for (String name : new String[]{"a", "b", "c"}) {
                db.execSQL("INSERT INTO video (_display_name, _data) VALUES (?, ?)", new Object[]{name, "/sdcard/" + name + ".mp4"});
            }
            // The caller's projection, selection and order run against this table, so they may
            // name only _id, _display_name and _data.
            return db.query("video", projection, selection, args, null, null, order);
        }
    }

    /**
     * A provider that stores nothing: queries return no cursor, inserts return no Uri, and deletes
     * and updates change zero rows.
     */
    public static class NoMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
