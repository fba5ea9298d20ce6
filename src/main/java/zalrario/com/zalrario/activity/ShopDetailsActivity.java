/*
 * Shows one product's detail page. initView reads the product id from the launch extras and builds
 * a specification-picker popup. initNetWork then fetches the product and fills the banner, title,
 * prices, freight, store, reviews, introduction and favorite states. Responses arrive on the main
 * thread through RxJava subscriptions and write shared fields (specifications, storeId, map and
 * the two favorite flags). Click handlers read those fields later, so a click that comes before a
 * response sees empty or false values. A province spinner re-requests freight, and onClick
 * dispatches every bound button by view id to cart, favorite, share, navigation or tab-switch
 * actions.
 */
package zalrario.com.zalrario.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.bean.ShareBean;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.gsonFormat.CityGsonFormat;
import zalrario.com.zalrario.gsonFormat.ShopDetailsGsonFormat;
import zalrario.com.zalrario.utils.BasePop;
import zalrario.com.zalrario.utils.CartUtils;
import zalrario.com.zalrario.utils.Utils;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.FlowLayout;
import zalrario.com.zalrario.view.MySettingViews;
import zalrario.com.zalrario.view.ShopNumberView;
import zalrario.com.zalrario.view.TagAdapter;
import zalrario.com.zalrario.view.TagFlowLayout;
import zalrario.com.zalrario.wxapi.WxUtils;

