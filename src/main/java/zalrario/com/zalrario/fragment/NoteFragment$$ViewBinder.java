/*
 * Binds the two views NoteFragment declares to ids in its layout and routes taps on the upload
 * view to its onClick. bind looks each view up as required and casts it, and unbind clears both
 * fields so the fragment keeps no view references once its view is gone.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.LoadListview;

public class NoteFragment$$ViewBinder<T extends NoteFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.note_cook_list, "field 'noteCookList'");
        target.noteCookList = (LoadListview) finder.castView(view, R.id.note_cook_list, "field 'noteCookList'");
        view = (View) finder.findRequiredView(source, R.id.note_upload, "field 'noteUpload' and method 'onClick'");
        target.noteUpload = (TextView) finder.castView(view, R.id.note_upload, "field 'noteUpload'");
        // The debouncing listener ignores a repeat click in the same frame, so a double tap does
        // not run onClick twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.noteCookList = null;
        target.noteUpload = null;
    }
}
