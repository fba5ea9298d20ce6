/*
 * Attaches FindShineFragment's findShineXrv field to the view with id find_shine_xrv when bound,
 * and sets the field back to null on unbind.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;

public class FindShineFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.FindShineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws when the layout has no view with this id; the quoted field name appears in that error
    // message.
    view = finder.findRequiredView(source, R.id.find_shine_xrv, "field 'findShineXrv'");
    target.findShineXrv = finder.castView(view, R.id.find_shine_xrv, "field 'findShineXrv'");
  }

  @Override
  public void unbind(T target) {
    target.findShineXrv = null;
  }
}
