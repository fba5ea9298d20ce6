/*
 * Interprets the flag string from API responses: "0" means success and does nothing, "9" opens a
 * dialog whose button logs the user out, and any other value, null included, shows the given
 * message as a short toast. The logout clears the in-memory token and the stored user name and
 * token, closes every activity tracked by AppManager and opens LoginActivity. isFlag is the
 * boolean form of the same success test.
 */
package zalrario.com.zalrario.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import me.drakeet.materialdialog.MaterialDialog;

import zalrario.com.zalrario.activity.LoginActivity;
import zalrario.com.zalrario.utils.AppManager;
import zalrario.com.zalrario.utils.SpUtils;

public class ApiUtils {
    /**
     * 数据解析错误，在此统一处理。如token失效判断退出等
     *
     * @param flag
     * @param message
     */
    public static void initErrorFlag(final Context context, String flag, String message) {
        // The literal comes first, so a null flag does not throw and reaches the toast branch.
        if ("0".equals(flag)) {
            return;
        }
        if ("9".equals(flag)) {
            new MaterialDialog(context)
                    .setTitle("退出")
                    .setMessage("您的帐号在另一台手机登录，您被迫退出！")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 清空缓存
                            Api._token = "";
                            SpUtils.putUserNameToSp(context,"");
                            SpUtils.putTokenToSp(context,"");
                            // 退出所有Activity
                            AppManager.getInstance().killAllActivity();
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Needed because the context may not be an activity, and the activity
                            // stack was just emptied by killAllActivity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 判断是否为flag=0,常用
     *
     * @param flag
     * @return
     */
    public static boolean isFlag(String flag) {
        // Null or any value other than "0" gives false.
        if ("0".equals(flag)) {
            return true;
        }

        return false;
    }


}
