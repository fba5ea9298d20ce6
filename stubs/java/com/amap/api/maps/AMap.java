/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap; the served jar draws through native
 * libraries that cannot load here): the map controller handed out by MapView.getMap(). It keeps
 * the listeners the app sets. Turning the location layer on activates the LocationSource (off, or
 * the MapView's onDestroy, deactivates it); the last fix it reports is the map's centre, from
 * which taps on the MapView are turned into the LatLng given to the OnMapClickListener.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final UiSettings mUiSettings = new UiSettings();
    private LocationSource mLocationSource;
    private boolean mLocationActive;
    private OnMapClickListener mMapClickListener;
    private LatLng mCenter;
    private final LocationSource.OnLocationChangedListener mMyLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        mCenter = new LatLng(location.getLatitude(), location.getLongitude());
                    }
                }
            };

    AMap() {
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !mLocationActive && mLocationSource != null) {
            mLocationActive = true;
            mLocationSource.activate(mMyLocationListener);
        } else if (!enabled) {
            deactivateLocation();
        }
    }

    /** Accepted; the placeholder map does not move or rotate. */
    public void setMyLocationType(int type) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    void deactivateLocation() {
        if (mLocationActive && mLocationSource != null) {
            mLocationSource.deactivate();
        }
        mLocationActive = false;
    }

    /** A tap dx/dy pixels away from the view's centre; about one metre per pixel. */
    void tap(float dx, float dy) {
        if (mMapClickListener == null || mCenter == null) {
            return;
        }
        double degreesPerPixel = 0.00001;
        double latitude = mCenter.latitude - dy * degreesPerPixel;
        double longitude = mCenter.longitude + dx * degreesPerPixel / Math.cos(Math.toRadians(mCenter.latitude));
        mMapClickListener.onMapClick(new LatLng(latitude, longitude));
    }
}
