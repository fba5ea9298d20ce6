/*
 * Lists stores near the user with pull-to-refresh and paging. A refresh starts a new location
 * lookup; when a position arrives it is saved in lat1 and lon1, and the first page of nearby
 * stores is requested to replace the list. Load-more asks for the next page at the saved position
 * and appends it. Both paths share one list and one adapter, set an item click that opens the
 * store screen with the store id, and end the matching header or footer spinner on every outcome
 * of the request. Each row also has a route button that opens the route screen from the saved
 * position to that store.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.NearShopActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.bean.NearShopBean;
import zalrario.com.zalrario.route.RouteActivity;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.utils.LocationUtil;
import zalrario.com.zalrario.utils.Utils;

/**
 * Use the {@link NearShopFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NearShopFragment extends BaseFragment {
    @Bind(R.id.near_shop_xrv)
    XRecyclerView nearShopXrv;
    /**
     * Last position reported by the location callback; load-more and the route button both read
     * it, so they use where the user was at the last refresh.
     */
    private double lat1;
    private double lon1;
    /** The last refresh's; stopped when the view goes. */
    private LocationUtil locationUtil;
    /**
     * Number of the last page asked for; a good refresh resets it to 1 and each load-more bumps
     * it.
     */
    private int pageNuber = 1;
    private JesseAdapter<NearShopBean.ListBean> adapter;
    /**
     * Shared with the adapter: refresh clears and refills it, load appends to it, and item clicks
     * index into it.
     */
    private List<NearShopBean.ListBean> list = new ArrayList<>();

    public static NearShopFragment newInstance(double lat, double lon) {
        NearShopFragment nearShopFragment = new NearShopFragment();

        Bundle bundle = new Bundle();
        bundle.putDouble("lat", lat);
        bundle.putDouble("lon", lon);

        nearShopFragment.setArguments(bundle);

        return nearShopFragment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        nearShopXrv.setLayoutManager(manager);
        setRefreshStyle(nearShopXrv, 2);

        // The first page is loaded only after the location lookup reports a position.
        refresh();

        nearShopXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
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

    private void refresh() {
        // The listener is set after init; the page request is sent from the callback, not from
        // here.
        locationUtil = new LocationUtil();
        locationUtil.init();
        locationUtil.setUpLoadLocationInterface(new LocationUtil.UpLoadLocationInterface() {
            @Override
            public void getLatLon(double lat, double lon) {
                lat1 = lat;
                lon1 = lon;

                // Longitude goes before latitude in this call; the page argument is fixed at 1
                // here, whatever pageNuber holds.
                Subscription subscribe = Api.getInstance().getApiService()
                        .store("YOUR_USID", lon, lat, 10000, 1, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<NearShopBean>() {
                            @Override
                            public void call(NearShopBean nearShopBean) {
                                if (!ApiUtils.isFlag(nearShopBean.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, nearShopBean.getFlag(), nearShopBean.getMessage());
                                    nearShopXrv.refreshComplete();
                                } else {
                                    // Reset only on success: after a good refresh the next
                                    // load-more asks for page 2 of the new result, and after a
                                    // failed one pageNuber keeps its old value.
                                    pageNuber = 1;
                                    list.clear();
                                    list.addAll(nearShopBean.getList());

                                    // The adapter is created once over list; later replies only
                                    // notify it, since it already holds the same list object.
                                    if (adapter == null) {
                                        adapter = new ShopAdapter(mContext, R.layout.item_near_shop, list);
                                        nearShopXrv.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Ends the pull-down spinner; the load path ends the footer
                                    // instead.
                                    nearShopXrv.refreshComplete();

                                    // Set again on every good reply; the position indexes list,
                                    // and that store's id goes to the store screen under "ids".
                                    adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ids", list.get(position).getId());
                                            NearShopActivity.willGo(mContext, NearShopActivity.class, bundle);
                                        }
                                    });
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                                nearShopXrv.refreshComplete();
                            }
                        });

                addCompositeSubscription(subscribe);
            }
        });
    }

    /**
     * Requests the page after the current one, at the position saved by the last location
     * callback, and appends its stores to list.
     */
    private void load() {
        // The counter advances before the request is sent; a failed page takes it back, so the
        // next load-more asks for that page again.
        pageNuber++;
        // Same arguments as the first-page request except the page, which here is the advanced
        // pageNuber: 2 after a refresh, then 3 and so on.
        Subscription subscribe = Api.getInstance().getApiService()
                .store("YOUR_USID", lon1, lat1, 10000, pageNuber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NearShopBean>() {
                    @Override
                    public void call(NearShopBean nearShopBean) {
                        if (!ApiUtils.isFlag(nearShopBean.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, nearShopBean.getFlag(), nearShopBean.getMessage());
                            pageNuber--;
                            nearShopXrv.loadMoreComplete();
                        } else {
                            // Appended, not replaced, so rows already shown keep their positions.
                            list.addAll(nearShopBean.getList());

                            // Covers a load-more before any refresh has succeeded, when no adapter
                            // exists yet.
                            if (adapter == null) {
                                adapter = new ShopAdapter(mContext, R.layout.item_near_shop, list);
                                nearShopXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            nearShopXrv.loadMoreComplete();

                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ids", list.get(position).getId());
                                    NearShopActivity.willGo(mContext, NearShopActivity.class, bundle);
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        pageNuber--;
                        nearShopXrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(subscribe);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_shop;
    }

    //销毁绑定
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        locationUtil.stop();
    }

    /**
     * Row adapter for stores; as an inner class it reads lat1 and lon1 from the fragment when the
     * route button is clicked, not when the row is bound.
     */
    public class ShopAdapter extends JesseAdapter<NearShopBean.ListBean> {

        public ShopAdapter(Context mContext, int mLayout, List<NearShopBean.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, final int position, final NearShopBean.ListBean listBean) {
            // Distance goes through Utils.decimalFormat and is wrapped in label text; the image
            // comes from getShowImage via glideIntoImage.
            holder.setText(R.id.item_near_shop_name, listBean.getName())
                    .setText(R.id.item_near_shop_far, "距离" + Utils.decimalFormat(listBean.getDistance()) + "米")
                    .glideIntoImage(mContext, R.id.item_near_shop_img, listBean.getShowImage())
                    .setOnClickListener(R.id.item_new_way, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both points are passed as parcelables, "me" from the saved position
                            // and "store" from the row's coordinates, each built latitude first.
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("me", new LatLonPoint(lat1, lon1));
                            bundle.putParcelable("store", new LatLonPoint(listBean.getLatitude(), listBean.getLongitude()));
                            Intent intent = new Intent(mContext, RouteActivity.class);
                            intent.putExtras(bundle);
                            // startActivity is the fragment's own, reached from this inner class.
                            startActivity(intent);
                        }
                    });
        }
    }
}
