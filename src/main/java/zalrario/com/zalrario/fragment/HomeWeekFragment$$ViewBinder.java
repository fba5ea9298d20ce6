/*
 * Attaches HomeWeekFragment's test field to the view with id test when bound, and sets the field
 * back to null on unbind.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.LinearGridView;

public class HomeWeekFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.HomeWeekFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws when the layout has no view with id test; the quoted field name appears in that error
    // message.
    view = finder.findRequiredView(source, R.id.test, "field 'test'");
    target.test = finder.castView(view, R.id.test, "field 'test'");
  }

  @Override
  public void unbind(T target) {
    target.test = null;
  }
}
