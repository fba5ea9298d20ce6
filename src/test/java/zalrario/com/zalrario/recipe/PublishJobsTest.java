/*
 * Drives recipe publishing end to end through the app's screens and then checks what the backend's
 * tables hold afterwards. The first-step form gathers a name, tags from the tag picker, a
 * difficulty and two times, and hands them as extras to the second-step editor. The editor then
 * adds ingredients, steps, photos and a coin price, and either saves a draft or publishes. The
 * drafts box, reloading a stored recipe and failed loads each get their own test. The private
 * helpers at the end locate tag chips, time-picker columns, editor rows and step fields, and step
 * a photo pick through to its upload toast.
 */
package zalrario.com.zalrario.recipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.BoxActivity;
import zalrario.com.zalrario.activity.MyCookActivity;
import zalrario.com.zalrario.activity.UpLoadActivity;
import zalrario.com.zalrario.activity.Upload2Activity;
import zalrario.com.zalrario.activity.UploadNoteActivity;
import zalrario.com.zalrario.activity.UploadTagActivity;
import zalrario.com.zalrario.fragment.CookBoxFragment;
import zalrario.com.zalrario.fragment.ShineBoxFragment;
import zalrario.com.zalrario.fragment.TagFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a recipe and the drafts box, through the app's own screens. */
public class PublishJobsTest extends RecipeCase {

    /**
     * Submitting the empty form must show the incomplete-information toast before any field is
     * filled.
     */
    @Test
    public void firstStepTakesNameTagsDifficultyAndTimes() {
        Activity form = start(UpLoadActivity.class);
        rightButton(form, R.id.upload_cook_title).performClick();
        waitForToast("请填写完整信息");

        ((EditText) form.findViewById(R.id.upload_cook_name)).setText("桂花山药");
        click(form, R.id.upload_cook_tag_layout);
        // Tapping the tag row opens the tag picker, and follow brings that picker up so the test
        // can work it.
        FragmentActivity tags = (FragmentActivity) follow(form);
        assertEquals(UploadTagActivity.class, tags.getClass());
        RecyclerView categories = find(tags, R.id.cook_rv);
        ViewPager pages = find(tags, R.id.cook_vp);
        // Category rows drive the pager: tapping row 1 must turn to page 1, so a chip is looked up
        // only on a page that has been shown.
        rows(categories, R.id.item_img, 4).get(1).performClick();
        assertEquals(1, pages.getCurrentItem());
        chip(tags, 1, "甜品").performClick();
        rows(categories, R.id.item_img, 4).get(3).performClick();
        assertEquals(3, pages.getCurrentItem());
        chip(tags, 3, "早餐").performClick();
        // The picker's right title button confirms the choice, and returnResult feeds the picker's
        // result back into the form.
        rightButton(tags, R.id.cook_title).performClick();
        returnResult(form, tags);

        ((RatingBar) form.findViewById(R.id.upload_cook_hard_rating)).setRating(3);
        // Each time row opens a picker whose first column is hours and whose second is minutes, so
        // 1 hour 0 minutes is shown as text and sent as 60.
        pickTime(form, R.id.upload_cook_ready_layout, 0, 20);
        pickTime(form, R.id.upload_cook_doing_layout, 1, 0);
        assertEquals("1小时0分钟", text(form, R.id.upload_cook_doing_time));
        rightButton(form, R.id.upload_cook_title).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(Upload2Activity.class.getName(), next.getComponent().getClassName());
        Bundle step1 = next.getExtras();
        assertEquals("桂花山药", step1.getString("title"));
        // The tag list must keep the order the chips were tapped: 甜品 on page 1 first, then 早餐 on
        // page 3.
        assertEquals(Arrays.asList("甜品", "早餐"), step1.getStringArrayList("tag"));
        assertEquals(3f, step1.getFloat("rating"), 0);
        assertEquals(20, step1.getInt("ready"));
        assertEquals(60, step1.getInt("doing"));
    }

