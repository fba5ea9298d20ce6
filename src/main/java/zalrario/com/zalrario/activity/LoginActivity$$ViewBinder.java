/*
 * Binds the eight login-screen views to their LoginActivity fields. The login button, the forget
 * link and the three sign-in icons also get a click listener that forwards the tapped view to
 * target.onClick. unbind clears all eight fields.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_title, "field 'loginTitle'");
    target.loginTitle = finder.castView(view, R.id.login_title, "field 'loginTitle'");
    view = finder.findRequiredView(source, R.id.login_phone_edt, "field 'loginPhoneEdt'");
    target.loginPhoneEdt = finder.castView(view, R.id.login_phone_edt, "field 'loginPhoneEdt'");
    view = finder.findRequiredView(source, R.id.login_yzm_edt, "field 'loginYzmEdt'");
    target.loginYzmEdt = finder.castView(view, R.id.login_yzm_edt, "field 'loginYzmEdt'");
    // For views that also take a click, the description names both the field and the method, so a
    // missing id reports both.
    view = finder.findRequiredView(source, R.id.login_login, "field 'loginLogin' and method 'onClick'");
    target.loginLogin = finder.castView(view, R.id.login_login, "field 'loginLogin'");
    // The debouncing listener drops a click that arrives while an earlier click on a debounced
    // view is still being handled. It hands the clicked view to target.onClick, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same steps as the login button: required lookup, cast, then a debounced click forwarded to
    // onClick.
    view = finder.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onClick'");
    target.loginForget = finder.castView(view, R.id.login_forget, "field 'loginForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onClick'");
    target.loginQq = finder.castView(view, R.id.login_qq, "field 'loginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wx, "field 'loginWx' and method 'onClick'");
    target.loginWx = finder.castView(view, R.id.login_wx, "field 'loginWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_alipay, "field 'loginAlipay' and method 'onClick'");
    target.loginAlipay = finder.castView(view, R.id.login_alipay, "field 'loginAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.loginTitle = null;
    target.loginPhoneEdt = null;
    target.loginYzmEdt = null;
    target.loginLogin = null;
    target.loginForget = null;
    target.loginQq = null;
    target.loginWx = null;
    target.loginAlipay = null;
  }
}
