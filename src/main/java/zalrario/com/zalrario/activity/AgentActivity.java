/*
 * Builds the agent screen from two independent requests. The heading depends on login: with no
 * stored username it formats a fixed amount into R.string.agent. Otherwise isFoodAgent decides
 * between a fixed message and the returned imbalance. Separately, getWeekFoodList fills the grid
 * with product cards whose taps open ShopDetailsActivity. Both subscriptions go to
 * addCompositeSubscription, and their results may arrive in either order.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.gsonFormat.WeekCookGsonFormat;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.view.NoScrollGridView;

/**
 * @description: 经纪人
 */
public class AgentActivity extends BaseActivity {

    @Bind(R.id.agent_title_bar)
    MyTitleBar agentTitleBar;
    @Bind(R.id.agent_gv)
    NoScrollGridView agentGv;
    @Bind(R.id.agent_title)
    TextView agentTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        agentTitleBar.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
            }
        });

        // An empty username means no one is logged in, so no request is made and the fixed amount
        // below is shown.
        if (TextUtils.isEmpty(Api.getUserName(mContext))) { //没有登录

            String mony = "300.00";
            String s = String.format(getResources().getString(R.string.agent), mony);
            SpannableString spannableString = new SpannableString(s);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.money_color));
            // The color span starts at index 3 and runs for the amount's length, so R.string.agent
            // must put the amount right after its first three characters. With "300.00" the span
            // covers indices 3 to 9.
            spannableString.setSpan(span, 3, 3 + mony.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            agentTitle.setText(spannableString);
        } else {
            Subscription s1 = Api.getInstance().getApiService()
                    .isFoodAgent(Api.getSign(mContext), Api.getUserName(mContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckInGsonFormat>() {
                        @Override
                        public void call(CheckInGsonFormat bean) {
                            if (!ApiUtils.isFlag(bean.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                            } else {
                                if (bean.isFoodAgent()) {
                                    agentTitle.setText("您已经成为美食经纪人");
                                } else {
                                    // String.valueOf on a double gives no fixed decimals, so an
                                    // imbalance of 120.5 shows as "120.5" and 300 shows as
                                    // "300.0". The span length follows that text.
                                    double imbalance = bean.getImbalance();
                                    String mony = String.valueOf(imbalance);
                                    String s = String.format(getResources().getString(R.string.agent), mony);
                                    SpannableString spannableString = new SpannableString(s);
                                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.money_color));
                                    // The index-3 rule above applies here too: a longer or shorter
                                    // number only widens or narrows the colored run from that
                                    // fixed start.
                                    spannableString.setSpan(span, 3, 3 + mony.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    agentTitle.setText(spannableString);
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

            // Registered with the activity's other subscriptions; the grid request below starts
            // without waiting for this one.
            addCompositeSubscription(s1);
        }

        // Runs for every user, logged in or not, with a fixed sign, an empty username and "0" as
        // arguments.
        Subscription subscribe = Api.getInstance().getApiService().getWeekFoodList("YOUR_API_SIGN", "", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WeekCookGsonFormat>() {
                    @Override
                    public void call(WeekCookGsonFormat weekCookGsonFormat) {
                        if (!ApiUtils.isFlag(weekCookGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, weekCookGsonFormat.getFlag(), weekCookGsonFormat.getMessage());
                        } else {
                            // Final so the click listener below can index the same list the
                            // adapter renders, which keeps grid positions and list indices in
                            // step.
                            final List<WeekCookGsonFormat.ListBean> list = weekCookGsonFormat.getList();

                            agentGv.setAdapter(new CommonAdapter<WeekCookGsonFormat.ListBean>(mContext, R.layout.item_mall_hot, list) {
                                @Override
                                public void convert(ViewHolder holder, WeekCookGsonFormat.ListBean listBean) {
                                    // Each cell shows the product name and the price, passed
                                    // through String.valueOf and prefixed with "￥".
                                    holder.setText(R.id.item_mall_hot_name, listBean.getProductName())
                                            .setText(R.id.item_mall_hot_money, "￥" + String.valueOf(listBean.getPrice()));
                                    ImageView img = holder.getView(R.id.item_mall_hot_img);
                                    // DiskCacheStrategy.NONE means nothing is written to or read
                                    // from Glide's disk cache, so any image missing from the
                                    // memory cache is downloaded again.
                                    Glide.with(mContext)
                                            .load(listBean.getMainPic())
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(img);
                                }
                            });

                            agentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Bundle bundle = new Bundle();
                                    // The product id travels as a string under the key "ids" in
                                    // the bundle passed to ShopDetailsActivity.willGo.
                                    bundle.putString("ids", String.valueOf(list.get(position).getProductId()));
                                    KLog.e("id++++++++" + list.get(position).getProductId());
                                    ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If either request fails, it only logs and shows a toast; the heading or
                        // grid it would have filled stays as laid out.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
        addCompositeSubscription(subscribe);
    }
}
