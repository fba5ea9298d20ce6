/*
 * Connects NoteKnowFragment to its layout. bind looks up the title, content, grid and upload views
 * by id in the given source, casts each to its field's type and stores it on the target, and sends
 * taps on the upload view to target.onClick. unbind clears the same four fields, so the fragment
 * may touch them only between the two calls.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.NoScrollGridView;

public class NoteKnowFragment$$ViewBinder<T extends NoteKnowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_title, "field 'noteTitle'");
    target.noteTitle = finder.castView(view, R.id.note_title, "field 'noteTitle'");
    view = finder.findRequiredView(source, R.id.note_content, "field 'noteContent'");
    target.noteContent = finder.castView(view, R.id.note_content, "field 'noteContent'");
    view = finder.findRequiredView(source, R.id.note_gv, "field 'noteGv'");
    target.noteGv = finder.castView(view, R.id.note_gv, "field 'noteGv'");
    // The description names both the field and the click method, so the lookup error for a missing
    // view reports every member that depends on it.
    view = finder.findRequiredView(source, R.id.note_upload, "field 'noteUpload' and method 'onClick'");
    target.noteUpload = finder.castView(view, R.id.note_upload, "field 'noteUpload'");
    // The debouncing listener ignores a tap that follows the previous one too closely, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.noteTitle = null;
    target.noteContent = null;
    target.noteGv = null;
    target.noteUpload = null;
  }
}
