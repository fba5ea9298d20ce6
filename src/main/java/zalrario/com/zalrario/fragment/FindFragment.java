/*
 * Runs a screen with two pages under tabs, a message icon with a badge, a search box, a check-in
 * button and a menu button. initView binds the views, sets the badge from MyApp.msgCount, asks
 * hasCheckedIn when a user name is present, and sets up the pager. The hasCheckedIn answer sets
 * the check-in button's look and whether it takes clicks. One onClick serves four views: search
 * and messages open activities, check-in calls checkIn and shows the points in a popup, and the
 * menu opens a popup whose two entries require login. Requests run on an IO thread, answers arrive
 * on the main thread, and each subscription is handed to the base class.
 */
package zalrario.com.zalrario.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import me.drakeet.materialdialog.MaterialDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.LoginActivity;
import zalrario.com.zalrario.activity.MessageListActivity;
import zalrario.com.zalrario.activity.SearchActivity;
import zalrario.com.zalrario.activity.UpLoadActivity;
import zalrario.com.zalrario.activity.UploadNoteActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.utils.BasePop;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.utils.Utils;
import zalrario.com.zalrario.view.AutoTabLayout;

public class FindFragment extends BaseFragment
{
    @Bind(R.id.find_search_img)
    ImageView findSearchImg;
    @Bind(R.id.find_search_layout)
    RelativeLayout findSearchLayout;
    @Bind(R.id.find_message)
    ImageView findMessage;
    @Bind(R.id.find_qd)
    TextView findQd;
    @Bind(R.id.find_qd_layout)
    RelativeLayout findQdLayout;
    @Bind(R.id.find_tablayout)
    AutoTabLayout findTablayout;
    @Bind(R.id.find_vp)
    ViewPager findVp;
    @Bind(R.id.home_show_pop)
    ImageView homeShowPop;
    /**
     * The page titles are in pager order. getCount returns the length (two), and getItem must
     * return its fragments in the same order.
     */
    private String[] titles = {"发现菜谱", "晒好物"};

    @Override
    protected void initView()
    {
        ButterKnife.bind(this, mView);
        // The badge is set before the user-name check, so it shows even when no one is logged in.
        Utils.setBadgeView(mContext, findMessage, MyApp.msgCount);
        //查询签到状态
        if (!TextUtils.isEmpty(Api.getUserName(mContext)))
        {
            // The check-in status is only queried when a user name is present. Otherwise the
            // button keeps the look and clickability set in the layout. The answer is dropped when
            // the view goes (BaseFragment), and a view made again asks again.
            addCompositeSubscription(Api
                    .getInstance()
                    .getApiService()
                    .hasCheckedIn(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckInGsonFormat>()
                    {
                        @Override
                        public void call(CheckInGsonFormat checkInGsonFormat)
                        {

                            // A flag that ApiUtils.isFlag rejects leaves the button as the layout
                            // set it and passes the flag and message to initErrorFlag.
                            if (!ApiUtils.isFlag(checkInGsonFormat.getFlag()))
                            {
                                ApiUtils.initErrorFlag(mContext, checkInGsonFormat.getFlag(),
                                        checkInGsonFormat.getMessage());
                            }
                            else
                            {

                                // true gives the qd_corner_already look and stops the button
                                // taking clicks. false sets the qd_corner look and makes it
                                // clickable again. Both states are set explicitly here instead of
                                // relying on the layout.
                                if (checkInGsonFormat.isResult())
                                {
                                    findQdLayout.setBackgroundResource(R.drawable.qd_corner_already);
                                    findQd.setText("您今天已签到");
                                    findQdLayout.setClickable(false);
                                }
                                else
                                {
                                    findQdLayout.setBackgroundResource(R.drawable.qd_corner);
                                    findQd.setText("签到送金币");
                                    findQdLayout.setClickable(true);
                                }
                            }
                        }
                    }, new Action1<Throwable>()
                    {
                        @Override
                        public void call(Throwable throwable)
                        {
                            // Only a toast and a log happen here; the button keeps whatever state
                            // it had.
                            showShortToast(R.string.netError);
                            KLog.e(throwable.getMessage());
                        }
                    }));
        }
        // The pages are child fragments, held by this fragment's own fragment manager rather than
        // the activity's.
        findVp.setAdapter(new FindAdapter(getChildFragmentManager()));
        findTablayout.setupWithViewPager(findVp);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_find;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // This runs after super.onDestroyView has dropped the pending requests, so no answer
        // reaches findQd or findQdLayout once they are null.
        ButterKnife.unbind(this);
    }

    /**
     * FragmentPagerAdapter calls getItem only when its fragment manager has no fragment for that
     * position yet.
     */
    public class FindAdapter extends FragmentPagerAdapter
    {

        public FindAdapter(FragmentManager fm)
        {
            super(fm);
        }


        @Override
        public Fragment getItem(int position)
        {
            // Both pages are built on each call, and only the one at the given position is
            // returned. Position 0 gives FindNormalCookFragment and 1 gives FindShineFragment,
            // matching titles. getCount keeps the position at 0 or 1.
            FindShineFragment fragment = new FindShineFragment();
            FindNormalCookFragment cookFragment = new FindNormalCookFragment();
            BaseFragment[] fragments = new BaseFragment[]{cookFragment, fragment};
            return fragments[position];
        }

        @Override
        public int getCount()
        {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles[position];
        }
    }

