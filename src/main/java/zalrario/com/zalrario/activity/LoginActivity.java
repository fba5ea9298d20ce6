/*
 * Logs a user in with a phone number and a second text field. On the login tap, both values go to
 * the login API; the call runs on an IO thread and its result is handled on the main thread. On
 * success, the token, username and id are saved to preferences, and MainActivity is opened with
 * "main" set to 1 before this screen finishes. A failure flag goes to ApiUtils.initErrorFlag, and
 * a request error shows a toast. The title bar's left button closes the screen and its right
 * button opens RegisterActivity.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.RegisterGsonFormat;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.MyTitleBar;

public class LoginActivity extends BaseActivity {
    @Bind(R.id.login_title)
    MyTitleBar loginTitle;
    @Bind(R.id.login_phone_edt)
    EditText loginPhoneEdt;
    @Bind(R.id.login_yzm_edt)
    EditText loginYzmEdt;
    @Bind(R.id.login_login)
    TextView loginLogin;
    @Bind(R.id.login_forget)
    TextView loginForget;
    @Bind(R.id.login_qq)
    ImageView loginQq;
    @Bind(R.id.login_wx)
    ImageView loginWx;
    @Bind(R.id.login_alipay)
    ImageView loginAlipay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must run first, because the title bar and input fields are null until it does.
        ButterKnife.bind(this);
        loginTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
                willGo(mContext,RegisterActivity.class);
            }
        });

    }

    @OnClick({R.id.login_login, R.id.login_forget, R.id.login_qq, R.id.login_wx, R.id.login_alipay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_login:
                // Both fields are read at tap time and sent as typed; empty input goes out as
                // empty strings, and the server's flag decides the outcome.
                final String username = loginPhoneEdt.getText().toString();
                final String password = loginYzmEdt.getText().toString();
                KLog.e("username:" + username);
                // The subscribeOn/observeOn pair keeps the network call off the UI thread and
                // brings the callbacks back to it, so they can show toasts and start activities.
                Api.getInstance().getApiService().login(Api.getSign(mContext),username, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RegisterGsonFormat>() {
                            @Override
                            public void call(RegisterGsonFormat registerGsonFormat) {
                                // A flag that ApiUtils.isFlag rejects is handed, with the server
                                // message, to initErrorFlag, and the user stays on this screen.
                                if (!ApiUtils.isFlag(registerGsonFormat.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, registerGsonFormat.getFlag(), registerGsonFormat.getMessage());
                                } else {
                                    showShortToast(registerGsonFormat.getMessage());
                                    String token = registerGsonFormat.getTk();
                                    // The token, username and id are all saved before MainActivity
                                    // is opened.
                                    SpUtils.putTokenToSp(mContext, token);
                                    SpUtils.putUserNameToSp(mContext,registerGsonFormat.getUsername());
                                    SpUtils.putIdToSp(mContext,registerGsonFormat.getId());
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("main",1);
                                    willGo(mContext, MainActivity.class,bundle);
                                    finishActivity();
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any error from the request ends up here and is shown with its
                                // message; the screen stays open, so the user can try again.
                                showShortToast("网络错误" + throwable.getMessage());
                            }
                        });
                break;
        }
    }
}
