/*
 * Finds the phone, address and web views by id in the given source, casts each to its field's type
 * and stores it on the fragment; unbind sets the same three fields back to null.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class NearShopDetails2Fragment$$ViewBinder<T extends NearShopDetails2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails if the id is missing from the layout, and the quoted field name is
    // used in that message.
    view = finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone'");
    target.shopPhone = finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
    view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress'");
    target.shopAddress = finder.castView(view, R.id.shop_address, "field 'shopAddress'");
    view = finder.findRequiredView(source, R.id.shop_wv, "field 'shopWv'");
    target.shopWv = finder.castView(view, R.id.shop_wv, "field 'shopWv'");
  }

  @Override
  public void unbind(T target) {
    target.shopPhone = null;
    target.shopAddress = null;
    target.shopWv = null;
  }
}
