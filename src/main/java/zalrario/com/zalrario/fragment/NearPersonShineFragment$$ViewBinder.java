/*
 * Finds the required view person_shine_xrv in the source and casts it into the target's
 * nearPersonXrv field. It sets that field back to null on unbind, which the fragment reaches
 * through ButterKnife.unbind() in onDestroyView().
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class NearPersonShineFragment$$ViewBinder<T extends NearPersonShineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_shine_xrv, "field 'nearPersonXrv'");
    target.nearPersonXrv = finder.castView(view, R.id.person_shine_xrv, "field 'nearPersonXrv'");
  }

  @Override public void unbind(T target) {
    target.nearPersonXrv = null;
  }
}
