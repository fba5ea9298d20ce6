/*
 * Stand-in for the AMap location SDK (com.amap.api:location; the served jar needs a device and
 * AMap's servers). After startLocation() the client reports, on the main thread, the location
 * given by the system property "zalrario.location" as "lat,lon[,address]" (default
 * 31.2304,121.4737, central Shanghai, where the backend's seed stores are). Error code 0; the
 * province, city and district are always Shanghai's; the address fields are filled only when the
 * option asks for an address. Without the once-only option the fix repeats at the option's
 * interval until stopLocation() or onDestroy().
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "zalrario.location";

    private static final double DEFAULT_LATITUDE = 31.2304;
    private static final double DEFAULT_LONGITUDE = 121.4737;
    private static final String DEFAULT_ADDRESS = "上海市黄浦区人民大道";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFixTask = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener listener = mListener;
            if (!mOption.isOnceLocation()) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation(mOption.isNeedAddress()));
            }
        }
    };
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    /** The first fix follows at once (posted); a second start restarts the sequence. */
    public void startLocation() {
        mHandler.removeCallbacks(mFixTask);
        mHandler.post(mFixTask);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mFixTask);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation currentLocation(boolean needAddress) {
        double latitude = DEFAULT_LATITUDE;
        double longitude = DEFAULT_LONGITUDE;
        String address = DEFAULT_ADDRESS;
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting != null && setting.trim().length() > 0) {
            String[] parts = setting.split(",", 3);
            try {
                double lat = Double.parseDouble(parts[0].trim());
                double lon = Double.parseDouble(parts[1].trim());
                latitude = lat;
                longitude = lon;
                if (parts.length > 2 && parts[2].trim().length() > 0) {
                    address = parts[2].trim();
                }
            } catch (RuntimeException e) {
                // A malformed setting leaves the default location.
            }
        }
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setErrorCode(0);
        if (needAddress) {
            location.setProvince("上海市");
            location.setCity("上海市");
            location.setDistrict("黄浦区");
            location.setAddress(address);
        }
        return location;
    }
}
