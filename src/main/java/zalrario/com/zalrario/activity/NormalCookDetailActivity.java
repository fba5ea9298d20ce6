/*
 * Shows one recipe whose id arrives as the launching Intent's "ids" extra, filling the screen from
 * server responses. initView binds the views and finishes when the id is empty. Otherwise it fires
 * independent requests for related products, which decide whether the pager gets two or three
 * tabs, and for the recipe detail. When a user name is stored it also asks for the current
 * favorite state. onClick dispatches the six bound controls by view id, and isFavoriteFood is
 * shared between the favorite-state response and the favorite toggle. CookDetailAdapter reads
 * mFragments and mTitles, which must be filled in step before the adapter is set.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.bean.ShareBean;
import zalrario.com.zalrario.fragment.CookCommentFragment;
import zalrario.com.zalrario.fragment.CookDetailsFragment;
import zalrario.com.zalrario.fragment.CookShopFragment;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.gsonFormat.MenuCookDetailsFormat;
import zalrario.com.zalrario.gsonFormat.RelatedShopGsonFormat;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.SimpleViewPagerIndicator;
import zalrario.com.zalrario.wxapi.WxUtils;

/**
 * getLayoutId, justInCase and initView override BaseActivity hooks. mContext, showShortToast,
 * finishActivity and addCompositeSubscription are inherited from that class.
 */
public class NormalCookDetailActivity extends BaseActivity {


    /**
     * Filled by the bind step of NormalCookDetailActivity$$ViewBinder. These fields stay null
     * until ButterKnife.bind(this) runs in initView.
     */
    @Bind(R.id.cook_details_img)
    ImageView cookDetailsImg;
    @Bind(R.id.cook_details_back)
    ImageView cookDetailsBack;
    @Bind(R.id.cook_details_top_cart)
    ImageView cookDetailsTopCart;
    @Bind(R.id.cook_details_header)
    CircularImageView cookDetailsHeader;
    @Bind(R.id.cook_details_header_tv)
    TextView cookDetailsHeaderTv;
    @Bind(R.id.cook_details_header_layout)
    LinearLayout cookDetailsHeaderLayout;
    @Bind(R.id.cook_details_title)
    TextView cookDetailsTitle;
    @Bind(R.id.cook_details_rating)
    RatingBar cookDetailsRating;
    @Bind(R.id.cook_details_rating_name)
    TextView cookDetailsRatingName;
    @Bind(R.id.cook_details_tag)
    CustomLinearLayout cookDetailsTag;
    @Bind(R.id.cook_details_collection_img)
    ImageView cookDetailsCollectionImg;
    @Bind(R.id.cook_details_collection_tv)
    TextView cookDetailsCollectionTv;
    @Bind(R.id.cook_details_share_img)
    ImageView cookDetailsShareImg;
    @Bind(R.id.cook_details_share_tv)
    TextView cookDetailsShareTv;
    @Bind(R.id.cook_details_zan_img)
    ImageView cookDetailsZanImg;
    @Bind(R.id.cook_details_zan_tv)
    TextView cookDetailsZanTv;
    @Bind(R.id.cook_details_content)
    TextView cookDetailsContent;
    @Bind(R.id.id_stickynavlayout_topview)
    LinearLayout idStickynavlayoutTopview;
    @Bind(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator idStickynavlayoutIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager idStickynavlayoutViewpager;
    @Bind(R.id.cook_details_me_talk_img)
    ImageView cookDetailsMeTalkImg;
    @Bind(R.id.cook_details_me_talk_tv)
    TextView cookDetailsMeTalkTv;
    @Bind(R.id.cook_details_me_talk_layout)
    LinearLayout cookDetailsMeTalkLayout;
    @Bind(R.id.cook_details_me_collection_img)
    ImageView cookDetailsMeCollectionImg;
    @Bind(R.id.cook_details_me_collection_tv)
    TextView cookDetailsMeCollectionTv;
    @Bind(R.id.cook_details_me_collection_layout)
    LinearLayout cookDetailsMeCollectionLayout;
    @Bind(R.id.cook_details_me_share_img)
    ImageView cookDetailsMeShareImg;
    @Bind(R.id.cook_details_me_share_tv)
    TextView cookDetailsMeShareTv;
    @Bind(R.id.cook_details_me_share_layout)
    LinearLayout cookDetailsMeShareLayout;
    @Bind(R.id.cook_details_cart)
    TextView cookDetailsCart;
    @Bind(R.id.cook_details_buy)
    TextView cookDetailsBuy;
    /**
     * The recipe id taken from the Intent extra. Every request and every fragment on this screen
     * is keyed by it.
     */
    private String ids;
    /**
     * Tab titles in pager order. initViewpager swaps in a two-entry array when there are no
     * related products, and CookDetailAdapter.getCount returns this array's length.
     */
    private String[] mTitles = new String[]{"相关商品", "菜谱详情", "评价"};
    private FragmentPagerAdapter mAdapter;
    /**
     * Pages for the pager, added in the same order as mTitles. getItem indexes this list, so its
     * size has to equal mTitles.length for every position the adapter reports.
     */
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    private CookShopFragment cookShopFragment;
    private CookDetailsFragment cookDetailsFragment;
    private CookCommentFragment cookCommentFragment;
    private String videos;
    /**
     * The detail payload from getMenuFoodItem. It stays null until that response passes the flag
     * check.
     */
    private MenuCookDetailsFormat.ListBean list;
    private String cookStr;
    /**
     * Whether the recipe is in the user's favorites, as the server last reported. It is false
     * until hasFavorited answers and changes only on a successful favorite call. It decides
     * between "delete" and "add" when the favorite layout is tapped.
     */
    private boolean isFavoriteFood;

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_cook_details;
    }

