/*
 * Binds ChangeNickNameActivity's title bar, nickname field and confirm view by id, and gives the
 * confirm view a debouncing click listener that calls target.onClick. unbind clears the three
 * fields again.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

public class ChangeNickNameActivity$$ViewBinder<T extends ChangeNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_title, "field 'nameTitle'");
    target.nameTitle = finder.castView(view, R.id.name_title, "field 'nameTitle'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.name_confirm, "field 'nameConfirm' and method 'onClick'");
    target.nameConfirm = finder.castView(view, R.id.name_confirm, "field 'nameConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // onClick takes no arguments, so the tapped view is dropped here.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nameTitle = null;
    target.nameEt = null;
    target.nameConfirm = null;
  }
}
