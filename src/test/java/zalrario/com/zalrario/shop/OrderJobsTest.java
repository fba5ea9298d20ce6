/*
 * Runs the order, coupon and address screens as a logged-in user and checks both what they show
 * and what they write to `server.db`. Each test starts a screen, waits with `waitFor` until its
 * asynchronous loads have filled the views, then taps and asserts on the started intents or the
 * changed records. The order tabs are found through three parallel arrays indexed together:
 * fragment class, list id and swipe layout id. `fragment`, `rows` and `within` read a fragment's
 * own views, so rows that look the same in other tabs are not counted. The helpers `intent`,
 * `texts` and `views` come from `ShopJobsTest`.
 */
package zalrario.com.zalrario.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.AddressActivity;
import zalrario.com.zalrario.activity.EditAddressActivity;
import zalrario.com.zalrario.activity.LocationActivity;
import zalrario.com.zalrario.activity.LogisticalActivity;
import zalrario.com.zalrario.activity.MyCouponActivity;
import zalrario.com.zalrario.activity.MyOrderActivity;
import zalrario.com.zalrario.activity.OrderConfirmActivity;
import zalrario.com.zalrario.activity.OrderDetailsActivity;
import zalrario.com.zalrario.fragment.AllOrderFragment;
import zalrario.com.zalrario.fragment.CouponFragment;
import zalrario.com.zalrario.fragment.LogiOrderFragment;
import zalrario.com.zalrario.fragment.OkOrderFragment;
import zalrario.com.zalrario.fragment.PayOrderFragment;
import zalrario.com.zalrario.fragment.WaitOrderFragment;
import zalrario.com.zalrario.view.EditAddressView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrario.com.zalrario.shop.ShopJobsTest.intent;
import static zalrario.com.zalrario.shop.ShopJobsTest.texts;
import static zalrario.com.zalrario.shop.ShopJobsTest.views;

/** The order, coupon and address jobs, each through the app's own screens against the backend replacement. */
public class OrderJobsTest extends AppCase {

