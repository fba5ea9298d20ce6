/*
 * Runs each recipe-browsing job through the app's screens and checks the result on screen or in
 * the backend's tables. Categories, tags and lists are followed into detail pages, and paging,
 * following an author and buying a paid recipe are exercised. The tests also cover a recipe page's
 * fragments, its like, favourite, comment and share actions, replies to comments, video recipes,
 * search and the user's own list. The last test drives failed page loads and failed refreshes to
 * check that the next scroll or pull asks again.
 */
package zalrario.com.zalrario.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.CookClassActivity;
import zalrario.com.zalrario.activity.CookDetailActivity;
import zalrario.com.zalrario.activity.CookListActivity;
import zalrario.com.zalrario.activity.MyCookActivity;
import zalrario.com.zalrario.activity.NearPersonActivity;
import zalrario.com.zalrario.activity.NormalCookDetailActivity;
import zalrario.com.zalrario.activity.SearchActivity;
import zalrario.com.zalrario.activity.SearchDetailsActivity;
import zalrario.com.zalrario.activity.TalkActivity;
import zalrario.com.zalrario.activity.VideoCookActivity;
import zalrario.com.zalrario.fragment.CookCommentFragment;
import zalrario.com.zalrario.fragment.CookDetailsFragment;
import zalrario.com.zalrario.fragment.CookShopFragment;
import zalrario.com.zalrario.view.PLVideoTextureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recipe jobs, each through the app's own screens against the backend replacement. */
public class RecipeJobsTest extends RecipeCase {

    @Test
    public void findTabShowsCategoriesThatOpenTheirTags() {
        // The category at position 2 opens a list whose tag extra is "汤 粥", holding its three
        // recipes.
        Activity main = openTab(R.id.main_tab_find);
        RecyclerView grid = find(main, R.id.find_cook_xrv);
        rows(grid, R.id.item_find_cook_img, 4).get(2).performClick();
        Activity list = follow(main);
        assertEquals("汤 粥", list.getIntent().getStringExtra("tag"));
        assertEquals(Arrays.asList("玉米排骨汤", "皮蛋瘦肉粥", "番茄蛋花汤"), texts(find(list, R.id.cook_xrv), R.id.item_like_title, 3));
    }

