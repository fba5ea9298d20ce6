/*
 * Drives the app's nearby, profile, follow, fans, message and notice screens under Robolectric
 * against the backend replacement, whose `server.db` tables the tests both seed beforehand and
 * read afterwards to check what the app sent. A typical test logs in as user 1 where it needs to,
 * starts a screen or tab, waits for the server's answer to be rendered, acts through clicks or
 * scroll gestures, then checks the views and the server's state. The private helpers at the end
 * lay lists out in a fixed frame (`rows`, `scrollToEnd`, `pullDown`), drive a list through failed
 * and retried pages and refreshes, check each shown row's follow label, and swap a backend
 * endpoint by reflection. `MyApp.msgCount` is static and outlives a single test, so the test that
 * reads it sets it first.
 */
package zalrario.com.zalrario.near;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.ChatActivity;
import zalrario.com.zalrario.activity.MessageListActivity;
import zalrario.com.zalrario.activity.MyFansActivity;
import zalrario.com.zalrario.activity.MyFocusActivity;
import zalrario.com.zalrario.activity.NearPersonActivity;
import zalrario.com.zalrario.activity.NearShopActivity;
import zalrario.com.zalrario.activity.NoticeActivity;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.fragment.NearFragment;
import zalrario.com.zalrario.service.MsgNumberService;
import zalrario.com.zalrario.route.RouteActivity;
import zalrario.server.BackendServer;
import zalrario.server.Req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nearby, people and message jobs, each through the app's own screens against the backend replacement. */
public class NearJobsTest extends AppCase {

