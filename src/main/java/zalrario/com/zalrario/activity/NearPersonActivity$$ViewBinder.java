/*
 * Binds the eight views of NearPersonActivity's layout into the activity's fields and clears them
 * again. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it. The avatar image and the follow button also get a click listener that forwards to
 * the activity's onClick(View), which switches on the view's id. unbind sets every field back to
 * null so the activity no longer refers to the views.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.AutoTabLayout;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.MyTitleBar;

public class NearPersonActivity$$ViewBinder<T extends NearPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.near_person_title, "field 'nearPersonTitle'");
    target.nearPersonTitle = finder.castView(view, R.id.near_person_title, "field 'nearPersonTitle'");
    view = finder.findRequiredView(source, R.id.near_person_img, "field 'nearPersonImg' and method 'onClick'");
    target.nearPersonImg = finder.castView(view, R.id.near_person_img, "field 'nearPersonImg'");
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.near_person_level, "field 'nearPersonLevel'");
    target.nearPersonLevel = finder.castView(view, R.id.near_person_level, "field 'nearPersonLevel'");
    view = finder.findRequiredView(source, R.id.near_person_focus, "field 'nearPersonFocus'");
    target.nearPersonFocus = finder.castView(view, R.id.near_person_focus, "field 'nearPersonFocus'");
    view = finder.findRequiredView(source, R.id.near_person_fans, "field 'nearPersonFans'");
    target.nearPersonFans = finder.castView(view, R.id.near_person_fans, "field 'nearPersonFans'");
    // Same forwarding as the avatar, so both clickable views land in the one onClick and are told
    // apart by id.
    view = finder.findRequiredView(source, R.id.near_person_to_focus, "field 'nearPersonToFocus' and method 'onClick'");
    target.nearPersonToFocus = finder.castView(view, R.id.near_person_to_focus, "field 'nearPersonToFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.near_person_tanlayout, "field 'nearPersonTanlayout'");
    target.nearPersonTanlayout = finder.castView(view, R.id.near_person_tanlayout, "field 'nearPersonTanlayout'");
    view = finder.findRequiredView(source, R.id.near_person_vp, "field 'nearPersonVp'");
    target.nearPersonVp = finder.castView(view, R.id.near_person_vp, "field 'nearPersonVp'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to the views.
    target.nearPersonTitle = null;
    target.nearPersonImg = null;
    target.nearPersonLevel = null;
    target.nearPersonFocus = null;
    target.nearPersonFans = null;
    target.nearPersonToFocus = null;
    target.nearPersonTanlayout = null;
    target.nearPersonVp = null;
  }
}
