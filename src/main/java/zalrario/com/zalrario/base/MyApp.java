/*
 * Application class that, at process start, stores itself in the static instance, makes AutoLayout
 * use the real device size, enables KLog and, unless DeBug is true, installs CrashHandler as the
 * default uncaught-exception handler. attachBaseContext installs MultiDex before onCreate runs.
 */
package zalrario.com.zalrario.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.socks.library.KLog;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class MyApp extends Application {
    public Context appContenxt;

    /**
     * 经纬度
     */
    public static double latitude,longitude;
    /**
     * 网络状态
     */
    public static boolean netOk;
    /**
     * 是否为debug模式运行
     */
    public static  boolean DeBug = false;
    public  static int msgCount = 0 ;
    @Override
    public void onCreate() {
        super.onCreate();
        appContenxt = this.getApplicationContext();
        // Set in onCreate, so getInstance returns null before the application has been created.
        instance = this ;
        AutoLayoutConifg.getInstance().useDeviceSize(); // 使用真实的设备尺寸
        KLog.init(true);
        // DeBug starts as false, so the crash handler is installed unless the flag is changed in
        // code.
        if(!DeBug){
            // 异常处理
            CrashHandler ctHandler = CrashHandler.getInstance();
            // 注册crashHandler
            ctHandler.setCustomCrashHanler(this);
        }
    }
    public static MyApp instance ;
    public static MyApp getInstance(){
        return instance ;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
