/*
 * Connects the views of the edit-address layout to EditAddressActivity's fields and sends taps on
 * three of them to its onClick. bind looks up each id with findRequiredView and casts it with
 * castView to the field's type. For the two gender icons and the location row, bind also attaches
 * a click listener. unbind sets all nine fields back to null. Each lookup carries a text naming
 * the field, and the method where one is bound, which ButterKnife puts in its error if the view is
 * absent.
 */
package zalrario.com.zalrario.activity;

import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is what gets searched for the ids. Every lookup is required, so the layout must hold
     * all nine ids, or binding fails at the first missing one.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_addr_title, "field 'editAddrTitle'");
        target.editAddrTitle = finder.castView(view, R.id.edit_addr_title, "field 'editAddrTitle'");
        view = finder.findRequiredView(source, R.id.edit_addr_name, "field 'editAddrName'");
        target.editAddrName = finder.castView(view, R.id.edit_addr_name, "field 'editAddrName'");
        view = finder.findRequiredView(source, R.id.edit_addr_check_man, "field 'editAddrCheckMan' and method 'onClick'");
        target.editAddrCheckMan = finder.castView(view, R.id.edit_addr_check_man, "field 'editAddrCheckMan'");
        // The debouncing listener ignores a repeat tap that comes before the previous one has been
        // handled. It then passes the tapped view to target.onClick, which tells the three ids
        // apart.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.edit_addr_check_woman, "field 'editAddrCheckWoman' and method 'onClick'");
        target.editAddrCheckWoman = finder.castView(view, R.id.edit_addr_check_woman, "field 'editAddrCheckWoman'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.edit_addr_phone, "field 'editAddrPhone'");
        target.editAddrPhone = finder.castView(view, R.id.edit_addr_phone, "field 'editAddrPhone'");
        view = finder.findRequiredView(source, R.id.edit_addr_location, "field 'editAddrLocation'");
        target.editAddrLocation = finder.castView(view, R.id.edit_addr_location, "field 'editAddrLocation'");
        view = finder.findRequiredView(source, R.id.edit_addr_location_layout, "field 'editAddrLocationLayout' and method 'onClick'");
        target.editAddrLocationLayout = finder.castView(view, R.id.edit_addr_location_layout, "field 'editAddrLocationLayout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.edit_addr_details, "field 'editAddrDetails'");
        target.editAddrDetails = finder.castView(view, R.id.edit_addr_details, "field 'editAddrDetails'");
        view = finder.findRequiredView(source, R.id.edit_addr_dyoubian, "field 'editAddrDyoubian'");
        target.editAddrDyoubian = finder.castView(view, R.id.edit_addr_dyoubian, "field 'editAddrDyoubian'");
      }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.editAddrTitle = null;
    target.editAddrName = null;
    target.editAddrCheckMan = null;
    target.editAddrCheckWoman = null;
    target.editAddrPhone = null;
    target.editAddrLocation = null;
    target.editAddrLocationLayout = null;
    target.editAddrDetails = null;
    target.editAddrDyoubian = null;
  }
}
