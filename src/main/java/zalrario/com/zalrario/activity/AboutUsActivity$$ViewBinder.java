/*
 * Connects AboutUsActivity to its layout: bind finds the required view with id about_title in the
 * given source and casts it into aboutTitle, and unbind sets that field back to null.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_title, "field 'aboutTitle'");
    target.aboutTitle = finder.castView(view, R.id.about_title, "field 'aboutTitle'");
  }

  @Override
  public void unbind(T target) {
    target.aboutTitle = null;
  }
}
