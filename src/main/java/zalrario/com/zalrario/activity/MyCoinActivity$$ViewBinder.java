/*
 * Connects MyCoinActivity's six view fields to its layout: bind looks up each view by id in source
 * and casts it into the matching field of target. A missing id fails with the quoted field
 * description. The coin_how and coin_post views also get a debouncing click listener that forwards
 * the view to target.onClick, so that one method tells them apart by id. unbind sets the same six
 * fields back to null, so it belongs after the views are no longer used.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.LoadListview;
import zalrario.com.zalrario.view.MyTitleBar;

public class MyCoinActivity$$ViewBinder<T extends MyCoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coin_title, "field 'coinTitle'");
    target.coinTitle = finder.castView(view, R.id.coin_title, "field 'coinTitle'");
    view = finder.findRequiredView(source, R.id.coin_how, "field 'coinHow' and method 'onClick'");
    target.coinHow = finder.castView(view, R.id.coin_how, "field 'coinHow'");
    // The listener is set on view, which at this point still holds the coin_how view looked up
    // just above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coin_money, "field 'coinMoney'");
    target.coinMoney = finder.castView(view, R.id.coin_money, "field 'coinMoney'");
    view = finder.findRequiredView(source, R.id.coin_post, "field 'coinPost' and method 'onClick'");
    target.coinPost = finder.castView(view, R.id.coin_post, "field 'coinPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coin_lv, "field 'coinLv'");
    target.coinLv = finder.castView(view, R.id.coin_lv, "field 'coinLv'");
    view = finder.findRequiredView(source, R.id.coin_refresh, "field 'coinRefresh'");
    target.coinRefresh = finder.castView(view, R.id.coin_refresh, "field 'coinRefresh'");
  }

  @Override public void unbind(T target) {
    target.coinTitle = null;
    target.coinHow = null;
    target.coinMoney = null;
    target.coinPost = null;
    target.coinLv = null;
    target.coinRefresh = null;
  }
}
