package zalrario.com.zalrario.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.CookListActivity;
import zalrario.com.zalrario.activity.SearchDetailsActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CommentListGsonFormat;
import zalrario.com.zalrario.gsonFormat.CookListGsonFormat;
import zalrario.com.zalrario.gsonFormat.SearchGsonFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the recipe jobs rest on: coins, drafts, search, saving, comments, and the mended follow labels. */
public class RecipeRulesTest extends RecipeCase {

    @Test
    public void aPaidRecipeCostsItsCoinsOnlyOnce() {
        String sign = token(1);
        assertEquals("0", api().buyMenuFood(sign, "13800000001", "9").toBlocking().single().getFlag());
        assertEquals("0", api().buyMenuFood(sign, "13800000001", "9").toBlocking().single().getFlag());
        assertEquals(198, points(1));
        assertEquals(1, count("coinLogs", "way", "buy_menu_food"));
        assertEquals(-2, lastRow("coinLogs").get("amount").getAsInt());
        // The user's own paid recipe, and one bought before, cost nothing.
        assertEquals("0", api().buyMenuFood(sign, "13800000001", "14").toBlocking().single().getFlag());
        assertEquals("0", api().buyMenuFood(sign, "13800000001", "4").toBlocking().single().getFlag());
        assertEquals(198, points(1));
    }

    @Test
    public void aPaidRecipeIsRefusedWithoutEnoughCoinsOrAsADraft() {
        BaseBean poor = api().buyMenuFood(token(3), "13800000003", "9").toBlocking().single();
        assertEquals("1", poor.getFlag());
        assertEquals("金币不足，还差2个金币", poor.getMessage());
        assertEquals(0, count("recipeBuys", "memberId", "3"));
        recipe(9).addProperty("status", "draft");
        assertEquals("1", api().buyMenuFood(token(1), "13800000001", "9").toBlocking().single().getFlag());
        assertEquals(200, points(1));
        assertEquals("9", api().buyMenuFood("YOUR_API_KEY", "13800000001", "9").toBlocking().single().getFlag());
    }

    @Test
    public void draftsStayOutOfPublicListsButShowInTheDraftsBox() {
        assertFalse(names(api().getMenuFoodsByTag("KEY", "甜品", 1, 10).toBlocking().single().getList()).contains("桂花糖藕"));
        assertTrue(api().search("KEY", "food", "糖藕", "1", "10").toBlocking().single().getList().isEmpty());
        assertEquals(5, api().memberMenuFoods2("KEY", "1", "no", "1", 1, 10).toBlocking().single().getList().size());
        String sign = token(1);
        assertEquals("桂花糖藕", api().memberMenuFoods(sign, "13800000001", "yes", "0", 1, 10).toBlocking().single()
                .getList().get(0).getName());
        assertEquals("1", api().saveComment(sign, "menu_food", "17", "13800000001", null, "好吃").toBlocking().single().getFlag());
    }

    @Test
    public void searchMatchesNamesTagsAndIngredients() {
        assertEquals(Arrays.asList("回锅肉", "宫保鸡丁", "鱼香肉丝", "麻婆豆腐"), searchNames("川菜"));
        assertEquals(Arrays.asList("玉米排骨汤"), searchNames("排骨"));
        assertEquals(Arrays.asList("鸡蛋灌饼", "番茄蛋花汤", "戚风蛋糕"), searchNames("鸡蛋"));
        assertEquals(new ArrayList<String>(), searchNames("披萨"));
    }

    @Test
    public void anEmptyKeywordListsEveryRecipePageByPage() {
        Bundle extras = new Bundle();
        extras.putString("type", "food");
        extras.putString("keyword", "");
        Activity found = start(SearchDetailsActivity.class, new Intent().putExtras(extras));
        RecyclerView list = find(found, R.id.search_xrv);
        assertEquals(10, rows(list, R.id.item_like_title, 10).size());
        scrollToEnd(list);
        List<View> all = rows(list, R.id.item_like_title, 16);
        assertEquals(16, all.size());
        assertEquals("红烧肉", text(all.get(15), R.id.item_like_title));
    }

