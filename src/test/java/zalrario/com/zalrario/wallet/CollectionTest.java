/*
 * Robolectric tests check the favourites screen, whose four tab fragments each hold an
 * XRecyclerView of one kind of favourite. Each test logs in, starts the activity and finds a tab's
 * list through the support fragment manager, waiting until it shows the expected rows; every wait
 * adds one for the footer row the adapter carries. Clicks on rows and on the search bar are
 * checked with assertOpened against the activity and extra they should start. Further tests page
 * with loadMore and pullDown under server failures, and move the reported location on in time to
 * check a store's distance text.
 */
package zalrario.com.zalrario.wallet;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.MyCollectionActivity;
import zalrario.com.zalrario.activity.NearShopActivity;
import zalrario.com.zalrario.activity.NormalCookDetailActivity;
import zalrario.com.zalrario.activity.SearchActivity;
import zalrario.com.zalrario.activity.ShopDetailsActivity;
import zalrario.com.zalrario.fragment.MyCollectCookFragment;
import zalrario.com.zalrario.fragment.MyCollectShineFragment;
import zalrario.com.zalrario.fragment.MyCollectShopFragment;
import zalrario.com.zalrario.fragment.MyCollectStoreFragment;
import zalrario.com.zalrario.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectionTest extends AppCase {

    @Test
    public void fourTabsShowTheFavouritesAndOpenThem() {
        login("13800000001", "123456");
        FragmentActivity collection = start(MyCollectionActivity.class);
        // The tab is picked by fragment class and the last argument is the row count to wait for:
        // 10 recipes fill a first page, while the other tabs hold 4 rows here.
        XRecyclerView cook = list(collection, MyCollectCookFragment.class, R.id.cook_xrv, 10);
        XRecyclerView shine = list(collection, MyCollectShineFragment.class, R.id.shine_xrv, 4);
        XRecyclerView shop = list(collection, MyCollectShopFragment.class, R.id.shop_xrv, 4);
        XRecyclerView store = list(collection, MyCollectStoreFragment.class, R.id.store_xrv, 4);

        assertEquals("红烧肉", text(row(cook, 0), R.id.item_name));
        row(cook, 0).performClick();
        assertOpened(collection, NormalCookDetailActivity.class, "ids", "1");
        assertTrue(text(row(shine, 0), R.id.item_my_shine_title).startsWith("晒单帖"));
        assertEquals("有机小白菜", text(row(shop, 0), R.id.item_name));
        row(shop, 0).performClick();
        assertOpened(collection, ShopDetailsActivity.class, "ids", "1");
        assertEquals("海鲜码头水产店", text(row(store, 0), R.id.item_near_shop_name));
        row(store, 0).performClick();
        assertOpened(collection, NearShopActivity.class, "ids", "1");

        // The recipes page: the last 2 of the 12 come with the second page.
        loadMore(cook);
        waitForRows(cook, 12);

        click(collection, R.id.collect_search_layout);
        assertOpened(collection, SearchActivity.class, "type", "food");
    }

    @Test
    public void storeRowsStillOpenAfterALoadMore() {
        login("13800000001", "123456");
        FragmentActivity collection = start(MyCollectionActivity.class);
        XRecyclerView store = list(collection, MyCollectStoreFragment.class, R.id.store_xrv, 4);
        loadMore(store);
        // Page 2 is empty; the load is over when the footer spinner hides again.
        final View spinner = ((ViewGroup) row(store, 4)).getChildAt(0);
        // Polling is needed here because an empty page adds no row that waitForRows could wait
        // for.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spinner.getVisibility() == View.GONE;
            }
        });
        // Index 3 is the last store row, and after the empty page it must still open store 4.
        row(store, 3).performClick();
        assertOpened(collection, NearShopActivity.class, "ids", "4");
    }

    @Test
    public void fourTabsRecoverFromFailures() {
        // 8 more favourites per kind, so shows, products and stores go from 4 to 12 each: 10 on
        // the first page and 2 on the next, like the recipes.
        for (int id = 5; id <= 12; id++) {
            favourite("show", id);
            favourite("product", id);
            favourite("store", id);
        }
        // The favourites are inserted before login and start, so the first loads already see them.
        login("13800000001", "123456");
        FragmentActivity collection = start(MyCollectionActivity.class);
        // The tabs run one after another, and each ends back on 10 rows before the next one
        // starts.
        pagesAndRefreshesRecover(list(collection, MyCollectCookFragment.class, R.id.cook_xrv, 10), "foodList", 12);
        pagesAndRefreshesRecover(list(collection, MyCollectShineFragment.class, R.id.shine_xrv, 10), "showList", 12);
        pagesAndRefreshesRecover(list(collection, MyCollectShopFragment.class, R.id.shop_xrv, 10), "productList", 12);
        pagesAndRefreshesRecover(list(collection, MyCollectStoreFragment.class, R.id.store_xrv, 10), "storeList", 12);
    }

    @Test
    public void storeDistancesAreMeasuredFromTheLatestFix() {
        login("13800000001", "123456");
        FragmentActivity collection = start(MyCollectionActivity.class);
        XRecyclerView store = list(collection, MyCollectStoreFragment.class, R.id.store_xrv, 4);
        // The next fix, six minutes on, finds the user a kilometre further north.
        System.setProperty("zalrario.location", "31.2394,121.4737");
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        } finally {
            // Cleared in finally so the property cannot leak into later tests, even if idling
            // throws.
            System.clearProperty("zalrario.location");
        }
        // Store 1 is read from the fake server's table so the expected text follows its stored
        // coordinates.
        JsonObject first = server.db.byId("stores", 1);
        double metres = Utils.GetDistance(121.4737, 31.2394, first.get("lon").getAsDouble(), first.get("lat").getAsDouble());
        // The row must show the formatted metres plus the metre suffix, worked out from the new
        // fix and not the first one.
        assertEquals(Utils.decimalFormat(metres) + "米", text(row(store, 0), R.id.item_near_shop_far));
    }

    /**
     * Adds a favourites row of the given type and target for memberId 1 straight into the fake
     * server's table.
     */
    private void favourite(String type, int id) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("targetId", id);
        row.addProperty("memberId", 1);
        server.db.insert("favorites", row);
    }

    /**
     * The list shows 10 rows and has all rows after its next page: a next page and a refresh
     * that fail (refused, then a network error) can each be tried again, and the page that failed
     * comes next.
     */
    private void pagesAndRefreshesRecover(final XRecyclerView list, String method, int all) {
        // Both rounds start from 10 rows: the pull-down that ends the first round brings the list
        // back to page 1 before the second.
        for (boolean network : new boolean[]{false, true}) {
            failsThenWorks(method, network, new Runnable() {
                public void run() {
                    loadMore(list);
                }
            });
            // Reaching all 12 rows shows that the page which failed came next after the retry.
            waitForRows(list, all);
            failsThenWorks(method, network, new Runnable() {
                public void run() {
                    pullDown(list);
                }
            });
            // A refresh replaces the list with the first page, so 12 rows go back to 10.
            waitForRows(list, 10);
        }
    }

    /** The list of the tab's fragment, once it shows the given number of rows. */
    private XRecyclerView list(FragmentActivity activity, final Class<? extends Fragment> tab, int id, int rows) {
        // If more than one fragment is of the tab's class, the last one found is used.
        Fragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                found = f;
            }
        }
        // The fragment must exist and have its view created, or the lookup of the list below could
        // not run.
        assertTrue(tab.getSimpleName() + " is not shown", found != null && found.getView() != null);
        XRecyclerView list = (XRecyclerView) found.getView().findViewById(id);
        waitForRows(list, rows);
        return list;
    }

    private void waitForRows(XRecyclerView list, int rows) {
        // The list's own adapter counts the footer row too.
        waitForCount(list, rows + 1);
    }
}
