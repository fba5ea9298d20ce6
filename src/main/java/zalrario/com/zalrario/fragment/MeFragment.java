/*
 * Runs the user's profile tab: attender, fan, point and balance figures, name, phone and avatar, a
 * grid of shortcut icons, and login, register, logout, about and contact entries. initView binds
 * the views, fills the grid, and starts a refresh through the shared listener field. onResume and
 * onHiddenChanged (when the fragment is shown again) start the same refresh. refresh picks between
 * the logged-in and guest layouts, and when logged in it fetches user info off the main thread and
 * writes it into the bound views. onClick sends each tapped view to its screen or to the logout
 * dialog, while grid taps are handled by the listener that settingClick attaches.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.AboutUsActivity;
import zalrario.com.zalrario.activity.BoxActivity;
import zalrario.com.zalrario.activity.ContactUsActivity;
import zalrario.com.zalrario.activity.LoginActivity;
import zalrario.com.zalrario.activity.MessageListActivity;
import zalrario.com.zalrario.activity.MyCoinActivity;
import zalrario.com.zalrario.activity.MyCollectionActivity;
import zalrario.com.zalrario.activity.MyCookActivity;
import zalrario.com.zalrario.activity.MyCouponActivity;
import zalrario.com.zalrario.activity.MyFansActivity;
import zalrario.com.zalrario.activity.MyFocusActivity;
import zalrario.com.zalrario.activity.MyOrderActivity;
import zalrario.com.zalrario.activity.MyShineActivity;
import zalrario.com.zalrario.activity.PersonalActivity;
import zalrario.com.zalrario.activity.RegisterActivity;
import zalrario.com.zalrario.activity.SettingActivity;
import zalrario.com.zalrario.activity.WalletActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.bean.SettingsBean;
import zalrario.com.zalrario.gsonFormat.UserInfoGsonFormat;
import zalrario.com.zalrario.utils.AppManager;
import zalrario.com.zalrario.utils.LoginUtil;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.utils.Utils;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.NoScrollGridView;

/**
 * mView, mContext, showShortToast and addCompositeSubscription come from BaseFragment. The view
 * fields below are null until ButterKnife.bind runs in initView and null again after
 * onDestroyView.
 */
public class MeFragment extends BaseFragment {


    @Bind(R.id.me_setting)
    ImageView meSetting;
    @Bind(R.id.me_message)
    ImageView meMessage;
    @Bind(R.id.me_header)
    CircularImageView meHeader;
    @Bind(R.id.me_focus)
    TextView meFocus;
    @Bind(R.id.me_focus_layout)
    LinearLayout meFocusLayout;
    @Bind(R.id.me_fans)
    TextView meFans;
    @Bind(R.id.me_fans_layout)
    LinearLayout meFansLayout;
    @Bind(R.id.me_gold)
    TextView meGold;
    @Bind(R.id.me_gold_layout)
    LinearLayout meGoldLayout;
    @Bind(R.id.me_wallet)
    TextView meWallet;
    @Bind(R.id.me_wallet_layout)
    LinearLayout meWalletLayout;
    /**
     * Grid of shortcut icons. Its cells come from settingsList, and its item taps are handled by
     * the listener set in settingClick.
     */
    @Bind(R.id.me_gv)
    NoScrollGridView meGv;
    @Bind(R.id.me_quit)
    TextView meQuit;
    @Bind(R.id.me_quit_layout)
    RelativeLayout meQuitLayout;
    @Bind(R.id.me_login)
    TextView meLogin;
    @Bind(R.id.me_register)
    TextView meRegister;
    @Bind(R.id.me_about_us)
    RelativeLayout meAboutUs;
    @Bind(R.id.me_contact_us)
    RelativeLayout meContactUs;
    @Bind(R.id.customer_layout)
    LinearLayout customerLayout;
    @Bind(R.id.me_name)
    TextView meName;
    @Bind(R.id.me_phone)
    TextView mePhone;
    /**
     * Pull-to-refresh container. It also shows the spinner for refreshes started from code, not
     * just for swipes.
     */
    @Bind(R.id.me_swip)
    SwipeRefreshLayout meSwip;
    /**
     * Backing list for the grid adapter. Each entry's index is the grid position that settingClick
     * maps to a screen.
     */
    private List<SettingsBean> settingsList = new ArrayList<>();

