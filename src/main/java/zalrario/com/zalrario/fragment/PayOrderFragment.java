/*
 * Shows the member's orders requested with the fixed argument "1", reloading them on
 * swipe-to-refresh. initView loads once, and the one listener object is shared by the swipe layout
 * and the adapter, so all reloads go through refresh. Each success refills the same list instance.
 * The adapter is created the first time and notified on later loads.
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

public class PayOrderFragment extends BaseFragment {

    @Bind(R.id.pay_order_lv)
    LoadListview payOrderLv;
    @Bind(R.id.pay_order_swip)
    SwipeRefreshLayout payOrderSwip;
    /**
     * Rows shown by the adapter. This instance is refilled in place on each successful load.
     */
    private List<OrderGsonFormat.ListBean> list = new ArrayList<>();
    private AllAdapter adapter;

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        refresh();
        setSwipRefresh(payOrderSwip, listener);
        // Load-more ends immediately with loadCompleted and makes no request, so the list never
        // grows by scrolling.
        payOrderLv.setInterface(new LoadListview.ILoadListener() {
            @Override
            public void onLoad() {
                payOrderLv.loadCompleted();
            }
        });

    }

    private void refresh() {
        Subscription sub = Api.getInstance()
                .getApiService()
                .memberOrders(Api.getSign(mContext), Api.getUserName(mContext), "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OrderGsonFormat>() {
                    @Override
                    public void call(OrderGsonFormat gsonFormat) {
                        // A rejected flag goes to ApiUtils with the server message and stops the
                        // spinner, but the rows on screen are kept.
                        if (!ApiUtils.isFlag(gsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, gsonFormat.getFlag(), gsonFormat.getMessage());
                            payOrderSwip.setRefreshing(false);
                        } else {
                            list.clear();
                            list.addAll(gsonFormat.getList());
                            // The first success of each view creates the adapter, and later ones
                            // only notify it. onDestroyView clears the field so a recreated view
                            // gets a new adapter.
                            if (adapter == null) {
                                adapter = new AllAdapter(list, mContext, payOrderSwip, listener);
                                payOrderLv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The spinner is stopped only when it is showing, which covers reloads
                            // started by a swipe.
                            if (payOrderSwip.isRefreshing()) {
                                payOrderSwip.setRefreshing(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        // On failure the spinner is stopped as well, so a refresh never stays
                        // stuck after an error.
                        payOrderSwip.setRefreshing(false);

                    }
                });
        addCompositeSubscription(sub);
    }

    /**
     * Created with the instance, so it is ready when initView and refresh hand it out.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nopay_order;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The adapter holds this view's swipe layout; a view made again gets a new one.
        adapter = null;
    }
}
