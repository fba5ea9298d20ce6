/*
 * Assigns BoxActivity's title bar, tab layout and view pager from views in the source. Each is
 * looked up with findRequiredView by its id and cast to the field's type. unbind sets the three
 * fields to null, so the activity holds none of these views after unbinding.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.AutoTabLayout;
import zalrario.com.zalrario.view.MyTitleBar;

public class BoxActivity$$ViewBinder<T extends BoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.box_title, "field 'boxTitle'");
    target.boxTitle = finder.castView(view, R.id.box_title, "field 'boxTitle'");
    view = finder.findRequiredView(source, R.id.box_tablayout, "field 'boxTablayout'");
    target.boxTablayout = finder.castView(view, R.id.box_tablayout, "field 'boxTablayout'");
    view = finder.findRequiredView(source, R.id.box_vp, "field 'boxVp'");
    target.boxVp = finder.castView(view, R.id.box_vp, "field 'boxVp'");
  }

  @Override
  public void unbind(T target) {
    target.boxTitle = null;
    target.boxTablayout = null;
    target.boxVp = null;
  }
}