    @Override
    protected void initView() {
        // Binding must happen first, because every line below uses the bound views.
        ButterKnife.bind(this, mView);
        initSettingList();
        // Shows the guest layout when either the saved username or the saved token is empty.
        // refresh applies these same visibilities again, deciding from Api.getUserName when it
        // runs.
        if (TextUtils.isEmpty(SpUtils.getUsernameToSp(mContext))||TextUtils.isEmpty(SpUtils.getTokenToSp(mContext))){
            meGv.setVisibility(View.GONE);
            meQuitLayout.setVisibility(View.GONE);
            customerLayout.setVisibility(View.VISIBLE);
        } else {
            meGv.setVisibility(View.VISIBLE);
            meQuitLayout.setVisibility(View.VISIBLE);
            customerLayout.setVisibility(View.GONE);
        }
        meSwip.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.title_color));
        meSwip.setOnRefreshListener(listener);
        // Posted so it runs once the layout is attached. The listener is called by hand because
        // setRefreshing(true) only shows the spinner and does not fire onRefresh.
        meSwip.post(new Runnable() {
            @Override
            public void run() {
                meSwip.setRefreshing(true);
                listener.onRefresh();
            }
        });
        // Badge count comes from the app-wide MyApp.msgCount, which logout resets to 0.
        Utils.setBadgeView(mContext, meMessage, MyApp.msgCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound field is null, so callbacks that arrive later must not assume the
        // views still exist.
        ButterKnife.unbind(this);
    }

    /**
     * 设置按钮网格布局初始化数据
     */
    private void initSettingList() {
        // Order matters. Index 0 through 7 is the grid position that settingClick switches on; for
        // example index 4 only shows a toast.
        SettingsBean s1 = new SettingsBean("我的收藏", R.drawable.s1);
        settingsList.add(s1);
        SettingsBean s2 = new SettingsBean("草稿箱", R.drawable.s2);
        settingsList.add(s2);
        SettingsBean s3 = new SettingsBean("优惠券", R.drawable.s3);
        settingsList.add(s3);
        SettingsBean s4 = new SettingsBean("我的订单", R.drawable.s4);
        settingsList.add(s4);
        SettingsBean s5 = new SettingsBean("买菜详情", R.drawable.s5);
        settingsList.add(s5);
        SettingsBean s6 = new SettingsBean("我的菜谱", R.drawable.s6);
        settingsList.add(s6);
        SettingsBean s7 = new SettingsBean("我的晒物", R.drawable.s7);
        settingsList.add(s7);
        SettingsBean s8 = new SettingsBean("我的收藏", R.drawable.s8);
        settingsList.add(s8);

        // item_me is the layout for each cell; the adapter's convert fills only its image.
        MySetitngsAdapter adapter = new MySetitngsAdapter(mContext, R.layout.item_me, settingsList);
        meGv.setAdapter(adapter);
    }

    /**
     * 设置按钮网格布局点击事件
     */
    private void settingClick() {
        // Called from onResume, so the listener is attached as soon as a username is known when
        // the tab comes back into view. For a guest none is set, and refresh hides the grid in
        // that case anyway.
        if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
            meGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow settingsList order. Positions 4 and 7 show a toast instead
                    // of opening a screen; any other position does nothing.
                    switch (position) {
                        case 0:
                            MyCollectionActivity.willGo(mContext, MyCollectionActivity.class);
                            break;
                        case 1:
                            BoxActivity.willGo(mContext, BoxActivity.class);
                            break;
                        case 2:
                            MyCouponActivity.willGo(mContext, MyCouponActivity.class);
                            break;
                        case 3:
                            MyOrderActivity.willGo(mContext, MyOrderActivity.class);
                            break;
                        case 4:
                            showShortToast("敬请期待~");
                            break;
                        case 5:
                            MyCookActivity.willGo(mContext, MyCookActivity.class);
                            break;
                        case 6:
                            MyShineActivity.willGo(mContext, MyShineActivity.class);
                            break;
                        case 7:
                            showShortToast("敬请期待~");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Draws each grid cell from a SettingsBean. Only the icon is set, so the label text stored in
     * each bean is not shown by this adapter.
     */
    public class MySetitngsAdapter extends CommonAdapter<SettingsBean> {

        public MySetitngsAdapter(Context context, int layoutId, List<SettingsBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, SettingsBean item) {
            // The drawable is applied as the ImageView's background, not its image source.
            holder.setBackgroundRes(R.id.item_me_img, item.getResId());
        }
    }

    /**
     * This id list matches the views that MeFragment$$ViewBinder wires to onClick; both sides must
     * change together.
     */
    @OnClick({R.id.me_setting, R.id.me_message, R.id.me_header, R.id.me_focus_layout, R.id.me_fans_layout,
            R.id.me_gold_layout, R.id.me_wallet_layout, R.id.me_quit, R.id.me_login, R.id.me_register,
            R.id.me_about_us, R.id.me_contact_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_setting:
                SettingActivity.willGo(mContext, SettingActivity.class);
                break;
            case R.id.me_message:
                MessageListActivity.willGo(mContext, MessageListActivity.class);
                break;
            case R.id.me_header:
                // PersonalActivity is opened only from afterLogin, and LoginUtil.toLogin decides
                // when afterLogin is called.
                LoginUtil loginUtil = new LoginUtil() {
                    @Override
                    protected void afterLogin() {
                        PersonalActivity.willGo(mContext, PersonalActivity.class);
                    }
                };
                loginUtil.toLogin(mContext);
                break;
            case R.id.me_focus_layout:
                MyFocusActivity.willGo(mContext, MyFocusActivity.class);
                break;
            case R.id.me_fans_layout:
                MyFansActivity.willGo(mContext, MyFansActivity.class);
                break;
            case R.id.me_gold_layout:
                MyCoinActivity.willGo(mContext, MyCoinActivity.class);
                break;
            case R.id.me_wallet_layout:
                WalletActivity.willGo(mContext, WalletActivity.class);
                break;
            case R.id.me_quit:
                // Declared final so both button listeners can dismiss this same dialog.
                final MaterialDialog dialog = new MaterialDialog(mContext);
                dialog.setTitle("退出").setMessage("确定退出帐号吗？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears the in-memory token and unread count, then the saved
                                // username and token. After that, the checks in initView and
                                // refresh both see a guest.
                                Api._token="";
                                MyApp.msgCount = 0;
                                SpUtils.putUserNameToSp(mContext, "");
                                SpUtils.putTokenToSp(mContext, "");
                                // All open activities are closed before LoginActivity starts, so
                                // the user cannot go back into logged-in screens.
                                AppManager.getInstance().killAllActivity();
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                // NEW_TASK lets the start succeed from a non-activity context and
                                // roots LoginActivity in a task after killAllActivity has closed
                                // the rest.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                // The dialog's buttons are wired before it is shown. Cancel only dismisses it and
                // leaves the login state untouched.
                dialog.show();
                break;
            case R.id.me_login:
                LoginActivity.willGo(mContext, LoginActivity.class);
                break;
            case R.id.me_register:
                RegisterActivity.willGo(mContext, RegisterActivity.class);
                break;
            case R.id.me_about_us:
                AboutUsActivity.willGo(mContext, AboutUsActivity.class);
                break;
            case R.id.me_contact_us:
                ContactUsActivity.willGo(mContext, ContactUsActivity.class);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show and hide get no onResume, so becoming visible triggers the
        // same posted refresh. Being hidden does nothing.
        if (!hidden) {
            meSwip.post(new Runnable() {
                @Override
                public void run() {
                    meSwip.setRefreshing(true);
                    listener.onRefresh();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches the grid listener again on every resume, so a login finished in another
        // activity enables the grid when this tab comes back.
        settingClick();
        // Reloads the figures on every resume, so returning from any screen opened here shows
        // current values.
        meSwip.post(new Runnable() {
            @Override
            public void run() {
                meSwip.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }

    /**
     * 下拉刷新监听
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        // Swipe gestures and the posted calls in initView, onResume and onHiddenChanged all come
        // through this one method.
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    /**
     * 刷新数据
     */
    private void refresh() {
        // A guest gets no request, so the spinner has to be stopped here or it would keep
        // spinning.
        if (TextUtils.isEmpty(Api.getUserName(mContext))) {
            meGv.setVisibility(View.GONE);
            meQuitLayout.setVisibility(View.GONE);
            customerLayout.setVisibility(View.VISIBLE);
            meSwip.setRefreshing(false);
        } else {
            meGv.setVisibility(View.VISIBLE);
            meQuitLayout.setVisibility(View.VISIBLE);
            customerLayout.setVisibility(View.GONE);
            // The request is signed with Api.getSign and keyed by the username. It runs on the io
            // scheduler and delivers on the main thread, where the views may be touched.
            Subscription subscription = Api.getInstance().getApiService().userInfo(Api.getSign(mContext),Api.getUserName(mContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInfoGsonFormat>() {
                        @Override
                        public void call(UserInfoGsonFormat userInfoGsonFormat) {
                            // String.valueOf turns each getter's result into text, so setText
                            // never reads an int as a string resource id.
                            meFocus.setText(String.valueOf(userInfoGsonFormat.getAttenders()));
                            meFans.setText(String.valueOf(userInfoGsonFormat.getFans()));
                            meGold.setText(String.valueOf(userInfoGsonFormat.getPoints()));
                            meWallet.setText(String.valueOf(userInfoGsonFormat.getBalance()));
                            meName.setText(userInfoGsonFormat.getName());
                            mePhone.setText(userInfoGsonFormat.getMoblie());
                            // Loaded as a bitmap with the transformed result cached on disk, so
                            // the circular view gets a plain bitmap and later refreshes can reuse
                            // the cached copy.
                            Glide.with(mContext)
                                    .load(userInfoGsonFormat.getHeadImage())
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .into(meHeader);
                            // A successful result always ends the spinner, whether the refresh
                            // came from a swipe or from a posted call.
                            if (meSwip.isRefreshing()) {
                                meSwip.setRefreshing(false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Every error delivered here gets the same network-error toast, and
                            // only the throwable's message is logged.
                            showShortToast(R.string.netError);
                            KLog.e(throwable.getMessage());
                            // meSwip is null once unbind has run; the request is unsubscribed
                            // before that, when the view goes.
                            if (meSwip != null) {
                                meSwip.setRefreshing(false);
                            }
                        }
                    });
            // BaseFragment.onDestroyView unsubscribes it before unbind nulls the views above.
            addCompositeSubscription(subscription);
        }
    }
}
