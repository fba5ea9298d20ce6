package zalrario.com.zalrario.shop;

import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiService;
import zalrario.com.zalrario.bean.OrderBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The backend rules the shop jobs rest on: cart totals and stock, checkout, order states, coupons and coins, addresses. */
public class ShopRulesTest extends AppCase {
    private final ApiService api = Api.getInstance().getApiService();
    private String sign;
    private static final String USER = "13800000001";

    @Before
    public void signIn() {
        login(USER, "123456");
        Context context = RuntimeEnvironment.getApplication();
        sign = Api.getSign(context);
    }

    @Test
    public void cartKeepsToTheStockAndTotalsTheChosenLines() {
        assertEquals("阳澄湖大闸蟹库存不足，最多可购买5件", api.addCart(sign, USER, "10", "6", "").toBlocking().first().getMessage());
        assertEquals("0", api.addCart(sign, USER, "10", "3", "1:2").toBlocking().first().getFlag());
        assertEquals("阳澄湖大闸蟹库存不足，最多可购买5件", api.addCart(sign, USER, "10", "3", "").toBlocking().first().getMessage());
        assertEquals("云南蓝莓已售罄", api.addCart(sign, USER, "16", "1", "").toBlocking().first().getMessage());
        assertEquals("数量不能小于1", api.editCount(sign, USER, "1", "0").toBlocking().first().getMessage());
        assertEquals("1", api.editCount(sign, USER, "10", "6").toBlocking().first().getFlag());
        assertEquals("1", api.delItem(sign, USER, "2").toBlocking().first().getFlag());

        // the crab at its flash-sale price
        assertEquals(13.6 + 49 + 3 * 99, api.totalPrice(sign, USER, ",1,11,10,").toBlocking().first().getTotalPrice(), 0.001);
        assertEquals(13.6, api.totalPrice(sign, USER, ",1,").toBlocking().first().getTotalPrice(), 0.001);
        assertEquals("请选择商品", api.beforeBuy(sign, USER, "").toBlocking().first().getMessage());
    }

    @Test
    public void checkoutNeedsTheUsersAddressAndAStoreForEachPickup() {
        api.beforeBuy(sign, USER, ",1,5,").toBlocking().first();
        assertEquals("请先填写收货地址", api.beforeMake(sign, USER, "").toBlocking().first().getMessage());
        assertEquals("请先填写收货地址", api.beforeMake(sign, USER, "3").toBlocking().first().getMessage());
        assertEquals("0", api.beforeMake(sign, USER, "2").toBlocking().first().getFlag());
        // Jiangsu: 6 for the first piece and 1 for each further one
        assertEquals(7.0, api.toMakeOrder(sign, USER, "2").toBlocking().first().getOrderMain().getOrderAppList().get(0).getYunfei(), 0.001);

        assertEquals("请选择自提店铺", api.makeAppOrder(sign, USER, "1", "2,2,", "2,", " , ,",
                "2026-12-18(09:00~12:30),", "上海常温仓,上海冷链仓,").toBlocking().first().getMessage());
        assertEquals(3, server.db.table("carts").size());
        OrderBean made = api.makeAppOrder(sign, USER, "1", "1,2,", "4,", "轻放, ,", "2026-12-18(15:00~17：30),",
                "上海常温仓,上海冷链仓,").toBlocking().first();
        assertEquals("0", made.getFlag());
        JsonObject door = server.db.byId("orders", 6);
        JsonObject pickup = server.db.byId("orders", 7);
        assertEquals(13.6, door.get("amount").getAsDouble(), 0.001);
        assertEquals("轻放", door.get("memo").getAsString());
        assertEquals(4, pickup.get("storeId").getAsInt());
        assertEquals(29.9 + 4, pickup.get("amount").getAsDouble(), 0.001);
        assertEquals(door.get("weAreFamily"), pickup.get("weAreFamily"));
        assertEquals(118, server.db.byId("products", 1).get("stock").getAsInt());
        assertEquals(1, server.db.table("carts").size());
        assertEquals("请先在购物车中选择商品", api.beforeMake(sign, USER, "1").toBlocking().first().getMessage());
    }

    @Test
    public void ordersMoveThroughTheirStates() {
        String family = "20261215000001";
        assertEquals(1, api.memberOrders(sign, USER, "1").toBlocking().first().getList().size());
        assertEquals("订单尚未支付", api.aferPayOk("YOUR_API_SIGN", family).toBlocking().first().getMessage());
        assertEquals("0", api.pay_qb("PAY_SIGN_PLACEHOLDER", "0", "", family, "0").toBlocking().first().getFlag());
        assertEquals(0, api.memberOrders(sign, USER, "1").toBlocking().first().getList().size());
        assertEquals(2, api.memberOrders(sign, USER, "2").toBlocking().first().getList().size());
        assertEquals(17.8, api.aferPayOk("YOUR_API_SIGN", family).toBlocking().first().getTotalPrice(), 0.001);
        assertEquals("订单已支付，不能取消", api.orderCancel("YOUR_SIGN_KEY", "1").toBlocking().first().getMessage());
        assertEquals("订单已支付或已取消", api.pay_qb("PAY_SIGN_PLACEHOLDER", "0", "", family, "0").toBlocking().first().getMessage());
        assertEquals(82.2, server.db.byId("users", 1).get("balance").getAsDouble(), 0.001);

        assertEquals("1", api.orderCancel("YOUR_SIGN_KEY", "5").toBlocking().first().getFlag());
        assertEquals("订单已支付或已取消", api.toPaySubmit(sign, USER, "20261120000005").toBlocking().first().getMessage());
        assertEquals("订单尚未发货，暂无物流信息", api.memberOrderWuLiu(sign, USER, "20261210000002").toBlocking().first().getMessage());
    }

