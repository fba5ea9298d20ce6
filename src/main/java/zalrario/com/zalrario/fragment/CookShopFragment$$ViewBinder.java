/*
 * Looks up the shop fragment's list view under the sticky-nav inner scroll id, casts it to
 * ListView and stores it in the target's field; unbind nulls it again.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class CookShopFragment$$ViewBinder<T extends CookShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'cookShopLv'");
    target.cookShopLv = (ListView) finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'cookShopLv'");
  }

  @Override
  public void unbind(T target) {
    target.cookShopLv = null;
  }
}