    @Override
    protected void justInCase() {

    }

    /**
     * ButterKnife.bind runs first because every callback below writes to the bound fields. The
     * requests start back to back and may answer in any order. Each one writes its own set of
     * views, so their arrival order does not change the result.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // getString returns null for a missing key, and TextUtils.isEmpty treats null like "", so
        // a missing or empty id closes the screen without sending any request.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("ids"))) {
            finishActivity();
        } else {
            ids = getIntent().getExtras().getString("ids");
            // Pager setup is requested before the detail call. Both subscribe on the io scheduler
            // and deliver on the main thread, so neither waits for the other.
            initViewpager();
            Api
                    .getInstance()
                    .getApiService()
                    .getMenuFoodItem("CLIENT_ID_PLACEHOLDER", ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<MenuCookDetailsFormat>() {
                                @Override
                                public void call(MenuCookDetailsFormat menuCookDetailsFormat) {
                                    // A response whose flag ApiUtils.isFlag rejects is passed to
                                    // ApiUtils.initErrorFlag with its message, and no view is
                                    // changed.
                                    if (!ApiUtils.isFlag(menuCookDetailsFormat.getFlag())) {
                                        ApiUtils.initErrorFlag(mContext, menuCookDetailsFormat.getFlag(), menuCookDetailsFormat.getMessage());
                                    } else {
                                        list = menuCookDetailsFormat.getList();
                                        videos = list.getVideo();
                                        // Glide loads the author's head image as a bitmap into the
                                        // circular header view, and the next call loads the recipe
                                        // image into the top image view the same way.
                                        Glide
                                                .with(mContext)
                                                .load(list.getMemberHeadImg())
                                                .asBitmap()
                                                .into(cookDetailsHeader);
                                        cookDetailsHeaderTv.setText(list.getMemberName());
                                        Glide
                                                .with(mContext)
                                                .load(list.getImg())
                                                .asBitmap()
                                                .into(cookDetailsImg);
                                        cookDetailsTitle.setText(list.getMenuName());
                                        // Float.valueOf turns the rank id into the rating value,
                                        // so a rank of 3 sets the RatingBar to 3.0.
                                        cookDetailsRating.setRating(Float.valueOf(list.getRankId()));
                                        cookDetailsRatingName.setText(list.getRankName());
                                        // The three counters become text through String.valueOf.
                                        // cookDetailsCollectionTv is the count in the top block,
                                        // separate from the cookDetailsMeCollectionTv label that
                                        // the favorite calls change.
                                        cookDetailsCollectionTv.setText(String.valueOf(list.getFavoriteCount()));
                                        cookDetailsZanTv.setText(String.valueOf(list.getGoodCount()));
                                        cookDetailsShareTv.setText(String.valueOf(list.getShareCount()));
                                        cookDetailsContent.setText(list.getDescription());
                                        // tags is final so the anonymous CustomAdapter can read
                                        // it. The adapter is built on the same list, and getView
                                        // inflates a fresh item_tag layout for each position it is
                                        // asked for and sets that tag's text.
                                        final List<String> tags = list.getTags();
                                        cookDetailsTag.setAdapter(
                                                new CustomAdapter(tags) {
                                                    @Override
                                                    public View getView(CustomLinearLayout parent, int position) {
                                                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_tag, null);
                                                        TextView itemTag = (TextView) inflate.findViewById(R.id.item_tag);
                                                        // Because of the size check, an empty list yields an
                                                        // item_tag view with its text left unset rather than
                                                        // an out-of-range get.
                                                        if (tags.size() != 0) {
                                                            itemTag.setText(tags.get(position));
                                                        }
                                                        return inflate;
                                                    }
                                                }
                                        );
                                    }
                                }
                            }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Any error the request delivers is only toasted and logged.
                                    // The views keep their layout defaults.
                                    showShortToast(R.string.netError);
                                    KLog.e(throwable.getMessage());
                                }
                            }
                    );
            // The favorite state is asked for only when a user name is stored. Otherwise the
            // collection label keeps its layout default and isFavoriteFood stays false.
            if (!(TextUtils.isEmpty(Api.getUserName(mContext)))) {
                Api
                        .getInstance()
                        .getApiService()
                        .hasFavorited(Api.getSign(mContext), "food", Api.getUserName(mContext), ids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<CheckInGsonFormat>() {
                                    @Override
                                    public void call(CheckInGsonFormat bean) {
                                        // Stored before the label is changed, so a later tap on
                                        // the favorite layout sends the action that matches this
                                        // answer.
                                        isFavoriteFood = bean.isHasFavorited();
                                        // Two label states: the first text in androidgray when not
                                        // favorited, the second in title_color when favorited. The
                                        // favorite click handler switches between the same pair.
                                        if (!bean.isHasFavorited()) {
                                            cookDetailsMeCollectionTv.setText("收藏");
                                            cookDetailsMeCollectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.androidgray));
                                        } else {
                                            cookDetailsMeCollectionTv.setText("已收藏");
                                            cookDetailsMeCollectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        showShortToast(R.string.netError);
                                        KLog.e(throwable.getMessage());
                                    }
                                }
                        );
            }

        }
    }

    /**
     * Asks for the recipe's related products and only then builds the pager, because the tab count
     * depends on whether that list is empty. The subscription is passed to
     * addCompositeSubscription. On a rejected flag or an error no adapter is set, so the pager
     * stays empty.
     */
    private void initViewpager() {
        Subscription subscribe = Api
                .getInstance()
                .getApiService()
                .menuProducts("CLIENT_ID_PLACEHOLDER", ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<RelatedShopGsonFormat>() {
                            @Override
                            public void call(RelatedShopGsonFormat relatedShopGsonFormat) {
                                if (!ApiUtils.isFlag(relatedShopGsonFormat.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, relatedShopGsonFormat.getFlag(), relatedShopGsonFormat.getMessage());
                                } else {
                                    // Without related products only the details and comment tabs are shown
                                    if (relatedShopGsonFormat.getList().size() == 0) {
                                        // Replaces the three-entry default so getCount returns 2,
                                        // matching the two fragments added below. The title
                                        // dropped is the first default, the related-products tab.
                                        mTitles = new String[]{"菜谱详情", "评价"};
                                        cookDetailsFragment = CookDetailsFragment.newInstance(ids);
                                        cookShopFragment = CookShopFragment.newInstance(ids);
                                        cookCommentFragment = CookCommentFragment.newInstance(ids);
                                        // This order must follow mTitles: details at position 0,
                                        // comments at position 1.
                                        mFragments.add(cookDetailsFragment);
                                        mFragments.add(cookCommentFragment);
                                        mAdapter = new CookDetailAdapter(getSupportFragmentManager());
                                        idStickynavlayoutViewpager.setAdapter(mAdapter);
                                        idStickynavlayoutIndicator.setUpWithViewPager(idStickynavlayoutViewpager);
                                        idStickynavlayoutViewpager.setCurrentItem(0);
                                        // With two pages, a limit of 1 keeps the page that is not
                                        // on screen alive, so switching tabs does not rebuild
                                        // either fragment.
                                        idStickynavlayoutViewpager.setOffscreenPageLimit(1);
                                    } else {
                                        cookCommentFragment = CookCommentFragment.newInstance(ids);
                                        cookDetailsFragment = CookDetailsFragment.newInstance(ids);
                                        cookShopFragment = CookShopFragment.newInstance(ids);
                                        // Three pages in title order: related products at 0,
                                        // details at 1, comments at 2.
                                        mFragments.add(cookShopFragment);
                                        mFragments.add(cookDetailsFragment);
                                        mFragments.add(cookCommentFragment);
                                        mAdapter = new CookDetailAdapter(getSupportFragmentManager());
                                        idStickynavlayoutViewpager.setAdapter(mAdapter);
                                        idStickynavlayoutIndicator.setUpWithViewPager(idStickynavlayoutViewpager);
                                        idStickynavlayoutViewpager.setCurrentItem(0);
                                        // From page 0 a limit of 2 reaches page 2, so all three
                                        // fragments stay alive.
                                        idStickynavlayoutViewpager.setOffscreenPageLimit(2);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        }
                );
        addCompositeSubscription(subscribe);
    }

    @OnClick({R.id.cook_details_back, R.id.cook_details_top_cart, R.id.cook_details_zan_img, R.id.cook_details_me_talk_layout, R.id.cook_details_me_collection_layout, R.id.cook_details_me_share_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cook_details_back:
                finishActivity();
                break;
            case R.id.cook_details_top_cart:
                // Opens CartActivity through its willGo helper, with no extras.
                CartActivity.willGo(mContext, CartActivity.class);
                break;
            case R.id.cook_details_zan_img:
                // Sends a like for this recipe with a literal first argument and the type "food",
                // without checking for a stored user name. On success only the server's message is
                // toasted, and cookDetailsZanTv keeps the count loaded at start.
                Subscription subscribe = Api
                        .getInstance()
                        .getApiService()
                        .like("CLIENT_ID_PLACEHOLDER", "food", ids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<BaseBean>() {
                                    @Override
                                    public void call(BaseBean bean) {
                                        if (!ApiUtils.isFlag(bean.getFlag())) {
                                            ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                                        } else {
                                            showShortToast(bean.getMessage());
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        showShortToast(R.string.netError);
                                        KLog.e(throwable.getMessage());
                                    }
                                }
                        );
                addCompositeSubscription(subscribe);
                break;
            case R.id.cook_details_me_talk_layout:
                // The talk screen receives the recipe id under "id" and the type "menu_food" in a
                // Bundle.
                Bundle bundle = new Bundle();
                bundle.putString("id", ids);
                bundle.putString("type", "menu_food");
                TalkActivity.willGo(mContext, TalkActivity.class, bundle);
                break;
            case R.id.cook_details_me_collection_layout:
                // Needs both a stored user name and a non-empty recipe id. Otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(Api.getUserName(mContext)) && !TextUtils.isEmpty(ids)) {
                    Api
                            .getInstance()
                            .getApiService()
                            .favorite(Api.getSign(mContext), "food", Api.getUserName(mContext), ids, isFavoriteFood
                                    ? "delete" : "add")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Action1<BaseBean>() {
                                        @Override
                                        public void call(BaseBean bean) {
                                            // isFavoriteFood flips only on a success flag. A
                                            // failed request leaves the flag and the label
                                            // matching the last known server state.
                                            if (!ApiUtils.isFlag(bean.getFlag())) {
                                                ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                                            } else if (isFavoriteFood) {
                                                isFavoriteFood = !isFavoriteFood;
                                                cookDetailsMeCollectionTv.setText("收藏");
                                                cookDetailsMeCollectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.androidgray));
                                                showShortToast(bean.getMessage());
                                            } else {
                                                isFavoriteFood = !isFavoriteFood;
                                                cookDetailsMeCollectionTv.setText("已收藏");
                                                cookDetailsMeCollectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
                                                showShortToast(bean.getMessage());
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            showShortToast(R.string.netError);
                                            KLog.e(throwable.getMessage());
                                        }
                                    }
                            );
                }
                break;
            case R.id.cook_details_me_share_layout:
                // The share request takes one of two forms. With no stored user name it sends a
                // literal first argument, the type and the id. With a user name it sends the sign
                // and the user name instead. Both forms open the same share popup built from the
                // response's url, title, desc and image.
                if (TextUtils.isEmpty(Api.getUserName(mContext))) {
                    Subscription share = Api
                            .getInstance()
                            .getApiService()
                            .share("CLIENT_ID_PLACEHOLDER", "food", ids)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Action1<ShareBean>() {
                                        @Override
                                        public void call(ShareBean shareBean) {
                                            if (!ApiUtils.isFlag(shareBean.getFlag())) {
                                                ApiUtils.initErrorFlag(mContext, shareBean.getFlag(), shareBean.getMessage());
                                            } else {
                                                String url = shareBean.getUrl();
                                                String desc = shareBean.getDesc();
                                                String image = shareBean.getImage();
                                                String title = shareBean.getTitle();
                                                WxUtils.showSharePop(mContext, url, title, desc, image, cookDetailsTitle);
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            KLog.e(throwable.getMessage());
                                            showShortToast(R.string.netError);
                                        }
                                    }
                            );
                    addCompositeSubscription(share);
                } else {
                    // Logged-in form of the share request. Its arguments are sign, user name, type
                    // and id, in that order.
                    Subscription share = Api
                            .getInstance()
                            .getApiService()
                            .share(Api.getSign(mContext), Api.getUserName(mContext), "food", ids)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Action1<ShareBean>() {
                                        @Override
                                        public void call(ShareBean shareBean) {
                                            if (!ApiUtils.isFlag(shareBean.getFlag())) {
                                                ApiUtils.initErrorFlag(mContext, shareBean.getFlag(), shareBean.getMessage());
                                            } else {
                                                String url = shareBean.getUrl();
                                                String desc = shareBean.getDesc();
                                                String image = shareBean.getImage();
                                                String title = shareBean.getTitle();
                                                WxUtils.showSharePop(mContext, url, title, desc, image, cookDetailsTitle);
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            KLog.e(throwable.getMessage());
                                            showShortToast(R.string.netError);
                                        }
                                    }
                            );
                    addCompositeSubscription(share);
                }
                break;
        }
    }


    /**
     * Serves pages straight from the activity's mFragments and titles from mTitles, so it is
     * created only after both are filled. As an inner class it reads their current values on every
     * call.
     */
    public class CookDetailAdapter extends FragmentPagerAdapter {

        public CookDetailAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position indexes mFragments directly. Position 0 is the related-products page
            // when there are three tabs and the details page when there are two.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from mTitles, not mFragments. initViewpager keeps the two lengths
            // equal: 2 and 2, or 3 and 3.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same position as getItem, so title i labels fragment i.
            return mTitles[position];
        }
    }
}
