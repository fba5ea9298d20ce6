/*
 * Shows the about screen from activity_about_us, and its only behaviour is in the title bar. After
 * ButterKnife fills aboutTitle, a left tap closes the screen and a right tap does nothing.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * @description: 关于我们
 */
public class AboutUsActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void justInCase() {
    }

    @Bind(R.id.about_title)
    MyTitleBar aboutTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before aboutTitle is used, because the field stays null until binding fills it.
        ButterKnife.bind(this);

        aboutTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {

            }
        });
    }

}
