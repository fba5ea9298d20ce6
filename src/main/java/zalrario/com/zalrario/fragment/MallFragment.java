/*
 * Shows the shop home screen: a two-column staggered list whose header holds a banner slider, a
 * category grid, a timed-sale grid with a countdown, a weekly recommendation list and the user's
 * coin count. initView binds the views, builds the header and starts refreshData. refreshData zips
 * four service calls into one MallInfoGsonFormat and fills each header section on the main thread;
 * it also requests user info on its own. Pull-to-refresh runs refreshData again, and a section
 * whose flag fails is reported through ApiUtils and keeps its earlier content. The banner's
 * auto-cycle follows onResume and onStop.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.CartActivity;
import zalrario.com.zalrario.activity.Html5Activity;
import zalrario.com.zalrario.activity.MallDetailsActivity;
import zalrario.com.zalrario.activity.MessageListActivity;
import zalrario.com.zalrario.activity.RechargeActivity;
import zalrario.com.zalrario.activity.SearchActivity;
import zalrario.com.zalrario.activity.SecKillActivity;
import zalrario.com.zalrario.activity.ShopDetailsActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.gsonFormat.BannerGsonFormat;
import zalrario.com.zalrario.gsonFormat.MallInfoGsonFormat;
import zalrario.com.zalrario.gsonFormat.MallTagGsonFormat;
import zalrario.com.zalrario.gsonFormat.SecKillGsonFormat;
import zalrario.com.zalrario.gsonFormat.UserInfoGsonFormat;
import zalrario.com.zalrario.gsonFormat.WeekCookGsonFormat;
import zalrario.com.zalrario.utils.CartUtils;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.utils.Utils;
import zalrario.com.zalrario.view.NoScrollGridView;
import zalrario.com.zalrario.view.NoScrollListView;

/**
 * Relies on the inherited mView, mContext, setRefreshStyle, showShortToast and
 * addCompositeSubscription.
 */
public class MallFragment extends BaseFragment {


    /**
     * These five fields are set by ButterKnife.bind in initView and set back to null in
     * onDestroyView.
     */
    @Bind(R.id.mall_search_img)
    ImageView mallSearchImg;
    @Bind(R.id.mall_search_layout)
    RelativeLayout mallSearchLayout;
    @Bind(R.id.mall_cart)
    ImageView mallCart;
    @Bind(R.id.mall_message)
    ImageView mallMessage;
    @Bind(R.id.mall_xrv)
    XRecyclerView mallXrv;
    private MallAdapter mallAdapter;
    /**
     * The header views below come from a separately inflated layout, so addheaderView looks them
     * up by hand rather than through ButterKnife.
     */
    private SliderLayout headHomeImgBanner;
    private ImageView findWare, cookAll, findAccessories, cookVeg, cookBaked, cookAppliances;
    private TextView mallGold, mallGetGold;
    private NoScrollGridView gv;
    private CountdownView headMallPanicTime;
    private NoScrollGridView headMallPanicGv;
    private NoScrollListView headMallRecommendLv;
    private RecommedAdapter recommedAdapter;
    /**
     * This one list instance is shared with recommedAdapter. A refresh clears and refills it in
     * place, so the adapter only needs notifying.
     */
    private List<WeekCookGsonFormat.ListBean> weekList = new ArrayList<>();
    /**
     * Status text that replaces the countdown when the sale has not begun or has ended.
     */
    private TextView tag1;

