/*
 * Settings screen whose rows open the password, about and contact screens. initView binds the
 * views and makes the title bar's left button close the activity, while row clicks arrive in
 * onClick through the generated binder, which switches on the view id.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.view.MySettingViews;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * Description：设置中心
 */
public class SettingActivity extends BaseActivity {


    @Bind(R.id.setting_title)
    MyTitleBar settingTitle;
    @Bind(R.id.change_password)
    MySettingViews changePassword;
    @Bind(R.id.update)
    MySettingViews update;
    @Bind(R.id.about_us)
    MySettingViews aboutUs;
    @Bind(R.id.contact_us)
    MySettingViews contactUs;


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come before setOnTitleClick, because settingTitle is still null until then.
        ButterKnife.bind(this);
        settingTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {

            }
        });
    }

    /**
     * All four row ids are listed here, so the binder attaches the same debounced listener to each
     * of them.
     */
    @OnClick({R.id.change_password, R.id.update, R.id.about_us, R.id.contact_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_password:
                // Changing the password needs a logged-in user; an empty or null user name only
                // shows a login prompt.
                if(TextUtils.isEmpty(Api.getUserName(mContext))){
                    showShortToast("请先登录~");
                } else {
                    ChangePassWordActivity.willGo(mContext, ChangePassWordActivity.class);
                }
                break;

            case R.id.about_us:
                AboutUsActivity.willGo(mContext, AboutUsActivity.class);
                break;
            case R.id.contact_us:
                ContactUsActivity.willGo(mContext, ContactUsActivity.class);
                break;
        }
    }
}
