/*
 * Connects a ShopDetailsActivity to its inflated layout. bind looks up each view by resource id
 * under the given source and casts it into the matching field of the target. For the clickable
 * views it also installs a listener that forwards to the target's single onClick(View) handler.
 * unbind sets the same fields back to null. bind must run before the target reads any of these
 * fields. Every lookup is a required one, so the layout has to contain all the listed ids, and
 * each view must fit the type of its field.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

/**
 * The type parameter lets this binder serve ShopDetailsActivity or any subclass of it, because
 * only fields and the onClick method declared on ShopDetailsActivity are touched.
 */
public class ShopDetailsActivity$$ViewBinder<T extends ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view hierarchy is searched, and the finder decides how that search
   * is made. Each quoted description is only used to build the message of the error raised when an
   * id is missing or its view cannot be cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup and before the next reassignment.
    View view;
    view = finder.findRequiredView(source, R.id.shop_number_view, "field 'shopNumberView'");
    target.shopNumberView = finder.castView(view, R.id.shop_number_view, "field 'shopNumberView'");
    view = finder.findRequiredView(source, R.id.shop_img_banner, "field 'shopImgBanner'");
    target.shopImgBanner = finder.castView(view, R.id.shop_img_banner, "field 'shopImgBanner'");
    // Entries described as "field ... and method 'onClick'" get both a field and a click listener,
    // and the listener goes on the same view object that was just cast into the field.
    view = finder.findRequiredView(source, R.id.shop_back, "field 'shopBack' and method 'onClick'");
    target.shopBack = finder.castView(view, R.id.shop_back, "field 'shopBack'");
    // The debouncing listener ignores a click that comes in quick succession after one it has just
    // dispatched, so a rapid double tap on back, cart or the other bound buttons reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view forwards to the same target.onClick, which switches on the id of
        // p0. Passing the clicked view itself is what lets that switch pick the right case.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_cart, "field 'shopCart' and method 'onClick'");
    target.shopCart = finder.castView(view, R.id.shop_cart, "field 'shopCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_title, "field 'shopTitle'");
    target.shopTitle = finder.castView(view, R.id.shop_title, "field 'shopTitle'");
    view = finder.findRequiredView(source, R.id.shop_price, "field 'shopPrice'");
    target.shopPrice = finder.castView(view, R.id.shop_price, "field 'shopPrice'");
    view = finder.findRequiredView(source, R.id.shop_old_price, "field 'shopOldPrice'");
    target.shopOldPrice = finder.castView(view, R.id.shop_old_price, "field 'shopOldPrice'");
    view = finder.findRequiredView(source, R.id.shop_translate, "field 'shopTranslate'");
    target.shopTranslate = finder.castView(view, R.id.shop_translate, "field 'shopTranslate'");
    view = finder.findRequiredView(source, R.id.shop_spinner, "field 'shopSpinner'");
    target.shopSpinner = finder.castView(view, R.id.shop_spinner, "field 'shopSpinner'");
    view = finder.findRequiredView(source, R.id.shop_tag, "field 'shopTag'");
    target.shopTag = finder.castView(view, R.id.shop_tag, "field 'shopTag'");
    view = finder.findRequiredView(source, R.id.shop_choose, "field 'shopChoose' and method 'onClick'");
    target.shopChoose = finder.castView(view, R.id.shop_choose, "field 'shopChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_store_img, "field 'shopStoreImg'");
    target.shopStoreImg = finder.castView(view, R.id.shop_store_img, "field 'shopStoreImg'");
    view = finder.findRequiredView(source, R.id.shop_store_name, "field 'shopStoreName'");
    target.shopStoreName = finder.castView(view, R.id.shop_store_name, "field 'shopStoreName'");
    view = finder.findRequiredView(source, R.id.shop_store_focus, "field 'shopStoreFocus' and method 'onClick'");
    target.shopStoreFocus = finder.castView(view, R.id.shop_store_focus, "field 'shopStoreFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_collection, "field 'shopCollection' and method 'onClick'");
    target.shopCollection = finder.castView(view, R.id.shop_collection, "field 'shopCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_go_in, "field 'shopGoIn' and method 'onClick'");
    target.shopGoIn = finder.castView(view, R.id.shop_go_in, "field 'shopGoIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_details, "field 'shopDetails' and method 'onClick'");
    target.shopDetails = finder.castView(view, R.id.shop_details, "field 'shopDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_talk, "field 'shopTalk' and method 'onClick'");
    target.shopTalk = finder.castView(view, R.id.shop_talk, "field 'shopTalk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The web view and the review list get fields but no listener. The target's onClick toggles
    // their visibility in the details and talk cases.
    view = finder.findRequiredView(source, R.id.shop_wv, "field 'shopWv'");
    target.shopWv = finder.castView(view, R.id.shop_wv, "field 'shopWv'");
    view = finder.findRequiredView(source, R.id.shop_lv, "field 'shopLv'");
    target.shopLv = finder.castView(view, R.id.shop_lv, "field 'shopLv'");
    view = finder.findRequiredView(source, R.id.shop_freight, "field 'shopFreight'");
    target.shopFreight = finder.castView(view, R.id.shop_freight, "field 'shopFreight'");
    // The cook_details_* ids are bound into the same target as the shop_* ids, so the detail
    // layout must provide both sets.
    view = finder.findRequiredView(source, R.id.cook_details_me_collection_img, "field 'cookDetailsMeCollectionImg'");
    target.cookDetailsMeCollectionImg = finder.castView(view, R.id.cook_details_me_collection_img, "field 'cookDetailsMeCollectionImg'");
    view = finder.findRequiredView(source, R.id.cook_details_me_collection_tv, "field 'cookDetailsMeCollectionTv'");
    target.cookDetailsMeCollectionTv = finder.castView(view, R.id.cook_details_me_collection_tv, "field 'cookDetailsMeCollectionTv'");
    view = finder.findRequiredView(source, R.id.cook_details_me_collection_layout, "field 'cookDetailsMeCollectionLayout' and method 'onClick'");
    target.cookDetailsMeCollectionLayout = finder.castView(view, R.id.cook_details_me_collection_layout, "field 'cookDetailsMeCollectionLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cook_details_me_share_img, "field 'cookDetailsMeShareImg'");
    target.cookDetailsMeShareImg = finder.castView(view, R.id.cook_details_me_share_img, "field 'cookDetailsMeShareImg'");
    view = finder.findRequiredView(source, R.id.cook_details_me_share_tv, "field 'cookDetailsMeShareTv'");
    target.cookDetailsMeShareTv = finder.castView(view, R.id.cook_details_me_share_tv, "field 'cookDetailsMeShareTv'");
    view = finder.findRequiredView(source, R.id.cook_details_me_share_layout, "field 'cookDetailsMeShareLayout' and method 'onClick'");
    target.cookDetailsMeShareLayout = finder.castView(view, R.id.cook_details_me_share_layout, "field 'cookDetailsMeShareLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cook_details_cart, "field 'cookDetailsCart' and method 'onClick'");
    target.cookDetailsCart = finder.castView(view, R.id.cook_details_cart, "field 'cookDetailsCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cook_details_buy, "field 'cookDetailsBuy' and method 'onClick'");
    target.cookDetailsBuy = finder.castView(view, R.id.cook_details_buy, "field 'cookDetailsBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_talk_to, "field 'shopTalkTo' and method 'onClick'");
    target.shopTalkTo = finder.castView(view, R.id.shop_talk_to, "field 'shopTalkTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // shopTalkLayout is the container that the target shows or hides opposite the web view when
    // switching between reviews and the introduction.
    view = finder.findRequiredView(source, R.id.shop_talk_layout, "field 'shopTalkLayout'");
    target.shopTalkLayout = finder.castView(view, R.id.shop_talk_layout, "field 'shopTalkLayout'");
  }

  /**
   * Clears each field that bind assigned. The click listeners are not detached here, so they stay
   * on the views and still reference the target.
   */
  @Override public void unbind(T target) {
    target.shopNumberView = null;
    target.shopImgBanner = null;
    target.shopBack = null;
    target.shopCart = null;
    target.shopTitle = null;
    target.shopPrice = null;
    target.shopOldPrice = null;
    target.shopTranslate = null;
    target.shopSpinner = null;
    target.shopTag = null;
    target.shopChoose = null;
    target.shopStoreImg = null;
    target.shopStoreName = null;
    target.shopStoreFocus = null;
    target.shopCollection = null;
    target.shopGoIn = null;
    target.shopDetails = null;
    target.shopTalk = null;
    target.shopWv = null;
    target.shopLv = null;
    target.shopFreight = null;
    target.cookDetailsMeCollectionImg = null;
    target.cookDetailsMeCollectionTv = null;
    target.cookDetailsMeCollectionLayout = null;
    target.cookDetailsMeShareImg = null;
    target.cookDetailsMeShareTv = null;
    target.cookDetailsMeShareLayout = null;
    target.cookDetailsCart = null;
    target.cookDetailsBuy = null;
    target.shopTalkTo = null;
    target.shopTalkLayout = null;
  }
}
