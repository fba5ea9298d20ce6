/*
 * Shows the member's orders in a list and reloads them on pull-to-refresh. initView binds the
 * views, starts a first refresh and registers the shared listener with the swipe layout. Each
 * refresh requests the orders on an IO thread, then on the main thread replaces the list's
 * contents and either creates the adapter or notifies it. Failures, whether a server flag or a
 * request error, end the refresh indicator and report the problem. The list's load-more callback
 * only marks loading as completed.
 */
package zalrario.com.zalrario.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.adapter.AllAdapter;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.view.LoadListview;

public class AllOrderFragment extends BaseFragment {
    @Bind(R.id.all_order_lv)
    LoadListview allOrderLv;
    @Bind(R.id.all_order_swip)
    SwipeRefreshLayout allOrderSwip;


    private AllAdapter adapter;
    /**
     * The adapter is given this same object, so each refresh changes its contents instead of
     * reassigning it.
     */
    private List<OrderGsonFormat.ListBean> list = new ArrayList<OrderGsonFormat.ListBean>();

    @Override
    protected void initView() {
        // Binding must come first, because setSwipRefresh and the refresh callbacks below use the
        // bound views.
        ButterKnife.bind(this, mView);
        refresh();
        setSwipRefresh(allOrderSwip, listener);
        allOrderLv.setInterface(new LoadListview.ILoadListener() {
            @Override
            public void onLoad() {
                allOrderLv.loadCompleted();
            }
        });
    }

    /**
     * 加载订单的listener
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    /**
     * 下拉刷新方法
     */
    private void refresh(){
        Subscription sub = Api.getInstance().getApiService()
                .memberOrders(Api.getSign(mContext), Api.getUserName(mContext), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderGsonFormat>() {
                    @Override
                    public void call(OrderGsonFormat returns) {
                        // A successful flag replaces the list with this response's orders. Any
                        // other flag is passed with the server message to ApiUtils.initErrorFlag,
                        // and the list is left as it was.
                        if (ApiUtils.isFlag(returns.getFlag())) {
                            list.clear();
                            list.addAll(returns.getList());
                            if (adapter == null) {
                                // Built on the first successful response of each view. The adapter
                                // also receives the swipe layout and its listener.
                                adapter = new AllAdapter(list, mContext, allOrderSwip, listener);
                                allOrderLv.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();
                            }
                            // Turns the indicator off only when it is showing; the failure paths
                            // below set it false without checking.
                            if (allOrderSwip.isRefreshing()) {
                                allOrderSwip.setRefreshing(false);
                            }
                        }else {
                            ApiUtils.initErrorFlag(mContext, returns.getFlag(), returns.getMessage());
                            allOrderSwip.setRefreshing(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the request land here on the main thread, and the list and
                        // adapter keep their previous contents.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        allOrderSwip.setRefreshing(false);
                    }
                });
        addCompositeSubscription(sub);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The adapter holds this view's swipe layout; a view made again gets a new one.
        adapter = null;
    }
}
