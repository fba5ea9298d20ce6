/*
 * Finds the recycler view by id in the source, casts it and assigns it to the fragment's
 * nearShopXrv field; unbind resets that field to null.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;

public class NearShopFragment$$ViewBinder<T extends NearShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.near_shop_xrv, "field 'nearShopXrv'");
    target.nearShopXrv = finder.castView(view, R.id.near_shop_xrv, "field 'nearShopXrv'");
  }

  @Override
  public void unbind(T target) {
    target.nearShopXrv = null;
  }
}
