/*
 * Connects MyCollectionActivity's four view fields to its layout: bind finds each required view by
 * id in source and casts it into target's field, failing with the quoted description if an id is
 * missing. The back button and the search layout also get a debouncing listener that forwards to
 * target.onClick, which switches on the view id. unbind clears the four fields to null.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.AutoTabLayout;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_back, "field 'collectBack' and method 'onClick'");
    target.collectBack = finder.castView(view, R.id.collect_back, "field 'collectBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_search_layout, "field 'collectSearchLayout' and method 'onClick'");
    target.collectSearchLayout = finder.castView(view, R.id.collect_search_layout, "field 'collectSearchLayout'");
    // Set on the search layout found just above, not on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_tablayout, "field 'collectTablayout'");
    target.collectTablayout = finder.castView(view, R.id.collect_tablayout, "field 'collectTablayout'");
    view = finder.findRequiredView(source, R.id.collect_vp, "field 'collectVp'");
    target.collectVp = finder.castView(view, R.id.collect_vp, "field 'collectVp'");
  }

  @Override public void unbind(T target) {
    target.collectBack = null;
    target.collectSearchLayout = null;
    target.collectTablayout = null;
    target.collectVp = null;
  }
}
