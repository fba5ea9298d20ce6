/*
 * Shows a paged, refreshable list of cooking videos below a horizontal strip of ten pages.
 * initView binds the views, sets the strip adapter and a vertical list layout, loads the first
 * page, and then connects pull-to-refresh and load-more to refreshData and loadMoreData. Both
 * methods share list and pageNumber: a refresh replaces list with page 1 and builds a new adapter
 * over it, and load-more appends the next page to that same list. Tapping a row passes its id, the
 * user name, its gold limit and its video to BuyCookUtils.buy. The back button closes the screen,
 * and the search layout opens SearchActivity with type "food".
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.VideoGsonFormat;
import zalrario.com.zalrario.utils.BuyCookUtils;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;

public class VideoCookActivity extends BaseActivity {


	@Bind(R.id.video_cook_back)
	ImageView videoCookBack;
	@Bind(R.id.main_search_img)
	ImageView mainSearchImg;
	@Bind(R.id.video_cook_search_layout)
	RelativeLayout videoCookSearchLayout;
	@Bind(R.id.video_cook_pick)
	TextView videoCookPick;
	@Bind(R.id.video_cook_vp)
	ViewPager videoCookVp;
	@Bind(R.id.video_cook_xrv)
	XRecyclerView videoCookXrv;
	private XrvAdapter adapter;

	/**
	 * Shared by the refresh and load-more callbacks and by the row click listener, which reads a
	 * row's fields by its position.
	 */
	List<VideoGsonFormat.ListBean> list = new ArrayList<VideoGsonFormat.ListBean>();
	/**
	 * Number of the last page loaded; a successful refresh sets it back to 1.
	 */
	private int pageNumber = 1;

	@Override
	public int getLayoutId() {
		return R.layout.activity_video_cook;
	}

	@Override
	protected void justInCase() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ButterKnife.bind(this);
		videoCookVp.setAdapter(new TypeAdapter());
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		videoCookXrv.setLayoutManager(manager);
		// The first page is requested before the loading listener is set, so this load does not
		// come from a pull gesture.
		refreshData();
		videoCookXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}

			@Override
			public void onLoadMore() {
				loadMoreData();
			}
		});

	}

	private void refreshData() {
		// A refresh always asks for page 1 with 10 items; paging restarts from there once it has
		// come.
		Api.getInstance().getApiService()
				.getVideoMenuFoods("YOUR_API_KEY", 1, 10).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<VideoGsonFormat>() {
					@Override
					public void call(VideoGsonFormat videoGsonFormat) {
						if (!ApiUtils.isFlag(videoGsonFormat.getFlag())) {
							ApiUtils.initErrorFlag(mContext, videoGsonFormat.getFlag(), videoGsonFormat.getMessage());
							// refreshComplete is called on every outcome, including the error path
							// below, so the refresh header always stops.
							videoCookXrv.refreshComplete();
						} else {
							pageNumber = 1;
							list.clear();
							list.addAll(videoGsonFormat.getList());
							// A new adapter is built over the same list object on every refresh,
							// and loadMoreData later appends to that list and notifies this
							// adapter.
							adapter = new XrvAdapter(mContext, R.layout.item_home_new, list);
							videoCookXrv.setAdapter(adapter);
							adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(View view, int position) {
									int limitGold = list.get(position).getLimitGold();
									BuyCookUtils utils = new BuyCookUtils();
									utils.buy(mContext, list.get(position).getId(), Api.getUserName(mContext), limitGold,
											list.get(position).getVideo());
								}
							});
							videoCookXrv.refreshComplete();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						showShortToast(R.string.netError);
						videoCookXrv.refreshComplete();
					}
				});
	}

	private void loadMoreData() {
		// Advanced before the request, and back again when the page fails to come, so the first
		// load-more asks for page 2 after a refresh loaded page 1.
		pageNumber++;
		KLog.e("pageNumber:"+ pageNumber);
		Api.getInstance().getApiService()
				.getVideoMenuFoods("YOUR_API_KEY", pageNumber, 10).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<VideoGsonFormat>() {
					@Override
					public void call(VideoGsonFormat videoGsonFormat) {
						if (!ApiUtils.isFlag(videoGsonFormat.getFlag())) {
							ApiUtils.initErrorFlag(mContext, videoGsonFormat.getFlag(), videoGsonFormat.getMessage());
							// Example: after a refresh pageNumber is 1, load-more asks for page 2,
							// and a failure puts it back to 1, so the next attempt asks for page 2
							// again.
							pageNumber--;
							videoCookXrv.loadMoreComplete();
						} else {
							// Rows are appended in arrival order with no de-duplication.
							list.addAll(videoGsonFormat.getList());
							adapter.notifyDataSetChanged();
							videoCookXrv.loadMoreComplete();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						showShortToast(R.string.netError);
						pageNumber--;
						videoCookXrv.loadMoreComplete();
					}
				});

	}

	@OnClick({R.id.video_cook_back, R.id.video_cook_search_layout, R.id.video_cook_pick})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.video_cook_back:
				finishActivity();
				break;
			case R.id.video_cook_search_layout:
				// The "type" extra set to "food" is how SearchActivity receives the kind of
				// search.
				Bundle bundle = new Bundle();
				bundle.putString("type", "food");
				SearchActivity.willGo(mContext, SearchActivity.class, bundle);
				break;
			case R.id.video_cook_pick:
				break;
		}
	}

	private class XrvAdapter extends JesseAdapter<VideoGsonFormat.ListBean> {

		public XrvAdapter(Context context, int layoutId, List<VideoGsonFormat.ListBean> datas) {
			super(context, layoutId, datas);
		}

		@Override
		public void onBindView(JesseHolder holder, int position, VideoGsonFormat.ListBean bean) {
			// The buy section of the shared row layout is hidden for video rows.
			holder.setText(R.id.item_new_name, bean.getMemberName())
					.setText(R.id.item_new_title, bean.getName())
					.setText(R.id.item_new_time, bean.getUpdateDate())
					.setText(R.id.item_new_cook_time, bean.getUseTime() + "分钟")
					.setVisible(R.id.item_new_buy_layout, false);
			RatingBar bar = (RatingBar) holder.getView(R.id.item_new_rating);
			// The difficulty value is converted with Float.valueOf and shown as the star rating.
			bar.setRating(Float.valueOf(bean.getDifficulty()));
			ImageView img = (ImageView) holder.getView(R.id.item_new_img);
			// DiskCacheStrategy.NONE keeps the image out of Glide's disk cache.
			Glide.with(mContext)
					.load(bean.getImg()).asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(img);
			CustomLinearLayout layout = (CustomLinearLayout) holder.getView(R.id.item_new_tag);
			String tag = bean.getTag();
			// The tag string is split on single spaces, so "a b" gives two chips; an empty or null
			// tag skips building chips.
			if (!TextUtils.isEmpty(tag)) {
				String[] split = tag.split(" ");

				final List<String> tagName = new ArrayList<String>();
				tagName.clear();
				List<String> spits = Arrays.asList(split);
				tagName.addAll(spits);
				// Each chip is inflated from item_tag without a parent and labelled with the name
				// at its position.
				layout.setAdapter(new CustomAdapter(tagName) {
					@Override
					public View getView(CustomLinearLayout parent, final int position) {
						View view = LayoutInflater.from(XrvAdapter.this.mContext).inflate(R.layout.item_tag, null);
						TextView itemTag = (TextView) view.findViewById(R.id.item_tag);
						if (tagName.size() != 0) {
							itemTag.setText(tagName.get(position));
						}
						return view;
					}
				});
			}
		}

	}


	/**
	 * Ten fixed pages, each a quarter of the pager's width, so four show at once; every page
	 * inflates the same item_video_vp layout.
	 */
	private class TypeAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 10;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so a page matches
			// only its own view.
			return view == object;
		}

		@Override
		public float getPageWidth(int position) {
			// 0.25 of the pager's width per page fits four pages side by side.
			return 0.25f;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_vp, null);
			ImageView itemVideoImg = (ImageView) view.findViewById(R.id.item_video_img);
			TextView itemVideoTv = (TextView) view.findViewById(R.id.item_video_tv);
			itemVideoImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			// The view is added to the container before it is returned as the key, and destroyItem
			// removes that same view.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
