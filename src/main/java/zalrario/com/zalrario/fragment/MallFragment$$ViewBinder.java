/*
 * Binds the mall fragment's five view fields from a layout source and sends clicks on the search
 * bar, cart and message views to the fragment's one onClick handler. unbind clears the same five
 * fields again.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;

public class MallFragment$$ViewBinder<T extends MallFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first looked up as required and then cast to the field's type. The description
   * string names the field (and method) so that a missing or wrongly typed view reports which
   * binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mall_search_img, "field 'mallSearchImg'");
    target.mallSearchImg = finder.castView(view, R.id.mall_search_img, "field 'mallSearchImg'");
    view = finder.findRequiredView(source, R.id.mall_search_layout, "field 'mallSearchLayout' and method 'onClick'");
    target.mallSearchLayout = finder.castView(view, R.id.mall_search_layout, "field 'mallSearchLayout'");
    // The view just stored in the field also gets the listener. DebouncingOnClickListener drops
    // rapid repeat clicks before passing one on to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mall_cart, "field 'mallCart' and method 'onClick'");
    target.mallCart = finder.castView(view, R.id.mall_cart, "field 'mallCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mall_message, "field 'mallMessage' and method 'onClick'");
    target.mallMessage = finder.castView(view, R.id.mall_message, "field 'mallMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mall_xrv, "field 'mallXrv'");
    target.mallXrv = finder.castView(view, R.id.mall_xrv, "field 'mallXrv'");
  }

  /**
   * Only the fields are nulled, so the fragment stops holding these views. The click listeners set
   * in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mallSearchImg = null;
    target.mallSearchLayout = null;
    target.mallCart = null;
    target.mallMessage = null;
    target.mallXrv = null;
  }
}