    @Test
    public void savingChecksTheOwnerAndWhatAPublishedRecipeNeeds() {
        String json = "{\"menuId\":\"1\",\"menuName\":\"我的红烧肉\",\"temp\":\"0\"}";
        BaseBean foreign = api().handleMenuFood(token(2), "13800000002", json).toBlocking().single();
        assertEquals("菜谱不存在", foreign.getMessage());
        assertEquals("红烧肉", recipe(1).get("menuName").getAsString());

        String sign = token(3);
        String noCover = "{\"menuName\":\"焦糖布丁\",\"tags\":[\"甜品\"],\"temp\":\"1\","
                + "\"mainMenuItems\":[{\"itemName\":\"牛奶\",\"itemQuantity\":\"200毫升\"}],"
                + "\"menuStepDtos\":[{\"step\":\"1\",\"description\":\"隔水烤40分钟\"}]}";
        assertEquals("请上传封面", api().handleMenuFood(sign, "13800000003", noCover).toBlocking().single().getMessage());
        assertEquals("0", api().handleMenuFood(sign, "13800000003", noCover.replace("\"temp\":\"1\"", "\"temp\":\"0\""))
                .toBlocking().single().getFlag());
        JsonObject draft = lastRow("recipes");
        assertEquals("draft", draft.get("status").getAsString());
        assertEquals(3, draft.get("memberId").getAsInt());
        assertEquals("9", api().handleMenuFood("YOUR_API_KEY", "13800000003", noCover).toBlocking().single().getFlag());
    }

    @Test
    public void repliesGatherUnderTheirCommentAndStayOnTheirRecipe() {
        String sign = token(2);
        assertEquals("0", api().saveComment(sign, "menu_food", "1", "13800000002", "2", "不客气").toBlocking().single().getFlag());
        CommentListGsonFormat comments = api().commentList("KEY", "menu_food", "1").toBlocking().single();
        assertEquals(4, comments.getTotal());
        CommentListGsonFormat.ListBean first = comments.getList().get(1);
        assertEquals("2", first.getReviewCount());
        assertEquals("不客气", first.getReplyList().get(1).getContent());
        assertEquals("老王做饭", first.getReplyList().get(1).getUsername());
        assertEquals("回复的评论不存在", api().saveComment(sign, "menu_food", "1", "13800000002", "4", "哈哈")
                .toBlocking().single().getMessage());
        assertEquals("请输入评论内容", api().saveComment(sign, "menu_food", "1", "13800000002", null, "")
                .toBlocking().single().getMessage());
    }

    @Test
    public void aReusedRecipeRowShowsTheFollowStateOfItsOwnAuthor() {
        login("13800000001", "123456");
        Activity list = start(CookListActivity.class, new Intent().putExtras(RecipeJobsTest.tags("下饭菜", "下饭菜 川菜 粤菜")));
        final RecyclerView recipes = find(list, R.id.cook_xrv);
        waitForFocusLabels(recipes, Arrays.asList("回锅肉"), "已关注");
        ViewPager strip = find(list, R.id.cook_vp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if ("粤菜".equals(text(strip.getChildAt(i), R.id.item_class_tv))) {
                strip.getChildAt(i).performClick();
            }
        }
        waitForFocusLabels(recipes, Arrays.asList("蒜蓉粉丝蒸扇贝", "白切鸡"), "+关注");
    }

    @Test
    public void aRefreshedSearchRowDropsTheFollowLabelOfAnUnfollowedAuthor() {
        login("13800000001", "123456");
        Bundle extras = new Bundle();
        extras.putString("type", "food");
        extras.putString("keyword", "川菜");
        Activity found = start(SearchDetailsActivity.class, new Intent().putExtras(extras));
        RecyclerView list = find(found, R.id.search_xrv);
        List<String> names = Arrays.asList("回锅肉", "宫保鸡丁", "鱼香肉丝", "麻婆豆腐");
        waitForFocusLabels(list, names, "已关注");
        server.db.table("follows").remove(server.db.table("follows").get(0));
        pullDown(list);
        waitForFocusLabels(list, names, "+关注");
    }

    private void waitForFocusLabels(final RecyclerView list, final List<String> names, final String label) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> labels = new ArrayList<>();
                for (View row : rows(list, R.id.item_like_title, names.size())) {
                    if (names.contains(text(row, R.id.item_like_title))) {
                        labels.add(text(row, R.id.item_like_focus));
                    }
                }
                return labels.equals(Collections.nCopies(names.size(), label));
            }
        });
    }

    /** A finger's pull down from the top of a list, which refreshes it. */
    private static void pullDown(RecyclerView list) {
        long now = SystemClock.uptimeMillis();
        float pull = 200 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 10 + pull / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 10 + pull, 0));
    }

    private List<String> searchNames(String keyword) {
        List<String> out = new ArrayList<>();
        for (SearchGsonFormat.ListBean row : api().search("KEY", "food", keyword, "1", "10").toBlocking().single().getList()) {
            out.add(row.getName());
        }
        return out;
    }

    private static List<String> names(List<CookListGsonFormat.ListBean> rows) {
        List<String> out = new ArrayList<>();
        for (CookListGsonFormat.ListBean row : rows) {
            out.add(row.getName());
        }
        return out;
    }

    /** The token of a seed user, logged in as the app's login screen would do it. */
    private String token(int id) {
        JsonObject user = server.db.byId("users", id);
        login(user.get("username").getAsString(), "123456");
        return user.get("token").getAsString();
    }
}
