/*
 * Binds ShineBoxFragment's shineXrv field to the shine_xrv view through ButterKnife's finder,
 * which fails when the view is missing, and clears the field on unbind.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class ShineBoxFragment$$ViewBinder<T extends ShineBoxFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shine_xrv, "field 'shineXrv'");
    target.shineXrv = finder.castView(view, R.id.shine_xrv, "field 'shineXrv'");
  }

  @Override public void unbind(T target) {
    target.shineXrv = null;
  }
}
