/*
 * Binds the order screen's views for ButterKnife. The bind method finds the title bar, the tab
 * strip and the pager by id and assigns them to the activity's fields. The unbind method clears
 * the same three fields.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.AutoTabLayout;
import zalrario.com.zalrario.view.MyTitleBar;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found and then cast to its field's type. The quoted field name appears in
     * ButterKnife's error when an id is missing or of the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_title, "field 'orderTitle'");
        target.orderTitle = finder.castView(view, R.id.order_title, "field 'orderTitle'");
        view = finder.findRequiredView(source, R.id.order_tablayout, "field 'orderTablayout'");
        target.orderTablayout = finder.castView(view, R.id.order_tablayout, "field 'orderTablayout'");
        view = finder.findRequiredView(source, R.id.order_vp, "field 'orderVp'");
        target.orderVp = finder.castView(view, R.id.order_vp, "field 'orderVp'");
    }

    /**
     * This nulls exactly the fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.orderTitle = null;
        target.orderTablayout = null;
        target.orderVp = null;
    }
}
