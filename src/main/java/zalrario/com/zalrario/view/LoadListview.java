package zalrario.com.zalrario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks for the next page: when a scroll comes to rest with the last row visible and
 * no load is running, it calls ILoadListener.onLoad(). loadCompleted() ends the running load.
 */
public class LoadListview extends ListView implements AbsListView.OnScrollListener {

    private ILoadListener iLoadListener;
    private boolean isLoading;
    private int lastVisibleItem;
    private int totalItemCount;

    public LoadListview(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public LoadListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && totalItemCount > 0 && lastVisibleItem >= totalItemCount
                && !isLoading && iLoadListener != null) {
            isLoading = true;
            iLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    public void loadCompleted() {
        isLoading = false;
    }

    public interface ILoadListener {
        void onLoad();
    }
}
