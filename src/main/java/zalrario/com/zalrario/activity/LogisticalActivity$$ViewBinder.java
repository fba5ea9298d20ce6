/*
 * Looks up the four views LogisticalActivity uses in the given source, casts each to its field's
 * type and stores it on the target, while unbind sets the same four fields back to null. Each
 * lookup is required, and the quoted field name tells which view a failed lookup concerns.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class LogisticalActivity$$ViewBinder<T extends LogisticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logi_title, "field 'logiTitle'");
    target.logiTitle = finder.castView(view, R.id.logi_title, "field 'logiTitle'");
    view = finder.findRequiredView(source, R.id.login_company, "field 'loginCompany'");
    target.loginCompany = finder.castView(view, R.id.login_company, "field 'loginCompany'");
    view = finder.findRequiredView(source, R.id.logi_number, "field 'logiNumber'");
    target.logiNumber = finder.castView(view, R.id.logi_number, "field 'logiNumber'");
    view = finder.findRequiredView(source, R.id.logi_lv, "field 'logiLv'");
    target.logiLv = finder.castView(view, R.id.logi_lv, "field 'logiLv'");
  }

  @Override
  public void unbind(T target) {
    target.logiTitle = null;
    target.loginCompany = null;
    target.logiNumber = null;
    target.logiLv = null;
  }
}
