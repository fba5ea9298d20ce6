package zalrario.com.zalrario.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.CookListActivity;
import zalrario.com.zalrario.activity.SearchDetailsActivity;

import static org.junit.Assert.assertEquals;

/** The rules the recipe jobs rest on: paging every recipe, and the mended follow labels. */
public class RecipeRulesTest extends RecipeCase {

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
}
