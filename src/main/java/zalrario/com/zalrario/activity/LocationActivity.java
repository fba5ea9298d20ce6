/*
 * Shows a map with the device's own location and, under it, a list of nearby places to pick from.
 * The launching intent supplies a starting point ("lat", "lon") and a title ("addr"). A keyword
 * POI search runs within 5000 of that point, inside the city held in city, and its results fill
 * the list with one checked row. Tapping the map moves the point and searches again. The activity
 * serves as the map's location source: activate starts a location client whose fixes are passed to
 * the map's listener, and deactivate tears it down. The right title button returns the checked
 * row's snippet as "location" with RESULT_OK.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.socks.library.KLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.utils.ToastUtil;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * 功能：高德地图
 */

public class LocationActivity extends BaseActivity implements LocationSource, AMapLocationListener, PoiSearch.OnPoiSearchListener, AMap.OnMapClickListener {
    @Bind(R.id.location_title)
    MyTitleBar locationTitle;
    @Bind(R.id.loaction_map)
    MapView loactionMap;
    @Bind(R.id.loaction_lv)
    ListView loactionLv;
    /**
     * Set once by init; staying non-null keeps setUpMap from running twice.
     */
    private AMap aMap;
    /**
     * The map's callback, held only between activate and deactivate; onLocationChanged forwards
     * fixes only while it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private PoiListAdapter mpoiadapter;
    private final List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Region passed to every POI query, including the searches started by map taps.
     */
    private String city = "上海";
    /**
     * lat and lon start from the intent extras and are overwritten by each map tap; they are
     * always the centre of the next search.
     */
    private double lat;
    private double lon;
    private String addr;
    private String title;
    /**
     * Snippet of the checked row, sent back as "location"; null before the first result arrives or
     * when a result has no rows.
     */
    private String address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The launching intent must carry extras, or getExtras() returns null here; a missing
        // "lat" or "lon" key reads as 0.0.
        lat = getIntent().getExtras().getDouble("lat");
        lon = getIntent().getExtras().getDouble("lon");
        addr = getIntent().getExtras().getString("addr");
        locationTitle.setTitleNameTv(addr);
        KLog.e("lat:" + lat + "  lon:" + lon + "addr" + addr);

