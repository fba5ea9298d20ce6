/*
 * Binds TagFragment's cookXrv field to the cook_xrv view through ButterKnife's finder, which fails
 * when the view is missing, and clears the field on unbind.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class TagFragment$$ViewBinder<T extends TagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cook_xrv, "field 'cookXrv'");
    target.cookXrv = finder.castView(view, R.id.cook_xrv, "field 'cookXrv'");
  }

  @Override public void unbind(T target) {
    target.cookXrv = null;
  }
}
