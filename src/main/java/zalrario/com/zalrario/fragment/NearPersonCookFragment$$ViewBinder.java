/*
 * Binds NearPersonCookFragment's recycler view field to the required view person_cook_xrv in its
 * layout and sets the field back to null on unbind.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class NearPersonCookFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.NearPersonCookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_cook_xrv, "field 'xrv'");
    target.xrv = finder.castView(view, R.id.person_cook_xrv, "field 'xrv'");
  }

  @Override public void unbind(T target) {
    target.xrv = null;
  }
}
