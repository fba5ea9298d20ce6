/*
 * Binds WaitOrderFragment's list view and swipe layout fields to their views by id, using
 * ButterKnife's finder, which fails when either view is missing. unbind sets both fields back to
 * null.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class WaitOrderFragment$$ViewBinder<T extends WaitOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait_order_lv, "field 'waitOrderLv'");
    target.waitOrderLv = finder.castView(view, R.id.wait_order_lv, "field 'waitOrderLv'");
    view = finder.findRequiredView(source, R.id.wait_order_swip, "field 'waitOrderSwip'");
    target.waitOrderSwip = finder.castView(view, R.id.wait_order_swip, "field 'waitOrderSwip'");
  }

  @Override public void unbind(T target) {
    target.waitOrderLv = null;
    target.waitOrderSwip = null;
  }
}
