/*
 * Exercises MainActivity's Home tab against the backend replacement. It covers the header's
 * banner, hot recipe, flash sales, weekly dishes, notices and shortcuts; the recipe feed's paging
 * and refresh for guests and logged-in users, including failed, slow and empty loads; coin-checked
 * recipe opening, like and follow; scanning; and the toolbar buttons with the message badge. Tests
 * change server.db before a screen starts or between steps, and turn services off and on with
 * failing, mended and slow. They check both the rows shown and what the server stored. Row counts
 * leave out the header and the footer, so openHome(10) waits for ten recipe rows.
 */
package zalrario.com.zalrario.home;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.AgentActivity;
import zalrario.com.zalrario.activity.CartActivity;
import zalrario.com.zalrario.activity.CookClassActivity;
import zalrario.com.zalrario.activity.CookDetailActivity;
import zalrario.com.zalrario.activity.LoginActivity;
import zalrario.com.zalrario.activity.MessageListActivity;
import zalrario.com.zalrario.activity.NormalCookDetailActivity;
import zalrario.com.zalrario.activity.NextWeekActivity;
import zalrario.com.zalrario.activity.NoticeActivity;
import zalrario.com.zalrario.activity.RechargeActivity;
import zalrario.com.zalrario.activity.SearchActivity;
import zalrario.com.zalrario.activity.SecKillActivity;
import zalrario.com.zalrario.activity.ShopDetailsActivity;
import zalrario.com.zalrario.activity.VideoCookActivity;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.view.CustomLinearLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's jobs, each through the app's own screens against the backend replacement. */
public class HomeJobsTest extends HomeCase {

    @Test
    public void homeTabShowsItsContentFromTheStart() {
        // A guest's first page holds ten recipe rows.
        FragmentActivity main = openHome(10);
        XRecyclerView feed = feed(main);
        View header = header(feed);
        SliderLayout banner = (SliderLayout) header.findViewById(R.id.head_home_img_banner);
        // The current slide is looked up by its image URL, and the banner row found must be of
        // type "index".
        JsonObject shown = server.db.find("banners", "img", banner.getCurrentSlider().getUrl());
        assertEquals("index", shown.get("type").getAsString());
        assertEquals("麻婆豆腐", text(header, R.id.head_home_hot_name));
        assertEquals("黑猪五花肉", text(header, R.id.head_home_buy_name));
        assertEquals("￥29.9", text(header, R.id.head_home_buy_money));
        assertEquals("阳澄湖大闸蟹", text(header, R.id.head_home_buy_name2));
        assertEquals("经典", text(header, R.id.head_home_classical_name));
        assertEquals("三黄鸡·外婆的白切鸡", text(header, R.id.head_home_family_subname));
        CustomLinearLayout week = (CustomLinearLayout) header.findViewById(R.id.head_home_new_vp);
        // The weekly section holds four dish views; the second one, at index 1, is checked.
        assertEquals(4, week.getChildCount());
        View dish = week.getChildAt(1);
        assertEquals("三黄鸡", text(dish, R.id.item_new_title));
        assertEquals("<40分钟", text(dish, R.id.item_new_time));
        assertEquals("中等", text(dish, R.id.item_new_name));
        assertEquals("￥45.0", text(dish, R.id.item_new_money));
        assertEquals("酸辣土豆丝", text(feedRow(feed, 0), R.id.item_like_title));
        assertEquals("甜品控", text(feedRow(feed, 0), R.id.item_like_name));

        banner.getCurrentSlider().getView().performClick();
        Activity page = follow(main);
        // Tapping the slide opens a page whose "url" extra equals that banner row's url.
        assertEquals(shown.get("url").getAsString(), page.getIntent().getStringExtra("url"));
        assertRoomBelow(page.findViewById(R.id.html5_title));
        header.findViewById(R.id.head_home_hot_layout).performClick();
        // Each header item opens its screen with an "ids" extra. The family row and the weekly
        // dish both lead to shop detail 6.
        assertOpened(main, CookDetailActivity.class, "ids", "2");
        header.findViewById(R.id.head_home_buy_layout2).performClick();
        assertOpened(main, SecKillActivity.class, "ids", "2");
        header.findViewById(R.id.head_home_family).performClick();
        assertOpened(main, ShopDetailsActivity.class, "ids", "6");
        dish.performClick();
        assertOpened(main, ShopDetailsActivity.class, "ids", "6");
        // shortcuts and screens are parallel arrays: the view at index i must open the screen at
        // index i.
        int[] shortcuts = {R.id.head_home_cook_menu, R.id.head_home_video_cook, R.id.head_home_cook_agent,
                R.id.head_home_recharge, R.id.next_food};
        Class<?>[] screens = {CookClassActivity.class, VideoCookActivity.class, AgentActivity.class,
                RechargeActivity.class, NextWeekActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            header.findViewById(shortcuts[i]).performClick();
            assertOpened(main, screens[i], null, null);
        }
    }

