/*
 * Shows the member's orders, fetched through memberOrders, in a LoadListview inside a
 * SwipeRefreshLayout. refresh replaces the contents of the shared list on each successful reply
 * and creates AllAdapter the first time. It hands the adapter the swipe layout and the same
 * refresh listener. Loading more fetches nothing and only ends the list view's loading state.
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

/**
 * 类描述：待付订单
 */
public class WaitOrderFragment extends BaseFragment {


    @Bind(R.id.wait_order_lv)
    LoadListview waitOrderLv;
    @Bind(R.id.wait_order_swip)
    SwipeRefreshLayout waitOrderSwip;
    private List<OrderGsonFormat.ListBean> list = new ArrayList<>();
    private AllAdapter adapter;
    /**
     * Passed both to setSwipRefresh and to AllAdapter; invoking it runs refresh.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            refresh();
        }
    };


    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        // The first fetch starts before the swipe listener is set, and its reply arrives later on
        // the main thread.
        refresh();
        setSwipRefresh(waitOrderSwip, listener);
        waitOrderLv.setInterface(new LoadListview.ILoadListener() {
            @Override
            public void onLoad() {
                // Only ends the loading state: all orders come from the single request in refresh,
                // with no paging.
                waitOrderLv.loadCompleted();
            }
        });
    }

    private void refresh() {
        Subscription subscribe = Api.getInstance()
                .getApiService()
                .memberOrders(Api.getSign(mContext), Api.getUserName(mContext), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderGsonFormat>() {
                    @Override
                    public void call(OrderGsonFormat orderGsonFormat) {
                        if (!ApiUtils.isFlag(orderGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, orderGsonFormat.getFlag(), orderGsonFormat.getMessage());
                            waitOrderSwip.setRefreshing(false);
                        } else {
                            // The same list object is cleared and refilled because AllAdapter
                            // holds a reference to it.
                            list.clear();
                            list.addAll(orderGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new AllAdapter(list, mContext, waitOrderSwip, listener);
                                waitOrderLv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The spinner is stopped only when it is showing.
                            if (waitOrderSwip.isRefreshing()) {
                                waitOrderSwip.setRefreshing(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        // On a thrown error the list keeps its earlier contents and the spinner is
                        // stopped.
                        waitOrderSwip.setRefreshing(false);


                    }
                });
        addCompositeSubscription(subscribe);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_order;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The adapter holds this view's swipe layout; a view made again gets a new one.
        adapter = null;
    }
}
