/*
 * Changes the signed-in user's password: the confirm tap reads the three fields, checks that none
 * is empty and that the new and confirm entries match, and only then calls changePassword with the
 * stored sign and user name. A success flag shows a toast and closes the screen; a failure flag or
 * network error shows a message and leaves it open.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import zalrario.com.zalrario.view.MyTitleBar;

public class ChangePassWordActivity extends BaseActivity {

    @Bind(R.id.password_title)
    MyTitleBar passwordTitle;
    @Bind(R.id.data_old_pwd)
    EditText dataOldPwd;
    @Bind(R.id.data_new_pwd)
    EditText dataNewPwd;
    @Bind(R.id.data_confirm_pwd)
    EditText dataConfirmPwd;
    @Bind(R.id.data_confirm)
    Button dataConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pass_word;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first so passwordTitle is set before the listener is attached.
        ButterKnife.bind(this);
        passwordTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {

            }
        });
    }

    @OnClick(R.id.data_confirm)
    public void onClick() {
        String oldPwd = dataOldPwd.getText().toString();
        String newPwd = dataNewPwd.getText().toString();
        String confirmPwd = dataConfirmPwd.getText().toString();
        // Checks run in order, so an empty field is reported before a mismatch; none of the values
        // are trimmed.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            showShortToast("请填写信息完整");
        } else if (!newPwd.equals(confirmPwd)) {
            showShortToast("两次输入密码不匹配");
        } else if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
            // The new password is passed before the old one, matching the parameter order of
            // changePassword.
            Subscription subscribe = Api.getInstance().getApiService().changePassword(Api.getSign(mContext), Api.getUserName(mContext),
                    newPwd, oldPwd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                                   @Override
                                   public void call(BaseBean baseBean) {
                                       if (ApiUtils.isFlag(baseBean.getFlag())) {
                                           showShortToast("修改成功~");
                                           finishActivity();
                                       } else {
                                           ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    KLog.e(throwable.getMessage());
                                    showShortToast(R.string.netError);
                                }
                            });
            // The subscription is registered with addCompositeSubscription in the same way as
            // CartActivity's requests.
            addCompositeSubscription(subscribe);
        }
    }
}
