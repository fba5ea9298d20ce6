/*
 * Connects the views of the order confirmation layout to the fields of an OrderConfirmActivity and
 * routes clicks on five of them to its single onClick method. The activity's
 * ButterKnife.bind(this) call drives bind, which looks up each view by resource id and casts it to
 * the field's declared type. unbind later clears those same fields, so the fields are only usable
 * between the two calls.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MySettingViews;
import zalrario.com.zalrario.view.MyTitleBar;

public class OrderConfirmActivity$$ViewBinder<T extends zalrario.com.zalrario.activity.OrderConfirmActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. findRequiredView throws if an id is missing from the layout, and
   * the quoted text names the field, and the method where one is bound, in that error. A renamed
   * or removed id therefore fails at bind time rather than later as a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirm_title, "field 'confirmTitle'");
    target.confirmTitle = finder.castView(view, R.id.confirm_title, "field 'confirmTitle'");
    view = finder.findRequiredView(source, R.id.confirm_id, "field 'confirmId'");
    target.confirmId = finder.castView(view, R.id.confirm_id, "field 'confirmId'");
    view = finder.findRequiredView(source, R.id.confirm_money, "field 'confirmMoney'");
    target.confirmMoney = finder.castView(view, R.id.confirm_money, "field 'confirmMoney'");
    view = finder.findRequiredView(source, R.id.confirm_recharge_ali, "field 'confirmRechargeAli'");
    target.confirmRechargeAli = finder.castView(view, R.id.confirm_recharge_ali, "field 'confirmRechargeAli'");
    // For the clickable views, the same view object is both cast into the field and given a
    // listener. That is why the description mentions the onClick method as well as the field.
    view = finder.findRequiredView(source, R.id.confirm_ali, "field 'confirmAli' and method 'onClick'");
    target.confirmAli = finder.castView(view, R.id.confirm_ali, "field 'confirmAli'");
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run, so
    // a quick double tap reaches onClick only once. All five listeners forward to the same
    // onClick, which tells the views apart by their id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_recharge_weixin, "field 'confirmRechargeWeixin'");
    target.confirmRechargeWeixin = finder.castView(view, R.id.confirm_recharge_weixin, "field 'confirmRechargeWeixin'");
    view = finder.findRequiredView(source, R.id.confirm_wx, "field 'confirmWx' and method 'onClick'");
    target.confirmWx = finder.castView(view, R.id.confirm_wx, "field 'confirmWx'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_recharge_bag, "field 'confirmRechargeBag'");
    target.confirmRechargeBag = finder.castView(view, R.id.confirm_recharge_bag, "field 'confirmRechargeBag'");
    view = finder.findRequiredView(source, R.id.confirm_bag, "field 'confirmBag' and method 'onClick'");
    target.confirmBag = finder.castView(view, R.id.confirm_bag, "field 'confirmBag'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The confirm button goes through the same debounce as the payment rows, so one fast double
    // tap does not start the payment twice.
    view = finder.findRequiredView(source, R.id.confirm_confirm, "field 'confirmConfirm' and method 'onClick'");
    target.confirmConfirm = finder.castView(view, R.id.confirm_confirm, "field 'confirmConfirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_coupon, "field 'orderCoupon' and method 'onClick'");
    target.orderCoupon = finder.castView(view, R.id.order_coupon, "field 'orderCoupon'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // These two ids are looked up from the whole source rather than inside orderCoupon, so the
    // view bound is whichever view with that id is found from the root.
    view = finder.findRequiredView(source, R.id.setting_name, "field 'settingName'");
    target.settingName = finder.castView(view, R.id.setting_name, "field 'settingName'");
    view = finder.findRequiredView(source, R.id.settings_arrow, "field 'settingsArrow'");
    target.settingsArrow = finder.castView(view, R.id.settings_arrow, "field 'settingsArrow'");
    view = finder.findRequiredView(source, R.id.coin_content, "field 'coinContent'");
    target.coinContent = finder.castView(view, R.id.coin_content, "field 'coinContent'");
  }

  /**
   * Clears every field bound above, so the activity stops referencing its views. The click
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.confirmTitle = null;
    target.confirmId = null;
    target.confirmMoney = null;
    target.confirmRechargeAli = null;
    target.confirmAli = null;
    target.confirmRechargeWeixin = null;
    target.confirmWx = null;
    target.confirmRechargeBag = null;
    target.confirmBag = null;
    target.confirmConfirm = null;
    target.orderCoupon = null;
    target.settingName = null;
    target.settingsArrow = null;
    target.coinContent = null;
  }
}
