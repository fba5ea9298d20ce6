/*
 * Connects UploadNoteActivity's title bar, two tab labels and ViewPager to the views in source.
 * Clicks on both tab labels are forwarded to the activity's onClick through debouncing listeners.
 * Each lookup throws an exception naming the field if its id is missing. unbind sets all four
 * fields back to null but leaves the listeners on the views.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

public class UploadNoteActivity$$ViewBinder<T extends UploadNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.upload_note_title, "field 'uploadNoteTitle'");
    target.uploadNoteTitle = finder.castView(view, R.id.upload_note_title, "field 'uploadNoteTitle'");
    // Only the two tab labels get click listeners; the title bar and the pager are bound as plain
    // fields.
    view = finder.findRequiredView(source, R.id.upload_shine, "field 'uploadShine' and method 'onClick'");
    target.uploadShine = finder.castView(view, R.id.upload_shine, "field 'uploadShine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_know, "field 'uploadKnow' and method 'onClick'");
    target.uploadKnow = finder.castView(view, R.id.upload_know, "field 'uploadKnow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_vp, "field 'uploadVp'");
    target.uploadVp = finder.castView(view, R.id.upload_vp, "field 'uploadVp'");
  }

  @Override public void unbind(T target) {
    target.uploadNoteTitle = null;
    target.uploadShine = null;
    target.uploadKnow = null;
    target.uploadVp = null;
  }
}
