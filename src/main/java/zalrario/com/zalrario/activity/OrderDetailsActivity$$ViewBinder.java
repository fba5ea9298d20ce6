/*
 * Connects each view of the order-details screen to its field on an OrderDetailsActivity, and
 * routes clicks on the order_red view to the activity's onClick. bind looks up each view by
 * resource id in source through the ButterKnife Finder, casts it to the field's declared type and
 * assigns it to target. unbind sets those same fields back to null. bind must run before the
 * activity reads any of these fields, and after unbind every field is null again.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.MyOrderView;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * T only has to be an OrderDetailsActivity, so this binder can fill the fields of that activity or
 * of any subclass of it.
 */
public class OrderDetailsActivity$$ViewBinder<T extends zalrario.com.zalrario.activity.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the given description when the id is not
   * in source. castView fails when the view is not of the field's type. A layout that drops or
   * retypes one of these ids therefore stops binding here, before the activity uses the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup. It only holds the view between the find and the
    // cast.
    View view;
    view = (View) finder.findRequiredView(source, R.id.order_back, "field 'orderBack'");
    target.orderBack = (MyTitleBar) finder.castView(view, R.id.order_back, "field 'orderBack'");
    view = (View) finder.findRequiredView(source, R.id.order_tag, "field 'orderTag'");
    target.orderTag = (TextView) finder.castView(view, R.id.order_tag, "field 'orderTag'");
    view = (View) finder.findRequiredView(source, R.id.order_tag2, "field 'orderTag2'");
    target.orderTag2 = (TextView) finder.castView(view, R.id.order_tag2, "field 'orderTag2'");
    view = (View) finder.findRequiredView(source, R.id.order_user, "field 'orderUser'");
    target.orderUser = (TextView) finder.castView(view, R.id.order_user, "field 'orderUser'");
    view = (View) finder.findRequiredView(source, R.id.order_phone, "field 'orderPhone'");
    target.orderPhone = (TextView) finder.castView(view, R.id.order_phone, "field 'orderPhone'");
    view = (View) finder.findRequiredView(source, R.id.order_address, "field 'orderAddress'");
    target.orderAddress = (TextView) finder.castView(view, R.id.order_address, "field 'orderAddress'");
    view = (View) finder.findRequiredView(source, R.id.order_shop_layout, "field 'orderShopLayout'");
    target.orderShopLayout = (CustomLinearLayout) finder.castView(view, R.id.order_shop_layout, "field 'orderShopLayout'");
    view = (View) finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = (MyOrderView) finder.castView(view, R.id.order_id, "field 'orderId'");
    view = (View) finder.findRequiredView(source, R.id.order_create_time, "field 'orderCreateTime'");
    target.orderCreateTime = (MyOrderView) finder.castView(view, R.id.order_create_time, "field 'orderCreateTime'");
    view = (View) finder.findRequiredView(source, R.id.order_home_time, "field 'orderHomeTime'");
    target.orderHomeTime = (MyOrderView) finder.castView(view, R.id.order_home_time, "field 'orderHomeTime'");
    view = (View) finder.findRequiredView(source, R.id.order_pay, "field 'orderPay'");
    target.orderPay = (MyOrderView) finder.castView(view, R.id.order_pay, "field 'orderPay'");
    view = (View) finder.findRequiredView(source, R.id.order_send, "field 'orderSend'");
    target.orderSend = (MyOrderView) finder.castView(view, R.id.order_send, "field 'orderSend'");
    view = (View) finder.findRequiredView(source, R.id.order_self_get, "field 'orderSelfGet'");
    target.orderSelfGet = (MyOrderView) finder.castView(view, R.id.order_self_get, "field 'orderSelfGet'");
    view = (View) finder.findRequiredView(source, R.id.order_coin, "field 'orderCoin'");
    target.orderCoin = (MyOrderView) finder.castView(view, R.id.order_coin, "field 'orderCoin'");
    view = (View) finder.findRequiredView(source, R.id.order_price, "field 'orderPrice'");
    target.orderPrice = (MyOrderView) finder.castView(view, R.id.order_price, "field 'orderPrice'");
    view = (View) finder.findRequiredView(source, R.id.order_translation, "field 'orderTranslation'");
    target.orderTranslation = (MyOrderView) finder.castView(view, R.id.order_translation, "field 'orderTranslation'");
    view = (View) finder.findRequiredView(source, R.id.order_all_money, "field 'orderAllMoney'");
    target.orderAllMoney = (MyOrderView) finder.castView(view, R.id.order_all_money, "field 'orderAllMoney'");
    view = (View) finder.findRequiredView(source, R.id.order_sales, "field 'orderSales'");
    target.orderSales = (MyOrderView) finder.castView(view, R.id.order_sales, "field 'orderSales'");
    view = (View) finder.findRequiredView(source, R.id.order_message, "field 'orderMessage'");
    target.orderMessage = (MyOrderView) finder.castView(view, R.id.order_message, "field 'orderMessage'");
    // The description names both the field and the click method because this one lookup serves
    // both the orderRed field and the listener attached below.
    view = (View) finder.findRequiredView(source, R.id.order_red, "field 'orderRed' and method 'onClick'");
    target.orderRed = (ImageView) finder.castView(view, R.id.order_red, "field 'orderRed'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's frame has passed. A quick double tap therefore starts only one share request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on, because the activity's onClick takes no arguments.
        target.onClick();
      }
    });
    // orderYhq and orderImg are bound after the click wiring. Their lookups reuse the same local
    // variable, which the listener above does not capture.
    view = (View) finder.findRequiredView(source, R.id.order_yhq, "field 'orderYhq'");
    target.orderYhq = (MyOrderView) finder.castView(view, R.id.order_yhq, "field 'orderYhq'");
    view = (View) finder.findRequiredView(source, R.id.order_img, "field 'orderImg'");
    target.orderImg = (ImageView) finder.castView(view, R.id.order_img, "field 'orderImg'");
  }

  /**
   * Clears exactly the fields assigned in bind, in the same order. The click listener stays on the
   * view itself.
   */
  @Override
  public void unbind(T target) {
    target.orderBack = null;
    target.orderTag = null;
    target.orderTag2 = null;
    target.orderUser = null;
    target.orderPhone = null;
    target.orderAddress = null;
    target.orderShopLayout = null;
    target.orderId = null;
    target.orderCreateTime = null;
    target.orderHomeTime = null;
    target.orderPay = null;
    target.orderSend = null;
    target.orderSelfGet = null;
    target.orderCoin = null;
    target.orderPrice = null;
    target.orderTranslation = null;
    target.orderAllMoney = null;
    target.orderSales = null;
    target.orderMessage = null;
    target.orderRed = null;
    target.orderYhq = null;
    // orderImg is the last field bound in bind, so clearing it completes the set.
    target.orderImg = null;
  }
}
