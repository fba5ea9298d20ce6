/*
 * Binds ChangePassWordActivity's title bar, the old, new and confirm password fields and the
 * confirm button by id, and attaches a debouncing click listener to the button that calls
 * target.onClick, so rapid repeated taps are collapsed. unbind clears all five fields so the
 * activity drops its view references.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

public class ChangePassWordActivity$$ViewBinder<T extends ChangePassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password_title, "field 'passwordTitle'");
    target.passwordTitle = finder.castView(view, R.id.password_title, "field 'passwordTitle'");
    view = finder.findRequiredView(source, R.id.data_old_pwd, "field 'dataOldPwd'");
    target.dataOldPwd = finder.castView(view, R.id.data_old_pwd, "field 'dataOldPwd'");
    view = finder.findRequiredView(source, R.id.data_new_pwd, "field 'dataNewPwd'");
    target.dataNewPwd = finder.castView(view, R.id.data_new_pwd, "field 'dataNewPwd'");
    view = finder.findRequiredView(source, R.id.data_confirm_pwd, "field 'dataConfirmPwd'");
    target.dataConfirmPwd = finder.castView(view, R.id.data_confirm_pwd, "field 'dataConfirmPwd'");
    view = finder.findRequiredView(source, R.id.data_confirm, "field 'dataConfirm' and method 'onClick'");
    target.dataConfirm = finder.castView(view, R.id.data_confirm, "field 'dataConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The no-argument onClick is called, so the tapped view is not passed on.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.passwordTitle = null;
    target.dataOldPwd = null;
    target.dataNewPwd = null;
    target.dataConfirmPwd = null;
    target.dataConfirm = null;
  }
}
