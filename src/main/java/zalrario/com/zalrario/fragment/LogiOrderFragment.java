/*
 * Loads the member's orders from the API service, with the fixed argument "3", into a list view
 * with pull-to-refresh. refresh sends the request on an IO thread and handles the answer on the
 * main thread, refilling one shared list that the adapter reads. The first load from initView and
 * every swipe both go through refresh.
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

public class LogiOrderFragment extends BaseFragment {
    @Bind(R.id.logi_order_lv)
    LoadListview logiOrderLv;
    @Bind(R.id.logi_order_swip)
    SwipeRefreshLayout logiOrderSwip;
    private AllAdapter adapter;
    /**
     * The adapter keeps this same list object, so refresh clears and refills it instead of
     * replacing it.
     */
    private List<OrderGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * This listener goes both to setSwipRefresh and to AllAdapter, so a refresh started from
     * either reruns refresh.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };


    @Override
    protected void initView() {
        // Binding must come first, because refresh, setSwipRefresh and the load listener all use
        // the bound fields.
        ButterKnife.bind(this, mView);
        refresh();
        setSwipRefresh(logiOrderSwip,listener);
        logiOrderLv.setInterface(new LoadListview.ILoadListener() {
            @Override
            public void onLoad() {
                // The load-more callback ends loading at once and asks for nothing, so the list
                // shows only what refresh returned.
                logiOrderLv.loadCompleted();
            }
        });
    }

    private void refresh() {
        Subscription subscription = (Api.getInstance().getApiService().memberOrders(Api.getSign(mContext), Api.getUserName(mContext), "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())).subscribe(new Action1<OrderGsonFormat>() {
            @Override
            public void call(OrderGsonFormat orderGsonFormat) {
                // On a failed flag the old rows and adapter stay as they were; only the spinner
                // stops.
                if (!ApiUtils.isFlag(orderGsonFormat.getFlag())) {
                    ApiUtils.initErrorFlag(mContext, orderGsonFormat.getFlag(), orderGsonFormat.getMessage());
                    logiOrderSwip.setRefreshing(false);
                } else {
                    list.clear();
                    list.addAll(orderGsonFormat.getList());
                    // The adapter is built on the first successful response of each view. Later
                    // refreshes just notify it.
                    if (adapter == null) {
                        adapter = new AllAdapter(list, mContext,logiOrderSwip,listener);
                        logiOrderLv.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    if (logiOrderSwip.isRefreshing()) {
                        logiOrderSwip.setRefreshing(false);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network and parsing failures end here, and the spinner is stopped so the user
                // can swipe again.
                KLog.e(throwable.getMessage());
                showShortToast(R.string.netError);
                logiOrderSwip.setRefreshing(false);
            }
        });
        addCompositeSubscription(subscription);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_logi_order;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The adapter holds this view's swipe layout; a view made again gets a new one.
        adapter = null;
    }
}
