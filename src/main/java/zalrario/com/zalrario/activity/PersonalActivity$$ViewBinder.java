/*
 * Binds the ten views of the personal-info layout into PersonalActivity's fields. The title bar
 * and the refresh layout are only stored, while each of the eight setting rows also gets a click
 * listener that forwards to the activity's onClick, which tells the rows apart by view id. unbind
 * nulls every field that bind sets.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MySettingViews;
import zalrario.com.zalrario.view.MyTitleBar;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personal_title, "field 'personalTitle'");
    // castView checks the view against the declared type, MyTitleBar here, and reports the quoted
    // field name if the view in the layout has another type.
    target.personalTitle = finder.<MyTitleBar>castView(view, R.id.personal_title, "field 'personalTitle'");
    view = finder.findRequiredView(source, R.id.personal_level, "field 'personalLevel' and method 'onClick'");
    target.personalLevel = finder.<MySettingViews>castView(view, R.id.personal_level, "field 'personalLevel'");
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still pending, so a quick double tap does not run onClick twice. The same listener type is
    // shared by every row below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_header, "field 'personalHeader' and method 'onClick'");
    target.personalHeader = finder.<MySettingViews>castView(view, R.id.personal_header, "field 'personalHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_user, "field 'personalUser' and method 'onClick'");
    target.personalUser = finder.<MySettingViews>castView(view, R.id.personal_user, "field 'personalUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_address, "field 'personalAddress' and method 'onClick'");
    target.personalAddress = finder.<MySettingViews>castView(view, R.id.personal_address, "field 'personalAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_phone, "field 'personalPhone' and method 'onClick'");
    target.personalPhone = finder.<MySettingViews>castView(view, R.id.personal_phone, "field 'personalPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_wx, "field 'personalWx' and method 'onClick'");
    target.personalWx = finder.<MySettingViews>castView(view, R.id.personal_wx, "field 'personalWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_qq, "field 'personalQq' and method 'onClick'");
    target.personalQq = finder.<MySettingViews>castView(view, R.id.personal_qq, "field 'personalQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_email, "field 'personalEmail' and method 'onClick'");
    target.personalEmail = finder.<MySettingViews>castView(view, R.id.personal_email, "field 'personalEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh layout gets no listener here; PersonalActivity attaches its own refresh listener
    // after binding.
    view = finder.findRequiredView(source, R.id.personal_refresh, "field 'personalRefresh'");
    target.personalRefresh = finder.<SwipeRefreshLayout>castView(view, R.id.personal_refresh, "field 'personalRefresh'");
  }

  /**
   * After this every bound field is null, so any code that reads them once unbind has run sees
   * null.
   */
  @Override public void unbind(T target) {
    target.personalTitle = null;
    target.personalLevel = null;
    target.personalHeader = null;
    target.personalUser = null;
    target.personalAddress = null;
    target.personalPhone = null;
    target.personalWx = null;
    target.personalQq = null;
    target.personalEmail = null;
    target.personalRefresh = null;
  }
}
