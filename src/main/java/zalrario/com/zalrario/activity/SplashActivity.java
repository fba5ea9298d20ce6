/*
 * Shows the splash layout for three seconds, then opens MainActivity and closes itself.
 * MsgNumberService is started at the moment the countdown begins.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import butterknife.ButterKnife;

import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.service.MsgNumberService;

public class SplashActivity extends BaseActivity {

    private CountTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void justInCase() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The timer runs 3000 ms in total with a tick every 1000 ms. onTick is empty, so only
        // onFinish has any effect.
        timer = new CountTimer(3000, 1000);
        timer.start();
        Intent intent = new Intent(mContext,MsgNumberService.class);
        mContext.startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from opening MainActivity after the splash has already been
        // left, for example with the back key.
        timer.cancel();
    }

    private class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            MainActivity.willGo(mContext, MainActivity.class);
            finishActivity();
        }
    }
}
