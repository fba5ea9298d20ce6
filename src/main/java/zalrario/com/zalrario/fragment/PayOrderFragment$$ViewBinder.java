/*
 * Connects PayOrderFragment to its layout. bind finds the order list and its swipe-refresh
 * container by id in the source, casts them to the field types and stores them on the target.
 * unbind nulls both fields so the fragment drops the destroyed views.
 */
package zalrario.com.zalrario.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.LoadListview;

public class PayOrderFragment$$ViewBinder<T extends PayOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_order_lv, "field 'payOrderLv'");
    target.payOrderLv = finder.castView(view, R.id.pay_order_lv, "field 'payOrderLv'");
    view = finder.findRequiredView(source, R.id.pay_order_swip, "field 'payOrderSwip'");
    target.payOrderSwip = finder.castView(view, R.id.pay_order_swip, "field 'payOrderSwip'");
  }

  @Override public void unbind(T target) {
    target.payOrderLv = null;
    target.payOrderSwip = null;
  }
}
