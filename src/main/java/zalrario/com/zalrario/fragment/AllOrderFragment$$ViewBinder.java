/*
 * Wires AllOrderFragment's view fields. bind looks up the list view and the swipe layout by id in
 * the given source, failing if either is absent, and casts each into the target's field. unbind
 * clears both fields so the fragment keeps no views once its view is gone.
 */
package zalrario.com.zalrario.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.LoadListview;

public class AllOrderFragment$$ViewBinder<T extends AllOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_order_lv, "field 'allOrderLv'");
    target.allOrderLv = (LoadListview) finder.castView(view, R.id.all_order_lv, "field 'allOrderLv'");
    view = finder.findRequiredView(source, R.id.all_order_swip, "field 'allOrderSwip'");
    target.allOrderSwip = (SwipeRefreshLayout) finder.castView(view, R.id.all_order_swip, "field 'allOrderSwip'");
  }

  @Override public void unbind(T target) {
    target.allOrderLv = null;
    target.allOrderSwip = null;
  }
}
