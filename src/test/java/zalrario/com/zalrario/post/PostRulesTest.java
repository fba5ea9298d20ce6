package zalrario.com.zalrario.post;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.MyShineActivity;
import zalrario.com.zalrario.activity.ShineDetailsActivity;
import zalrario.com.zalrario.activity.UploadNoteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** The rules the post jobs rest on: one check-in a day, no empty posts, drafts kept apart, paging. */
public class PostRulesTest extends PostCase {

    @Test
    public void checkInGivesGoldOnlyOnceADay() {
        login("13800000003", "123456");
        FragmentActivity main = openTab(R.id.main_tab_find);
        click(main, R.id.find_qd_layout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.db.byId("users", 3).get("points").getAsInt() == 5;
            }
        });
        // The greyed button still takes a click: the server refuses the second check-in.
        click(main, R.id.find_qd_layout);
        waitForToast("您今天已签到");
        assertEquals(5, server.db.byId("users", 3).get("points").getAsInt());

        FragmentActivity later = openTab(R.id.main_tab_find);
        waitForText(later, R.id.find_qd, "您今天已签到");
        assertFalse(later.findViewById(R.id.find_qd_layout).isClickable());
    }

    @Test
    public void anEmptyPostIsRefused() {
        login("13800000001", "123456");
        int posts = server.db.table("posts").size();
        UploadNoteActivity upload = start(UploadNoteActivity.class, new Intent().putExtra("isEdit", false));
        click(upload, R.id.note_upload);
        waitForToasts(1);
        // Blanks pass the screen's check but not the server's, for a post or a draft.
        ((EditText) upload.findViewById(R.id.note_title)).setText("   ");
        click(upload, R.id.note_upload);
        waitForToasts(2);
        assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());
        rightButton(upload, R.id.upload_note_title).performClick();
        waitForToasts(3);
        assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, server.db.table("posts").size());
        assertFalse(upload.isFinishing());
    }

    private void waitForToasts(final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() == count;
            }
        });
    }

    @Test
    public void aDraftStaysOutOfTheFeedTheUsersPostsAndTheDetails() {
        login("13800000001", "123456");
        final RecyclerView feed = openFeed(openTab(R.id.main_tab_find));
        feed.scrollBy(0, 100000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(feed) == 14;
            }
        });
        for (int i = 0; i < rows(feed); i++) {
            assertNotEquals("还没写完的烤箱心得", text(boundRow(feed, i), R.id.item_shine_title));
        }

        final RecyclerView mine = start(MyShineActivity.class).findViewById(R.id.my_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(mine) > 0;
            }
        });
        assertEquals(6, rows(mine));

        start(ShineDetailsActivity.class, new Intent().putExtra("ids", "15"));
        waitForToast("该晒单不存在");
    }

    @Test
    public void theFeedPagesTenAtATimeWithoutRepeats() {
        final RecyclerView feed = openFeed(openTab(R.id.main_tab_find));
        assertEquals(10, rows(feed));
        assertEquals("晒晒新买的砧板", text(boundRow(feed, 9), R.id.item_shine_title));
        feed.scrollBy(0, 100000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(feed) == 14;
            }
        });
        assertEquals("切洋葱不流泪的小窍门", text(boundRow(feed, 10), R.id.item_shine_title));
        assertEquals("五常大米煮饭真香", text(boundRow(feed, 13), R.id.item_shine_title));
        // Past the last page the server answers an empty page: nothing is added twice.
        feed.scrollBy(0, 100000);
        final View spinner = ((ViewGroup) feed.getChildAt(feed.getChildCount() - 1)).getChildAt(0);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return spinner.getVisibility() == View.GONE;
            }
        });
        assertEquals(14, rows(feed));
    }

    @Test
    public void onlyTheAuthorCanChangeAPost() {
        login("13800000001", "123456");
        final UploadNoteActivity edit = start(UploadNoteActivity.class,
                new Intent().putExtra("isEdit", true).putExtra("ids", "2"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.findViewById(R.id.note_title) != null;
            }
        });
        ((EditText) edit.findViewById(R.id.note_title)).setText("改掉别人的标题");
        click(edit, R.id.note_upload);
        waitForToast("该晒单不存在");
        assertEquals("周末早餐：全麦吐司配牛油果", server.db.byId("posts", 2).get("title").getAsString());
    }

    @Test
    public void aPostWithNineImagesKeepsItsProduct() {
        login("13800000001", "123456");
        useGallery(9);
        final UploadNoteActivity upload = start(UploadNoteActivity.class, new Intent().putExtra("isEdit", false));
        ListView products = upload.findViewById(R.id.note_cook_list);
        waitForCount(products, 3);
        products.getAdapter().getView(1, null, products);
        GridView grid = upload.findViewById(R.id.note_gv);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_add_pic).performClick();
        returnResult(upload, follow(upload));
        waitForToasts(9);
        ((EditText) upload.findViewById(R.id.note_title)).setText("九宫格晒单");
        click(upload, R.id.note_upload);
        waitForToast("发布成功");
        JsonObject post = lastRow("posts");
        assertEquals("九宫格晒单", post.get("title").getAsString());
        assertEquals("[11]", post.getAsJsonArray("productIds").toString());
        assertEquals(9, post.getAsJsonArray("images").size());
        assertEquals(3, products.getAdapter().getCount());
    }
}
