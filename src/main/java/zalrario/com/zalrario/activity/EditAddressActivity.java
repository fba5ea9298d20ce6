/*
 * Lets the user fill in a delivery address, either a new one or an existing one loaded by id, and
 * submits it to the server. willGo starts the screen for a result with the "tag" and "id" extras.
 * initView reads those extras and loads the saved receiver when editing; in both modes it starts a
 * single AMap location fix. The fix arrives in onLocationChanged and is relayed through mHandler,
 * which stores the coordinates and region in fields and, only when adding, writes the address into
 * the location box. The title bar's right button checks four fields, then sends the form, the
 * isMam flag and the located region through handleReceiver, and on success returns RESULT_OK.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.socks.library.KLog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.EditAddressGsonFormat;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.EditAddressView;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * 编辑收货地址 与添加收货地址
 */
public class EditAddressActivity extends BaseActivity implements AMapLocationListener {


    /**
     * The generated ViewBinder fills these when ButterKnife.bind runs in initView; they are null
     * before that call.
     */
    @Bind(R.id.edit_addr_title)
    MyTitleBar editAddrTitle;
    @Bind(R.id.edit_addr_name)
    EditAddressView editAddrName;
    @Bind(R.id.edit_addr_check_man)
    ImageView editAddrCheckMan;
    @Bind(R.id.edit_addr_check_woman)
    ImageView editAddrCheckWoman;
    @Bind(R.id.edit_addr_phone)
    EditAddressView editAddrPhone;
    @Bind(R.id.edit_addr_location)
    EditText editAddrLocation;
    @Bind(R.id.edit_addr_details)
    EditAddressView editAddrDetails;
    @Bind(R.id.edit_addr_dyoubian)
    EditAddressView editAddrDyoubian;

    /**
     * Gender flag sent with the save request. It starts true and is changed by the two check icons
     * or by the loaded receiver's gender.
     */
    private boolean isMam = true;
    /**
     * Request code that willGo uses, so the caller's onActivityResult can tell this screen's
     * result apart.
     */
    public static final int REQUESTCODE = 111;
    @Bind(R.id.edit_addr_location_layout)
    LinearLayout editAddrLocationLayout;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private AMapLocation loc;
    private double latitude;//纬度
    private double longitude;//经度
    private String province;//省
    private String city;//市
    private String district;//区市，
    private boolean isEdit;//false：添加，true：修改
    /**
     * Receiver id from the intent, passed unchanged to both editReceiver and handleReceiver. It is
     * null if the caller gave null.
     */
    private String id;

    /**
     * Set only in the add flow, from a fix, and passed to LocationActivity as "addr"; in edit mode
     * it stays null.
     */
    private String address;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main thread's Looper. what 0 marks the start of locating, 1 carries an AMapLocation in obj,
     * and 2 writes a stopped message.
     */
    Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                //开始定位
                case 0:
                    // In edit mode the box holds the saved address from editReceiver, so the
                    // placeholder is not written over it.
                    if (!isEdit) {
                        editAddrLocation.setText("正在定位...");
                    }
                    break;
                case 1:
                    // Region fields are taken from every fix in either mode. They are the
                    // province, city and district that handleReceiver later sends.
                    loc = (AMapLocation) msg.obj;
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                    province = loc.getProvince();
                    city = loc.getCity();


                    district = loc.getDistrict();
                    KLog.e("城区：" + district);

