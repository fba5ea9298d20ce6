/*
 * Shows the user's coupons on three swipeable pages under a tab strip and a title bar. After
 * ButterKnife binds the views, the pager gets an adapter whose pages are CouponFragment instances,
 * each built with a different list key. The tab strip then takes its tabs from the pager, and the
 * title bar's left button closes the screen.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.fragment.CouponFragment;
import zalrario.com.zalrario.view.AutoTabLayout;
import zalrario.com.zalrario.view.MyTitleBar;

public class MyCouponActivity extends BaseActivity {

    @Bind(R.id.coupon_title)
    MyTitleBar couponTitle;
    @Bind(R.id.coupon_tablayout)
    AutoTabLayout couponTablayout;
    @Bind(R.id.coupon_vp)
    ViewPager couponVp;

    /**
     * These are the tab labels, and the array length sets the page count, so the order here must
     * match the keys in getItem.
     */
    private String[] titles = {"未使用", "已使用", "已过期"};


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void justInCase() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first, because the listener and the pager setup below use the bound
        // fields.
        ButterKnife.bind(this);


        couponTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {

            }
        });


        CouponAdapter adapter = new CouponAdapter(getSupportFragmentManager());
        couponVp.setAdapter(adapter);
        // The pager needs its adapter before this call, so the tabs can be built from its count
        // and page titles.
        couponTablayout.setupWithViewPager(couponVp);

        // With three pages, a limit of 3 keeps every coupon page alive once it has been created.
        couponVp.setOffscreenPageLimit(3);

    }

    private class CouponAdapter extends FragmentPagerAdapter {


        public CouponAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the unused list, 1 the used list and 2 the expired list. Any other
            // position returns null, but getCount keeps the pager within 0 to 2.
            if (position == 0) {
                return CouponFragment.newInstatnce("anHaoMemberNoUseList");
            } else if (position == 1) {
                return CouponFragment.newInstatnce("anHaoMemberUsedList");
            } else if (position == 2) {
                return CouponFragment.newInstatnce("anHaoMemberCanNotUseList");
            }
            return null;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
