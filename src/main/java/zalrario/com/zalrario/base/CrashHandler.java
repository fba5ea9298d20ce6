/*
 * Process-wide handler for uncaught exceptions, installed by setCustomCrashHanler, which stores
 * the context and registers the singleton as the thread default. For a non-null throwable,
 * handleException starts a thread with its own Looper that shows a toast and starts
 * SplashActivity. uncaughtException then waits three seconds and kills the process.
 */
package zalrario.com.zalrario.base;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.text.DateFormat;

import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.activity.SplashActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    public static final String TAG = "crashHandler";

    private static CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context ctx;

    private DateFormat dateFormat = DateFormat.getDateInstance();

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        if (!handleException(ex) && mDefaultHandler != null)
        {
            mDefaultHandler.uncaughtException(thread, ex);
        }
        else
        {
            try
            {
                // The pause gives the toast thread time to show its message and start
                // SplashActivity before the process is killed.
                Thread.sleep(3000L);
            }
            catch (InterruptedException e)
            {
                Log.e(TAG, "error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            //关闭虚拟机
            System.exit(1);
            Intent intent = new Intent(ctx, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    public static CrashHandler getInstance()
    {
        return instance;
    }

    public void setCustomCrashHanler(Context ctx)
    {
        this.ctx = ctx;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    //自定义错误处理器，如果自定义了则不会调用系统的错误处理器
    private boolean handleException(Throwable ex)
    {
        if (ex == null)
        {
            return false;
        }
        //在新线程中提示错误信息
        new Thread() {
            @Override
            public void run() {
                // Toast needs a Looper on the calling thread; Looper.loop then keeps this thread
                // alive so the toast can appear.
                Looper.prepare();
                Toast.makeText(ctx, "很抱歉,程序出现异常,正在收集日志，即将退出", Toast.LENGTH_LONG).show();
                //重新启动程序
                Intent intent = new Intent(ctx, SplashActivity.class);
                // A new task is required because the stored context is the application, not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
                Looper.loop();
            }
        }.start();
        return true;
    }

}
