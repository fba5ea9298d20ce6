/*
 * Lets the user buy coins with a preset amount (200, 500 or 1000) or a typed one. While the user
 * types, each change that is all digits asks the server through amount2Point how many coins that
 * amount buys, and shows the answer. A click builds a new RechargePopManger popup and gives it
 * PayWay callbacks. The chosen callback calls alipay, wxRecharge or balanceRecharge, which post
 * the same recharge request and differ only in the channel string and in how they handle a
 * successful answer. Every request runs on the io scheduler, its answer is handled on the main
 * thread, and its Subscription is passed to addCompositeSubscription.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.AliPay.PayId;
import zalrario.com.zalrario.MainActivity;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.bean.AliPayResult;
import zalrario.com.zalrario.bean.RechargeBean;
import zalrario.com.zalrario.bean.WxPayResult;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.utils.PayUtils;
import zalrario.com.zalrario.utils.RechargePopManger;
import zalrario.com.zalrario.view.MyTitleBar;

public class RechargeActivity extends BaseActivity {


    @Bind(R.id.recharge_title)
    MyTitleBar rechargeTitle;

    @Bind(R.id.recharge_200)
    ImageView recharge200;
    @Bind(R.id.recharge_500)
    ImageView recharge500;
    @Bind(R.id.recharge_1000)
    ImageView recharge1000;
    @Bind(R.id.recharge_rmb)
    EditText rechargeRmb;
    @Bind(R.id.recharge_coin)
    TextView rechargeCoin;
    @Bind(R.id.recharge_recharge)
    TextView rechargeRecharge;


    /**
     * These three flags are passed to every initPop call. The shown code never changes them, so
     * every popup receives true, false, false.
     */
    private boolean isAli = true;
    private boolean isWx = false;
    private boolean isBag = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }


    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding has to come before the listener setup below, because that setup uses the bound
        // fields.
        ButterKnife.bind(this);
        // A tap on the title bar's left side closes this screen; the right side does nothing.
        rechargeTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {

            }
        });
        rechargeRmb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isDigitsOnly returns true for empty text, so the isEmpty check is what stops a
                // request for an empty field. Text such as "12a" sends nothing and leaves the coin
                // label showing its last value.
                if (TextUtils.isDigitsOnly(s) && !TextUtils.isEmpty(s)) {
                    // Each qualifying change starts its own request; typing "500" sends three, for
                    // "5", "50" and "500".
                    Subscription subscribe = Api.getInstance().getApiService().amount2Point("YOUR_API_SIGN", String.valueOf(s))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<CheckInGsonFormat>() {
                                @Override
                                public void call(CheckInGsonFormat checkInGsonFormat) {
                                    // A flag that ApiUtils rejects is handed to initErrorFlag with
                                    // the server message. Otherwise the point count is shown with
                                    // a coin suffix, so a point value of 2000 shows as "2000金币".
                                    if (!ApiUtils.isFlag(checkInGsonFormat.getFlag())) {
                                        ApiUtils.initErrorFlag(mContext, checkInGsonFormat.getFlag(), checkInGsonFormat.getMessage());
                                    } else {
                                        long point = checkInGsonFormat.getPoint();
                                        rechargeCoin.setText(point + "金币");
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Network or parsing failures are logged and shown as the
                                    // generic network error toast; the coin label keeps its
                                    // previous text.
                                    KLog.e(throwable.getMessage());
                                    showShortToast(R.string.netError);
                                }
                            });
                    addCompositeSubscription(subscribe);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.recharge_200, R.id.recharge_500, R.id.recharge_1000, R.id.recharge_recharge})
    public void onClick(View view) {
        // A new manager is made for each click and captured by the callbacks, so balanceRecharge
        // dismisses the popup that this click opened.
        final RechargePopManger manger = new RechargePopManger();
        switch (view.getId()) {
            case R.id.recharge_200:
                // The popup gets the amount as text, but the callbacks ignore the string they
                // receive and send the fixed int that matches this button.
                manger.initPop(mContext, isAli, isWx, isBag, "200", rechargeTitle);
                manger.setPayWay(new RechargePopManger.PayWay() {
                    @Override
                    public void aliPay(String rechargeMoney) {
                        alipay(manger, 200);
                    }

                    @Override
                    public void wxPay(String rechargeMoney) {
                        wxRecharge(manger, 200);
                    }

                    @Override
                    public void BagPay(String rechargeMoney) {
                        balanceRecharge(manger, 200);
                    }
                });
                break;
            case R.id.recharge_500:
                manger.initPop(mContext, isAli, isWx, isBag, "500", rechargeTitle);
                manger.setPayWay(new RechargePopManger.PayWay() {
                    @Override
                    public void aliPay(String rechargeMoney) {
                        alipay(manger, 500);
                    }

                    @Override
                    public void wxPay(String rechargeMoney) {
                        wxRecharge(manger, 500);
                    }

                    @Override
                    public void BagPay(String rechargeMoney) {
                        balanceRecharge(manger, 500);
                    }
                });
                break;
            case R.id.recharge_1000:
                manger.initPop(mContext, isAli, isWx, isBag, "1000", rechargeTitle);
                manger.setPayWay(new RechargePopManger.PayWay() {
                    @Override
                    public void aliPay(String rechargeMoney) {
                        alipay(manger, 1000);
                    }

                    @Override
                    public void wxPay(String rechargeMoney) {
                        wxRecharge(manger, 1000);
                    }

                    @Override
                    public void BagPay(String rechargeMoney) {
                        balanceRecharge(manger, 1000);
                    }
                });
                break;
            case R.id.recharge_recharge:
                // The typed amount is read only at click time, not from the last coin lookup.
                final String rechargeMoney = rechargeRmb.getText().toString();
                // Empty text is rejected here, and so is text that Integer.parseInt can't read (a
                // decimal, an amount beyond int range). Any other text goes to the popup as typed.
                if (TextUtils.isEmpty(rechargeMoney)) {
                    showShortToast("请输入充值数~");
                } else {
                    try {
                        Integer.parseInt(rechargeMoney);
                    } catch (NumberFormatException e) {
                        showShortToast("请输入正确的充值数~");
                        // break leaves the switch, so no popup opens for text that cannot be
                        // parsed.
                        break;
                    }
                    manger.initPop(mContext, isAli, isWx, isBag, rechargeMoney, rechargeTitle);
                    manger.setPayWay(new RechargePopManger.PayWay() {
                        @Override
                        public void aliPay(String money) {
                            // The callbacks parse the captured text again instead of using their
                            // own argument. The check above guarantees this succeeds; for example,
                            // "0350" passes and sends 350.
                            alipay(manger, Integer.parseInt(rechargeMoney));
                        }

                        @Override
                        public void wxPay(String money) {

                            wxRecharge(manger, Integer.parseInt(rechargeMoney));
                        }

                        @Override
                        public void BagPay(String money) {
                            balanceRecharge(manger, Integer.parseInt(rechargeMoney));
                        }
                    });
                }
                break;
        }
    }


    /**
     * Asks the server to start a payment through the "alipay" channel for the given amount, using
     * the stored sign and user name. A successful answer's alipay_data fields are copied one by
     * one into an AliPayResult and handed to PayId to start the payment.
     */
    private void alipay(RechargePopManger manger, int money) {
        Subscription alipay = Api.getInstance().getApiService().recharge(Api.getSign(mContext), money, Api.getUserName(mContext), "alipay")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RechargeBean>() {
                    @Override
                    public void call(RechargeBean rechargeBean) {
                        if (!ApiUtils.isFlag(rechargeBean.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, rechargeBean.getFlag(), rechargeBean.getMessage());
                        } else {
                            RechargeBean.AlipayDataBean data = rechargeBean.getAlipay_data();
                            AliPayResult aliPayResult = new AliPayResult();
                            aliPayResult.setBody(data.getBody());
                            aliPayResult.setNotify_url(data.getNotify_url());
                            aliPayResult.set_input_charset(data.get_input_charset());
                            aliPayResult.setOut_trade_no(data.getOut_trade_no());
                            aliPayResult.setPartner(data.getPartner());
                            aliPayResult.setSeller_id(data.getSeller_id());
                            aliPayResult.setService(data.getService());
                            aliPayResult.setTotal_fee(data.getTotal_fee());
                            aliPayResult.setSubject(data.getSubject());
                            aliPayResult.setPayment_type(data.getPayment_type());
                            aliPayResult.setSign_type(data.getSign_type());
                            // mContext is cast to BaseActivity, so this path requires the context
                            // to be an activity of that type.
                            PayId payId = new PayId(((BaseActivity) mContext), aliPayResult);
                            payId.pay();
                            // When the payment flow reports it has finished, the user is sent to
                            // MainActivity with "main" set to 1, and this screen closes.
                            payId.setPayAfterListener(new PayId.payAfterListener() {
                                @Override
                                public void payAfter() {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("main", 1);
                                    MainActivity.willGo(mContext, MainActivity.class, bundle);
                                    finishActivity();
                                }
                            });

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
        addCompositeSubscription(alipay);
    }

    /**
     * Same request as alipay, but with the "wxpay" channel. A successful answer's wxpay_data
     * fields are copied into a WxPayResult and passed to PayUtils.weChatPay. This path neither
     * dismisses the popup nor closes the screen.
     */
    public void wxRecharge(final RechargePopManger manger, int money) {
        Subscription wxpay = Api.getInstance().getApiService().recharge(Api.getSign(mContext), money, Api.getUserName(mContext), "wxpay")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RechargeBean>() {
                    @Override
                    public void call(RechargeBean rechargeBean) {
                        if (!ApiUtils.isFlag(rechargeBean.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, rechargeBean.getFlag(), rechargeBean.getMessage());
                        } else {
                            RechargeBean.WxpayDataBean data = rechargeBean.getWxpay_data();
                            WxPayResult result = new WxPayResult();
                            result.setAppid(data.getAppid());
                            result.setNoncestr(data.getNoncestr());
                            result.setPackageX(data.getPackageX());
                            result.setPartnerid(data.getPartnerid());
                            result.setPrepayid(data.getPrepayid());
                            result.setSign(data.getSign());
                            result.setTimestamp(data.getTimestamp());
                            PayUtils payUtils = new PayUtils();
                            payUtils.weChatPay(mContext, result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
        addCompositeSubscription(wxpay);

    }

    /**
     * Same request with the "balance" channel. On success the server message is shown as a toast
     * and the popup held by the manager is dismissed, which is the only use made of the manager
     * argument in the shown code.
     */
    private void balanceRecharge(final RechargePopManger manger, int money) {
        Subscription balance = Api.getInstance().getApiService().recharge(Api.getSign(mContext), money, Api.getUserName(mContext), "balance")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RechargeBean>() {
                    @Override
                    public void call(RechargeBean rechargeBean) {
                        if (!ApiUtils.isFlag(rechargeBean.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, rechargeBean.getFlag(), rechargeBean.getMessage());
                        } else {
                            // On success the popup closes and the screen stays open; on a rejected
                            // flag the popup is left open.
                            showShortToast(rechargeBean.getMessage());
                            PopupWindow pop = manger.getPop();
                            pop.dismiss();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
        // The subscription is passed to the base activity's addCompositeSubscription, like the
        // other requests in this class.
        addCompositeSubscription(balance);
    }
}
