/*
 * Binds ContactUsActivity's title bar, three tappable contact rows and version label to its fields
 * through ButterKnife, and clears them again in unbind. The three contact rows each get a
 * debounced listener that forwards the tapped view to the activity's onClick(View), which tells
 * them apart by view id.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_title, "field 'contactTitle'");
    target.contactTitle = finder.castView(view, R.id.contact_title, "field 'contactTitle'");
    // findRequiredView throws an exception naming the quoted field if the id is missing, so every
    // id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.contact_wx, "field 'contactWx' and method 'onClick'");
    target.contactWx = finder.castView(view, R.id.contact_wx, "field 'contactWx'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not open two popups or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_phone, "field 'contactPhone' and method 'onClick'");
    target.contactPhone = finder.castView(view, R.id.contact_phone, "field 'contactPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_sao, "field 'contactSao' and method 'onClick'");
    target.contactSao = finder.castView(view, R.id.contact_sao, "field 'contactSao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version label gets no listener; only the three rows above react to taps.
    view = finder.findRequiredView(source, R.id.contact_version, "field 'contactVersion'");
    target.contactVersion = finder.castView(view, R.id.contact_version, "field 'contactVersion'");
  }

  /**
   * Clears all five fields set in bind, so the activity holds no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.contactTitle = null;
    target.contactWx = null;
    target.contactPhone = null;
    target.contactSao = null;
    target.contactVersion = null;
  }
}
