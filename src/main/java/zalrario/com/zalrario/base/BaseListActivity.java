/*
 * Abstract base for screens built around a title bar and an XRecyclerView list. onCreate runs
 * justInCase, sets the layout, registers with AppManager, binds myTitleBar and xrv through
 * ButterKnife and gives the list a vertical linear layout. It then calls refresh once, wires
 * pull-to-refresh to refresh and load-more to loadMore, and only after that calls initView. The
 * navigation, toast, finish and subscription helpers behave as in BaseActivity, and onDestroy
 * unsubscribes collected requests and removes the activity from AppManager.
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
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLayoutActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.utils.AppManager;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * 封装了title以及xRecyclerView的基类
 */
public abstract class BaseListActivity extends AutoLayoutActivity {
    public final String TAG = this.getClass().getSimpleName();
    public Context mContext;

    /**
     * Filled during ButterKnife.bind; the layout must contain a MyTitleBar with id my_title and an
     * XRecyclerView with id my_xrv.
     */
    @Bind(R.id.my_title)
    public MyTitleBar myTitleBar;

    @Bind(R.id.my_xrv)
    public XRecyclerView xrv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        justInCase();
        setContentView(getLayoutId());
        AppManager.getInstance().addActivity(this);
        this.mContext = this;
        // Must follow setContentView so the views exist; myTitleBar and xrv are null before this
        // call.
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(linearLayoutManager);
        // The same style value goes to both indicators through setRefreshStyle.
        setRefreshStyle(xrv, 17);

        // Runs before initView and before the loading listener is set, so a subclass's refresh
        // cannot rely on anything initView prepares.
        refresh();//开启刷新

        // Pulling down calls refresh, and scrolling to the end calls loadMore.
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // Called last, after the list is configured and the first refresh has been requested.
        initView(savedInstanceState);
    }

    protected abstract void justInCase();

    public abstract void refresh();
    public abstract void loadMore();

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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent);
        } else {
            // The context is cast to BaseListActivity on this path, so on API 21 and later it must
            // be one.
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((BaseListActivity) context, view, str).toBundle());
        }
    }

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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finish();
        } else {
            finishAfterTransition();
        }
    }

    public void setRefreshStyle(XRecyclerView xrv, int style) {
        xrv.setRefreshProgressStyle(style);
        xrv.setLaodingMoreProgressStyle(style);
    }

    /**
     * 更改状态栏颜色；
     *
     * @param colors 颜色色值
     */
    private void setBarColor(@ColorRes int colors) {
        // The status bar colour can only be set from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(colors));
        }
    }

    /**
     * 统一取消订阅,用于取消一些rx请求
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request added through addCompositeSubscription while the activity lived.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        AppManager.getInstance().killActivity(this);
    }

    public void addCompositeSubscription(Subscription subscription) {
        // The first added subscription creates the composite.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

}
