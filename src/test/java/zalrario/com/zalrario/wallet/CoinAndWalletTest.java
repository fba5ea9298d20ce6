/*
 * Robolectric tests drive a logged-in user's coin and wallet screens through the shared AppCase
 * helpers. Each test logs in, starts an activity, waits for its list to fill and reads rows by
 * building them straight from the list's adapter. The coin test also opens the how-to popup and
 * follows the recharge button to the next activity. The other tests page further by reporting a
 * scroll to the last row and then an idle scroll state, and switch server methods into failing and
 * back to check that the spinner stops and that a failed page is asked for again.
 */
package zalrario.com.zalrario.wallet;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.MyCoinActivity;
import zalrario.com.zalrario.activity.RechargeActivity;
import zalrario.com.zalrario.activity.WalletActivity;
import zalrario.com.zalrario.view.LoadListview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoinAndWalletTest extends AppCase {

    @Test
    public void coinsShowBalanceHistoryHowToEarnAndRecharge() {
        login("13800000001", "123456");
        Activity coins = start(MyCoinActivity.class);
        ListView list = (ListView) coins.findViewById(R.id.coin_lv);
        // Waits until the adapter holds the 10 rows of the first page, so the balance and row
        // reads below see loaded data.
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
        // Both calls are made in this order, as in scrollToEnd: the scroll reports the last row as
        // visible and the idle state then asks for the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 13 is the 10 rows of page 1 plus the 3 older ones, so index 12 is the oldest entry.
        waitForCount(list, 13);
        assertEquals("账户充值", rowText(list, 12, R.id.item_coin_way));
        assertEquals("+200.0", rowText(list, 12, R.id.item_coin_pay));
    }

    @Test
    public void coinsEndTheSpinnerOnEveryAnswerAndAskForAFailedPageAgain() {
        login("13800000001", "123456");
        failing("memberPoints", false);
        // The controller is kept, not just the activity, so the same activity can be paused and
        // resumed further down.
        ActivityController<MyCoinActivity> coins = Robolectric.buildActivity(MyCoinActivity.class).setup();
        settle();
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) coins.get().findViewById(R.id.coin_refresh);
        // With memberPoints failing, the first answer is a failure, and it must still leave the
        // refresh spinner stopped.
        assertFalse(spinner.isRefreshing());
        // Back on the screen, the first page that comes ends the spinner as well.
        mended("memberPoints");
        // Pausing and resuming the same activity is expected to fetch the first page again, now
        // that memberPoints answers.
        coins.pause().resume();
        LoadListview list = (LoadListview) coins.get().findViewById(R.id.coin_lv);
        waitForCount(list, 10);
        settle();
        assertFalse(spinner.isRefreshing());

        // A page that failed (network, then flag) is asked for again by the next scroll.
        ShadowToast.reset();
        failing("memberPoints", true);
        scrollToEnd(list);
        settle();
        failing("memberPoints", false);
        scrollToEnd(list);
        waitForToast("失败");
        mended("memberPoints");
        scrollToEnd(list);
        // 19 means page 2 added 9 rows to the 10 of page 1, after the two failed tries.
        waitForCount(list, 19);
    }

    @Test
    public void walletAsksForAFailedPageAgain() {
        login("13800000001", "123456");
        Activity wallet = start(WalletActivity.class);
        LoadListview list = (LoadListview) wallet.findViewById(R.id.wallet_lv);
        waitForCount(list, 10);
        // The scroll is handed over as the action that the helper repeats around the
        // memberAccounts failures; afterwards the list must still reach all 13 rows.
        failsBothWaysThenWorks("memberAccounts", new Runnable() {
            public void run() {
                scrollToEnd(list);
            }
        });
        waitForCount(list, 13);
    }

    /** Scrolls the list to its last row and lets it come to rest, which asks for the next page. */
    private static void scrollToEnd(LoadListview list) {
        // The count is read from the adapter each time, so the scroll reports the current last row
        // whatever pages have loaded.
        int count = list.getAdapter().getCount();
        // First visible row 0 with visible and total counts both equal to the row count: the whole
        // list counts as visible, so its end is reached.
        list.onScroll(list, 0, count, count);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static String rowText(ListView list, int position, int id) {
        // A fresh row is built with no view to recycle, so the text comes from the adapter's data
        // for that position even if the row is off screen.
        return text(list.getAdapter().getView(position, null, list), id);
    }
}
