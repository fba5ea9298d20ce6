/*
 * Shows the member's gold coin balance and a paged list of coin records, with pull-to-refresh and
 * load-more. refreshData asks for page 1, resets pageNumber, replaces the shared list and sets the
 * balance. loadMore asks for the next page and appends to that same list. The one adapter wraps
 * that list, so notifyDataSetChanged is enough to redraw. Both requests run on the io scheduler
 * and deliver on the main thread, so the list and views are only touched there. onResume starts a
 * refresh each time the screen comes back, through the same listener the pull gesture uses.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.MyCoinGsonFormat;
import zalrario.com.zalrario.utils.BasePop;
import zalrario.com.zalrario.view.LoadListview;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * 我的金币
 */
public class MyCoinActivity extends BaseActivity {

	@Bind(R.id.coin_title)
	MyTitleBar         coinTitle;
	@Bind(R.id.coin_how)
	TextView           coinHow;
	@Bind(R.id.coin_money)
	TextView           coinMoney;
	@Bind(R.id.coin_post)
	TextView           coinPost;
	@Bind(R.id.coin_lv)
	LoadListview       coinLv;
	@Bind(R.id.coin_refresh)
	SwipeRefreshLayout coinRefresh;
	/**
	 * Owned here and handed to the adapter by reference; refreshData clears and refills it, and
	 * loadMore only appends.
	 */
	private List<MyCoinGsonFormat.ListBean> list       = new ArrayList<>();
	/**
	 * Number of the last page asked for; both requests use a page size of 10.
	 */
	private int                             pageNumber = 1;
	private MyCoinAdapater                  adapater;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_coin;
	}

	@Override
	protected void justInCase() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ButterKnife.bind(this);
		coinTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
			@Override
			public void leftClick(View v) {
				finishActivity();
			}

			@Override
			public void rightClick(View v) {
			}
		});
		setSwipRefresh(coinRefresh, listener);
		coinRefresh.setOnRefreshListener(listener);
		refreshData();
		// Reaching the list end calls loadMore through this hook; each outcome of loadMore calls
		// coinLv.loadCompleted.
		coinLv.setInterface(new LoadListview.ILoadListener() {
			@Override
			public void onLoad() {
				loadMore();
			}
		});
	}

	private void refreshData() {
		// Resetting here means the next loadMore asks for page 2, while the request itself passes
		// the literal 1.
		pageNumber = 1;
		Api.getInstance().getApiService().memberPoints(Api.getSign(mContext), Api.getUserName(mContext), 1, 10).subscribeOn(Schedulers
				.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MyCoinGsonFormat>() {
			@Override
			public void call(MyCoinGsonFormat formats) {
				// Every answer ends the refresh, the first and a failing one as well.
				if (coinRefresh.isRefreshing()) {
					coinRefresh.setRefreshing(false);
				}
				if (!ApiUtils.isFlag(formats.getFlag())) {
					ApiUtils.initErrorFlag(mContext, formats.getFlag(), formats.getMessage());
				} else {
					coinMoney.setText(String.valueOf(formats.getPoints()));
					// Clearing first keeps a pulled refresh from duplicating rows already appended
					// by loadMore.
					list.clear();
					list.addAll(formats.getList());
					// The adapter is built on the first successful answer from either request and
					// reused afterwards.
					if (adapater == null) {
						adapater = new MyCoinAdapater(mContext, R.layout.item_my_coin, list);
						coinLv.setAdapter(adapater);
					} else {
						adapater.notifyDataSetChanged();
					}
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// A network or parse failure leaves the list and balance as they were.
				KLog.e(throwable.getMessage());
				showShortToast(R.string.netError);
				if (coinRefresh.isRefreshing()) {
					coinRefresh.setRefreshing(false);
				}
			}
		});
	}

	/**
	 * pageNumber is advanced before the request, so the next page is asked for: after two calls,
	 * page 3 is requested. A failed request takes it back.
	 */
	private void loadMore() {
		pageNumber++;
		Api.getInstance().getApiService().memberPoints(Api.getSign(mContext), Api.getUserName(mContext), pageNumber, 10).subscribeOn(Schedulers
				.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MyCoinGsonFormat>() {
			@Override
			public void call(MyCoinGsonFormat formats) {
				if (!ApiUtils.isFlag(formats.getFlag())) {
					ApiUtils.initErrorFlag(mContext, formats.getFlag(), formats.getMessage());
					pageNumber--;
					coinLv.loadCompleted();
				} else {
					// An empty page adds nothing but still ends the load.
					list.addAll(formats.getList());
					if (adapater == null) {
						adapater = new MyCoinAdapater(mContext, R.layout.item_my_coin, list);
						coinLv.setAdapter(adapater);
					} else {
						adapater.notifyDataSetChanged();
					}
					coinLv.loadCompleted();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				KLog.e(throwable.getMessage());
				pageNumber--;
				coinLv.loadCompleted();
			}
		});
	}

	@OnClick({R.id.coin_how, R.id.coin_post})
	public void onClick(View view) {
		// coin_how shows an image in a full-width popup at the bottom of the window the title bar
		// belongs to; coin_post opens the recharge screen.
		switch (view.getId()) {
			case R.id.coin_how:
				BasePop pop = new BasePop(mContext);
				ImageView view1 = new ImageView(mContext);
				view1.setBackgroundResource(R.drawable
						.coin_how);
				pop.setContentView(view1);
				pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				pop.showAtLocation(coinTitle,
						Gravity.BOTTOM, 0, 0);
				break;
			case R.id.coin_post:
				RechargeActivity.willGo(mContext, RechargeActivity.class);
				break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Posting defers the call until the view's message queue runs it. setRefreshing(true)
		// alone only shows the spinner without calling the listener, so onRefresh is called by
		// hand.
		coinRefresh.post(new Runnable() {
			@Override
			public void run() {
				coinRefresh.setRefreshing(true);
				listener.onRefresh();
			}
		});

	}

	SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			refreshData();
		}
	};

	/**
	 * Decides a record's sign by its type: the ten listed earning types give true, and shopping,
	 * change_quan or any other type give false. The single | evaluates every equals call, and a
	 * null type throws NullPointerException.
	 */
	private boolean isIn(String type) {
		boolean flag;
		if (type.equals("checkin_weixin") | type.equals("checkin_club") | type.equals("checkin_app") | type.equals("menu_show") | type.equals
				("menu_food") | type.equals("exchange") | type.equals("rate") | type.equals("backend_add") | type.equals("order_complete") | type
				.equals("register")) {
			flag = true;
		} else if (type.equals("shopping") | type.equals("change_quan")) {
			flag = false;
		} else {
			flag = false;
		}
		return flag;
	}

	private class MyCoinAdapater extends CommonAdapter<MyCoinGsonFormat.ListBean> {

		public MyCoinAdapater(Context context, int layoutId, List<MyCoinGsonFormat.ListBean> datas) {
			super(context, layoutId, datas);
		}

		@Override
		public void convert(ViewHolder holder, MyCoinGsonFormat.ListBean listBean) {
			// Example: a record of type register with point 20 shows +20 in title_color, and one
			// of type shopping with point 20 shows -20 in money_color.
			holder.setText(R.id.item_coin_way, listBean.getMemo())
					.setText(R.id.item_coin_pay, isIn(listBean.getType()) ? "+" + String.valueOf(listBean.getPoint()) : "-" + String.valueOf
							(listBean.getPoint()))
					.setText(R.id.item_coin_time, listBean.getCreateDateString())
					.setTextColor(R.id.item_coin_pay, isIn(listBean.getType()) ? ContextCompat.getColor(mContext, R.color.title_color) : ContextCompat
							.getColor(mContext, R.color.money_color));


		}
	}
}
