/*
 * Runs a caller's action only for a signed-in user. Subclasses supply afterLogin, and toLogin
 * calls it at once when Api reports a non-empty user name. Otherwise it shows a dialog whose
 * confirm button opens LoginActivity and whose cancel button just closes it.
 */
package zalrario.com.zalrario.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

import zalrario.com.zalrario.activity.LoginActivity;
import zalrario.com.zalrario.api.Api;

public abstract class LoginUtil {
    public void toLogin(final Context mContext) {
        if (TextUtils.isEmpty(Api.getUserName(mContext))) {
            final MaterialDialog dialog = new MaterialDialog(mContext);
            dialog.setTitle("登录")
                    .setMessage("查看当前内容需要登录")
                    .setPositiveButton("登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // afterLogin is not run on this path; only LoginActivity is started
                            // and the dialog closed.
                            LoginActivity.willGo((Context) mContext, LoginActivity.class);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            afterLogin();
        }
    }

    protected abstract void afterLogin();
}
