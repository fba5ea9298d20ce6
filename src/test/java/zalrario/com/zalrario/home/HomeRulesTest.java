package zalrario.com.zalrario.home;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.gsonFormat.MayBeLikeGsonFormat;
import zalrario.com.zalrario.gsonFormat.SecKillGsonFormat;
import zalrario.com.zalrario.gsonFormat.WeekCookGsonFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the Home tab's jobs rest on: the server's answers and the feed row's follow label. */
public class HomeRulesTest extends HomeCase {
    private static final String KEY = "YOUR_API_KEY";
    private static final String ME = "13800000001";

    private String token() {
        return server.db.byId("users", 1).get("token").getAsString();
    }

    @Test
    public void aFeedRowBoundAgainShowsTheServersFollowState() {
        login(ME, "123456");
        XRecyclerView feed = feed(openHome(6));
        waitForRowText(feed, 0, R.id.item_like_focus, "已关注");
        // User 1 stops following user 2 on another phone; the refreshed rows must say so.
        server.db.table("follows").remove(server.db.find("follows", "toId", "2"));
        pullToRefresh(feed);
        waitForRowText(feed, 0, R.id.item_like_focus, "+关注");
    }

    @Test
    public void flashSalesComeRunningFirstThenComingThenEnded() {
        List<SecKillGsonFormat.ListBean> sales = api().getSecKillProdcuts(KEY, 4).toBlocking().first().getList();
        assertEquals(4, sales.size());
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(sales.get(0).getId(), sales.get(1).getId(),
                sales.get(2).getId(), sales.get(3).getId()));
        assertFalse(sales.get(1).isIsInValid());
        assertTrue(sales.get(2).isIsNotBegin() && sales.get(2).isIsInValid() && !sales.get(2).isIsEnd());
        assertTrue(sales.get(3).isIsEnd() && sales.get(3).isIsInValid());
        assertEquals("鲜活基围虾", sales.get(2).getProduct().getFullName());
        assertEquals(2, api().getSecKillProdcuts(KEY, 2).toBlocking().first().getList().size());
    }

    @Test
    public void weekListsAreThisWeeksOrNextWeeks() {
        List<String> names = new ArrayList<>();
        for (WeekCookGsonFormat.ListBean dish : api().getWeekFoodList(KEY, "", "0").toBlocking().first().getList()) {
            names.add(dish.getProductName());
        }
        assertEquals(Arrays.asList("黑猪五花肉", "三黄鸡", "舟山带鱼", "鲜活基围虾"), names);
        assertEquals(3, api().getWeekFoodList(KEY, "", "1").toBlocking().first().getList().size());
        assertEquals("1", api().getWeekFoodList(KEY, "", "2").toBlocking().first().getFlag());
    }

    @Test
    public void feedsListPublishedRecipesAndTheFollowedOnesNeedTheUser() {
        MayBeLikeGsonFormat all = api().getValidMenuFoodPage(KEY, 2, 10).toBlocking().first();
        assertEquals(16, all.getTotal());
        assertEquals(2, all.getTotalPage());
        assertEquals("1", all.getList().get(5).getId());

        login(ME, "123456");
        assertEquals("9", api().getAttendedMenuFoodPage("old", ME, 1, 10).toBlocking().first().getFlag());
        assertEquals("9", api().getAttendedMenuFoodPage(token(), "13800000002", 1, 10).toBlocking().first().getFlag());
        MayBeLikeGsonFormat followed = api().getAttendedMenuFoodPage(token(), ME, 1, 10).toBlocking().first();
        assertEquals(6, followed.getTotal());
        for (MayBeLikeGsonFormat.ListBean recipe : followed.getList()) {
            assertEquals(2, recipe.getMemberId());
        }
    }

    @Test
    public void followsChangeOnlyBetweenTwoExistingMembers() {
        login(ME, "123456");
        assertEquals("不能关注自己", api().operateAttend(token(), ME, "1", "add").toBlocking().first().getMessage());
        assertEquals("用户不存在", api().operateAttend(token(), ME, "99", "add").toBlocking().first().getMessage());
        assertEquals("您已经关注过TA了", api().operateAttend(token(), ME, "2", "add").toBlocking().first().getMessage());
        assertEquals("您还没有关注TA", api().operateAttend(token(), ME, "3", "cancel").toBlocking().first().getMessage());
        assertTrue(api().isAttended(token(), ME, "2").toBlocking().first().isAttended());
        assertEquals("0", api().operateAttend(token(), ME, "2", "cancel").toBlocking().first().getFlag());
        assertFalse(api().isAttended(token(), ME, "2").toBlocking().first().isAttended());
        assertEquals(1, server.db.table("follows").size());
    }

    @Test
    public void likesPickTodaysHotRecipeAndOnlyPublishedThingsAreShown() {
        assertEquals("2", api().getMenuFood4FirstPage(KEY).toBlocking().first().getId());
        for (int i = 0; i < 4; i++) {
            assertEquals("0", api().like(KEY, "food", "7").toBlocking().first().getFlag());
        }
        assertEquals("7", api().getMenuFood4FirstPage(KEY).toBlocking().first().getId());
        assertEquals(4, api().getMenuFoodItem(KEY, "7").toBlocking().first().getList().getGoodCount());
        assertEquals("1", api().like(KEY, "food", "17").toBlocking().first().getFlag());
        assertEquals("1", api().like(KEY, "menu", "7").toBlocking().first().getFlag());
        assertEquals("1", api().getMenuFoodItem(KEY, "17").toBlocking().first().getFlag());
    }
}
