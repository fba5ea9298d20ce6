/*
 * Looks up the title bar and the recycler view of MallDetailsActivity in the given source and
 * stores them on its fields, and unbind sets both to null. Both lookups are required, so a missing
 * view fails with its field's name.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class MallDetailsActivity$$ViewBinder<T extends MallDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mall_title, "field 'mallTitle'");
    target.mallTitle = finder.castView(view, R.id.mall_title, "field 'mallTitle'");
    view = finder.findRequiredView(source, R.id.mall_xrv, "field 'mallXrv'");
    target.mallXrv = finder.castView(view, R.id.mall_xrv, "field 'mallXrv'");
  }

  @Override
  public void unbind(T target) {
    target.mallTitle = null;
    target.mallXrv = null;
  }
}