    @Test
    public void secondStepPublishesARecipeWithPhotosThatThenIsListed() {
        login("13800000001", "123456");
        // This is set before the editor opens because both photo picks below return the gallery's
        // image.
        useGallery(1);
        Activity editor = start(Upload2Activity.class, new Intent().putExtras(firstStep()));
        ((EditText) editor.findViewById(R.id.upload2_cook_content)).setText("软糯香甜的秋季甜品。");
        fill(editor, R.id.upload2_lead_lv, 0, R.id.item_add_food, "铁棍山药", R.id.item_add_number, "300克");
        fill(editor, R.id.upload2_accessory_lv, 0, R.id.item_add_food, "桂花酱", R.id.item_add_number, "2勺");
        click(editor, R.id.upload2_add_step);
        step(editor, 0).setText("山药去皮蒸20分钟。");
        step(editor, 1).setText("压成泥，淋上桂花酱。");
        // Adding a step gives a second row numbered "2", so steps are numbered from 1 by their
        // position.
        assertEquals("2", text(row(editor, R.id.upload2_step_lv, 1), R.id.item_cook_step_num));
        row(editor, R.id.upload2_step_lv, 0).findViewById(R.id.item_cook_step_camera).performClick();
        pickPhoto(editor);
        click(editor, R.id.upload2_cover);
        pickPhoto(editor);
        // Turning on the coin requirement and entering 3 must be stored as limitGold 3.
        click(editor, R.id.upload2_need_coin);
        ((EditText) editor.findViewById(R.id.upload2_coin_et)).setText("3");
        click(editor, R.id.upload2_upload);
        waitForToast("上传成功");
        // A successful upload closes the editor.
        assertTrue(editor.isFinishing());

        JsonObject saved = lastRow("recipes");
        assertEquals("桂花山药", saved.get("menuName").getAsString());
        assertEquals("published", saved.get("status").getAsString());
        // The logged-in account 13800000001 must be stored as member 1.
        assertEquals(1, saved.get("memberId").getAsInt());
        assertEquals(3, saved.get("limitGold").getAsInt());
        // The single tag 甜品 from firstStep is stored as a list holding one id.
        assertEquals("[6]", saved.get("tagIds").toString());
        assertEquals(20, saved.get("readyTime").getAsInt());
        assertEquals("铁棍山药", saved.getAsJsonArray("mainItems").get(0).getAsJsonObject().get("itemName").getAsString());
        JsonObject first = saved.getAsJsonArray("steps").get(0).getAsJsonObject();
        JsonObject second = saved.getAsJsonArray("steps").get(1).getAsJsonObject();
        assertTrue(first.get("img").getAsString().endsWith(".jpg"));
        // Only the first step got a photo, so the second step's img is stored as an empty string
        // rather than left out.
        assertEquals("", second.get("img").getAsString());
        assertTrue(saved.get("img").getAsString().endsWith(".jpg"));

        Activity mine = start(MyCookActivity.class);
        // This waits for at least six rows and expects the new recipe in the top row of the
        // account's own list.
        assertEquals("桂花山药", text(rows((RecyclerView) find(mine, R.id.my_xrv), R.id.item_my_cook_title, 6).get(0), R.id.item_my_cook_title));
    }

