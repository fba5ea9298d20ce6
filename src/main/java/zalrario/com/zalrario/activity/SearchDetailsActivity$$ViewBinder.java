/*
 * Looks up the title bar and list views by their ids in the given source and assigns them to a
 * SearchDetailsActivity's fields; unbind sets both fields back to null.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class SearchDetailsActivity$$ViewBinder<T extends SearchDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing either view stops the bind at once.
    view = finder.findRequiredView(source, R.id.search_title, "field 'searchTitle'");
    target.searchTitle = finder.castView(view, R.id.search_title, "field 'searchTitle'");
    view = finder.findRequiredView(source, R.id.search_xrv, "field 'searchXrv'");
    target.searchXrv = finder.castView(view, R.id.search_xrv, "field 'searchXrv'");
  }

  @Override public void unbind(T target) {
    target.searchTitle = null;
    target.searchXrv = null;
  }
}
