/*
 * Checks the limits the post jobs depend on, against the same backend replacement. Many tests make
 * named backend calls such as "menushowlist" fail or slow down through failing and slow, lift that
 * with mended, and then check that the screens recover. Each failure is expected to raise exactly
 * one toast, and waitForToasts counts them. The paging tests assume pages of 10. Some tests have
 * no assertion and pass as long as late answers to a screen that was already left throw nothing.
 */
package zalrario.com.zalrario.post;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.BoxActivity;
import zalrario.com.zalrario.activity.MyShineActivity;
import zalrario.com.zalrario.activity.ShineDetailsActivity;
import zalrario.com.zalrario.activity.UploadNoteActivity;
import zalrario.com.zalrario.view.LoadListview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** The rules the post jobs rest on: one check-in a day, no empty posts, drafts kept apart, paging. */
public class PostRulesTest extends PostCase {

    /**
     * The first reward is awaited on row 3 of users rather than on the label. The second click
     * must bring the already-checked-in toast and leave the points at 5. A freshly opened Find tab
     * then shows the checked-in label, and its button is no longer clickable.
     */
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

    /**
     * The size of the posts table is recorded before and compared after, so no refused attempt,
     * post or draft, may add a row. The first tap with empty fields is checked only by its toast
     * count, not its text.
     */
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
        // The screen must stay open after every refusal.
        assertFalse(upload.isFinishing());
    }

    /**
     * ShadowToast counts every toast shown in the test, so the argument is the running total and
     * callers pass 1, 2, 3 and so on in turn. Because the check is for equality, an extra toast
     * means the wait never matches.
     */
    private void waitForToasts(final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() == count;
            }
        });
    }

    /**
     * Post 15 is a draft titled "还没写完的烤箱心得". All 14 feed rows (10 plus 4) are bound and none may
     * carry that title. The user's own list still counts 6, and opening id 15 directly brings the
     * not-exist toast.
     */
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

    /**
     * Row 9 is the last of the first page of 10, and rows 10 to 13 make up the second page of 4.
     */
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
        // The footer is the list's last child, and its first child is the loading spinner. The
        // spinner shows while the empty third page is fetched and is set to GONE once the answer
        // arrives, after which the count must still be 14.
        final View spinner = ((ViewGroup) feed.getChildAt(feed.getChildCount() - 1)).getChildAt(0);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return spinner.getVisibility() == View.GONE;
            }
        });
        assertEquals(14, rows(feed));
    }

    /**
     * User 1 opens post 2 for editing. The publish is refused with the not-exist toast, and post
     * 2's title in the database stays as seeded.
     */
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

    /**
     * Nine gallery pictures fill the grid, and waitForToasts(9) expects one toast per picture. The
     * post saves nine images and productIds [11], and the product list still holds its 3 entries.
     */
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
        // The hidden add cell, bound again as a picture's cell, shows the picture.
        View add = grid.getAdapter().getView(9, null, grid);
        assertEquals(View.GONE, add.findViewById(R.id.item_add_pic).getVisibility());
        View cell = grid.getAdapter().getView(0, add, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.item_add_pic).getVisibility());
    }

    /**
     * Answers that come after the Find tab was left (check-in state, check-in, feed) are dropped.
     * The screen is left before the main looper runs again, so no answer can come before.
     */
    @Test
    public void answersToTheFindTabAfterItWasLeftAreDropped() {
        // The first MainActivity is set up and settled. Only then is hasCheckedIn made slow, the
        // Find tab opened and its fragment transaction run, so that request is still pending when
        // the screen is left.
        login("13800000003", "123456");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        slow("hasCheckedIn");
        first.get().findViewById(R.id.main_tab_find).performClick();
        first.get().getSupportFragmentManager().executePendingTransactions();
        leaveQuietly(first);

        // With hasCheckedIn mended, the second screen loads the label and the feed normally. Only
        // then are checkIn and menushowlist made slow. The check-in click and a pull-down leave
        // both answers pending as the screen is left. No assertion follows: the test fails only if
        // handling those answers throws.
        mended("hasCheckedIn");
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        click(second.get(), R.id.main_tab_find);
        waitForText(second.get(), R.id.find_qd, "签到送金币");
        row(openFeed(second.get()), 0);
        settle();
        slow("checkIn");
        slow("menushowlist");
        second.get().findViewById(R.id.find_qd_layout).performClick();
        pullDown((RecyclerView) second.get().findViewById(R.id.find_shine_xrv));
        leaveQuietly(second);
    }

    /**
     * menushowlist fails in each of its two modes on a pull-down, one toast each. A pull-down
     * after mending must fetch again: the new title stored on post 14 must appear in row 0. The
     * same two failures then hit loading more. The final load must still bring 14 rows, with the
     * second page's first post at row 10, so failed loads neither skip nor repeat a page.
     */
    @Test
    public void theFeedRefreshesAndLoadsMoreAgainAfterAFailure() {
        final RecyclerView feed = openFeed(openTab(R.id.main_tab_find));
        row(feed, 0);
        failing("menushowlist", false);
        pullDown(feed);
        waitForToasts(1);
        failing("menushowlist", true);
        pullDown(feed);
        waitForToasts(2);
        mended("menushowlist");
        server.db.byId("posts", 14).addProperty("title", "解冻的新办法");
        pullDown(feed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "解冻的新办法".equals(text(boundRow(feed, 0), R.id.item_shine_title));
            }
        });
        failing("menushowlist", true);
        loadMore(feed);
        waitForToasts(3);
        failing("menushowlist", false);
        loadMore(feed);
        waitForToasts(4);
        mended("menushowlist");
        loadMore(feed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(feed) == 14;
            }
        });
        assertEquals("切洋葱不流泪的小窍门", text(boundRow(feed, 10), R.id.item_shine_title));
    }

    /**
     * Nineteen deep copies of draft 15 are inserted, so together with the original the user has 20
     * drafts: a first page of 10 and a second page of 10.
     */
    @Test
    public void theDraftBoxRefreshesAndLoadsMoreAgainAfterAFailure() {
        login("13800000001", "123456");
        for (int i = 0; i < 19; i++) {
            JsonObject draft = server.db.byId("posts", 15).deepCopy();
            server.db.insert("posts", draft);
        }
        BoxActivity box = start(BoxActivity.class);
        final RecyclerView drafts = openDrafts(box, 10);
        row(drafts, 0);
        // The first failure mode is applied to both a pull-down and a load more before the second
        // mode is tried, three toasts in all.
        failing("getCurrentUserMenuShowList", false);
        pullDown(drafts);
        waitForToasts(1);
        loadMore(drafts);
        waitForToasts(2);
        failing("getCurrentUserMenuShowList", true);
        loadMore(drafts);
        waitForToasts(3);
        mended("getCurrentUserMenuShowList");
        loadMore(drafts);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(drafts) == 20;
            }
        });
    }

    /**
     * Both the refusal of draft 15 and a network failure on post 1 must end with the swipe layout
     * no longer refreshing, each announced by its own toast.
     */
    @Test
    public void detailsThatFailToLoadStopTheirSpinner() {
        ShineDetailsActivity draft = start(ShineDetailsActivity.class, new Intent().putExtra("ids", "15"));
        waitForToast("该晒单不存在");
        assertFalse(((SwipeRefreshLayout) draft.findViewById(R.id.shine_swip)).isRefreshing());
        failing("getMenuShowById", true);
        ShineDetailsActivity offline = start(ShineDetailsActivity.class, new Intent().putExtra("ids", "1"));
        waitForToast("网络异常，请稍后再试");
        assertFalse(((SwipeRefreshLayout) offline.findViewById(R.id.shine_swip)).isRefreshing());
    }

    /**
     * Sixteen items with product ids 1 to 16 are added to the completed order, so the
     * bought-products list has a next page to load. It shows 11 entries first and 17 once that
     * page arrives, after two failed attempts of one toast each.
     */
    @Test
    public void theBoughtProductsLoadTheirNextPageAgainAfterAFailure() {
        login("13800000001", "123456");
        JsonArray items = server.db.find("orders", "orderStatus", "completed").getAsJsonArray("items");
        for (int id = 1; id <= 16; id++) {
            JsonObject item = new JsonObject();
            item.addProperty("productId", id);
            items.add(item);
        }
        UploadNoteActivity upload = start(UploadNoteActivity.class, new Intent().putExtra("isEdit", false));
        LoadListview products = upload.findViewById(R.id.note_cook_list);
        waitForCount(products, 11);
        failing("orderProducts", false);
        scrollToEnd(products);
        waitForToasts(1);
        failing("orderProducts", true);
        scrollToEnd(products);
        waitForToasts(2);
        mended("orderProducts");
        scrollToEnd(products);
        waitForCount(products, 17);
    }

    /** A scroll that comes to rest with the last row of the list in view. */
    private static void scrollToEnd(LoadListview list) {
        // The 60000-pixel height lays out every row at once, so the last row is in view when the
        // list is told its scroll came to rest.
        layOut(list, 720, 60000);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * While editMenuShow fails, the edit screen for post 9 gets the network toast, and its title
     * bar's right button is pressed before the call is mended. A second screen then waits for its
     * title field and publishes without changes, and post 9 must still hold productIds [12].
     */
    @Test
    public void anEditedPostWaitsForItsLoadAndKeepsItsProduct() {
        login("13800000001", "123456");
        Intent edit = new Intent().putExtra("isEdit", true).putExtra("ids", "9");
        failing("editMenuShow", true);
        UploadNoteActivity offline = start(UploadNoteActivity.class, edit);
        waitForToast("网络异常，请稍后再试");
        rightButton(offline, R.id.upload_note_title).performClick();
        mended("editMenuShow");

        final UploadNoteActivity upload = start(UploadNoteActivity.class, edit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return upload.findViewById(R.id.note_title) != null;
            }
        });
        click(upload, R.id.note_upload);
        waitForToast("发布成功");
        assertEquals("[12]", server.db.byId("posts", 9).getAsJsonArray("productIds").toString());
    }

    /**
     * With orderProducts slow, the note screen is left while the bought-products request is
     * pending. There is no assertion: the test fails only if the late answer throws.
     */
    @Test
    public void aNoteLeftWhileItsProductsLoadDropsTheirAnswer() {
        login("13800000001", "123456");
        slow("orderProducts");
        final ActivityController<UploadNoteActivity> upload = Robolectric.buildActivity(UploadNoteActivity.class,
                new Intent().putExtra("isEdit", false)).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return upload.get().findViewById(R.id.note_cook_list) != null;
            }
        });
        leaveQuietly(upload);
    }
}
