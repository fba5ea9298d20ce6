/*
 * Connects HomeFragment's layout views to its fields and sends taps on four of them to the
 * fragment's onClick. bind looks each id up in source, casts the view into the matching field, and
 * attaches a debouncing listener wherever a click handler is declared. unbind sets the same six
 * fields back to null. bind has to run before any of these fields is read.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;

public class HomeFragment$$ViewBinder<T extends zalrario.com.zalrario.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text only labels
    // that error, so every id looked up here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.home_show_pop, "field 'homeShowPop' and method 'onClick'");
    target.homeShowPop = finder.castView(view, R.id.home_show_pop, "field 'homeShowPop'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mainSearchImg and homeXrv are bound without a listener.
    view = finder.findRequiredView(source, R.id.main_search_img, "field 'mainSearchImg'");
    target.mainSearchImg = finder.castView(view, R.id.main_search_img, "field 'mainSearchImg'");
    view = finder.findRequiredView(source, R.id.main_search_layout, "field 'mainSearchLayout' and method 'onClick'");
    target.mainSearchLayout = finder.castView(view, R.id.main_search_layout, "field 'mainSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_cart, "field 'mainCart' and method 'onClick'");
    target.mainCart = finder.castView(view, R.id.main_cart, "field 'mainCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_message, "field 'mainMessage' and method 'onClick'");
    target.mainMessage = finder.castView(view, R.id.main_message, "field 'mainMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_xrv, "field 'homeXrv'");
    target.homeXrv = finder.castView(view, R.id.home_xrv, "field 'homeXrv'");
  }

  @Override
  public void unbind(T target) {
    target.homeShowPop = null;
    target.mainSearchImg = null;
    target.mainSearchLayout = null;
    target.mainCart = null;
    target.mainMessage = null;
    target.homeXrv = null;
  }
}
