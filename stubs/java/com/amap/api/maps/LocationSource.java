/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap; the served jar draws through native
 * libraries that cannot load here): the source of "my location" fixes that the map activates
 * when its location layer is turned on.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
