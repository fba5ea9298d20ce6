/*
 * Screen for signing up by phone number. The user requests a verification code, which starts a
 * sixty-second countdown on the request button; then phone, password and code go to the register
 * endpoint, and on success the returned username is stored and LoginActivity opens. Views are
 * bound in initView, and every bound click arrives in onClick, which branches on view id. Network
 * calls run on the io scheduler and deliver to the main thread, where a flag check picks between
 * the success path and ApiUtils.initErrorFlag. The register_qq branch starts a Tencent login whose
 * result comes back through QQLoginListener.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.RegisterGsonFormat;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.wxapi.WXEntryActivity;
import zalrario.com.zalrario.wxapi.WxUtils;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.register_title)
    MyTitleBar registerTitle;
    @Bind(R.id.register_phone_edt)
    EditText registerPhoneEdt;
    @Bind(R.id.register_yzm_edt)
    EditText registerYzmEdt;
    @Bind(R.id.register_get_yzm)
    TextView registerGetYzm;
    @Bind(R.id.register_password_edt)
    EditText registerPasswordEdt;
    @Bind(R.id.register_show_password)
    TextView registerShowPassword;
    @Bind(R.id.register_register)
    TextView registerRegister;
    @Bind(R.id.register_agree)
    ImageView registerAgree;
    @Bind(R.id.register_qq)
    ImageView registerQq;
    @Bind(R.id.register_wx)
    ImageView registerWx;
    @Bind(R.id.register_alipay)
    ImageView registerAlipay;

    /**
     * Created in initView and cancelled in onDestroy; it is started only after the server accepts
     * a code request.
     */
    private Counter counter;
    private String phone;
    /**
     * True while the password shows as plain text; it starts hidden and flips on every
     * register_show_password click.
     */
    private boolean isCanSee = false;
    private String passWord;
    private String activeCode;
    // qq
    private Tencent tencent;
    //wx
    private boolean isFirst = true;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before any bound field is used, since the title bar listener set just below
        // reads registerTitle.
        ButterKnife.bind(this);
        // 60000 ms in total with 1000 ms ticks gives a sixty-second lockout whose label changes
        // once per second.
        counter = new Counter(60000, 1000);
        registerTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
                // The right title action opens LoginActivity without finishing this screen.
                LoginActivity.willGo(mContext, LoginActivity.class);
            }
        });
    }

    @OnClick({R.id.register_get_yzm, R.id.register_show_password, R.id.register_register, R.id.register_agree, R.id.register_qq, R.id.register_wx, R.id.register_alipay})
    public void onClick(View view) {
        // Every bound click lands here; the view id picks the branch.
        switch (view.getId()) {
            case R.id.register_get_yzm://获取验证码
                // The phone is read at click time, and an empty field returns before any network
                // call is made.
                phone = registerPhoneEdt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showShortToast("请输入手机号码~");
                    return;
                }
                // subscribeOn(io) keeps the request off the UI thread, and observeOn(mainThread)
                // lets the callbacks touch views and the counter.
                Api.getInstance().getApiService().getActiveCodeByMobile("YOUR_API_KEY", phone, "register")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                if (ApiUtils.isFlag(baseBean.getFlag())) {//网络数据获取成功
                                    // The countdown starts only once the flag says the server
                                    // accepted, so a rejected request leaves the button clickable
                                    // for another try.
                                    counter.start();
                                } else {
                                    ApiUtils.initErrorFlag(mContext,
                                            baseBean.getFlag(),
                                            baseBean.getMessage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures with no parsed response land here instead of in the
                                // flag check above, and the user sees the generic network error.
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        });
                break;
            case R.id.register_show_password://是否显示密码
                // When the password is hidden, HideReturnsTransformationMethod shows the
                // characters; otherwise PasswordTransformationMethod masks them again.
                if (!isCanSee) {
                    registerPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    registerPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isCanSee = !isCanSee;
                registerPasswordEdt.postInvalidate();
                // The text is fetched after the switch, and the cursor is put after its last
                // character so further typing appends at the end.
                CharSequence charSequence = registerPasswordEdt.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.register_register:
                // All three fields are read fresh here, so a number edited after the code was
                // requested is the one sent.
                passWord = registerPasswordEdt.getText().toString();
                activeCode = registerYzmEdt.getText().toString();
                phone = registerPhoneEdt.getText().toString();
                KLog.e("activeCode:" + activeCode);
                Api.getInstance().getApiService().register("YOUR_API_KEY", phone, passWord, activeCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RegisterGsonFormat>() {
                            @Override
                            public void call(RegisterGsonFormat registerGsonFormat) {
                                if (ApiUtils.isFlag(registerGsonFormat.getFlag())) {//注册成功
                                    // The saved username comes from the response, not from the
                                    // typed phone.
                                    SpUtils.putUserNameToSp(mContext, registerGsonFormat.getUsername());
                                    showShortToast(registerGsonFormat.getMessage());
                                    LoginActivity.willGo(mContext, LoginActivity.class);
                                } else {
                                    ApiUtils.initErrorFlag(mContext,
                                            registerGsonFormat.getFlag(),
                                            registerGsonFormat.getMessage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        });
                break;
            case R.id.register_agree://同意协议

                break;
            case R.id.register_qq://qq登录
                String appId = "YOUR_QQ_APP_ID";
                // A new Tencent instance is created on each click and kept in the field, which
                // QQLoginListener and handler read later; login starts only when no valid session
                // exists.
                tencent = Tencent.createInstance(appId, getApplicationContext());
                if (!tencent.isSessionValid()) {
                    tencent.login(this, "all", new QQLoginListener());
                }
                break;
            case R.id.register_wx://微信登录
                WxUtils.wxLogin(mContext);
                break;
            case R.id.register_alipay://支付宝登录
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WXEntryActivity.resp != null && isFirst) {
            if (WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//说明这里检测到是一个登录
            }
        }
    }

    /**
     * Receives the outcome of tencent.login: onComplete reads the response as a JSONObject and
     * logs the openid, and onError shows the SDK's error message.
     */
    private class QQLoginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {//登陆完成
            showShortToast("登陆成功~");
            // The cast expects the SDK to pass a JSONObject; a missing openid key throws
            // JSONException, which is caught and only printed.
            JSONObject json = (JSONObject) o;
            String openId = tencent.getOpenId();
            KLog.e(openId);
            UserInfo info = new UserInfo(mContext, tencent.getQQToken());

            try {
                String openid = json.getString("openid");
                KLog.e("openid:" + openid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {//登录错误
            showShortToast(uiError.errorMessage);
        }

        @Override
        public void onCancel() {//登录取消

        }
    }

    /**
     * 计时器
     */
    private class Counter extends CountDownTimer {
        /**
         * Each tick rewrites the label and keeps registerGetYzm unclickable; onFinish restores the
         * prompt and makes it clickable again.
         */
        public Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows 59 and the last tick before
            // finishing can show 0.
            registerGetYzm.setText(millisUntilFinished / 1000 + "秒之后重新获取");
            registerGetYzm.setClickable(false);
        }

        @Override
        public void onFinish() {
            registerGetYzm.setText("点击获取验证码");
            registerGetYzm.setClickable(true);
        }
    }

    /**
     * Acts only on messages with what == 1: it reads nickname and openid from the JSONObject in
     * msg.obj, logs them, then logs out of the Tencent session. Other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                JSONObject json = (JSONObject) msg.obj;
                showShortToast("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                try {
                    String nickname = json.getString("nickname");
                    String openid = json.getString("openid");
                    KLog.e("nickname:" + nickname + "  openid: " + openid);
                    // tencent is assigned only in the register_qq branch, so this expects that
                    // click to have happened first.
                    tencent.logout(mContext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to registerGetYzm after the activity is
        // destroyed.
        counter.cancel();
    }
}