    @Test
    public void guestFeedPagesAndRefreshes() {
        XRecyclerView feed = feed(openHome(10));
        // The second page adds six rows (10 + 6 = 16), and row 15 is the last recipe. A refresh
        // cuts the list back to 10, and paging after it reaches 16 again, so the page count starts
        // over.
        loadMore(feed);
        waitForRows(feed, 16);
        assertEquals("红烧肉", text(feedRow(feed, 15), R.id.item_like_title));
        pullToRefresh(feed);
        waitForRows(feed, 10);
        loadMore(feed);
        waitForRows(feed, 16);
    }

    @Test
    public void aFailedRefreshOrPageLetsTheNextOneLoad() {
        XRecyclerView feed = feed(openHome(10));
        // A failed pull ends, so scrolling and pulling load again.
        failing("bulletin", true);
        pullToRefresh(feed);
        waitForToast("网络异常，请稍后再试");
        // The failing refresh is seen only through its toast; bulletin is restored before the next
        // load so that the following steps can succeed.
        mended("bulletin");
        loadMore(feed);
        waitForRows(feed, 16);
        pullToRefresh(feed);
        waitForRows(feed, 10);
        // A failed page is asked for again by the next scroll.
        failing("getValidMenuFoodPage", true);
        loadMore(feed);
        // The failed page request is settled before the service is restored, so the next loadMore
        // is a new request; the list reaches 16 rows with the right last row, and no page is lost
        // or doubled.
        settle();
        mended("getValidMenuFoodPage");
        loadMore(feed);
        waitForRows(feed, 16);
        assertEquals("红烧肉", text(feedRow(feed, 15), R.id.item_like_title));
    }

    @Test
    public void leavingWhileAPageLoadsShowsNoError() {
        // The activity is built through a controller kept by the test, so it can be torn down with
        // leaveQuietly while the slowed page is still loading.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        XRecyclerView feed = feed(controller.get());
        waitForRows(feed, 10);
        slow("getValidMenuFoodPage");
        loadMore(feed);
        leaveQuietly(controller);
    }