                    // Also stored on MyApp in both modes, so the latest coordinates are readable
                    // outside this screen.
                    MyApp.latitude = latitude;
                    MyApp.longitude = longitude;
                    if (!isEdit) {
                        if (loc != null) {
                            if (!TextUtils.isEmpty(loc.getAddress())) {
                                if (editAddrLocation != null) {

                                }
                            }
                            // Kept for the LocationActivity extras as well as shown in the
                            // location box.
                            address = loc.getAddress();
                            editAddrLocation.setText(loc.getAddress());
                        }
                    }
                    break;
                case 2:
                    editAddrLocation.setText("定位停止");
                    break;
            }
        }
    };

    /**
     * isEdit travels as the boolean extra "tag", which initView reads with a default of false. The
     * result comes back to the calling activity under REQUESTCODE.
     */
    public static void willGo(BaseActivity context, boolean isEdit, String id) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("tag", isEdit);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first, because editAddress, addAddress and the title listener all use
        // the bound views.
        ButterKnife.bind(this);

        isEdit = getIntent().getBooleanExtra("tag", false);
        id = getIntent().getStringExtra("id");
        // Both paths start a location fix; only editing also fetches the saved receiver.
        if (isEdit) {
            editAddress();
        } else {
            addAddress();
        }

        editAddrTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {
                // Name, phone, house details and Dyoubian must all be non-empty. The location text
                // and the gender are not checked.
                if (TextUtils.isEmpty(editAddrName.getEditText())
                        || TextUtils.isEmpty(editAddrPhone.getEditText())
                        || TextUtils.isEmpty(editAddrDetails.getEditText())
                        || TextUtils.isEmpty(editAddrDyoubian.getEditText())) {
                    showShortToast("请填写全部内容");
                } else {
                    KLog.e("province" + province);
                    // The request runs on the io scheduler, and the reply is handled on the main
                    // thread, where views and toasts are touched.
                    Api.getInstance().getApiService()
                            .handleReceiver(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext), editAddrName.getEditText(), isMam, editAddrPhone.getEditText(), editAddrDyoubian.getEditText(), editAddrLocation.getText().toString(), editAddrDetails.getEditText(), id, province, city, district)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    // On a success flag, the starting intent is returned with
                                    // RESULT_OK and the screen closes; otherwise the screen stays
                                    // open for another try.
                                    if (ApiUtils.isFlag(baseBean.getFlag())) {
                                        showShortToast(baseBean.getMessage());
                                        setResult(RESULT_OK, getIntent());
                                        finishActivity();
                                    } else {
                                        // ApiUtils handles the error flag first, then the server's
                                        // message is shown.
                                        ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                        showShortToast(baseBean.getMessage());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Any thrown error, such as a failed connection, only shows
                                    // the network-error toast and logs the message.
                                    showShortToast(R.string.netError);
                                    KLog.e(throwable.getMessage());
                                }
                            });
                }
            }
        });
    }

    /**
     * Locating and the receiver request run at the same time. Their order does not matter for the
     * location box, because in edit mode fixes never write to it.
     */
    private void editAddress() {
        initAmapLocation();
        Api.getInstance().getApiService()
                .editReceiver(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext), id, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EditAddressGsonFormat>() {
                    @Override
                    public void call(EditAddressGsonFormat receiverAddressGsonFormat) {
                        if (ApiUtils.isFlag(receiverAddressGsonFormat.getFlag())) {
                            // Copies the saved fields into the form. The receiver's gender sets
                            // isMam, and initSex redraws both icons to match.
                            EditAddressGsonFormat.ReceiverBean receiver = receiverAddressGsonFormat.getReceiver();
                            editAddrName.setEditText(receiver.getConsignee());
                            editAddrDetails.setEditText(receiver.getHouseNo());
                            editAddrLocation.setText(receiver.getAddress());
                            editAddrPhone.setEditText(receiver.getPhone());
                            editAddrDyoubian.setEditText(receiver.getZipCode());
                            if (receiver.isGender()) {
                                isMam = true;
                                initSex();
                            } else {
                                isMam = false;
                                initSex();
                            }
                        } else {
                            ApiUtils.initErrorFlag(mContext, receiverAddressGsonFormat.getFlag(), receiverAddressGsonFormat.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                    }
                });
    }

    private void addAddress() {
        initAmapLocation();
    }

    /**
     * Builds the client on MyApp's application context, with this activity as the listener, in
     * Battery_Saving mode with a single fix. The options are finished by initOption before
     * setLocationOption and startLocation. Message 0 then shows the placeholder.
     */
    private void initAmapLocation() {
        locationClient = new AMapLocationClient(MyApp.getInstance());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClient.setLocationListener(this);
        locationOption.setOnceLocation(true);
        initOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        mHandler.sendEmptyMessage(0);
    }

    private void initOption() {
        // setNeedAddress makes fixes carry the address and region text that the handler reads.
        locationOption.setNeedAddress(true);
        // 1000 × 60 × 60 = 3,600,000 ms, one hour.
        locationOption.setInterval(1000 * 60 * 60);
    }

    /**
     * Exactly one icon shows as checked: isMam true checks the first icon, false the second.
     */
    private void initSex() {
        if (isMam) {
            editAddrCheckMan.setBackgroundResource(R.drawable.icon_check);
            editAddrCheckWoman.setBackgroundResource(R.drawable.icon_uncheck);
        } else {
            editAddrCheckMan.setBackgroundResource(R.drawable.icon_uncheck);
            editAddrCheckWoman.setBackgroundResource(R.drawable.icon_check);
        }
    }

    @OnClick({R.id.edit_addr_check_man, R.id.edit_addr_check_woman, R.id.edit_addr_location_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_addr_check_man:
                isMam = true;
                initSex();
                break;
            case R.id.edit_addr_check_woman:
                isMam = false;
                initSex();
                break;
            // In both modes LocationActivity gets the current lat, lon and addr and replies under
            // request code 105.
            case R.id.edit_addr_location_layout:
                if (isEdit) {
                    Intent intent = new Intent(mContext, LocationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lat", latitude);
                    bundle.putDouble("lon", longitude);
                    bundle.putString("addr", address);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 105);
                } else {
                    Intent intent = new Intent(mContext, LocationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lat", latitude);
                    bundle.putDouble("lon", longitude);
                    bundle.putString("addr", address);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 105);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK result, whatever its request code, puts the returned "location" extra into
        // the location box.
        if (resultCode == RESULT_OK) {
            KLog.e("location:" + data.getStringExtra("location"));
            if (data != null) {
                editAddrLocation.setText(data.getStringExtra("location"));
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Null fixes are dropped. Other fixes go to mHandler as what 1, so the fields and views
        // are changed inside the handler.
        if (null != loc) {
            Message msg = mHandler.obtainMessage();
            msg.obj = loc;
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only after initAmapLocation has run. Destroying it stops locating, and
        // nulling the fields keeps later code from using a destroyed client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
