/*
 * Lists the recipes the member has made, in a list provided by the base list activity, with
 * refresh and load-more. refresh resets pageNumber, asks memberMenuFoods for page 1 and replaces
 * the shared list. loadMore asks memberMenuFoods2 for the next page and appends to that list. Both
 * deliver on the main thread, end the list's refresh or load state on every outcome, and register
 * their subscription through addCompositeSubscription. Each successful answer sets the item click
 * listener again, so whichever request answered last decides what a tap does.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import butterknife.ButterKnife;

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
import zalrario.com.zalrario.base.BaseListActivity;
import zalrario.com.zalrario.gsonFormat.CookLGsonFormat;
import zalrario.com.zalrario.utils.BuyCookUtils;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * 我的菜谱
 */
public class MyCookActivity extends BaseListActivity {
	private List<CookLGsonFormat.ListBean> list = new ArrayList<>();
	private MyCookAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_cook;
	}

	@Override
	protected void justInCase() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ButterKnife.bind(this);
		// The title bar comes from the base list activity; only its left button acts, closing the
		// screen.
		myTitleBar.setOnTitleClick(new MyTitleBar.OnTitleClick() {
			@Override
			public void leftClick(View v) {
				finishActivity();
			}

			@Override
			public void rightClick(View v) {

			}
		});
	}


	/**
	 * Reset to 1 by refresh, advanced before each loadMore request and taken back when it fails.
	 */
	private int pageNumber = 1;

	@Override
	public void refresh() {
		pageNumber = 1;
		// The yes and 1 arguments are passed unchanged to both requests; page 1 and size 10 are
		// fixed here.
		Subscription subscription = Api.getInstance().getApiService().memberMenuFoods(Api.getSign(mContext), Api.getUserName(mContext), "yes", "1",
				1, 10)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<CookLGsonFormat>() {
					@Override
					public void call(CookLGsonFormat cookLGsonFormat) {
						if (!ApiUtils.isFlag(cookLGsonFormat.getFlag())) {
							ApiUtils.initErrorFlag(mContext, cookLGsonFormat.getFlag(), cookLGsonFormat.getMessage());
							xrv.refreshComplete();
						} else {
							// Clearing before addAll makes a refresh replace rows loaded by
							// earlier loadMore calls instead of adding to them.
							list.clear();
							KLog.e("我的菜谱size:" + cookLGsonFormat.getList().size());
							list.addAll(cookLGsonFormat.getList());
							if (adapter == null) {
								adapter = new MyCookAdapter(mContext, R.layout.item_my_cook, list);
								xrv.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							xrv.refreshComplete();
							// After a refresh, tapping an item starts a purchase for that recipe
							// with its gold limit and video when a user name is stored, and shows
							// a login prompt otherwise.
							adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(View v, int pos) {
									BuyCookUtils cookUtils = new BuyCookUtils();
									if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
										cookUtils.buy(mContext, list.get(pos).getId(), Api.getUserName(mContext), list.get(pos).getLimitGold(),
												list.get(pos).getVideo());
									} else {
										showShortToast("请先登录");
									}
								}
							});

						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						KLog.e(throwable.getMessage());
						showShortToast(R.string.netError);
						xrv.refreshComplete();
					}
				});

		// Hands the subscription to the base activity's composite rather than keeping it here.
		addCompositeSubscription(subscription);

	}

	@Override
	public void loadMore() {
		// Advanced before the request so that the next page is asked for: after a refresh, the
		// first call asks for page 2.
		pageNumber++;
		Subscription subscription = Api.getInstance().getApiService().memberMenuFoods2(Api.getSign(mContext), Api.getUserName(mContext), "yes", "1",
				pageNumber, 10)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<CookLGsonFormat>() {
					@Override
					public void call(CookLGsonFormat cookLGsonFormat) {
						if (!ApiUtils.isFlag(cookLGsonFormat.getFlag())) {
							ApiUtils.initErrorFlag(mContext, cookLGsonFormat.getFlag(), cookLGsonFormat.getMessage());
							// Rolled back on a failing flag so that the next load asks for the
							// same page again.
							pageNumber--;
							xrv.loadMoreComplete();
						} else {
							list.addAll(cookLGsonFormat.getList());
							if (adapter == null) {
								adapter = new MyCookAdapter(mContext, R.layout.item_my_cook, list);
								xrv.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							xrv.loadMoreComplete();
							// After a load-more, this replaces the refresh listener: a tap opens
							// the recipe's detail screen, passing its id under ids.
							adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(View v, int pos) {
									Bundle bundle = new Bundle();
									bundle.putString("ids", list.get(pos).getId());
									CookDetailActivity.willGo(mContext, CookDetailActivity.class, bundle);
								}
							});
						}

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						KLog.e(throwable.getMessage());
						showShortToast(R.string.netError);
						pageNumber--;
						xrv.loadMoreComplete();
					}
				});
		addCompositeSubscription(subscription);
	}

	private class MyCookAdapter extends JesseAdapter<CookLGsonFormat.ListBean> {

		public MyCookAdapter(Context mContext, int mLayout, List<CookLGsonFormat.ListBean> mDatas) {
			super(mContext, mLayout, mDatas);
		}

		@Override
		public void onBindView(JesseHolder holder, int pos, CookLGsonFormat.ListBean listBean) {
			holder.setText(R.id.item_my_cook_title, listBean.getName()).setText(R.id.item_my_cook_name, listBean.getLevelToString())
					.setText(R.id.item_my_cook_time, listBean.getCreateDate())
					.setText(R.id.item_my_cook_talk_num, String.valueOf(listBean.getReviewCount()))
					.setText(R.id.item_my_cook_zan_num, String.valueOf(listBean.getGoodCount()))
					.glideIntoImage(mContext, R.id.item_my_cook_img, listBean.getImg());
			RatingBar ratingBar = (RatingBar) holder.getView(R.id.item_my_cook_rating);
			// difficulty is a string parsed to float, so 3 sets a rating of 3.0 and 2.5 sets 2.5;
			// a null or non-numeric value throws here.
			ratingBar.setRating(Float.parseFloat(listBean.getDifficulty()));
		}
	}
}
