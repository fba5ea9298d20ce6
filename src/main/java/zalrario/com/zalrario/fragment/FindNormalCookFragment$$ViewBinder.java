/*
 * Attaches FindNormalCookFragment's findCookXrv field to the view with id find_cook_xrv when
 * bound, and sets the field back to null on unbind.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;

public class FindNormalCookFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.FindNormalCookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws when the layout has no view with this id; the quoted field name appears in that error
    // message.
    view = finder.findRequiredView(source, R.id.find_cook_xrv, "field 'findCookXrv'");
    target.findCookXrv = finder.castView(view, R.id.find_cook_xrv, "field 'findCookXrv'");
  }

  @Override
  public void unbind(T target) {
    target.findCookXrv = null;
  }
}
