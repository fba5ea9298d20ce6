/*
 * Binds the views of BaseListActivity: bind finds R.id.my_title and R.id.my_xrv in the source,
 * fails if either is missing, casts them and stores them in myTitleBar and xrv, and unbind sets
 * both fields back to null.
 */
package zalrario.com.zalrario.base;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class BaseListActivity$$ViewBinder<T extends BaseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.my_title, "field 'myTitleBar'");
    target.myTitleBar = (MyTitleBar) finder.castView(view, R.id.my_title, "field 'myTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.my_xrv, "field 'xrv'");
    target.xrv = (XRecyclerView) finder.castView(view, R.id.my_xrv, "field 'xrv'");
  }

  @Override public void unbind(T target) {
    target.myTitleBar = null;
    target.xrv = null;
  }
}
