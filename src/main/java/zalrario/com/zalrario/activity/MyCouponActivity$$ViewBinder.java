/*
 * Binds the coupon screen's views for ButterKnife. The bind method looks up the title bar, the tab
 * strip and the pager by id and assigns them to the activity's fields. The unbind method clears
 * those fields again.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.AutoTabLayout;
import zalrario.com.zalrario.view.MyTitleBar;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up first and then cast to the field's type. The quoted text names the
     * field in the error ButterKnife raises when the id is absent or the type does not match.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.coupon_title, "field 'couponTitle'");
        target.couponTitle = finder.castView(view, R.id.coupon_title, "field 'couponTitle'");
        view = finder.findRequiredView(source, R.id.coupon_tablayout, "field 'couponTablayout'");
        target.couponTablayout = finder.castView(view, R.id.coupon_tablayout, "field 'couponTablayout'");
        view = finder.findRequiredView(source, R.id.coupon_vp, "field 'couponVp'");
        target.couponVp = finder.castView(view, R.id.coupon_vp, "field 'couponVp'");
    }

    /**
     * This nulls exactly the three fields that bind set, so the activity stops holding its views.
     */
    @Override
    public void unbind(T target) {
        target.couponTitle = null;
        target.couponTablayout = null;
        target.couponVp = null;
    }
}
