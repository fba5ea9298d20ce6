/*
 * Builds the home screen: a pull-to-refresh list whose header shows banners, flash sales, today's
 * picks and the week's new dishes, with a paged "may like" feed below it. initView binds the
 * views, inflates the header and hooks pull-down to initNetWork and scroll-to-end to loadMoreData;
 * onResume and setRefresh also call initNetWork. initNetWork zips eight requests and fills the
 * header and the first feed page on the main thread. loadMoreData appends later pages, sharing
 * likeList, pageNumber, pageNumber2 and totoalPage with initNetWork. HomeAdapter rows send their
 * own like, follow and is-followed requests, and scan results come back through onActivityResult.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.xiaosu.DataSetAdapter;
import com.xiaosu.VerticalRollingTextView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func8;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.AgentActivity;
import zalrario.com.zalrario.activity.CartActivity;
import zalrario.com.zalrario.activity.CookClassActivity;
import zalrario.com.zalrario.activity.CookDetailActivity;
import zalrario.com.zalrario.activity.Html5Activity;
import zalrario.com.zalrario.activity.LoginActivity;
import zalrario.com.zalrario.activity.MessageListActivity;
import zalrario.com.zalrario.activity.NearPersonActivity;
import zalrario.com.zalrario.activity.NextWeekActivity;
import zalrario.com.zalrario.activity.NormalCookDetailActivity;
import zalrario.com.zalrario.activity.NoticeActivity;
import zalrario.com.zalrario.activity.RechargeActivity;
import zalrario.com.zalrario.activity.SearchActivity;
import zalrario.com.zalrario.activity.SecKillActivity;
import zalrario.com.zalrario.activity.ShopDetailsActivity;
import zalrario.com.zalrario.activity.UpLoadActivity;
import zalrario.com.zalrario.activity.UploadNoteActivity;
import zalrario.com.zalrario.activity.VideoCookActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.gsonFormat.BannerGsonFormat;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.gsonFormat.GetTodayCookGsonFormat;
import zalrario.com.zalrario.gsonFormat.HomeBean;
import zalrario.com.zalrario.gsonFormat.HomeTextGsonFormat;
import zalrario.com.zalrario.gsonFormat.HomeVideoGsonFormat;
import zalrario.com.zalrario.gsonFormat.MayBeLikeGsonFormat;
import zalrario.com.zalrario.gsonFormat.MenuCookDetailsFormat;
import zalrario.com.zalrario.gsonFormat.SecKillGsonFormat;
import zalrario.com.zalrario.gsonFormat.WeekCookGsonFormat;
import zalrario.com.zalrario.utils.BasePop;
import zalrario.com.zalrario.utils.BuyCookUtils;
import zalrario.com.zalrario.utils.CartUtils;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.utils.Utils;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;

/**
 * 首页的Fragment
 */
public class HomeFragment extends BaseFragment implements MainActivity.OnRefresh {


    /**
     * The six fields below are filled by the view binder when ButterKnife.bind runs in initView,
     * and set back to null by ButterKnife.unbind in onDestroyView, so they hold views only between
     * those two calls.
     */
    @Bind(R.id.home_show_pop)
    ImageView homeShowPop;
    @Bind(R.id.main_search_img)
    ImageView mainSearchImg;
    @Bind(R.id.main_search_layout)
    RelativeLayout mainSearchLayout;
    @Bind(R.id.main_cart)
    ImageView mainCart;
    @Bind(R.id.main_message)
    ImageView mainMessage;
    @Bind(R.id.home_xrv)
    XRecyclerView homeXrv;


    /**
     * The header widgets are looked up once in getheaderview from the separately inflated
     * header_home layout, not through ButterKnife, because that layout is added to the list as a
     * header rather than being part of the fragment layout.
     */
    private VerticalRollingTextView headHomeTextBanner;
    private SliderLayout headHomeImgBanner;
    private ImageView headHomeCookMenu;
    private ImageView headHomeVideoCook;
    private ImageView headHomeCookAgent;
    private ImageView headHomeRecharge;
    private LinearLayout headHomeHotLayout;
    private TextView headHomeHotName;
    private TextView headHomeHotMoney;
    private ImageView headHomeHotImg;
    private LinearLayout headHomeBuyLayout;
    /**
     * The two CountdownViews show the time left for flash-sale slots one and two; initSecKill
     * chooses for each slot whether its countdown or its tag text is visible.
     */
    private CountdownView headHomeBuyTime;
    private TextView headHomeBuyName;
    private TextView headHomeBuyMoney;
    private ImageView headHomeBuyImg;
    private LinearLayout headHomeBuyLayout2;
    private CountdownView headHomeBuyTime2;
    private TextView headHomeBuyName2;
    private TextView headHomeBuyMoney2;
    private ImageView headHomeBuyImg2;
    private LinearLayout headHomeClassical;
    private LinearLayout headHomeFamily;
    /**
     * This holds the row of new dishes; initNetWork gives it a new CustomAdapter over weekList on
     * every successful refresh.
     */
    private CustomLinearLayout headHomeNewVp;
    /**
     * These are the status labels for the two flash-sale slots. They are shown instead of the
     * countdown when a sale has not begun or has ended.
     */
    private TextView tag1;
    private TextView tag2;
    /**
     * These are the name, subtitle and picture pairs for the two today items. Index 0 of the today
     * response fills the "1" fields and the classical block, and index 1 fills the "2" fields and
     * the family block.
     */
    private TextView todayname1;
    private TextView todayname2;
    private TextView todaySubName1;
    private TextView todaySubName2;
    private ImageView todayImg1;
    private ImageView todayImg2;
    /**
     * This is the text link to the next-week screen; its listener is set in headerClick.
     */
    private TextView nextFood;

    /**
     * This is the request code given to the scan screen. onActivityResult acts only on results
     * that come back with this same value.
     */
    public static int SCAN = 199;

    /**
     * This key is passed as the first argument of the requests that do not carry the user sign:
     * the guest feed, the home sections, the like action and the scan lookup.
     */
    private static final String API_KEY = "YOUR_API_KEY";


    private int banerTextNum = 0;
    /**
     * This is the last page loaded from the primary feed: the guest feed when logged out, the
     * attended feed when logged in. initNetWork sets it to 1 because it has just loaded page 1,
     * and loadMoreData moves it forward.
     */
    private int pageNumber = 1;
    /**
     * This is the last guest-feed page appended after a logged-in user has passed the end of the
     * attended feed. initNetWork sets it to 0, so the first such load asks for page 1.
     */
    private int pageNumber2 = 0;
    /**
     * The adapter is created on the first feed response that arrives and is then reused. Later
     * responses change likeList in place and call notifyDataSetChanged, so the adapter must keep
     * pointing at this same likeList instance.
     */
    private HomeAdapter homeAdapter;
    /**
     * initNetWork replaces this field with the response's list object. The row's getView and its
     * click listener both index this field when they run, so their positions match the latest week
     * list.
     */
    private List<WeekCookGsonFormat.ListBean> weekList = new ArrayList<>();
    /**
     * This comes from the second week request (last argument "1"). Only the second page of
     * HomeWeekAdapter reads it.
     */
    private List<WeekCookGsonFormat.ListBean> weekList2 = new ArrayList<>();
    /**
     * The feed items shown by HomeAdapter. The adapter receives this very instance, so refreshes
     * clear and refill it and load-more appends to it; the field is never reassigned.
     */
    private List<MayBeLikeGsonFormat.ListBean> likeList = new ArrayList<>();
    List<String> list = new ArrayList<>();
    /**
     * Total page count of the "may like" feed loaded by initNetWork (the attended feed when
     * logged in); loadMoreData compares page numbers against it.
     */
    private int totoalPage;