public class ShopDetailsActivity extends BaseActivity {
    @Bind(R.id.shop_back)
    ImageView shopBack;
    @Bind(R.id.shop_cart)
    ImageView shopCart;
    /**
     * These popup views are looked up by hand from v1 in initView rather than bound. They stay
     * null if the page closes because the id extra is empty.
     */
    private ImageView checkImg,checkCancel;
    private TextView checkChoose;
    /**
     * Built in the product callback as the default selection text. It is only ever appended to, so
     * a second product load would extend the earlier text instead of replacing it.
     */
    private String choose = "";
    /**
     * Holds "name:value" for the last tag tapped in the popup.
     */
    private String newChoose = "";
    private TextView popCart, popBuy;
    @Bind(R.id.shop_store_name)
    TextView shopStoreName;
    @Bind(R.id.shop_store_img)
    ImageView shopStoreImg;
    @Bind(R.id.shop_store_focus)
    TextView shopStoreFocus;
    @Bind(R.id.shop_wv)
    WebView shopWv;
    @Bind(R.id.shop_details)
    TextView shopDetails;
    @Bind(R.id.shop_talk)
    TextView shopTalk;
    @Bind(R.id.shop_number_view)
    ShopNumberView shopNumberView;
    @Bind(R.id.shop_choose)
    MySettingViews shopChoose;
    @Bind(R.id.shop_lv)
    CustomLinearLayout shopLv;
    @Bind(R.id.shop_img_banner)
    SliderLayout shopImgBanner;
    /**
     * v1 is the inflated popup content, and pop is the window that shows it. Both are created once
     * in initView and reused on every shop_choose click.
     */
    private View v1;
    private BasePop pop;
    @Bind(R.id.shop_spinner)
    Spinner shopSpinner;
    @Bind(R.id.shop_title)
    TextView shopTitle;
    @Bind(R.id.shop_price)
    TextView shopPrice;
    @Bind(R.id.shop_old_price)
    TextView shopOldPrice;
    @Bind(R.id.shop_translate)
    TextView shopTranslate;
    @Bind(R.id.shop_freight)
    TextView shopFreight;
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
    /**
     * Starts as an empty list so the shop_choose click can test its size before the product
     * arrives. The product callback replaces it with the server list.
     */
    private List<ShopDetailsGsonFormat.ProductBean.SpecificationsBean> specifications=new ArrayList<>();
    @Bind(R.id.shop_talk_layout)
    LinearLayout shopTalkLayout;
    @Bind(R.id.cook_details_cart)
    TextView cookDetailsCart;
    @Bind(R.id.cook_details_buy)
    TextView cookDetailsBuy;
    @Bind(R.id.shop_tag)
    TextView shopTag;
    private String storeId;
    private String productId;
    @Bind(R.id.shop_talk_to)
    TextView shopTalkTo;
    private SparseArray<Integer> array=new SparseArray<>();
    /**
     * Maps a specification id to the id of the value the user tapped, one entry per specification.
     * A second tap in the same group overwrites that group's entry. The map is handed unchanged to
     * CartUtils.getKey when adding to the cart.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();
    @Bind(R.id.shop_collection)
    TextView shopCollection;
    @Bind(R.id.shop_go_in)
    TextView shopGoIn;
    /**
     * Favorite states reported by hasFavorited, false until those replies arrive. Each one decides
     * whether its favorite request sends "add" or "delete", and it flips only after a successful
     * response.
     */
    private boolean isFavoriteShop,isFavoriteStore;
    private CustomLinearLayout checkLv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_details;
    }


    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come first, because every field annotated with Bind is null until this call.
        ButterKnife.bind(this);
        // The launch intent must carry extras. A missing or empty ids value closes the page
        // without building the popup or loading anything.
        if (!TextUtils.isEmpty(getIntent().getExtras().getString("ids"))) {
            productId = getIntent().getExtras().getString("ids");
            KLog.e("productId:::"+productId);
            // The popup layout is inflated once with no parent, and its children are looked up
            // before initNetWork starts, so its callbacks can write into them.
            v1 = LayoutInflater.from(mContext).inflate(R.layout.pop_check, null);
            pop = new BasePop(mContext);
            checkCancel = (ImageView) v1.findViewById(R.id.check_cancel);
            checkLv = (CustomLinearLayout) v1.findViewById(R.id.check_lv);
            checkImg = (ImageView) v1.findViewById(R.id.check_img);
            checkChoose = (TextView) v1.findViewById(R.id.check_choose);
            popCart = (TextView) v1.findViewById(R.id.pop_cart);
            popBuy = (TextView) v1.findViewById(R.id.pop_buy);
            // Full width because the popup is later shown docked at the bottom of the screen.
            pop.setContentView(v1);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            checkCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            // Runs after the popup views are found, because the product callback loads into
            // checkImg and fills checkChoose and checkLv.
            initNetWork();
            // Adds to the cart using the value ids chosen in map and the quantity from
            // shopNumberView. This is the same call as the cook_details_cart button.
            popCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartUtils cartUtils=new CartUtils();
                    cartUtils.getKey(mContext,map,productId,shopNumberView.getNumber());
                }
            });
            // Buying passes only the product id and quantity, not the map of chosen specification
            // values.
            popBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartUtils cartUtils=new CartUtils();
                    cartUtils.GotoCart(mContext,productId,shopNumberView.getNumber());
                }
            });
        } else {
            finishActivity();
        }


    }

    /**
     * Subscribes to the product request on the io scheduler with delivery on the main thread. It
     * then synchronously reads the city list and wires the spinner. The spinner setup therefore
     * completes before the product response arrives.
     */
    private void initNetWork() {
        Api.getInstance().getApiService().shopToProductItem("YOUR_API_SIGN", productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopDetailsGsonFormat>() {
                    @Override
                    public void call(ShopDetailsGsonFormat shopDetailsGsonFormat) {
                        // When ApiUtils rejects the flag, the server message is reported through
                        // initErrorFlag and no view or field is filled.
                        if (!ApiUtils.isFlag(shopDetailsGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, shopDetailsGsonFormat.getFlag(), shopDetailsGsonFormat.getMessage());
                        } else {
                            // Declared final so the specification adapters created below can read
                            // it after this callback returns.
                            final ShopDetailsGsonFormat.ProductBean product = shopDetailsGsonFormat.getProduct();
                            specifications = product.getSpecifications();
                            storeId = product.getStoreid();
                            // Without a store id, the favorite-store and enter-store buttons are
                            // hidden and cannot be tapped. The shop_collection case also checks
                            // storeId on its own.
                            if (TextUtils.isEmpty(storeId)) {
                                shopCollection.setVisibility(View.GONE);
                                shopGoIn.setVisibility(View.GONE);
                            } else {
                                shopCollection.setVisibility(View.VISIBLE);
                                shopGoIn.setVisibility(View.VISIBLE);
                            }
                            // Hands the product's stock to the quantity picker; its getNumber
                            // value is what the cart, buy and freight calls send.
                            shopNumberView.init(mContext, product.getStock());
                            banner(shopDetailsGsonFormat);
                            //判断商品是否能用金币
                            if (product.isNoPoint()&&!product.isNoAnhao())
                            shopTitle.setText(product.getName()+"(不可用金币)");
                            else if (!product.isNoPoint()&&product.isNoAnhao())
                            shopTitle.setText(product.getName()+"(不可用券)");
                            else if (product.isNoPoint()&&product.isNoAnhao())
                            shopTitle.setText(product.getName()+"(不可用券和金币)");
                            else shopTitle.setText(product.getName());
                            shopPrice.setText("￥" + product.getPrice());
                            shopOldPrice.setText("￥" + product.getMarketprice());
                            // setFlags replaces any existing paint flags with strike-through plus
                            // anti-aliasing, so the market price is drawn crossed out.
                            shopOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            // The warehouse name fills the placeholder of the translate string
                            // resource.
                            String format = String.format(getString(R.string.translate), product.getWarehousename());
                            shopTranslate.setText(format);
                            shopFreight.setText(product.getFreight() + "元");
                            // Only the first promotion's name is shown. With no promotions, the
                            // tag keeps whatever text the layout gave it.
                            if (product.getPromotions().size() > 0)
                                shopTag.setText(product.getPromotions().get(0).getPromotionName());
                            // The store image skips Glide's disk cache, so it is never read from
                            // or written to disk between loads.
                            Glide.with(mContext).load(product.getShowImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(shopStoreImg);
                            shopStoreName.setText(product.getStorename());
                            // talk, webLoading and collection fill the reviews, the introduction
                            // and the favorite labels. collection starts its own requests, whose
                            // results land later.
                            talk(product);
                            webLoading(product);
                            collection(product);
                            // The popup image starts as the product's main image and is replaced
                            // whenever a specification tag is tapped.
                            Glide.with(mContext).load(product.getImage()).asBitmap().into(checkImg);
                            if (specifications.size() > 0) {
                                List<ShopDetailsGsonFormat.ProductBean.SpecificationsBean> specifications = product.getSpecifications();
                                // For each specification, its name and a colon are appended, then
                                // the name of every value flagged as current. With Color{Red
                                // current, Blue} and Size{M current}, choose becomes
                                // "Color:RedSize:M".
                                for (int i=0;i<product.getSpecifications().size();i++){
                                    ShopDetailsGsonFormat.ProductBean.SpecificationsBean specificationsBean = product.getSpecifications().get(i);
                                    String name= specificationsBean.getName();
                                    choose=choose+name+":";
                                    for (int j=0;j<specificationsBean.getSpecificationValues().size();j++){
                                        ShopDetailsGsonFormat.ProductBean.SpecificationsBean.SpecificationValuesBean specificationValuesBean= specificationsBean.getSpecificationValues().get(j);
                                        if (specificationValuesBean.isCurrentSpecVal())
                                        choose=choose+specificationValuesBean.getName();
                                    }
                                }
                                // The same default text is shown in the popup and on the choose
                                // row of the page.
                                checkChoose.setText("默认:" + choose);
                                shopChoose.setSettingContentTv("默认:" + choose);
                                // One row per specification. Each row holds a tag flow of that
                                // specification's values, built from a freshly inflated view.
                                checkLv.setAdapter(new CustomAdapter<ShopDetailsGsonFormat.ProductBean.SpecificationsBean>(specifications) {
                                    @Override
                                    public View getView(CustomLinearLayout parent, int position) {
                                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_check, null);
                                        TextView itemCheckName = (TextView) view.findViewById(R.id.item_check_name);
                                        TagFlowLayout itemCheckLayout = (TagFlowLayout) view.findViewById(R.id.item_check_flex);
                                        List<ShopDetailsGsonFormat.ProductBean.SpecificationsBean> beanList = product.getSpecifications();
                                        itemCheckName.setText(beanList.get(position).getName() + ":");
                                        // The specification's name and id are captured as finals
                                        // so the tag listener below can use them for its row.
                                        final String names=beanList.get(position).getName();
                                        final int id=beanList.get(position).getId();
                                        final List<ShopDetailsGsonFormat.ProductBean.SpecificationsBean.SpecificationValuesBean> specificationValues = beanList.get(position).getSpecificationValues();
                                        itemCheckLayout.setAdapter(new TagAdapter(specificationValues) {
                                            @Override
                                            public View getView(FlowLayout parent, int position, Object o) {
                                                TextView itemTag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_3, null);
                                                itemTag.setText(specificationValues.get(position).getName());
                                                return itemTag;
                                            }
                                        });
                                        // Records a tap: map gets specification id to value id,
                                        // newChoose gets "name:value", and the popup image
                                        // switches to that value's image. For example, tapping
                                        // value 12 in specification 3 leaves map holding 3=12.
                                        // Returning true marks the tap as handled.
                                        itemCheckLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                            @Override
                                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                                newChoose=names+":"+specificationValues.get(position).getName();
                                                map.put(id, specificationValues.get(position).getId());
                                                Glide.with(mContext).load(specificationValues.get(position).getImage()).asBitmap().into(checkImg);
                                                return true;
                                            }
                                        });
                                        return view;
                                    }
                                });
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed product request, the error is logged and a toast is shown.
                        // The page keeps its layout defaults, and specifications stays empty, so
                        // the choose popup never opens.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
        // city.json is read from the app assets and parsed by Gson into CityGsonFormat objects.
        // The anonymous TypeToken subclass keeps the List element type that erasure would
        // otherwise lose.
        String citys = Utils.getAsstsFile(mContext, "city.json");
        Gson cityGson=new Gson();
        Type type=new TypeToken<List<CityGsonFormat>>(){}.getType();
        final List<CityGsonFormat> listgson= cityGson.fromJson(citys,type);
        // Each row shows the city's Chinese name in grey on a white background in the platform's
        // dropdown item layout.
        shopSpinner.setAdapter(new CommonAdapter<CityGsonFormat>(mContext,android.R.layout.simple_spinner_dropdown_item,listgson) {
            @Override
            public void convert(ViewHolder holder, CityGsonFormat cityGsonFormat) {
                holder.setText(android.R.id.text1,cityGsonFormat.getNamecn())
                        .setTextColor(android.R.id.text1, Color.GRAY)
                        .setBackgroundColor(android.R.id.text1, Color.WHITE);
            }
        });
        shopSpinner.setSelection(8);
        shopSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                KLog.e("选择省市："+listgson.get(position).getNamecn());
                // Each selection requests freight for that entry's Chinese name with the current
                // quantity. Only the freight text is updated from the reply.
                Api.getInstance().getApiService().productItemFreight("YOUR_API_SIGN",productId,listgson.get(position).getNamecn(),"",shopNumberView.getNumber())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ShopDetailsGsonFormat>() {
                            @Override
                            public void call(ShopDetailsGsonFormat shopDetailsGsonFormat) {
                                shopFreight.setText(shopDetailsGsonFormat.getProduct().getFreight()+"元");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showShortToast(R.string.netError);
                                KLog.e(throwable.getMessage());
                            }
                        });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Runs two independent hasFavorited queries, one for the store id and one for the product id,
     * and only when a user name is stored. Without one, both flags stay false and the labels keep
     * their layout text.
     */
    private void collection(ShopDetailsGsonFormat.ProductBean product) {
        if(!TextUtils.isEmpty(Api.getUserName(mContext))){
            Api.getInstance().getApiService()
                    .hasFavorited(Api.getSign(mContext),"store",Api.getUserName(mContext),product.getStoreid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckInGsonFormat>() {
                        @Override
                        public void call(CheckInGsonFormat bean) {
                            // The flag is stored before the label changes, so the next favorite
                            // click sends the matching add or delete.
                            isFavoriteStore=bean.isHasFavorited();
                            if (!bean.isHasFavorited()){
                                shopCollection.setText("收藏本店");
                                shopCollection.setTextColor(ContextCompat.getColor(mContext,R.color.androidgray));
                            }else {
                                shopCollection.setText("已收藏");
                                shopCollection.setTextColor(ContextCompat.getColor(mContext,R.color.title_color));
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
        if(!TextUtils.isEmpty(Api.getUserName(mContext))){
            Api.getInstance().getApiService()
                    .hasFavorited(Api.getSign(mContext),"product",Api.getUserName(mContext),String.valueOf(product.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckInGsonFormat>() {
                        @Override
                        public void call(CheckInGsonFormat bean) {
                            isFavoriteShop=bean.isHasFavorited();
                            if (!bean.isHasFavorited()){
                                cookDetailsMeCollectionTv.setText("收藏");
                                cookDetailsMeCollectionTv.setTextColor(ContextCompat.getColor(mContext,R.color.androidgray));
                            }else {
                                cookDetailsMeCollectionTv.setText("已收藏");
                                cookDetailsMeCollectionTv.setTextColor(ContextCompat.getColor(mContext,R.color.title_color));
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

    /**
     * Wide viewport plus overview mode scale the HTML to fit the view's width. An introduction
     * equal to "1" is not loaded, which leaves the view blank. Any other value is loaded as HTML
     * with about:blank as its base.
     */
    private void webLoading(ShopDetailsGsonFormat.ProductBean product) {
        WebSettings awSettings = shopWv.getSettings();
        awSettings.setUseWideViewPort(true);
        awSettings.setLoadWithOverviewMode(true);
        if (!"1".equals(product.getIntroduction()))
        shopWv.loadDataWithBaseURL("about:blank",product.getIntroduction(), "text/html", "UTF-8", null);
    }

    /**
     * Builds one row per review through CustomAdapter, inflating a fresh item view for each
     * position. Each row loads the reviewer's head image and shows the time, name and content.
     */
    private void talk(ShopDetailsGsonFormat.ProductBean product) {
        final List<ShopDetailsGsonFormat.ProductBean.ReviewsBean> reviews = product.getReviews();
        KLog.e("reviews.size:"+reviews.size());
        shopLv.setAdapter(new CustomAdapter<ShopDetailsGsonFormat.ProductBean.ReviewsBean>(reviews) {

            @Override
            public View getView(CustomLinearLayout parent, int position) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_talk_2, null);
                CircularImageView talkImg = (CircularImageView) view.findViewById(R.id.item_talk_img);
                TextView talkTime = (TextView) view.findViewById(R.id.item_talk_time);
                TextView talkName = (TextView) view.findViewById(R.id.item_talk_name);
                TextView talkContent = (TextView) view.findViewById(R.id.item_talk_content);
                Glide.with(mContext).load(reviews.get(position).getHeadImg()).asBitmap().into(talkImg);
                talkTime.setText(reviews.get(position).getCreateDate());
                talkContent.setText(reviews.get(position).getContent());
                talkName.setText(reviews.get(position).getUsername());
                return view;
            }
        });

    }

    //轮播图
    private void banner(ShopDetailsGsonFormat shopDetailsGsonFormat) {
        // Adds one slider per product image, using its medium-size URL with center crop; the click
        // listener does nothing. Sliders are only appended, so calling this again would add
        // duplicates.
        final List<ShopDetailsGsonFormat.ProductBean.ProductImagesBean> images = shopDetailsGsonFormat.getProduct().getProductImages();
        for (int i = 0; i < images.size(); i++) {
            final TextSliderView textSliderView = new TextSliderView(mContext);
            textSliderView
                    .image(images.get(i).getMedium())
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop);
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                }
            });
            shopImgBanner.addSlider(textSliderView);
        }
    }

    /**
     * Auto-cycling runs only between onResume and onStop, so the banner stops advancing while the
     * page is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        shopImgBanner.stopAutoCycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        shopImgBanner.startAutoCycle();
    }
    /**
     * Reached through the binder's debounced listeners for every id listed here. The choose,
     * collection, go_in, share and talk_to cases depend on fields that the product callback fills,
     * or on the product id.
     */
    @OnClick({R.id.cook_details_me_collection_layout, R.id.cook_details_me_share_layout,
            R.id.cook_details_cart, R.id.cook_details_buy,R.id.shop_back, R.id.shop_cart, R.id.shop_choose,
            R.id.shop_store_focus, R.id.shop_collection,R.id.shop_go_in,
            R.id.shop_details, R.id.shop_talk,R.id.shop_talk_to
    })
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.shop_back:
                finishActivity();
                break;
            case R.id.shop_cart:
                CartActivity.willGo(mContext,CartActivity.class);
                break;
            case R.id.shop_choose:
                // The popup opens only once the product has specifications. shopBack serves only
                // as the anchor that supplies the window, and the popup is docked at the bottom.
                if (specifications.size()>0)
                pop.showAtLocation(shopBack, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.shop_collection:
                // Needs a stored user name and a store id. The request sends "delete" when the
                // store is currently a favorite and "add" otherwise. For example, with
                // isFavoriteStore true it sends delete, and on success the flag becomes false and
                // the label returns to its not-favorited text in grey.
                if(!TextUtils.isEmpty(Api.getUserName(mContext))&&!TextUtils.isEmpty(storeId)){
                Api.getInstance().getApiService()
                        .favorite(Api.getSign(mContext),"store",Api.getUserName(mContext),storeId, isFavoriteStore?"delete":"add")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                if(!ApiUtils.isFlag(baseBean.getFlag())){
                                    ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                }else {
                                    if (isFavoriteStore){
                                        isFavoriteStore=isFavoriteStore?false:true;
                                        shopCollection.setText("收藏本店");
                                        shopCollection.setTextColor(ContextCompat.getColor(mContext,R.color.androidgray));
                                        showShortToast(baseBean.getMessage());
                                    }else {
                                        isFavoriteStore=isFavoriteStore?false:true;
                                        shopCollection.setText("已收藏");
                                        shopCollection.setTextColor(ContextCompat.getColor(mContext,R.color.title_color));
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
            case R.id.shop_go_in:
                // Passes storeId to NearShopActivity under the key "ids".
                Bundle bundle=new Bundle();
                bundle.putString("ids",storeId);
                NearShopActivity.willGo(mContext,NearShopActivity.class,bundle);
                break;
            case R.id.shop_details:
                // Switches to the introduction and hides the reviews. Tapping it while the
                // introduction is already visible does nothing.
                if (shopWv.getVisibility() == View.GONE) {
                    shopTalkLayout.setVisibility(View.GONE);
                    shopWv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shop_talk:
                // Shows the reviews and hides the introduction, the mirror of shop_details.
                if (shopTalkLayout.getVisibility() == View.GONE) {
                    shopTalkLayout.setVisibility(View.VISIBLE);
                    shopWv.setVisibility(View.GONE);
                }
                break;
            case R.id.cook_details_me_collection_layout:
                // Same toggle as the store case but keyed by productId and the product flag. The
                // change only shows once the server flag is accepted.
                if(!TextUtils.isEmpty(Api.getUserName(mContext))&&!TextUtils.isEmpty(productId)){
                    Api.getInstance().getApiService()
                            .favorite(Api.getSign(mContext),"product",Api.getUserName(mContext),productId, isFavoriteShop?"delete":"add")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    if(!ApiUtils.isFlag(baseBean.getFlag())){
                                        ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                    }else {
                                        if (isFavoriteShop){
                                            isFavoriteShop=isFavoriteShop?false:true;
                                            cookDetailsMeCollectionTv.setText("收藏");
                                            cookDetailsMeCollectionTv.setTextColor(ContextCompat.getColor(mContext,R.color.androidgray));
                                            showShortToast(baseBean.getMessage());
                                        }else {
                                            isFavoriteShop=isFavoriteShop?false:true;
                                            cookDetailsMeCollectionTv.setText("已收藏");
                                            cookDetailsMeCollectionTv.setTextColor(ContextCompat.getColor(mContext,R.color.title_color));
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
                // Without a user name, the share request goes out without a user. Both branches
                // open the same share popup anchored on shopTitle and pass their subscription to
                // addCompositeSubscription.
                if (TextUtils.isEmpty(Api.getUserName(mContext))){
                    Subscription food=Api.getInstance().getApiService().share("YOUR_API_SIGN","product",productId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ShareBean>() {
                                @Override
                                public void call(ShareBean shareBean) {
                                    if(!ApiUtils.isFlag(shareBean.getFlag())){
                                        ApiUtils.initErrorFlag(mContext, shareBean.getFlag(), shareBean.getMessage());
                                    }else {
                                        String url=shareBean.getUrl();
                                        String desc=shareBean.getDesc();
                                        String image=shareBean.getImage();
                                        String title=shareBean.getTitle();
                                        WxUtils.showSharePop(mContext,url,title,desc,image,shopTitle);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    KLog.e(throwable.getMessage());
                                    showShortToast(R.string.netError);
                                }
                            });
                    addCompositeSubscription(food);
                }else {
                    Subscription food=Api.getInstance().getApiService().share(Api.getSign(mContext),Api.getUserName(mContext),"product",productId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ShareBean>() {
                                @Override
                                public void call(ShareBean shareBean) {
                                    if(!ApiUtils.isFlag(shareBean.getFlag())){
                                        ApiUtils.initErrorFlag(mContext, shareBean.getFlag(), shareBean.getMessage());
                                    }else {
                                        String url=shareBean.getUrl();
                                        String desc=shareBean.getDesc();
                                        String image=shareBean.getImage();
                                        String title=shareBean.getTitle();
                                        WxUtils.showSharePop(mContext,url,title,desc,image,shopTitle);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    KLog.e(throwable.getMessage());
                                    showShortToast(R.string.netError);
                                }
                            });
                    addCompositeSubscription(food);
                }
                break;
            // Uses whatever value ids are in map. If nothing was tapped in the popup, the map is
            // empty.
            case R.id.cook_details_cart:
                CartUtils cartUtils=new CartUtils();
                cartUtils.getKey(mContext,map,productId,shopNumberView.getNumber());
                break;
            case R.id.cook_details_buy:
                CartUtils cartUtil=new CartUtils();
                cartUtil.GotoCart(mContext,productId,shopNumberView.getNumber());
                break;
            // Opens the full review page with the product id and the type "menu_food".
            case R.id.shop_talk_to:
                Bundle state=new Bundle();
                state.putString("id",productId);
                state.putString("type","menu_food");
                TalkActivity.willGo(mContext,TalkActivity.class,state);
                break;
        }
    }
}
