/*
 * Lets the user submit a new nickname: the confirm tap rejects empty input, otherwise sends the
 * name with the stored sign and user name through changeNickName. It is opened with willGo for a
 * result, and a success flag returns RESULT_OK to the caller and closes the screen, while a
 * failure flag or network error only shows a message.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.view.MyTitleBar;

public class ChangeNickNameActivity extends BaseActivity {

    /**
     * Request code 112 is what the caller's onActivityResult must match; startActivityForResult is
     * called on the passed activity, so it must be the one that receives the result.
     */
    public static void willGo(BaseActivity context) {
        Intent intent = new Intent(context, ChangeNickNameActivity.class);
        context.startActivityForResult(intent, 112);
    }

    @Bind(R.id.name_title)
    MyTitleBar nameTitle;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.name_confirm)
    TextView nameConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_nick_name;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first so nameTitle is set before the listener is attached.
        ButterKnife.bind(this);
        nameTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {

            }
        });
    }

    @OnClick(R.id.name_confirm)
    public void onClick() {
        // The text is not trimmed, so input of only spaces passes the empty check and is sent as
        // is.
        String nickName = nameEt.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            showShortToast("请输入昵称~");
        } else {
            Api.getInstance().getApiService().changeNickName(Api.getSign(mContext),
                    Api.getUserName(mContext), nickName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                                   @Override
                                   public void call(BaseBean baseBean) {
                                       // On success RESULT_OK is set with the launching intent
                                       // and the screen closes. On a failure flag the screen stays
                                       // open.
                                       if (ApiUtils.isFlag(baseBean.getFlag())) {
                                           setResult(RESULT_OK, getIntent());
                                           finishActivity();
                                       } else {
                                           ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                       }
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A network error keeps the screen open with a toast and sets
                                    // no result.
                                    KLog.e(throwable.getMessage());
                                    showShortToast(R.string.netError);
                                }
                            });
        }
    }
}
