/*
 * Shows one recipe chosen by the "ids" intent extra. initView binds the views and starts the
 * related-products request in initViewpager, then the detail request; for a logged-in user it also
 * asks whether the recipe is a favorite. All of these answer on the main thread in whatever order
 * the server replies. The detail response fills the header views and stores list and videos, and
 * the favorite response sets isFavoriteFood; onClick later reads those fields when the user taps
 * video, favorite and the other actions. The pager gets two or three tabs depending on whether
 * related products exist, and onPause releases any playing video.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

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
import zalrario.com.zalrario.view.PLVideoTextureActivity;
import zalrario.com.zalrario.view.SimpleViewPagerIndicator;
import zalrario.com.zalrario.wxapi.WxUtils;

public class CookDetailActivity extends BaseActivity {


    @Bind(R.id.cook_details_back)
    ImageView cookDetailsBack;
    @Bind(R.id.cook_details_top_cart)
    ImageView cookDetailsTopCart;
    @Bind(R.id.cook_details_img)
    ImageView cookDetailsImg;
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
    @Bind(R.id.cook_details_video_img)
    JCVideoPlayerStandard cookDetailsVideoImg;
    @Bind(R.id.cook_details_video_layout)
    RelativeLayout cookDetailsVideoLayout;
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
    @Bind(R.id.cook_details_header)
    CircularImageView cookDetailsHeader;
    @Bind(R.id.cook_details_header_tv)
    TextView cookDetailsHeaderTv;
    @Bind(R.id.cook_details_header_layout)
    LinearLayout cookDetailsHeaderLayout;
    @Bind(R.id.cook_details_cart)
    TextView cookDetailsCart;
    @Bind(R.id.cook_details_buy)
    TextView cookDetailsBuy;


    /**
     * Tab titles for the pager. CookDetailAdapter.getCount returns this array's length, so it must
     * hold as many entries as mFragments, in the same order; initViewpager swaps in a two-title
     * array when the recipe has no related products.
     */
    private String mTitles[] = new String[]{"相关商品", "菜谱详情", "评价"};


    /**
     * Recipe id read once from the intent; every request on this screen and every page fragment is
     * created with it.
     */
    private String ids;
    /**
     * Pages for the pager, appended once in the related-products callback and read by position in
     * getItem.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private CookDetailsFragment cookDetailsFragment;
    private FragmentPagerAdapter mAdapter;
    private CookCommentFragment cookCommentFragment;
    /**
     * Video URL from the detail response; it stays null until that response arrives, and onClick
     * passes it on as it is.
     */
    private String videos;
    /**
     * False until hasFavorited answers, and flipped only after a successful favorite call, so it
     * picks "add" or "delete" for the next tap.
     */
    private boolean isFavoriteFood;
    /**
     * Detail payload kept after a successful detail response; null before then or when the flag
     * check fails.
     */
    private MenuCookDetailsFormat.ListBean list;
    private CookShopFragment cookShopFragment;
    private String cookStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cook_details;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must happen before either request starts, because their callbacks write into the
        // bound views.
        ButterKnife.bind(this);
        // A missing or empty "ids" extra closes the screen at once and no request is sent.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("ids"))) {
            finishActivity();
        } else {
            ids = getIntent().getExtras().getString("ids");
            // initViewpager only starts its request, so the pager is still empty when the detail
            // request below goes out; whichever reply comes first is applied first.
            initViewpager();
            Api.getInstance().getApiService().getMenuFoodItem("YOUR_API_SIGN", ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MenuCookDetailsFormat>() {
                        @Override
                        public void call(MenuCookDetailsFormat format) {
                            // A failed server flag goes to ApiUtils.initErrorFlag with the server
                            // message, and none of the views below change, so they keep their
                            // layout defaults.
                            if (!ApiUtils.isFlag(format.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, format.getFlag(), format.getMessage());
                            } else {
                                list = format.getList();
                                videos = list.getVideo();
                                // The player gets the video URL with the menu name as its title;
                                // an empty URL is passed as well, and the check below decides
                                // whether the layout shows.
                                cookDetailsVideoImg.setUp(videos, JCVideoPlayer.SCREEN_LAYOUT_NORMAL,
                                        list.getMenuName());
                                //用户头像
                                Glide.with(mContext).load(list.getMemberHeadImg()).asBitmap().into(cookDetailsHeader);
                                //用户名字
                                cookDetailsHeaderTv.setText(list.getMemberName());
                                //菜谱图片
                                Glide.with(mContext).load(list.getImg()).asBitmap().into(cookDetailsImg);
                                //菜谱标题
                                cookDetailsTitle.setText(list.getMenuName());
                                //评分
                                cookDetailsRating.setRating(Float.valueOf(list.getRankId()));
                                cookDetailsRatingName.setText(list.getRankName());

                                //收藏个数
                                cookDetailsCollectionTv.setText(String.valueOf(list.getFavoriteCount()));
                                //赞个数
                                cookDetailsZanTv.setText(String.valueOf(list.getGoodCount()));
                                //分享个数
                                cookDetailsShareTv.setText(String.valueOf(list.getShareCount()));
                                //菜谱详情
                                cookDetailsContent.setText(list.getDescription());
                                // A null or empty video hides the layout with INVISIBLE rather
                                // than GONE, so it still takes its space in the screen.
                                if (TextUtils.isEmpty(list.getVideo())) {
                                    cookDetailsVideoLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    cookDetailsVideoLayout.setVisibility(View.VISIBLE);
                                }

                                // Final so the anonymous adapter can read it; CustomLinearLayout
                                // asks getView for one inflated item_tag view per position.
                                final List<String> tags = list.getTags();
                                cookDetailsTag.setAdapter(new CustomAdapter(tags) {
                                    @Override
                                    public View getView(CustomLinearLayout parent, int position) {
                                        // Inflating with a null parent means the root layout
                                        // params in item_tag are dropped.
                                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, null);
                                        TextView item_tag = (TextView) view.findViewById(R.id.item_tag);
                                        // With an empty list, the inflated view is returned with
                                        // its default text and index position is never read.
                                        if (tags.size() != 0) {
                                            item_tag.setText(tags.get(position));
                                        }
                                        return view;
                                    }
                                });

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A network failure only shows a toast and logs the message; the views
                            // keep their defaults, and list and videos stay null.
                            showShortToast(R.string.netError);
                            KLog.e(throwable.getMessage());
                        }
                    });

            // The favorite state is only requested for a logged-in user. Otherwise the label keeps
            // its layout default and isFavoriteFood stays false.
            if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
                // Sends the stored sign and user name and asks only about this recipe, with type
                // "food".
                Api.getInstance().getApiService().hasFavorited(Api.getSign(mContext), "food",
                        Api.getUserName(mContext), ids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<CheckInGsonFormat>() {
                            @Override
                            public void call(CheckInGsonFormat bean) {
                                // Stored first so the collection tap sends the matching action.
                                // The label shows gray "收藏" when not favorited and "已收藏" in the
                                // title color when it is.
                                isFavoriteFood = bean.isHasFavorited();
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
                        });
            }
        }
    }

    /**
     * Fetches related products and builds the pager only afterwards, choosing the tab set from the
     * reply; until that succeeds the ViewPager has no adapter and the indicator is not attached.
     */
    private void initViewpager() {
        Subscription subscribe = Api.getInstance().getApiService().menuProducts("YOUR_API_SIGN", ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RelatedShopGsonFormat>() {
                    @Override
                    public void call(RelatedShopGsonFormat relatedShopGsonFormat) {
                        if (!ApiUtils.isFlag(relatedShopGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, relatedShopGsonFormat.getFlag(), relatedShopGsonFormat.getMessage());
                        } else {
                            // Example: an empty related list gives two titles and mFragments
                            // [details, comments], so getCount is 2 and page 0 is the recipe
                            // details; cookShopFragment is still created but never added.
                            if (relatedShopGsonFormat.getList().size() == 0) {
                                // The titles are replaced before the adapter is built, so getCount
                                // already returns 2 when setAdapter first asks.
                                mTitles = new String[]{"菜谱详情", "评价"};
                                cookDetailsFragment = CookDetailsFragment.newInstance(ids);
                                cookShopFragment = CookShopFragment.newInstance(ids);
                                cookCommentFragment = CookCommentFragment.newInstance(ids);
                                mFragments.add(cookDetailsFragment);
                                mFragments.add(cookCommentFragment);
                                // The adapter reads mFragments and mTitles live through the outer
                                // instance, so neither may change from here on.
                                mAdapter = new CookDetailAdapter(getSupportFragmentManager());
                                idStickynavlayoutViewpager.setAdapter(mAdapter);
                                idStickynavlayoutIndicator.setUpWithViewPager(idStickynavlayoutViewpager);
                                idStickynavlayoutViewpager.setCurrentItem(0);
                                // With two pages, a limit of 1 keeps the other page alive
                                // whichever one is shown.
                                idStickynavlayoutViewpager.setOffscreenPageLimit(1);
                            } else {
                                // With related products the order is shop, details, comments,
                                // matching the three default titles, so the products tab opens
                                // first.
                                cookCommentFragment = CookCommentFragment.newInstance(ids);
                                cookDetailsFragment = CookDetailsFragment.newInstance(ids);
                                cookShopFragment = CookShopFragment.newInstance(ids);
                                mFragments.add(cookShopFragment);
                                mFragments.add(cookDetailsFragment);
                                mFragments.add(cookCommentFragment);
                                mAdapter = new CookDetailAdapter(getSupportFragmentManager());
                                idStickynavlayoutViewpager.setAdapter(mAdapter);
                                idStickynavlayoutIndicator.setUpWithViewPager(idStickynavlayoutViewpager);
                                idStickynavlayoutViewpager.setCurrentItem(0);
                                // A limit of 2 with three pages keeps all three alive: from page
                                // 0, pages 1 and 2 are both within two of it.
                                idStickynavlayoutViewpager.setOffscreenPageLimit(2);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the pager is left without an adapter, so no tab appears.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
        addCompositeSubscription(subscribe);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any JCVideoPlayer playback whenever the activity leaves the foreground, after the
        // base onPause has run.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 详情视图
     */
    public class CookDetailAdapter extends FragmentPagerAdapter {

        public CookDetailAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt fragment at that position; FragmentPagerAdapter calls this only
         * when the fragment manager does not already hold a fragment for that position.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from mTitles, not mFragments; if mTitles held more entries, getItem
            // would index past the end of mFragments.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * The same seven ids are also wired by CookDetailActivity$$ViewBinder, which forwards each
     * click here through a debouncing listener; the switch tells them apart by view id.
     */
    @OnClick({R.id.cook_details_back, R.id.cook_details_top_cart, R.id.cook_details_zan_img, R.id.cook_details_video_layout, R.id.cook_details_me_talk_layout, R.id.cook_details_me_collection_layout, R.id.cook_details_me_share_layout})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.cook_details_back:
                finishActivity();
                break;

            case R.id.cook_details_top_cart:
                CartActivity.willGo(mContext, CartActivity.class);
                break;
            case R.id.cook_details_zan_img:
                // Sends a like for this recipe with type "food" and no user name. Each tap sends a
                // new request, and a success only shows the server's message, leaving
                // cookDetailsZanTv unchanged.
                Subscription subscribe2 = Api.getInstance().getApiService().like("YOUR_API_SIGN", "food", ids)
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
                addCompositeSubscription(subscribe2);
                break;
            case R.id.cook_details_video_layout:
                // The URL goes under "videoPath"; before the detail response arrives it is null.
                intent = new Intent(mContext, PLVideoTextureActivity.class);
                intent.putExtra("videoPath", videos);
                startActivity(intent);
                break;
            case R.id.cook_details_me_talk_layout:
                // The talk screen receives the recipe id under "id" and the type "menu_food".
                Bundle bundle = new Bundle();
                bundle.putString("id", ids);
                bundle.putString("type", "menu_food");
                TalkActivity.willGo(mContext, TalkActivity.class, bundle);
                break;

            case R.id.cook_details_me_collection_layout:
                // With no stored user name or an empty ids, the tap falls through to break and
                // sends nothing.
                if (!TextUtils.isEmpty(Api.getUserName(mContext)) && !TextUtils.isEmpty(ids)) {
                    // isFavoriteFood picks the action, so each tap toggles the server state.
                    Api.getInstance().getApiService().favorite(Api.getSign(mContext), "food",
                            Api.getUserName(mContext), ids, isFavoriteFood ? "delete" : "add")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                        ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                    } else {
                                        // The flag and label change only after a success flag.
                                        // Example: with isFavoriteFood true the tap sends
                                        // "delete", and on success the flag becomes false and the
                                        // label reads gray "收藏". A failed flag or a network error
                                        // leaves both as they were, so the next tap repeats the
                                        // same action.
                                        if (isFavoriteFood) {
                                            isFavoriteFood = !isFavoriteFood;
                                            cookDetailsMeCollectionTv.setText("收藏");
                                            cookDetailsMeCollectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.androidgray));
                                            showShortToast(baseBean.getMessage());
                                        } else {
                                            isFavoriteFood = !isFavoriteFood;
                                            cookDetailsMeCollectionTv.setText("已收藏");
                                            cookDetailsMeCollectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
                                            showShortToast(baseBean.getMessage());
                                        }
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
                break;
            case R.id.cook_details_me_share_layout:
                // A user with no stored name gets a share request without the stored sign or user
                // name. The break inside this branch keeps the logged-in request below from also
                // running.
                if (TextUtils.isEmpty(Api.getUserName(mContext))) {
                    Subscription subscribe1 = Api.getInstance().getApiService().share("YOUR_API_SIGN", "food", ids)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ShareBean>() {
                                @Override
                                public void call(ShareBean shareBean) {
                                    if (!ApiUtils.isFlag(shareBean.getFlag())) {
                                        ApiUtils.initErrorFlag(mContext, shareBean.getFlag(), shareBean.getMessage());
                                    } else {

                                        // The server supplies link, description, image and title,
                                        // and all four go to WxUtils.showSharePop together with
                                        // the context and the title view.
                                        String url = shareBean.getUrl();
                                        String desc = shareBean.getDesc();
                                        String image = shareBean.getImage();
                                        String title = shareBean.getTitle();

                                        WxUtils.showSharePop(mContext, url, title, desc, image,cookDetailsTitle);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    KLog.e(throwable.getMessage());
                                    showShortToast(R.string.netError);
                                }
                            });
                    addCompositeSubscription(subscribe1);
                    break;
                }
                // A logged-in share request carries the stored sign and user name ahead of the
                // type and id; the reply is handled the same way as in the branch above.
                Subscription subscribe1 = Api.getInstance().getApiService().share(Api.getSign(mContext), Api.getUserName(mContext),
                        "food", ids)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ShareBean>() {
                            @Override
                            public void call(ShareBean shareBean) {
                                if (!ApiUtils.isFlag(shareBean.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, shareBean.getFlag(), shareBean.getMessage());
                                } else {

                                    String url = shareBean.getUrl();
                                    String desc = shareBean.getDesc();
                                    String image = shareBean.getImage();
                                    String title = shareBean.getTitle();

                                    WxUtils.showSharePop(mContext, url, title, desc, image,cookDetailsTitle);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        });
                addCompositeSubscription(subscribe1);
                break;
        }
    }
}