    @Test
    public void couponsAndCoinsFollowTheirLimits() {
        String family = "20261215000001";
        OrderBean bean = api.toPaySubmit(sign, USER, family).toBlocking().first();
        assertEquals(1, bean.getAnHaoMemberList().size());
        assertEquals(200, bean.getMaxPoint());
        assertEquals("订单金额未满50.0元，不能使用该优惠券",
                api.beforePaySubmit(sign, USER, "0", "17.8", "1", "3", family).toBlocking().first().getMessage());
        assertEquals("优惠券不可用", api.beforePaySubmit(sign, USER, "0", "17.8", "4", "3", family).toBlocking().first().getMessage());
        assertEquals("优惠券不可用", api.beforePaySubmit(sign, USER, "0", "17.8", "5", "3", family).toBlocking().first().getMessage());
        assertEquals("您输入的金币不能大于您的金币总数~",
                api.beforePaySubmit(sign, USER, "201", "17.8", "", "3", family).toBlocking().first().getMessage());
        server.db.byId("users", 1).addProperty("points", 5000);
        assertEquals("使用金币支付不能大于订单金额~",
                api.beforePaySubmit(sign, USER, "1780", "17.8", "", "3", family).toBlocking().first().getMessage());
        server.db.byId("users", 1).addProperty("balance", 10.0);
        assertEquals("余额不足，请先充值", api.beforePaySubmit(sign, USER, "0", "17.8", "2", "3", family).toBlocking().first().getMessage());
        assertEquals("0", api.beforePaySubmit(sign, USER, "0", "17.8", "2", "1", family).toBlocking().first().getFlag());
        assertEquals("余额不足，请先充值", api.pay_qb("PAY_SIGN_PLACEHOLDER", "0", "2", family, "5").toBlocking().first().getMessage());

        assertEquals("0", api.pay_qb("PAY_SIGN_PLACEHOLDER", "300", "2", family, "5").toBlocking().first().getFlag());
        assertEquals(0.2, server.db.byId("users", 1).get("balance").getAsDouble(), 0.001);
        assertEquals(4700, server.db.byId("users", 1).get("points").getAsInt());
        JsonObject order = server.db.byId("orders", 1);
        assertEquals(9.8, order.get("amount").getAsDouble(), 0.001);
        assertEquals(300, order.get("usePoint").getAsInt());
        assertEquals(2, api.getAnHaoMember(sign, USER, "anHaoMemberUsedList").toBlocking().first().getLst().size());

        server.db.byId("carts", 1).addProperty("productId", 10);
        api.beforeBuy(sign, USER, ",10,").toBlocking().first();
        String crab = api.makeAppOrder(sign, USER, "1", "1,", "", " ,", "", "上海冷链仓,").toBlocking().first().getWeAreFamily();
        assertEquals("订单中有不可用金币的商品", api.beforePaySubmit(sign, USER, "10", "256", "", "3", crab).toBlocking().first().getMessage());
        assertEquals("订单中有不可用券的商品", api.beforePaySubmit(sign, USER, "0", "256", "1", "3", crab).toBlocking().first().getMessage());
    }

    @Test
    public void addressesKeepOneDefaultAndBelongToTheirUser() {
        assertEquals("请填写收货人和收货地址", api.handleReceiver(sign, USER, "王小二", true, "13700000007", "200001", "", "1号",
                "", "上海市", "上海市", "黄浦区").toBlocking().first().getMessage());
        assertEquals("请填写正确的手机号码", api.handleReceiver(sign, USER, "王小二", true, "1370000", "200001", "上海市某路", "1号",
                "", "上海市", "上海市", "黄浦区").toBlocking().first().getMessage());
        assertEquals("地址不存在", api.editReceiver(sign, USER, "3", true).toBlocking().first().getMessage());
        assertEquals("地址不存在", api.deleteReceiver(sign, USER, "3").toBlocking().first().getMessage());

        assertEquals("0", api.deleteReceiver(sign, USER, "1").toBlocking().first().getFlag());
        assertTrue(server.db.byId("receivers", 2).get("isDefault").getAsBoolean());
        assertEquals("0", api.deleteReceiver(sign, USER, "2").toBlocking().first().getFlag());
        assertEquals("0", api.handleReceiver(sign, USER, "王小二", true, "13700000007", "200001", "上海市某路", "1号",
                "", "上海市", "上海市", "黄浦区").toBlocking().first().getFlag());
        JsonObject added = server.db.find("receivers", "consignee", "王小二");
        assertTrue(added.get("isDefault").getAsBoolean());
        assertEquals("0", api.handleReceiver(sign, USER, "王小二", false, "13700000008", "200001", "上海市某路", "2号",
                added.get("id").getAsString(), "上海市", "上海市", "黄浦区").toBlocking().first().getFlag());
        assertEquals("13700000008", added.get("phone").getAsString());
        assertFalse(added.get("gender").getAsBoolean());
        assertEquals(1, count("receivers", "memberId", "1"));
        assertNull(server.db.byId("receivers", 1));
    }
}
