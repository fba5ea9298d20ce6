/*
 * Connects NormalCookDetailActivity's view fields to the views of its inflated layout and sends
 * clicks on six of those views to the activity's onClick. bind looks up each view by id in source
 * through the ButterKnife Finder, casts it to the field's declared type and stores it in target.
 * For clickable views it also attaches a DebouncingOnClickListener that forwards the clicked view.
 * unbind later nulls every field that bind set. bind must run before any code reads the fields,
 * and after unbind those fields read null again.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.SimpleViewPagerIndicator;

/**
 * Typed on the activity class so bind and unbind can write its package-visible view fields
 * directly; T may also be a subclass of that activity.
 */
public class NormalCookDetailActivity$$ViewBinder<T extends zalrario.com.zalrario.activity.NormalCookDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups one id at a time. Each string passed to the finder names the field, and for
   * clickable views also the method, and appears in the failure message if that id is absent from
   * source. A layout that lacks any of these ids therefore fails here at bind time rather than
   * later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup and holds the raw View, so a listener can be set
    // on it after the cast copy is stored in the field.
    view = finder.findRequiredView(source, R.id.cook_details_img, "field 'cookDetailsImg'");
    target.cookDetailsImg = finder.castView(view, R.id.cook_details_img, "field 'cookDetailsImg'");
    // A clickable view is looked up once and used twice: the cast result goes into the field, and
    // the same View object receives the click listener below.
    view = finder.findRequiredView(source, R.id.cook_details_back, "field 'cookDetailsBack' and method 'onClick'");
    target.cookDetailsBack = finder.castView(view, R.id.cook_details_back, "field 'cookDetailsBack'");
    // DebouncingOnClickListener runs doClick for the first click and ignores later clicks until a
    // runnable it posts after that click has run, so a quick double tap reaches onClick once.
    // doClick passes the tapped view p0 through, and the activity's onClick picks its branch from
    // that view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same pattern as the back view: a field plus a forwarding listener. All six clickable views
    // share the single onClick entry point.
    view = finder.findRequiredView(source, R.id.cook_details_top_cart, "field 'cookDetailsTopCart' and method 'onClick'");
    target.cookDetailsTopCart = finder.castView(view, R.id.cook_details_top_cart, "field 'cookDetailsTopCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bound without a listener. The activity fills several of these views, such as the header
    // image, header name and title, from the detail response.
    view = finder.findRequiredView(source, R.id.cook_details_header, "field 'cookDetailsHeader'");
    target.cookDetailsHeader = finder.castView(view, R.id.cook_details_header, "field 'cookDetailsHeader'");
    view = finder.findRequiredView(source, R.id.cook_details_header_tv, "field 'cookDetailsHeaderTv'");
    target.cookDetailsHeaderTv = finder.castView(view, R.id.cook_details_header_tv, "field 'cookDetailsHeaderTv'");
    view = finder.findRequiredView(source, R.id.cook_details_header_layout, "field 'cookDetailsHeaderLayout'");
    target.cookDetailsHeaderLayout = finder.castView(view, R.id.cook_details_header_layout, "field 'cookDetailsHeaderLayout'");
    view = finder.findRequiredView(source, R.id.cook_details_title, "field 'cookDetailsTitle'");
    target.cookDetailsTitle = finder.castView(view, R.id.cook_details_title, "field 'cookDetailsTitle'");
    view = finder.findRequiredView(source, R.id.cook_details_rating, "field 'cookDetailsRating'");
    target.cookDetailsRating = finder.castView(view, R.id.cook_details_rating, "field 'cookDetailsRating'");
    view = finder.findRequiredView(source, R.id.cook_details_rating_name, "field 'cookDetailsRatingName'");
    target.cookDetailsRatingName = finder.castView(view, R.id.cook_details_rating_name, "field 'cookDetailsRatingName'");
    view = finder.findRequiredView(source, R.id.cook_details_tag, "field 'cookDetailsTag'");
    target.cookDetailsTag = finder.castView(view, R.id.cook_details_tag, "field 'cookDetailsTag'");
    view = finder.findRequiredView(source, R.id.cook_details_collection_img, "field 'cookDetailsCollectionImg'");
    target.cookDetailsCollectionImg = finder.castView(view, R.id.cook_details_collection_img, "field 'cookDetailsCollectionImg'");
    view = finder.findRequiredView(source, R.id.cook_details_collection_tv, "field 'cookDetailsCollectionTv'");
    target.cookDetailsCollectionTv = finder.castView(view, R.id.cook_details_collection_tv, "field 'cookDetailsCollectionTv'");
    view = finder.findRequiredView(source, R.id.cook_details_share_img, "field 'cookDetailsShareImg'");
    target.cookDetailsShareImg = finder.castView(view, R.id.cook_details_share_img, "field 'cookDetailsShareImg'");
    view = finder.findRequiredView(source, R.id.cook_details_share_tv, "field 'cookDetailsShareTv'");
    target.cookDetailsShareTv = finder.castView(view, R.id.cook_details_share_tv, "field 'cookDetailsShareTv'");
    // The like image is the only view in this top block that gets a listener. Its sibling text
    // view cookDetailsZanTv, bound next, has none, so only the image reacts to taps.
    view = finder.findRequiredView(source, R.id.cook_details_zan_img, "field 'cookDetailsZanImg' and method 'onClick'");
    target.cookDetailsZanImg = finder.castView(view, R.id.cook_details_zan_img, "field 'cookDetailsZanImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cook_details_zan_tv, "field 'cookDetailsZanTv'");
    target.cookDetailsZanTv = finder.castView(view, R.id.cook_details_zan_tv, "field 'cookDetailsZanTv'");
    view = finder.findRequiredView(source, R.id.cook_details_content, "field 'cookDetailsContent'");
    target.cookDetailsContent = finder.castView(view, R.id.cook_details_content, "field 'cookDetailsContent'");
    // The ViewPager and its indicator bound here are the ones the activity fills with tab
    // fragments once the related-products request answers.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'");
    target.idStickynavlayoutTopview = finder.castView(view, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
    target.idStickynavlayoutIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'");
    target.idStickynavlayoutViewpager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'");
    view = finder.findRequiredView(source, R.id.cook_details_me_talk_img, "field 'cookDetailsMeTalkImg'");
    target.cookDetailsMeTalkImg = finder.castView(view, R.id.cook_details_me_talk_img, "field 'cookDetailsMeTalkImg'");
    view = finder.findRequiredView(source, R.id.cook_details_me_talk_tv, "field 'cookDetailsMeTalkTv'");
    target.cookDetailsMeTalkTv = finder.castView(view, R.id.cook_details_me_talk_tv, "field 'cookDetailsMeTalkTv'");
    // In the bottom bar the listener goes on each containing layout rather than on its image or
    // text. A tap anywhere in the layout therefore reaches onClick with the layout's id, and that
    // is the id the activity's switch tests.
    view = finder.findRequiredView(source, R.id.cook_details_me_talk_layout, "field 'cookDetailsMeTalkLayout' and method 'onClick'");
    target.cookDetailsMeTalkLayout = finder.castView(view, R.id.cook_details_me_talk_layout, "field 'cookDetailsMeTalkLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cook_details_me_collection_img, "field 'cookDetailsMeCollectionImg'");
    target.cookDetailsMeCollectionImg = finder.castView(view, R.id.cook_details_me_collection_img, "field 'cookDetailsMeCollectionImg'");
    view = finder.findRequiredView(source, R.id.cook_details_me_collection_tv, "field 'cookDetailsMeCollectionTv'");
    target.cookDetailsMeCollectionTv = finder.castView(view, R.id.cook_details_me_collection_tv, "field 'cookDetailsMeCollectionTv'");
    view = finder.findRequiredView(source, R.id.cook_details_me_collection_layout, "field 'cookDetailsMeCollectionLayout' and method 'onClick'");
    target.cookDetailsMeCollectionLayout = finder.castView(view, R.id.cook_details_me_collection_layout, "field 'cookDetailsMeCollectionLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cook_details_me_share_img, "field 'cookDetailsMeShareImg'");
    target.cookDetailsMeShareImg = finder.castView(view, R.id.cook_details_me_share_img, "field 'cookDetailsMeShareImg'");
    view = finder.findRequiredView(source, R.id.cook_details_me_share_tv, "field 'cookDetailsMeShareTv'");
    target.cookDetailsMeShareTv = finder.castView(view, R.id.cook_details_me_share_tv, "field 'cookDetailsMeShareTv'");
    view = finder.findRequiredView(source, R.id.cook_details_me_share_layout, "field 'cookDetailsMeShareLayout' and method 'onClick'");
    target.cookDetailsMeShareLayout = finder.castView(view, R.id.cook_details_me_share_layout, "field 'cookDetailsMeShareLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The cart and buy text views are bound as plain fields, with no listener.
    view = finder.findRequiredView(source, R.id.cook_details_cart, "field 'cookDetailsCart'");
    target.cookDetailsCart = finder.castView(view, R.id.cook_details_cart, "field 'cookDetailsCart'");
    view = finder.findRequiredView(source, R.id.cook_details_buy, "field 'cookDetailsBuy'");
    target.cookDetailsBuy = finder.castView(view, R.id.cook_details_buy, "field 'cookDetailsBuy'");
  }

  /**
   * Sets each field that bind assigned back to null, in the same order. The listeners attached in
   * bind stay on the views and only the activity's references are dropped, so any later method
   * call through these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.cookDetailsImg = null;
    target.cookDetailsBack = null;
    target.cookDetailsTopCart = null;
    target.cookDetailsHeader = null;
    target.cookDetailsHeaderTv = null;
    target.cookDetailsHeaderLayout = null;
    target.cookDetailsTitle = null;
    target.cookDetailsRating = null;
    target.cookDetailsRatingName = null;
    target.cookDetailsTag = null;
    target.cookDetailsCollectionImg = null;
    target.cookDetailsCollectionTv = null;
    target.cookDetailsShareImg = null;
    target.cookDetailsShareTv = null;
    target.cookDetailsZanImg = null;
    target.cookDetailsZanTv = null;
    target.cookDetailsContent = null;
    target.idStickynavlayoutTopview = null;
    target.idStickynavlayoutIndicator = null;
    target.idStickynavlayoutViewpager = null;
    target.cookDetailsMeTalkImg = null;
    target.cookDetailsMeTalkTv = null;
    target.cookDetailsMeTalkLayout = null;
    target.cookDetailsMeCollectionImg = null;
    target.cookDetailsMeCollectionTv = null;
    target.cookDetailsMeCollectionLayout = null;
    target.cookDetailsMeShareImg = null;
    target.cookDetailsMeShareTv = null;
    target.cookDetailsMeShareLayout = null;
    target.cookDetailsCart = null;
    target.cookDetailsBuy = null;
  }
}
