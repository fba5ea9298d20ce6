/*
 * Connects RechargeActivity's seven view fields to views by id and routes clicks on four of them
 * to the activity's onClick. bind looks up each view with findRequiredView, which fails, naming
 * the quoted field, when an id is absent, and then casts the view to the field's type. The three
 * preset-amount images and the recharge button each get a DebouncingOnClickListener that passes
 * the clicked view on, so onClick tells them apart by its id. unbind sets every field back to
 * null.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharge_title, "field 'rechargeTitle'");
    target.rechargeTitle = finder.castView(view, R.id.recharge_title, "field 'rechargeTitle'");
    view = finder.findRequiredView(source, R.id.recharge_200, "field 'recharge200' and method 'onClick'");
    target.recharge200 = finder.castView(view, R.id.recharge_200, "field 'recharge200'");
    // The debouncing listener ignores further clicks on any such listener until a task it posts to
    // the main thread enables them again. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_500, "field 'recharge500' and method 'onClick'");
    target.recharge500 = finder.castView(view, R.id.recharge_500, "field 'recharge500'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_1000, "field 'recharge1000' and method 'onClick'");
    target.recharge1000 = finder.castView(view, R.id.recharge_1000, "field 'recharge1000'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The amount field and the coin label get no click listener; the activity watches the field's
    // text itself in initView.
    view = finder.findRequiredView(source, R.id.recharge_rmb, "field 'rechargeRmb'");
    target.rechargeRmb = finder.castView(view, R.id.recharge_rmb, "field 'rechargeRmb'");
    view = finder.findRequiredView(source, R.id.recharge_coin, "field 'rechargeCoin'");
    target.rechargeCoin = finder.castView(view, R.id.recharge_coin, "field 'rechargeCoin'");
    view = finder.findRequiredView(source, R.id.recharge_recharge, "field 'rechargeRecharge' and method 'onClick'");
    target.rechargeRecharge = finder.castView(view, R.id.recharge_recharge, "field 'rechargeRecharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay attached to their
    // views.
    target.rechargeTitle = null;
    target.recharge200 = null;
    target.recharge500 = null;
    target.recharge1000 = null;
    target.rechargeRmb = null;
    target.rechargeCoin = null;
    target.rechargeRecharge = null;
  }
}
