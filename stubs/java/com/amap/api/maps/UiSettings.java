/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap; the served jar draws through native
 * libraries that cannot load here): the map's UI switches. Accepted; the placeholder map has no
 * buttons.
 */
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
