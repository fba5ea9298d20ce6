/*
 * Drives the recipe screens through their own views and checks the rules their loads must keep: a
 * search with no keyword pages through every recipe, a reused or refreshed row shows the follow
 * state of its own author, a failed refresh or load-more is recovered by the next one, and a tab
 * removed before its answer shows no toast. Each test starts a screen with the base case's
 * `start`, `search` or `openTab`, then changes `server.db` or the endpoints' behaviour with
 * `failing`, `slow` and `mended` before waiting on the views. `failing(name, false)` fails an
 * endpoint by flag and `failing(name, true)` fails it on the network, and each is undone by
 * `mended`. The private helpers at the end share one pattern: act, `settle` or wait, then read row
 * texts by view id.
 */
package zalrario.com.zalrario.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.BoxActivity;
import zalrario.com.zalrario.activity.CookListActivity;
import zalrario.com.zalrario.activity.SearchDetailsActivity;
import zalrario.com.zalrario.activity.VideoCookActivity;
import zalrario.com.zalrario.fragment.CookBoxFragment;
import zalrario.com.zalrario.fragment.CookCommentFragment;
import zalrario.com.zalrario.fragment.CookDetailsFragment;
import zalrario.com.zalrario.fragment.CookShopFragment;
import zalrario.com.zalrario.fragment.FindNormalCookFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the recipe jobs rest on: paging every recipe, the mended follow labels, lists whose
 * requests fail, and tabs left before their answers.
 */
public class RecipeRulesTest extends RecipeCase {

    @Test
    public void anEmptyKeywordListsEveryRecipePageByPage() {
        // An empty keyword still searches; the first page brings 10 rows, and scrolling to the end
        // loads the remaining 6 of the 16 recipes.
        Activity found = search("");
        RecyclerView list = find(found, R.id.search_xrv);
        assertEquals(10, rows(list, R.id.item_like_title, 10).size());
        scrollToEnd(list);
        List<View> all = rows(list, R.id.item_like_title, 16);
        assertEquals(16, all.size());
        // Index 15 is the sixteenth and last row, so this checks that the second page arrived
        // whole and in order.
        assertEquals("红烧肉", text(all.get(15), R.id.item_like_title));
    }

    @Test
    public void aReusedRecipeRowShowsTheFollowStateOfItsOwnAuthor() {
        // Logged in as the user whose follow rows the seeded data holds; follow labels depend on
        // who is logged in.
        login("13800000001", "123456");
        Activity list = start(CookListActivity.class, new Intent().putExtras(RecipeJobsTest.tags("下饭菜", "下饭菜 川菜 粤菜")));
        final RecyclerView recipes = find(list, R.id.cook_xrv);
        // The first tag's list shows a followed author's recipe with the followed label.
        waitForFocusLabels(recipes, Arrays.asList("回锅肉"), "已关注");
        // The new tag's recipes reuse the row views of the first tag's list, so a label left over
        // from an old row would show here.
        showTag(list, "粤菜");
        // Both rows of the second tag belong to authors the user does not follow, so both must
        // show the unfollowed label.
        waitForFocusLabels(recipes, Arrays.asList("蒜蓉粉丝蒸扇贝", "白切鸡"), "+关注");
    }

    @Test
    public void aRefreshedSearchRowDropsTheFollowLabelOfAnUnfollowedAuthor() {
        login("13800000001", "123456");
        Activity found = search("川菜");
        RecyclerView list = find(found, R.id.search_xrv);
        List<String> names = Arrays.asList("回锅肉", "宫保鸡丁", "鱼香肉丝", "麻婆豆腐");
        waitForFocusLabels(list, names, "已关注");
        // Drops the first follow record on the server; after the pull, all four rows are expected
        // to show the unfollowed label, so a refreshed row must drop the label it showed before.
        server.db.table("follows").remove(server.db.table("follows").get(0));
        pullDown(list);
        waitForFocusLabels(list, names, "+关注");
    }

