/*
 * Shows another user's profile: name, avatar, fan and follow counts, a follow button and a two-tab
 * pager of that user's content. initView reads the user id from the "ids" extra, wires the title
 * bar and builds the pager. It then starts requests on the io scheduler whose results are handled
 * on the main thread: one fills the header, and only for a logged-in user one reads whether this
 * user is already followed. The isAttends field carries that answer into onClick, which sends add
 * or cancel and flips the field and the button text once the server confirms.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.fragment.NearPersonCookFragment;
import zalrario.com.zalrario.fragment.NearPersonShineFragment;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.gsonFormat.OtherUserInfoGsonFormat;
import zalrario.com.zalrario.view.AutoTabLayout;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.MyTitleBar;

public class NearPersonActivity extends BaseActivity {

    @Bind(R.id.near_person_title)
    MyTitleBar nearPersonTitle;
    @Bind(R.id.near_person_img)
    CircularImageView nearPersonImg;
    @Bind(R.id.near_person_level)
    ImageView nearPersonLevel;
    @Bind(R.id.near_person_focus)
    TextView nearPersonFocus;
    @Bind(R.id.near_person_fans)
    TextView nearPersonFans;
    @Bind(R.id.near_person_to_focus)
    TextView nearPersonToFocus;
    @Bind(R.id.near_person_tanlayout)
    AutoTabLayout nearPersonTanlayout;
    @Bind(R.id.near_person_vp)
    ViewPager nearPersonVp;
    private String username;
    /**
     * Tab labels in page order; NearAdapter.getCount reports this length, 2, so fragments must
     * hold the same number of entries in the same order.
     */
    private String[] titles = {"菜谱", "晒好物"};
    private List<BaseFragment> fragments = new ArrayList<>();
    private NearPersonCookFragment cookFragment;
    private NearPersonShineFragment shineFragment;
    /**
     * Whether the logged-in user follows this profile. It starts false, is set from the isAttended
     * reply and is inverted after each confirmed follow or unfollow; with no login it is never
     * set.
     */
    private boolean isAttends;
    /**
     * Profile user id from the "ids" extra; passed to both fragments, the chat screen and every
     * request here.
     */
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_near_person;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first: the @Bind fields are null until it fills them.
        ButterKnife.bind(this);
        // Without extras there is no user id, so the screen closes and the else branch keeps the
        // rest of setup from running.
        if (null == getIntent().getExtras()) {
            finishActivity();
        } else {
            userId = getIntent().getExtras().getString("ids");
            // Left button closes the screen; right opens ChatActivity with "new" set to true and
            // the same "ids", so the chat targets this user.
            nearPersonTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
                @Override
                public void leftClick(View view) {
                    finishActivity();
                }

                @Override
                public void rightClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("new", true);
                    bundle.putString("ids", userId);
                    ChatActivity.willGo(mContext, ChatActivity.class, bundle);
                }
            });
            // The pager is set up before any reply arrives; the fragments receive userId directly
            // and do not wait for the header request.
            initFragment();
            Subscription subscribe = Api.getInstance()
                    .getApiService()
                    .memberInfo("YOUR_PUBLIC_SIGN", userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<OtherUserInfoGsonFormat>() {
                        @Override
                        public void call(OtherUserInfoGsonFormat otherUserInfoGsonFormat) {
                            // A response whose flag fails ApiUtils.isFlag goes to initErrorFlag
                            // with its message, and the header keeps its layout values.
                            if (!ApiUtils.isFlag(otherUserInfoGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, otherUserInfoGsonFormat.getFlag(),
                                        otherUserInfoGsonFormat.getMessage());
                            } else {
                                nearPersonTitle.setTitleNameTv(otherUserInfoGsonFormat.getName());
                                nearPersonFans.setText("粉丝" +
                                        otherUserInfoGsonFormat.getFansCount());
                                nearPersonFocus.setText("关注" +
                                        otherUserInfoGsonFormat.getFriendCount());
                                // DiskCacheStrategy.NONE makes Glide skip its disk cache, so a
                                // changed avatar is downloaded again rather than read from disk.
                                Glide.with(mContext)
                                        .load(otherUserInfoGsonFormat.getHeadImage())
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(nearPersonImg);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            // The follow check only runs when a user name is stored; otherwise the button keeps
            // the text from the layout.
            if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
                Subscription ischeck = Api.getInstance()
                        .getApiService()
                        .isAttended(Api.getSign(mContext), Api.getUserName(mContext), userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<CheckInGsonFormat>() {
                            @Override
                            public void call(CheckInGsonFormat checkInGsonFormat) {
                                if (!ApiUtils.isFlag(checkInGsonFormat.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, checkInGsonFormat.getFlag(),
                                            checkInGsonFormat.getMessage());
                                } else {
                                    // Stored so the next tap on the follow button knows whether to
                                    // send cancel or add.
                                    isAttends = checkInGsonFormat.isAttended();
                                    if(checkInGsonFormat.isAttended()){
                                        nearPersonToFocus.setText("已关注");
                                    }else{
                                        nearPersonToFocus.setText("+关注");
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        });
                // Added inside the branch because this subscription only exists when the check was
                // started.
                addCompositeSubscription(ischeck);
            }
            addCompositeSubscription(subscribe);
        }
    }

    /**
     * The add order fixes the page order: the cook fragment is page 0 and the shine fragment page
     * 1, matching titles. setupWithViewPager then builds the tabs from getPageTitle.
     */
    private void initFragment() {
        shineFragment = NearPersonShineFragment.newInstance(userId);
        cookFragment = NearPersonCookFragment.newInstance(userId);
        fragments.add(cookFragment);
        fragments.add(shineFragment);
        nearPersonVp.setAdapter(new NearAdapter(getSupportFragmentManager()));
        nearPersonTanlayout.setupWithViewPager(nearPersonVp);
    }


    /**
     * Reached through the ViewBinder's listeners; the clicked view's id picks the branch.
     */
    @OnClick({R.id.near_person_img, R.id.near_person_to_focus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.near_person_img:

                break;
            case R.id.near_person_to_focus:
                // Without a stored user name a toast asks the user to log in and no request is
                // sent.
                if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
                    // isAttends picks the action: true sends "cancel", false sends "add". Example:
                    // the check returned attended=true, a tap sends cancel, and on success the
                    // text becomes "+关注" and isAttends becomes false.
                    Subscription subscription = Api.getInstance()
                            .getApiService()
                            .operateAttend(Api.getSign(mContext), Api.getUserName(mContext), userId, isAttends ? "cancel" : "add")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                        ApiUtils.initErrorFlag(mContext, baseBean.getFlag(),
                                                baseBean.getMessage());
                                    } else {
                                        // Text and flag change only after the server confirms; a
                                        // failing flag or a network error leaves both as they
                                        // were. Each branch inverts isAttends.
                                        if (isAttends) {
                                            nearPersonToFocus.setText("+关注");
                                            isAttends = isAttends ? false : true;
                                        } else {
                                            nearPersonToFocus.setText("已关注");
                                            isAttends = isAttends ? false : true;
                                        }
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
                } else {
                    showShortToast("请先登录");
                }
                break;
        }
    }

    /**
     * Serves pages from the shared fragments list with labels from titles. FragmentPagerAdapter
     * keeps the fragments it creates in the FragmentManager, so getItem is only asked for
     * positions not yet added.
     */
    private class NearAdapter extends FragmentPagerAdapter {
        public NearAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Counts titles rather than fragments; if the two lengths differ, getItem or
            // getPageTitle will index past the end of one of them.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
