/*
 * Fills the next-week activity's list and title-bar fields from its layout in bind and clears both
 * in unbind.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.MyTitleBar;

public class NextWeekActivity$$ViewBinder<T extends NextWeekActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails with the quoted
    // field name in its message.
    view = (View) finder.findRequiredView(source, R.id.next_week_lv, "field 'nextWeekLv'");
    target.nextWeekLv = (CustomLinearLayout) finder.castView(view, R.id.next_week_lv, "field 'nextWeekLv'");
    view = (View) finder.findRequiredView(source, R.id.next_title, "field 'nextTitle'");
    target.nextTitle = (MyTitleBar) finder.castView(view, R.id.next_title, "field 'nextTitle'");
  }

  @Override
  public void unbind(T target) {
    target.nextWeekLv = null;
    target.nextTitle = null;
  }
}
