/*
 * Wires AddressActivity's four fields to views in the source by id, and findRequiredView fails the
 * bind if any id is missing. The add row also gets a click listener that forwards to the
 * activity's onClick, and unbind clears all four fields.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_title, "field 'addressTitle'");
    target.addressTitle = finder.castView(view, R.id.address_title, "field 'addressTitle'");
    view = finder.findRequiredView(source, R.id.address_lv, "field 'addressLv'");
    target.addressLv = finder.castView(view, R.id.address_lv, "field 'addressLv'");
    view = finder.findRequiredView(source, R.id.address_add, "field 'addressAdd' and method 'onClick'");
    target.addressAdd = finder.castView(view, R.id.address_add, "field 'addressAdd'");
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has moved
    // past the current one, which keeps a rapid double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.address_swip, "field 'addressSwip'");
    target.addressSwip = finder.castView(view, R.id.address_swip, "field 'addressSwip'");
  }

  @Override
  public void unbind(T target) {
    target.addressTitle = null;
    target.addressLv = null;
    target.addressAdd = null;
    target.addressSwip = null;
  }
}
