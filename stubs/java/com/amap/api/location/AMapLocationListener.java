/*
 * Stand-in for the AMap location SDK (com.amap.api:location; the served jar needs a device and
 * AMap's servers): the callback that receives each location fix.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
