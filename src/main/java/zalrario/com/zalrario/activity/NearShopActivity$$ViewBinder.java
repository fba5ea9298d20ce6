/*
 * Binds seven views of NearShopActivity's layout into its fields and clears them on unbind. Each
 * id is looked up in source, cast to the field's type and assigned. Only the collection icon gets
 * a click listener, which calls the activity's onClick with no argument.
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
import zalrario.com.zalrario.view.MyTitleBar;

public class NearShopActivity$$ViewBinder<T extends NearShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.near_shop_title, "field 'nearShopTitle'");
    target.nearShopTitle = finder.castView(view, R.id.near_shop_title, "field 'nearShopTitle'");
    // The shop image is bound as a plain field with no listener.
    view = finder.findRequiredView(source, R.id.near_shop_img, "field 'nearShopImg'");
    target.nearShopImg = finder.castView(view, R.id.near_shop_img, "field 'nearShopImg'");
    view = finder.findRequiredView(source, R.id.near_shop_collection, "field 'nearShopCollection' and method 'onClick'");
    target.nearShopCollection = finder.castView(view, R.id.near_shop_collection, "field 'nearShopCollection'");
    // Forwards with no view argument because the target method takes none; repeated taps in quick
    // succession are suppressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.near_shop_collection_number, "field 'nearShopCollectionNumber'");
    target.nearShopCollectionNumber = finder.castView(view, R.id.near_shop_collection_number, "field 'nearShopCollectionNumber'");
    view = finder.findRequiredView(source, R.id.near_shop_tablayout, "field 'nearShopTablayout'");
    target.nearShopTablayout = finder.castView(view, R.id.near_shop_tablayout, "field 'nearShopTablayout'");
    view = finder.findRequiredView(source, R.id.near_shop_vp, "field 'nearShopVp'");
    target.nearShopVp = finder.castView(view, R.id.near_shop_vp, "field 'nearShopVp'");
    // As with every lookup here, a missing id throws with this field named in the message.
    view = finder.findRequiredView(source, R.id.near_shop_name, "field 'nearShopName'");
    target.nearShopName = finder.castView(view, R.id.near_shop_name, "field 'nearShopName'");
  }

  @Override
  public void unbind(T target) {
    // Nulls each field; the collection icon keeps its click listener.
    target.nearShopTitle = null;
    target.nearShopImg = null;
    target.nearShopCollection = null;
    target.nearShopCollectionNumber = null;
    target.nearShopTablayout = null;
    target.nearShopVp = null;
    target.nearShopName = null;
  }
}
