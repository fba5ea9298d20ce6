/*
 * Looks up the four views of the payment-success layout on the source and stores them in the
 * target activity's fields. Taps on the confirm text and the red image both go to the activity's
 * single onClick, which branches on the view id. bind must run before those fields are read, and
 * unbind clears them again.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;

public class PaySucessActivity$$ViewBinder<T extends PaySucessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting this description, when the layout has no view with this id,
    // so a renamed id fails at bind time instead of surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.pay_ok, "field 'payOk' and method 'onClick'");
    target.payOk = finder.castView(view, R.id.pay_ok, "field 'payOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_money, "field 'payMoney'");
    target.payMoney = finder.castView(view, R.id.pay_money, "field 'payMoney'");
    view = finder.findRequiredView(source, R.id.pay_ziti, "field 'payZiti'");
    target.payZiti = finder.castView(view, R.id.pay_ziti, "field 'payZiti'");
    view = finder.findRequiredView(source, R.id.pay_red, "field 'payRed' and method 'onClick'");
    target.payRed = finder.castView(view, R.id.pay_red, "field 'payRed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.payOk = null;
    target.payMoney = null;
    target.payZiti = null;
    target.payRed = null;
  }
}
