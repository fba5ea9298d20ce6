/*
 * Wires FindFragment's eight view fields to their ids in the bound view. Clicks on four of them
 * (home_show_pop, find_search_layout, find_message and find_qd_layout) all go to the single
 * onClick, which tells them apart by id. unbind clears the fields again.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

public class FindFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error. castView uses the same text when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.home_show_pop, "field 'homeShowPop' and method 'onClick'");
    target.homeShowPop = finder.castView(view, R.id.home_show_pop, "field 'homeShowPop'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // findSearchImg and findQd are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.find_search_img, "field 'findSearchImg'");
    target.findSearchImg = finder.castView(view, R.id.find_search_img, "field 'findSearchImg'");
    view = finder.findRequiredView(source, R.id.find_search_layout, "field 'findSearchLayout' and method 'onClick'");
    target.findSearchLayout = finder.castView(view, R.id.find_search_layout, "field 'findSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_message, "field 'findMessage' and method 'onClick'");
    target.findMessage = finder.castView(view, R.id.find_message, "field 'findMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_qd, "field 'findQd'");
    target.findQd = finder.castView(view, R.id.find_qd, "field 'findQd'");
    view = finder.findRequiredView(source, R.id.find_qd_layout, "field 'findQdLayout' and method 'onClick'");
    target.findQdLayout = finder.castView(view, R.id.find_qd_layout, "field 'findQdLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_tablayout, "field 'findTablayout'");
    target.findTablayout = finder.castView(view, R.id.find_tablayout, "field 'findTablayout'");
    view = finder.findRequiredView(source, R.id.find_vp, "field 'findVp'");
    target.findVp = finder.castView(view, R.id.find_vp, "field 'findVp'");
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.homeShowPop = null;
    target.findSearchImg = null;
    target.findSearchLayout = null;
    target.findMessage = null;
    target.findQd = null;
    target.findQdLayout = null;
    target.findTablayout = null;
    target.findVp = null;
  }
}
