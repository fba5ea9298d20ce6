package zalrario.com.zalrario.wallet;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Test;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.MyCoinActivity;
import zalrario.com.zalrario.activity.RechargeActivity;
import zalrario.com.zalrario.activity.WalletActivity;
import zalrario.com.zalrario.view.LoadListview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoinAndWalletTest extends AppCase {

    @Test
    public void coinsShowBalanceHistoryHowToEarnAndRecharge() {
        login("13800000001", "123456");
        Activity coins = start(MyCoinActivity.class);
        ListView list = (ListView) coins.findViewById(R.id.coin_lv);
        waitForCount(list, 10);
        assertEquals("200", text(coins, R.id.coin_money));
        // Newest first: the latest entry is an earning, so it reads "+".
        assertEquals("微信签到", rowText(list, 0, R.id.item_coin_way));
        assertEquals("+5", rowText(list, 0, R.id.item_coin_pay));
        assertEquals("2026-12-05 08:14", rowText(list, 0, R.id.item_coin_time));

        click(coins, R.id.coin_how);
        assertTrue(latestPopup().isShowing());
        // The click binder takes one click at a time, until the main looper runs again.
        shadowOf(Looper.getMainLooper()).idle();
        click(coins, R.id.coin_post);
        assertEquals(RechargeActivity.class, follow(coins).getClass());
    }

    @Test
    public void walletShowsBalanceAndPagesItsEntries() {
        login("13800000001", "123456");
        Activity wallet = start(WalletActivity.class);
        LoadListview list = (LoadListview) wallet.findViewById(R.id.wallet_lv);
        waitForCount(list, 10);
        assertEquals("100.0", text(wallet, R.id.wallet_money));
        assertEquals("订单支付", rowText(list, 0, R.id.item_coin_way));
        assertEquals("-30.0", rowText(list, 0, R.id.item_coin_pay));
        assertEquals("+30.0", rowText(list, 1, R.id.item_coin_pay));

        // Scrolling to the end asks for page 2: the 3 older entries follow the first 10.
        list.onScroll(list, 0, 10, 10);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForCount(list, 13);
        assertEquals("账户充值", rowText(list, 12, R.id.item_coin_way));
        assertEquals("+200.0", rowText(list, 12, R.id.item_coin_pay));
    }

    static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }
}