    @Override
    protected void initView() {
        // Must come first, because every later step uses the bound mallXrv or mallMessage.
        ButterKnife.bind(this, mView);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mallXrv.setLayoutManager(manager);
        setRefreshStyle(mallXrv, 2);
        // The header is built before refreshData, so its fields exist when a response is rendered.
        // Responses arrive on the main thread after initView returns, so the adapters set below
        // are already in place by then.
        addheaderView();
        refreshData();
        // MyApp.msgCount is read once here; nothing in this class updates the badge later.
        Utils.setBadgeView(mContext, mallMessage, MyApp.msgCount);

        List<String> list = new ArrayList<>();
        mallAdapter = new MallAdapter(mContext, R.layout.item_mall_hot, list);
        mallXrv.setAdapter(mallAdapter);

        recommedAdapter = new RecommedAdapter(mContext, R.layout.item_home_new, weekList);
        headMallRecommendLv.setAdapter(recommedAdapter);
        headMallRecommendLv.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {//首页每周推荐 点击监听

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", String.valueOf(weekList.get(position).getProductId()));
                        KLog.e("id+++++" + weekList.get(position).getProductId());
                        ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                    }
                }
        );

        // Pull-to-refresh repeats every request. Load-more fetches nothing and only ends the
        // loading state.
        mallXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                mallXrv.loadMoreComplete();
            }
        });
    }

    /**
     * Builds five requests. Four are zipped, so the UI update runs only once each of the four has
     * emitted, and an error from any one of them sends the whole zip to the error handler instead.
     * User info is requested separately after the zip is subscribed.
     */
    private void refreshData() {
        // Uses the computed sign and the user name stored in preferences.
        Observable<UserInfoGsonFormat> userInfo = Api.getInstance().getApiService()
                .userInfo(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext));
        Observable<BannerGsonFormat> getad = Api.getInstance().getApiService()
                .getad("YOUR_API_KEY", "store");
        Observable<MallTagGsonFormat> roots = Api.getInstance().getApiService()
                .findRoots("YOUR_API_KEY");
        Observable<SecKillGsonFormat> secKillProdcuts = Api.getInstance().getApiService()
                .getSecKillProdcuts("YOUR_API_KEY", 3);
        Observable<WeekCookGsonFormat> weekFoodList = Api.getInstance().getApiService()
                .getWeekFoodList("YOUR_API_KEY", "", "0");

        // The Func4 only packs the four answers into one MallInfoGsonFormat, so the subscriber can
        // read them together.
        Subscription subscription = Observable.zip(getad, roots, secKillProdcuts, weekFoodList, new Func4<BannerGsonFormat, MallTagGsonFormat, SecKillGsonFormat, WeekCookGsonFormat, MallInfoGsonFormat>() {
            @Override
            public MallInfoGsonFormat call(BannerGsonFormat bannerGsonFormat, MallTagGsonFormat mallTagGsonFormat, SecKillGsonFormat secKillGsonFormat, WeekCookGsonFormat weekCookGsonFormat) {
                return new MallInfoGsonFormat(bannerGsonFormat, mallTagGsonFormat, secKillGsonFormat, weekCookGsonFormat);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MallInfoGsonFormat>() {
                    @Override
                    public void call(MallInfoGsonFormat mallInfoGsonFormat) {
                        mallInfoGsonFormat.getUserInfoGsonFormat();
                        BannerGsonFormat bannerGsonFormat = mallInfoGsonFormat.getBannerGsonFormat();
                        MallTagGsonFormat mallTagGsonFormat = mallInfoGsonFormat.getMallTagGsonFormat();
                        SecKillGsonFormat secKillGsonFormat = mallInfoGsonFormat.getSecKillGsonFormat();
                        WeekCookGsonFormat weekCookGsonFormat = mallInfoGsonFormat.getWeekCookGsonFormat();

                        // Each of the four sections checks its own flag. A failing section shows
                        // its error and leaves its views unchanged, while the other sections are
                        // still filled.
                        if (!ApiUtils.isFlag(bannerGsonFormat.getFlag()))
                            ApiUtils.initErrorFlag(mContext, bannerGsonFormat.getFlag(), bannerGsonFormat.getMessage());
                        else {
                            final List<BannerGsonFormat.ListBean> list = bannerGsonFormat.getList();
                            // Old slides are removed first, so a refresh replaces the banner
                            // rather than appending to it.
                            headHomeImgBanner.removeAllSliders();
                            for (int i = 0; i < list.size(); i++) {
                                TextSliderView textSliderView = new TextSliderView(mContext);
                                textSliderView
                                        .image(list.get(i).getImg())
                                        .setScaleType(BaseSliderView.ScaleType.CenterCrop);
                                // The url is copied into a final local on each pass, so each slide
                                // opens its own link. For example, with two banners, tapping the
                                // second opens the second url.
                                final String url = list.get(i).getUrl();
                                textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // The hosting context must be a BaseActivity for this cast
                                        // to succeed.
                                        Html5Activity.ToH5Activity((BaseActivity) mContext, url);
                                    }
                                });
                                headHomeImgBanner.addSlider(textSliderView);

                            }
                        }
                        if (!ApiUtils.isFlag(mallTagGsonFormat.getFlag()))
                            ApiUtils.initErrorFlag(mContext, mallTagGsonFormat.getFlag(), mallTagGsonFormat.getMessage());
                        else {
                            final List<MallTagGsonFormat.ListBean> list = mallTagGsonFormat.getList();
                            // One column per category puts every category in a single row; for
                            // example, five categories give five columns.
                            gv.setNumColumns(list.size());
                            gv.setAdapter(new CommonAdapter<MallTagGsonFormat.ListBean>(mContext, R.layout.item_img_3, list) {
                                @Override
                                public void convert(ViewHolder holder, MallTagGsonFormat.ListBean listBean) {
                                    ImageView img = holder.getView(R.id.item_img_3);
                                    // Icons skip the disk cache and fall back to the mall_all
                                    // drawable if loading fails.
                                    Glide.with(mContext).load(listBean.getIconPath()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .error(R.drawable.mall_all)
                                            .into(img);
                                }
                            });
                            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Bundle bundle = new Bundle();
                                    // The category id is passed as an int under "ids", while the
                                    // other item clicks here pass ids as strings.
                                    bundle.putInt("ids", list.get(position).getId());
                                    bundle.putString("name", list.get(position).getName());
                                    MallDetailsActivity.willGo(mContext, MallDetailsActivity.class, bundle);
                                }
                            });

                        }
                        if (!ApiUtils.isFlag(secKillGsonFormat.getFlag()))
                            ApiUtils.initErrorFlag(mContext, secKillGsonFormat.getFlag(), secKillGsonFormat.getMessage());
                        else {
                            // The current time is read once, so every countdown below is measured
                            // from the same moment.
                            long time = System.currentTimeMillis();
                            final List<SecKillGsonFormat.ListBean> list = secKillGsonFormat.getList();

                            if (list.isEmpty()) {
                                // No sale: the countdown keeps its state and the grid shows none.
                            } else if (list.get(0).isIsNotBegin() && list.get(0).isIsInValid()) {
                                tag1.setVisibility(View.VISIBLE);
                                headMallPanicTime.setVisibility(View.GONE);
                                tag1.setText("活动尚未开始");
                                Utils.start(list.get(0).getBeginDate() - time, 1000, headMallPanicTime, 50000l, tag1);
                            } else if (!list.get(0).isIsInValid()) {// 活动还在有效期内
                                tag1.setVisibility(View.GONE);
                                headMallPanicTime.setVisibility(View.VISIBLE);
                                headMallPanicTime.start(list.get(0).getEndDate() - time);
                            } else if (list.get(0).isIsInValid() && list.get(0).isIsEnd()) {
                                tag1.setVisibility(View.VISIBLE);
                                headMallPanicTime.setVisibility(View.GONE);
                                tag1.setText("活动已经结束");
                            }


                            // The grid is rebuilt with every returned item, whatever the sale
                            // state chosen above.
                            PanicAdapter panicAdapter = new PanicAdapter(mContext, R.layout.item_recommend, list);

                            headMallPanicGv.setAdapter(panicAdapter);
                            headMallPanicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Bundle bundle = new Bundle();
                                    // The sale item's id is passed as a string under "ids" to the
                                    // sale screen.
                                    bundle.putString("ids", String.valueOf(list.get(position).getId()));

                                    SecKillActivity.willGo(mContext, SecKillActivity.class, bundle);
                                }
                            });
                        }
                        if (!ApiUtils.isFlag(weekCookGsonFormat.getFlag()))
                            ApiUtils.initErrorFlag(mContext, weekCookGsonFormat.getFlag(), weekCookGsonFormat.getMessage());
                        else {
                            // Clearing and refilling the shared list keeps the adapter's reference
                            // valid.
                            weekList.clear();
                            weekList.addAll(weekCookGsonFormat.getList());
                            // initView already created the adapter, so after that this normally
                            // only notifies it.
                            if (recommedAdapter == null) {
                                recommedAdapter = new RecommedAdapter(mContext, R.layout.item_home_new, weekList);
                                headMallRecommendLv.setAdapter(recommedAdapter);
                            } else recommedAdapter.notifyDataSetChanged();
                        }

                        // The refresh spinner is stopped here, after a combined response, and on
                        // the error path below.
                        mallXrv.refreshComplete();

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure in any zipped call lands here. The spinner is stopped and all
                        // header sections keep what they showed before.
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                        mallXrv.refreshComplete();
                    }
                });
        // Cleared with the view, whose bound fields the answer uses.
        addCompositeSubscription(subscription);

        userInfo.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoGsonFormat>() {
                    @Override
                    public void call(UserInfoGsonFormat userInfoGsonFormat) {

                        // The coin text is only set when a user name is stored; otherwise the
                        // response is ignored.
                        if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
                            if (!ApiUtils.isFlag(userInfoGsonFormat.getFlag()))
                                ApiUtils.initErrorFlag(mContext, userInfoGsonFormat.getFlag(), userInfoGsonFormat.getMessage());
                            else {
                                mallGold.setText("我的金币：" + userInfoGsonFormat.getPoints());
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This handler does not stop the refresh spinner, since the zipped request
                        // controls it.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
    }

    private void addheaderView() {
        // The layout is inflated with no parent, so it gets its layout parameters when the list
        // attaches it as a header.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_mall, null);
        headHomeImgBanner = (SliderLayout) view.findViewById(R.id.head_home_img_banner);

        mallGold = (TextView) view.findViewById(R.id.mall_gold);
        mallGetGold = (TextView) view.findViewById(R.id.mall_get_gold);

        gv = (NoScrollGridView) view.findViewById(R.id.mall_cook_gv);
        headMallPanicTime = (CountdownView) view.findViewById(R.id.head_mall_panic_time);
        headMallPanicGv = (NoScrollGridView) view.findViewById(R.id.head_mall_panic_gv);
        headMallRecommendLv = (NoScrollListView) view.findViewById(R.id.head_mall_recommend_lv);
        tag1 = (TextView) view.findViewById(R.id.mall_tag);
        // Tapping the get-coins text opens the recharge screen.
        mallGetGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeActivity.willGo(mContext, RechargeActivity.class);
            }
        });

        // Attached as a list header, so the whole header scrolls with the staggered list above the
        // adapter's items.
        mallXrv.addHeaderView(view);
    }

    public class MallAdapter extends com.zhy.base.adapter.recyclerview.CommonAdapter<String> {

        public MallAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            // Scales each created item view with AutoUtils before it is used.
            AutoUtils.autoSize(viewHolder.getConvertView());
            return viewHolder;
        }

        @Override
        public void convert(ViewHolder holder, String s) {

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields. The header fields are not bound by ButterKnife, so they
        // keep their references.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.mall_search_layout, R.id.mall_cart, R.id.mall_message})
    public void onClick(View view) {
        // Handles the same three ids that are listed in @OnClick; any other id does nothing.
        switch (view.getId()) {
            case R.id.mall_search_layout:
                Bundle bundle = new Bundle();
                // The search screen is opened with type "food".
                bundle.putString("type", "food");
                SearchActivity.willGo(mContext, SearchActivity.class, bundle);
                break;

            case R.id.mall_cart:
                CartActivity.willGo(mContext, CartActivity.class);
                break;
            case R.id.mall_message:
                MessageListActivity.willGo(mContext, MessageListActivity.class);
                break;

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The banner's auto-cycle stops while the fragment is stopped and restarts in onResume.
        headHomeImgBanner.stopAutoCycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        headHomeImgBanner.startAutoCycle();
    }

    public class PanicAdapter extends CommonAdapter<SecKillGsonFormat.ListBean> {

        public PanicAdapter(Context context, int layoutId, List<SecKillGsonFormat.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, SecKillGsonFormat.ListBean bean) {
            ImageView img = holder.getView(R.id.item_img_);
            // Sale items show only their main picture, loaded without the disk cache.
            Glide.with(mContext).load(bean.getMainPic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
        }

    }

    private class RecommedAdapter extends CommonAdapter<WeekCookGsonFormat.ListBean> {

        public RecommedAdapter(Context context, int layoutId, List<WeekCookGsonFormat.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final WeekCookGsonFormat.ListBean bean) {
            // Builds the cook-time label as "<" + attributeValue1 + a fixed suffix, so a value of
            // 30 gives "<30" followed by the suffix. The price is prefixed with "￥", and the
            // item_new_time view is hidden.
            holder.
                    setText(R.id.item_new_cook_time, "<" + bean.getAttributeValue1() + "分钟").
                    setText(R.id.item_new_name, bean.getLevelToString()).
                    setText(R.id.item_new_title, bean.getProductName()).
                    setText(R.id.item_new_money, "￥" + bean.getPrice()).
                    setVisible(R.id.item_new_time, false).
                    setOnClickListener(R.id.item_new_buy_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap adds this product to the cart once, with quantity "1".
                            CartUtils cartUtils = new CartUtils();
                            cartUtils.addCart(mContext, String.valueOf(bean.getProductId()), "1");
                        }
                    });
            RatingBar bar = holder.getView(R.id.item_new_rating);
            // attributeValue0 is the rating as text, for example "4.5", which gives 4.5 stars; an
            // empty, missing or non-numeric one gives none.
            bar.setRating(Utils.rating(bean.getAttributeValue0()));

            ImageView img = holder.getView(R.id.item_new_img);
            // Main picture, loaded without the disk cache.
            Glide.with(mContext).load(bean.getMainPic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
        }
    }
}