        // The MapView gets its create call, with any saved state, before init reads the map from
        // it.
        loactionMap.onCreate(savedInstanceState);
        init();
        // The same three '|'-separated category keywords are searched here and on every map tap.
        poi_Search("商务住宅|生活服务|餐饮服务");
        locationTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
                // The launching intent is reused as the result. "location" carries the snippet of
                // the checked row (row 0 until another row is tapped).
                Intent intent = getIntent();
                intent.putExtra("location", address);
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        });

    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        if (aMap == null) {
            aMap = loactionMap.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this activity as the location source makes the map call activate and
        // deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMapClickListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(2);
    }

    /**
     * 在当前坐标周边搜索POI
     *
     * @param key 搜索关键字
     */

    private void poi_Search(String key) {
        PoiSearch.Query mPoiSearchQuery = new PoiSearch.Query(key, "", city);
        mPoiSearchQuery.requireSubPois(true);
        // Only page 0 is requested, so the list holds at most the first 50 results.
        mPoiSearchQuery.setPageSize(50);
        mPoiSearchQuery.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(mContext, mPoiSearchQuery);
        poiSearch.setOnPoiSearchListener(this);
        // The circle around (lat, lon) uses a radius of 5000, in metres, so a map tap moves the
        // whole search area.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 5000));
        // The search runs asynchronously; its result comes back through onPoiSearched.
        poiSearch.searchPOIAsyn();
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This and the following lifecycle methods forward each callback to the MapView.
        loactionMap.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        loactionMap.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        loactionMap.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loactionMap.onDestroy();
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate, or null fixes, are dropped.
        if (mListener != null && amapLocation != null) {
            // Error code 0 marks a valid fix, and only valid fixes are passed to the map. Any
            // other code is only logged.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {

                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                KLog.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is stored first so that the first fix has a target. A repeated activate
        // only swaps the listener and keeps the running client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        // Stopping and destroying the client, then clearing the field, makes the next activate
        // build a new client.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // 1000 is the success code; any other code is handed to ToastUtil.showerror.
        if (rcode == 1000) {// 返回成功
            if (result != null) {

                // The click listener below uses this list, the same list the adapter shows, so a
                // tapped position indexes the row that was drawn.
                List<PoiItem> poiItems = result.getPois();
                // A new adapter restarts with row 0 checked, so row 0's address is the one
                // returned until another row is tapped.
                mpoiadapter = new PoiListAdapter(this, poiItems);
                loactionLv.setAdapter(mpoiadapter);
                // Example: with three results, address becomes result 0's snippet, matching the
                // checked row; with none it becomes null.
                address = poiItems.isEmpty() ? null : poiItems.get(0).getSnippet();
                loactionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Moves the checkmark; the adapter redraws the visible rows.
                        mpoiadapter.setIsSelect(position);
                        title = poiItems.get(position).getTitle();
                        address = poiItems.get(position).getSnippet();


                    }
                });

            }
        } else {
            ToastUtil.showerror(this, rcode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        if (rcode == 1000) {// 返回成功
            // A one-row list, so the only position a tap can give is 0.
            List<PoiItem> poiItems = new ArrayList<>();
            poiItems.add(poiItem);
            mpoiadapter = new PoiListAdapter(this, poiItems);
            loactionLv.setAdapter(mpoiadapter);
            loactionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mpoiadapter.setIsSelect(position);
                    title = poiItems.get(position).getTitle();
                    address = poiItems.get(position).getSnippet();
                }
            });

        } else {
            ToastUtil.showerror(this, rcode);
        }


    }

    /**
     * 地址列表适配器
     */
    private class PoiListAdapter extends BaseAdapter {
        /**
         * Keeps the caller's list reference; a new adapter is built for each search result.
         */
        List<PoiItem> list;
        Context context;

        /**
         * Stores the checked index and calls notifyDataSetChanged so that every visible row's icon
         * is set again in getView.
         */
        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
            notifyDataSetChanged();
        }

        /**
         * Index of the checked row; it starts at 0, so each new result list opens with its first
         * row checked.
         */
        private int isSelect = 0;


        public PoiListAdapter(Context context, List<PoiItem> list) {
            this.context = context;
            this.list = list;

        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler = null;
            // Inflates a row only when no recycled view is passed in; the holder kept in the tag
            // saves later findViewById calls.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_location, null);
                viewHodler.itemLocationLayout = (LinearLayout) convertView.findViewById(R.id.item_location_layout);
                viewHodler.itemLocationChoose = (ImageView) convertView.findViewById(R.id.item_location_choose);
                viewHodler.itemLocationTv = (TextView) convertView.findViewById(R.id.item_location_tv);
                convertView.setTag(viewHodler);
                // Scaling is applied only to freshly inflated rows, so recycled rows are not
                // scaled twice.
                AutoUtils.autoSize(convertView);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            // Both branches set the icon because a recycled row still carries its last icon. For
            // example, if the checked view for row 0 is reused for row 7 while isSelect is 0, it
            // must be switched to unchecked.
            if (isSelect == position) {
                viewHodler.itemLocationChoose.setBackgroundResource(R.drawable.icon_check);
            } else {
                viewHodler.itemLocationChoose.setBackgroundResource(R.drawable.icon_uncheck);
            }
            viewHodler.itemLocationTv.setText(list.get(position).getTitle());
            return convertView;
        }

        private class ViewHodler {
            LinearLayout itemLocationLayout;
            ImageView itemLocationChoose;
            TextView itemLocationTv;
        }


    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The tapped point becomes the new search centre. The result replaces the list, resets the
        // check to row 0 and resets address to that row's snippet.
        lat = latLng.latitude;
        lon = latLng.longitude;
        poi_Search("商务住宅|生活服务|餐饮服务");

    }

}
