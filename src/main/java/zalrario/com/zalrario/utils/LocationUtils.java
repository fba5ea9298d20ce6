/*
 * Sends the given coordinates to the server's location endpoint for the stored user. The request
 * runs on an io thread and its result comes back on the main thread. When ApiUtils.isFlag rejects
 * the returned flag, ApiUtils.initErrorFlag gets the flag and message; otherwise success is
 * logged. A network error is logged and shows a toast when the context is a BaseActivity.
 */
package zalrario.com.zalrario.utils;

import android.content.Context;
import android.text.TextUtils;

import com.socks.library.KLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;

/**
 * 上传地址
 */
public class LocationUtils {
    public void upLoadLocation(final Context mContext, double latitude, double longtitude) {
        // Skipped when no user name is stored or when either coordinate is 0, so latitude 0 with
        // longitude 116.4 is not uploaded even though LocationUtil would forward it.
        if (!TextUtils.isEmpty(Api.getUserName(mContext)) && latitude != 0 && longtitude != 0) {
            Subscription subscription = Api.getInstance()
                    .getApiService()
                    .location(Api.getSign(mContext), Api.getUserName(mContext), latitude, longtitude)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean baseBean) {
                            if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean
                                        .getMessage());
                            } else {
                                KLog.e("上传当前位置成功！！！");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            if (mContext instanceof BaseActivity) {
                                ((BaseActivity) mContext).showShortToast(R.string.netError);
                            }
                        }
                    });
            // Registering the subscription with the activity's composite subscription gives the
            // activity a handle on the request; other contexts keep no reference to it.
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).addCompositeSubscription(subscription);
            }
        }
    }
}
