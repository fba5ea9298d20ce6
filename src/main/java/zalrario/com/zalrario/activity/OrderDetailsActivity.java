/*
 * Shows one member order. initView takes the order id from the launching Intent's "ids" extra and
 * requests that order's details on an IO thread. On the main thread it turns the status fields
 * into header texts and fills the address, amount and delivery rows. Tapping the order_red image
 * starts a share request for the same id, using the signed call when a user name is stored and the
 * fixed-sign call otherwise. Every request is handed to addCompositeSubscription. Server-side
 * failure flags go to ApiUtils, and network errors end in a toast. The id field is the only state
 * carried from loading to sharing.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.bean.ShareBean;
import zalrario.com.zalrario.gsonFormat.OrderDetailsGsonFormat;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.MyOrderView;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.wxapi.WxUtils;

/**
 * 单独订单视图
 */
public class OrderDetailsActivity extends BaseActivity {

    @Bind(R.id.order_back)
    MyTitleBar orderBack;
    @Bind(R.id.order_tag)
    TextView orderTag;
    @Bind(R.id.order_tag2)
    TextView orderTag2;
    @Bind(R.id.order_user)
    TextView orderUser;
    @Bind(R.id.order_phone)
    TextView orderPhone;
    @Bind(R.id.order_address)
    TextView orderAddress;
    @Bind(R.id.order_shop_layout)
    CustomLinearLayout orderShopLayout;
    @Bind(R.id.order_id)
    MyOrderView orderId;
    @Bind(R.id.order_create_time)
    MyOrderView orderCreateTime;
    @Bind(R.id.order_home_time)
    MyOrderView orderHomeTime;
    @Bind(R.id.order_pay)
    MyOrderView orderPay;
    @Bind(R.id.order_send)
    MyOrderView orderSend;
    @Bind(R.id.order_self_get)
    MyOrderView orderSelfGet;
    @Bind(R.id.order_coin)
    MyOrderView orderCoin;
    @Bind(R.id.order_price)
    MyOrderView orderPrice;
    @Bind(R.id.order_translation)
    MyOrderView orderTranslation;
    @Bind(R.id.order_all_money)
    MyOrderView orderAllMoney;
    @Bind(R.id.order_sales)
    MyOrderView orderSales;
    @Bind(R.id.order_message)
    MyOrderView orderMessage;
    @Bind(R.id.order_red)
    ImageView orderRed;
    @Bind(R.id.order_yhq)
    MyOrderView orderYhq;
    @Bind(R.id.order_img)
    ImageView orderImg;
    /**
     * Set in initView only when the "ids" extra is non-empty. onClick sends it as the order to
     * share.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding comes first so the title bar and rows exist before any listener or response
        // touches them. It also runs when the activity is about to close for a missing id.
        ButterKnife.bind(this);
        // TextUtils.isEmpty is true for both a null and an empty "ids" value. In that case the
        // activity closes without requesting anything, and id stays null.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("ids"))) {
            finishActivity();
        } else {
            id = getIntent().getExtras().getString("ids");
            // Only the left title button does anything: it closes the screen. The right button is
            // ignored.
            orderBack.setOnTitleClick(new MyTitleBar.OnTitleClick() {
                @Override
                public void leftClick(View view) {
                    finishActivity();
                }

                @Override
                public void rightClick(View view) {

                }
            });
            // The request is signed with the stored sign and user name. It runs on Schedulers.io,
            // and its results are delivered on the Android main thread, so the callbacks below can
            // change views directly.
            Subscription subscribe = Api.getInstance().getApiService().memberOrderItem(Api.getSign(mContext), Api.getUserName(mContext), id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<OrderDetailsGsonFormat>() {
                        @Override
                        public void call(OrderDetailsGsonFormat orderDetailsGsonFormat) {
                            // When the flag is not accepted, ApiUtils handles the flag and
                            // message, and no row is filled. The screen keeps the layout's default
                            // texts.
                            if (!ApiUtils.isFlag(orderDetailsGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, orderDetailsGsonFormat.getFlag(), orderDetailsGsonFormat.getMessage());
                            } else {
                                OrderDetailsGsonFormat.InfoBean info = orderDetailsGsonFormat.getInfo();

                                // The checks run in order and the first match wins. For example,
                                // an order that is "cancelled" with payment "refunded" shows the
                                // cancelled text, because that test comes before the refund test.
                                // A mix that matches no branch, such as confirmed/unpaid/shipped,
                                // leaves the layout's header texts and keeps orderRed visible.
                                if ("completed".equals(info.getOrderStatus())) {
                                    orderTag.setText("已完成订单");
                                    orderTag2.setText("尊敬的客户，您的订单已完成");
                                } else if ("confirmed".equals(info.getOrderStatus()) && "paid".equals(info.getPaymentStatus())
                                        && "shipped".equals(info.getShippingStatus())) {

                                    orderTag.setText("已发货");
                                    orderTag2.setText("尊敬的客户，您的订单正在路上，请您耐心等待");
                                } else if ("confirmed".equals(info.getOrderStatus()) && "paid".equals(info.getPaymentStatus())
                                        && "unshipped".equals(info.getShippingStatus())) {
                                    orderTag.setText("等待卖家发货");
                                    orderTag2.setText("尊敬的客户，您的订单正在处理，请您耐心等待");
                                } else if ("unconfirmed".equals(info.getOrderStatus()) && "unpaid".equals(info.getPaymentStatus())
                                        && "unshipped".equals(info.getShippingStatus())) {
                                    orderTag.setText("未付款");
                                    orderTag2.setText("尊敬的客户，您的订单尚未付款，请您及时支付");
                                    // orderRed, the share button, is hidden for unpaid, cancelled
                                    // and refunded orders. Completed, shipped and
                                    // awaiting-shipment orders keep it.
                                    orderRed.setVisibility(View.GONE);

                                } else if ("cancelled".equals(info.getOrderStatus())) {
                                    orderTag.setText("已取消");
                                    orderTag2.setText("尊敬的客户，您的订单已取消");
                                    orderRed.setVisibility(View.GONE);
                                } else if ("refunded".equals(info.getPaymentStatus())) {
                                    orderTag.setText("已退款");
                                    orderTag2.setText("尊敬的客户，您的退款已完成");
                                    orderRed.setVisibility(View.GONE);
                                }
                                // The image is loaded as a bitmap with disk caching turned off, so
                                // each opening of the screen fetches it again rather than reading
                                // a stored copy.
                                Glide.with(mContext).load(info.getShowImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(orderImg);
                                orderUser.setText("收件人：" + info.getConsignee());
                                orderPhone.setText(info.getPhone());
                                orderAddress.setText(info.getAddress());
                                orderId.setContentTv(info.getSn());
                                orderCreateTime.setContentTv(info.getCreateDate());
                                orderPay.setContentTv(info.getPaymentMethod());
                                orderHomeTime.setContentTv(info.getReceiverDate());
                                orderSend.setContentTv(info.getShippingMethod());
                                // Only the home-delivery method hides the pickup-code and
                                // receive-date rows. Every other method shows both rows and fills
                                // in the pickup code. The date row's text was already set above in
                                // either case.
                                if ("快递到家".equals(info.getShippingMethod())) {
                                    orderSelfGet.setVisibility(View.GONE);
                                    orderHomeTime.setVisibility(View.GONE);

                                } else {
                                    orderSelfGet.setVisibility(View.VISIBLE);
                                    orderHomeTime.setVisibility(View.VISIBLE);
                                    orderSelfGet.setContentTv(info.getReceivercode());
                                }

                                // String.valueOf turns the points value into text for the row.
                                orderCoin.setContentTv(String.valueOf(info.getUsePoint()));
                                // Each amount is shown as the server returned it, prefixed with
                                // the currency sign. No arithmetic is done here.
                                orderYhq.setContentTv("￥" + info.getAnhaoAmount());
                                orderPrice.setContentTv("￥" + info.getProductprice());
                                orderTranslation.setContentTv("￥" + info.getFreight());
                                orderAllMoney.setContentTv("￥" + info.getAmount());
                                orderSales.setContentTv("￥" + info.getPromotionamount());
                                orderMessage.setContentTv(info.getMemo());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On a network or parsing error, the message is logged and the
                            // netError toast is shown. Views that were not filled keep their
                            // layout defaults.
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            // The subscription is kept through the base class instead of being dropped, so
            // BaseActivity holds every request this screen starts.
            addCompositeSubscription(subscribe);
        }

    }

    /**
     * Called through the debouncing listener that the ViewBinder attaches to order_red. It shares
     * the order whose id initView stored.
     */
    @OnClick(R.id.order_red)
    public void onClick() {
        // With no stored user name, the share request carries only a constant sign. Otherwise, the
        // signed call with the user name is used. Both branches share "order" and id and handle
        // the reply in the same way.
        if (TextUtils.isEmpty(Api.getUserName(mContext))) {
            // Not logged in: share with the app's fixed sign
            Subscription order = Api.getInstance().getApiService().share("YOUR_SHARE_SIGN", "order", id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ShareBean>() {
                        @Override
                        public void call(ShareBean shareBean) {
                            if (!ApiUtils.isFlag(shareBean.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, shareBean.getFlag(), shareBean.getMessage());
                            } else {
                                // On success, WxUtils opens its share popup with the returned url,
                                // title, description and image, and orderBack is passed as the
                                // view argument.
                                WxUtils.showSharePop(mContext, shareBean.getUrl(), shareBean.getTitle(), shareBean.getDesc(), shareBean.getImage(), orderBack);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            addCompositeSubscription(order);
        } else {
            // In the logged-in branch, the request is signed with the stored sign and user name,
            // in the same way as the order detail request.
            Subscription order = Api.getInstance().getApiService().share(Api.getSign(mContext), Api.getUserName(mContext), "order", id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ShareBean>() {
                        @Override
                        public void call(ShareBean shareBean) {
                            if (!ApiUtils.isFlag(shareBean.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, shareBean.getFlag(), shareBean.getMessage());
                            } else {
                                WxUtils.showSharePop(mContext, shareBean.getUrl(), shareBean.getTitle(), shareBean.getDesc(), shareBean.getImage(), orderBack);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            // Like the other requests, this subscription goes to addCompositeSubscription instead
            // of being discarded.
            addCompositeSubscription(order);
        }


    }
}
