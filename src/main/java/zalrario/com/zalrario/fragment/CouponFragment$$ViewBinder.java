/*
 * Copies the view with id coupon_xrv into CouponFragment.couponXrv on bind, failing if it is
 * missing or the wrong type, and sets the field back to null on unbind.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class CouponFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.CouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_xrv, "field 'couponXrv'");
    target.couponXrv = finder.castView(view, R.id.coupon_xrv, "field 'couponXrv'");
  }

  @Override public void unbind(T target) {
    target.couponXrv = null;
  }
}
