/*
 * Shows two nearby pages, shops and people, in a tabbed ViewPager and keeps the device location
 * current. initView binds the views, builds the pages, starts the AMap client in continuous
 * battery-saving mode and schedules a timer task. Each fix reaches onLocationChanged and is posted
 * to mHandler, which stores the coordinates here and in MyApp and shows the address in the
 * location label. The timer task uploads whatever coordinates are stored when it runs, and
 * onDestroyView cancels the timer and destroys the client.
 */
package zalrario.com.zalrario.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.utils.LocationUtils;
import zalrario.com.zalrario.view.AutoTabLayout;

/**
 * 附近
 */
public class NearFragment extends BaseFragment implements AMapLocationListener {

    @Bind(R.id.near_tablayout)
    AutoTabLayout nearTablayout;
    private NearShopFragment nearShopFragment;
    private NearPersonFragment nearPersonFragment;

    /**
     * Page order is fixed here: index 0 is the shop page and index 1 the person page, matching the
     * titles chosen in getPageTitle.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] titles = {"附近商店", "附近达人"};
    private double latitude;
    private double longitude;
    private Timer timer;
    private LocationTask locationTask;
    private String address;
    private AMapLocation loc;

    @Bind(R.id.newr_vp)
    ViewPager newrVp;
    @Bind(R.id.new_location)
    TextView newLocation;

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        initViewpager();
        initAmapLocation();
        locationTask = new LocationTask();
        timer = new Timer();
        // The first upload runs 5000 ms after setup, then every 305000 ms, a little over the five
        // minute fix interval set in initOption; an upload before the first fix sends 0 and 0.
        timer.schedule(locationTask, 5000, 305000);
    }


    private void initViewpager() {
        // Clearing first keeps the list at two pages if this runs again on the same fragment
        // instance.
        fragments.clear();
        nearShopFragment = new NearShopFragment();
        nearPersonFragment = new NearPersonFragment();
        fragments.add(nearShopFragment);
        fragments.add(nearPersonFragment);
        // The child fragment manager nests the pages inside this fragment rather than in the
        // activity.
        newrVp.setAdapter(new NearAdapter(getChildFragmentManager()));
        nearTablayout.setupWithViewPager(newrVp);
    }

    public class NearAdapter extends FragmentPagerAdapter {

        public NearAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "附近的店" : "附近的人";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The upload timer goes with the view; initView starts a fresh one for a new view.
        timer.cancel();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    //初始化定位
    private void initAmapLocation() {
        //初始化client
        locationClient = new AMapLocationClient(MyApp.getInstance());

        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置定位监听
        locationClient.setLocationListener(this);
        //设置为连续定位
        locationOption.setOnceLocation(false);
        // 设置定位参数
        initOption();
        // Applied after initOption so the address request and the interval are part of it, and
        // before startLocation so the first request uses them.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();

        // Message 0 shows the locating text until the first fix replaces it.
        mHandler.sendEmptyMessage(0);   //正在定位中
    }

    @OnClick(R.id.new_location)      //当用户点击了 newLocation 这个TextView 的时候 ,将会执行 onClick 方法
    public void onClick() {
        if (latitude != 0 && longitude != 0 && !TextUtils.isEmpty(address)) {
        }
    }

    private void initOption() {
        locationOption.setNeedAddress(true);   //设置是否返回地址信息
        // 1000 * 60 * 5 = 300000 ms, one fix every five minutes.
        locationOption.setInterval(1000 * 60 * 5);   // 设置发送定位请求的时间间隔
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null fix is dropped; otherwise it travels as message 1 with the fix in obj, so the
        // fields and the label are written on the thread that created mHandler.
        if (amapLocation != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = amapLocation;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Built with no looper argument, the handler is tied to the looper of the thread that creates
     * this fragment; dispatchMessage is overridden, so every message lands here directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                //开始定位
                case 0:
                    newLocation.setText("正在定位...");
                    break;
                // 定位完成
                case 1:
                    loc = (AMapLocation) msg.obj;
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                    // The coordinates also go to MyApp's static fields, where other code can read
                    // the last fix.
                    MyApp.latitude = latitude;
                    MyApp.longitude = longitude;
                    if (loc != null) {
                        if (!TextUtils.isEmpty(loc.getAddress())) {
                            if (null != newLocation) {

                            }
                        }
                        address = loc.getAddress();
                        newLocation.setText(loc.getAddress());
                    }
                    break;
                case 2:
                    newLocation.setText("定位停止");
                    break;
            }
        }
    };


    /**
     * Runs on the timer's own thread, sending the latest stored coordinates through LocationUtils
     * and logging them.
     */
    private class LocationTask extends TimerTask {
        public void run() {
            LocationUtils utils = new LocationUtils();
            utils.upLoadLocation(mContext, latitude, longitude);
            KLog.e("当前位置：" + latitude + "     " + longitude);
        }
    }
}
