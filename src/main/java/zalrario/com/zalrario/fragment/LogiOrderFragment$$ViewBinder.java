/*
 * Binds the fragment's order list view and swipe layout to the views with ids logi_order_lv and
 * logi_order_swip found in the source, and nulls both fields again on unbind.
 */
package zalrario.com.zalrario.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.LoadListview;

public class LogiOrderFragment$$ViewBinder<T extends LogiOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logi_order_lv, "field 'logiOrderLv'");
    // castView converts the found view to the field's declared type, so this id must be a
    // LoadListview in the layout.
    target.logiOrderLv = finder.castView(view, R.id.logi_order_lv, "field 'logiOrderLv'");
    view = finder.findRequiredView(source, R.id.logi_order_swip, "field 'logiOrderSwip'");
    target.logiOrderSwip = finder.castView(view, R.id.logi_order_swip, "field 'logiOrderSwip'");
  }

  /**
   * After this runs, any late use of these fields by the fragment meets null.
   */
  @Override public void unbind(T target) {
    target.logiOrderLv = null;
    target.logiOrderSwip = null;
  }
}
