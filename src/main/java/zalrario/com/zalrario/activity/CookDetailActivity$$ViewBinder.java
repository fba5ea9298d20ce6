/*
 * Wires CookDetailActivity's view fields to the views in its layout, and sends clicks on seven of
 * those views to the activity's single onClick(View) method. bind looks up each id through the
 * Finder, casts the found view to the field's declared type and stores it on the target. For
 * clickable views it then attaches a DebouncingOnClickListener that forwards the clicked view.
 * unbind clears the same 33 fields, so any field read after unbind is null. bind must run before
 * the activity touches its views, and unbind only after it stops using them.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.SimpleViewPagerIndicator;

/**
 * The type bound lets one binder serve CookDetailActivity and any subclass, since every assignment
 * goes straight through target's fields.
 */
public class CookDetailActivity$$ViewBinder<T extends zalrario.com.zalrario.activity.CookDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener must stay directly
        // after the lookup it belongs to; moving it lower would attach the listener to a later
        // view.
        View view;
        view = finder.findRequiredView(source, R.id.cook_details_img, "field 'cookDetailsImg'");
        target.cookDetailsImg = finder.castView(view, R.id.cook_details_img, "field 'cookDetailsImg'");
        // The label names both the field and onClick because this one view fills a field and also
        // carries a click binding.
        view = finder.findRequiredView(source, R.id.cook_details_back, "field 'cookDetailsBack' and method 'onClick'");
        target.cookDetailsBack = finder.castView(view, R.id.cook_details_back, "field 'cookDetailsBack'");
        // Debouncing drops a second click that is delivered before the first has been handled, so
        // a quick double tap on back runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, so onClick tells the seven sources
                // apart only by view.getId().
                target.onClick(p0);
            }
        });
        // The top cart icon follows the same pattern as the back button: the field is set first,
        // then the listener goes on the view just found.
        view = finder.findRequiredView(source, R.id.cook_details_top_cart, "field 'cookDetailsTopCart' and method 'onClick'");
        target.cookDetailsTopCart = finder.castView(view, R.id.cook_details_top_cart, "field 'cookDetailsTopCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The author's image, name and enclosing layout are bound as plain fields with no click
        // handler, so taps on that block reach nothing here.
        view = finder.findRequiredView(source, R.id.cook_details_header, "field 'cookDetailsHeader'");
        target.cookDetailsHeader = finder.castView(view, R.id.cook_details_header, "field 'cookDetailsHeader'");
        view = finder.findRequiredView(source, R.id.cook_details_header_tv, "field 'cookDetailsHeaderTv'");
        target.cookDetailsHeaderTv = finder.castView(view, R.id.cook_details_header_tv, "field 'cookDetailsHeaderTv'");
        view = finder.findRequiredView(source, R.id.cook_details_header_layout, "field 'cookDetailsHeaderLayout'");
        target.cookDetailsHeaderLayout = finder.castView(view, R.id.cook_details_header_layout, "field 'cookDetailsHeaderLayout'");
        view = finder.findRequiredView(source, R.id.cook_details_title, "field 'cookDetailsTitle'");
        target.cookDetailsTitle = finder.castView(view, R.id.cook_details_title, "field 'cookDetailsTitle'");
        // The view under this id must be a RatingBar or castView fails; the activity later calls
        // setRating on it.
        view = finder.findRequiredView(source, R.id.cook_details_rating, "field 'cookDetailsRating'");
        target.cookDetailsRating = finder.castView(view, R.id.cook_details_rating, "field 'cookDetailsRating'");
        view = finder.findRequiredView(source, R.id.cook_details_rating_name, "field 'cookDetailsRatingName'");
        target.cookDetailsRatingName = finder.castView(view, R.id.cook_details_rating_name, "field 'cookDetailsRatingName'");
        view = finder.findRequiredView(source, R.id.cook_details_tag, "field 'cookDetailsTag'");
        target.cookDetailsTag = finder.castView(view, R.id.cook_details_tag, "field 'cookDetailsTag'");
        // Collection, share and like counters each come as an image and text pair; of these, only
        // the like image gets a listener below.
        view = finder.findRequiredView(source, R.id.cook_details_collection_img, "field 'cookDetailsCollectionImg'");
        target.cookDetailsCollectionImg = finder.castView(view, R.id.cook_details_collection_img, "field 'cookDetailsCollectionImg'");
        view = finder.findRequiredView(source, R.id.cook_details_collection_tv, "field 'cookDetailsCollectionTv'");
        target.cookDetailsCollectionTv = finder.castView(view, R.id.cook_details_collection_tv, "field 'cookDetailsCollectionTv'");
        view = finder.findRequiredView(source, R.id.cook_details_share_img, "field 'cookDetailsShareImg'");
        target.cookDetailsShareImg = finder.castView(view, R.id.cook_details_share_img, "field 'cookDetailsShareImg'");
        view = finder.findRequiredView(source, R.id.cook_details_share_tv, "field 'cookDetailsShareTv'");
        target.cookDetailsShareTv = finder.castView(view, R.id.cook_details_share_tv, "field 'cookDetailsShareTv'");
        // The like image is the only clickable counter icon; its text next to it stays a plain
        // field.
        view = finder.findRequiredView(source, R.id.cook_details_zan_img, "field 'cookDetailsZanImg' and method 'onClick'");
        target.cookDetailsZanImg = finder.castView(view, R.id.cook_details_zan_img, "field 'cookDetailsZanImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cook_details_zan_tv, "field 'cookDetailsZanTv'");
        target.cookDetailsZanTv = finder.castView(view, R.id.cook_details_zan_tv, "field 'cookDetailsZanTv'");
        view = finder.findRequiredView(source, R.id.cook_details_content, "field 'cookDetailsContent'");
        target.cookDetailsContent = finder.castView(view, R.id.cook_details_content, "field 'cookDetailsContent'");
        // Despite the Img suffix, the field is a JCVideoPlayerStandard, so the layout view under
        // this id has to be that player type for castView to succeed.
        view = finder.findRequiredView(source, R.id.cook_details_video_img, "field 'cookDetailsVideoImg'");
        target.cookDetailsVideoImg = finder.castView(view, R.id.cook_details_video_img, "field 'cookDetailsVideoImg'");
        // A tap anywhere in the video layout reaches onClick, which opens a separate player
        // screen.
        view = finder.findRequiredView(source, R.id.cook_details_video_layout, "field 'cookDetailsVideoLayout' and method 'onClick'");
        target.cookDetailsVideoLayout = finder.castView(view, R.id.cook_details_video_layout, "field 'cookDetailsVideoLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views form the sticky navigation area; the activity later gives the
        // ViewPager its adapter and connects the indicator to it.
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
        // Talk, collection and share in the bottom bar are clickable through their enclosing
        // layouts. The image and text inside each are bound only so the activity can change them,
        // as it does with the collection text.
        view = finder.findRequiredView(source, R.id.cook_details_me_talk_layout, "field 'cookDetailsMeTalkLayout' and method 'onClick'");
        target.cookDetailsMeTalkLayout = finder.castView(view, R.id.cook_details_me_talk_layout, "field 'cookDetailsMeTalkLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cook_details_me_collection_img, "field 'cookDetailsMeCollectionImg'");
        target.cookDetailsMeCollectionImg = finder.castView(view, R.id.cook_details_me_collection_img, "field 'cookDetailsMeCollectionImg'");
        view = finder.findRequiredView(source, R.id.cook_details_me_collection_tv, "field 'cookDetailsMeCollectionTv'");
        target.cookDetailsMeCollectionTv = finder.castView(view, R.id.cook_details_me_collection_tv, "field 'cookDetailsMeCollectionTv'");
        view = finder.findRequiredView(source, R.id.cook_details_me_collection_layout, "field 'cookDetailsMeCollectionLayout' and method 'onClick'");
        target.cookDetailsMeCollectionLayout = finder.castView(view, R.id.cook_details_me_collection_layout, "field 'cookDetailsMeCollectionLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cart and buy text views are bound without listeners, so this binder routes no click from
        // them to onClick.
        view = finder.findRequiredView(source, R.id.cook_details_cart, "field 'cookDetailsCart'");
        target.cookDetailsCart = finder.castView(view, R.id.cook_details_cart, "field 'cookDetailsCart'");
        view = finder.findRequiredView(source, R.id.cook_details_buy, "field 'cookDetailsBuy'");
        target.cookDetailsBuy = finder.castView(view, R.id.cook_details_buy, "field 'cookDetailsBuy'");
    }

    @Override
    public void unbind(T target) {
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
        target.cookDetailsVideoImg = null;
        target.cookDetailsVideoLayout = null;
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
