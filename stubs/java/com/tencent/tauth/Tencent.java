/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry). There is no QQ
 * app here: there is never a valid session, and login() ends as cancelled, with the listener's
 * onCancel() posted to the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return 0;
    }

    /** No sign-in ever completes, so there is no open id. */
    public String getOpenId() {
        return null;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void logout(Context context) {
    }
}
