/*
 * Binds the thirteen view fields of UploadOrderActivity to views looked up by id, and sends clicks
 * on four of them to the activity's onClick. bind fetches each view from the source through the
 * Finder and casts it into the matching field. For the address, coupon, coin and upload views it
 * also attaches a listener that forwards the click to target.onClick. unbind sets all thirteen
 * fields back to null so the activity no longer holds references to its views.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.MySettingViews;
import zalrario.com.zalrario.view.MyTitleBar;

public class UploadOrderActivity$$ViewBinder<T extends UploadOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_title, "field 'orderTitle'");
    target.orderTitle = finder.castView(view, R.id.order_title, "field 'orderTitle'");
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
    target.orderName = finder.castView(view, R.id.order_name, "field 'orderName'");
    view = finder.findRequiredView(source, R.id.order_phone, "field 'orderPhone'");
    target.orderPhone = finder.castView(view, R.id.order_phone, "field 'orderPhone'");
    // The same looked-up view serves both purposes: it is cast into the field, and then, still as
    // a plain View, it receives the click listener.
    view = finder.findRequiredView(source, R.id.order_address, "field 'orderAddress' and method 'onClick'");
    target.orderAddress = finder.castView(view, R.id.order_address, "field 'orderAddress'");
    // A DebouncingOnClickListener drops a repeat tap that arrives right after the first one. This
    // keeps a quick double tap from running onClick twice, which matters most for the upload
    // button because each tap starts a network request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.order_shop_lv, "field 'orderShopLv'");
    target.orderShopLv = finder.castView(view, R.id.order_shop_lv, "field 'orderShopLv'");
    view = finder.findRequiredView(source, R.id.order_coupon, "field 'orderCoupon' and method 'onClick'");
    target.orderCoupon = finder.castView(view, R.id.order_coupon, "field 'orderCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.order_coin, "field 'orderCoin' and method 'onClick'");
    target.orderCoin = finder.castView(view, R.id.order_coin, "field 'orderCoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.order_count, "field 'orderCount'");
    target.orderCount = finder.castView(view, R.id.order_count, "field 'orderCount'");
    view = finder.findRequiredView(source, R.id.order_use_coupon, "field 'orderUseCoupon'");
    target.orderUseCoupon = finder.castView(view, R.id.order_use_coupon, "field 'orderUseCoupon'");
    view = finder.findRequiredView(source, R.id.order_use_coin, "field 'orderUseCoin'");
    target.orderUseCoin = finder.castView(view, R.id.order_use_coin, "field 'orderUseCoin'");
    view = finder.findRequiredView(source, R.id.order_money, "field 'orderMoney'");
    target.orderMoney = finder.castView(view, R.id.order_money, "field 'orderMoney'");
    view = finder.findRequiredView(source, R.id.order_upload, "field 'orderUpload' and method 'onClick'");
    target.orderUpload = finder.castView(view, R.id.order_upload, "field 'orderUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.order_refresh, "field 'orderRefresh'");
    target.orderRefresh = finder.castView(view, R.id.order_refresh, "field 'orderRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.orderTitle = null;
    target.orderName = null;
    target.orderPhone = null;
    target.orderAddress = null;
    target.orderShopLv = null;
    target.orderCoupon = null;
    target.orderCoin = null;
    target.orderCount = null;
    target.orderUseCoupon = null;
    target.orderUseCoin = null;
    target.orderMoney = null;
    target.orderUpload = null;
    target.orderRefresh = null;
  }
}
