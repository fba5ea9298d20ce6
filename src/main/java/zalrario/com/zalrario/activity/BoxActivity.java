/*
 * Shows two swipeable pages, CookBoxFragment and ShineBoxFragment, under a tab strip, with a title
 * bar whose left button closes the screen. One instance of each fragment is created with the
 * activity and added to fragments in initView. BoxAdapter then serves them by position with titles
 * from titles.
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
import zalrario.com.zalrario.fragment.CookBoxFragment;
import zalrario.com.zalrario.fragment.ShineBoxFragment;
import zalrario.com.zalrario.view.AutoTabLayout;
import zalrario.com.zalrario.view.MyTitleBar;

public class BoxActivity extends BaseActivity {
    @Bind(R.id.box_title)
    MyTitleBar boxTitle;
    @Bind(R.id.box_tablayout)
    AutoTabLayout boxTablayout;
    @Bind(R.id.box_vp)
    ViewPager boxVp;

    /**
     * Tab labels by page position. getCount uses this array's length, so it must keep the same
     * length and order as fragments or getItem will index past that list.
     */
    private String[] titles = new String[]{"菜谱", "晒好物"};

    private CookBoxFragment cookBoxFragment = new CookBoxFragment();
    private ShineBoxFragment shineBoxFragment = new ShineBoxFragment();

    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_box;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // The order of these adds sets the page order: position 0 is CookBoxFragment, matching the
        // title "菜谱".
        fragments.add(cookBoxFragment);
        fragments.add(shineBoxFragment);

        boxVp.setAdapter(new BoxAdapter(getSupportFragmentManager()));
        boxTablayout.setupWithViewPager(boxVp);

        boxTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
            }
        });
    }

    private class BoxAdapter extends FragmentPagerAdapter {

        public BoxAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance instead of creating one; it relies on initView having
            // filled fragments before the pager asks for pages.
            return fragments.get(position);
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
