/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap; the served jar draws through native
 * libraries that cannot load here): a plain grey placeholder view in place of the map. It takes
 * the activity lifecycle calls, hands out one AMap, and passes taps to the AMap's click listener
 * (relative to the last "my location" fix).
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MapView extends View {

    private final AMap mMap = new AMap();
    private float mDownX;
    private float mDownY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE5E3DF);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Turns the location layer off, so the LocationSource is deactivated. */
    public void onDestroy() {
        mMap.deactivateLocation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    mMap.tap(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
