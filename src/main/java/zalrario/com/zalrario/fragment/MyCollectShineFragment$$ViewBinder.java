/*
 * Binds and releases the shine list fragment's only view field: bind finds the view with id
 * shine_xrv in the source, casts it to XRecyclerView and stores it on the target, and unbind sets
 * that field back to null.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;

public class MyCollectShineFragment$$ViewBinder<T extends MyCollectShineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the layout has no shine_xrv.
    view = (View) finder.findRequiredView(source, R.id.shine_xrv, "field 'shineXrv'");
    target.shineXrv = (XRecyclerView) finder.castView(view, R.id.shine_xrv, "field 'shineXrv'");
  }

  @Override
  public void unbind(T target) {
    target.shineXrv = null;
  }
}