    @Test
    public void myOrdersListsTheTabsAndPaysOrCancels() {
        login("13800000001", "123456");
        final MyOrderActivity orders = start(MyOrderActivity.class);
        // Waits until the All tab has its 5 orders and the to-pay tab has its one order, so later
        // taps find their rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(fragment(orders, AllOrderFragment.class), R.id.all_order_lv) == 5
                        && textsWithin(fragment(orders, PayOrderFragment.class), R.id.item_order_id).size() == 1;
            }
        });
        // The first order in the All tab is the newest order number in the seeded data.
        assertEquals("订单编号20261215000001", textsWithin(fragment(orders, AllOrderFragment.class), R.id.item_order_id).get(0));

        // The to-pay tab's view is kept for the later cancel; it stays valid because nothing
        // remakes the tab in this test.
        View toPay = fragment(orders, PayOrderFragment.class);
        // Paying asks the server first, so the next screen is started only after the answer, hence
        // the wait.
        within(toPay, R.id.item_order_pay).get(0).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(orders).peekNextStartedActivity() != null;
            }
        });
        // `getNextStartedActivity` removes the intent it returns, so each later check sees only
        // the screen started by its own tap.
        assertEquals(OrderConfirmActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        // Tracking and viewing start their screens at once, without a request, so no wait is
        // needed.
        within(fragment(orders, LogiOrderFragment.class), R.id.item_order_logi).get(0).performClick();
        Intent track = shadowOf(orders).getNextStartedActivity();
        assertEquals(LogisticalActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("20261205000003", track.getExtras().getString("sn"));
        within(fragment(orders, OkOrderFragment.class), R.id.item_order_watch).get(0).performClick();
        Intent watch = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), watch.getComponent().getClassName());
        // The watch button passes the order id as a string extra.
        assertEquals("4", watch.getExtras().getString("ids"));

        // Cancelling asks in a dialog; only the confirmed cancel reaches the server.
        within(toPay, R.id.item_order_cancel).get(0).performClick();
        clickInDialog("确定");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(fragment(orders, PayOrderFragment.class), R.id.pay_order_lv) == 0;
            }
        });
        // The server marks order 1 cancelled and puts its quantity back into product 1's stock.
        assertEquals("cancelled", server.db.byId("orders", 1).get("orderStatus").getAsString());
        assertEquals(122, server.db.byId("products", 1).get("stock").getAsInt());
    }

    @Test
    public void orderTabsEndTheirSpinnerOnAFailureAndFillAViewMadeAgain() {
        login("13800000001", "123456");
        final MyOrderActivity orders = start(MyOrderActivity.class);
        // Every tab must have its list before the views are remade, so the remake is what reloads
        // them.
        waitForOrderLists(orders);
        // A view made again (as a pager does) loads; a failed load ends its spinner.
        failing("memberOrders", true);
        remake(orders);
        assertNoSpinner(orders);
        failing("memberOrders", false);
        remake(orders);
        assertNoSpinner(orders);
        // Once the endpoint works again, a remake refills every list, with 5 orders in the All
        // tab.
        mended("memberOrders");
        remake(orders);
        waitForOrderLists(orders);
        assertEquals(5, rows(fragment(orders, AllOrderFragment.class), R.id.all_order_lv));
    }

    @Test
    public void leavingTheOrdersBeforeTheAnswerShowsNoError() {
        login("13800000001", "123456");
        // The orders request is held back, so the screen is left while its answer is still on the
        // way.
        slow("memberOrders");
        leaveQuietly(Robolectric.buildActivity(MyOrderActivity.class).setup());
    }

    @Test
    public void orderDetailsShowStatusReceiverAndAmounts() {
        login("13800000001", "123456");
        final OrderDetailsActivity details = start(OrderDetailsActivity.class, intent(OrderDetailsActivity.class, ids("4")));
        final View root = details.getWindow().getDecorView();
        // The status tag is the last text filled by the details load, so waiting on it means the
        // other fields are in place.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已完成订单".equals(text(root, R.id.order_tag));
            }
        });
        assertEquals("收件人：张小厨", text(root, R.id.order_user));
        assertEquals("上海市黄浦区人民大道200号3号楼501室", text(root, R.id.order_address));
        // Amounts and the pickup code have no fixed view ids here, so every text on the screen is
        // searched.
        List<String> shown = allTexts(root);
        assertTrue(shown.contains("604318"));
        assertTrue(shown.contains("￥20.0"));
        assertTrue(shown.contains("￥87.0"));
        // The red button opens a popup.
        click(details, R.id.order_red);
        waitForPopup();
    }

    @Test
    public void logisticsShowTheTrackingEntries() {
        login("13800000001", "123456");
        Bundle extras = new Bundle();
        extras.putString("sn", "20261205000003");
        final LogisticalActivity logistics = start(LogisticalActivity.class, intent(LogisticalActivity.class, extras));
        // Waits for the three tracking entries; the list's first row is the first entry.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(logistics, R.id.item_logi_way).size() == 3;
            }
        });
        View root = logistics.getWindow().getDecorView();
        // The header texts carry padding around them, so they are trimmed before comparing.
        assertEquals("物流公司：顺丰速运", text(root, R.id.login_company).trim());
        assertEquals("物流单号：SF1234567890", text(root, R.id.logi_number).trim());
        assertEquals("商品已出库，上海冷链仓", texts(logistics, R.id.item_logi_way).get(0));
    }

    @Test
    public void couponsSplitIntoUnusedUsedAndExpired() {
        login("13800000001", "123456");
        final MyCouponActivity coupons = start(MyCouponActivity.class);
        // Coupon tabs are matched by their `type` argument; only tabs with a view count, so both
        // tabs must be built before their amounts are read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return couponAmounts(coupons, "anHaoMemberNoUseList").size() == 2
                        && couponAmounts(coupons, "anHaoMemberUsedList").size() == 1;
            }
        });
        // Unused coupons are listed in the order the server gives them.
        assertEquals("[￥10.0, ￥5.0]", couponAmounts(coupons, "anHaoMemberNoUseList").toString());
        assertEquals("[￥20.0]", couponAmounts(coupons, "anHaoMemberUsedList").toString());
        ((android.support.v4.view.ViewPager) coupons.findViewById(R.id.coupon_vp)).setCurrentItem(2);
        // Turning the pager to the third page builds the expired tab's view, which `couponAmounts`
        // needs before it can read anything.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return couponAmounts(coupons, "anHaoMemberCanNotUseList").size() == 1;
            }
        });
        assertEquals("[￥15.0]", couponAmounts(coupons, "anHaoMemberCanNotUseList").toString());
    }

    @Test
    public void couponsLeftBeforeTheirAnswerShowNoError() {
        login("13800000001", "123456");
        // The member coupon request is held back, so the screen is left before its answer.
        slow("getAnHaoMember");
        leaveQuietly(Robolectric.buildActivity(MyCouponActivity.class).setup());
    }

    @Test
    public void addressesChooseTheDefaultDeleteAndAdd() {
        login("13800000001", "123456");
        final AddressActivity addresses = start(AddressActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(addresses, R.id.item_address_name).size() == 2;
            }
        });
        final ListView list = (ListView) addresses.findViewById(R.id.address_lv);
        // Tapping the second row makes it the default; the server sets its flag and clears the
        // first row's flag.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitForToast("已设为默认地址");
        settle();
        assertTrue(server.db.byId("receivers", 2).get("isDefault").getAsBoolean());
        assertFalse(server.db.byId("receivers", 1).get("isDefault").getAsBoolean());

        // The title's right button is tapped before the first row's delete button, which is then
        // confirmed in the dialog.
        rightButton(addresses, R.id.address_title).performClick();
        views(addresses, R.id.item_address_del).get(0).performClick();
        clickInDialog("确定");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both the server record to go and the list to shrink to the one
                // remaining address.
                return server.db.byId("receivers", 1) == null && texts(addresses, R.id.item_address_name).size() == 1;
            }
        });
        // Editing the remaining row opens the editor with `tag` true and that record's id.
        views(addresses, R.id.item_address_edit).get(0).performClick();
        Intent edit = shadowOf(addresses).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("tag", false));
        assertEquals("2", edit.getStringExtra("id"));
        click(addresses, R.id.address_add);
        assertEquals(EditAddressActivity.class.getName(), shadowOf(addresses).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newAddressNeedsEveryFieldAndTakesThePickedPlace() {
        login("13800000001", "123456");
        // `tag` false with an empty id opens the editor for a new address.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class)
                .putExtra("tag", false).putExtra("id", "");
        final EditAddressActivity edit = start(EditAddressActivity.class, add);
        final View root = edit.getWindow().getDecorView();
        // The location field is filled from the current location, and the wait ends once its
        // district prefix shows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(root, R.id.edit_addr_location).startsWith("上海市黄浦区");
            }
        });
        ((EditAddressView) edit.findViewById(R.id.edit_addr_name)).setEditText("王小二");
        ((EditAddressView) edit.findViewById(R.id.edit_addr_details)).setEditText("8号楼1202室");
        ((EditAddressView) edit.findViewById(R.id.edit_addr_dyoubian)).setEditText("200001");
        // The phone field is still empty, so saving is refused with the fill-everything toast.
        rightButton(edit, R.id.edit_addr_title).performClick();
        waitForToast("请填写全部内容");

        click(edit, R.id.edit_addr_location_layout);
        // `follow` gives the screen the location tap started.
        final Activity location = follow(edit);
        assertTrue(location instanceof LocationActivity);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(location, R.id.item_location_tv).isEmpty();
            }
        });
        // the first place is shown checked and is the one returned when no other is tapped
        assertEquals("人民大道咖啡馆", texts(location, R.id.item_location_tv).get(0));
        // The right button returns the first place, which is checked when the list first loads.
        rightButton(location, R.id.location_title).performClick();
        // Hands the location screen's result back to the editor, which puts the place's address
        // into the location field.
        returnResult(edit, location);
        assertEquals("上海市黄浦区人民大道210号", text(root, R.id.edit_addr_location));

        ((EditAddressView) edit.findViewById(R.id.edit_addr_phone)).setEditText("13700000007");
        // With every field filled, saving writes the record and finishes the editor.
        rightButton(edit, R.id.edit_addr_title).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        // The new record is found by consignee, and its address, province and house number come
        // from the picked place and the typed fields.
        JsonObject saved = server.db.find("receivers", "consignee", "王小二");
        assertEquals("上海市黄浦区人民大道210号", saved.get("address").getAsString());
        assertEquals("上海市", saved.get("province").getAsString());
        assertEquals("8号楼1202室", saved.get("houseNo").getAsString());
    }

    @Test
    public void editAddressLoadsAndSavesTheRecord() {
        login("13800000001", "123456");
        Intent change = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class)
                .putExtra("tag", true).putExtra("id", "2");
        final EditAddressActivity edit = start(EditAddressActivity.class, change);
        final EditAddressView phone = (EditAddressView) edit.findViewById(R.id.edit_addr_phone);
        // Waits until the record's phone has loaded into the field; the name is loaded along with
        // it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "13900000011".equals(phone.getEditText());
            }
        });
        assertEquals("李梅", ((EditAddressView) edit.findViewById(R.id.edit_addr_name)).getEditText());
        phone.setEditText("13900000022");
        rightButton(edit, R.id.edit_addr_title).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        // The saved record has the new phone, and the unchanged name is still there.
        assertEquals("13900000022", server.db.byId("receivers", 2).get("phone").getAsString());
        assertEquals("李梅", server.db.byId("receivers", 2).get("consignee").getAsString());
    }

    /**
     * The three arrays are parallel: index i in each belongs to the same tab, so they must keep
     * the same order and length.
     */
    private static final List<Class<? extends Fragment>> ORDER_TABS = Arrays.<Class<? extends Fragment>>asList(
            AllOrderFragment.class, PayOrderFragment.class, WaitOrderFragment.class, LogiOrderFragment.class, OkOrderFragment.class);
    private static final int[] ORDER_LISTS = {R.id.all_order_lv, R.id.pay_order_lv, R.id.wait_order_lv,
            R.id.logi_order_lv, R.id.ok_order_lv};
    private static final int[] ORDER_SWIPES = {R.id.all_order_swip, R.id.pay_order_swip, R.id.wait_order_swip,
            R.id.logi_order_swip, R.id.ok_order_swip};

    /** Waits until every order tab's list shows its orders (has its adapter). */
    private void waitForOrderLists(final MyOrderActivity orders) {
        // `rows` returns -1 until a list has its adapter, so this waits until each tab has loaded,
        // even when a list is empty.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < ORDER_TABS.size(); i++) {
                    if (rows(fragment(orders, ORDER_TABS.get(i)), ORDER_LISTS[i]) < 0) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Each tab's swipe layout must not be refreshing; the assertion message names the tab that
     * still spins.
     */
    private static void assertNoSpinner(MyOrderActivity orders) {
        for (int i = 0; i < ORDER_TABS.size(); i++) {
            View swipe = fragment(orders, ORDER_TABS.get(i)).findViewById(ORDER_SWIPES[i]);
            assertFalse(ORDER_TABS.get(i).getSimpleName(), ((SwipeRefreshLayout) swipe).isRefreshing());
        }
    }

    /** Every tab's view is destroyed and made again, the fragments staying. */
    private static void remake(MyOrderActivity orders) {
        // The fragments are copied first, so the loop walks a fixed list while the transactions
        // run; detaching destroys a fragment's view and attaching builds it again, and `settle`
        // then lets the new views' loads finish.
        FragmentManager fm = orders.getSupportFragmentManager();
        for (Fragment f : new ArrayList<>(fm.getFragments())) {
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        settle();
    }

    /** The shown amounts of the coupon tab of the given type. */
    private static List<String> couponAmounts(FragmentActivity activity, String type) {
        // Returns the coupon amounts of the first tab whose `type` matches and that has a view,
        // and an empty list while that tab has none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CouponFragment && type.equals(fragment.getArguments().getString("type"))
                    && fragment.getView() != null) {
                return textsWithin(fragment.getView(), R.id.coupon_money);
            }
        }
        return new ArrayList<>();
    }

    /** The rows of a list, without its header and footer views. */
    private static int rows(View root, int listId) {
        // -1 means there is no list or no adapter yet, which is not the same as an empty list;
        // otherwise header and footer views are subtracted, so 5 orders with one footer view give
        // a count of 6 and a result of 5.
        ListView list = (ListView) root.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1
                : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Matches the exact class, so a subclass does not count; when no fragment of that class has a
     * view, an empty new view is returned, so searches in it find nothing and `rows` gives -1.
     */
    private static View fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return new View(activity);
    }

    private static List<String> textsWithin(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View view : within(root, id)) {
            out.add(((TextView) view).getText().toString());
        }
        return out;
    }

    /**
     * Collects every descendant with the id whose own visibility is VISIBLE; it still goes into
     * hidden groups, so a visible child of a gone parent is included.
     */
    private static List<View> within(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(within(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * Every TextView counts, including subclasses such as buttons and edit fields, in layout
     * order.
     */
    private static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
