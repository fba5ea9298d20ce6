/*
 * Shows the member's collections in four tabbed pages, each a fragment, with a back button and a
 * search entry. initView binds the views and builds the fragments. It then attaches the pager
 * adapter and links the tab layout to the pager, so the tab labels come from getPageTitle.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.fragment.MyCollectCookFragment;
import zalrario.com.zalrario.fragment.MyCollectShineFragment;
import zalrario.com.zalrario.fragment.MyCollectShopFragment;
import zalrario.com.zalrario.fragment.MyCollectStoreFragment;
import zalrario.com.zalrario.view.AutoTabLayout;

public class MyCollectionActivity extends BaseActivity {

	@Bind(R.id.collect_back)
	ImageView collectBack;
	@Bind(R.id.collect_search_layout)
	RelativeLayout collectSearchLayout;
	@Bind(R.id.collect_tablayout)
	AutoTabLayout collectTablayout;
	@Bind(R.id.collect_vp)
	ViewPager collectVp;
	private MyCollectCookFragment myCollectCookFragment;
	private MyCollectShineFragment myCollectShineFragment;
	private MyCollectShopFragment myCollectShopFragment;
	private MyCollectStoreFragment myCollectStoreFragment;
	/**
	 * Tab labels by page position. They must line up with the order in which initFragments adds
	 * the fragments. getCount uses this array's length, so a title without a fragment would make
	 * getItem throw IndexOutOfBoundsException.
	 */
	private String[] titles = {"菜谱", "晒好物", "商品", "店铺"};
	private List<BaseFragment> fragments = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_collection;
	}

	@Override
	protected void justInCase() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ButterKnife.bind(this);
		initFragments();
		collectVp.setAdapter(new MyCollectAdapter(getSupportFragmentManager()));
		collectTablayout.setupWithViewPager(collectVp);
		// With four pages and a limit of three on each side of the current one, all four fragments
		// stay alive while swiping.
		collectVp.setOffscreenPageLimit(3);
	}

	private void initFragments() {
		myCollectCookFragment = new MyCollectCookFragment();
		myCollectShineFragment = new MyCollectShineFragment();
		myCollectShopFragment = new MyCollectShopFragment();
		myCollectStoreFragment = new MyCollectStoreFragment();
		fragments.add(myCollectCookFragment);
		fragments.add(myCollectShineFragment);
		fragments.add(myCollectShopFragment);
		fragments.add(myCollectStoreFragment);
	}

	private class MyCollectAdapter extends FragmentPagerAdapter {

		public MyCollectAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instance built in initFragments, so the same fragment object is reused
			// for its position.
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

	@OnClick({R.id.collect_back, R.id.collect_search_layout})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.collect_back:
				finishActivity();
				break;
			case R.id.collect_search_layout:
				// The search screen is opened with type food whichever tab is showing.
				Bundle bundle = new Bundle();
				bundle.putString("type", "food");
				SearchActivity.willGo(mContext, SearchActivity.class, bundle);
				break;
		}
	}
}
