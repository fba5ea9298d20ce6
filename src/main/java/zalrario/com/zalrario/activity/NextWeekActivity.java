/*
 * Shows the next week's menu: initView binds the views, makes the title bar's left button close
 * the screen, then requests the week food list on the io scheduler and receives it on the main
 * thread. When the response flag passes, the returned list drives a CustomAdapter that inflates
 * one item_home_new row per entry, and it also drives an item click listener; both read entries by
 * the same position, so a row and its tap refer to the same product. A failing flag goes to
 * ApiUtils.initErrorFlag and a thrown error to a toast. The request's Subscription is registered
 * with addCompositeSubscription.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.WeekCookGsonFormat;
import zalrario.com.zalrario.utils.CartUtils;
import zalrario.com.zalrario.utils.Utils;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * 下周的菜单
 */

public class NextWeekActivity extends BaseActivity {

    @Bind(R.id.next_week_lv)
    CustomLinearLayout nextWeekLv;
    @Bind(R.id.next_title)
    MyTitleBar nextTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_next_week;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before nextTitle and nextWeekLv are touched; without it both fields are still
        // null.
        ButterKnife.bind(this);
        nextTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            // The right title button has no action on this screen.
            @Override
            public void rightClick(View v) {

            }
        });

        // Work runs on the io scheduler and results are observed on the main thread, since the
        // callback sets adapters and view text.
        Subscription subscribe = Api.getInstance().getApiService().getWeekFoodList("YOUR_API_KEY", "", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WeekCookGsonFormat>() {
                    @Override
                    public void call(WeekCookGsonFormat weekCookGsonFormat) {
                        // On a failing flag the flag and server message are passed to
                        // ApiUtils.initErrorFlag, and no adapter or click listener is set.
                        if (!ApiUtils.isFlag(weekCookGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, weekCookGsonFormat.getFlag(), weekCookGsonFormat.getMessage());
                        } else {
                            // Held final so the adapter and the click listener can both index into
                            // it by position.
                            final List<WeekCookGsonFormat.ListBean> weekList2 = weekCookGsonFormat.getList();
                            KLog.e("list.size+" + weekList2.size());
                            nextWeekLv.setAdapter(new CustomAdapter<WeekCookGsonFormat.ListBean>(weekList2) {
                                @Override
                                public View getView(CustomLinearLayout parent, final int position) {

                                    // A new row is inflated on every call with no parent, so
                                    // nothing is reused between positions.
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_new, null);

                                    TextView itemNewTime;
                                    ImageView itemNewImg;
                                    ImageView itemNewVideoImg;
                                    ImageView itemNewCollect;
                                    ImageView itemNewLike;
                                    CustomLinearLayout itemNewTag;
                                    TextView itemNewTitle;
                                    TextView itemNewName;
                                    RatingBar itemNewRating;
                                    TextView itemNewCookTime;
                                    TextView itemNewMoney;
                                    RelativeLayout itemNewBuyLayout;
                                    ImageView itemNewCart;

                                    itemNewTime = (TextView) view.findViewById(R.id.item_new_time);
                                    itemNewImg = (ImageView) view.findViewById(R.id.item_new_img);
                                    itemNewVideoImg = (ImageView) view.findViewById(R.id.item_new_video_img);
                                    itemNewCollect = (ImageView) view.findViewById(R.id.item_new_collect);
                                    itemNewLike = (ImageView) view.findViewById(R.id.item_new_like);
                                    itemNewTag = (CustomLinearLayout) view.findViewById(R.id.item_new_tag);
                                    itemNewTitle = (TextView) view.findViewById(R.id.item_new_title);
                                    itemNewName = (TextView) view.findViewById(R.id.item_new_name);
                                    itemNewRating = (RatingBar) view.findViewById(R.id.item_new_rating);
                                    itemNewCookTime = (TextView) view.findViewById(R.id.item_new_cook_time);
                                    itemNewBuyLayout = (RelativeLayout) view.findViewById(R.id.item_new_buy_layout);
                                    itemNewMoney = (TextView) view.findViewById(R.id.item_new_money);
                                    itemNewCart = (ImageView) view.findViewById(R.id.item_new_cart);

                                    itemNewTitle.setText(weekList2.get(position).getProductName());
                                    // Glide loads the main picture as a bitmap into the image
                                    // view, and R.drawable.ic is shown if loading fails.
                                    Glide.with(mContext).load(weekList2.get(position).getMainPic()).asBitmap().error(R.drawable.ic).into(itemNewImg);

                                    // Price gets a yuan sign prefix, e.g. price 28 shows "￥28"; on
                                    // the next line attribute value 1 is read as minutes, e.g. 15
                                    // shows "<15分钟".
                                    itemNewMoney.setText("￥" + weekList2.get(position).getPrice());
                                    itemNewTime.setText("<" + weekList2.get(position).getAttributeValue1() + "分钟");
                                    // Attribute value 0 is the rating as text; an empty, missing
                                    // or non-numeric one shows no stars.
                                    itemNewRating.setRating(Utils.rating(weekList2.get(position).getAttributeValue0()));
                                    itemNewName.setText(weekList2.get(position).getLevelToString());
                                    // Tapping the cart icon adds one unit of this row's product,
                                    // passing the product id and the quantity as strings to
                                    // CartUtils.addCart.
                                    itemNewCart.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CartUtils cartUtils = new CartUtils();
                                            cartUtils.addCart(mContext, String.valueOf(weekList2.get(position).getProductId()), "1");

                                        }
                                    });
                                    return view;
                                }
                            });
                            nextWeekLv.setCustomOnItemClickLinstner(new CustomLinearLayout.CustomOnItemClickLinstner() {
                                @Override
                                public void click(View v, int position) {
                                    // Opens the product's detail screen, passing its id as a
                                    // string under the Bundle key "ids".
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ids", String.valueOf(weekList2.get(position).getProductId()));
                                    ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);

                                }
                            });


                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request chain is logged and shown as the short
                        // network-error toast, and no adapter is set.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
        // Handed to BaseActivity's addCompositeSubscription so the request is tracked with the
        // activity.
        addCompositeSubscription(subscribe);
    }
}
