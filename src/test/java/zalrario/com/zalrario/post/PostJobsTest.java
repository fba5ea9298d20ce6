/*
 * Drives each post job end to end through the app's screens, then checks both what the screens
 * show and what the server's in-memory database holds. Each test optionally logs in, opens a
 * screen, and polls with waitFor-style helpers until the asynchronous answers arrive. Lists are
 * read through the PostCase helpers: rows leaves out the XRecyclerView footer, and boundRow binds
 * a fresh holder so its views and click listeners match what the list would show. Started screens
 * are either checked as intents or followed into live activities and driven further.
 */
package zalrario.com.zalrario.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.Callable;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.BoxActivity;
import zalrario.com.zalrario.activity.MessageListActivity;
import zalrario.com.zalrario.activity.MyShineActivity;
import zalrario.com.zalrario.activity.NearPersonActivity;
import zalrario.com.zalrario.activity.PhotoActivity;
import zalrario.com.zalrario.activity.SearchActivity;
import zalrario.com.zalrario.activity.ShineDetailsActivity;
import zalrario.com.zalrario.activity.TalkActivity;
import zalrario.com.zalrario.activity.UpLoadActivity;
import zalrario.com.zalrario.activity.UploadNoteActivity;
import zalrario.com.zalrario.fragment.NoteKnowFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post (晒好物) jobs, each through the app's own screens against the backend replacement. */
public class PostJobsTest extends PostCase {

    /**
     * Logs in with the third test account and checks a first check-in: the label changes to the
     * checked-in text, the popup reports five gold, and row 3 of users holds 5 points, so the
     * reward reaches the database as well as the popup.
     */
    @Test
    public void findTabChecksInForGold() {
        login("13800000003", "123456");
        FragmentActivity main = openTab(R.id.main_tab_find);
        waitForText(main, R.id.find_qd, "签到送金币");
        click(main, R.id.find_qd_layout);
        waitForText(main, R.id.find_qd, "您今天已签到");
        View pop = popupContent();
        assertEquals("今日获得5金币", text(pop, R.id.pop_qd_gold));
        assertEquals(5, server.db.byId("users", 3).get("points").getAsInt());
    }

