/*
 * Lists collected products in a vertical XRecyclerView, ten per page, from productList with type
 * "product" and the current sign and user name. initView binds the view, loads the first page, and
 * then routes pull-to-refresh to refresh and load-more to load. Both requests run on the io
 * scheduler and deliver on the main thread. There they fill the shared list behind MyShopAdapter,
 * create the adapter on the first success, and end the header or footer. Each subscription goes to
 * addCompositeSubscription. Tapping a row opens ShopDetailsActivity with that row's id under
 * "ids".
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;

/**
 * my收藏商品
 */

public class MyCollectShopFragment extends BaseFragment {
    /**
     * ButterKnife.bind in initView fills this field and unbind in onDestroyView sets it to null,
     * so it only holds a view between those two calls.
     */
    @Bind(R.id.shop_xrv)
    XRecyclerView shopXrv;
    /**
     * MyShopAdapter is given this same list object, so the requests change it in place and then
     * notify the adapter instead of handing over a new list.
     */
    private List<MyProductGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Page index sent to productList, starting at 1. Refresh resets it to 1 and each load-more
     * adds one before its request, so after a refresh the second load-more asks for page 3. A
     * failed load-more takes its one back.
     */
    private int pageNumber = 1;
    /**
     * Null until the first successful response; after that, both handlers only notify it.
     */
    private MyShopAdapter adapter;

    @Override
    protected void initView() {
        // Must run before shopXrv is used below, because this call assigns the field from mView.
        ButterKnife.bind(this, mView);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        shopXrv.setLayoutManager(manager);
        setRefreshStyle(shopXrv, 17);

        // Page 1 is requested at once, without waiting for a pull.
        refresh();
        shopXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                load();
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        // Resets paging so the next load-more sends page 2; this request itself always sends 1.
        pageNumber = 1;
        Subscription products = Api.getInstance().getApiService().productList(Api.getSign(mContext),
                Api.getUserName(mContext), "product", 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyProductGsonFormat>() {
                    @Override
                    public void call(MyProductGsonFormat format) {
                        // A flag that ApiUtils.isFlag rejects counts as a failure: initErrorFlag
                        // gets the flag and message, and the list keeps its old rows.
                        if (!ApiUtils.isFlag(format.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, format.getFlag(), format.getMessage());
                            shopXrv.refreshComplete();
                        } else {
                            // Clearing first replaces the rows instead of appending, so a refresh
                            // after three loaded pages leaves only the rows of page 1.
                            list.clear();
                            list.addAll(format.getList());
                            if (adapter == null) {
                                adapter = new MyShopAdapter(mContext, R.layout.item_my_collect_shop, list);
                                shopXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Set again after every success; the listener reads list at click
                            // time, so position indexes the current rows.
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ids", list.get(position).getId());
                                    ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                                }
                            });
                            // Ends the pull-to-refresh header. The failure paths also do this, so
                            // the header stops after a failure.
                            shopXrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request or parsing errors end up here: the list is left as it was and
                        // only the header is stopped.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        shopXrv.refreshComplete();
                    }
                });
        addCompositeSubscription(products);
    }

    /**
     * 加载更多
     */
    private void load() {
        pageNumber++;
        Subscription products = Api.getInstance().getApiService().productList(Api.getSign(mContext),
                Api.getUserName(mContext), "product", pageNumber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyProductGsonFormat>() {
                    @Override
                    public void call(MyProductGsonFormat format) {
                        if (!ApiUtils.isFlag(format.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, format.getFlag(), format.getMessage());
                            // Undoes the increment so the next load-more retries the same page; a
                            // rejected request for page 3 leaves pageNumber at 2.
                            pageNumber--;
                            shopXrv.loadMoreComplete();
                        } else {
                            // Appends without clearing, so rows from earlier pages stay above the
                            // new ones.
                            list.addAll(format.getList());
                            // Handles a load-more that succeeds before any refresh has created the
                            // adapter.
                            if (adapter == null) {
                                adapter = new MyShopAdapter(mContext, R.layout.item_my_collect_shop, list);
                                shopXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ids", list.get(position).getId());
                                    ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                                }
                            });
                            // Ends the load-more footer. The failure paths also do this.
                            shopXrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        // Same rollback as for a rejected flag: a failed request for page 2 leaves
                        // pageNumber at 1.
                        pageNumber--;
                        shopXrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(products);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_collect_shop;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which sets shopXrv to null.
        ButterKnife.unbind(this);
    }

    /**
     * Fills R.layout.item_my_collect_shop for each ListBean with the name, the price prefixed with
     * ￥, and the image loaded through glideIntoImage.
     */
    private class MyShopAdapter extends JesseAdapter<MyProductGsonFormat.ListBean> {

        public MyShopAdapter(Context mContext, int mLayout, List<MyProductGsonFormat.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, MyProductGsonFormat.ListBean listBean) {
            holder.setText(R.id.item_name, listBean.getName())
                    .setText(R.id.item_money, "￥" + listBean.getPrice())
                    .glideIntoImage(mContext, R.id.item_img, listBean.getImg());

        }
    }
}