    @Test
    public void aRecipeRowsFollowButtonShowsItsOwnAuthorAndChangesOnlyWhenTheServerDoes() {
        login("13800000001", "123456");
        final Activity list = start(CookListActivity.class, new Intent().putExtras(RecipeJobsTest.tags("川菜", "下饭菜 川菜 粤菜")));
        final RecyclerView recipes = find(list, R.id.cook_xrv);
        waitForFocusLabels(recipes, Arrays.asList("回锅肉", "宫保鸡丁", "鱼香肉丝", "麻婆豆腐"), "已关注");
        // The followed authors' rows are refreshed, and their answers are on their way when the
        // rows show the recipes of another tag, whose own answers fail.
        slow("isAttended");
        // The list counts as loaded once its progress view is gone, and both waits below depend on
        // that.
        Callable<Boolean> loaded = new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.cook_progress).getVisibility() == View.GONE;
            }
        };
        // The pull's follow queries are held back by `slow`, so they are still pending when the
        // tag changes.
        pullDown(recipes);
        waitFor(loaded);
        // The four refreshed rows must exist before the tag is switched, so their late answers
        // would land on reused views.
        rows(recipes, R.id.item_like_title, 4);
        // From here on, the follow queries of the new tag's rows fail by flag.
        failing("isAttended", false);
        showTag(list, "粤菜");
        waitFor(loaded);
        assertEquals(Arrays.asList("蒜蓉粉丝蒸扇贝", "白切鸡"), texts(recipes, R.id.item_like_title, 2));
        // `settle` lets the delayed answers for the old tag's rows arrive; none of them may put a
        // followed label on the new rows.
        settle();
        assertEquals(Arrays.asList("+关注", "+关注"), texts(recipes, R.id.item_like_focus, 2));

        // With the follow query working again, the tap check reads the real follow state of the
        // row's author.
        mended("isAttended");
        assertFollowTapChangesOnlyWhenTheServerDoes(row(recipes, R.id.item_like_title, "白切鸡"));
    }

    @Test
    public void aSearchRowsFollowButtonShowsItsOwnMemberAndChangesOnlyWhenTheServerDoes() {
        login("13800000001", "123456");
        Activity found = search("川菜");
        RecyclerView list = find(found, R.id.search_xrv);
        waitForFocusLabels(list, Arrays.asList("回锅肉", "宫保鸡丁", "鱼香肉丝", "麻婆豆腐"), "已关注");
        // A refresh brings a newer recipe of a member the user doesn't follow into the first row,
        // and the answer for it fails.
        failing("isAttended", false);
        // A copy of recipe 15 under member 3 with a later `createDate`, so the refreshed search
        // lists it first.
        JsonObject newer = recipe(15).deepCopy();
        newer.addProperty("memberId", 3);
        newer.addProperty("menuName", "川北凉粉");
        newer.addProperty("createDate", 1796100000000L);
        server.db.insert("recipes", newer);
        pullDown(list);
        // Waits for 5 rows, the four earlier results and the new one, and checks that the new one
        // is at the top.
        assertEquals("川北凉粉", texts(list, R.id.item_like_title, 5).get(0));
        settle();
        View row = row(list, R.id.item_like_title, "川北凉粉");
        // The failed follow query leaves the row with the unfollowed label.
        assertEquals("+关注", text(row, R.id.item_like_focus));

        mended("isAttended");
        assertFollowTapChangesOnlyWhenTheServerDoes(row);
    }

    @Test
    public void aRecipeListsFailedPagesComeWithTheNextLoad() {
        Activity list = start(CookListActivity.class, new Intent().putExtras(RecipeJobsTest.tags("下饭菜", "下饭菜 川菜 粤菜")));
        // The tag's list holds 11 recipes, one more than a page; its progress view is passed so
        // each failed refresh also checks that the spinner is gone.
        failedPagesComeLater((RecyclerView) find(list, R.id.cook_xrv), "getMenuFoodsByTag", "getMenuFoodsByTag", 11, list.findViewById(R.id.cook_progress));
    }

    @Test
    public void searchResultsFailedPagesComeWithTheNextLoad() {
        Activity found = search("");
        // The empty search lists all 16 recipes; the search screen has no spinner to check.
        failedPagesComeLater((RecyclerView) find(found, R.id.search_xrv), "search", "search", 16, null);
    }

    @Test
    public void videoRecipesFailedPagesComeWithTheNextLoad() {
        // Seven copies of recipe 2 give the video list 11 rows, so a second page exists.
        copies(2, 7);
        Activity videos = start(VideoCookActivity.class);
        failedPagesComeLater((RecyclerView) find(videos, R.id.video_cook_xrv), "getVideoMenuFoods", "getVideoMenuFoods", 11, null);
    }

    @Test
    public void recipeDraftsFailedPagesComeWithTheNextLoad() {
        login("13800000001", "123456");
        // Ten copies of recipe 17 fill the user's draft box past one page.
        copies(17, 10);
        FragmentActivity box = start(BoxActivity.class);
        RecyclerView drafts = (RecyclerView) fragment(box, CookBoxFragment.class).findViewById(R.id.cook_xrv);
        // The drafts list refreshes and pages through two different endpoints, so each can be
        // failed separately.
        failedPagesComeLater(drafts, "memberMenuFoods", "memberMenuFoods2", 11, null);
    }

    @Test
    public void theFindTabsCategoriesRefreshAgainAfterFailedRefreshes() {
        Activity main = openTab(R.id.main_tab_find);
        RecyclerView grid = find(main, R.id.find_cook_xrv);
        waitForRows(grid, 4);
        // No spinner is passed because the grid's screen has none to check.
        failRefreshes(grid, "cookList", null);
        // A copy of category 1 makes a working pull show 5 rows instead of 4, proving the pull
        // after the failed refreshes reached the server.
        server.db.insert("categories", server.db.byId("categories", 1).deepCopy());
        pullDown(grid);
        waitForRows(grid, 5);
    }

    @Test
    public void recipeTabsLeftBeforeTheirAnswersStayQuiet() {
        // A bare host activity, so each tab runs alone without the screens that usually hold it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] methods = {"getMenuFoodItem", "commentList", "menuProducts", "cookList"};
        Fragment[] tabs = {CookDetailsFragment.newInstance("1"), CookCommentFragment.newInstance("1"),
                CookShopFragment.newInstance("1"), new FindNormalCookFragment()};
        // For each tab, its request is slowed, the tab is added and removed at once, and `settle`
        // delivers the late answer to a tab that has already gone; the method name is the
        // assertion message, so a failure names the endpoint.
        for (int i = 0; i < tabs.length; i++) {
            slow(methods[i]);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs[i]).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(tabs[i]).commitNow();
            settle();
            assertNull(methods[i], ShadowToast.getTextOfLatestToast());
        }
    }

    /** A tap on the row's follow button that the server refuses changes nothing; the next one follows. */
    private void assertFollowTapChangesOnlyWhenTheServerDoes(View row) {
        // The follow change fails by flag; the toast record is reset so only this tap's toast is
        // read.
        failing("operateAttend", false);
        ShadowToast.reset();
        row.findViewById(R.id.item_like_focus).performClick();
        settle();
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        // A refused tap must leave the label as it was.
        assertEquals("+关注", text(row, R.id.item_like_focus));
        mended("operateAttend");
        row.findViewById(R.id.item_like_focus).performClick();
        // The second tap reaches the server, and the label changes only after the success toast.
        waitForToast("关注成功");
        assertEquals("已关注", text(row, R.id.item_like_focus));
    }

    /** Taps the label of the tag in a recipe list's strip. */
    private void showTag(Activity list, String tag) {
        ViewPager strip = find(list, R.id.cook_vp);
        // Checks every child of the strip and clicks each one whose label matches, so a repeated
        // label would be clicked twice.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (tag.equals(text(strip.getChildAt(i), R.id.item_class_tv))) {
                strip.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Fails the list's load-more, then its refresh, once with a failing flag and once on the
     * network: the footer and the pull end (and the spinner goes), the page that failed comes with
     * the next load-more, a failed refresh leaves the next load-more after the pages shown, and a
     * pull refreshes again.
     */
    private void failedPagesComeLater(RecyclerView list, String refresh, String more, int all, View spinner) {
        // The first page of 10 must be shown before any load-more is failed.
        waitForRows(list, 10);
        // Two failed load-mores, one by flag and one on the network; each is mended before the
        // next, so the following load-more must still ask for the page that failed.
        for (boolean network : new boolean[]{false, true}) {
            failing(more, network);
            loadMore(list);
            settle();
            mended(more);
        }
        // After both failures, one load-more must bring every remaining row, for example 16 for
        // the search.
        loadMore(list);
        waitForRows(list, all);
        failRefreshes(list, refresh, spinner);
        // A load-more after the failed refreshes must not add rows again: with 16 search rows the
        // adapter holds 16 plus the footer, 17.
        loadMore(list);
        settle();
        assertEquals(all + 1, list.getAdapter().getItemCount());
        // A last pull works and resets the list to its first page of 10.
        pullDown(list);
        waitForRows(list, 10);
    }

    /**
     * Pulls twice with the refresh failing, first by flag and then on the network, mending after
     * each; when a spinner view is given it must be gone after every failed pull, otherwise it is
     * not checked.
     */
    private void failRefreshes(RecyclerView list, String refresh, View spinner) {
        for (boolean network : new boolean[]{false, true}) {
            failing(refresh, network);
            pullDown(list);
            settle();
            mended(refresh);
            if (spinner != null) {
                assertEquals(View.GONE, spinner.getVisibility());
            }
        }
    }

    /** Waits until an XRecyclerView shows count rows (its footer row follows them). */
    private void waitForRows(RecyclerView list, int count) {
        // XRecyclerView adds a footer row to the adapter, so 10 rows means an item count of 11.
        waitForCount(list, count + 1);
    }

    /** Adds n copies of the recipe, as other recipes of the same author and state. */
    private void copies(int recipe, int n) {
        for (int i = 0; i < n; i++) {
            server.db.insert("recipes", recipe(recipe).deepCopy());
        }
    }

    /**
     * Reads the first `names.size()` rows, keeps the follow label of each row whose title is in
     * `names`, and passes only when there is exactly one label per name and each one equals
     * `label`; a missing or extra matching row fails the wait.
     */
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

    /** The search results screen for the recipes that match the keyword. */
    private Activity search(String keyword) {
        // The type extra `food` selects recipe results on the search screen.
        Bundle extras = new Bundle();
        extras.putString("type", "food");
        extras.putString("keyword", keyword);
        return start(SearchDetailsActivity.class, new Intent().putExtras(extras));
    }
}
