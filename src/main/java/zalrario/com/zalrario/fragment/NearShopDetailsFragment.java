/*
 * Lists the products of one store in a two-column staggered grid with pull-to-refresh. newInstance
 * stores the store id under "ids"; initView binds the view, reads the id back, sets up the grid
 * and runs refresh once, and pulling down runs it again. Each refresh replaces the contents of the
 * shared list with the server's product list. The adapter is created over that list on the first
 * success and only notified afterwards. Tapping a product opens the shop details screen with the
 * product's id.
 */
package zalrario.com.zalrario.fragment;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.ShopDetailsActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.bean.NearShopProductGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;

/**
 * Use the {@link NearShopDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NearShopDetailsFragment extends BaseFragment {
    @Bind(R.id.near_shop_xrv)
    XRecyclerView nearShopXrv;
    private String storeId;
    /**
     * Backs the adapter; refreshes clear and refill this same instance instead of replacing it, so
     * the adapter keeps seeing the current data.
     */
    private List<NearShopProductGsonFormat.ListBean> list = new ArrayList<>();
    private JesseAdapter<NearShopProductGsonFormat.ListBean> adapter;

    public static NearShopDetailsFragment newInstance(String ids) {
        NearShopDetailsFragment nearShopDetailsFragment = new NearShopDetailsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        nearShopDetailsFragment.setArguments(bundle);

        return nearShopDetailsFragment;
    }

    @Override
    protected void initView() {

        ButterKnife.bind(this, mView);

        // Must be read before refresh runs, since the request uses storeId.
        storeId = getArguments().getString("ids");

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        nearShopXrv.setLayoutManager(manager);
        setRefreshStyle(nearShopXrv, 17);
        refresh();
        nearShopXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                // There is no paging here: the whole list comes from one request, so a load-more
                // only ends the footer at once.
                nearShopXrv.loadMoreComplete();
            }
        });

    }

    private void refresh() {
        Subscription subscribe = Api.getInstance().getApiService()
                .getStoreProductInfo("YOUR_USID", storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NearShopProductGsonFormat>() {
            @Override
            public void call(NearShopProductGsonFormat nearShopProductGsonFormat) {
                // A reply that arrives but carries a failed flag is handed to the shared error
                // handler; the list and adapter stay as they were.
                if (!ApiUtils.isFlag(nearShopProductGsonFormat.getFlag())) {
                    ApiUtils.initErrorFlag(mContext, nearShopProductGsonFormat.getFlag()
                            , nearShopProductGsonFormat.getMessage());
                    nearShopXrv.refreshComplete();
                } else {
                    list.clear();
                    list.addAll(nearShopProductGsonFormat.getList());

                    // The first good reply creates the adapter and attaches it; later replies only
                    // notify, since the adapter already holds the same list object.
                    if (adapter == null) {
                        adapter = new JesseAdapter<NearShopProductGsonFormat.ListBean>(mContext,
                                R.layout.item_mall_hot, list) {
                            @Override
                            public void onBindView(JesseHolder holder, int position, NearShopProductGsonFormat.ListBean listBean) {
                                holder.setText(R.id.item_mall_hot_name, listBean.getName())
                                        .setText(R.id.item_mall_hot_money, String.valueOf(listBean.getPrice()))
                                        .glideIntoImage(mContext, R.id.item_mall_hot_img, listBean.getImage());
                            }
                        };

                        nearShopXrv.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // Set again on every good refresh, replacing the previous listener; the
                    // position indexes into list, and that item's id is turned into a string under
                    // "ids".
                    adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Bundle bundle = new Bundle();
                            bundle.putString("ids", String.valueOf(list.get(position).getId()));
                            ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                        }
                    });
                    // Ends the header's refreshing state on success, as the other two paths also
                    // do.
                    nearShopXrv.refreshComplete();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                KLog.e(throwable.getMessage());
                showShortToast(R.string.netError);
                // Ends the header spinner on a failure too; otherwise it stays in its loading
                // state.
                nearShopXrv.refreshComplete();
            }
        });

        addCompositeSubscription(subscribe);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_shop_details;
    }

    //销毁绑定
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field so the fragment does not hold the destroyed recycler view.
        ButterKnife.unbind(this);
    }
}
