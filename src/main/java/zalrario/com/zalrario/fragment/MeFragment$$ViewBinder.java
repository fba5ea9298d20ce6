/*
 * Wires every view MeFragment uses from its layout into the fragment's fields, and sends clicks on
 * twelve of them to the fragment's single onClick handler. bind looks up each id in source through
 * the finder and casts it to the field's type. For the clickable views it also attaches a
 * DebouncingOnClickListener. unbind clears all 22 fields again. bind needs the fragment's layout
 * to exist already, and unbind belongs after the view is gone, so the fragment keeps no views past
 * its view's life.
 */
package zalrario.com.zalrario.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.NoScrollGridView;

/**
 * The type parameter is bounded by MeFragment, so the same binder also serves any subclass that
 * keeps these fields and onClick.
 */
public class MeFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning view afterwards does not change what a click calls.
    View view;
    // findRequiredView fails at once when the id is missing, and its error message names the field
    // and method. A layout edit that drops an id therefore breaks here at bind time, not later as
    // a null field.
    view = finder.findRequiredView(source, R.id.me_setting, "field 'meSetting' and method 'onClick'");
    // castView fails with a message naming the field when the found view is not of the field's
    // declared type, for example if me_setting became a TextView in the layout.
    target.meSetting = finder.castView(view, R.id.me_setting, "field 'meSetting'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled on the main thread, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes through the same target.onClick, which picks its action by
        // switching on the view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_message, "field 'meMessage' and method 'onClick'");
    target.meMessage = finder.castView(view, R.id.me_message, "field 'meMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_header, "field 'meHeader' and method 'onClick'");
    target.meHeader = finder.castView(view, R.id.me_header, "field 'meHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // me_focus is stored only so its text can be set; taps are taken by the listener on
    // me_focus_layout bound next. The fans, gold and wallet pairs below follow the same pattern.
    view = finder.findRequiredView(source, R.id.me_focus, "field 'meFocus'");
    target.meFocus = finder.castView(view, R.id.me_focus, "field 'meFocus'");
    view = finder.findRequiredView(source, R.id.me_focus_layout, "field 'meFocusLayout' and method 'onClick'");
    target.meFocusLayout = finder.castView(view, R.id.me_focus_layout, "field 'meFocusLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_fans, "field 'meFans'");
    target.meFans = finder.castView(view, R.id.me_fans, "field 'meFans'");
    view = finder.findRequiredView(source, R.id.me_fans_layout, "field 'meFansLayout' and method 'onClick'");
    target.meFansLayout = finder.castView(view, R.id.me_fans_layout, "field 'meFansLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_gold, "field 'meGold'");
    target.meGold = finder.castView(view, R.id.me_gold, "field 'meGold'");
    view = finder.findRequiredView(source, R.id.me_gold_layout, "field 'meGoldLayout' and method 'onClick'");
    target.meGoldLayout = finder.castView(view, R.id.me_gold_layout, "field 'meGoldLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_wallet, "field 'meWallet'");
    target.meWallet = finder.castView(view, R.id.me_wallet, "field 'meWallet'");
    view = finder.findRequiredView(source, R.id.me_wallet_layout, "field 'meWalletLayout' and method 'onClick'");
    target.meWalletLayout = finder.castView(view, R.id.me_wallet_layout, "field 'meWalletLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // me_gv gets no click listener here; the fragment attaches its item listener itself in
    // settingClick.
    view = finder.findRequiredView(source, R.id.me_gv, "field 'meGv'");
    target.meGv = finder.castView(view, R.id.me_gv, "field 'meGv'");
    view = finder.findRequiredView(source, R.id.me_quit, "field 'meQuit' and method 'onClick'");
    target.meQuit = finder.castView(view, R.id.me_quit, "field 'meQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // me_quit_layout is only shown or hidden by the fragment; the tappable part is me_quit, wired
    // just above.
    view = finder.findRequiredView(source, R.id.me_quit_layout, "field 'meQuitLayout'");
    target.meQuitLayout = finder.castView(view, R.id.me_quit_layout, "field 'meQuitLayout'");
    view = finder.findRequiredView(source, R.id.me_login, "field 'meLogin' and method 'onClick'");
    target.meLogin = finder.castView(view, R.id.me_login, "field 'meLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_register, "field 'meRegister' and method 'onClick'");
    target.meRegister = finder.castView(view, R.id.me_register, "field 'meRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_about_us, "field 'meAboutUs' and method 'onClick'");
    target.meAboutUs = finder.castView(view, R.id.me_about_us, "field 'meAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_contact_us, "field 'meContactUs' and method 'onClick'");
    target.meContactUs = finder.castView(view, R.id.me_contact_us, "field 'meContactUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last four views get no click listener here. The first three are only shown, hidden or
    // filled with text, and me_swip gets its refresh listener in the fragment's initView.
    view = finder.findRequiredView(source, R.id.customer_layout, "field 'customerLayout'");
    target.customerLayout = finder.castView(view, R.id.customer_layout, "field 'customerLayout'");
    view = finder.findRequiredView(source, R.id.me_name, "field 'meName'");
    target.meName = finder.castView(view, R.id.me_name, "field 'meName'");
    view = finder.findRequiredView(source, R.id.me_phone, "field 'mePhone'");
    target.mePhone = finder.castView(view, R.id.me_phone, "field 'mePhone'");
    view = finder.findRequiredView(source, R.id.me_swip, "field 'meSwip'");
    target.meSwip = finder.castView(view, R.id.me_swip, "field 'meSwip'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the fragment holds no views once its view is destroyed.
    // Any code that reaches these fields afterwards, such as a late network callback, sees null.
    target.meSetting = null;
    target.meMessage = null;
    target.meHeader = null;
    target.meFocus = null;
    target.meFocusLayout = null;
    target.meFans = null;
    target.meFansLayout = null;
    target.meGold = null;
    target.meGoldLayout = null;
    target.meWallet = null;
    target.meWalletLayout = null;
    target.meGv = null;
    target.meQuit = null;
    target.meQuitLayout = null;
    target.meLogin = null;
    target.meRegister = null;
    target.meAboutUs = null;
    target.meContactUs = null;
    target.customerLayout = null;
    target.meName = null;
    target.mePhone = null;
    target.meSwip = null;
  }
}
