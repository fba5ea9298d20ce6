/*
 * Shows the member's orders, fetched from the server with the fixed argument "4", and reloads them
 * on swipe-to-refresh. refresh is the only loading path: initView calls it once, and the same
 * listener object goes both to the swipe layout and to the adapter, so either one can trigger a
 * reload. Each result replaces the contents of the shared list in place. The adapter is created on
 * the first success and only notified of changes after that.
 */
package zalrario.com.zalrario.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class OkOrderFragment extends BaseFragment {

    @Bind(R.id.ok_order_lv)
    LoadListview okOrderLv;
    @Bind(R.id.ok_order_swip)
    SwipeRefreshLayout okOrderSwip;
    /**
     * Rows handed to the adapter. refresh clears and refills this same instance rather than
     * assigning a new one.
     */
    private List<OrderGsonFormat.ListBean> list = new ArrayList<>();
    private AllAdapter adapter;

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        refresh();
        setSwipRefresh(okOrderSwip, listener);
        // A load-more request is answered at once with loadCompleted and no fetch, so reaching the
        // end of the list adds no rows.
        okOrderLv.setInterface(new LoadListview.ILoadListener() {
            @Override
            public void onLoad() {
                okOrderLv.loadCompleted();
            }
        });
    }

    /**
     * Every outcome turns the refresh spinner off: a rejected flag, a thrown error, or a success
     * that arrives while the spinner is showing.
     */
    private void refresh() {
        Subscription sub = Api.getInstance()
                .getApiService()
                .memberOrders(Api.getSign(mContext), Api.getUserName(mContext), "4").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OrderGsonFormat>() {
                    @Override
                    public void call(OrderGsonFormat gsonFormat) {
                        if (!ApiUtils.isFlag(gsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, gsonFormat.getFlag(), gsonFormat.getMessage());
                            okOrderSwip.setRefreshing(false);
                        } else {
                            list.clear();
                            list.addAll(gsonFormat.getList());
                            // The adapter is built once per view. onDestroyView resets it, so the
                            // next view builds one tied to its own list view.
                            if (adapter == null) {
                                adapter = new AllAdapter(list, mContext, okOrderSwip, listener);
                                okOrderLv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            if (okOrderSwip.isRefreshing()) {
                                okOrderSwip.setRefreshing(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        okOrderSwip.setRefreshing(false);
                    }
                });
        addCompositeSubscription(sub);
    }

    /**
     * The listener is a field initialized with the instance, so it already exists when initView
     * passes it to setSwipRefresh and refresh passes it to the adapter.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ok_order;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views as soon as the base class has built the layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The adapter holds this view's swipe layout; a view made again gets a new one.
        adapter = null;
    }
}
