/*
 * Binds SettingActivity's title bar and four setting rows, and routes clicks on the rows to the
 * activity's onClick. Each row is looked up, cast to MySettingViews and given a
 * DebouncingOnClickListener that forwards the clicked view, so onClick can tell the rows apart by
 * id. unbind clears the five fields but leaves the listeners on the views.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MySettingViews;
import zalrario.com.zalrario.view.MyTitleBar;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar gets no listener here, because the activity wires its own title clicks.
    view = (View) finder.findRequiredView(source, R.id.setting_title, "field 'settingTitle'");
    target.settingTitle = (MyTitleBar) finder.castView(view, R.id.setting_title, "field 'settingTitle'");
    // The description names both the field and the method because a missing view breaks both, and
    // it appears in the exception that findRequiredView throws.
    view = (View) finder.findRequiredView(source, R.id.change_password, "field 'changePassword' and method 'onClick'");
    target.changePassword = (MySettingViews) finder.castView(view, R.id.change_password, "field 'changePassword'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on the next main-thread pass, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final in bind so the anonymous listener can capture it, and the raw clicked
        // view is passed on unchanged.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.update, "field 'update' and method 'onClick'");
    target.update = (MySettingViews) finder.castView(view, R.id.update, "field 'update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = (MySettingViews) finder.castView(view, R.id.about_us, "field 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.contact_us, "field 'contactUs' and method 'onClick'");
    target.contactUs = (MySettingViews) finder.castView(view, R.id.contact_us, "field 'contactUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views.
    target.settingTitle = null;
    target.changePassword = null;
    target.update = null;
    target.aboutUs = null;
    target.contactUs = null;
  }
}
