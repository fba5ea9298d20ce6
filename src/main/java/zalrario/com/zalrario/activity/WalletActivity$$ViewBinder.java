/*
 * Binds the four wallet screen views of a WalletActivity to its fields by resource id and wires
 * the post button to the activity's onClick method. bind looks up each view through the Finder,
 * casts it to the field's type and assigns it. unbind clears those same fields so the activity
 * stops holding the views.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.LoadListview;
import zalrario.com.zalrario.view.MyTitleBar;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so each
    // of these views must exist.
    view = finder.findRequiredView(source, R.id.wallet_title, "field 'walletTitle'");
    target.walletTitle = finder.castView(view, R.id.wallet_title, "field 'walletTitle'");
    view = finder.findRequiredView(source, R.id.wallet_money, "field 'walletMoney'");
    target.walletMoney = finder.castView(view, R.id.wallet_money, "field 'walletMoney'");
    view = finder.findRequiredView(source, R.id.wallet_post, "field 'walletPost' and method 'onClick'");
    target.walletPost = finder.castView(view, R.id.wallet_post, "field 'walletPost'");
    // The debouncing listener keeps rapid repeated taps from each calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_lv, "field 'walletLv'");
    target.walletLv = finder.castView(view, R.id.wallet_lv, "field 'walletLv'");
  }

  @Override public void unbind(T target) {
    target.walletTitle = null;
    target.walletMoney = null;
    target.walletPost = null;
    target.walletLv = null;
  }
}
