/*
 * Runs the mall, product, flash-sale, weekly-menu, cart, checkout and payment screens and checks
 * what they show, where they lead and what they write to `server.db`. Tests set up records,
 * failures or delays on the server, start a screen, wait for the views their asynchronous loads
 * fill, then tap and check the started intents, toasts and changed records. One test swaps a
 * server endpoint through reflection and restores it in a `finally`. The static helpers `intent`,
 * `views` and `texts` are also used by `OrderJobsTest`. Unlike that file's `within`, `views`
 * includes hidden views.
 */
package zalrario.com.zalrario.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.AddressActivity;
import zalrario.com.zalrario.activity.AgentActivity;
import zalrario.com.zalrario.activity.CartActivity;
import zalrario.com.zalrario.activity.MallDetailsActivity;
import zalrario.com.zalrario.activity.NearShopActivity;
import zalrario.com.zalrario.activity.NextWeekActivity;
import zalrario.com.zalrario.activity.OrderConfirmActivity;
import zalrario.com.zalrario.activity.PaySucessActivity;
import zalrario.com.zalrario.activity.RechargeActivity;
import zalrario.com.zalrario.activity.SecKillActivity;
import zalrario.com.zalrario.activity.ShopDetailsActivity;
import zalrario.com.zalrario.activity.TalkActivity;
import zalrario.com.zalrario.activity.UploadOrderActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.bean.OrderBean;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.server.BackendServer;
import zalrario.server.Req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop jobs, each through the app's own screens against the backend replacement. */
public class ShopJobsTest extends AppCase {

