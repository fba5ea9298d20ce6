/*
 * Binds SearchActivity's back button, search layout and input field by id, and routes clicks on
 * the back button through a DebouncingOnClickListener to the target's no-argument onClick. unbind
 * sets the three fields back to null, but the listener stays on the view.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_back, "field 'collectBack' and method 'onClick'");
    target.collectBack = finder.castView(view, R.id.collect_back, "field 'collectBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        // The clicked view is dropped because the target's onClick takes no arguments.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.collect_search_layout, "field 'collectSearchLayout'");
    target.collectSearchLayout = finder.castView(view, R.id.collect_search_layout, "field 'collectSearchLayout'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
  }

  @Override public void unbind(T target) {
    target.collectBack = null;
    target.collectSearchLayout = null;
    target.searchEt = null;
  }
}
