/*
 * Connects NearFragment's three view fields to views found in the fragment's layout and routes
 * clicks on the location label to onClick; unbind clears the same fields. Each lookup is required,
 * so a layout lacking one of these ids fails at bind time.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

public class NearFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.NearFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_location, "field 'newLocation' and method 'onClick'");
    target.newLocation = finder.castView(view, R.id.new_location, "field 'newLocation'");
    // The debouncing listener ignores a click that comes before the previous one has gone through,
    // so a burst of taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.near_tablayout, "field 'nearTablayout'");
    target.nearTablayout = finder.castView(view, R.id.near_tablayout, "field 'nearTablayout'");
    view = finder.findRequiredView(source, R.id.newr_vp, "field 'newrVp'");
    target.newrVp = finder.castView(view, R.id.newr_vp, "field 'newrVp'");
  }

  @Override public void unbind(T target) {
    target.newLocation = null;
    target.nearTablayout = null;
    target.newrVp = null;
  }
}
