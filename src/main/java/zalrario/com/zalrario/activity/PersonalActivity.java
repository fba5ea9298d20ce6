/*
 * Shows and edits the signed-in user's profile. On start the swipe-refresh layout is put into its
 * refreshing state, and the shared listener fetches userInfo, fills each setting row and remembers
 * the WeChat account text. Row taps open the photo picker for the avatar, open the nickname or
 * address screens, or start a WeChat login while that account reads as unbound. onActivityResult
 * uploads a picked image and refreshes again, and it also reloads when results return with request
 * code 111 or 112. Requests run on the IO scheduler, their results are handled on the main thread,
 * and each subscription is passed to addCompositeSubscription.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;
import com.socks.library.KLog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.gsonFormat.UploadImageGsonFormat;
import zalrario.com.zalrario.gsonFormat.UserInfoGsonFormat;
import zalrario.com.zalrario.view.MySettingViews;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.wxapi.WxUtils;

public class PersonalActivity extends BaseActivity {


    @Bind(R.id.personal_title)
    MyTitleBar personalTitle;
    @Bind(R.id.personal_level)
    MySettingViews personalLevel;
    @Bind(R.id.personal_header)
    MySettingViews personalHeader;
    @Bind(R.id.personal_user)
    MySettingViews personalUser;
    @Bind(R.id.personal_address)
    MySettingViews personalAddress;
    @Bind(R.id.personal_phone)
    MySettingViews personalPhone;
    @Bind(R.id.personal_wx)
    MySettingViews personalWx;
    @Bind(R.id.personal_qq)
    MySettingViews personalQq;
    @Bind(R.id.personal_email)
    MySettingViews personalEmail;
    @Bind(R.id.personal_refresh)
    SwipeRefreshLayout personalRefresh;
    /**
     * Picker options kept for every avatar pick; onClick sets single selection with camera, no
     * crop and no filter each time before sending them.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * WeChat account text from the last userInfo reply; null until the first reply, and compared
     * in onClick to decide whether a login is offered.
     */
    private String weixinAcount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        personalRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.title_color));
        personalRefresh.setOnRefreshListener(listener);
        // Posting runs this after the view is attached, since setRefreshing(true) called directly
        // in initView may not show the spinner.
        personalRefresh.post(new Runnable() {
            @Override
            public void run() {
                personalRefresh.setRefreshing(true);
                // setRefreshing does not invoke the refresh listener, so the first load is started
                // by hand here.
                listener.onRefresh();
            }
        });

        // A left tap closes the screen; a right tap does nothing.
        personalTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {

            }
        });


    }

    @OnClick({R.id.personal_level, R.id.personal_header, R.id.personal_user, R.id.personal_address, R.id.personal_phone, R.id.personal_wx, R.id.personal_qq, R.id.personal_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_level:
                break;
            case R.id.personal_header:
                Intent intent = new Intent();
                // The picker is launched by class name within the application context. The options
                // travel as a Serializable under extra_camerasdk_parameter, and onActivityResult
                // reads the picked images back under the same key for request code 200.
                intent.setClassName(MyApp.getInstance(), "com.muzhi.camerasdk.PhotoPickActivity");
                Bundle b = new Bundle();
                mCameraSdkParameterInfo.setSingle_mode(true);
                mCameraSdkParameterInfo.setShow_camera(true);
                mCameraSdkParameterInfo.setCroper_image(false);
                mCameraSdkParameterInfo.setFilter_image(false);
                b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
                intent.putExtras(b);
                startActivityForResult(intent, 200);
                break;
            case R.id.personal_user:
                ChangeNickNameActivity.willGo((BaseActivity)mContext);
                break;
            case R.id.personal_address:
                AddressActivity.willGo((BaseActivity)mContext);
                break;
            case R.id.personal_wx:
                // Only the literal 未绑定 starts a WeChat login; any other value makes the row
                // unclickable.
                if ("未绑定".equals(weixinAcount)) {
                    personalWx.setClickable(true);
                    WxUtils.wxLogin(mContext);
                } else {
                    personalWx.setClickable(false);
                }
                break;
            case R.id.personal_qq:
                break;
            case R.id.personal_email:
                break;
        }
    }

    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // With no stored user name, no request is sent.
            if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
                //刷新数据
                Subscription userInfo =
                        Api.getInstance().getApiService().userInfo(Api.getSign(mContext), Api.getUserName(mContext))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<UserInfoGsonFormat>() {
                                    @Override
                                    public void call(UserInfoGsonFormat userInfoGsonFormat) {
                                        personalLevel.setSettingContentTv(userInfoGsonFormat.getMemberRank());

                                        // Disk caching is off, so each refresh loads the avatar
                                        // from the network rather than from the disk cache.
                                        Glide.with(mContext)
                                                .load(userInfoGsonFormat.getHeadImage())
                                                .asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(personalHeader.getImageView());

                                        personalUser.setSettingContentTv(userInfoGsonFormat.getName());
                                        // The address is read from the nested receiver object of
                                        // the reply.
                                        personalAddress.setSettingContentTv(userInfoGsonFormat.getReceiver().getAddress());
                                        personalPhone.setSettingContentTv(userInfoGsonFormat.getMoblie());
                                        weixinAcount = userInfoGsonFormat.getWeixinAcount();
                                        personalWx.setSettingContentTv(userInfoGsonFormat.getWeixinAcount());
                                        personalQq.setSettingContentTv(userInfoGsonFormat.getQqAcount());
                                        personalEmail.setSettingContentTv(userInfoGsonFormat.getMailAcount());
                                        // The spinner is stopped only inside the success handler.
                                        if (personalRefresh.isRefreshing()) {
                                            personalRefresh.setRefreshing(false);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // A failure logs and shows a toast.
                                        KLog.e(throwable.getMessage());
                                        showShortToast(R.string.netError);
                                    }
                                });
                addCompositeSubscription(userInfo);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for every request code.
        if (data != null) {
            if (requestCode == 200) {
                Bundle extras = data.getExtras();
                CameraSdkParameterInfo mCameraSdkParameterInfo = (CameraSdkParameterInfo) extras.getSerializable("extra_camerasdk_parameter");

                // Only the first path in the returned image list is uploaded.
                String s = mCameraSdkParameterInfo.getImage_list().get(0);
                File file = new File(s);

                // The file goes up as a body with media type multipart/form-data, tagged with the
                // upload type memberHead, along with the user's sign and name.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                Subscription subscription =
                        Api.getInstance().getApiService().uploadImage(Api.getSign(mContext), Api.getUserName(mContext), "memberHead", requestBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<UploadImageGsonFormat>() {
                                    @Override
                                    public void call(UploadImageGsonFormat uploadImageGsonFormat) {
                                        if (!ApiUtils.isFlag(uploadImageGsonFormat.getFlag())) {
                                            ApiUtils.initErrorFlag(mContext, uploadImageGsonFormat.getFlag(), uploadImageGsonFormat.getMessage());
                                        } else {
                                            // On success the server message is shown and the
                                            // profile is reloaded; the spinner is posted, while
                                            // onRefresh is called right away.
                                            showShortToast(uploadImageGsonFormat.getMessage());
                                            personalRefresh.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    personalRefresh.setRefreshing(true);
                                                }
                                            });
                                            listener.onRefresh();
                                        }
                                    }


                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        KLog.e(throwable.getMessage());
                                        showShortToast(R.string.netError);
                                    }
                                });

                addCompositeSubscription(subscription);
            } else if (requestCode == 111) {
                // Results for 111 and 112 are handled identically: the spinner is shown and the
                // profile is fetched again.
                personalRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        personalRefresh.setRefreshing(true);
                    }
                });
                listener.onRefresh();
            }else if (requestCode == 112) {
                personalRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        personalRefresh.setRefreshing(true);
                    }
                });
                listener.onRefresh();
            }
        }
    }

}
