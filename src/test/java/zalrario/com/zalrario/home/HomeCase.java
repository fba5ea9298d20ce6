package zalrario.com.zalrario.home;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.concurrent.Callable;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;

/** Helpers of the home tests: the Home tab, its list (a header row, the feed rows, a footer row). */
abstract class HomeCase extends AppCase {

    /** MainActivity on its Home tab, once the tab has loaded the first page of its feed. */
    protected FragmentActivity openHome(int rows) {
        FragmentActivity main = start(MainActivity.class);
        waitForRows(feed(main), rows);
        return main;
    }

    protected static XRecyclerView feed(FragmentActivity main) {
        return (XRecyclerView) main.findViewById(R.id.home_xrv);
    }

    /** The feed's rows, not counting the header and the footer. */
    protected static int rows(XRecyclerView feed) {
        return feed.getAdapter() == null ? 0 : feed.getAdapter().getItemCount() - 2;
    }

    protected void waitForRows(final XRecyclerView feed, final int rows) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(feed) == rows;
            }
        });
    }

    /** The header row (the list's row 0). */
    protected static View header(XRecyclerView feed) {
        return row(feed, 0);
    }

    /** Feed row i (from 0). */
    protected static View feedRow(XRecyclerView feed, int i) {
        return row(feed, i + 1);
    }

    /** A pull down from the top of the list: the list refreshes. */
    protected static void pullToRefresh(XRecyclerView feed) {
        row(feed, 0);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 2000, 0);
        feed.dispatchTouchEvent(down);
        feed.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Waits until feed row i shows the text in its view id (rows are bound again as they load). */
    protected void waitForRowText(final XRecyclerView feed, final int i, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(feedRow(feed, i), id));
            }
        });
    }
}
