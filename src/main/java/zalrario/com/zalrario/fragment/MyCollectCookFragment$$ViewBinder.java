/*
 * Binds and releases the cook list fragment's only view field: bind finds the view with id
 * cook_xrv in the source, casts it to XRecyclerView and stores it on the target, and unbind sets
 * that field back to null.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;

public class MyCollectCookFragment$$ViewBinder<T extends MyCollectCookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the layout has no cook_xrv.
    view = (View) finder.findRequiredView(source, R.id.cook_xrv, "field 'cookXrv'");
    target.cookXrv = (XRecyclerView) finder.castView(view, R.id.cook_xrv, "field 'cookXrv'");
  }

  @Override
  public void unbind(T target) {
    target.cookXrv = null;
  }
}