    @Test
    public void theHeaderShowsWithoutRecipesAndWithOneOrNoFlashSale() {
        // Every recipe is set to draft and all flash sales but the first are removed; the header
        // must still build around an empty feed.
        for (JsonElement recipe : server.db.table("recipes")) {
            recipe.getAsJsonObject().addProperty("status", "draft");
        }
        JsonArray sales = server.db.table("seckills");
        while (sales.size() > 1) {
            sales.remove(1);
        }
        // A guest's empty feed and a single flash sale: the header and its later sections show.
        XRecyclerView feed = feed(start(MainActivity.class));
        // No recipe rows show, yet the weekly section still has four dishes and the classical
        // section still has its name.
        assertEquals(0, rows(feed));
        assertEquals(4, ((ViewGroup) header(feed).findViewById(R.id.head_home_new_vp)).getChildCount());
        assertEquals("经典", text(header(feed), R.id.head_home_classical_name));
        // With no sale the sections after it still show (the hot recipe's section says there is none).
        sales.remove(0);
        ShadowToast.reset();
        pullToRefresh(feed);
        settle();
        assertEquals("暂无热门菜谱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userFeedPagesFollowedAuthorsFirstThenAll() {
        // User 1 is made to follow user 3 in addition to user 2, which puts 11 recipes behind
        // followed authors.
        follow(1, 3);
        login("13800000001", "123456");
        XRecyclerView feed = feed(openHome(10));
        // Users 2 and 3 wrote 11 recipes: a second page of one, then every recipe from page 1.
        loadMore(feed);
        // Worked pages: the first page gives 10 rows, the followed authors' second page adds 1
        // (11), page 1 of all recipes adds 10 (21), and page 2 adds 6 (27). After a refresh the
        // same order starts again at 10, 11, 21.
        waitForRows(feed, 11);
        assertEquals("麻婆豆腐", text(feedRow(feed, 10), R.id.item_like_title));
        loadMore(feed);
        waitForRows(feed, 21);
        assertEquals("酸辣土豆丝", text(feedRow(feed, 11), R.id.item_like_title));
        loadMore(feed);
        waitForRows(feed, 27);
        pullToRefresh(feed);
        waitForRows(feed, 10);
        loadMore(feed);
        waitForRows(feed, 11);
        loadMore(feed);
        waitForRows(feed, 21);
    }

    @Test
    public void aRowOpensItsRecipeThroughTheCoinCheck() {
        XRecyclerView feed = feed(openHome(10));
        Activity main = (Activity) feed.getContext();
        feedRow(feed, 0).performClick();
        // Row 0 opens straight away with no dialog, as recipe 16.
        assertOpened(main, NormalCookDetailActivity.class, "ids", "16");
        // 蒜蓉粉丝蒸扇贝 costs 8 coins: a guest is asked to log in first.
        feedRow(feed, 2).performClick();
        // clickDialogButton takes the last matching view, because the dialog's title may hold the
        // same word as the button.
        clickDialogButton("登录");
        assertOpened(main, LoginActivity.class, null, null);

        login("13800000001", "123456");
        // Without following user 3, this user's first page holds six rows.
        feed = feed(openHome(6));
        main = (Activity) feed.getContext();
        // 戚风蛋糕 (10 coins, a video recipe) was bought before; 鱼香肉丝 (2 coins) is bought now.
        feedRow(feed, 4).performClick();
        clickInDialog("确定");
        waitForOpened(main, CookDetailActivity.class, "4");
        // Points stay at 200 because this video recipe was bought before; it opens
        // CookDetailActivity.
        assertEquals(200, server.db.byId("users", 1).get("points").getAsInt());
        feedRow(feed, 2).performClick();
        clickInDialog("确定");
        waitForOpened(main, NormalCookDetailActivity.class, "9");
        // Buying the two-coin recipe takes points from 200 to 198, and a plain recipe opens
        // NormalCookDetailActivity.
        assertEquals(198, server.db.byId("users", 1).get("points").getAsInt());
    }

    @Test
    public void likeAndFollowChangeTheServerAndTheRow() {
        login("13800000001", "123456");
        XRecyclerView feed = feed(openHome(6));
        // Row 0 is 回锅肉 by 老王做饭 (user 2), whom user 1 follows.
        waitForRowText(feed, 0, R.id.item_like_focus, "已关注");
        // Each bound row asks whether its author is followed; the taps wait for every answer.
        settle();
        feedRow(feed, 0).findViewById(R.id.item_like_focus).performClick();
        waitForToast("取消成功");
        waitForRowText(feed, 0, R.id.item_like_focus, "+关注");
        // After unfollowing, no follows row points at user 2 at all; after following again, the
        // row comes from user 1.
        assertNull(server.db.find("follows", "toId", "2"));
        settle();
        feedRow(feed, 0).findViewById(R.id.item_like_focus).performClick();
        waitForToast("关注成功");
        waitForRowText(feed, 0, R.id.item_like_focus, "已关注");
        assertEquals("1", server.db.find("follows", "toId", "2").get("fromId").getAsString());

        feedRow(feed, 0).findViewById(R.id.item_like_like).performClick();
        waitForToast("点赞成功");
        pullToRefresh(feed);
        // The like count is checked after a refresh, so the "1" comes from the server and not from
        // the row alone.
        waitForRowText(feed, 0, R.id.item_like_zan_count, "1");
    }

    @Test
    public void scanOpensTheRecipeOrSaysTheCodeIsUnknown() {
        FragmentActivity main = openHome(10);
        try {
            // Scan codes pick the screen: recipe 2 opens CookDetailActivity, recipe 1 opens
            // NormalCookDetailActivity, and an unknown id shows a toast. The finally block clears
            // the property so that later tests do not see it.
            scan(main, "menufood_2");
            waitForOpened(main, CookDetailActivity.class, "2");
            scan(main, "menufood_1");
            waitForOpened(main, NormalCookDetailActivity.class, "1");
            scan(main, "menufood_99");
            waitForToast("菜谱不存在或已下架");
        } finally {
            System.clearProperty("zalrario.scan");
        }
    }

    @Test
    public void searchCartAndMessagesOpenTheirScreensUnderTheBadge() throws Exception {
        // msgCount is static, so it is set back to 0 in the finally block, or later tests would
        // see the badge.
        MyApp.msgCount = 3;
        try {
            FragmentActivity main = openHome(10);
            // The badge object is kept as the view's tag, and its "text" field is read by
            // reflection.
            Object badge = main.findViewById(R.id.main_message).getTag(R.id.utils_badge_tag);
            Field text = badge.getClass().getDeclaredField("text");
            text.setAccessible(true);
            assertEquals("3", text.get(badge));
            click(main, R.id.main_search_layout);
            assertOpened(main, SearchActivity.class, "type", "food");
            // The buttons take one click a moment (ButterKnife's debounce ends on the main looper).
            shadowOf(Looper.getMainLooper()).idle();
            click(main, R.id.main_cart);
            assertOpened(main, CartActivity.class, null, null);
            shadowOf(Looper.getMainLooper()).idle();
            click(main, R.id.main_message);
            assertOpened(main, MessageListActivity.class, null, null);
        } finally {
            MyApp.msgCount = 0;
        }
    }

    @Test
    public void aNoticeTapOpensTheNotices() {
        FragmentActivity main = openHome(10);
        header(feed(main)).findViewById(R.id.head_home_text_banner).performClick();
        Activity notices = follow(main);
        assertEquals(NoticeActivity.class, notices.getClass());
        ListView list = (ListView) notices.findViewById(R.id.notice_lv);
        // The notice list must reach five items; the first row's views are built through the
        // adapter and read directly.
        waitForCount(list, 5);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("元旦期间配送时间调整通知", text(first, R.id.item_notice_title));
        assertEquals("2026-12-16", text(first, R.id.item_notice_time));
    }

    /** The menu's scan: the scanner stand-in reads the code, and its result comes back to the tab. */
    private void scan(FragmentActivity main, String code) {
        // The code is set before the menu opens so that the scanner screen can read it; that
        // screen's result is then returned to MainActivity.
        System.setProperty("zalrario.scan", code);
        click(main, R.id.home_show_pop);
        popupContent().findViewById(R.id.pop_scan).performClick();
        returnResult(main, follow(main));
    }

    /** Clicks the button of the latest dialog whose title may read the same (the last such view). */
    private static void clickDialogButton(String label) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // found.get throws if no view carries the label, so a missing button fails the test here.
        found.get(found.size() - 1).performClick();
    }

    private void waitForOpened(final Activity from, Class<?> type, String id) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peekNextStartedActivity leaves the intent queued, so assertOpened still finds it
                // after the wait.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        assertOpened(from, type, "ids", id);
    }
}