    @Test
    public void nearTabShowsTheAddressAndUploadsThePosition() {
        // Logging in as user 1 makes the position upload land on that user's row, which is read
        // back below as `users` id 1.
        login("13800000001", "123456");
        Activity main = openTab(R.id.main_tab_near);
        waitForText(main, R.id.new_location, "上海市黄浦区人民大道");
        // The timer's first upload follows five seconds after the tab opens.
        final JsonObject user = server.db.byId("users", 1);
        // Polled rather than asserted once because the upload comes from a timer; the `==`
        // comparison needs the stored latitude to equal the literal exactly.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return user.get("lat").getAsDouble() == 31.2304;
            }
        });
        // A delta of 0 requires the stored longitude to equal the literal exactly; it is read only
        // once the latitude wait has passed.
        assertEquals(121.4737, user.get("lon").getAsDouble(), 0);
    }

    @Test
    public void nearShopsAreListedNearestFirstWithTheirRoute() {
        // Runs without a login, so the shop list and both store screens must work for a user who
        // is not signed in.
        final Activity main = openTab(R.id.main_tab_near);
        // `rows` waits until at least one row holding a shop name is laid out, so the assertions
        // below read the server's answer, not an empty list.
        List<View> rows = rows(main, R.id.near_shop_xrv, R.id.item_near_shop_name);
        assertEquals("鲜厨生鲜超市(人民广场店)", text(rows.get(0), R.id.item_near_shop_name));
        // The distance is shown with two decimals and a unit suffix.
        assertEquals("距离217.00米", text(rows.get(0), R.id.item_near_shop_far));
        assertEquals("禾味粮油食品店", text(rows.get(1), R.id.item_near_shop_name));

        // Tapping the row's route button, not the row itself, records an intent for
        // `RouteActivity`; the shadow only records it, so it is started by hand below.
        rows.get(0).findViewById(R.id.item_new_way).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        // The store position travels as a `LatLonPoint` parcelable under the key `store`; the 1e-9
        // delta allows only for the double round trip.
        LatLonPoint store = route.getExtras().getParcelable("store");
        assertEquals(31.232, store.getLatitude(), 1e-9);
        assertEquals(121.475, store.getLongitude(), 1e-9);
        // Starting the recorded intent checks that the route screen can be built from exactly
        // these extras.
        assertRoomBelow(start(RouteActivity.class, route).findViewById(R.id.route_title));

        // The row body opens the shop screen; the extra `ids` holds the store id as a string, "4"
        // for the second-nearest store.
        rows.get(1).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(NearShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("4", shop.getExtras().getString("ids"));
    }

    @Test
    public void nearShopShowsItsProductsAndDetails() {
        // Opens store 2 directly, with the same `ids` extra that the near list puts in its intent.
        final Activity shop = start(NearShopActivity.class, new Intent().putExtras(ids("2")));
        List<View> rows = rows(shop, R.id.near_shop_xrv, R.id.item_mall_hot_name);
        // The store's first product in the shop's table.
        JsonObject product = server.db.find("products", "storeId", "2");
        assertEquals(product.get("name").getAsString(), text(rows.get(0), R.id.item_mall_hot_name));
        assertEquals(product.get("price").getAsString(), text(rows.get(0), R.id.item_mall_hot_money));
        // The phone is waited for; the address and name are read only after it shows.
        waitForText(shop, R.id.shop_phone, "电话：021-63501001");
        assertEquals("地址：上海市黄浦区西藏中路268号", text(shop, R.id.shop_address));
        assertEquals("鲜厨生鲜超市(人民广场店)", text(shop, R.id.near_shop_name));
    }

    @Test
    public void aStoresProductsRefreshAgainAfterARefusedRefresh() {
        Activity shop = start(NearShopActivity.class, new Intent().putExtras(ids("2")));
        final RecyclerView list = (RecyclerView) shop.findViewById(R.id.near_shop_xrv);
        // Waiting for the first row ensures the first load is finished, so the pull below is a
        // refresh of data already on screen.
        row(list, 0);
        // Renaming the product on the server gives a value that only a fresh answer can show.
        server.db.find("products", "storeId", "2").addProperty("name", "当季新品");
        // The `false` argument is the refusal kind of failure, the one `pagesAndRefreshesRecover`
        // tries before the network kind.
        failsThenWorks("getStoreProductInfo", false, new Runnable() {
            public void run() {
                pullDown(list);
            }
        });
        // The new name appears only if a later refresh still runs after the refused one.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "当季新品".equals(text(row(list, 0), R.id.item_mall_hot_name));
            }
        });
    }

    @Test
    public void profileSendsAFirstMessage() {
        login("13800000001", "123456");
        final Activity person = start(NearPersonActivity.class, new Intent().putExtras(ids("2")));
        // With the seed data, user 2 has one fan (user 1) and follows no one.
        waitForText(person, R.id.near_person_fans, "粉丝1");
        assertEquals("关注0", text(person, R.id.near_person_focus));

        // The title bar's right button opens a chat; `follow(person)` yields the screen that tap
        // started.
        rightButton(person, R.id.near_person_title).performClick();
        Activity chat = follow(person);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你的红烧肉教程很棒");
        click(chat, R.id.btn_send);
        waitForToast("私信成功~");
        // The newest `messages` row must name user 1 as sender, the profile's user 2 as receiver,
        // and store the typed text as the title of a first message.
        JsonObject sent = lastRow("messages");
        assertEquals(1, sent.get("senderId").getAsInt());
        assertEquals(2, sent.get("receiverId").getAsInt());
        assertEquals("你的红烧肉教程很棒", sent.get("title").getAsString());
    }

    @Test
    public void messageListOpensAConversationThatIsReadAndAnswered() {
        login("13800000001", "123456");
        Activity list = start(MessageListActivity.class);
        // The rows come back sorted by adapter position, so index 7 is the eighth conversation in
        // list order.
        List<View> rows = rows(list, R.id.my_xrv, R.id.item_message_title);
        assertEquals("谢谢你的点赞", text(rows.get(0), R.id.item_message_title));
        assertEquals("甜品控", text(rows.get(0), R.id.item_message_name));
        assertEquals("马卡龙为什么会裂", text(rows.get(7), R.id.item_message_title));

        rows.get(7).performClick();
        final Activity chat = follow(list);
        assertEquals("甜品控", title(chat, R.id.chat_title));
        RecyclerView lines = (RecyclerView) chat.findViewById(R.id.listview);
        // The chat's list must reach two items before the title check.
        waitForCount(lines, 2);
        assertEquals("马卡龙为什么会裂", text(chat, R.id.message_title));
        // `unread(1)` counts, across every message, the replies to user 1 not yet marked read; one
        // is still unread after this conversation is opened.
        assertEquals(1, unread(1));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("蛋白打发过度了");
        click(chat, R.id.btn_send);
        waitForCount(lines, 3);
        // Once the answer is sent the chat list holds three items, and user 3 then has exactly one
        // unread reply.
        assertEquals(1, unread(3));
    }

    @Test
    public void nearPeopleAreListedAndFollowed() {
        login("13800000001", "123456");
        final Activity main = openTab(R.id.main_tab_near);
        final List<View> rows = rows(main, R.id.near_person_xrv, R.id.item_near_person_name);
        // Index 0 is skipped; user 2 is at row 1 and user 3 at row 2.
        assertEquals("老王做饭", text(rows.get(1), R.id.item_near_person_name));
        assertEquals("甜品控", text(rows.get(2), R.id.item_near_person_name));
        // The label is filled by a separate follow-state answer after the row is bound, so it is
        // polled; in the seed data user 1 already follows user 2.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已关注".equals(text(rows.get(1), R.id.item_near_person_focus));
            }
        });
        // Each row asks whether it is followed; the tap waits for every answer.
        settle();
        // Follows user 3 from the row's button; the label and the server's `follows` table must
        // both change.
        rows.get(2).findViewById(R.id.item_near_person_focus).performClick();
        waitForToast("关注成功");
        assertEquals("已关注", text(rows.get(2), R.id.item_near_person_focus));
        assertTrue(follows(1, 3));

        // The row body opens user 3's profile with `ids` set to "3".
        rows.get(2).performClick();
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(NearPersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("3", person.getExtras().getString("ids"));
    }

    @Test
    public void profileShowsTheRecipesAndFollows() {
        login("13800000001", "123456");
        final Activity person = start(NearPersonActivity.class, new Intent().putExtras(ids("3")));
        // Waiting for the follow label means the follow-state answer for user 3 has arrived, so
        // the counts below are read from a loaded screen.
        waitForText(person, R.id.near_person_to_focus, "+关注");
        assertEquals("甜品控", title(person, R.id.near_person_title));
        // User 3 has no fans yet and follows one person.
        assertEquals("粉丝0", text(person, R.id.near_person_fans));
        assertEquals("关注1", text(person, R.id.near_person_focus));
        List<String> recipes = new ArrayList<>();
        // Titles are gathered into a list so that a failing assertion prints every title shown.
        for (View row : rows(person, R.id.person_cook_xrv, R.id.item_my_cook_title)) {
            recipes.add(text(row, R.id.item_my_cook_title));
        }
        assertTrue(recipes.toString(), recipes.contains("白切鸡"));
        // The posts tab: the person's three published posts.
        assertEquals(3, rows(person, R.id.person_shine_xrv, R.id.item_my_shine_title).size());

        // The same button toggles: the first tap follows and the second unfollows, and the server
        // is checked after each.
        click(person, R.id.near_person_to_focus);
        waitForText(person, R.id.near_person_to_focus, "已关注");
        assertTrue(follows(1, 3));
        click(person, R.id.near_person_to_focus);
        waitForText(person, R.id.near_person_to_focus, "+关注");
        assertFalse(follows(1, 3));
    }

    @Test
    public void fansAreFollowedBackAndOpened() {
        login("13800000001", "123456");
        final Activity fans = start(MyFansActivity.class);
        final List<View> rows = rows(fans, R.id.my_xrv, R.id.item_my_fans_name);
        // Only user 3 follows user 1 in the seed data, so there is exactly one fan row.
        assertEquals(1, rows.size());
        assertEquals("甜品控", text(rows.get(0), R.id.item_my_fans_name));
        // The fan row's button starts as a follow offer because user 1 does not follow user 3.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "+关注".equals(text(rows.get(0), R.id.item_my_fans_fans));
            }
        });

        // Pending follow-state answers are let in first, so a late one cannot overwrite the label
        // the tap produces.
        settle();
        rows.get(0).findViewById(R.id.item_my_fans_fans).performClick();
        // The rows are looked up again on every poll because the list may rebind or replace row
        // views after the follow, leaving the old reference stale.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已关注".equals(text(rows(fans, R.id.my_xrv, R.id.item_my_fans_name).get(0), R.id.item_my_fans_fans));
            }
        });
        assertTrue(follows(1, 3));

        // The row body opens the fan's profile with `ids` set to "3".
        rows(fans, R.id.my_xrv, R.id.item_my_fans_name).get(0).performClick();
        Intent person = shadowOf(fans).getNextStartedActivity();
        assertEquals(NearPersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("3", person.getExtras().getString("ids"));
    }

    @Test
    public void followedPeopleAreUnfollowed() {
        login("13800000001", "123456");
        Activity focus = start(MyFocusActivity.class);
        List<View> rows = rows(focus, R.id.my_xrv, R.id.item_my_focus_name);
        // User 1 follows only user 2 in the seed data.
        assertEquals(1, rows.size());
        assertEquals("老王做饭", text(rows.get(0), R.id.item_my_focus_name));

        // On this screen the row's button unfollows; success resets the label to a follow offer
        // and removes the 1→2 follow on the server.
        rows.get(0).findViewById(R.id.item_my_focus_focus).performClick();
        waitForToast("取消成功");
        assertEquals("+关注", text(rows.get(0), R.id.item_my_focus_focus));
        assertFalse(follows(1, 2));

        rows.get(0).performClick();
        Intent person = shadowOf(focus).getNextStartedActivity();
        assertEquals(NearPersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("2", person.getExtras().getString("ids"));
    }

    @Test
    public void unreadCountFallsWhenAConversationIsRead() {
        login("13800000001", "123456");
        // `msgCount` is static and keeps its value from earlier tests, so it is reset before the
        // service runs.
        MyApp.msgCount = 0;
        // Creates and starts the service, which then polls the unread count on its own.
        Robolectric.setupService(MsgNumberService.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MyApp.msgCount == 3;
            }
        });
        // Opens an existing conversation (`new` false) with message id "4"; the first argument
        // supplies the bundle's other key.
        Bundle bundle = ids("甜品控");
        bundle.putBoolean("new", false);
        bundle.putString("message", "4");
        final Activity chat = start(ChatActivity.class, new Intent().putExtras(bundle));
        waitForText(chat, R.id.message_title, "马卡龙为什么会裂");
        // The service asks again every 30 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count falling from 3 to 1 means that opening conversation 4 marked its two
                // unread replies as read.
                return MyApp.msgCount == 1;
            }
        });
    }

    @Test
    public void noticesAreListedLatestFirst() {
        Activity notice = start(NoticeActivity.class);
        // Runs without a login; the notice list is a plain `ListView`, so its adapter is polled
        // until the answer is in.
        final ListView list = (ListView) notice.findViewById(R.id.notice_lv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // Builds the first row from the adapter, without relying on the list's own layout; it must
        // be the latest notice.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("元旦期间配送时间调整通知", text(first, R.id.item_notice_title));
        assertEquals("2026-12-16", text(first, R.id.item_notice_time));
    }

    @Test
    public void paidRecipesOfALaterPageStillAskForCoins() {
        // Ten copies of one of user 3's recipes, each costing 5 coins and published, push that
        // user's recipes past one page.
        JsonObject model = server.db.find("recipes", "memberId", "3");
        for (int i = 0; i < 10; i++) {
            JsonObject recipe = model.deepCopy();
            recipe.addProperty("menuName", "付费菜谱" + i);
            recipe.addProperty("limitGold", 5);
            recipe.addProperty("status", "published");
            server.db.insert("recipes", recipe);
        }
        login("13800000001", "123456");
        final Activity person = start(NearPersonActivity.class, new Intent().putExtras(ids("3")));
        // The first page holds 10 rows; after the scroll all 15 must be present, so rows 10 to 14
        // can only have come from page 2.
        assertEquals(10, rows(person, R.id.person_cook_xrv, R.id.item_my_cook_title).size());
        scrollToEnd(person, R.id.person_cook_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(person, R.id.person_cook_xrv, R.id.item_my_cook_title).size() == 15;
            }
        });
        // Rows 10..14 came with the second page; one of them is a paid recipe.
        View paid = null;
        List<View> rows = rows(person, R.id.person_cook_xrv, R.id.item_my_cook_title);
        // Keeps the last paid row among those of the second page.
        for (View row : rows.subList(10, 15)) {
            if (text(row, R.id.item_my_cook_title).startsWith("付费菜谱")) {
                paid = row;
            }
        }
        paid.performClick();
        // A paid recipe starts no activity; it asks for coins in a dialog, which is then dismissed
        // with its cancel button.
        assertEquals(null, shadowOf(person).getNextStartedActivity());
        clickInDialog("取消");
    }

    @Test
    public void aRefreshOfThePostsStartsThePagesAgain() {
        // Nine copies plus user 3's three seed posts make 12 posts: a first page of 10 and a
        // second page of 2.
        JsonObject model = server.db.find("posts", "memberId", "3");
        for (int i = 0; i < 9; i++) {
            server.db.insert("posts", model.deepCopy());
        }
        final Activity person = start(NearPersonActivity.class, new Intent().putExtras(ids("3")));
        assertEquals(10, rows(person, R.id.person_shine_xrv, R.id.item_my_shine_title).size());
        scrollToEnd(person, R.id.person_shine_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(person, R.id.person_shine_xrv, R.id.item_my_shine_title).size() == 12;
            }
        });
        // The refresh must drop back to the first 10 rows.
        pullDown(person, R.id.person_shine_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(person, R.id.person_shine_xrv, R.id.item_my_shine_title).size() == 10;
            }
        });
        // The next page after a refresh is page 2 again.
        scrollToEnd(person, R.id.person_shine_xrv);
        // Reaching 12 again shows that the refresh reset the page counter: had it kept page 3, the
        // scroll would ask for an empty page and the list would stay at 10.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(person, R.id.person_shine_xrv, R.id.item_my_shine_title).size() == 12;
            }
        });
    }

    @Test
    public void nearPeopleRowsKeepTheirOwnFollowLabel() {
        // Nine more people make the list longer than the short frame used below, so scrolling
        // reuses row views.
        addNeighbours(9);
        login("13800000001", "123456");
        final Activity main = openTab(R.id.main_tab_near);
        final List<View> rows = rows(main, R.id.near_person_xrv, R.id.item_near_person_name);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已关注".equals(text(rows.get(1), R.id.item_near_person_focus));
            }
        });
        // Scrolled in a short frame step by step, the rows of the people above are used again for
        // those below; each shows its own person's label at once, and keeps it when the server's
        // late answers about the people shown before arrive.
        settle();
        // Delays follow-state answers so that they arrive only after their rows have been reused
        // for other people.
        slow("isAttended");
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.near_person_xrv);
        // A 400 px frame shows only a few rows, so each 100 px step binds new people into recycled
        // rows.
        layOut(list, 1080, 400);
        // Twelve steps of 100 px scroll 1200 px in total.
        for (int step = 0; step < 12; step++) {
            list.scrollBy(0, 100);
            // Checked at once after each step, before any late answer arrives: the label must be
            // correct from the moment a row is bound.
            assertTrue("step " + step, ownLabels(list, "老王做饭"));
            // Checked again once the delayed answers for the people shown before have landed.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ownLabels(list, "老王做饭");
                }
            });
        }
        settle();
        assertTrue(ownLabels(list, "老王做饭"));
    }

    @Test
    public void nearPeopleFollowLabelsShowTheServersAnswer() {
        addNeighbours(9);
        login("13800000001", "123456");
        final Activity main = openTab(R.id.main_tab_near);
        final List<View> rows = rows(main, R.id.near_person_xrv, R.id.item_near_person_name);
        settle();
        // A refused follow changes nothing: the label stays, and the next tap asks to follow again.
        failing("operateAttend", false);
        final View sweets = rows.get(2);
        sweets.findViewById(R.id.item_near_person_focus).performClick();
        settle();
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        assertEquals("+关注", text(sweets, R.id.item_near_person_focus));
        // Restores the normal endpoint before the next tap.
        mended("operateAttend");
        // The answer comes late; by then the row shows someone further down and keeps their label.
        slow("operateAttend");
        // This tap succeeds, but its answer is delayed; scrolling to the end meanwhile rebinds the
        // row view that showed user 3 to someone further down.
        sweets.findViewById(R.id.item_near_person_focus).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.near_person_xrv);
        layOut(list, 1080, 400);
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 100);
        }
        settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The follow is recorded on the server even though the row was reused before the answer
        // came.
        assertTrue(follows(1, 3));
        // The same view now holds another person and must keep that person's follow offer rather
        // than take the late answer for user 3.
        assertFalse("甜品控".equals(text(sweets, R.id.item_near_person_name)));
        assertEquals("+关注", text(sweets, R.id.item_near_person_focus));
        // Every row on screen is then checked, with users 2 and 3 counted as followed.
        assertTrue(ownLabels(list, "老王做饭", "甜品控"));
    }

    @Test
    public void nearPeopleRefreshAndPagesRecoverFromFailures() {
        addNeighbours(9);
        final Activity main = openTab(R.id.main_tab_near);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.near_person_xrv);
        // With nine neighbours the people list has 12 rows in all, two of them on the second page.
        pagesAndRefreshesRecover(list, "member", 12);
    }

    @Test
    public void nearShopsRefreshAndPagesRecoverFromFailures() {
        final Activity main = openTab(R.id.main_tab_near);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.near_shop_xrv);
        // The shop list is expected to have 12 rows in all as well.
        pagesAndRefreshesRecover(list, "store", 12);
    }

    @Test
    public void personRecipesAndPostsRecoverFromFailures() {
        JsonObject post = server.db.find("posts", "memberId", "3");
        JsonObject recipe = server.db.find("recipes", "memberId", "3");
        // Setting the status before copying makes all ten copies published as well.
        recipe.addProperty("status", "published");
        for (int i = 0; i < 10; i++) {
            server.db.insert("posts", post.deepCopy());
            server.db.insert("recipes", recipe.deepCopy());
        }
        Activity person = start(NearPersonActivity.class, new Intent().putExtras(ids("3")));
        // Recipes and posts are separate lists with their own endpoints, both tested against one
        // profile; the counts are the totals after their second pages.
        pagesAndRefreshesRecover((RecyclerView) person.findViewById(R.id.person_cook_xrv), "memberMenuFoods2", 15);
        pagesAndRefreshesRecover((RecyclerView) person.findViewById(R.id.person_shine_xrv), "getCurrentUserMenuShowList2", 13);
    }

    @Test
    public void personPostsLeftDuringARefreshStayQuiet() {
        // Built by hand so that the test itself controls when the screen is left.
        ActivityController<NearPersonActivity> person = Robolectric.buildActivity(NearPersonActivity.class,
                new Intent().putExtras(ids("3"))).setup();
        settle();
        RecyclerView list = (RecyclerView) person.get().findViewById(R.id.person_shine_xrv);
        // The count is one more than user 3's three posts, as every item count in this class adds
        // one to the data rows.
        waitForCount(list, 3 + 1);
        row(list, 0);
        // The user leaves while a refresh is on its way: its answer is dropped.
        slow("getCurrentUserMenuShowList2");
        ShadowToast.reset();
        pullDown(list);
        leaveQuietly(person);
    }

    @Test
    public void nearPeopleAreAskedForOncePerRefresh() {
        addNeighbours(9);
        // Built by hand so the activity can be paused, stopped and destroyed below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(main.get(), R.id.main_tab_near);
        RecyclerView people = (RecyclerView) main.get().findViewById(R.id.near_person_xrv);
        // 10 rows on the first page, then 12 after the next page, each plus one item.
        waitForCount(people, 10 + 1);
        loadMore(people);
        waitForCount(people, 12 + 1);
        // Minutes later the pages loaded are still there; the user refreshes both lists and leaves
        // before the position comes: nothing is asked then or later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        settle();
        assertEquals(12 + 1, people.getAdapter().getItemCount());
        RecyclerView shops = (RecyclerView) main.get().findViewById(R.id.near_shop_xrv);
        // Waits for the shop list's first row, so both lists are loaded before they are pulled.
        row(shops, 0);
        ShadowToast.reset();
        pullDown(people);
        pullDown(shops);
        // Destroys the activity before either refresh can be answered; six more minutes of clock
        // and no toast mean nothing answered reached the gone screen.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNearTabsUploadTimerGoesWithItsView() {
        MainActivity main = start(MainActivity.class);
        // Timer threads that already exist are recorded first, so only those started by the tab
        // are counted.
        Set<Thread> before = timers();
        click(main, R.id.main_tab_near);
        Fragment near = null;
        // Ends with the last `NearFragment` among the manager's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            near = f instanceof NearFragment ? f : near;
        }
        final Set<Thread> first = timers();
        first.removeAll(before);
        // Opening the tab starts exactly one `java.util.Timer` thread.
        assertEquals(1, first.size());
        // Detaching destroys the fragment's view; the timer thread must end with it.
        main.getSupportFragmentManager().beginTransaction().detach(near).commitNow();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !first.iterator().next().isAlive();
            }
        });
        // A view made again starts one timer of its own.
        main.getSupportFragmentManager().beginTransaction().attach(near).commitNow();
        settle();
        Set<Thread> now = timers();
        now.removeAll(before);
        assertEquals(1, now.size());
    }

    /** The live threads of java.util.Timer. */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        // Lists every live thread in the JVM; `Timer-` is the default name `java.util.Timer` gives
        // its thread, so other threads are filtered out.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /**
     * The list shows 10 rows and has all rows after its next page: a next page and a refresh
     * that fail (refused, then a network error) can each be tried again, and the page that failed
     * comes next.
     */
    private void pagesAndRefreshesRecover(final RecyclerView list, String method, int all) {
        // Every count adds one to the data rows; the first page must already be in.
        waitForCount(list, 10 + 1);
        // Round one uses a refused answer, round two a network error; each round fails a page and
        // then a refresh before they work.
        for (boolean network : new boolean[]{false, true}) {
            failsThenWorks(method, network, new Runnable() {
                public void run() {
                    loadMore(list);
                }
            });
            // A failed next page must be asked for again, so the list ends with every row, `all`.
            waitForCount(list, all + 1);
            failsThenWorks(method, network, new Runnable() {
                public void run() {
                    pullDown(list);
                }
            });
            // A failed refresh must end, so the next pull refreshes again and the list drops back
            // to the first 10 rows.
            waitForCount(list, 10 + 1);
        }
    }

    /** Whether each row shown has its person's follow label: 已关注 for the followed named. */
    private static boolean ownLabels(RecyclerView list, String... followed) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without a follow button, such as extra items, are skipped.
            if (row.findViewById(R.id.item_near_person_focus) != null) {
                // A row whose name is among `followed` must show the followed label, and any other
                // row the follow offer; one mismatch fails the whole check.
                boolean yes = Arrays.asList(followed).contains(text(row, R.id.item_near_person_name));
                if (!(yes ? "已关注" : "+关注").equals(text(row, R.id.item_near_person_focus))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void aRefreshOfThePeopleStartsThePagesAgain() {
        addNeighbours(9);
        final Activity main = openTab(R.id.main_tab_near);
        // Same checks as for posts: 12 people, 10 on the first page, 2 on the second.
        assertEquals(10, rows(main, R.id.near_person_xrv, R.id.item_near_person_name).size());
        scrollToEnd(main, R.id.near_person_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(main, R.id.near_person_xrv, R.id.item_near_person_name).size() == 12;
            }
        });
        pullDown(main, R.id.near_person_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(main, R.id.near_person_xrv, R.id.item_near_person_name).size() == 10;
            }
        });
        // Two more rows after the refresh show that the next page asked for is page 2 again.
        scrollToEnd(main, R.id.near_person_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(main, R.id.near_person_xrv, R.id.item_near_person_name).size() == 12;
            }
        });
    }

    @Test
    public void messagesAskForAFailedPageAgainAndRefreshAfterAFailure() {
        login("13800000001", "123456");
        Activity messages = start(MessageListActivity.class);
        // The first page holds 10 messages.
        assertEquals(10, rows(messages, R.id.my_xrv, R.id.item_message_title).size());
        // A page that failed (network, then flag) is asked for again by the next scroll.
        failsBothWaysThenWorks("messageList", new Runnable() {
            public void run() {
                scrollToEnd(messages, R.id.my_xrv);
            }
        });
        settle();
        // 11 rows: the retried second page adds the one remaining message.
        assertEquals(11, rows(messages, R.id.my_xrv, R.id.item_message_title).size());
        // A refresh that failed ends, so the next pull refreshes again.
        failsBothWaysThenWorks("messageList", new Runnable() {
            public void run() {
                pullDown(messages, R.id.my_xrv);
            }
        });
        settle();
        // A successful pull after the failures returns the list to its first page.
        assertEquals(10, rows(messages, R.id.my_xrv, R.id.item_message_title).size());
    }

    @Test
    public void fansRefreshAfterAFailureAndARowKeepsItsOwnFansLabel() throws Exception {
        // 老王做饭, whom the user follows, follows the user as well.
        follow(2, 1);
        login("13800000001", "123456");
        Activity fans = start(MyFansActivity.class);
        assertEquals(2, rows(fans, R.id.my_xrv, R.id.item_my_fans_name).size());
        // A refused refresh shows one toast and a network error shows another; `mended` then
        // restores the endpoint.
        failing("getFansList", false);
        pullDown(fans, R.id.my_xrv);
        waitForToast("失败");
        failing("getFansList", true);
        pullDown(fans, R.id.my_xrv);
        waitForToast("网络异常，请稍后再试");
        mended("getFansList");

        // The first row is bound to 甜品控 again and, before that answer is in, to 老王做饭, whose
        // answer fails: the late answer for 甜品控 leaves the row alone.
        failsFor("isAttended", "2");
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.my_xrv);
        // One view holder is bound first to position 0 and then to position 1 before any answer
        // arrives, as happens when a row is reused.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(row, 0);
        list.getAdapter().bindViewHolder(row, 1);
        settle();
        // The holder shows position 1's person, and its label must not be overwritten by the late
        // answer for position 0.
        assertEquals("老王做饭", text(row.itemView, R.id.item_my_fans_name));
        assertEquals("已关注", text(row.itemView, R.id.item_my_fans_fans));
    }

    @Test
    public void followedRowsShowTheirOwnLabelAndAFailedUnfollowChangesNothing() {
        // User 1 now follows users 2 and 3, so the list has two rows.
        follow(1, 3);
        login("13800000001", "123456");
        Activity focus = start(MyFocusActivity.class);
        List<View> rows = rows(focus, R.id.my_xrv, R.id.item_my_focus_name);
        assertEquals("老王做饭", text(rows.get(0), R.id.item_my_focus_name));
        // The list's refresh fails twice, refused and then by network error, each failure with its
        // own toast; `mended` restores it.
        failing("getAttendsMember", false);
        pullDown(focus, R.id.my_xrv);
        waitForToast("失败");
        failing("getAttendsMember", true);
        pullDown(focus, R.id.my_xrv);
        waitForToast("网络异常，请稍后再试");
        mended("getAttendsMember");

        // A refused unfollow must keep the unfollow label and must not remove the follow on the
        // server.
        failing("operateAttend", false);
        rows.get(0).findViewById(R.id.item_my_focus_focus).performClick();
        waitForToast("失败");
        assertEquals("取消关注", text(rows.get(0), R.id.item_my_focus_focus));
        mended("operateAttend");
        rows.get(0).findViewById(R.id.item_my_focus_focus).performClick();
        waitForToast("取消成功");
        assertEquals("+关注", text(rows.get(0), R.id.item_my_focus_focus));
        assertFalse(follows(1, 2));

        // The row used again for 甜品控 shows 甜品控's label.
        RecyclerView list = (RecyclerView) focus.findViewById(R.id.my_xrv);
        // Rebinding the same holder to position 1 must replace the follow offer left from user 2
        // with the unfollow label, because user 3 is still followed.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(rows.get(0)), 1);
        assertEquals("甜品控", text(rows.get(0), R.id.item_my_focus_name));
        assertEquals("取消关注", text(rows.get(0), R.id.item_my_focus_focus));
    }

    /** Until the test ends, the backend fails the method (flag "1") for the user of the id alone. */
    @SuppressWarnings("unchecked")
    private void failsFor(String method, final String id) throws ReflectiveOperationException {
        // The endpoint map is private, so it is read by reflection from the running server.
        Field field = BackendServer.class.getDeclaredField("endpoints");
        field.setAccessible(true);
        Map<String, BackendServer.Endpoint> endpoints = (Map<String, BackendServer.Endpoint>) field.get(server);
        // The handler is taken before `failing` runs, so the wrapper falls back to the handler
        // that was in the map before any change.
        final BackendServer.Endpoint own = endpoints.get(method);
        // failing keeps the method's own answer, which comes back when the test ends.
        failing(method, false);
        // Installed last, so this wrapper is the one the app reaches: ids other than `id` get
        // their usual answer.
        endpoints.put(method, new BackendServer.Endpoint() {
            public JsonObject handle(Req req) {
                return id.equals(req.str("id")) ? Req.fail("1", "失败") : own.handle(req);
            }
        });
    }

    /** Adds people 2 km and more north of the position, farther than the seed users. */
    private void addNeighbours(int count) {
        for (int i = 0; i < count; i++) {
            JsonObject user = new JsonObject();
            // Ids 0 to 8 give usernames ending in 0 to 8 and names with the same suffix.
            user.addProperty("username", "1370000000" + i);
            user.addProperty("name", "邻居" + i);
            user.addProperty("lon", 121.4737);
            // At the test position's longitude, latitudes run from 31.2504 (0.02° or about 2.2 km
            // north of 31.2304) up to 31.2664 for i = 8, each about 220 m farther than the one
            // before.
            user.addProperty("lat", 31.2504 + i * 0.002);
            server.db.insert("users", user);
        }
    }

    /** Scrolls a list in a short frame to its end, which asks for the next page. */
    private static void scrollToEnd(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // A short 400 px frame followed by a 100000 px scroll always reaches the last row, which
        // asks for the next page.
        layOut(list, 1080, 400);
        list.scrollBy(0, 100000);
    }

    /** Pulls a list down from its top, which refreshes it. */
    private static void pullDown(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // The list is put at its top and laid out first, since a pull only refreshes from the top.
        list.scrollToPosition(0);
        layOut(list, 1080, 400);
        // Converts 200 dp into pixels, so the pull distance is the same at every screen density.
        float pull = 200 * list.getResources().getDisplayMetrics().density;
        // A down at y = 10 and an up 200 dp lower, 10 ms later at the same x, with no move events
        // between them.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 10 + pull, 0));
    }

    /** The rows of a list that hold the given view, in order, once the server's answer is shown. */
    private List<View> rows(final Activity activity, final int listId, final int id) {
        final List<View> found = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = (RecyclerView) activity.findViewById(listId);
                // Cleared on each poll so that repeated tries never collect duplicate rows.
                found.clear();
                // The list may not exist yet, for example before the tab's view is made; that
                // counts as not ready.
                if (list == null) {
                    return false;
                }
                list.scrollToPosition(0);
                // A 5000 px frame lays out as many rows as fit at once, so a whole first page can
                // be read without scrolling.
                layOut(list, 1080, 5000);
                final RecyclerView shown = list;
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Only children that contain the given view are kept, which leaves out extra
                    // items.
                    if (list.getChildAt(i).findViewById(id) != null) {
                        found.add(list.getChildAt(i));
                    }
                }
                // Child order is not guaranteed to match data order, so the rows are sorted by
                // adapter position.
                Collections.sort(found, new Comparator<View>() {
                    public int compare(View a, View b) {
                        return shown.getChildAdapterPosition(a) - shown.getChildAdapterPosition(b);
                    }
                });
                // Ready once any row is shown; until then the wait keeps polling.
                return !found.isEmpty();
            }
        });
        return found;
    }

    /** The unread replies to the user, counted in the server's state. */
    private int unread(int userId) {
        int count = 0;
        // Walks every message's `replies` array; a reply counts if it is addressed to `userId` and
        // its `read` flag is false.
        for (com.google.gson.JsonElement m : server.db.table("messages")) {
            for (com.google.gson.JsonElement r : m.getAsJsonObject().getAsJsonArray("replies")) {
                JsonObject reply = r.getAsJsonObject();
                if (reply.get("receiverId").getAsInt() == userId && !reply.get("read").getAsBoolean()) {
                    count++;
                }
            }
        }
        return count;
    }
}
