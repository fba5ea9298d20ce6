/*
 * Gets one battery-saving location fix from the AMap client and hands it to a listener. init
 * builds and starts the client, and the AMap callback posts each non-null fix as message 1 to a
 * handler. The handler records the coordinates on MyApp and forwards them through
 * UpLoadLocationInterface. The interface is used without a null check, so
 * setUpLoadLocationInterface must come before init. stop destroys the client.
 */
package zalrario.com.zalrario.utils;

import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import zalrario.com.zalrario.base.MyApp;

public class LocationUtil {

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private AMapLocation loc;
    private double latitude;
    private double longitude;
    private String address;
    /**
     * Created with no Looper argument, the handler binds to the thread that constructs this
     * object, so dispatchMessage runs there rather than on the AMap callback thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                //定位完成
                case 1:
                    loc = (AMapLocation) msg.obj;
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                    MyApp.latitude = latitude;
                    MyApp.longitude = longitude;
                    // A fix at exactly 0,0 still updates MyApp but is not forwarded; a fix with
                    // only one zero coordinate, such as 0 and 116.4, is forwarded.
                    if (latitude == 0 && longitude == 0) {
                    } else {
                        upInterface.getLatLon(latitude, longitude);
                    }
                    break;
            }
        }
    };
    private UpLoadLocationInterface upInterface;

    public void init() {
        initAmapLocation();
    }

    private void initAmapLocation() {
        locationClient = new AMapLocationClient(MyApp.getInstance());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = aMapLocation;
                    msg.what = 1;
                    mHandler.sendMessage(msg);

                }
            }

        });
        // One fix per LocationUtil: each refresh of the nearby lists makes its own and asks once.
        locationOption.setOnceLocation(true);
        initOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        mHandler.sendEmptyMessage(0);
    }

    private void initOption() {
        // Asks AMap to resolve an address along with the fix and sets a 300000 ms (five-minute)
        // interval.
        locationOption.setNeedAddress(true);
        locationOption.setInterval(300000);
    }

    /** Stops the client; a fix not yet handed on is dropped. */
    public void stop() {
        locationClient.onDestroy();
        mHandler.removeMessages(1);
    }

    public void setUpLoadLocationInterface(UpLoadLocationInterface upInterface) {
        this.upInterface = upInterface;
    }

    public interface UpLoadLocationInterface {
        void getLatLon(double latitude, double longtitude);
    }
}