    @Test
    public void cookClassShowsACategorysTagsAndATagListsItsRecipes() {
        Activity classes = start(CookClassActivity.class);
        ListView categories = (ListView) classes.findViewById(R.id.cook_class_all_lv);
        GridView tags = (GridView) classes.findViewById(R.id.cook_class_details_gv);
        // The tag grid loads asynchronously, so the test waits for three tags before reading the
        // first category's tags.
        waitForCount(tags, 3);
        assertEquals(Arrays.asList("下饭菜", "川菜", "粤菜"), texts(tags, R.id.item_cook_tv_2, 3));

        // Selecting category 1 must swap the grid's tags. Picking tag 2, 甜品, opens a list titled
        // with that tag and showing its two recipes.
        categories.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("蛋糕", "面包", "甜品"), texts(tags, R.id.item_cook_tv_2, 3));
        tags.performItemClick(null, 2, 2);
        Activity list = follow(classes);
        assertEquals("甜品", title(list, R.id.cook_title));
        RecyclerView recipes = (RecyclerView) list.findViewById(R.id.cook_xrv);
        assertEquals(Arrays.asList("芒果班戟", "戚风蛋糕"), texts(recipes, R.id.item_like_title, 2));
    }

    @Test
    public void cookListPagesFollowsAnAuthorAndSellsAPaidRecipe() {
        login("13800000001", "123456");
        // The extras name the chosen tag and the whole category's tags, through the tags helper
        // below.
        Activity list = start(CookListActivity.class, new Intent().putExtras(tags("下饭菜", "下饭菜 川菜 粤菜")));
        RecyclerView recipes = find(list, R.id.cook_xrv);
        // The first page holds 10 recipes, and scrolling to the end must load the next page, whose
        // first row (index 10) is 红烧肉.
        assertEquals(10, rows(recipes, R.id.item_like_title, 10).size());
        scrollToEnd(recipes);
        assertEquals("红烧肉", text(rows(recipes, R.id.item_like_title, 11).get(10), R.id.item_like_title));

        View author = row(recipes, R.id.item_like_title, "酸辣土豆丝");
        author.findViewById(R.id.item_like_user_img).performClick();
        // Tapping the author's avatar must open that author's page with id 3.
        Intent person = shadowOf(list).getNextStartedActivity();
        assertEquals(NearPersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("3", person.getExtras().getString("ids"));
        settle();
        // Following must change the button text to 已关注 and record that user 1 follows user 3.
        author.findViewById(R.id.item_like_focus).performClick();
        waitForToast("关注成功");
        assertEquals("已关注", text(author, R.id.item_like_focus));
        assertTrue(follows(1, 3));

        View paid = row(recipes, R.id.item_like_title, "鱼香肉丝");
        assertEquals("需要2个金币", text(paid, R.id.item_like_need_coin));
        // A paid recipe asks for confirmation first. After 确定 the recipe with id 9 opens, and user
        // 1 must have 198 points once the 2-coin price has been paid.
        paid.performClick();
        clickInDialog("确定");
        Intent detail = started(list);
        assertEquals(NormalCookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getExtras().getString("ids"));
        assertEquals(198, points(1));
    }

    @Test
    public void recipePageShowsTheRecipeItsIngredientsStepsProductsAndComments() {
        FragmentActivity page = start(NormalCookDetailActivity.class, new Intent().putExtras(ids("1")));
        waitForText(page, R.id.cook_details_title, "红烧肉");
        assertEquals("小厨娘", text(page, R.id.cook_details_header_tv));
        assertEquals("肥而不腻、入口即化的家常红烧肉。", text(page, R.id.cook_details_content));
        assertEquals("下饭菜", text(page, R.id.item_tag));

        View shop = fragment(page, CookShopFragment.class);
        // Each fragment is read once its view exists, and the shop fragment's inner list must show
        // the two products.
        assertEquals(Arrays.asList("有机小白菜", "新鲜西兰花"), texts((ViewGroup) shop.findViewById(R.id.id_stickynavlayout_innerscrollview), R.id.item_shop_title, 2));
        View details = fragment(page, CookDetailsFragment.class);
        ViewGroup main = (ViewGroup) details.findViewById(R.id.cook_detail_lead_layout);
        assertEquals("五花肉", text(main.getChildAt(0), R.id.item_lead_type));
        assertEquals("500克", text(main.getChildAt(0), R.id.item_lead_number));
        ViewGroup steps = (ViewGroup) details.findViewById(R.id.cook_detail_step_layout);
        assertEquals(3, steps.getChildCount());
        assertEquals("小火炒出糖色，下肉翻炒上色。", text(steps.getChildAt(1), R.id.item_step_content));

        View comments = fragment(page, CookCommentFragment.class);
        // The header shows the count of 3 comments.
        assertEquals("全部（3)", text(comments, R.id.comment_all));
        ViewGroup talks = (ViewGroup) comments.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Row 1 of the comment list holds the expected comment, and its nested reply is read from
        // item_talk_more.
        View first = rows(talks, R.id.item_talk_content, 2).get(1);
        assertEquals("照着做了，家人都说好吃！", text(first, R.id.item_talk_content));
        View reply = ((ViewGroup) first.findViewById(R.id.item_talk_more)).getChildAt(0);
        assertEquals("谢谢喜欢～", text(reply, R.id.item_talk_content));
        assertEquals("小厨娘", text(reply, R.id.item_talk_name));
    }

    @Test
    public void videoRecipePlaysItsVideoFullScreen() {
        Activity page = start(CookDetailActivity.class, new Intent().putExtras(ids("2")));
        waitForText(page, R.id.cook_details_title, "麻婆豆腐");
        // The video layout is shown only for a video recipe, and tapping it starts the player with
        // the recipe's video address.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cook_details_video_layout).getVisibility());
        click(page, R.id.cook_details_video_layout);
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(PLVideoTextureActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://localhost/video/mapo.mp4", player.getStringExtra("videoPath"));
    }

    @Test
    public void recipePageLikesFavouritesCommentsAndShares() {
        login("13800000003", "123456");
        Activity page = start(NormalCookDetailActivity.class, new Intent().putExtras(ids("1")));
        waitForText(page, R.id.cook_details_title, "红烧肉");
        // Account 3 likes the recipe, and the favourite label must read 收藏 before it is tapped and
        // 已收藏 after.
        click(page, R.id.cook_details_zan_img);
        waitForToast("点赞成功");
        waitForText(page, R.id.cook_details_me_collection_tv, "收藏");
        click(page, R.id.cook_details_me_collection_layout);
        waitForText(page, R.id.cook_details_me_collection_tv, "已收藏");

        click(page, R.id.cook_details_me_talk_layout);
        Activity talk = follow(page);
        assertEquals(TalkActivity.class, talk.getClass());
        ((EditText) talk.findViewById(R.id.talk_talk)).setText("周末就做这个");
        rightButton(talk, R.id.talk_title).performClick();
        waitForToast("评论成功");
        // The new comment must be stored with its text and member 3.
        assertEquals("周末就做这个", lastRow("comments").get("content").getAsString());
        assertEquals(3, lastRow("comments").get("memberId").getAsInt());

        click(page, R.id.cook_details_me_share_layout);
        waitForPopup();
        // Sharing opens a popup and must bring the recipe's share count to 2.
        assertEquals(2, recipe(1).get("shareCount").getAsInt());
    }

    @Test
    public void aCommentIsAnsweredAndLikedFromTheCommentsTab() {
        login("13800000002", "123456");
        FragmentActivity page = start(NormalCookDetailActivity.class, new Intent().putExtras(ids("1")));
        ViewGroup talks = (ViewGroup) fragment(page, CookCommentFragment.class).findViewById(R.id.id_stickynavlayout_innerscrollview);
        View question = row(talks, R.id.item_talk_content, "糖色要炒多久呀？");
        // Liking the comment must store a like of type comment whose target is comment 3.
        question.findViewById(R.id.item_zan).performClick();
        waitForToast("点赞成功");
        assertEquals("comment", lastRow("likes").get("type").getAsString());
        assertEquals(3, lastRow("likes").get("targetId").getAsInt());

        question.findViewById(R.id.item_talk).performClick();
        Activity talk = follow(page);
        // The reply screen names the author and the text of the comment being answered.
        assertEquals("回复甜品控 糖色要炒多久呀？", text(talk, R.id.talk_to));
        ((EditText) talk.findViewById(R.id.talk_talk)).setText("小火炒到枣红色就好");
        rightButton(talk, R.id.talk_title).performClick();
        waitForToast("评论成功");
        // The reply must be stored as a child of comment 3, written by member 2.
        assertEquals(3, lastRow("comments").get("fatherId").getAsInt());
        assertEquals(2, lastRow("comments").get("memberId").getAsInt());
    }

    @Test
    public void videoRecipesArePagedAndOpen() {
        Activity videos = start(VideoCookActivity.class);
        RecyclerView list = find(videos, R.id.video_cook_xrv);
        // Four video recipes are listed, and 鸡蛋灌饼 opens the detail screen with id 11.
        assertEquals(Arrays.asList("鸡蛋灌饼", "番茄蛋花汤", "戚风蛋糕", "麻婆豆腐"), texts(list, R.id.item_new_title, 4));
        row(list, R.id.item_new_title, "鸡蛋灌饼").performClick();
        Intent detail = shadowOf(videos).getNextStartedActivity();
        assertEquals(CookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getExtras().getString("ids"));
    }

    @Test
    public void searchFindsRecipesByKeyword() {
        Bundle food = new Bundle();
        food.putString("type", "food");
        // The type extra food sends this search to recipes.
        Activity search = start(SearchActivity.class, new Intent().putExtras(food));
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        keyword.setText("鸡蛋");
        // The keyboard's search action alone runs the search and opens the results screen.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = follow(search);
        assertEquals(SearchDetailsActivity.class, found.getClass());
        RecyclerView list = find(found, R.id.search_xrv);
        assertEquals(Arrays.asList("鸡蛋灌饼", "番茄蛋花汤", "戚风蛋糕"), texts(list, R.id.item_like_title, 3));
        // A paid result shows its price, here 10 coins.
        assertEquals("需要10个金币", text(row(list, R.id.item_like_title, "戚风蛋糕"), R.id.item_like_need_coin));
    }

    @Test
    public void myCookListsTheUsersPublishedRecipes() {
        login("13800000001", "123456");
        Activity mine = start(MyCookActivity.class);
        RecyclerView list = find(mine, R.id.my_xrv);
        // Lists the five recipes that account 1 has published.
        assertEquals(Arrays.asList("蒜蓉粉丝蒸扇贝", "鸡蛋灌饼", "玉米排骨汤", "番茄蛋花汤", "红烧肉"), texts(list, R.id.item_my_cook_title, 5));
    }

    @Test
    public void myCookAsksForAFailedPageAgainAndRefreshesAfterAFailure() {
        JsonObject model = recipe(1);
        // deepCopy gives each inserted row its own JsonObject. With recipe 1's five listed rows,
        // the ten copies make fifteen, so the first page shows 10 and the next page adds the last
        // 5.
        for (int i = 0; i < 10; i++) {
            server.db.insert("recipes", model.deepCopy());
        }
        login("13800000001", "123456");
        Activity mine = start(MyCookActivity.class);
        RecyclerView list = find(mine, R.id.my_xrv);
        assertEquals(10, texts(list, R.id.item_my_cook_title, 10).size());
        // A page that failed (network, then flag) is asked for again by the next scroll.
        failing("memberMenuFoods2", true);
        loadMore(list);
        waitForToast("网络异常，请稍后再试");
        failing("memberMenuFoods2", false);
        loadMore(list);
        waitForToast("失败");
        // mended clears the failure so that the next load more can bring the remaining rows.
        mended("memberMenuFoods2");
        loadMore(list);
        settle();
        assertEquals(15, texts(list, R.id.item_my_cook_title, 15).size());
        // A refresh that failed ends, so the next pull refreshes: the first page again.
        ShadowToast.reset();
        failing("memberMenuFoods", false);
        // The list is scrolled back to the top so the pull starts there and runs as a refresh.
        list.scrollToPosition(0);
        pullDown(list);
        waitForToast("失败");
        mended("memberMenuFoods");
        pullDown(list);
        settle();
        // A refresh after the failure must go back to the first page of 10 rather than keep all 15
        // rows.
        assertEquals(10, texts(list, R.id.item_my_cook_title, 10).size());
    }

    /**
     * Builds the list extras: oneTag is the chosen tag, and tag is the text of the category's
     * tags, space-separated in the calls above.
     */
    static Bundle tags(String oneTag, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("oneTag", oneTag);
        bundle.putString("tag", tag);
        return bundle;
    }
}
