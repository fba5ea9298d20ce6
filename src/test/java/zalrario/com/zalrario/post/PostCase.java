package zalrario.com.zalrario.post;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.concurrent.Callable;

import zalrario.com.zalrario.AppCase;
import zalrario.com.zalrario.R;

import static org.robolectric.Shadows.shadowOf;

/** What the post tests share: the Find tab's feed and the rows of the lists. */
abstract class PostCase extends AppCase {

    /** Turns the Find tab's pager to the feed and waits for its first page. */
    RecyclerView openFeed(FragmentActivity main) {
        ((ViewPager) main.findViewById(R.id.find_vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView feed = main.findViewById(R.id.find_shine_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(feed) > 0;
            }
        });
        return feed;
    }

    /** Turns the draft box's pager to the posts and waits for count of them. */
    RecyclerView openDrafts(FragmentActivity box, final int count) {
        ((ViewPager) box.findViewById(R.id.box_vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView drafts = box.findViewById(R.id.shine_xrv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(drafts) == count;
            }
        });
        return drafts;
    }

    /** The rows of a list's own adapter (the XRecyclerView adds a footer row). */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
    }

    /** Row position of the list, bound apart from the screen as the list binds it. */
    static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
