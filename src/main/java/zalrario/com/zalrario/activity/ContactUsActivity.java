/*
 * Shows a contact page. On start it fills the version label from the installed package and makes
 * the title bar's left button close the screen. Taps on the contact rows go to one onClick that
 * switches on the view id: two rows open a popup with the item_erweima layout, and the phone row
 * opens a dialog whose positive button brings up the dialer with the number filled in.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.drakeet.materialdialog.MaterialDialog;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.utils.BasePop;
import zalrario.com.zalrario.view.MyTitleBar;

public class ContactUsActivity extends BaseActivity {
    @Bind(R.id.contact_title)
    MyTitleBar contactTitle;
    @Bind(R.id.contact_wx)
    TextView contactWx;
    @Bind(R.id.contact_phone)
    TextView contactPhone;
    @Bind(R.id.contact_sao)
    TextView contactSao;
    @Bind(R.id.contact_version)
    TextView contactVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        PackageManager manager = getPackageManager();
        // Looking up the app's own package name is expected to succeed; if NameNotFoundException
        // is thrown, the stack trace is printed and the label keeps its layout text.
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            contactVersion.setText("版本号：" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        contactTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
            }
        });

    }


    /**
     * Every tap builds a fresh popup or dialog, and nothing is cached between taps.
     */
    @OnClick({R.id.contact_wx, R.id.contact_phone, R.id.contact_sao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_wx:
                BasePop pop = new BasePop(mContext);
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_erweima, null);
                pop.setContentView(view1);
                // The popup is centred in the window; contactTitle serves only as the anchor view
                // that showAtLocation needs.
                pop.showAtLocation(contactTitle, Gravity.CENTER, 0, 0);
                break;
            case R.id.contact_phone:
                final MaterialDialog dialog = new MaterialDialog(mContext);
                dialog.setMessage("电话:4000-123-456")
                        .setPositiveButton("拨打", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL only opens the dialer with the number filled in, and
                                // the user still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-123-456"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The negative button only dismisses; the positive button starts
                                // the dialer without dismissing the dialog.
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                break;
            // The sao row inflates the same item_erweima layout as the wx row, so both rows show
            // the same popup content.
            case R.id.contact_sao:
                BasePop pop2 = new BasePop(mContext);
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_erweima, null);
                pop2.setContentView(view2);
                pop2.showAtLocation(contactTitle, Gravity.CENTER, 0, 0);
                break;

        }
    }
}