    @Test
    public void draftsBoxListsRecipeAndPostDraftsAndATapGoesOnEditing() {
        login("13800000001", "123456");
        FragmentActivity box = start(BoxActivity.class);
        RecyclerView recipes = (RecyclerView) fragment(box, CookBoxFragment.class).findViewById(R.id.cook_xrv);
        RecyclerView posts = (RecyclerView) fragment(box, ShineBoxFragment.class).findViewById(R.id.shine_xrv);
        assertEquals(Arrays.asList("桂花糖藕"), texts(recipes, R.id.item_my_cook_title, 1));
        View post = rows(posts, R.id.item_my_shine_title, 1).get(0);
        assertTrue(text(post, R.id.item_my_shine_title).contains("烤箱预热很重要"));

        // The post is tapped first because getNextStartedActivity takes each started intent off
        // the queue, so the check after the recipe tap sees only the editor's intent.
        post.performClick();
        Intent note = shadowOf(box).getNextStartedActivity();
        assertEquals(UploadNoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("15", note.getExtras().getString("ids"));
        rows(recipes, R.id.item_my_cook_title, 1).get(0).performClick();
        Intent editor = shadowOf(box).getNextStartedActivity();
        assertEquals(Upload2Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("17", editor.getExtras().getString("ids"));
    }

    @Test
    public void aDraftIsEditedSavedAndPublished() {
        login("13800000001", "123456");
        useGallery(1);
        Activity editor = start(Upload2Activity.class, new Intent().putExtras(ids("17")));
        waitForText(editor, R.id.upload2_cook_name, "桂花糖藕");
        assertEquals("莲藕", text(row(editor, R.id.upload2_lead_lv, 0), R.id.item_add_food));
        click(editor, R.id.upload2_add_step);
        assertEquals("2", text(row(editor, R.id.upload2_step_lv, 1), R.id.item_cook_step_num));
        step(editor, 1).setText("蒸熟后切片，淋上桂花糖浆。");
        click(editor, R.id.upload2_cover);
        pickPhoto(editor);
        // The editor's right title button saves the recipe without publishing it.
        rightButton(editor, R.id.upload2_title).performClick();
        waitForToast("保存成功");
        assertEquals("draft", recipe(17).get("status").getAsString());
        assertEquals(2, recipe(17).getAsJsonArray("steps").size());
        click(editor, R.id.upload2_upload);
        waitForToast("上传成功");

        JsonObject published = recipe(17);
        assertEquals("published", published.get("status").getAsString());
        assertEquals(2, published.getAsJsonArray("steps").size());
        assertEquals("蒸熟后切片，淋上桂花糖浆。", published.getAsJsonArray("steps").get(1).getAsJsonObject().get("description").getAsString());
        assertEquals("[6]", published.get("tagIds").toString());
    }

    @Test
    public void editingARecipeNumbersANewStepAfterTheLoadedOnes() {
        login("13800000001", "123456");
        Activity editor = start(Upload2Activity.class, new Intent().putExtras(ids("1")));
        waitForText(editor, R.id.upload2_cook_name, "红烧肉");
        click(editor, R.id.upload2_add_step);
        assertEquals("4", text(row(editor, R.id.upload2_step_lv, 3), R.id.item_cook_step_num));
    }

    /** A tag page whose view is made again (as a pager or the back stack does) loads its chips again. */
    @Test
    public void tagPageMadeAgainLoadsItsChips() {
        // The return value of chip is ignored: the call throws AssertionError if the chip is
        // missing, so it serves as the check both before the detach and after the reattach.
        FragmentActivity tags = start(UploadTagActivity.class);
        chip(tags, 0, "川菜");
        Fragment page = tags.getSupportFragmentManager().getFragments().get(0);
        // commitNow applies the detach and the attach at once, so the page's view is really torn
        // down and made again before settle lets its reload finish.
        tags.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        tags.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        settle();
        chip(tags, 0, "川菜");
    }

    /** An edited recipe that failed to load has no rows, and its add and edit buttons add none. */
    @Test
    public void aRecipeThatFailedToLoadTakesNoRowClicks() {
        login("13800000001", "123456");
        // The recipe load is made to fail with a network error, so the editor has no recipe rows
        // to work on.
        failing("editMenuFood", true);
        Activity editor = start(Upload2Activity.class, new Intent().putExtras(ids("1")));
        waitForToast("网络异常，请稍后再试");
        // Each add and edit button is tapped once, and the step list must still have no children
        // afterwards.
        for (int button : new int[]{R.id.upload2_add_lead, R.id.upload2_lead_edit, R.id.upload2_add_accessory,
                R.id.upload2_accessory_edit, R.id.upload2_add_step}) {
            click(editor, button);
        }
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.upload2_step_lv)).getChildCount());
    }

    @Test
    public void aTagPickerThatFailedToLoadReturnsNoTags() {
        // The tag list load fails, and confirming must still close the picker and return an empty
        // list rather than a missing one.
        failing("cookList", true);
        Activity tags = start(UploadTagActivity.class);
        waitForToast("网络错误");
        rightButton(tags, R.id.cook_title).performClick();
        assertTrue(tags.isFinishing());
        assertEquals(new ArrayList<String>(), shadowOf(tags).getResultIntent().getStringArrayListExtra("tag"));
    }

    /** The extras the first step hands to the second. */
    private static Bundle firstStep() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "桂花山药");
        bundle.putStringArrayList("tag", new ArrayList<>(Arrays.asList("甜品")));
        bundle.putFloat("rating", 3);
        bundle.putInt("ready", 20);
        bundle.putInt("doing", 30);
        return bundle;
    }

    /** The chip of a tag on the page of a category in the tag picker. */
    private View chip(FragmentActivity tags, int page, String tag) {
        for (Fragment f : tags.getSupportFragmentManager().getFragments()) {
            if (f instanceof TagFragment && f.getArguments().getInt("position") == page) {
                return row((RecyclerView) f.getView().findViewById(R.id.cook_xrv), R.id.item_tag, tag);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** Picks hours and minutes in the time picker that the row opens. */
    private void pickTime(Activity form, int row, int hours, int minutes) {
        click(form, row);
        Dialog picker = dialog();
        List<NumberPicker> columns = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), columns);
        columns.get(0).setValue(hours);
        columns.get(1).setValue(minutes);
        clickInDialog("确定");
    }

    /**
     * Walks the view tree depth-first and adds every NumberPicker it finds, in child order,
     * without searching inside a picker itself.
     */
    private static void collect(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The picker stand-in returns the gallery's image; the screen uploads it. */
    private void pickPhoto(Activity editor) {
        // The toast log is reset before and after the pick because a published recipe shows the
        // same 上传成功 text. Without the first reset, an earlier toast could satisfy the wait;
        // without the second, a later wait for the recipe upload could pass early.
        ShadowToast.reset();
        Activity picker = follow(editor);
        returnResult(editor, picker);
        waitForToast("上传成功");
        ShadowToast.reset();
    }

    /**
     * getChildAt counts only the children the list currently holds, so it returns null past the
     * last one.
     */
    private static View row(Activity editor, int list, int index) {
        return ((ViewGroup) editor.findViewById(list)).getChildAt(index);
    }

    /**
     * Looks the row up again for each field and writes the name and the amount into that row's two
     * EditTexts.
     */
    private static void fill(Activity editor, int list, int index, int nameId, String name, int amountId, String amount) {
        ((EditText) row(editor, list, index).findViewById(nameId)).setText(name);
        ((EditText) row(editor, list, index).findViewById(amountId)).setText(amount);
    }

    /**
     * Returns the description field of the step row at the given index.
     */
    private static EditText step(Activity editor, int index) {
        return (EditText) row(editor, R.id.upload2_step_lv, index).findViewById(R.id.item_cook_step_details);
    }
}
