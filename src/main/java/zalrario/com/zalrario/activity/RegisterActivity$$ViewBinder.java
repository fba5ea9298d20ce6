/*
 * Wires RegisterActivity's views to its fields and click handlers. bind looks up each view by id
 * in the given source and casts it into the matching field of target, and for seven of the eleven
 * views it also attaches a DebouncingOnClickListener that forwards to target.onClick(View). unbind
 * sets the same eleven fields back to null. bind has to run before the activity reads any of these
 * fields, and every id has to exist in the layout, because findRequiredView is the required lookup
 * and its description string names the missing field in the failure message.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after the
    // lookup of the view it belongs to, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.register_title, "field 'registerTitle'");
    target.registerTitle = finder.castView(view, R.id.register_title, "field 'registerTitle'");
    view = finder.findRequiredView(source, R.id.register_phone_edt, "field 'registerPhoneEdt'");
    target.registerPhoneEdt = finder.castView(view, R.id.register_phone_edt, "field 'registerPhoneEdt'");
    view = finder.findRequiredView(source, R.id.register_yzm_edt, "field 'registerYzmEdt'");
    target.registerYzmEdt = finder.castView(view, R.id.register_yzm_edt, "field 'registerYzmEdt'");
    // The description mentions both the field and onClick because this view feeds both; it only
    // appears in error text when the lookup fails.
    view = finder.findRequiredView(source, R.id.register_get_yzm, "field 'registerGetYzm' and method 'onClick'");
    target.registerGetYzm = finder.castView(view, R.id.register_get_yzm, "field 'registerGetYzm'");
    // DebouncingOnClickListener filters out repeated clicks that come in quick succession, so a
    // fast double tap doesn't fire two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        // All seven listeners call the same onClick; the activity tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_password_edt, "field 'registerPasswordEdt'");
    target.registerPasswordEdt = finder.castView(view, R.id.register_password_edt, "field 'registerPasswordEdt'");
    view = finder.findRequiredView(source, R.id.register_show_password, "field 'registerShowPassword' and method 'onClick'");
    target.registerShowPassword = finder.castView(view, R.id.register_show_password, "field 'registerShowPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    // The register button is debounced the same way, which keeps one tap from sending two
    // registration requests.
    view = finder.findRequiredView(source, R.id.register_register, "field 'registerRegister' and method 'onClick'");
    target.registerRegister = finder.castView(view, R.id.register_register, "field 'registerRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_agree, "field 'registerAgree' and method 'onClick'");
    target.registerAgree = finder.castView(view, R.id.register_agree, "field 'registerAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_qq, "field 'registerQq' and method 'onClick'");
    target.registerQq = finder.castView(view, R.id.register_qq, "field 'registerQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_wx, "field 'registerWx' and method 'onClick'");
    target.registerWx = finder.castView(view, R.id.register_wx, "field 'registerWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_alipay, "field 'registerAlipay' and method 'onClick'");
    target.registerAlipay = finder.castView(view, R.id.register_alipay, "field 'registerAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.registerTitle = null;
    target.registerPhoneEdt = null;
    target.registerYzmEdt = null;
    target.registerGetYzm = null;
    target.registerPasswordEdt = null;
    target.registerShowPassword = null;
    target.registerRegister = null;
    target.registerAgree = null;
    target.registerQq = null;
    target.registerWx = null;
    target.registerAlipay = null;
  }
}
