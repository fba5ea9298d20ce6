package zalrario.com.zalrario.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.socks.library.KLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;

/**
 * Keeps MyApp.msgCount, the number of unread messages shown on the message badges, up to date.
 * Started by SplashActivity; it asks the server every 30 seconds while a user is logged in and
 * does nothing while nobody is.
 */
public class MsgNumberService extends Service {
    private static final long PERIOD = 30 * 1000;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Subscription subscription;
    private Runnable poll = new Runnable() {
        @Override
        public void run() {
            loadCount();
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(poll);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void loadCount() {
        final String userName = Api.getUserName(this);
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        // The previous request is still running; skip this round.
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        subscription = Api.getInstance().getApiService()
                .unReadMessageCount(Api.getSign(this), userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckInGsonFormat>() {
                    @Override
                    public void call(CheckInGsonFormat checkInGsonFormat) {
                        // A logout while the request ran has already reset the count.
                        if (ApiUtils.isFlag(checkInGsonFormat.getFlag()) && userName.equals(Api.getUserName(MsgNumberService.this))) {
                            MyApp.msgCount = checkInGsonFormat.getUnReadMessageCount();
                        } else {
                            KLog.e(checkInGsonFormat.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                    }
                });
    }
}