    @Test
    public void mallTabOpensACategoryAndAddsTheWeeksProduct() {
        login("13800000001", "123456");
        final MainActivity main = openTab(R.id.main_tab_mall);
        // The hidden Home tab shows rows of the same layout; the tap goes to the Mall tab's own.
        final View recommended = main.findViewById(R.id.head_mall_recommend_lv);
        // Waits for the categories, the gold text and the recommended rows together, because each
        // comes from its own answer.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AdapterView<?> categories = (AdapterView<?>) main.findViewById(R.id.mall_cook_gv);
                return categories != null && categories.getCount() == 5 && "我的金币：200".equals(text(main, R.id.mall_gold))
                        && !views(recommended, R.id.item_new_buy_layout).isEmpty();
            }
        });
        // The first recommended row's buy button adds product 5, after which its cart line holds
        // quantity 2.
        views(recommended, R.id.item_new_buy_layout).get(0).performClick();
        waitForToast("已加入购物车");
        assertEquals(2, cartQuantity(5));

        ((AdapterView<?>) main.findViewById(R.id.mall_cook_gv)).performItemClick(null, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MallDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getExtras().getInt("ids"));
        assertEquals("肉禽蛋品", next.getExtras().getString("name"));

        // The flash-sale grid shows three sales; its first item opens the flash-sale screen.
        AdapterView<?> sales = (AdapterView<?>) main.findViewById(R.id.head_mall_panic_gv);
        assertEquals(3, sales.getCount());
        sales.performItemClick(null, 0, 0);
        assertEquals(SecKillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.mall_get_gold).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mallTabWithoutAFlashSaleShowsItsListsAndRefreshesAfterAFailedPull() {
        // Empties the flash-sale table by removing from the front until nothing is left.
        JsonArray sales = server.db.table("seckills");
        while (sales.size() > 0) {
            sales.remove(0);
        }
        final MainActivity main = openTab(R.id.main_tab_mall);
        settle();
        // The week's products, after the flash sale in the answer, show.
        assertEquals(4, ((AdapterView<?>) main.findViewById(R.id.head_mall_recommend_lv)).getCount());
        assertNull(ShadowToast.getTextOfLatestToast());
        // A failed pull ends, so the next pull loads.
        XRecyclerView mall = (XRecyclerView) main.findViewById(R.id.mall_xrv);
        row(mall, 0);
        // The pull fails on the network and ends with the network toast, so the next pull is not
        // blocked.
        failing("findRoots", true);
        pullDown(mall);
        waitForToast("网络异常，请稍后再试");
        mended("findRoots");
        // Removing one mall category makes a successful pull show 4 categories instead of 5.
        server.db.table("mallCategories").remove(4);
        pullDown(mall);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((AdapterView<?>) main.findViewById(R.id.mall_cook_gv)).getCount() == 4;
            }
        });
    }

    @Test
    public void leavingTheMallTabBeforeTheAnswerShowsNoError() {
        // The home screen loads and settles first, so only the Mall tab's request is still on the
        // way when the screen is left.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        slow("findRoots");
        click(controller.get(), R.id.main_tab_mall);
        leaveQuietly(controller);
    }

    @Test
    public void mallDetailsListsTheCategoryAndAddsToCart() {
        login("13800000001", "123456");
        Bundle extras = new Bundle();
        // Category 3 holds three products.
        extras.putInt("ids", 3);
        extras.putString("name", "海鲜水产");
        final MallDetailsActivity details = start(MallDetailsActivity.class, intent(MallDetailsActivity.class, extras));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(details, R.id.item_mall_title).size() == 3;
            }
        });
        assertEquals("[舟山带鱼, 鲜活基围虾, 阳澄湖大闸蟹]", texts(details, R.id.item_mall_title).toString());
        // The first row adds product 8 to the cart with quantity 1.
        views(details, R.id.item_mall_cart).get(0).performClick();
        waitForToast("已加入购物车");
        assertEquals(1, cartQuantity(8));
    }

    @Test
    public void mallDetailsLoadAgainAfterAFailedRefreshOrPage() {
        // Ten copies of product 8 give category 3 13 products, so the first page shows 10 rows
        // plus the footer.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = server.db.byId("products", 8).deepCopy();
            copy.addProperty("name", "带鱼" + i);
            server.db.insert("products", copy);
        }
        Bundle extras = new Bundle();
        extras.putInt("ids", 3);
        MallDetailsActivity details = start(MallDetailsActivity.class, intent(MallDetailsActivity.class, extras));
        XRecyclerView list = (XRecyclerView) details.findViewById(R.id.mall_xrv);
        waitForCount(list, 10 + 1);
        // 13 products: after a failed refresh and a failed page (network, then a failing flag) the
        // next scroll loads page 2.
        for (boolean network : new boolean[]{true, false}) {
            failing("shopToProducts", network);
            row(list, 0);
            pullDown(list);
            settle();
            loadMore(list);
            settle();
        }
        mended("shopToProducts");
        // After mending, one load-more brings the last 3 products, and the adapter holds 13 rows
        // plus the footer.
        loadMore(list);
        waitForCount(list, 13 + 1);
        // Row index 10, the first row of page 2, shows the copy numbered 7.
        assertEquals("带鱼7", text(row(list, 10), R.id.item_mall_title));
    }

    @Test
    public void productPageShowsFlagsFreightReviewsAndAddsToCart() {
        login("13800000001", "123456");
        final ShopDetailsActivity shop = start(ShopDetailsActivity.class, intent(ShopDetailsActivity.class, ids("10")));
        final View root = shop.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Product 10's title carries a suffix saying coupons and coins can't be used, and
                // it is the last field the load fills.
                return "阳澄湖大闸蟹(不可用券和金币)".equals(text(root, R.id.shop_title));
            }
        });
        ((Spinner) shop.findViewById(R.id.shop_spinner)).setSelection(9);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "6.0元".equals(text(root, R.id.shop_freight));
            }
        });

        // The reviews tab shows the talk layout, and the details tab hides it again.
        click(shop, R.id.shop_talk);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_talk_layout).getVisibility());
        click(shop, R.id.shop_details);
        assertEquals(View.GONE, shop.findViewById(R.id.shop_talk_layout).getVisibility());
        click(shop, R.id.shop_talk);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_talk_layout).getVisibility());

        // The cart button adds product 10 with quantity 1.
        click(shop, R.id.cook_details_cart);
        waitForToast("已加入购物车");
        assertEquals(1, cartQuantity(10));
        // Saving the product is confirmed when the label changes.
        click(shop, R.id.cook_details_me_collection_layout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已收藏".equals(text(root, R.id.cook_details_me_collection_tv));
            }
        });
        // Store 1 is among user 1's favourites: a tap drops it, a second tap adds it again.
        click(shop, R.id.shop_collection);
        waitForToast("已取消收藏");
        // The first store tap removes store 1 from user 1's favourites on the server.
        assertFalse(favorited("store", 1));
        click(shop, R.id.shop_collection);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已收藏".equals(text(root, R.id.shop_collection));
            }
        });
        // Both the product and the store are favourites of user 1 at the end.
        assertTrue(favorited("product", 10) && favorited("store", 1));
        click(shop, R.id.cook_details_me_share_layout);
        waitForPopup();
        // Entering the store opens it with its id as a string extra.
        click(shop, R.id.shop_go_in);
        Intent store = shadowOf(shop).getNextStartedActivity();
        assertEquals(NearShopActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1", store.getExtras().getString("ids"));
        click(shop, R.id.shop_talk_to);
        assertEquals(TalkActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productTitleTellsWhatCannotBeUsed() {
        final ShopDetailsActivity shop = start(ShopDetailsActivity.class, intent(ShopDetailsActivity.class, ids("1")));
        // Product 1's title has no suffix, since nothing is ruled out for it.
        waitForText(shop, R.id.shop_title, "有机小白菜");
    }

    @Test
    public void flashSaleShowsThePriceAndBuys() {
        login("13800000001", "123456");
        final SecKillActivity sale = start(SecKillActivity.class, intent(SecKillActivity.class, ids("1")));
        final View root = sale.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "黑猪五花肉".equals(text(root, R.id.seckill_title_name));
            }
        });
        assertEquals("立即抢购", text(root, R.id.seckill_status));
        assertEquals("￥29.9", text(root, R.id.seckill_money));
        // Buying adds the sale's product to the cart and, after the answer, opens the cart;
        // product 5's line then holds quantity 2.
        click(sale, R.id.seckill_status);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(sale).peekNextStartedActivity() != null;
            }
        });
        assertEquals(CartActivity.class.getName(), shadowOf(sale).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, cartQuantity(5));
    }

    @Test
    public void nextWeekListsTheMenuProductsAndAddsToCart() {
        login("13800000001", "123456");
        final NextWeekActivity week = start(NextWeekActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !views(week, R.id.item_new_cart).isEmpty();
            }
        });
        // The first title is read before the tap, so it can be matched to the cart line the tap
        // creates.
        String first = texts(week, R.id.item_new_title).get(0);
        views(week, R.id.item_new_cart).get(0).performClick();
        waitForToast("已加入购物车");
        // `lastRow` is the newest cart line, the one the tap added.
        JsonObject line = lastRow("carts");
        assertEquals(first, server.db.byId("products", line.get("productId").getAsInt()).get("name").getAsString());
        ((ViewGroup) week.findViewById(R.id.next_week_lv)).getChildAt(0).performClick();
        assertOpened(week, ShopDetailsActivity.class, "ids", line.get("productId").getAsString());
    }

    @Test
    public void weekProductsWithoutARatingStillShow() throws Exception {
        // The server's private endpoint map is reached by reflection, so one endpoint's answer can
        // be wrapped.
        Field field = BackendServer.class.getDeclaredField("endpoints");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, BackendServer.Endpoint> endpoints = (Map<String, BackendServer.Endpoint>) field.get(server);
        // The first product of each week answers an empty rating.
        final BackendServer.Endpoint own = endpoints.get("getWeekFoodList");
        // The wrapper calls the original handler and blanks `attributeValue0` of the first product
        // in the list.
        endpoints.put("getWeekFoodList", new BackendServer.Endpoint() {
            @Override
            public JsonObject handle(Req req) {
                JsonObject answer = own.handle(req);
                answer.getAsJsonArray("list").get(0).getAsJsonObject().addProperty("attributeValue0", "");
                return answer;
            }
        });
        try {
            NextWeekActivity week = start(NextWeekActivity.class);
            // All three weekly products still show with one rating blank.
            assertEquals(3, texts(week, R.id.item_new_title).size());
            MainActivity main = openTab(R.id.main_tab_mall);
            settle();
            // The home header's pager and the mall's recommended list each still show all 4
            // products, and no error toast appears.
            View home = row((XRecyclerView) main.findViewById(R.id.home_xrv), 0);
            assertEquals(4, ((ViewGroup) home.findViewById(R.id.head_home_new_vp)).getChildCount());
            View mall = row((XRecyclerView) main.findViewById(R.id.mall_xrv), 0);
            assertEquals(4, views(mall.findViewById(R.id.head_mall_recommend_lv), R.id.item_new_title).size());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // The original handler goes back in `finally`, so a failed assertion does not leave
            // the wrapper on the server.
            endpoints.put("getWeekFoodList", own);
        }
    }

    @Test
    public void agentPageTellsWhatIsLeftToSpend() {
        login("13800000001", "123456");
        final AgentActivity agent = start(AgentActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The agent text and the hot list come from separate answers, so the wait needs
                // both.
                return "再消费117.2元即可成为美食经纪人".equals(text(agent, R.id.agent_title))
                        && !texts(agent, R.id.item_mall_hot_name).isEmpty();
            }
        });
    }

    @Test
    public void cartGroupsByWarehouseEditsAndChecksOut() {
        final CartActivity cart = openCart();
        // Cart lines are grouped under the two warehouses in this order.
        assertEquals("[上海常温仓, 上海冷链仓]", texts(cart, R.id.item_cart_parent_name).toString());
        // 6.8 x 2 + 49 + the flash-sale price 29.9
        assertEquals("总计:￥92.5", text(cart, R.id.cart_all_money));
        // The check-all tap clears every line, so the total falls to 0.
        click(cart, R.id.cart_check_all);
        assertEquals("总计:￥0", text(cart, R.id.cart_all_money));
        // Checking the second warehouse alone selects the flash-sale line: 29.9.
        views(cart, R.id.item_cart_parent_check).get(1).performClick();
        waitForText(cart, R.id.cart_all_money, "总计:￥29.9");
        // Check-all selects every line again: 13.6 + 49 + 29.9 = 92.5.
        click(cart, R.id.cart_check_all);
        waitForText(cart, R.id.cart_all_money, "总计:￥92.5");

        // The title's right button turns editing on before the add and delete buttons are tapped.
        rightButton(cart, R.id.cart_title).performClick();
        // The first line's add button raises product 1 from 2 to 3 on the server.
        views(cart, R.id.item_cart_child_add).get(0).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cartQuantity(1) == 3;
            }
        });
        // The change reloads the cart: the next tap waits for the reloaded rows, or the reload's
        // answer would land after the delete and bring the deleted line back.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "3".equals(texts(cart, R.id.item_cart_child_count_number).get(0));
            }
        });
        // Deletes the second line of the first warehouse once the dialog is confirmed; the group
        // keeps one line and product 11 leaves the cart.
        views(cart, R.id.item_cart_child_del).get(1).performClick();
        clickInDialog("确定");
        final ExpandableListAdapter lines = ((ExpandableListView) cart.findViewById(R.id.cart_elv)).getExpandableListAdapter();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cartQuantity(11) == 0 && lines.getChildrenCount(0) == 1;
            }
        });
        // Editing is turned off again before paying.
        rightButton(cart, R.id.cart_title).performClick();
        click(cart, R.id.cart_pay);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(cart).peekNextStartedActivity() != null;
            }
        });
        assertEquals(UploadOrderActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.db.byId("carts", 1).get("checked").getAsBoolean());
    }

    @Test
    public void cartTotalKeepsACheckedLineOfAnUncheckedGroup() {
        final CartActivity cart = openCart();
        // Unchecking 6.8 x 2 in the first warehouse clears its flag; 49 there stays checked.
        views(cart, R.id.item_cart_child_check).get(0).performClick();
        // Unchecking the 6.8 x 2 line takes 13.6 off: 92.5 - 13.6 = 78.9.
        waitForText(cart, R.id.cart_all_money, "总计:￥78.9");
        views(cart, R.id.item_cart_parent_check).get(1).performClick();
        // Unchecking the second warehouse takes off 29.9, leaving only the 49 line: 49.0.
        waitForText(cart, R.id.cart_all_money, "总计:￥49.0");
    }

    @Test
    public void checkoutSendsEverySelfPickupGroup() {
        login("13800000001", "123456");
        // Every cart line is checked, so checkout shows both warehouse groups.
        for (JsonElement line : server.db.table("carts")) {
            line.getAsJsonObject().addProperty("checked", true);
        }
        final UploadOrderActivity checkout = start(UploadOrderActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(checkout, R.id.item_order_shop).size() == 2;
            }
        });
        assertEquals("收件人：张小厨", text(checkout, R.id.order_name));
        // Each group picks self pickup and a pickup time, and each choice is confirmed in a
        // dialog.
        for (int group = 0; group < 2; group++) {
            views(checkout, R.id.item_self).get(group).performClick();
            clickInDialog("确定");
            views(checkout, R.id.item_order_time).get(group).performClick();
            clickInDialog("确定");
        }
        click(checkout, R.id.order_upload);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(checkout).peekNextStartedActivity() != null;
            }
        });
        Intent confirm = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        OrderBean bean = confirm.getExtras().getParcelable("bean");
        // Submitting makes one order per group, and their ids come back comma-separated in the
        // order bean.
        assertEquals(2, bean.getOrderIds().split(",").length);
        for (String id : bean.getOrderIds().split(",")) {
            JsonObject order = server.db.byId("orders", Integer.parseInt(id));
            assertEquals("门店自提", order.get("shippingMethod").getAsString());
            assertEquals(1, order.get("storeId").getAsInt());
            assertTrue(order.get("receiverDate").getAsString().endsWith("(09:00~12:30)"));
        }
        // Placing the orders empties the cart table.
        assertEquals(0, server.db.table("carts").size());
    }

    @Test
    public void checkoutWithoutAnAddressOpensTheAddressList() {
        login("13800000001", "123456");
        // A blank address on the default receiver makes checkout open the address list.
        server.db.byId("receivers", 1).addProperty("address", "");
        final UploadOrderActivity checkout = start(UploadOrderActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(checkout).peekNextStartedActivity() != null;
            }
        });
        assertEquals(AddressActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletPaymentTakesTheMoneyAndShowsThePickupCode() {
        login("13800000001", "123456");
        // Self pickup makes the success screen show a pickup code.
        server.db.byId("orders", 1).addProperty("shippingMethod", "门店自提");
        final OrderConfirmActivity confirm = start(OrderConfirmActivity.class, confirmIntent("20261215000001"));
        // The coin hint shows the user's 200 coins as the most that can be used.
        assertEquals("最多可使用200金币", ((EditText) confirm.findViewById(R.id.coin_content)).getHint().toString());
        click(confirm, R.id.order_coupon);
        ListView list = (ListView) popupContent().findViewById(R.id.yhq_lv);
        // The second coupon in the popup list is the 5 yuan one, coupon 2.
        list.performItemClick(null, 1, 1);
        ((EditText) confirm.findViewById(R.id.coin_content)).setText("100");
        // Pays from the wallet with the coupon and 100 coins.
        click(confirm, R.id.confirm_bag);
        click(confirm, R.id.confirm_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(confirm).peekNextStartedActivity() != null;
            }
        });
        // 17.8 less the 5 yuan coupon and 100 coins (1 yuan)
        assertEquals(88.2, server.db.byId("users", 1).get("balance").getAsDouble(), 0.001);
        assertEquals(100, server.db.byId("users", 1).get("points").getAsInt());
        assertEquals("paid", server.db.byId("orders", 1).get("paymentStatus").getAsString());
        // The used coupon gets a use date.
        assertTrue(!server.db.byId("coupons", 2).get("useDate").isJsonNull());

        final Activity done = follow(confirm);
        assertTrue(done instanceof PaySucessActivity);
        waitForText(done, R.id.pay_money, "已成功支付11.8元");
        // The pickup code shown is the one the server stored on the order.
        assertEquals("您的自提码：" + server.db.byId("orders", 1).get("receivercode").getAsString(),
                text(done, R.id.pay_ziti));
    }

    @Test
    public void alipayAndWechatStandInsLeaveTheOrderUnpaid() {
        login("13800000001", "123456");
        final OrderConfirmActivity confirm = start(OrderConfirmActivity.class, confirmIntent("20261215000001"));
        // With the default payment method, confirming ends with the cancel toast.
        click(confirm, R.id.confirm_confirm);
        waitForToast("支付已取消");
        // With the second method, the order number is saved under the `weAreFamily` preference
        // key, which the wait reads.
        click(confirm, R.id.confirm_wx);
        click(confirm, R.id.confirm_confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "20261215000001".equals(SpUtils.getStringToSp(confirm, "weAreFamily"));
            }
        });
        // Runs everything left on the main looper, so no pending step can still pay the order
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unpaid", server.db.byId("orders", 1).get("paymentStatus").getAsString());
        // The order stays unpaid and the wallet keeps its 100.
        assertEquals(100.0, server.db.byId("users", 1).get("balance").getAsDouble(), 0.001);
    }

    /** The checkout screen's input as the order list's pay button makes it. */
    private Intent confirmIntent(String weAreFamily) {
        // The order bean is fetched through the app's own API call and blocks until the first
        // answer arrives.
        android.content.Context context = RuntimeEnvironment.getApplication();
        OrderBean bean = Api.getInstance().getApiService()
                .toPaySubmit(Api.getSign(context), Api.getUserName(context), weAreFamily).toBlocking().first();
        Bundle extras = new Bundle();
        extras.putParcelable("bean", bean);
        // Written and read back as the system does when it starts the screen.
        Parcel parcel = Parcel.obtain();
        extras.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle passed = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return intent(OrderConfirmActivity.class, passed);
    }

    private boolean favorited(String type, int id) {
        // True when user 1 has at least one favourite record of that type and target.
        return count("favorites", "type", type, "targetId", String.valueOf(id), "memberId", "1") > 0;
    }

    /**
     * Returns the quantity of the first cart line for the product, or 0 when it has none.
     */
    private int cartQuantity(int productId) {
        for (JsonElement e : server.db.table("carts")) {
            if (e.getAsJsonObject().get("productId").getAsInt() == productId) {
                return e.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return 0;
    }

    static Intent intent(Class<? extends Activity> type, Bundle extras) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
    }

    /** The views with the id, in layout order (rows of lists included). */
    static List<View> views(Activity activity, int id) {
        // Searches from the window's decor view, so views in the screen's lists and headers are
        // included.
        return views(activity.getWindow().getDecorView(), id);
    }

    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        for (View view : views(activity, id)) {
            out.add(((TextView) view).getText().toString());
        }
        return out;
    }

    /**
     * Depth-first in child order; hidden views are collected too.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The logged-in user's cart with its two warehouses shown. */
    private CartActivity openCart() {
        // Logs in first, because the cart shown depends on the logged-in user.
        login("13800000001", "123456");
        final CartActivity cart = start(CartActivity.class);
        // The screen loads the cart twice (start and resume); the taps wait for both answers.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) cart.findViewById(R.id.cart_refresh);
        // Both loads must end, and the refresh indicator stop, before any tap, or a late answer
        // would redraw the rows under it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(cart, R.id.item_cart_parent_name).size() == 2 && !refresh.isRefreshing();
            }
        });
        return cart;
    }
}
