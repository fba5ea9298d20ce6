/*
 * Binds the six views of VideoCookActivity's layout to its fields and routes clicks on the back
 * button, search layout and pick label to the activity's onClick. Views are fetched as required by
 * id and cast to each field's type, so a missing or wrongly typed view throws during bind. unbind
 * clears every field again.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;

public class VideoCookActivity$$ViewBinder<T extends zalrario.com.zalrario.activity.VideoCookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.video_cook_back, "field 'videoCookBack' and method 'onClick'");
    target.videoCookBack = (ImageView) finder.castView(view, R.id.video_cook_back, "field 'videoCookBack'");
    // DebouncingOnClickListener ignores any click that follows another before the main thread runs
    // its next posted task, then forwards the view to onClick, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The search image is bound only as a field and gets no click listener here.
    view = (View) finder.findRequiredView(source, R.id.main_search_img, "field 'mainSearchImg'");
    target.mainSearchImg = (ImageView) finder.castView(view, R.id.main_search_img, "field 'mainSearchImg'");
    view = (View) finder.findRequiredView(source, R.id.video_cook_search_layout, "field 'videoCookSearchLayout' and method 'onClick'");
    target.videoCookSearchLayout = (RelativeLayout) finder.castView(view, R.id.video_cook_search_layout, "field 'videoCookSearchLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.video_cook_pick, "field 'videoCookPick' and method 'onClick'");
    target.videoCookPick = (TextView) finder.castView(view, R.id.video_cook_pick, "field 'videoCookPick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The pager and the recycler list are bound with no click handling.
    view = (View) finder.findRequiredView(source, R.id.video_cook_vp, "field 'videoCookVp'");
    target.videoCookVp = (ViewPager) finder.castView(view, R.id.video_cook_vp, "field 'videoCookVp'");
    view = (View) finder.findRequiredView(source, R.id.video_cook_xrv, "field 'videoCookXrv'");
    target.videoCookXrv = (XRecyclerView) finder.castView(view, R.id.video_cook_xrv, "field 'videoCookXrv'");
  }

  /**
   * Nulls all six fields so the activity no longer references the views.
   */
  @Override
  public void unbind(T target) {
    target.videoCookBack = null;
    target.mainSearchImg = null;
    target.videoCookSearchLayout = null;
    target.videoCookPick = null;
    target.videoCookVp = null;
    target.videoCookXrv = null;
  }
}
