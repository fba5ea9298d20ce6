/*
 * Connects UpLoadActivity's annotated fields to the views in its layout and sends clicks on four
 * row layouts to its onClick method. bind must run before any of those fields are read. For each
 * id it finds the view in source, casts it to the field's declared type and stores it. For the
 * tag, difficulty, ready-time and cooking-time rows it also installs a click listener. unbind
 * clears every field again, so the activity holds no view references afterwards.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

public class UpLoadActivity$$ViewBinder<T extends UpLoadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id only feeds the error message. findRequiredView
   * throws an exception naming that field when the id is absent from source, so a layout missing
   * any of these nine views stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.upload_cook_title, "field 'uploadCookTitle'");
    target.uploadCookTitle = finder.castView(view, R.id.upload_cook_title, "field 'uploadCookTitle'");
    view = finder.findRequiredView(source, R.id.upload_cook_name, "field 'uploadCookName'");
    target.uploadCookName = finder.castView(view, R.id.upload_cook_name, "field 'uploadCookName'");
    view = finder.findRequiredView(source, R.id.upload_cook_tag_layout, "field 'uploadCookTagLayout' and method 'onClick'");
    target.uploadCookTagLayout = finder.castView(view, R.id.upload_cook_tag_layout, "field 'uploadCookTagLayout'");
    // A debouncing listener drops further clicks that arrive right after one is handled, so a
    // quick double tap opens the tag screen or a picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_cook_hard_rating, "field 'uploadCookHardRating'");
    target.uploadCookHardRating = finder.castView(view, R.id.upload_cook_hard_rating, "field 'uploadCookHardRating'");
    view = finder.findRequiredView(source, R.id.upload_cook_hard_layout, "field 'uploadCookHardLayout' and method 'onClick'");
    target.uploadCookHardLayout = finder.castView(view, R.id.upload_cook_hard_layout, "field 'uploadCookHardLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_cook_ready_time, "field 'uploadCookReadyTime'");
    target.uploadCookReadyTime = finder.castView(view, R.id.upload_cook_ready_time, "field 'uploadCookReadyTime'");
    view = finder.findRequiredView(source, R.id.upload_cook_ready_layout, "field 'uploadCookReadyLayout' and method 'onClick'");
    target.uploadCookReadyLayout = finder.castView(view, R.id.upload_cook_ready_layout, "field 'uploadCookReadyLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_cook_doing_time, "field 'uploadCookDoingTime'");
    target.uploadCookDoingTime = finder.castView(view, R.id.upload_cook_doing_time, "field 'uploadCookDoingTime'");
    view = finder.findRequiredView(source, R.id.upload_cook_doing_layout, "field 'uploadCookDoingLayout' and method 'onClick'");
    target.uploadCookDoingLayout = finder.castView(view, R.id.upload_cook_doing_layout, "field 'uploadCookDoingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.uploadCookTitle = null;
    target.uploadCookName = null;
    target.uploadCookTagLayout = null;
    target.uploadCookHardRating = null;
    target.uploadCookHardLayout = null;
    target.uploadCookReadyTime = null;
    target.uploadCookReadyLayout = null;
    target.uploadCookDoingTime = null;
    target.uploadCookDoingLayout = null;
  }
}
