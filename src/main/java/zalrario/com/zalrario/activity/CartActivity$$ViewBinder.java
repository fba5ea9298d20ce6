/*
 * Binds CartActivity's views by id: each required view is found in the source, cast to the field's
 * type and stored on the target, and the check-all and pay views also get a debouncing click
 * listener that hands the tapped view to target.onClick. unbind clears the same seven fields, so
 * bind must run before any of them is used.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cart_title, "field 'cartTitle'");
    target.cartTitle = finder.castView(view, R.id.cart_title, "field 'cartTitle'");
    view = finder.findRequiredView(source, R.id.cart_elv, "field 'cartElv'");
    target.cartElv = finder.castView(view, R.id.cart_elv, "field 'cartElv'");
    view = finder.findRequiredView(source, R.id.cart_check_all, "field 'cartCheckAll' and method 'onClick'");
    target.cartCheckAll = finder.castView(view, R.id.cart_check_all, "field 'cartCheckAll'");
    // The listener attaches to whatever view holds now, the check-all view, so view has to be
    // reassigned before the pay listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The view is passed along so CartActivity.onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cart_all_money, "field 'cartAllMoney'");
    target.cartAllMoney = finder.castView(view, R.id.cart_all_money, "field 'cartAllMoney'");
    view = finder.findRequiredView(source, R.id.cart_all_translate, "field 'cartAllTranslate'");
    target.cartAllTranslate = finder.castView(view, R.id.cart_all_translate, "field 'cartAllTranslate'");
    view = finder.findRequiredView(source, R.id.cart_pay, "field 'cartPay' and method 'onClick'");
    target.cartPay = finder.castView(view, R.id.cart_pay, "field 'cartPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cart_refresh, "field 'cartRefresh'");
    target.cartRefresh = finder.castView(view, R.id.cart_refresh, "field 'cartRefresh'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.cartTitle = null;
    target.cartElv = null;
    target.cartCheckAll = null;
    target.cartAllMoney = null;
    target.cartAllTranslate = null;
    target.cartPay = null;
    target.cartRefresh = null;
  }
}
