/*
 * Lists collected stores ten per page from storeList with type "store". Each row shows its
 * distance from the device and a button that opens RouteActivity. refresh clears the list and
 * reloads page 1; load appends the next page and rolls pageNumber back on failure. A
 * battery-saving AMap client keeps reporting fixes: onLocationChanged posts each one to mHandler,
 * which stores the coordinates here and in MyApp and rebinds the rows. The client is stopped in
 * onStop, restarted in onResume and destroyed in onDestroyView.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.gsonFormat.MyStoreGsonFormat;
import zalrario.com.zalrario.route.RouteActivity;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.utils.Utils;

/**
 * my门店列表
 */

public class MyCollectStoreFragment extends BaseFragment implements AMapLocationListener {
    @Bind(R.id.store_xrv)
    XRecyclerView storeXrv;
    private MyStoreAdapter adapter;
    /**
     * MyStoreAdapter is given this same list object, so the requests change it in place and then
     * notify the adapter.
     */
    private List<MyStoreGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Created in initAmapLocation; onStop, onResume and onDestroyView call it directly, so they
     * depend on initView having run first.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Latest fix; only mHandler writes it.
     */
    private AMapLocation loc;
    private int pageNumber = 1;
    /**
     * Device coordinates, 0.0 until the first fix. onBindView reads them for distances, and the
     * route button reads them at click time.
     */
    private double longitude;
    private double latitude;
    private String address;

    /**
     * 处理获取定位回调
     */
    Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the fragment, so
        // the coordinates are written there whatever thread onLocationChanged runs on.
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                //定位完成
                case 1:
                    loc = (AMapLocation) msg.obj;
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                    // Also copied into the static fields on MyApp, which are shared across the
                    // app.
                    MyApp.latitude = latitude;
                    MyApp.longitude = longitude;
                    // Rows bound before this fix measured from the old position.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        storeXrv.setLayoutManager(manager);
        setRefreshStyle(storeXrv, 17);

        // Location starts before the first list request. Rows read latitude and longitude when
        // they are bound, so rows bound before a fix use 0.0 until the fix rebinds them.
        initAmapLocation();
        refresh();
        storeXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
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
     * 下拉刷新
     */
    private void refresh() {
        // Resets paging so the next load-more sends page 2; this request always sends 1.
        pageNumber = 1;
        Subscription store = Api.getInstance().getApiService().storeList(Api.getSign(mContext),
                Api.getUserName(mContext), "store", 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyStoreGsonFormat>() {
                    @Override
                    public void call(MyStoreGsonFormat myStoreGsonFormat) {
                        // A flag rejected by ApiUtils.isFlag is passed to initErrorFlag, and the
                        // old rows stay.
                        if (!ApiUtils.isFlag(myStoreGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, myStoreGsonFormat.getFlag(), myStoreGsonFormat.getMessage());
                            storeXrv.refreshComplete();
                        } else {
                            // Replaces instead of appending, so a refresh after several pages
                            // leaves only page 1's rows.
                            list.clear();
                            list.addAll(myStoreGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyStoreAdapter(mContext, R.layout.item_near_shop, list);
                                storeXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Only refresh sets the row listener, so rows become tappable once a
                            // refresh has succeeded; it reads list at click time, so rows appended
                            // later by load open too.
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Bundle bundle = new Bundle();
                                    // Opens NearShopActivity with the store id under "ids".
                                    bundle.putString("ids", list.get(position).getId());
                                    NearShopActivity.willGo(mContext, NearShopActivity.class, bundle);
                                }
                            });
                            // Ends the pull-to-refresh header; the failure paths end it too.
                            storeXrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request or parsing errors leave the list unchanged and stop the header.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        storeXrv.refreshComplete();
                    }
                });
        addCompositeSubscription(store);
    }

    /**
     * 加载更多
     */
    private void load() {
        // Advanced before the request is sent, so the value sent is the next page after the last
        // one requested; a failed page takes it back, so the next load-more asks for it again.
        pageNumber++;
        Subscription store = Api.getInstance().getApiService().storeList(Api.getSign(mContext),
                Api.getUserName(mContext), "store", pageNumber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyStoreGsonFormat>() {
                    @Override
                    public void call(MyStoreGsonFormat myStoreGsonFormat) {
                        if (!ApiUtils.isFlag(myStoreGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, myStoreGsonFormat.getFlag(), myStoreGsonFormat.getMessage());
                            // Rolls back so the next load-more asks again; a rejected page 4 puts
                            // pageNumber back at 3.
                            pageNumber--;
                            storeXrv.loadMoreComplete();
                        } else {
                            // Appends, keeping the rows of earlier pages above the new ones.
                            list.addAll(myStoreGsonFormat.getList());
                            // Covers a load-more that succeeds before any refresh; an adapter
                            // created here has no click listener until a refresh succeeds.
                            if (adapter == null) {
                                adapter = new MyStoreAdapter(mContext, R.layout.item_near_shop, list);
                                storeXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            storeXrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        // Same rollback as for a rejected flag.
                        pageNumber--;
                        storeXrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(store);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_collect_store;
    }

    private void initAmapLocation() {
        locationClient = new AMapLocationClient(MyApp.getInstance());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClient.setLocationListener(this);
        // false keeps fixes coming at the set interval instead of stopping after the first one.
        locationOption.setOnceLocation(false);
        // Fills in the rest of locationOption before setLocationOption hands it to the client.
        initOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        mHandler.sendEmptyMessage(0);
    }

    private void initOption() {
        // Asks for address data with each fix, although mHandler only reads latitude and
        // longitude.
        locationOption.setNeedAddress(true);
        // The interval is in milliseconds: 360000 ms is 360 s, so one fix every 6 minutes while
        // the client runs.
        locationOption.setInterval(360000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops fixes while the fragment is stopped; onResume starts them again.
        locationClient.stopLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        locationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Releases the location client after the views are unbound.
        locationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null callbacks are dropped; each fix is posted as what 1, which is the case mHandler
        // handles.
        if (aMapLocation != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = aMapLocation;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Fills item_near_shop for each store with the name, the distance from the current
     * coordinates, the image and a route button.
     */
    private class MyStoreAdapter extends JesseAdapter<MyStoreGsonFormat.ListBean> {

        public MyStoreAdapter(Context mContext, int mLayout, List<MyStoreGsonFormat.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, final MyStoreGsonFormat.ListBean listBean) {
            holder.setText(R.id.item_near_shop_name, listBean.getName());
            // Utils.GetDistance takes longitude before latitude for both the device and the store.
            double distance = Utils.GetDistance(longitude, latitude, listBean.getLongitude(), listBean.getLatitude());
            // Shown as Utils.decimalFormat of the distance followed by 米, the metre unit.
            holder.setText(R.id.item_near_shop_far, Utils.decimalFormat(distance) + "米")
                    .glideIntoImage(mContext, R.id.item_near_shop_img, listBean.getShowImage())
                    .setOnClickListener(R.id.item_new_way, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // LatLonPoint takes latitude first, the reverse of the GetDistance
                            // order above; the coordinates are read at click time, so the latest
                            // fix is used.
                            LatLonPoint me = new LatLonPoint(latitude, longitude);
                            double store_la = listBean.getLatitude();
                            double store_lon = listBean.getLongitude();
                            LatLonPoint store = new LatLonPoint(store_la, store_lon);
                            // Both points travel as Parcelables in the Intent extras under "me"
                            // and "store".
                            bundle.putParcelable("me", me);
                            bundle.putParcelable("store", store);
                            Intent intent = new Intent(mContext, RouteActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

        }
    }
}
