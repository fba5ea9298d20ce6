/*
 * Looks up the three container layouts of the details fragment (main items, secondary items,
 * steps) by id in the given source, casts them to LinearLayout and stores them in the target.
 * Unbind nulls the same three fields.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;

public class CookDetailsFragment$$ViewBinder<T extends CookDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cook_detail_lead_layout, "field 'cookDetailLeadLayout'");
    // castView turns the found view into a LinearLayout, because the fragment adds rows to these
    // containers.
    target.cookDetailLeadLayout = (LinearLayout) finder.castView(view, R.id.cook_detail_lead_layout, "field 'cookDetailLeadLayout'");
    view = (View) finder.findRequiredView(source, R.id.cook_detail_acce_layout, "field 'cookDetailAcceLayout'");
    target.cookDetailAcceLayout = (LinearLayout) finder.castView(view, R.id.cook_detail_acce_layout, "field 'cookDetailAcceLayout'");
    view = (View) finder.findRequiredView(source, R.id.cook_detail_step_layout, "field 'cookDetailStepLayout'");
    target.cookDetailStepLayout = (LinearLayout) finder.castView(view, R.id.cook_detail_step_layout, "field 'cookDetailStepLayout'");
  }

  @Override
  public void unbind(T target) {
    target.cookDetailLeadLayout = null;
    target.cookDetailAcceLayout = null;
    target.cookDetailStepLayout = null;
  }
}
