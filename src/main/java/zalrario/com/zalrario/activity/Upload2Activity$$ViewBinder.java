/*
 * Binds the views of the upload screen's layout to the matching fields of an Upload2Activity, and
 * sends taps on ten of them to its single onClick method; unbind later clears those fields. Every
 * id is looked up as required, so bind throws if the layout lacks one of them or holds a view of
 * another type, rather than leaving a field null. The activity must call bind before it reads any
 * bound field. All clicks reach the same method, which tells them apart by the id of the tapped
 * view.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * Typed on T extends Upload2Activity so it can assign the activity's fields directly. Those fields
 * have no access modifier, so this class must stay in the activity's package.
 */
public class Upload2Activity$$ViewBinder<T extends Upload2Activity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a text naming the field, and the method when a listener is attached.
     * ButterKnife puts that text in the exception message when the view is missing or the cast
     * fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. A listener is attached to it right after its cast,
        // before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.upload2_title, "field 'upload2Title'");
        target.upload2Title = (MyTitleBar) finder.castView(view, R.id.upload2_title, "field 'upload2Title'");
        view = finder.findRequiredView(source, R.id.upload2_cook_name, "field 'upload2CookName'");
        target.upload2CookName = (EditText) finder.castView(view, R.id.upload2_cook_name, "field 'upload2CookName'");
        view = finder.findRequiredView(source, R.id.upload2_cook_content, "field 'upload2CookContent'");
        target.upload2CookContent = (EditText) finder.castView(view, R.id.upload2_cook_content, "field 'upload2CookContent'");
        // The three CustomLinearLayout fields are the list containers that the activity later
        // gives adapters. They are bound without listeners.
        view = finder.findRequiredView(source, R.id.upload2_lead_lv, "field 'upload2LeadLv'");
        target.upload2LeadLv = (CustomLinearLayout) finder.castView(view, R.id.upload2_lead_lv, "field 'upload2LeadLv'");
        view = finder.findRequiredView(source, R.id.upload2_add_lead, "field 'upload2AddLead' and method 'onClick'");
        target.upload2AddLead = (TextView) finder.castView(view, R.id.upload2_add_lead, "field 'upload2AddLead'");
        // A DebouncingOnClickListener filters out taps that come in quick succession, so a fast
        // double tap reaches onClick once. Every listener here passes the tapped view through
        // unchanged.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.upload2_lead_edit, "field 'upload2LeadEdit' and method 'onClick'");
        target.upload2LeadEdit = (TextView) finder.castView(view, R.id.upload2_lead_edit, "field 'upload2LeadEdit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.upload2_accessory_lv, "field 'upload2AccessoryLv'");
        target.upload2AccessoryLv = (CustomLinearLayout) finder.castView(view, R.id.upload2_accessory_lv, "field 'upload2AccessoryLv'");
        view = finder.findRequiredView(source, R.id.upload2_add_accessory, "field 'upload2AddAccessory' and method 'onClick'");
        target.upload2AddAccessory = (TextView) finder.castView(view, R.id.upload2_add_accessory, "field 'upload2AddAccessory'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.upload2_accessory_edit, "field 'upload2AccessoryEdit' and method 'onClick'");
        target.upload2AccessoryEdit = (TextView) finder.castView(view, R.id.upload2_accessory_edit, "field 'upload2AccessoryEdit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.upload2_step_lv, "field 'upload2StepLv'");
        target.upload2StepLv = (CustomLinearLayout) finder.castView(view, R.id.upload2_step_lv, "field 'upload2StepLv'");
        view = finder.findRequiredView(source, R.id.upload2_add_step, "field 'upload2AddStep' and method 'onClick'");
        target.upload2AddStep = (TextView) finder.castView(view, R.id.upload2_add_step, "field 'upload2AddStep'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // The cover container is the tap target. The ImageView inside it, bound next, gets no
        // listener and only shows the picked image.
        view = finder.findRequiredView(source, R.id.upload2_cover, "field 'upload2Cover' and method 'onClick'");
        target.upload2Cover = (LinearLayout) finder.castView(view, R.id.upload2_cover, "field 'upload2Cover'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.upload2_cover_img, "field 'upload2CoverImg'");
        target.upload2CoverImg = (ImageView) finder.castView(view, R.id.upload2_cover_img, "field 'upload2CoverImg'");
        view = finder.findRequiredView(source, R.id.upload2_video, "field 'upload2Video' and method 'onClick'");
        target.upload2Video = (LinearLayout) finder.castView(view, R.id.upload2_video, "field 'upload2Video'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // The coin icon is itself clickable and acts as a checkbox. The amount field bound after
        // it has no listener and is read only at upload time.
        view = finder.findRequiredView(source, R.id.upload2_need_coin, "field 'upload2NeedCoin' and method 'onClick'");
        target.upload2NeedCoin = (ImageView) finder.castView(view, R.id.upload2_need_coin, "field 'upload2NeedCoin'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.upload2_coin_et, "field 'upload2CoinEt'");
        target.upload2CoinEt = (EditText) finder.castView(view, R.id.upload2_coin_et, "field 'upload2CoinEt'");
        view = finder.findRequiredView(source, R.id.upload2_watch, "field 'upload2Watch' and method 'onClick'");
        target.upload2Watch = (TextView) finder.castView(view, R.id.upload2_watch, "field 'upload2Watch'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // This is the last clickable view. Its tap and the title bar's right button both end in
        // the activity's upload method, with a different temp value.
        view = finder.findRequiredView(source, R.id.upload2_upload, "field 'upload2Upload' and method 'onClick'");
        target.upload2Upload = (TextView) finder.castView(view, R.id.upload2_upload, "field 'upload2Upload'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls the same eighteen fields that bind set, in the same order. After this, any activity
     * code that reaches one of them gets null.
     */
    @Override
    public void unbind(T target) {
        target.upload2Title = null;
        target.upload2CookName = null;
        target.upload2CookContent = null;
        target.upload2LeadLv = null;
        target.upload2AddLead = null;
        target.upload2LeadEdit = null;
        target.upload2AccessoryLv = null;
        target.upload2AddAccessory = null;
        target.upload2AccessoryEdit = null;
        target.upload2StepLv = null;
        target.upload2AddStep = null;
        target.upload2Cover = null;
        target.upload2CoverImg = null;
        target.upload2Video = null;
        target.upload2NeedCoin = null;
        target.upload2CoinEt = null;
        target.upload2Watch = null;
        target.upload2Upload = null;
    }
}