    @OnClick({R.id.home_show_pop, R.id.find_search_layout, R.id.find_message, R.id.find_qd_layout})
    public void onClick(View view)
    {
        // Any id without a case falls through the switch and does nothing.
        switch (view.getId())
        {
            case R.id.find_search_layout:
                // Opens SearchActivity with the string "food" under the "type" key.
                Bundle bundle = new Bundle();
                bundle.putString("type", "food");
                SearchActivity.willGo(mContext, SearchActivity.class, bundle);
                break;
            case R.id.find_message:
                MessageListActivity.willGo(mContext, MessageListActivity.class);
                break;
            case R.id.find_qd_layout:
                // Two name checks run in turn. An empty name from SpUtils stops with a toast, and
                // the request also needs Api.getUserName to be non-empty. If the SpUtils name is
                // set but that one is empty, the tap does nothing. The request itself sends the
                // SpUtils name.
                if (TextUtils.isEmpty(SpUtils.getUsernameToSp(mContext)))
                {
                    showShortToast("请先登录~");
                    return;
                }
                if (!TextUtils.isEmpty(Api.getUserName(mContext)))
                {
                    //签到
                    addCompositeSubscription(Api
                            .getInstance()
                            .getApiService()
                            .checkIn(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<CheckInGsonFormat>()
                            {
                                @Override
                                public void call(CheckInGsonFormat checkInGsonFormat)
                                {

                                    // On a rejected flag the button's look and clickability are
                                    // left unchanged.
                                    if (!ApiUtils.isFlag(checkInGsonFormat.getFlag()))
                                    {
                                        ApiUtils.initErrorFlag(mContext, checkInGsonFormat.getFlag(),
                                                checkInGsonFormat.getMessage());
                                    }
                                    else
                                    {
                                        // A good answer switches the button to the checked-in look
                                        // at once and stops further taps, without asking
                                        // hasCheckedIn again.
                                        findQdLayout.setBackgroundResource(R.drawable.qd_corner_already);
                                        findQd.setText("您今天已签到");
                                        findQdLayout.setClickable(false);
                                        //签到成功 弹出提示框
                                        final BasePop pop = new BasePop(mContext);
                                        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_qd, null);
                                        pop.setContentView(popView);
                                        // The points become a span coloured #0099EE that covers
                                        // the whole number, from 0 to its length. For 5 points the
                                        // text reads "今日获得5金币", with only "5" in that colour.
                                        SpannableString spannableString = new SpannableString(String.valueOf(checkInGsonFormat.getPoint()));
                                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor
                                                ("#0099EE"));
                                        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable
                                                .SPAN_INCLUSIVE_EXCLUSIVE);
                                        TextView qd = (TextView) popView.findViewById(R.id.pop_qd_gold);
                                        qd.setText(TextUtils.concat("今日获得", spannableString, "金币"));
                                        // The popup drops below the check-in button, offset 30
                                        // pixels down.
                                        pop.showAsDropDown(findQdLayout, 0, 30);
                                        pop.dimissInTime(3000);
                                    }
                                }
                            }, new Action1<Throwable>()
                            {
                                @Override
                                public void call(Throwable throwable)
                                {
                                    showShortToast(R.string.netError);
                                    KLog.e(throwable.getMessage());
                                }
                            }));
                }
                break;

            case R.id.home_show_pop:
                // A new popup is built on each tap of the menu button. Its entries close it only
                // after starting an activity.
                final BasePop pop = new BasePop(mContext);
                View pop_view = LayoutInflater.from(mContext).inflate(R.layout.pop_home, null);
                TextView popScan = (TextView) pop_view.findViewById(R.id.pop_scan);
                TextView popGoodShop = (TextView) pop_view.findViewById(R.id.pop_good_shop);
                TextView popUpload = (TextView) pop_view.findViewById(R.id.pop_upload);
                // The scan entry is hidden, leaving popGoodShop and popUpload.
                popScan.setVisibility(View.GONE);
                pop.setContentView(pop_view);
                pop.showAsDropDown(homeShowPop);
                // Without a user name, a login dialog opens and the popup stays open. With one,
                // UploadNoteActivity starts with isEdit false and the popup closes.
                popGoodShop.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //发布笔记
                        if (TextUtils.isEmpty(Api.getUserName(mContext)))
                        {
                            // A fresh dialog is built on each tap. Both buttons dismiss it, and
                            // the positive one starts LoginActivity first.
                            final MaterialDialog dialog = new MaterialDialog(mContext);
                            dialog.setTitle("登录")
                                    .setMessage("查看当前内容需要登录")
                                    .setPositiveButton("登录", new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            LoginActivity.willGo(mContext, LoginActivity.class);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        }
                        else
                        {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isEdit", false);
                            UploadNoteActivity.willGo(mContext, UploadNoteActivity.class, bundle);
                            pop.dismiss();
                        }

                    }
                });
                // Same login gate as the entry above, but a logged-in tap opens UpLoadActivity
                // with no bundle.
                popUpload.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (TextUtils.isEmpty(Api.getUserName(mContext)))
                        {
                            final MaterialDialog dialog = new MaterialDialog(mContext);
                            dialog.setTitle("登录")
                                    .setMessage("查看当前内容需要登录")
                                    .setPositiveButton("登录", new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            LoginActivity.willGo(mContext, LoginActivity.class);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show();
                        }
                        else
                        {
                            UpLoadActivity.willGo(mContext, UpLoadActivity.class);
                            pop.dismiss();
                        }

                    }
                });
                break;
        }
    }
}
