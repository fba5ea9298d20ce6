/*
 * Binds the three views of UploadTagActivity's layout to its title bar, category list and pager
 * fields, and clears them on unbind. Each view is fetched by id as a required view and cast to the
 * field's type, so a missing id or a view of another type throws during bind.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class UploadTagActivity$$ViewBinder<T extends zalrario.com.zalrario.activity.UploadTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cook_title, "field 'cookTitle'");
    target.cookTitle = (MyTitleBar) finder.castView(view, R.id.cook_title, "field 'cookTitle'");
    view = (View) finder.findRequiredView(source, R.id.cook_rv, "field 'cookRv'");
    target.cookRv = (RecyclerView) finder.castView(view, R.id.cook_rv, "field 'cookRv'");
    view = (View) finder.findRequiredView(source, R.id.cook_vp, "field 'cookVp'");
    target.cookVp = (ViewPager) finder.castView(view, R.id.cook_vp, "field 'cookVp'");
  }

  /**
   * Nulls all three fields so the activity no longer holds references to the views.
   */
  @Override
  public void unbind(T target) {
    target.cookTitle = null;
    target.cookRv = null;
    target.cookVp = null;
  }
}
