/*
 * Stand-in for the AutoLayout library (com.zhy:autolayout, not served by any registry): its
 * view-scaling helper.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    /**
     * Pass-through. The real library rescales the view's sizes from the design size declared in
     * the manifest meta-data to the screen size. This app declares no design size, so there is
     * nothing to scale from: the layouts' sizes are used as written.
     */
    public static void autoSize(View view) {
    }
}