    @Override
    protected void initView() {
        // The binding must come first, because initRecyclerView and the loading listener below
        // both use homeXrv, which stays null until ButterKnife.bind sets it.
        ButterKnife.bind(this, mView);
        //创建headView并初始化
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_home, null);
        // The header was inflated with a null parent, so it can be handed to the list as a header
        // view. getheaderview gives it layout params, looks up its widgets and sets its fixed
        // click handlers before initRecyclerView attaches it.
        getheaderview(view);
        initRecyclerView(view);
        // A pull-down reloads every section through initNetWork, which also resets the paging
        // counters. Reaching the end of the list appends one more page through loadMoreData.
        homeXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initNetWork();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        // MyApp.msgCount is read only here, so the message badge shows the count from when the
        // view was created; the refresh methods in this class do not update it.
        KLog.e("！！！！！！！"+ MyApp.msgCount);
        Utils.setBadgeView(mContext, mainMessage, MyApp.msgCount);

    }


    private void initRecyclerView(View mView) {
        // The list is a vertical linear list. The header is added before any adapter exists;
        // initNetWork sets HomeAdapter once the first feed response arrives.
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        homeXrv.setLayoutManager(manager);
        setRefreshStyle(homeXrv, 17);
        homeXrv.addHeaderView(mView);
    }

    private void getheaderview(View headerView) {
        // A view inflated without a parent has no layout params of its own. These give the header
        // the full list width and its natural height.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headHomeTextBanner = (VerticalRollingTextView) headerView.findViewById(R.id.head_home_text_banner);
        headHomeImgBanner = (SliderLayout) headerView.findViewById(R.id.head_home_img_banner);
        headHomeCookMenu = (ImageView) headerView.findViewById(R.id.head_home_cook_menu);
        headHomeVideoCook = (ImageView) headerView.findViewById(R.id.head_home_video_cook);
        headHomeCookAgent = (ImageView) headerView.findViewById(R.id.head_home_cook_agent);
        headHomeRecharge = (ImageView) headerView.findViewById(R.id.head_home_recharge);
        headHomeHotLayout = (LinearLayout) headerView.findViewById(R.id.head_home_hot_layout);
        headHomeHotName = (TextView) headerView.findViewById(R.id.head_home_hot_name);
        headHomeHotMoney = (TextView) headerView.findViewById(R.id.head_home_hot_money);
        headHomeHotImg = (ImageView) headerView.findViewById(R.id.head_home_hot_img);
        headHomeBuyLayout = (LinearLayout) headerView.findViewById(R.id.head_home_buy_layout);
        headHomeBuyTime = (CountdownView) headerView.findViewById(R.id.head_home_buy_time);
        headHomeBuyName = (TextView) headerView.findViewById(R.id.head_home_buy_name);
        headHomeBuyMoney = (TextView) headerView.findViewById(R.id.head_home_buy_money);
        headHomeBuyImg = (ImageView) headerView.findViewById(R.id.head_home_buy_img);
        headHomeBuyLayout2 = (LinearLayout) headerView.findViewById(R.id.head_home_buy_layout2);
        headHomeBuyTime2 = (CountdownView) headerView.findViewById(R.id.head_home_buy_time2);
        headHomeBuyName2 = (TextView) headerView.findViewById(R.id.head_home_buy_name2);
        headHomeBuyMoney2 = (TextView) headerView.findViewById(R.id.head_home_buy_money2);
        headHomeBuyImg2 = (ImageView) headerView.findViewById(R.id.head_home_buy_img2);
        headHomeClassical = (LinearLayout) headerView.findViewById(R.id.head_home_classical);
        headHomeFamily = (LinearLayout) headerView.findViewById(R.id.head_home_family);
        headHomeNewVp = (CustomLinearLayout) headerView.findViewById(R.id.head_home_new_vp);
        tag1 = (TextView) headerView.findViewById(R.id.head_home_buy_tag);
        tag2 = (TextView) headerView.findViewById(R.id.head_home_buy_tag2);
        todayname1 = (TextView) headerView.findViewById(R.id.head_home_classical_name);
        todayname2 = (TextView) headerView.findViewById(R.id.head_home_family_name);
        todaySubName1 = (TextView) headerView.findViewById(R.id.head_home_classical_subname);
        todaySubName2 = (TextView) headerView.findViewById(R.id.head_home_family_subname);
        todayImg1 = (ImageView) headerView.findViewById(R.id.head_home_classical_img);
        todayImg2 = (ImageView) headerView.findViewById(R.id.head_home_family_img);
        nextFood = (TextView) headerView.findViewById(R.id.next_food);

        // headerClick uses the fields assigned just above, so it has to come after them.
        headerClick();
    }

    /**
     * Loads the whole home screen in one pass. The eight requests are zipped, so the success
     * action runs once on the main thread after all of them have answered. If any request fails,
     * only the error action runs and no section changes. Every call re-subscribes, so each refresh
     * sends all eight requests again.
     */
    private void initNetWork() {
        try {
            Observable<SecKillGsonFormat> observable1 = Api.getInstance().getApiService()
                    .getSecKillProdcuts(API_KEY, 2);

            Observable<HomeVideoGsonFormat> observable2 = Api.getInstance().getApiService()
                    .getMenuFood4FirstPage(API_KEY);

            Observable<GetTodayCookGsonFormat> observable3 = Api.getInstance().getApiService()
                    .getTodaySuitProductList(API_KEY, 2);

            Observable<HomeTextGsonFormat> observable4 = Api.getInstance().getApiService()
                    .bulletin(API_KEY);

            // The two week requests differ only in their last argument: "0" feeds the new-dish row
            // in the header and weekList, and "1" feeds weekList2.
            Observable<WeekCookGsonFormat> observable5 = Api.getInstance().getApiService()
                    .getWeekFoodList(API_KEY, "", "0");

            Observable<WeekCookGsonFormat> observable6 = Api.getInstance().getApiService()
                    .getWeekFoodList(API_KEY, "", "1");

            Observable<BannerGsonFormat> observable7 = Api.getInstance().getApiService()
                    .getad(API_KEY, "index");
            // Both feed requests are built, but the zip picks only one. It uses the attended feed,
            // signed with the stored sign and user name, when a user name exists, and the guest
            // feed otherwise. Both ask for page 1 with 10 items, the same page size loadMoreData
            // uses.
            Observable<MayBeLikeGsonFormat> observable8 = Api.getInstance().getApiService().
                    getAttendedMenuFoodPage(Api.getSign(mContext), Api.getUserName(mContext), 1, 10);
            Observable<MayBeLikeGsonFormat> observable9 = Api.getInstance().getApiService().getValidMenuFoodPage(API_KEY, 1, 10);

            // Func8 packs the eight results into a HomeBean in argument order. Swapping two
            // observables of the same type here, such as the two week lists, would silently swap
            // the sections they fill.
            Subscription subscribe = Observable.zip(observable1, observable2, observable3, observable4, observable5, observable6, observable7, TextUtils.isEmpty(Api.getUserName(mContext)) ? observable9 : observable8, new Func8<SecKillGsonFormat, HomeVideoGsonFormat, GetTodayCookGsonFormat, HomeTextGsonFormat, WeekCookGsonFormat, WeekCookGsonFormat, BannerGsonFormat, MayBeLikeGsonFormat, HomeBean>() {

                @Override
                public HomeBean call(SecKillGsonFormat secKillGsonFormat, HomeVideoGsonFormat homeVideoGsonFormat, GetTodayCookGsonFormat getTodayCookGsonFormat, HomeTextGsonFormat homeTextGsonFormat, WeekCookGsonFormat weekCookGsonFormat, WeekCookGsonFormat weekCookGsonFormat1, BannerGsonFormat bannerGsonFormat, MayBeLikeGsonFormat mayBeLikeGsonFormat) {
                    return new HomeBean(secKillGsonFormat, homeVideoGsonFormat, getTodayCookGsonFormat, homeTextGsonFormat, weekCookGsonFormat, weekCookGsonFormat1, bannerGsonFormat, mayBeLikeGsonFormat);

                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<HomeBean>() {
                        // Each section checks its own flag. A bad flag shows the server message
                        // through ApiUtils.initErrorFlag and skips only that section, so one
                        // failing section does not stop the others from updating.
                        @Override
                        public void call(HomeBean homeBean) {
                            SecKillGsonFormat secKillGsonFormat = homeBean.getSecKillGsonFormat();
                            final HomeVideoGsonFormat homeVideoGsonFormat = homeBean.getHomeVideoGsonFormat();
                            final GetTodayCookGsonFormat getTodayCookGsonFormat = homeBean.getGetTodayCookGsonFormat();
                            HomeTextGsonFormat homeTextGsonFormat = homeBean.getHomeTextGsonFormat();
                            WeekCookGsonFormat weekCookGsonFormat = homeBean.getWeekCookGsonFormat();
                            WeekCookGsonFormat weekCookGsonFormat2 = homeBean.getWeekCookGsonFormat2();
                            BannerGsonFormat bannerGsonFormat = homeBean.getBannerGsonFormat();
                            MayBeLikeGsonFormat mayBeLikeGsonFormat = homeBean.getMayBeLikeGsonFormat();


                            //秒杀
                            if (!ApiUtils.isFlag(secKillGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, secKillGsonFormat.getFlag(), secKillGsonFormat.getMessage());
                            } else if (secKillGsonFormat.getList().size() >= 2) {
                                // The two slots are filled only when two items arrive; fewer
                                // leave them as they were.
                                //倒计时
                                long time = System.currentTimeMillis();
                                // The current time is read once and passed down, so both
                                // flash-sale slots compute their remaining time from the same
                                // instant.
                                initSecKill(secKillGsonFormat, time);
                            }
                            //轮播图片
                            if (!ApiUtils.isFlag(bannerGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, bannerGsonFormat.getFlag(), bannerGsonFormat.getMessage());
                            } else {
                                // 初始化轮播图
                                headHomeImgBanner.removeAllSliders();
                                // The old slides are removed just before this, so a refresh
                                // replaces the banners rather than adding to them. An empty list
                                // leaves the slider with no slides.
                                final List<BannerGsonFormat.ListBean> bannerList = bannerGsonFormat.getList();
                                for (int i = 0; i < bannerList.size(); i++) {
                                    TextSliderView textSliderView = new TextSliderView(mContext);
                                    textSliderView.image(bannerList.get(i).getImg()).setScaleType(BaseSliderView.ScaleType.CenterCrop);
                                    // Each slide copies its url into a final local, so its click
                                    // handler opens that banner's own link in the H5 screen. The
                                    // cast requires mContext to be a BaseActivity.
                                    final String url = bannerList.get(i).getUrl();
                                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {
                                            Html5Activity.ToH5Activity((BaseActivity) mContext, url);
                                        }
                                    });
                                    headHomeImgBanner.addSlider(textSliderView);
                                }

                            }
                            /*今日热门*/
                            if (!ApiUtils.isFlag(homeVideoGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, homeVideoGsonFormat.getFlag(), homeVideoGsonFormat.getMessage());
                            } else {
                                headHomeHotName.setText(homeVideoGsonFormat.getName());
                                // DiskCacheStrategy.NONE stops Glide from writing this image to
                                // disk, so every refresh downloads it again.
                                Glide.with(mContext).load(homeVideoGsonFormat.getImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(headHomeHotImg);

                                // The listener captures this refresh's response, so after each
                                // refresh the hot block opens the newest item's id in
                                // CookDetailActivity.
                                headHomeHotLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("ids", homeVideoGsonFormat.getId());
                                        CookDetailActivity.willGo(mContext, CookDetailActivity.class, bundle);
                                    }
                                });
                            }
                            /*经典与家传*/
                            if (!ApiUtils.isFlag(getTodayCookGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, getTodayCookGsonFormat.getFlag(), getTodayCookGsonFormat.getMessage());
                            } else {
                                // Both today blocks are filled only when exactly two items arrive.
                                // Any other count, including three or more, leaves both blocks and
                                // their click handlers as they were.
                                if (getTodayCookGsonFormat.getList().size() == 2) {
                                    todayname1.setText(getTodayCookGsonFormat.getList().get(0).getName());
                                    todaySubName1.setText(getTodayCookGsonFormat.getList().get(0).getSubName());
                                    Glide.with(mContext).load(getTodayCookGsonFormat.getList().get(0).getMainPic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(todayImg1);
                                    Glide.with(mContext).load(getTodayCookGsonFormat.getList().get(1).getMainPic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(todayImg2);
                                    todayname2.setText(getTodayCookGsonFormat.getList().get(1).getName());
                                    todaySubName2.setText(getTodayCookGsonFormat.getList().get(1).getSubName());

                                    // The listeners read the captured response when clicked and
                                    // pass the product id of the item, not the today item's own
                                    // id, as "ids".
                                    headHomeClassical.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ids", String.valueOf(getTodayCookGsonFormat.getList().get(0).getProduct().getId()));
                                            ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                                        }
                                    });

                                    headHomeFamily.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ids", String.valueOf(getTodayCookGsonFormat.getList().get(1).getProduct().getId()));
                                            ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                                        }
                                    });
                                }
                            }
                            /*最新公告标题*/
                            if (!ApiUtils.isFlag(homeTextGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, homeTextGsonFormat.getFlag(), homeTextGsonFormat.getMessage());
                            } else {
                                List<HomeTextGsonFormat.ListBean> textList = homeTextGsonFormat.getList();
                                // Only the titles are shown. The rolling view gets a new adapter
                                // on every refresh and is started only when at least one title
                                // exists; with none it keeps whatever it showed before.
                                final List<String> texts = new ArrayList<>();
                                for (int i = 0; i < textList.size(); i++) {
                                    String title = textList.get(i).getTitle();
                                    texts.add(title);
                                }
                                if (texts != null && texts.size() != 0) {
                                    headHomeTextBanner.setDataSetAdapter(new DataSetAdapter<String>(texts) {
                                        @Override
                                        protected String text(String s) {
                                            return s;
                                        }
                                    });
                                    headHomeTextBanner.run();

                                }
                                // Any title opens the notice list, because the position is not
                                // used. The listener is attached even when no titles arrived.
                                headHomeTextBanner.setOnItemClickListener(new VerticalRollingTextView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(VerticalRollingTextView textView, int position) {
                                        NoticeActivity.willGo(mContext, NoticeActivity.class);
                                    }
                                });
                            }
                            /*新上线节目菜*/
                            if (!ApiUtils.isFlag(weekCookGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, weekCookGsonFormat.getFlag(), weekCookGsonFormat.getMessage());
                            } else {
                                // The field is replaced before the adapter is built, so the
                                // adapter, its getView and the row click listener below all work
                                // from this response's list.
                                weekList = weekCookGsonFormat.getList();
                                headHomeNewVp.setAdapter(new CustomAdapter<WeekCookGsonFormat.ListBean>(weekList) {
                                    @Override
                                    public View getView(CustomLinearLayout parent, final int position) {
                                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_new, null);
                                        TextView itemNewTime = (TextView) view.findViewById(R.id.item_new_time);
                                        ImageView itemNewImg = (ImageView) view.findViewById(R.id.item_new_img);
                                        ImageView itemNewVideoImg = (ImageView) view.findViewById(R.id.item_new_video_img);
                                        ImageView itemNewCollect = (ImageView) view.findViewById(R.id.item_new_collect);
                                        ImageView itemNewLike = (ImageView) view.findViewById(R.id.item_new_like);
                                        CustomLinearLayout tagLayout = (CustomLinearLayout) view.findViewById(R.id.item_new_tag);
                                        TextView itemNewTitle = (TextView) view.findViewById(R.id.item_new_title);
                                        TextView itemNewName = (TextView) view.findViewById(R.id.item_new_name);
                                        RatingBar itemNewRating = (RatingBar) view.findViewById(R.id.item_new_rating);
                                        TextView itemNewCookTime = (TextView) view.findViewById(R.id.item_new_cook_time);
                                        RelativeLayout buyLayout = (RelativeLayout) view.findViewById(R.id.item_new_buy_layout);
                                        TextView itemNewMoney = (TextView) view.findViewById(R.id.item_new_money);
                                        ImageView itemNewCart = (ImageView) view.findViewById(R.id.item_new_cart);

                                        // The item fills only its title, picture, price, time,
                                        // rating and level. The other views looked up above keep
                                        // their layout defaults.
                                        itemNewTitle.setText(weekList.get(position).getProductName());
                                        Glide.with(mContext).load(weekList.get(position).getMainPic()).asBitmap().error(R.drawable.ic).into(itemNewImg);
                                        itemNewMoney.setText("￥" + weekList.get(position).getPrice());
                                        // Attribute 1 is shown as an upper bound in minutes; for
                                        // example, 30 gives "<30分钟".
                                        itemNewTime.setText("<" + weekList.get(position).getAttributeValue1() + "分钟");
                                        itemNewRating.setRating(Utils.rating(weekList.get(position).getAttributeValue0()));
                                        itemNewName.setText(weekList.get(position).getLevelToString());
                                        // The cart icon adds one unit of this product through
                                        // CartUtils. This is separate from the row click, which
                                        // opens the product page.
                                        itemNewCart.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CartUtils cartUtils = new CartUtils();
                                                cartUtils.addCart(mContext, String.valueOf(weekList.get(position).getProductId()), "1");
                                            }
                                        });


                                        return view;
                                    }
                                });
                                // A row click opens the product details, passing productId as
                                // "ids".
                                headHomeNewVp.setCustomOnItemClickLinstner(new CustomLinearLayout.CustomOnItemClickLinstner() {
                                    @Override
                                    public void click(View view, int position) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("ids", String.valueOf(weekList.get(position).getProductId()));
                                        KLog.e("id++++++++" + weekList.get(position).getProductId());
                                        ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                                    }
                                });
                            }
                            /*下节目预告*/
                            if (!ApiUtils.isFlag(weekCookGsonFormat2.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, weekCookGsonFormat2.getFlag(), weekCookGsonFormat2.getMessage());
                            } else {
                                // The list is only stored here. HomeWeekAdapter's second page
                                // reads it when that page is created, so the page shows whatever
                                // this field holds at that moment.
                                weekList2 = weekCookGsonFormat2.getList();
                            }
                            /*可能喜欢*/
                            if (!ApiUtils.isFlag(mayBeLikeGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, mayBeLikeGsonFormat.getFlag(), mayBeLikeGsonFormat.getMessage());
                            } else {
                                // The guest and logged-in branches differ. A guest response
                                // replaces the list only when total is non-zero. A logged-in
                                // response always replaces the list, even with an empty page.
                                // Either way the adapter, which also shows the header, is made.
                                totoalPage = mayBeLikeGsonFormat.getTotalPage();
                                // Loading page 1 restarts paging: pageNumber becomes 1 because
                                // page 1 has just arrived, and pageNumber2 becomes 0 so the
                                // guest-feed continuation for a logged-in user starts again at
                                // page 1.
                                pageNumber = 1;
                                pageNumber2 = 0;
                                // This uses the same user-name test that chose the feed inside the
                                // zip, so each branch handles the feed that was actually
                                // requested.
                                if (TextUtils.isEmpty(Api.getUserName(mContext))) {
                                    if (mayBeLikeGsonFormat.getTotal() != 0) {
                                        likeList.clear();
                                        likeList.addAll(mayBeLikeGsonFormat.getList());
                                    }
                                    // The first response creates the adapter around likeList and
                                    // sets it on the list. Later responses only notify, because
                                    // the adapter already holds likeList.
                                    if (homeAdapter == null) {
                                        homeAdapter = new HomeAdapter(mContext, R.layout.item_home_like, likeList);
                                        homeXrv.setAdapter(homeAdapter);
                                    } else {
                                        homeAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    likeList.clear();
                                    likeList.addAll(mayBeLikeGsonFormat.getList());
                                    if (homeAdapter == null) {
                                        homeAdapter = new HomeAdapter(mContext, R.layout.item_home_like, likeList);
                                        homeXrv.setAdapter(homeAdapter);
                                    } else {
                                        homeAdapter.notifyDataSetChanged();
                                    }
                                }

                                // The listener is set again on every refresh and replaces the
                                // previous one. A tap reads likeList at that position and hands
                                // its id, the current user name, its gold limit and its video to
                                // BuyCookUtils.buy.
                                homeAdapter.setOnItemClickListenerWithHeader(new JesseAdapter.OnItemClickListenerHasHeader() {
                                    @Override
                                    public void onItemClickWithHeader(View view, int position) {
                                        int limitGold = likeList.get(position).getLimitGold();
                                        BuyCookUtils utils = new BuyCookUtils();
                                        utils.buy(mContext, likeList.get(position).getId(), Api.getUserName(mContext), limitGold, likeList.get(position).getVideo());
                                    }
                                });
                            }


                            // Stops the pull-to-refresh spinner; the error path below stops it
                            // too.
                            homeXrv.refreshComplete();

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure in any of the eight requests lands here. All sections keep
                            // their previous content, and only the spinner is stopped.
                            showShortToast(R.string.netError);
                            KLog.e(throwable.getMessage());
                            homeXrv.refreshComplete();
                        }
                    });
            addCompositeSubscription(subscribe);
        } catch (Exception e) {
            // This catches exceptions thrown while the requests are being built, for example by
            // Api.getInstance. Failures of the requests themselves go to the error action above
            // instead.
            showShortToast(R.string.netError);
        }
    }

    /**
     * Appends the next feed page. Guests page through the guest feed until pageNumber reaches
     * totoalPage. Logged-in users page through the attended feed first, then keep going through
     * the guest feed with pageNumber2. Every path ends with loadMoreComplete, so the footer stops.
     * Example for a logged-in user with totoalPage 3: pageNumber starts at 1, so the first two
     * calls fetch attended pages 2 and 3; once pageNumber is 3, each later call fetches guest
     * pages 1, 2, 3 and so on.
     */
    private void loadMoreData() {
        //根据是否登陆决定加载什么数据
        if (TextUtils.isEmpty(Api.getUserName(mContext))) {
            // Right after a refresh pageNumber is 1, so with totoalPage 1 nothing more is fetched
            // and only the footer is reset.
            if (pageNumber < totoalPage) {
                // The counter is incremented before the request is sent, so the page number in the
                // request is the one being loaded; the error action steps it back.
                pageNumber++;
                Subscription subscription = Api.getInstance().getApiService().getValidMenuFoodPage(API_KEY, pageNumber, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MayBeLikeGsonFormat>() {
                            @Override
                            public void call(MayBeLikeGsonFormat mayBeLikeGsonFormat) {
                                // Each page is appended to the same likeList the adapter holds and
                                // is then shown through notifyDataSetChanged.
                                likeList.addAll(mayBeLikeGsonFormat.getList());
                                if (homeAdapter == null) {
                                    homeAdapter = new HomeAdapter(mContext, R.layout.item_home_like, likeList);
                                    homeXrv.setAdapter(homeAdapter);
                                } else {
                                    homeAdapter.notifyDataSetChanged();
                                }
                                homeXrv.loadMoreComplete();

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showShortToast(R.string.netError);
                                KLog.e(throwable.getMessage());
                                // The failed page is asked for again next time.
                                pageNumber--;
                                homeXrv.loadMoreComplete();

                            }
                        });
                addCompositeSubscription(subscription);

            } else {
                homeXrv.loadMoreComplete();
            }
        } else {
            // For a logged-in user this test switches feeds. While pageNumber is below totoalPage
            // the attended feed continues; from then on, each call asks the guest feed for its
            // next page through pageNumber2.
            if (pageNumber >= totoalPage) {
                pageNumber2++;
                // Guest pages are appended after the attended items in the same likeList, so the
                // attended items always stay on top.
                Subscription subscription = Api.getInstance().getApiService().getValidMenuFoodPage(API_KEY, pageNumber2, 10).
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MayBeLikeGsonFormat>() {
                            @Override
                            public void call(MayBeLikeGsonFormat mayBeLikeGsonFormat) {
                                likeList.addAll(mayBeLikeGsonFormat.getList());
                                if (homeAdapter == null) {
                                    homeAdapter = new HomeAdapter(mContext, R.layout.item_home_like, likeList);
                                    homeXrv.setAdapter(homeAdapter);
                                } else {
                                    homeAdapter.notifyDataSetChanged();
                                }
                                homeXrv.loadMoreComplete();

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showShortToast(R.string.netError);
                                KLog.e(throwable.getMessage());
                                // The failed page is asked for again next time.
                                pageNumber2--;
                                homeXrv.loadMoreComplete();

                            }
                        });
                addCompositeSubscription(subscription);

            } else {
                pageNumber++;
                // Attended pages carry the stored sign and user name, like the first page
                // requested in initNetWork.
                Subscription subscription = Api.getInstance().getApiService().getAttendedMenuFoodPage(Api.getSign(mContext), Api.getUserName(mContext), pageNumber, 10).
                        subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MayBeLikeGsonFormat>() {
                            @Override
                            public void call(MayBeLikeGsonFormat mayBeLikeGsonFormat) {

                                likeList.addAll(mayBeLikeGsonFormat.getList());
                                if (homeAdapter == null) {
                                    homeAdapter = new HomeAdapter(mContext, R.layout.item_home_like, likeList);
                                    homeXrv.setAdapter(homeAdapter);
                                } else {
                                    homeAdapter.notifyDataSetChanged();
                                }
                                homeXrv.loadMoreComplete();

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showShortToast(R.string.netError);
                                KLog.e(throwable.getMessage());
                                // The failed page is asked for again next time.
                                pageNumber--;
                                homeXrv.loadMoreComplete();

                            }
                        });
                addCompositeSubscription(subscription);
            }
        }
    }

    /*秒杀的处理*/
    private void initSecKill(SecKillGsonFormat secKillGsonFormat, long time) {
        // Expects at least two flash-sale items (the caller checks): index 0 fills the first slot
        // and index 1 the second.
        final List<SecKillGsonFormat.ListBean> list = secKillGsonFormat.getList();
        // DiskCacheStrategy.SOURCE keeps the original download in the disk cache, unlike the NONE
        // used for the other header images.
        Glide.with(mContext).load(list.get(0).getMainPic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headHomeBuyImg);
        headHomeBuyName.setText(list.get(0).getProduct().getFullName());
        headHomeBuyMoney.setText("￥" + list.get(0).getPrice());
        // Each slot picks one of three states from the item's flags. Not begun (isNotBegin and
        // isInValid) shows the tag and passes the delay until the start to Utils.start. Running
        // (not isInValid) shows the countdown to the end. Ended (isInValid and isEnd) shows the
        // tag only. An item that matches none of these keeps the slot's previous visibility.
        // Example: a begin date 60000 ms after time gives Utils.start a first argument of 60000.
        if (list.get(0).isIsNotBegin() && list.get(0).isIsInValid()) {//未开始
            tag1.setVisibility(View.VISIBLE);
            headHomeBuyTime.setVisibility(View.GONE);
            tag1.setText("活动尚未开始");
            Utils.start(list.get(0).getBeginDate() - time, 1000, headHomeBuyTime, 5 * 1000 * 10, tag1);
        } else if (!list.get(0).isIsInValid()) {//进行中
            tag1.setVisibility(View.GONE);
            headHomeBuyTime.setVisibility(View.VISIBLE);
            // The countdown gets the remaining milliseconds, end date minus now; for example, an
            // end 90000 ms after time starts it at 90000.
            headHomeBuyTime.start(list.get(0).getEndDate() - time);
        } else if (list.get(0).isIsInValid() && list.get(0).isIsEnd()) {//已经结束
            tag1.setVisibility(View.VISIBLE);
            headHomeBuyTime.setVisibility(View.GONE);
            tag1.setText("活动已经结束");

        }

        /*第二个商品*/
        Glide.with(mContext).load(list.get(1).getMainPic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headHomeBuyImg2);
        headHomeBuyName2.setText(list.get(1).getProduct().getFullName());
        headHomeBuyMoney2.setText("￥" + list.get(1).getPrice());
        // Slot 2 follows the same three-state choice with its own tag and countdown.
        if (list.get(1).isIsNotBegin() && list.get(1).isIsInValid()) {//未开始
            tag2.setVisibility(View.VISIBLE);
            headHomeBuyTime2.setVisibility(View.GONE);
            tag2.setText("活动尚未开始");
            Utils.start(list.get(1).getBeginDate() - time, 1000, headHomeBuyTime2, 5 * 1000 * 10, tag2);
        } else if (!list.get(1).isIsInValid()) {//进行中
            tag2.setVisibility(View.GONE);
            headHomeBuyTime2.setVisibility(View.VISIBLE);
            headHomeBuyTime2.start(list.get(1).getEndDate() - time);
        } else if (list.get(1).isIsInValid() && list.get(1).isIsEnd()) {//已经结束
            tag2.setVisibility(View.VISIBLE);
            headHomeBuyTime2.setVisibility(View.GONE);
            tag2.setText("活动已经结束");
        }

        // The handlers capture this response's list, so after a refresh they open the newest ids.
        // The id passed is the flash-sale item's id, not the id of the product whose name is
        // shown.
        headHomeBuyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ids", String.valueOf(list.get(0).getId()));
                SecKillActivity.willGo(mContext, SecKillActivity.class, bundle);
            }
        });
        headHomeBuyLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ids", String.valueOf(list.get(1).getId()));
                SecKillActivity.willGo(mContext, SecKillActivity.class, bundle);
            }
        });
    }


    @Override
    public int getLayoutId() {
        // This layout must contain the six ids the view binder looks up, or bind fails.
        return R.layout.fragment_home;
    }

    @Override
    public void onStop() {
        // Both banners stop while the fragment is not visible. onResume restarts the image slider;
        // the text banner starts again only when initNetWork's notice section calls run.
        super.onStop();
        headHomeImgBanner.stopAutoCycle();
        headHomeTextBanner.stop();
    }

    @Override
    public void onResume() {
        // Every resume reloads the whole screen, so coming back from any screen opened here
        // refreshes the header and resets paging.
        super.onResume();
        headHomeImgBanner.startAutoCycle();
        initNetWork();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind sets the six bound fields back to null. The header fields from
        // getheaderview and the adapter keep their values.
        ButterKnife.unbind(this);
    }


    private void headerClick() {
        // These header shortcuts depend on no response, so they are set once when the header is
        // built. The data-driven listeners are instead set on every refresh in initNetWork.
        headHomeCookMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CookClassActivity.willGo(mContext, CookClassActivity.class);
            }
        });
        headHomeVideoCook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCookActivity.willGo(mContext, VideoCookActivity.class);
            }
        });
        headHomeCookAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentActivity.willGo(mContext, AgentActivity.class);
            }
        });
        headHomeRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeActivity.willGo(mContext, RechargeActivity.class);
            }
        });
        nextFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NextWeekActivity.willGo(mContext, NextWeekActivity.class);
            }
        });

    }

    @OnClick({R.id.home_show_pop, R.id.main_search_layout, R.id.main_cart, R.id.main_message})
    public void onClick(View view) {
        // This one handler serves the four top-bar views wired by the view binder, and the view id
        // picks the action. The plus icon builds a new popup on each tap and shows it under the
        // icon, with scan, note-upload and upload entries.
        switch (view.getId()) {
            case R.id.home_show_pop:
                // A new BasePop is made for each tap, and the listeners below capture this
                // instance, so each entry dismisses its own popup.
                final BasePop pop = new BasePop(mContext);
                View pop_view = LayoutInflater.from(mContext).inflate(R.layout.pop_home, null);
                TextView popScan = (TextView) pop_view.findViewById(R.id.pop_scan);
                TextView popGoodShop = (TextView) pop_view.findViewById(R.id.pop_good_shop);
                TextView popUpload = (TextView) pop_view.findViewById(R.id.pop_upload);
                pop.setContentView(pop_view);
                pop.showAsDropDown(homeShowPop);
                //扫一扫
                popScan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转至二维码扫描界面
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        // Starting the scan from the fragment sends its result back to this
                        // fragment's onActivityResult with SCAN as the request code. The popup
                        // closes right away.
                        startActivityForResult(intent, SCAN);
                        pop.dismiss();
                    }
                });
                //上传笔记
                popGoodShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uploading a note needs a login. With no stored user name, a dialog
                        // offers the login screen and the popup stays open. With one, the note
                        // editor opens in new-note mode (isEdit false) and the popup closes.
                        if (TextUtils.isEmpty(Api.getUserName(mContext))) {
                            final MaterialDialog dialog = new MaterialDialog(mContext);
                            dialog.setTitle("登录").setMessage("查看当前内容需要登录")
                                    .setPositiveButton("登录", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LoginActivity.willGo(mContext, LoginActivity.class);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isEdit", false);
                            UploadNoteActivity.willGo(mContext, UploadNoteActivity.class, bundle);
                            pop.dismiss();

                        }
                    }
                });
                //上传
                popUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This uses the same login gate as the note entry, then opens the upload
                        // screen.
                        if (TextUtils.isEmpty(Api.getUserName(mContext))) {
                            final MaterialDialog dialog = new MaterialDialog(mContext);
                            dialog.setTitle("登录").setMessage("查看当前内容需要登录")
                                    .setPositiveButton("登录", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LoginActivity.willGo(mContext, LoginActivity.class);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            UpLoadActivity.willGo(mContext, UpLoadActivity.class);
                            pop.dismiss();
                        }
                    }
                });
                break;
            case R.id.main_search_layout:
                // The search screen is opened with type "food".
                Bundle bundle = new Bundle();
                bundle.putString("type", "food");
                SearchActivity.willGo(mContext, SearchActivity.class, bundle);
                break;
            case R.id.main_cart:
                CartActivity.willGo(mContext, CartActivity.class);
                break;
            case R.id.main_message:
                MessageListActivity.willGo(mContext, MessageListActivity.class);
                break;

        }
    }

    @Override
    public void setRefresh() {
        // This MainActivity.OnRefresh callback reloads the screen the same way a pull-down does.
        initNetWork();
    }

    /**
     * A two-page pager: page 0 lists weekList (the "0" week response) and page 1 lists weekList2
     * (the "1" response). instantiateItem inflates a page, adds it to the container and returns it
     * as its key; destroyItem removes it. Because the page view is its own key, isViewFromObject
     * compares by identity.
     */
    public class HomeWeekAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is fixed at 2 to match the two position branches in instantiateItem.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            View weekView = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_week, null);
            if (position == 0) {
                CustomLinearLayout weekLayout = (CustomLinearLayout) weekView.findViewById(R.id.fragment_week_layout);
                container.addView(weekView);
                weekLayout.setAdapter(new CustomAdapter<WeekCookGsonFormat.ListBean>(weekList) {
                    @Override
                    public View getView(CustomLinearLayout parent, final int position) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_new, null);
                        TextView itemNewTime = (TextView) view.findViewById(R.id.item_new_time);
                        ImageView itemNewImg = (ImageView) view.findViewById(R.id.item_new_img);
                        ImageView itemNewVideoImg = (ImageView) view.findViewById(R.id.item_new_video_img);
                        ImageView itemNewCollect = (ImageView) view.findViewById(R.id.item_new_collect);
                        ImageView itemNewLike = (ImageView) view.findViewById(R.id.item_new_like);
                        CustomLinearLayout tagLayout = (CustomLinearLayout) view.findViewById(R.id.item_new_tag);
                        TextView itemNewTitle = (TextView) view.findViewById(R.id.item_new_title);
                        TextView itemNewName = (TextView) view.findViewById(R.id.item_new_name);
                        RatingBar itemNewRating = (RatingBar) view.findViewById(R.id.item_new_rating);
                        TextView itemNewCookTime = (TextView) view.findViewById(R.id.item_new_cook_time);
                        RelativeLayout buyLayout = (RelativeLayout) view.findViewById(R.id.item_new_buy_layout);
                        TextView itemNewMoney = (TextView) view.findViewById(R.id.item_new_money);
                        ImageView itemNewCart = (ImageView) view.findViewById(R.id.item_new_cart);

                        // Unlike the header row, these items use DiskCacheStrategy.NONE with no
                        // error image. The whole item view opens the product page, and the cart
                        // icon gets no listener.
                        itemNewTitle.setText(weekList.get(position).getProductName());
                        Glide.with(mContext).load(weekList.get(position).getMainPic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(itemNewImg);
                        itemNewMoney.setText("￥" + weekList.get(position).getPrice());
                        itemNewTime.setText("<" + weekList.get(position).getAttributeValue1() + "分钟");
                        itemNewRating.setRating(Utils.rating(weekList.get(position).getAttributeValue0()));
                        itemNewName.setText(weekList.get(position).getLevelToString());
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("ids", String.valueOf(weekList.get(position).getProductId()));
                                ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                            }
                        });

                        return view;
                    }
                });

            } else if (position == 1) {
                CustomLinearLayout weekLayout = (CustomLinearLayout) weekView.findViewById(R.id.fragment_week_layout);
                container.addView(weekView);
                weekLayout.setAdapter(new CustomAdapter<WeekCookGsonFormat.ListBean>(weekList2) {
                    @Override
                    public View getView(CustomLinearLayout parent, final int position) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_new, null);
                        TextView itemNewTime = (TextView) view.findViewById(R.id.item_new_time);
                        ImageView itemNewImg = (ImageView) view.findViewById(R.id.item_new_img);
                        ImageView itemNewVideoImg = (ImageView) view.findViewById(R.id.item_new_video_img);
                        ImageView itemNewCollect = (ImageView) view.findViewById(R.id.item_new_collect);
                        ImageView itemNewLike = (ImageView) view.findViewById(R.id.item_new_like);
                        CustomLinearLayout tagLayout = (CustomLinearLayout) view.findViewById(R.id.item_new_tag);
                        TextView itemNewTitle = (TextView) view.findViewById(R.id.item_new_title);
                        TextView itemNewName = (TextView) view.findViewById(R.id.item_new_name);
                        RatingBar itemNewRating = (RatingBar) view.findViewById(R.id.item_new_rating);
                        TextView itemNewCookTime = (TextView) view.findViewById(R.id.item_new_cook_time);
                        RelativeLayout buyLayout = (RelativeLayout) view.findViewById(R.id.item_new_buy_layout);
                        TextView itemNewMoney = (TextView) view.findViewById(R.id.item_new_money);
                        ImageView itemNewCart = (ImageView) view.findViewById(R.id.item_new_cart);

                        itemNewTitle.setText(weekList2.get(position).getProductName());
                        Glide.with(mContext).load(weekList2.get(position).getMainPic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(itemNewImg);
                        itemNewMoney.setText("￥" + weekList2.get(position).getPrice());
                        itemNewTime.setText("<" + weekList2.get(position).getAttributeValue1() + "分钟");
                        itemNewRating.setRating(Utils.rating(weekList2.get(position).getAttributeValue0()));
                        itemNewName.setText(weekList2.get(position).getLevelToString());
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("ids", String.valueOf(weekList2.get(position).getProductId()));
                                ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                            }
                        });
                        return view;
                    }
                });
            }
            return weekView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Binds one likeList item per row. The follow label is filled asynchronously by isAttend, the
     * gold label by needCoin, and the tags, pictures and counts directly. The avatar, like and
     * follow views get click handlers that capture the row's item.
     */
    public class HomeAdapter extends JesseAdapter<MayBeLikeGsonFormat.ListBean> {


        public HomeAdapter(Context context, int layoutId, List<MayBeLikeGsonFormat.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void onBindView(final JesseHolder holder, int position, final MayBeLikeGsonFormat.ListBean listBean) {
            // isAttend only sends a request and sets the label when the answer arrives. For a
            // guest it does nothing, so the label stays as the layout or an earlier binding left
            // it.
            isAttend(holder, listBean);
            needCoin(holder, listBean);
            //处理tag
            CustomLinearLayout layout = (CustomLinearLayout) holder.getView(R.id.item_like_tag_layout);
            // Tags are separated by spaces. For example, "a b c d e f g h" splits into eight
            // parts, and only the first six are shown. A null or empty tag skips this block, so
            // the tag layout keeps whatever adapter it had before.
            String tag = listBean.getTag();
            if (!TextUtils.isEmpty(tag)) {
                String[] split = tag.split(" ");
                final ArrayList<String> list = new ArrayList<String>();
                list.clear();
                // Arrays.asList and subList are fixed-size views over the split array. Their
                // entries are copied into the new ArrayList before it is handed to the tag
                // adapter.
                List<String> spits = Arrays.asList(split);
                if (spits.size() > 6) {
                    spits = spits.subList(0, 6);//截取前6个
                }
                list.addAll(spits);

                layout.setAdapter(new CustomAdapter(list) {
                    @Override
                    public View getView(CustomLinearLayout parent, final int position) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, null);
                        TextView itemTag = (TextView) view.findViewById(R.id.item_tag);
                        if (list.size() != 0) {
                            itemTag.setText(list.get(position));
                        }
                        return view;
                    }
                });
            }
            //获取圆形图片
            CircularImageView imageView = (CircularImageView) holder.getView(R.id.item_like_user_img);
            // A failed avatar load shows head_logo. The main picture below has no error image.
            Glide.with(mContext).load(listBean.getHeadImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.head_logo).into(imageView);
            //获取普通ImageView
            ImageView img = (ImageView) holder.getView(R.id.item_like_img);
            Glide.with(mContext).load(listBean.getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(img);

            // The review count is wrapped into "所有N条评论"; for example, 12 gives "所有12条评论".
            holder.setText(R.id.item_like_time, listBean.getCreateDate())
                    .setText(R.id.item_like_name, listBean.getMemberName())
                    .setText(R.id.item_like_title, listBean.getName())
                    .setText(R.id.item_like_zan_count, String.valueOf(listBean.getGoodCount()))
                    .setText(R.id.item_like_share_count, String.valueOf(listBean.getShareCount()))
                    .setText(R.id.item_like_collect_count, String.valueOf(listBean.getFavoriteCount()))
                    .setText(R.id.item_like_comment, "所有" + listBean.getReviewCount() + "条评论")
                    //点击头像
                    .setOnClickListener(R.id.item_like_user_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // Tapping the avatar opens the author's page with memberId as "ids".
                            bundle.putString("ids", String.valueOf(listBean.getMemberId()));
                            NearPersonActivity.willGo(mContext, NearPersonActivity.class, bundle);
                        }
                    })
                    //点赞
                    .setOnClickListener(R.id.item_like_like, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The like request is sent without checking for a login. It uses
                            // API_KEY and the item id and shows the server's message on success.
                            Subscription like = Api.getInstance().getApiService().like(API_KEY, "food", listBean.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BaseBean>() {
                                        @Override
                                        public void call(BaseBean baseBean) {
                                            if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                                ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                            } else {
                                                showShortToast(baseBean.getMessage());
                                            }
                                        }

                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            showShortToast(R.string.netError);
                                            KLog.e(throwable.getMessage());
                                        }
                                    });
                            addCompositeSubscription(like);
                        }
                    })
                    .setOnClickListener(R.id.item_like_focus, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Following needs a login; a guest only sees a toast.
                            if (TextUtils.isEmpty(Api.getUserName(mContext))) {
                                showShortToast("请先登录~");
                            } else {
                                final TextView tv = (TextView) holder.getView(R.id.item_like_focus);
                                // The action comes from the item's cached attend flag: "cancel"
                                // when it is already followed, "add" otherwise. The label view is
                                // looked up at click time. On success the handler flips the flag
                                // and restyles the label to match the action just sent.
                                Api.getInstance().getApiService().operateAttend(Api.getSign(mContext), Api.getUserName(mContext), String.valueOf(listBean.getMemberId()), listBean.isAttend() ? "cancel" : "add")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<BaseBean>() {
                                            @Override
                                            public void call(BaseBean baseBean) {
                                                if (listBean.isAttend()) {
                                                    listBean.setAttend(false);
                                                    tv.setText("+关注");
                                                    tv.setBackgroundResource(R.drawable.text_unselect);
                                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
                                                    showShortToast("取消成功");
                                                } else {
                                                    showShortToast(baseBean.getMessage());
                                                    listBean.setAttend(true);
                                                    tv.setText("已关注");
                                                    tv.setBackgroundResource(R.drawable.text_select);
                                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.androidgray));
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                showShortToast(R.string.netError);
                                                KLog.e(throwable.getMessage());

                                            }
                                        });
                            }
                        }
                    });

        }
    }

    //需要多少金币
    private void needCoin(JesseHolder holder, MayBeLikeGsonFormat.ListBean listBean) {
        TextView textView = (TextView) holder.getView(R.id.item_like_need_coin);
        // Zero gold hides the label. Any other value shows it; for example, 5 gives "需要5个金币".
        if (listBean.getLimitGold() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("需要" + listBean.getLimitGold() + "个金币");
        }
    }

    //是否关注
    private void isAttend(final JesseHolder holder, final MayBeLikeGsonFormat.ListBean listBean) {
        // Only logged-in users are checked. This query takes the user name from SpUtils, while the
        // other requests use Api.getUserName.
        if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
            Api.getInstance().getApiService().isAttended(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext), String.valueOf(listBean.getMemberId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckInGsonFormat>() {
                        @Override
                        public void call(CheckInGsonFormat checkInGsonFormat) {
                            // A bad flag shows the server message and leaves the label as it was.
                            // A network error only shows a toast.
                            if (!ApiUtils.isFlag(checkInGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, checkInGsonFormat.getFlag(), checkInGsonFormat.getMessage());
                            } else {
                                KLog.e("是否关注：" + checkInGsonFormat.isAttended());
                                // The answer sets the item and its label either way, so a
                                // recycled row doesn't keep the previous author's label.
                                    listBean.setAttend(checkInGsonFormat.isAttended());
                                    if (listBean.isAttend()) {
                                        final TextView tv = (TextView) holder.getView(R.id.item_like_focus);
                                        tv.setText("已关注");
                                        tv.setBackgroundResource(R.drawable.text_select);
                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.androidgray));


                                    } else {
                                        final TextView tv = (TextView) holder.getView(R.id.item_like_focus);
                                        tv.setText("+关注");
                                        tv.setBackgroundResource(R.drawable.text_unselect);
                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
                                    }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showShortToast(R.string.netError);
                        }
                    });
        }
    }


    /**
     * Acts only on SCAN results that carry data. A scanned text containing "menufood" is split on
     * "_", and the second part is used as the dish id; for example, "menufood_123" gives "123".
     * That dish is fetched, and the plain recipe screen opens when it has no video, otherwise the
     * video recipe screen. Other scanned texts are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN) {
            if (data != null) {
                // The scan screen is expected to return the decoded text under the "result" extra.
                String result = data.getExtras().getString("result");
                if (result.contains("menufood")) {
                    final String[] split = result.split("_");
                    KLog.e(split[1]);
                    //发请求
                    Api.getInstance().getApiService().getMenuFoodItem(API_KEY, split[1])
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<MenuCookDetailsFormat>() {
                                @Override
                                public void call(MenuCookDetailsFormat format) {
                                    if (!ApiUtils.isFlag(format.getFlag())) {
                                        ApiUtils.initErrorFlag(mContext, format.getFlag(), format.getMessage());
                                    } else {
                                        //判断是普通菜谱还是视屏菜谱
                                        if (TextUtils.isEmpty(format.getList().getVideo())) {//普通
                                            // An empty video field means a plain recipe. Both
                                            // screens receive the scanned id as "ids", not an id
                                            // from the response.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ids", split[1]);
                                            NormalCookDetailActivity.willGo(mContext, NormalCookDetailActivity.class, bundle);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ids", split[1]);
                                            CookDetailActivity.willGo(mContext, CookDetailActivity.class, bundle);
                                        }

                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    KLog.e(throwable.getMessage());
                                    showShortToast(R.string.netError);
                                }
                            });
                }
            }
        }

    }
}
