/*
 * Abstract base that fixes the start-up order for activities: justInCase runs, the layout from
 * getLayoutId is set, the activity is registered with AppManager, mContext is set and then
 * initView runs. Static willGo helpers start activities, using a scene transition from Lollipop on
 * where an overload supports it. Rx subscriptions added through addCompositeSubscription are
 * unsubscribed in onDestroy, which also removes the activity from AppManager. Toast, refresh and
 * finish helpers depend on mContext, so they only work once onCreate has set it.
 */
package zalrario.com.zalrario.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLayoutActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.utils.AppManager;

/**
 * 基类
 */
public abstract class BaseActivity extends AutoLayoutActivity {
    /**
     * Simple name of the concrete subclass, so each subclass logs under its own tag.
     */
    public final String TAG = this.getClass().getSimpleName();
    public Context mContext;
    public String ids = "";
    /**
     * Static, so one array is shared by every activity instance; it starts empty.
     */
    public static int[] results = {};

    public static final String IDS = "ids";
    /**
     * Created lazily by addCompositeSubscription; it stays null if nothing was added, which
     * onDestroy checks.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so subclasses can do anything here that has to come before
        // the layout is set.
        justInCase();
        setContentView(getLayoutId());
        AppManager.getInstance().addActivity(this);
        // Assigned before initView, so toasts and setSwipRefresh called from initView already have
        // a context.
        this.mContext = this;
        initView(savedInstanceState);
    }

    protected abstract void justInCase();

    /**
     * 跳转
     *
     * @param context
     * @param cla
     * @param view
     * @param str
     * @param bundle
     */
    public static void willGo(Context context, Class cla, View view, String str, Bundle bundle) {
        Intent intent = new Intent(context, cla);
        intent.putExtras(bundle);
        // Below Lollipop the shared-element transition is skipped and the intent is started
        // plainly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent);
        } else {
            // The context is cast to BaseActivity on this path, so on API 21 and later callers
            // must pass a BaseActivity.
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((BaseActivity) context, view, str).toBundle());
        }
    }

    /**
     * Plain start with extras and no transition.
     */
    public static void willGo(Context context, Class cla, Bundle bundle) {
        Intent intent = new Intent(context, cla);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void willGo(Activity act, Class cla, Bundle bundle) {
        Intent intent = new Intent(act, cla);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

    public static void willGo(Activity act, Class cla, View view, String str) {
        Intent intent = new Intent(act, cla);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            act.startActivity(intent);
        } else {
            act.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(act, view, str).toBundle());
        }
    }

    public static void willGo(Activity act, Class cla) {
        Intent intent = new Intent(act, cla);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            act.startActivity(intent);
        } else {
            // With no shared view, only the window's content transition is requested.
            act.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(act).toBundle());
        }
    }

    /**
     * The view and name are ignored; this overload always starts without a transition.
     */
    public static void willGo(Context context, Class cla, View view, String str) {
        Intent intent = new Intent(context, cla);
        context.startActivity(intent);
    }

    public static void willGo(Context context, Class cla) {
        Intent intent = new Intent(context, cla);
        context.startActivity(intent);
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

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

    /**
     * 关闭Activity使用
     */
    public void finishActivity() {
        // finishAfterTransition plays the reverse of the entry transition before finishing, and it
        // exists only from Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finish();
        } else {
            finishAfterTransition();
        }
    }

    public void setRefreshStyle(XRecyclerView xrv, int style) {
        // Gives the pull-to-refresh and the load-more indicators the same style.
        xrv.setRefreshProgressStyle(style);
        xrv.setLaodingMoreProgressStyle(style);
    }


    public void setSwipRefresh(final SwipeRefreshLayout swipRefresh, final SwipeRefreshLayout.OnRefreshListener listener) {
        swipRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.title_color));
        swipRefresh.setOnRefreshListener(listener);
        // Posted so setRefreshing(true) runs once the layout is attached. The listener is called
        // directly because setting the refreshing state from code does not fire onRefresh.
        swipRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipRefresh.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }

    /**
     * 更改状态栏颜色；
     *
     * @param colors 颜色色值
     */
    private void setBarColor(@ColorRes int colors) {
        // The status bar colour can only be set from Lollipop; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(colors));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unsubscribe the composite also cancels anything added later, which does not matter
        // here because the activity is being destroyed.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        AppManager.getInstance().killActivity(this);
    }

    /**
     * 统一取消订阅,用于取消一些rx请求
     *
     * @param subscription
     */
    public void addCompositeSubscription(Subscription subscription) {
        // The first added subscription creates the composite.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }


}
