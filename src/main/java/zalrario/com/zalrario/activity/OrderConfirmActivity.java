/*
 * Shows an order's number and amount due, lets the user choose a payment method, an optional
 * coupon and a number of coins, and then submits the payment. initView copies an OrderBean from
 * the intent extras into fields and adds a text watcher that recomputes the displayed amount.
 * onClick, reached through the generated binder, switches the payment flags, opens a coupon popup
 * backed by YhqAdapter, or starts payment. Payment is two chained requests: a pre-submit call and
 * then an Alipay, WeChat or wallet call, which read the coupon and coin state kept in fields.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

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
import zalrario.com.zalrario.bean.OrderBean;
import zalrario.com.zalrario.bean.WxPayResult;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.utils.BasePop;
import zalrario.com.zalrario.utils.PayUtils;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.MySettingViews;
import zalrario.com.zalrario.view.MyTitleBar;

public class OrderConfirmActivity extends BaseActivity {


    @Bind(R.id.confirm_title)
    MyTitleBar confirmTitle;
    @Bind(R.id.confirm_id)
    TextView confirmId;
    @Bind(R.id.confirm_money)
    TextView confirmMoney;
    @Bind(R.id.confirm_recharge_ali)
    ImageView confirmRechargeAli;
    @Bind(R.id.confirm_ali)
    RelativeLayout confirmAli;
    @Bind(R.id.confirm_recharge_weixin)
    ImageView confirmRechargeWeixin;
    @Bind(R.id.confirm_wx)
    RelativeLayout confirmWx;
    @Bind(R.id.confirm_recharge_bag)
    ImageView confirmRechargeBag;
    @Bind(R.id.confirm_bag)
    RelativeLayout confirmBag;
    @Bind(R.id.confirm_confirm)
    TextView confirmConfirm;
    @Bind(R.id.order_coupon)
    MySettingViews orderCoupon;
    @Bind(R.id.setting_name)
    TextView settingName;
    @Bind(R.id.settings_arrow)
    ImageView settingsArrow;
    private String orderIds;
    /**
     * The order total as received from the OrderBean. The coin watcher and the coupon picker each
     * compute their displayed amount from this value, not from each other's result, and it is sent
     * unchanged to the pre-submit call.
     */
    private double totalPrice;
    /**
     * Holds the chosen coupon's id as text. It is reset to empty when the no-coupon row is picked
     * and is sent with every payment request.
     */
    private String anhaoId = "";
    private int point;
    /**
     * Coupons from the order, with a zero-amount entry inserted at index 0 in initView so that
     * position 0 means no coupon. Both the adapter and the item click handler rely on that offset.
     */
    private List<OrderBean.AnHaoMemberListBean> anHaoMemberList = new ArrayList<>();
    /**
     * Taken from the OrderBean and passed to every payment request. It is also forwarded as the
     * ids extra to PaySucessActivity.
     */
    private String weAreFamily;
    /**
     * The chosen coupon's amount as text, or "0" when none is chosen. It is sent to the payment
     * endpoints alongside anhaoId.
     */
    private String yhqUsed = "0";
    @Bind(R.id.coin_content)
    EditText coinContent;
    private int payTag = 1;// 默认是支付宝支付 1.支付宝，2.微信，3.钱包

    /**
     * 此方法用于初始化根布局，完成ContentView转换
     *
     * @return 布局的layout对应的资源ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    /**
     * 在此方法中完成 初始化view，获取必要数据，调用必要方法
     * 在这里，所有的view都已经初始化完毕，可以直接使用view了，类似于Activity的onCreate
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first, because every bound field used below is null until it runs.
        ButterKnife.bind(this);
        // Without extras there is no OrderBean to read, so the screen is closed instead of being
        // filled.
        if (getIntent().getExtras() == null) {
            finishActivity();
        } else {
            confirmTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
                @Override
                public void leftClick(View v) {
                    onBackPressed();
                }

                @Override
                public void rightClick(View v) {

                }
            });


            // Expects a Parcelable OrderBean under the key bean. The rest of this branch reads
            // from it, and the text watcher keeps a reference to it for getMaxPoint.
            final OrderBean bean = getIntent().getExtras().getParcelable("bean");
            orderIds = bean.getOrderIds();
            totalPrice = bean.getTotalPrice();
            weAreFamily = bean.getWeAreFamily();
            point = bean.getPoint();
            String orderNos = bean.getOrderNos();
            confirmId.setText("订单编号：" + orderNos);
            confirmMoney.setText("应付金额：" + totalPrice);
            coinContent.setHint("最多可使用" + bean.getMaxPoint()+"金币");
            anHaoMemberList = bean.getAnHaoMemberList();
            // The placeholder has amount 0 and no id set, so choosing it subtracts nothing in the
            // coupon click handler.
            OrderBean.AnHaoMemberListBean bean1 = new OrderBean.AnHaoMemberListBean();
            bean1.setAmount(0);
            anHaoMemberList.add(0, bean1);
            coinContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the coin field restores the full total on screen.
                    if (TextUtils.isEmpty(s)) {
                        confirmMoney.setText("应付金额：" + totalPrice);
                    } else {
                        // A coin is worth one hundredth of a currency unit. For example,
                        // totalPrice 50.0 with input 1000 gives 50.0 - 10.0 = 40.0. A coupon
                        // chosen in the popup is not subtracted here.
                        Double ss = totalPrice - Double.valueOf(String.valueOf(s)) / 100;
                        // A result of zero or less, such as 5000 coins on 50.0, only shows a toast
                        // and leaves the previous amount on screen. The typed text stays in the
                        // field, so it is still read on confirm.
                        if (ss <= 0) {
                            showShortToast("使用金币支付不能大于订单金额~");
                        }else if(Double.valueOf(String.valueOf(s))>bean.getMaxPoint()){
                            showShortToast("您输入的金币不能大于您的金币总数~");
                        } else {
                            confirmMoney.setText("应付金额：" + ss);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    /**
     * 点击返回键,更改主页跳转
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; back always navigates to MainActivity with main set
        // to 1. The title bar's left button takes the same path.
        Bundle bundle = new Bundle();
        bundle.putInt("main", 1);
        MainActivity.willGo(mContext, MainActivity.class, bundle);
    }

    /**
     * Exactly one of these three flags is true at any time, and onClick sets them together with
     * payTag. payTag is what the pre-submit call receives, while the flags choose which payment
     * endpoint follows. They start on Alipay, matching payTag 1.
     */
    private boolean isAli = true;
    private boolean isWx = false;
    private boolean isBag = false;

    @OnClick({R.id.confirm_ali, R.id.confirm_wx, R.id.confirm_bag, R.id.confirm_confirm, R.id.order_coupon})
    public void onClick(View view) {
        // Each id here is one of those listed in @OnClick and is dispatched by the generated
        // binder's debounced listeners.
        switch (view.getId()) {
            case R.id.confirm_ali:
                isAli = true;
                isWx = false;
                isBag = false;
                // The check icon moves to the chosen row, and the other two rows are reset so only
                // one shows as selected.
                confirmRechargeAli.setBackgroundResource(R.drawable.icon_check);
                confirmRechargeWeixin.setBackgroundResource(R.drawable.icon_uncheck);
                confirmRechargeBag.setBackgroundResource(R.drawable.icon_uncheck);
                payTag = 1;
                break;
            case R.id.confirm_wx:
                isAli = false;
                isWx = true;
                isBag = false;
                confirmRechargeAli.setBackgroundResource(R.drawable.icon_uncheck);
                confirmRechargeWeixin.setBackgroundResource(R.drawable.icon_check);
                confirmRechargeBag.setBackgroundResource(R.drawable.icon_uncheck);
                payTag = 2;
                break;
            case R.id.confirm_bag:
                isAli = false;
                isWx = false;
                isBag = true;
                confirmRechargeAli.setBackgroundResource(R.drawable.icon_uncheck);
                confirmRechargeWeixin.setBackgroundResource(R.drawable.icon_uncheck);
                confirmRechargeBag.setBackgroundResource(R.drawable.icon_check);
                payTag = 3;
                break;
            case R.id.order_coupon:
                // A new popup and adapter are built on every tap. The adapter's selection
                // therefore starts at -1, and no row shows a check even if a coupon was chosen
                // earlier.
                final BasePop pop = new BasePop(mContext);
                pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);


                View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_yhq, null);
                final ListView yhqLv = (ListView) popView.findViewById(R.id.yhq_lv);
                TextView yhqClose = (TextView) popView.findViewById(R.id.yhq_close);
                pop.setContentView(popView);
                final YhqAdapter adapter = new YhqAdapter();
                yhqLv.setAdapter(adapter);
                yhqClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                yhqLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // setSelect refreshes the list, although the popup is dismissed right
                        // after.
                        adapter.setSelect(position);
                        // Position 0 is the placeholder entry, so choosing it clears both coupon
                        // fields.
                        if (position == 0) {
                            yhqUsed = "0";
                            orderCoupon.setSettingContentTv("不使用优惠券");
                            anhaoId = "";
                        } else {
                            yhqUsed = String.valueOf(anHaoMemberList.get(position).getAmount());
                            orderCoupon.setSettingContentTv("使用优惠券：" + anHaoMemberList.get(position).getAmount() + "元");
                            anhaoId = String.valueOf(anHaoMemberList.get(position).getId());
                        }
                        // The amount shown is totalPrice minus the entry's amount, so position 0
                        // shows the full total; for example, 100.0 with a 20 coupon shows 80.0.
                        // Coins typed earlier are not subtracted here.
                        confirmMoney.setText("应付金额：" + (totalPrice - anHaoMemberList.get(position).getAmount()));
                        KLog.e("选择的优惠券金额：" + yhqUsed);
                        pop.dismiss();
                    }
                });
                pop.showAtLocation(confirmTitle, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.confirm_confirm:
                // coin is a field rather than a local because the nested callbacks below read it.
                // An empty coin field is sent as 0 coins.
                coin = coinContent.getText().toString();
                if(TextUtils.isEmpty(coin)){
                    coin = "0";
                }
                // The pre-submit request runs first, and a payment request is only sent from its
                // success callback once the returned flag passes ApiUtils.isFlag. Work runs on the
                // io scheduler, and results arrive on the main thread so the callbacks can touch
                // views.
                Subscription subscribe = Api.getInstance().getApiService()
                        .beforePaySubmit(Api.getSign(mContext), Api.getUserName(mContext),
                                coin, String.valueOf(totalPrice), anhaoId, String.valueOf(payTag), weAreFamily)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                // A failing flag is passed to ApiUtils.initErrorFlag with the
                                // server message, and no payment request is made.
                                if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext,baseBean.getFlag(), baseBean.getMessage());
                                } else {
                                    // The boolean flags, not payTag, choose the endpoint. All
                                    // three endpoints receive the same coin, anhaoId, weAreFamily
                                    // and yhqUsed.
                                    if (isAli) {
                                        Subscription subscribe1 = Api.getInstance().getApiService()
                                                .pay_zfb("PAY_SIGN_PLACEHOLDER", coin, anhaoId, weAreFamily, yhqUsed)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<AliPayResult>() {
                                                    @Override
                                                    public void call(AliPayResult ali) {
                                                        if (!ApiUtils.isFlag(ali.getFlag())) {
                                                            ApiUtils.initErrorFlag(mContext, ali.getFlag(), ali.getMessage());
                                                        } else {
                                                            // Once the Alipay order data arrives, PayId starts
                                                            // the payment. The success screen is opened from
                                                            // PayId's payAfter callback, with weAreFamily as the
                                                            // ids extra.
                                                            PayId payId = new PayId((BaseActivity) mContext, ali);
                                                            payId.pay();
                                                            payId.setPayAfterListener(new PayId.payAfterListener() {
                                                                @Override
                                                                public void payAfter() {
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putString("ids", weAreFamily);
                                                                    PaySucessActivity.willGo(mContext, PaySucessActivity.class, bundle);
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
                                        // Added to the activity's composite subscription, like the
                                        // outer request.
                                        addCompositeSubscription(subscribe1);
                                    } else if (isWx) {
                                        Subscription subscribe1 = Api.getInstance().getApiService()
                                                .pay_wx("PAY_SIGN_PLACEHOLDER", coin, anhaoId, weAreFamily, yhqUsed)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<WxPayResult>() {
                                                    @Override
                                                    public void call(WxPayResult bean) {
                                                        if (!ApiUtils.isFlag(bean.getFlag())) {
                                                            ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                                                        } else {
                                                            // weAreFamily is saved to shared preferences under
                                                            // the key weAreFamily before PayUtils.weChatPay
                                                            // starts the payment. Unlike the other two branches,
                                                            // this one does not open a success screen.
                                                            SpUtils.putStringTosp(mContext, "weAreFamily", weAreFamily);
                                                            PayUtils payUtils = new PayUtils();
                                                            payUtils.weChatPay(mContext, bean);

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
                                    } else if (isBag) {
                                        Subscription qb = Api.getInstance().getApiService()
                                                .pay_qb("PAY_SIGN_PLACEHOLDER", coin, anhaoId, weAreFamily, yhqUsed)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<BaseBean>() {
                                                    @Override
                                                    public void call(BaseBean baseBean) {
                                                        if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                                            ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                                        } else {
                                                            // A passing flag from the wallet endpoint ends the
                                                            // flow here, so success is shown and
                                                            // PaySucessActivity opens directly.
                                                            showShortToast("支付成功~");
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("ids", weAreFamily);
                                                            PaySucessActivity.willGo(mContext, PaySucessActivity.class, bundle);
                                                        }
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        KLog.e(throwable.getMessage());
                                                        showShortToast(R.string.netError);
                                                    }
                                                });
                                        addCompositeSubscription(qb);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Network or parsing failures on the pre-submit call only log and
                                // show the network error string. Nothing is retried.
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                            }
                        });

                // Added to the activity's composite subscription, like each inner payment request.
                addCompositeSubscription(subscribe);
                break;
        }
    }


    /**
     * Lists anHaoMemberList for the coupon popup, including the placeholder at position 0, and
     * marks the row at index select with a check icon.
     */
    private class YhqAdapter extends BaseAdapter {
        /**
         * -1 matches no position, so a fresh adapter shows every row unchecked.
         */
        private int select = -1;

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return anHaoMemberList.size();
        }

        @Override
        public Object getItem(int position) {
            return anHaoMemberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Each row is inflated once and then reused through the ViewHolder stored as the
            // view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_location, null);
                viewHolder.itemLocationLayout = (LinearLayout) convertView.findViewById(R.id.item_location_layout);
                viewHolder.itemLocationChoose = (ImageView) convertView.findViewById(R.id.item_location_choose);
                viewHolder.itemLocationTv = (TextView) convertView.findViewById(R.id.item_location_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Position 0 is the inserted placeholder, which has no type set, so it is labelled
            // before getAnHaoType is read.
            if (position == 0) {
                viewHolder.itemLocationTv.setText("不使用");
            } else {
                // FOR_MONEY entries show as a plain voucher amount. Any other type shows a
                // spending threshold from getLowLimit with getAmount off.
                if (anHaoMemberList.get(position).getAnHaoType().equals("FOR_MONEY")) {
                    viewHolder.itemLocationTv.setText("代金券：" + anHaoMemberList.get(position).getAmount() + "元");
                } else {
                    viewHolder.itemLocationTv.setText("全场满减：满" + anHaoMemberList.get(position).getLowLimit() + "减" + anHaoMemberList.get(position).getAmount());
                }
            }

            // The icon is set on every call because a reused row view may still carry the previous
            // row's check.
            if (select == position) {
                viewHolder.itemLocationChoose.setBackgroundResource(R.drawable.icon_check);
            } else {
                viewHolder.itemLocationChoose.setBackgroundResource(R.drawable.icon_uncheck);
            }
            return convertView;
        }

        private class ViewHolder {
            LinearLayout itemLocationLayout;
            ImageView itemLocationChoose;
            TextView itemLocationTv;
        }
    }

    @Override
    protected void justInCase() {

    }

    private PayUtils payUtils = new PayUtils();
    /**
     * Set when the confirm button is tapped, and read by the pre-submit and payment callbacks.
     */
    private String coin;
}
