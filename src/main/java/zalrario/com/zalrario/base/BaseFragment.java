/*
 * Abstract fragment base. onAttach stores the context, and onCreateView inflates the layout from
 * getLayoutId into mView and then calls initView, so subclasses reach their views through mView.
 * Rx subscriptions added through addCompositeSubscription are cleared when the view is destroyed.
 * The toast and refresh helpers mirror those of BaseActivity and use the context stored in
 * onAttach.
 */
package zalrario.com.zalrario.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import zalrario.com.zalrario.R;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment{
    public View mView;
    public Context mContext;

    public final String TAG = this.getClass().getSimpleName();
    public String ids = "";
    public static final String IDS = "ids";

    /**
     * Created on first use and kept across view re-creation, because onDestroyView only clears it.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * 统一取消订阅,用于取消一些rx请求
     *
     * @param subscription
     */
    protected void addCompositeSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests stop when the view is destroyed, not the fragment. clear keeps the
        // CompositeSubscription usable, so the requests of a recreated view run.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }
    /**
     * 获取上下文
     *
     * @param activity
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // mContext stays null until attach, so the toast and refresh helpers must not run before
        // this.
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        mView = inflater.inflate(getLayoutId(), null);
        // getView() still returns null until onCreateView returns, so initView must use mView.
        initView();
        return mView;
    }
    /**
     * 初始化视图
     *
     */
    protected abstract void initView();

    /**
     * @return 初始化layout
     */
    public abstract int getLayoutId();
    public void showShortToast(int str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(int str) {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
    }

    public void setRefreshStyle(XRecyclerView xrv, int style) {
        xrv.setRefreshProgressStyle(style);
        xrv.setLaodingMoreProgressStyle(style);
    }


    public void setSwipRefresh(final SwipeRefreshLayout swipRefresh, final SwipeRefreshLayout.OnRefreshListener listener) {
        // The colour lookup uses the mContext stored in onAttach.
        swipRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.title_color));
        swipRefresh.setOnRefreshListener(listener);
        swipRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipRefresh.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }
}
