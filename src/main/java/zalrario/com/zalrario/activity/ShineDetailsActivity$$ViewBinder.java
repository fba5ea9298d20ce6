/*
 * Wires the views of ShineDetailsActivity's layout into its fields and sends three of them to its
 * onClick. bind looks up each id in the source, casts the view to the field's type and stores it.
 * findRequiredView throws when an id is absent, so the layout must hold every id listed here.
 * unbind clears the same eleven fields but leaves the click listeners on the views themselves.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.view.NoScrollListView;

public class ShineDetailsActivity$$ViewBinder<T extends ShineDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shine_details_title, "field 'shineDetailsTitle'");
    target.shineDetailsTitle = finder.castView(view, R.id.shine_details_title, "field 'shineDetailsTitle'");
    // The avatar is both a field and a click source, so its listener is attached right after the
    // cast, before the shared view variable is reused for the next id.
    view = finder.findRequiredView(source, R.id.shine_details_img, "field 'shineDetailsImg' and method 'onClick'");
    target.shineDetailsImg = finder.castView(view, R.id.shine_details_img, "field 'shineDetailsImg'");
    // DebouncingOnClickListener drops further clicks until the next frame, so a quick double tap
    // starts one navigation rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shine_details_name, "field 'shineDetailsName'");
    target.shineDetailsName = finder.castView(view, R.id.shine_details_name, "field 'shineDetailsName'");
    view = finder.findRequiredView(source, R.id.shine_details_time, "field 'shineDetailsTime'");
    target.shineDetailsTime = finder.castView(view, R.id.shine_details_time, "field 'shineDetailsTime'");
    view = finder.findRequiredView(source, R.id.shine_details_content, "field 'shineDetailsContent'");
    target.shineDetailsContent = finder.castView(view, R.id.shine_details_content, "field 'shineDetailsContent'");
    view = finder.findRequiredView(source, R.id.shine_details_content_lv, "field 'shineDetailsContentLv'");
    target.shineDetailsContentLv = finder.castView(view, R.id.shine_details_content_lv, "field 'shineDetailsContentLv'");
    view = finder.findRequiredView(source, R.id.shine_details_talk_number, "field 'shineDetailsTalkNumber'");
    target.shineDetailsTalkNumber = finder.castView(view, R.id.shine_details_talk_number, "field 'shineDetailsTalkNumber'");
    view = finder.findRequiredView(source, R.id.shine_details_like_number, "field 'shineDetailsLikeNumber'");
    target.shineDetailsLikeNumber = finder.castView(view, R.id.shine_details_like_number, "field 'shineDetailsLikeNumber'");
    view = finder.findRequiredView(source, R.id.shine_details_talk_lv, "field 'shineDetailsTalkLv'");
    target.shineDetailsTalkLv = finder.castView(view, R.id.shine_details_talk_lv, "field 'shineDetailsTalkLv'");
    view = finder.findRequiredView(source, R.id.shine_details_talk_to, "field 'shineDetailsTalkTo' and method 'onClick'");
    target.shineDetailsTalkTo = finder.castView(view, R.id.shine_details_talk_to, "field 'shineDetailsTalkTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shine_swip, "field 'shineSwip'");
    target.shineSwip = finder.castView(view, R.id.shine_swip, "field 'shineSwip'");
    // The like button has no field: only its listener is attached, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.shine_details_like, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.shineDetailsTitle = null;
    target.shineDetailsImg = null;
    target.shineDetailsName = null;
    target.shineDetailsTime = null;
    target.shineDetailsContent = null;
    target.shineDetailsContentLv = null;
    target.shineDetailsTalkNumber = null;
    target.shineDetailsLikeNumber = null;
    target.shineDetailsTalkLv = null;
    target.shineDetailsTalkTo = null;
    target.shineSwip = null;
  }
}
