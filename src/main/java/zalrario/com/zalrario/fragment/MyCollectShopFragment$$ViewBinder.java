/*
 * ButterKnife binder for MyCollectShopFragment: bind finds the required shop_xrv view in source,
 * throws if it is missing, and assigns it to shopXrv; unbind sets shopXrv back to null.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class MyCollectShopFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.MyCollectShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_xrv, "field 'shopXrv'");
    target.shopXrv = finder.castView(view, R.id.shop_xrv, "field 'shopXrv'");
  }

  @Override
  public void unbind(T target) {
    target.shopXrv = null;
  }
}
