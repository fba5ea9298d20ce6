/*
 * Binds the views of a CookClassActivity layout to the activity's fields and sends clicks on the
 * back button and search bar to the activity's onClick. bind looks up each id in the source, casts
 * it to the field's type and stores it on the target. unbind clears the same five fields so the
 * activity no longer holds the views.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

public class CookClassActivity$$ViewBinder<T extends zalrario.com.zalrario.activity.CookClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field and method if the id is missing from
    // the layout, so every id here must exist.
    view = finder.findRequiredView(source, R.id.cook_class_back, "field 'cookClassBack' and method 'onClick'");
    target.cookClassBack = finder.castView(view, R.id.cook_class_back, "field 'cookClassBack'");
    // The debouncing listener drops rapid repeat clicks before calling onClick with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_search_img, "field 'mainSearchImg'");
    target.mainSearchImg = finder.castView(view, R.id.main_search_img, "field 'mainSearchImg'");
    // This view shares the single onClick method with the back button; onClick tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.cook_class_search_layout, "field 'cookClassSearchLayout' and method 'onClick'");
    target.cookClassSearchLayout = finder.castView(view, R.id.cook_class_search_layout, "field 'cookClassSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cook_class_all_lv, "field 'cookClassAllLv'");
    target.cookClassAllLv = finder.castView(view, R.id.cook_class_all_lv, "field 'cookClassAllLv'");
    view = finder.findRequiredView(source, R.id.cook_class_details_gv, "field 'cookClassDetailsGv'");
    target.cookClassDetailsGv = finder.castView(view, R.id.cook_class_details_gv, "field 'cookClassDetailsGv'");
  }

  /**
   * Only fields are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.cookClassBack = null;
    target.mainSearchImg = null;
    target.cookClassSearchLayout = null;
    target.cookClassAllLv = null;
    target.cookClassDetailsGv = null;
  }
}
