/*
 * Connects PhotoActivity's three view fields to views in the given source and clears them again.
 * bind looks up each id with findRequiredView, which fails, naming the quoted field, when the view
 * is missing, and casts the view to the field's type. unbind sets all three fields back to null.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.HackyViewPager;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_vp, "field 'photoVp'");
    target.photoVp = finder.castView(view, R.id.photo_vp, "field 'photoVp'");
    view = finder.findRequiredView(source, R.id.photo_number, "field 'photoNumber'");
    target.photoNumber = finder.castView(view, R.id.photo_number, "field 'photoNumber'");
    view = finder.findRequiredView(source, R.id.photo_size, "field 'photoSize'");
    target.photoSize = finder.castView(view, R.id.photo_size, "field 'photoSize'");
  }

  @Override
  public void unbind(T target) {
    target.photoVp = null;
    target.photoNumber = null;
    target.photoSize = null;
  }
}
