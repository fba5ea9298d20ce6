/*
 * Shows one flash-sale product, fetched by the id passed in the intent extras, and lets a
 * signed-in user send a chosen quantity to the cart. initView binds the views, reads the "ids"
 * extra, then requests the product on an IO thread and handles the reply on the main thread. On
 * success the reply fills the image slider, prices, sales count, quantity picker and HTML intro,
 * and its flags choose the status text, the countdown and whether the buy button is enabled.
 * productId is kept on the activity because the button's click listener reads it later.
 */
package zalrario.com.zalrario.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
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
import zalrario.com.zalrario.bean.SecKillDetailsGsonFormat;
import zalrario.com.zalrario.utils.CartUtils;
import zalrario.com.zalrario.utils.Utils;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.view.ShopNumberView;

public class SecKillActivity extends BaseActivity {
    @Bind(R.id.seckill_title)
    MyTitleBar seckillTitle;
    @Bind(R.id.seckill_img)
    SliderLayout seckillImg;
    @Bind(R.id.seckill_title_name)
    TextView seckillTitleName;
    @Bind(R.id.seckill_time)
    CountdownView seckillTime;
    @Bind(R.id.seckill_count)
    ShopNumberView seckillCount;
    @Bind(R.id.seckill_money)
    TextView seckillMoney;
    @Bind(R.id.seckill_status)
    TextView seckillStatus;
    @Bind(R.id.seckill_wv)
    WebView seckillWv;
    @Bind(R.id.seckill_sell)
    TextView seckillSell;
    @Bind(R.id.seckill_old_money)
    TextView seckillOldMoney;

    /**
     * Set only after a successful reply, from the product's numeric id, and read by the buy click,
     * which can only fire once a branch has enabled the button.
     */
    private String productId;
    /**
     * Seckill entry id from the "ids" extra and sent with the request; it is separate from
     * productId, which comes back in the reply.
     */
    private String id;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sec_kill;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // With no extras there is no id to request, so the screen closes without subscribing.
        if (getIntent().getExtras() == null) {
            finishActivity();
        } else {
            id = getIntent().getExtras().getString("ids");
            seckillTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
                @Override
                public void leftClick(View v) {
                    finishActivity();
                }

                @Override
                public void rightClick(View v) {

                }
            });
            // 根据Id获取数据
            String key = "YOUR_API_KEY";
            // subscribeOn moves the request off the main thread, and observeOn brings the result
            // back so call can touch the views.
            Subscription s = Api.getInstance().getApiService().getSecKillProdcutById(key, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SecKillDetailsGsonFormat>() {
                        @Override
                        public void call(SecKillDetailsGsonFormat secKillDetailsGsonFormat) {
                            // A failed flag is handed to ApiUtils together with the message, and
                            // nothing on screen is filled in.
                            if (!ApiUtils.isFlag(secKillDetailsGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, secKillDetailsGsonFormat.getFlag(), secKillDetailsGsonFormat.getMessage());
                            } else {
                                SecKillDetailsGsonFormat.SecKillProductBean sp = secKillDetailsGsonFormat.getSecKillProduct();
                                SecKillDetailsGsonFormat.SecKillProductBean.ProductBean p = sp.getProduct();
                                productId = String.valueOf(p.getId());
                                // A missing stock becomes 999 before the quantity picker is
                                // initialised, so init never receives null.
                                if(p.getStock() == null){
                                    p.setStock(999);
                                }
                               List<SecKillDetailsGsonFormat.SecKillProductBean.ProductBean.ProductImagesBean> pi = p.getProductImages();
                                seckillCount.init(mContext, p.getStock());

                                // One slider page is made per product image, showing its
                                // medium-size URL cropped to fill; the click listener is empty, so
                                // taps do nothing.
                                for (SecKillDetailsGsonFormat.SecKillProductBean.ProductBean.ProductImagesBean pis : pi) {
                                    TextSliderView textSliderView = new TextSliderView(mContext);

                                    textSliderView
                                            .image(pis.getMedium())
                                            .setScaleType(BaseSliderView.ScaleType.CenterCrop);

                                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {
                                        }
                                    });
                                    seckillImg.addSlider(textSliderView);

                                }
                                seckillSell.setText("已售：" + p.getSales() + "件");
                                seckillOldMoney.setText("￥" + p.getMarketPrice());
                                // setFlags replaces the paint's flags, so anti-aliasing is set
                                // again alongside the strike-through on the old price.
                                seckillOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                seckillTitleName.setText(p.getName());
                                seckillMoney.setText("￥" + p.getPrice());

                                // The single-column, wide-viewport and overview settings let a
                                // full-width HTML intro scale down to the screen width.
                                WebSettings webSettings = seckillWv.getSettings();
                                if (webSettings != null) {
                                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                    webSettings.setUseWideViewPort(true);
                                    webSettings.setLoadWithOverviewMode(true);


                                    // The intro is loaded as HTML unless its value is exactly "1".
                                    if (!"1".equals(p.getMobileIntro()))
                                        seckillWv.loadDataWithBaseURL("about:blank", p.getMobileIntro(), "text/html", "UTF-8", null);

                                    // Remaining times are measured against the device clock at the
                                    // moment the reply arrives.
                                    long serveTime = System.currentTimeMillis();
                                    // The button starts disabled and only the running-sale branch
                                    // enables it; the listener is attached first, but clicks reach
                                    // it only while the button is enabled.
                                    seckillStatus.setEnabled(false);
                                    seckillStatus.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // With no stored user name the tap only shows a login
                                            // prompt; otherwise the product id and the chosen
                                            // quantity go to CartUtils.
                                            if(TextUtils.isEmpty(Api.getUserName(mContext))){
                                                showShortToast("请先登录~");
                                            } else {
                                                CartUtils cartUtils = new CartUtils();
                                                cartUtils.GotoCart(mContext, productId, seckillCount.getNumber());

                                            }
                                        }
                                    });

                                    // The reply flags are checked in order: not begun and invalid
                                    // counts down to the start; not invalid counts down to the end
                                    // and enables buying; invalid and ended shows the closed text.
                                    // Invalid with neither of the other flags set leaves the
                                    // button disabled with its layout text.
                                    if (sp.isIsNotBegin() && sp.isIsInValid()) {
                                        seckillStatus.setText("活动尚未开始");
                                        seckillStatus.setEnabled(false);
                                        // The first argument is the wait until the start, so a
                                        // begin date 60000 ms after the device time gives 60000.
                                        Utils.start(sp.getBeginDate() - serveTime, 1000, seckillTime, 50000, new TextView(mContext));
                                    } else if (!sp.isIsInValid()) {
                                        seckillStatus.setText("立即抢购");
                                        // An end date 90000 ms after the device time starts the
                                        // countdown from 90000 ms.
                                        seckillTime.start(sp.getEndDate() - serveTime);
                                        seckillStatus.setEnabled(true);
                                    } else if (sp.isIsInValid() && sp.isIsEnd()) {
                                        seckillStatus.setText("活动已经结束");
                                        seckillStatus.setEnabled(false);
                                    }

                                }
                            }
                        }


                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Network or parsing errors are logged and shown as a generic toast,
                            // and the screen stays unfilled.
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            // Handed to the base class through addCompositeSubscription instead of being kept in a
            // field here.
            addCompositeSubscription(s);
        }
    }
}
