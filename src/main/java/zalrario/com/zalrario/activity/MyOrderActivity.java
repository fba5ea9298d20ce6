/*
 * Shows the user's orders on five tabbed pages: all, awaiting payment, awaiting shipment, awaiting
 * receipt and completed. The five page fragments are created once into a list before the pager
 * adapter is built. The adapter serves them by position and takes its tab labels from the titles
 * array. The tab strip is then tied to the pager, and the title bar's back button closes the
 * screen.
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

import java.util.ArrayList;
import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.fragment.AllOrderFragment;
import zalrario.com.zalrario.fragment.LogiOrderFragment;
import zalrario.com.zalrario.fragment.OkOrderFragment;
import zalrario.com.zalrario.fragment.PayOrderFragment;
import zalrario.com.zalrario.fragment.WaitOrderFragment;
import zalrario.com.zalrario.view.AutoTabLayout;
import zalrario.com.zalrario.view.MyTitleBar;

public class MyOrderActivity extends BaseActivity {

    /**
     * The position of each label must match the fragment added at the same index in initFragments.
     */
    private String[] titles = {"全部", "待付款", "待发货", "待收货", "已完成"};

    private AllOrderFragment allOrderFragment;
    private PayOrderFragment payOrderFragment;
    private WaitOrderFragment waitOrderFragment;
    private LogiOrderFragment logiOrderFragment;
    private OkOrderFragment okOrderFragment;

    @Bind(R.id.order_title)
    MyTitleBar orderTitle;
    @Bind(R.id.order_tablayout)
    AutoTabLayout orderTablayout;
    @Bind(R.id.order_vp)
    ViewPager orderVp;

    /**
     * The list is filled by initFragments and read by position in OrderAdapter.getItem.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must happen before the bound fields are used below.
        ButterKnife.bind(this);


        // The fragments must exist before the adapter is attached, or getItem would find an empty
        // list.
        initFragments();
        OrderAdapter adapter = new OrderAdapter(getSupportFragmentManager());
        orderVp.setAdapter(adapter);
        orderTablayout.setupWithViewPager(orderVp);

        // With five pages, a limit of 4 keeps every page alive once created, so switching tabs
        // never rebuilds a page.
        orderVp.setOffscreenPageLimit(4);


        orderTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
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
     * The order of the adds sets the page order, so they must follow the titles array.
     */
    private void initFragments(){
        allOrderFragment = new AllOrderFragment();
        fragments.add(allOrderFragment);

        payOrderFragment = new PayOrderFragment();
        fragments.add(payOrderFragment);

        waitOrderFragment = new WaitOrderFragment();
        fragments.add(waitOrderFragment);

        logiOrderFragment = new LogiOrderFragment();
        fragments.add(logiOrderFragment);

        okOrderFragment = new OkOrderFragment();
        fragments.add(okOrderFragment);
    }

    private class OrderAdapter extends FragmentPagerAdapter{
        public OrderAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // This returns the instance created in initFragments, so a position outside 0 to 4
            // would throw.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, which holds five entries, the same number as the
            // fragments.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
