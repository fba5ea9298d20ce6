/*
 * Stand-in for the AutoLayout library (com.zhy:autolayout, not served by any registry): its
 * configuration singleton (the class name keeps the library's spelling). The app only turns on
 * "use the device size"; the flag is kept, nothing reads it because AutoUtils does not scale.
 */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean useDeviceSize;

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }
}