    /**
     * Each click is checked only through the intent it starts; none of those activities is built.
     * The search intent carries type "food". The note intent carries isEdit false, which the
     * assertion can tell apart from the default of true given to getBooleanExtra.
     */
    @Test
    public void findTabOpensSearchMessagesAndThePublishMenu() {
        login("13800000001", "123456");
        FragmentActivity main = openTab(R.id.main_tab_find);
        click(main, R.id.find_search_layout);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("food", search.getStringExtra("type"));
        click(main, R.id.find_message);
        assertEquals(MessageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The publish menu is a popup, so it is opened again before each of its two entries is
        // clicked.
        click(main, R.id.home_show_pop);
        popupContent().findViewById(R.id.pop_good_shop).performClick();
        Intent note = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadNoteActivity.class.getName(), note.getComponent().getClassName());
        assertFalse(note.getBooleanExtra("isEdit", true));
        click(main, R.id.home_show_pop);
        popupContent().findViewById(R.id.pop_upload).performClick();
        assertEquals(UpLoadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs without a login. The first page holds 10 rows, and scrolling far down asks for the next
     * one. Reaching 14 rows means a second page of 4. Row 0 opens the details with ids "14", the
     * newest post.
     */
    @Test
    public void feedShowsThePostsNewestFirstAndLoadsMore() {
        FragmentActivity main = openTab(R.id.main_tab_find);
        final RecyclerView feed = openFeed(main);
        assertEquals(10, rows(feed));
        assertEquals("冷冻肉类的正确解冻方法", text(boundRow(feed, 0), R.id.item_shine_title));
        assertEquals("小厨娘", text(boundRow(feed, 0), R.id.item_shine_name));
        feed.scrollBy(0, 100000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(feed) == 14;
            }
        });
        // boundRow binds a fresh holder, so this click runs the adapter's own listener even though
        // the row is not on screen.
        boundRow(feed, 0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ShineDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("14", details.getStringExtra("ids"));
    }

    /**
     * Clicks the first cell of row 2's image grid. The viewer reports 3 images in all, and moving
     * the pager to page index 2 shows "3", so the number shown is the page index plus one.
     */
    @Test
    public void feedImageOpensTheViewerThatSwipesThroughThePostsImages() {
        FragmentActivity main = openTab(R.id.main_tab_find);
        RecyclerView feed = openFeed(main);
        GridView images = boundRow(feed, 2).findViewById(R.id.item_shine_gv);
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        Activity photo = follow(main);
        assertEquals(PhotoActivity.class, photo.getClass());
        assertEquals("3", text(photo, R.id.photo_size));
        ViewPager pager = photo.findViewById(R.id.photo_vp);
        pager.setCurrentItem(2);
        assertEquals("3", text(photo, R.id.photo_number));
    }

    /**
     * Row 1 is post 13, as the saved like and comment rows with targetId 13 show.
     */
    @Test
    public void feedLikesFollowsAndCommentsOnAPost() {
        login("13800000001", "123456");
        FragmentActivity main = openTab(R.id.main_tab_find);
        RecyclerView feed = openFeed(main);
        final View post = boundRow(feed, 1);
        assertEquals("家里常备的调味料", text(post, R.id.item_shine_title));
        // The follow label fills in asynchronously. Waiting for "已关注" first means the later click
        // starts from a followed author, so it must unfollow, which the wait for follows(1, 2) to
        // turn false checks.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已关注".equals(text(post, R.id.item_shine_focus));
            }
        });

        post.findViewById(R.id.item_shine_zan).performClick();
        waitForToast("点赞成功");
        assertEquals(1, count("likes", "type", "menu_show", "targetId", "13"));

        settle();
        post.findViewById(R.id.item_shine_focus).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !follows(1, 2);
            }
        });

        // The comment screen is followed into a live activity and sent from its title bar's right
        // button, after which exactly one comment row with targetId 13 exists.
        post.findViewById(R.id.item_shine_talk).performClick();
        final Activity talk = follow(main);
        assertEquals(TalkActivity.class, talk.getClass());
        ((EditText) talk.findViewById(R.id.talk_talk)).setText("看着就好吃");
        rightButton(talk, R.id.talk_title).performClick();
        waitForToast("评论成功");
        assertEquals(1, count("comments", "type", "menu_show", "targetId", "13"));
    }

    /**
     * Opens post 1's details directly. Its content, one like, no comments and three entries in the
     * content list must show before anything is clicked.
     */
    @Test
    public void detailsShowThePostAndItsCommentsAndReply() {
        login("13800000002", "123456");
        Intent intent = new Intent().putExtra("ids", "1");
        final ShineDetailsActivity details = start(ShineDetailsActivity.class, intent);
        final View root = details.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "米粒饱满，煮出来的饭有淡淡的清香，配什么菜都好吃。".equals(text(root, R.id.shine_details_content));
            }
        });
        assertEquals("1", text(root, R.id.shine_details_like_number));
        assertEquals("0", text(root, R.id.shine_details_talk_number));
        assertEquals(3, ((ListView) details.findViewById(R.id.shine_details_content_lv)).getAdapter().getCount());

        click(details, R.id.shine_details_talk_to);
        Activity talk = follow(details);
        ((EditText) talk.findViewById(R.id.talk_talk)).setText("大米在哪买的？");
        rightButton(talk, R.id.talk_title).performClick();
        waitForToast("评论成功");

        // The new comment is not checked on the first screen. A second details activity is started
        // with the same intent, so the comment must come from a fresh load.
        final ShineDetailsActivity again = start(ShineDetailsActivity.class, intent);
        ListView comments = again.findViewById(R.id.shine_details_talk_lv);
        waitForCount(comments, 1);
        View comment = comments.getAdapter().getView(0, null, comments);
        assertEquals("大米在哪买的？", text(comment, R.id.item_talk_content));
        // Tapping the comment opens a reply screen. The reply is saved as the second comment on
        // target 1, and as the latest row it carries a positive fatherId.
        comment.findViewById(R.id.item_talk).performClick();
        Activity reply = follow(again);
        ((EditText) reply.findViewById(R.id.talk_talk)).setText("商城里买的");
        rightButton(reply, R.id.talk_title).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count("comments", "type", "menu_show", "targetId", "1") == 2;
            }
        });
        JsonObject saved = lastRow("comments");
        assertEquals("menu_show", saved.get("type").getAsString());
        assertEquals(1, saved.get("targetId").getAsInt());
        assertTrue(saved.get("fatherId").getAsInt() > 0);

        // Clicking shine_details_img starts NearPersonActivity with ids "1".
        click(again, R.id.shine_details_img);
        Intent author = shadowOf(again).getNextStartedActivity();
        assertEquals(NearPersonActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1", author.getStringExtra("ids"));
    }

    /**
     * The add-picture cell opens the picker, and its result is handed back to the note. "上传成功"
     * must appear before anything is published, so the image uploads on its own first. Clicking
     * product row 2 of the three bought products gives productIds [12]. The saved bigimage path
     * containing "/files/" ties the stored image to that upload.
     */
    @Test
    public void uploadNotePublishesAPostWithAnImageAndABoughtProduct() {
        login("13800000001", "123456");
        useGallery(1);
        final UploadNoteActivity upload = start(UploadNoteActivity.class, new Intent().putExtra("isEdit", false));
        ListView products = upload.findViewById(R.id.note_cook_list);
        waitForCount(products, 3);
        GridView grid = upload.findViewById(R.id.note_gv);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_add_pic).performClick();
        returnResult(upload, follow(upload));
        waitForToast("上传成功");
        ((EditText) upload.findViewById(R.id.note_title)).setText("新买的菜籽油");
        ((EditText) upload.findViewById(R.id.note_content)).setText("炒菜很香");
        products.performItemClick(null, 2, 0);
        products.getAdapter().getView(2, null, products);
        click(upload, R.id.note_upload);
        waitForToast("发布成功");
        assertTrue(upload.isFinishing());
        JsonObject post = lastRow("posts");
        assertEquals("published", post.get("status").getAsString());
        assertEquals("新买的菜籽油", post.get("title").getAsString());
        assertEquals(1, post.getAsJsonArray("images").size());
        assertTrue(post.getAsJsonArray("images").get(0).getAsJsonObject().get("bigimage").getAsString().contains("/files/"));
        assertEquals("[12]", post.getAsJsonArray("productIds").toString());
    }

    /**
     * Saving through the title bar's right button stores the post with status "draft" instead of
     * publishing it.
     */
    @Test
    public void uploadNoteSavesADraftAndPublishesItAfterEditing() {
        login("13800000001", "123456");
        UploadNoteActivity upload = start(UploadNoteActivity.class, new Intent().putExtra("isEdit", false));
        ((EditText) upload.findViewById(R.id.note_title)).setText("草稿一篇");
        rightButton(upload, R.id.upload_note_title).performClick();
        waitForToast("已保存到草稿箱");
        final JsonObject draft = lastRow("posts");
        assertEquals("draft", draft.get("status").getAsString());

        // The draft box (草稿箱) lists the drafts, newest first; a tap goes on editing one.
        BoxActivity box = start(BoxActivity.class);
        // Two drafts are expected: this one and one already in the seed data. Row 0 is the new
        // one, as the ids extra on the edit screen matches its id.
        final RecyclerView drafts = openDrafts(box, 2);
        boundRow(drafts, 0).performClick();
        final Activity edit = follow(box);
        assertEquals(UploadNoteActivity.class, edit.getClass());
        assertEquals(draft.get("id").getAsString(), edit.getIntent().getStringExtra("ids"));
        // The edit screen fills its title only after the draft loads, and its view may not exist
        // yet, hence the null guard.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                EditText title = edit.findViewById(R.id.note_title);
                return title != null && "草稿一篇".equals(title.getText().toString());
            }
        });
        ((EditText) edit.findViewById(R.id.note_content)).setText("补上了内容");
        // The checks below read the row fetched before the edit and expect it to show the
        // published status and the new content.
        click(edit, R.id.note_upload);
        waitForToast("发布成功");
        assertEquals("published", draft.get("status").getAsString());
        assertEquals("补上了内容", draft.get("content").getAsString());
    }

    /**
     * The knowledge tab swaps in a NoteKnowFragment whose fields live in that fragment's view. The
     * view is therefore found by scanning the fragment manager after the looper idles. If no such
     * fragment is found, know stays null and the lookups below throw. The saved post has type "1"
     * and memberId 2.
     */
    @Test
    public void uploadNotePublishesAKnowledgeNote() {
        login("13800000002", "123456");
        UploadNoteActivity upload = start(UploadNoteActivity.class, new Intent().putExtra("isEdit", false));
        click(upload, R.id.upload_know);
        shadowOf(Looper.getMainLooper()).idle();
        View know = null;
        for (Fragment f : upload.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoteKnowFragment) {
                know = f.getView();
            }
        }
        ((EditText) know.findViewById(R.id.note_title)).setText("葱花保存法");
        ((EditText) know.findViewById(R.id.note_content)).setText("切好后铺平冷冻，随用随取。");
        know.findViewById(R.id.note_upload).performClick();
        waitForToast("发布成功");
        JsonObject post = lastRow("posts");
        assertEquals("1", post.get("type").getAsString());
        assertEquals(2, post.get("memberId").getAsInt());
    }

    /**
     * User 1's list holds six published posts. The first row shows the knowledge post, and
     * clicking it opens the details with ids "14".
     */
    @Test
    public void myShineListsTheUsersPublishedPosts() {
        login("13800000001", "123456");
        MyShineActivity mine = start(MyShineActivity.class);
        final RecyclerView list = mine.findViewById(R.id.my_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) > 0;
            }
        });
        assertEquals(6, rows(list));
        assertEquals("知识帖提前一晚放到冷藏室慢慢解冻，肉质不容易变柴，也更卫生。", text(boundRow(list, 0), R.id.item_my_shine_title));
        boundRow(list, 0).performClick();
        Intent details = shadowOf(mine).getNextStartedActivity();
        assertEquals(ShineDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("14", details.getStringExtra("ids"));
    }
}
