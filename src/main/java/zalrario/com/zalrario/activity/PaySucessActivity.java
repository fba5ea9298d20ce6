/*
 * Shows the result of a finished payment. On start it reads the "ids" extra, reports the payment
 * to the server, and fills in the paid amount and an optional pickup code from the reply. The
 * first order id in that reply is kept so the red image can later fetch a share link for that
 * order, as a guest request or a signed user request depending on whether a user name is stored.
 * Confirming or pressing back both go to MainActivity with main set to 1. Network calls run on the
 * IO scheduler, and their results are handled on the main thread.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.bean.AfterPayBean;
import zalrario.com.zalrario.bean.ShareBean;
import zalrario.com.zalrario.wxapi.WxUtils;

public class PaySucessActivity extends BaseActivity {


    @Bind(R.id.pay_ok)
    TextView payOk;
    @Bind(R.id.pay_money)
    TextView payMoney;
    @Bind(R.id.pay_ziti)
    TextView payZiti;
    @Bind(R.id.pay_red)
    ImageView payRed;
    /**
     * Raw "ids" extra, passed unchanged to the after-pay request.
     */
    private String weAreFamily;
    /**
     * First id from the server's comma-separated order list; null until the after-pay reply
     * arrives, and sent as the order to share.
     */
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_sucess;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Without extras there is nothing to report, so the screen closes and returns before any
        // request is made.
        if (getIntent().getExtras() ==null) {
            finishActivity();
            return;
        }
        weAreFamily = getIntent().getExtras().getString("ids");
        //支付完成请求
        Subscription subscription =
                Api.getInstance().getApiService().aferPayOk("YOUR_API_SIGN", weAreFamily)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<AfterPayBean>() {
                            @Override
                            public void call(AfterPayBean afterPayBean) {
                                // A flag that fails ApiUtils.isFlag goes to initErrorFlag with the
                                // server message, and the amount and pickup views keep their
                                // layout defaults.
                                if (!ApiUtils.isFlag(afterPayBean.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext,afterPayBean.getFlag(),afterPayBean.getMessage());
                                } else {
                                    String ids = afterPayBean.getOrderIds();
                                    // Only the first order is shared; for orderIds "A12,B34" the
                                    // split gives ["A12", "B34"] and orderId becomes "A12".
                                    String[] split = ids.split(",");
                                    if (split.length > 0 ) {
                                        orderId = split[0];
                                    } else {
                                        orderId = "";
                                    }

                                    // The total is concatenated as the server sends it, so a total
                                    // of 25.5 renders as 已成功支付25.5元.
                                    payMoney.setText("已成功支付"+afterPayBean.getTotalPrice()+"元");
                                    // An empty or null receiver code hides the pickup line
                                    // entirely; otherwise the line is shown with the code
                                    // appended.
                                    if (TextUtils.isEmpty(afterPayBean.getReceiverCode())) {
                                        payZiti.setVisibility(View.GONE);
                                    }else {
                                        payZiti.setVisibility(View.VISIBLE);
                                        payZiti.setText("您的自提码：" + afterPayBean.getReceiverCode());
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A network or parse failure only logs and shows a toast; orderId
                                // stays unset and the views keep their defaults.
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        });

        addCompositeSubscription(subscription);

    }

    @OnClick({R.id.pay_ok, R.id.pay_red})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_ok:
                //返回首页
                Bundle bundle =new Bundle();
                // The same main=1 bundle is built in onBackPressed, so confirming and going back
                // both reach MainActivity the same way; confirming also launches the order list.
                bundle.putInt("main",1);
                MainActivity.willGo(mContext,MainActivity.class,bundle);
                //打开我的订单
                MyOrderActivity.willGo(mContext,MyOrderActivity.class);
                break;
            case R.id.pay_red:
                // No stored user name means a guest: the share request carries the fixed sign and
                // no user name. Otherwise it is signed with the stored sign and user name. Both
                // branches handle the reply identically.
                if (TextUtils.isEmpty(Api.getUserName(mContext))) {
                    //游客
                    Subscription subscription =
                            Api.getInstance().getApiService().share("YOUR_API_SIGN","order",orderId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Action1<ShareBean>() {
                                        @Override
                                        public void call(ShareBean shareBean) {
                                            if( !ApiUtils.isFlag(shareBean.getFlag())){
                                                ApiUtils.initErrorFlag(mContext,shareBean.getFlag(),shareBean.getMessage());
                                            }else {
                                                // On success the reply's URL, title, description and
                                                // image go to WxUtils.showSharePop together with the
                                                // payOk view.
                                                WxUtils.showSharePop(mContext,shareBean.getUrl(),shareBean.getTitle(),shareBean.getDesc(),shareBean.getImage(),payOk);
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            KLog.e(throwable.getMessage());
                                            showShortToast(R.string.netError);
                                        }
                                    });
                    addCompositeSubscription(subscription);
                }else {
                    //用户
                    Subscription subscription =
                            Api.getInstance().getApiService().share(Api.getSign(mContext),Api.getUserName(mContext),"order",orderId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Action1<ShareBean>() {
                                        @Override
                                        public void call(ShareBean shareBean) {
                                            if( !ApiUtils.isFlag(shareBean.getFlag())){
                                                ApiUtils.initErrorFlag(mContext,shareBean.getFlag(),shareBean.getMessage());
                                            }else {
                                                WxUtils.showSharePop(mContext,shareBean.getUrl(),shareBean.getTitle(),shareBean.getDesc(),shareBean.getImage(),payOk);
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            KLog.e(throwable.getMessage());
                                            showShortToast(R.string.netError);
                                        }
                                    });
                    addCompositeSubscription(subscription);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Bundle bundle =new Bundle();
        bundle.putInt("main",1);
        MainActivity.willGo(mContext,MainActivity.class,bundle);
    }
}
