/*
 * Wires the three views of the location screen into a LocationActivity and releases them: bind
 * looks up each id in the given source and casts it to the field's type, and unbind sets the same
 * three fields back to null.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws if the id is missing; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.location_title, "field 'locationTitle'");
    target.locationTitle = finder.castView(view, R.id.location_title, "field 'locationTitle'");
    view = finder.findRequiredView(source, R.id.loaction_map, "field 'loactionMap'");
    target.loactionMap = finder.castView(view, R.id.loaction_map, "field 'loactionMap'");
    view = finder.findRequiredView(source, R.id.loaction_lv, "field 'loactionLv'");
    target.loactionLv = finder.castView(view, R.id.loaction_lv, "field 'loactionLv'");
  }

  @Override
  public void unbind(T target) {
    target.locationTitle = null;
    target.loactionMap = null;
    target.loactionLv = null;
  }
}
