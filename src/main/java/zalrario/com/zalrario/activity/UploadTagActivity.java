/*
 * Lets the user pick tags across category pages and hands them back to the caller as an activity
 * result. initView binds the views, sets up a horizontal category strip and requests the category
 * list. A successful response fills tagList, which sets both the number of TagFragment pages in
 * the pager and the items in the strip. Tapping a strip item moves the pager to that page and
 * enlarges the item. The right title button gathers the chosen tags from every page and finishes
 * with RESULT_OK, carrying them as the "tag" string list.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.fragment.TagFragment;
import zalrario.com.zalrario.gsonFormat.CookClassGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.view.MyTitleBar;

public class UploadTagActivity extends BaseActivity {


	@Bind(R.id.cook_title)
	MyTitleBar cookTitle;
	@Bind(R.id.cook_rv)
	RecyclerView cookRv;
	@Bind(R.id.cook_vp)
	ViewPager cookVp;
	private CookClassAdapter classAdapter;
	private ArrayList<String> list = new ArrayList<String>();

	/**
	 * Categories from the server; its size is both the pager's page count and the strip's item
	 * count, and the strip reads each item's image from it by position.
	 */
	private List<CookClassGsonFormat.ListBean> tagList = new ArrayList<CookClassGsonFormat.ListBean>();
	private SparseArray<Set<Integer>> selectMap = new SparseArray<>();
	private int selectInt = 0;
	private String tag;

	/**
	 * Starts the screen for a result with request code 123, so the caller gets the chosen tags in
	 * onActivityResult under that code.
	 */
	public static void willGo(BaseActivity context) {
		Intent intent = new Intent(context, UploadTagActivity.class);
		context.startActivityForResult(intent, 123);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_upload_tag;
	}

	@Override
	protected void justInCase() {

	}
	private List<TagFragment> fragments = new ArrayList<TagFragment>();
	@Override
	protected void initView(Bundle savedInstanceState) {
		ButterKnife.bind(this);

		// Horizontal layout turns the strip into a single scrolling row; SpaceItem(50) spaces the
		// items apart.
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		cookRv.setLayoutManager(manager);
		cookRv.addItemDecoration(new SpaceItem(50));
		Api.getInstance().getApiService().cookList("YOUR_API_KEY").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<CookClassGsonFormat>() {
					@Override
					public void call(final CookClassGsonFormat bean) {
						// On a failure flag the error is reported and neither adapter is set, so
						// the pager and strip stay empty and rightClick collects no tags.
						if (!ApiUtils.isFlag(bean.getFlag())) {
							ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
						} else {
							KLog.e(bean.getList().size());
							list.clear();
							// The response is appended; initView issues this request once, so the
							// list holds exactly one response's categories.
							tagList.addAll(bean.getList());
							classAdapter = new CookClassAdapter(getSupportFragmentManager());

							cookVp.setAdapter(classAdapter);
							cookVp.setCurrentItem(0);
							// A limit equal to the page count keeps every page's fragment
							// attached, so rightClick can read back the selections on pages the
							// user has scrolled away from.
							cookVp.setOffscreenPageLimit(tagList.size());
							final TagAdapter tagAdapter = new TagAdapter(mContext, R.layout.item_cook_img_tv, tagList);
							cookRv.setAdapter(tagAdapter);
							// A strip tap drives both views: the pager jumps to the same index and
							// the adapter redraws with that item enlarged.
							tagAdapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(View view, int position) {
									cookVp.setCurrentItem(position);
									tagAdapter.setSelPos(position);
								}
							});
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						showShortToast("网络错误");
						KLog.e(throwable.getMessage());
					}
				});
		cookTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
			@Override
			public void leftClick(View view) {
				finishActivity();
			}

			@Override
			public void rightClick(View view) {
				// The intent that started this screen is reused as the result intent.
				Intent intent = getIntent();
				FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) cookVp.getAdapter();
				ArrayList<String> tagLists = new ArrayList<String>();
				// tagList is what classAdapter counts; it stays empty until the categories arrive.
				for (int i = 0; i < tagList.size(); i++) {
					// For a page it already holds, FragmentStatePagerAdapter.instantiateItem
					// returns that fragment instead of a new one, so its chosen tags are read
					// back.
					TagFragment item = (TagFragment) adapter.instantiateItem(cookVp, i);
					Set<String> tags = item.getTags();
					// Tags are concatenated in page order and not de-duplicated across pages: page
					// 0 {"a","b"} and page 1 {"a"} give three entries.
					for (String str: tags) {
						tagLists.add(str);
					}
				}
				//选中标签
				intent.putStringArrayListExtra("tag", tagLists);
				KLog.e("选中标签size："+tagLists.size());
				setResult(RESULT_OK, intent);
				finishActivity();
			}
		});
	}

	//recyclerview item之间的空隙
	public class SpaceItem extends RecyclerView.ItemDecoration {

		private int space;

		public SpaceItem(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
								   RecyclerView.State state) {
			// Only items after the first get a left gap, so space falls between items and not
			// before the first: with 50, item 0 is offset 0 and item 1 is offset 50.
			if (parent.getChildPosition(view) != 0)
				outRect.left = space;
		}
	}


	/**
	 * Supplies one TagFragment per category; the fragment receives only its page index.
	 */
	private class CookClassAdapter extends FragmentStatePagerAdapter {
		public CookClassAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			return TagFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			return tagList.size();
		}


	}

	/**
	 * Strip adapter that enlarges the item at selPos; it starts at 0 to match the pager's first
	 * page.
	 */
	public class TagAdapter extends JesseAdapter {
		private int selPos = 0;

		/**
		 * A full refresh rebinds every row, so the previously selected item shrinks back as the
		 * new one grows.
		 */
		public void setSelPos(int selPos) {
			this.selPos = selPos;
			notifyDataSetChanged();
		}

		public TagAdapter(Context mContext, int mLayout, List mDatas) {
			super(mContext, mLayout, mDatas);
		}

		@Override
		public void onBindView(JesseHolder holder, int position, Object o) {
			// Indexes tagList directly, which is the same list passed in as this adapter's data.
			holder.glideIntoImage(mContext, R.id.item_img, tagList.get(position).getImg());
			TextView view = (TextView) holder.getView(R.id.item_tv);
			if (selPos == position) {
				// Scaling is animated, and rebinding a row that is no longer selected returns it
				// to normal size.
				holder.getItemView().animate().scaleX(1.2f).scaleY(1.2f);
			}else{
				holder.getItemView().animate().scaleX(1f).scaleY(1f);
			}
		}
	}
}
