/*
 * Finds the cook_xrv view in the given source, failing if it is missing, casts it to XRecyclerView
 * and stores it in the fragment's xrv; unbind sets xrv back to null.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;

public class CookBoxFragment$$ViewBinder<T extends CookBoxFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cook_xrv, "field 'xrv'");
    target.xrv = (XRecyclerView) finder.castView(view, R.id.cook_xrv, "field 'xrv'");
  }

  @Override public void unbind(T target) {
    target.xrv = null;
  }
}
