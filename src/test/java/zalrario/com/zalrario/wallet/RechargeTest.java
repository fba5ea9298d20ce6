/*
 * Drives the recharge screen against the in-process test server and checks what each payment path
 * leaves in the server's tables. Each test logs in as the same user, starts RechargeActivity,
 * picks or types an amount, and, when a popup opens, chooses a pay way through pay(). The user
 * then starts with a balance of 100 and 200 points, which the refusal tests check are unchanged.
 * Balance payments move money and coins at once; Alipay and WeChat only create unpaid orders; bad
 * amounts are stopped by the screen or by the server.
 */
package zalrario.com.zalrario.wallet;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.RechargeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppCase {

    @Test
    public void typedAmountPaidFromBalanceBecomesCoins() {
        login("13800000001", "123456");
        Activity recharge = start(RechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.recharge_rmb)).setText("10");
        // The coin preview follows the typed amount at ten coins per unit: 10 becomes 100 coins.
        waitForText(recharge, R.id.recharge_coin, "100金币");
        click(recharge, R.id.recharge_recharge);
        PopupWindow pop = pay(R.id.pop_bag);
        waitForToast("充值成功，获得100金币");
        // A successful payment closes the popup.
        assertFalse(pop.isShowing());

        JsonObject user = user();
        // Paying from the balance takes 10 from 100 and adds 100 to the 200 points: 90 and 300,
        // with one wallet log and one coin log.
        assertEquals(90.0, user.get("balance").getAsDouble(), 0.001);
        assertEquals(300, user.get("points").getAsInt());
        assertEquals(-10.0, lastRow("walletLogs").get("amount").getAsDouble(), 0.001);
        assertEquals(100, lastRow("coinLogs").get("amount").getAsInt());
        assertEquals("exchange", lastRow("coinLogs").get("way").getAsString());
    }

    @Test
    public void balanceTooLowIsRefusedAndMovesNothing() {
        login("13800000001", "123456");
        Activity recharge = start(RechargeActivity.class);
        // Counted before paying, so the check below shows the refusal wrote no wallet log.
        int logs = server.db.table("walletLogs").size();
        click(recharge, R.id.recharge_1000);
        PopupWindow pop = pay(R.id.pop_bag);
        waitForToast("余额不足");
        // After a refusal the popup stays open so another pay way can be picked.
        assertTrue(pop.isShowing());
        assertEquals(100.0, user().get("balance").getAsDouble(), 0.001);
        assertEquals(200, user().get("points").getAsInt());
        assertEquals(logs, server.db.table("walletLogs").size());
    }

    @Test
    public void alipayAndWechatStayUnpaidSoNoCoinsAreAdded() {
        login("13800000001", "123456");
        Activity recharge = start(RechargeActivity.class);
        click(recharge, R.id.recharge_500);
        pay(R.id.pop_ali);
        // The Alipay stand-in answers "cancelled": no paid answer, so the screen stays.
        waitForToast("支付已取消");
        assertFalse(recharge.isFinishing());

        // Runs the work the first payment posted before the second amount is picked.
        shadowOf(Looper.getMainLooper()).idle();
        click(recharge, R.id.recharge_200);
        pay(R.id.pop_wx);
        // The second order reaches the server asynchronously, so the test waits for two rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.db.table("recharges").size() == 2;
            }
        });
        JsonArray orders = server.db.table("recharges");
        assertEquals("alipay", orders.get(0).getAsJsonObject().get("payType").getAsString());
        assertEquals("wxpay", orders.get(1).getAsJsonObject().get("payType").getAsString());
        for (int i = 0; i < orders.size(); i++) {
            assertEquals("unpaid", orders.get(i).getAsJsonObject().get("status").getAsString());
        }
        assertEquals(200, user().get("points").getAsInt());
        assertEquals(100.0, user().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void emptyAndZeroAmountsAreRefused() {
        login("13800000001", "123456");
        Activity recharge = start(RechargeActivity.class);
        click(recharge, R.id.recharge_recharge);
        waitForToast("请输入充值数~");
        // An empty amount is caught by the screen before any popup opens.
        assertEquals(null, latestPopup());

        ((EditText) recharge.findViewById(R.id.recharge_rmb)).setText("0");
        shadowOf(Looper.getMainLooper()).idle();
        click(recharge, R.id.recharge_recharge);
        // Zero passes the screen's check and opens the popup; the server then refuses it.
        pay(R.id.pop_bag);
        waitForToast("充值金额必须大于0");
        assertEquals(100.0, user().get("balance").getAsDouble(), 0.001);
        assertEquals(200, user().get("points").getAsInt());
    }

    @Test
    public void decimalAndTooLargeAmountsAreRefused() {
        login("13800000001", "123456");
        Activity recharge = start(RechargeActivity.class);
        // 12.5 is not a whole number, and 99999999999 is above Integer.MAX_VALUE; both are refused
        // before a popup opens.
        for (String amount : new String[]{"12.5", "99999999999"}) {
            ((EditText) recharge.findViewById(R.id.recharge_rmb)).setText(amount);
            // Lets the screen handle the new text before the click.
            settle();
            // Clears the previous round's toast so the wait below sees only this one.
            ShadowToast.reset();
            click(recharge, R.id.recharge_recharge);
            waitForToast("请输入正确的充值数~");
            assertEquals(null, latestPopup());
        }
    }

    /** Picks the pay way in the popup the click opened, and confirms. */
    private static PopupWindow pay(int way) {
        PopupWindow pop = latestPopup();
        // Fails the test at once if the click that should open the popup did not.
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(way).performClick();
        pop.getContentView().findViewById(R.id.pop_confirm).performClick();
        return pop;
    }

    private JsonObject user() {
        // The user with id 1 is the one the tests read back after each payment.
        return server.db.byId("users", 1);
    }
}
