/*
 * Connects OkOrderFragment to its layout. bind finds the order list and the swipe-refresh
 * container by id in the source, casts them and assigns the target's fields. unbind sets both back
 * to null, so the fragment no longer holds views it has stopped showing.
 */
package zalrario.com.zalrario.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.LoadListview;

public class OkOrderFragment$$ViewBinder<T extends OkOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ok_order_lv, "field 'okOrderLv'");
    target.okOrderLv = finder.castView(view, R.id.ok_order_lv, "field 'okOrderLv'");
    view = finder.findRequiredView(source, R.id.ok_order_swip, "field 'okOrderSwip'");
    target.okOrderSwip = finder.castView(view, R.id.ok_order_swip, "field 'okOrderSwip'");
  }

  @Override public void unbind(T target) {
    target.okOrderLv = null;
    target.okOrderSwip = null;
  }
}
