/*
 * ButterKnife binder for MyCollectStoreFragment: bind finds the required store_xrv view in source,
 * throws if it is missing, and assigns it to storeXrv; unbind sets storeXrv back to null.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class MyCollectStoreFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.MyCollectStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_xrv, "field 'storeXrv'");
    target.storeXrv = finder.castView(view, R.id.store_xrv, "field 'storeXrv'");
  }

  @Override
  public void unbind(T target) {
    target.storeXrv = null;
  }
}
