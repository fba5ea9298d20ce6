/*
 * Binds the seckill detail screen's ten views onto a SecKillActivity instance and clears them
 * again. bind looks each layout id up in source, casts the view to its field type and stores it on
 * the target, and unbind sets the same ten fields back to null. bind has to run before the
 * activity touches any of these fields, and after unbind the fields must not be used.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.daimajia.slider.library.SliderLayout;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.view.ShopNumberView;

/**
 * The type parameter lets a subclass of SecKillActivity be bound too, since every field is
 * assigned through T.
 */
public class SecKillActivity$$ViewBinder<T extends SecKillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is cast and assigned before the
    // next lookup overwrites it.
    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not a MyTitleBar; the quoted field text only feeds those error messages.
    view = (View) finder.findRequiredView(source, R.id.seckill_title, "field 'seckillTitle'");
    target.seckillTitle = (MyTitleBar) finder.castView(view, R.id.seckill_title, "field 'seckillTitle'");
    view = (View) finder.findRequiredView(source, R.id.seckill_img, "field 'seckillImg'");
    target.seckillImg = (SliderLayout) finder.castView(view, R.id.seckill_img, "field 'seckillImg'");
    view = (View) finder.findRequiredView(source, R.id.seckill_title_name, "field 'seckillTitleName'");
    target.seckillTitleName = (TextView) finder.castView(view, R.id.seckill_title_name, "field 'seckillTitleName'");
    view = (View) finder.findRequiredView(source, R.id.seckill_time, "field 'seckillTime'");
    target.seckillTime = (CountdownView) finder.castView(view, R.id.seckill_time, "field 'seckillTime'");
    view = (View) finder.findRequiredView(source, R.id.seckill_count, "field 'seckillCount'");
    target.seckillCount = (ShopNumberView) finder.castView(view, R.id.seckill_count, "field 'seckillCount'");
    view = (View) finder.findRequiredView(source, R.id.seckill_money, "field 'seckillMoney'");
    target.seckillMoney = (TextView) finder.castView(view, R.id.seckill_money, "field 'seckillMoney'");
    view = (View) finder.findRequiredView(source, R.id.seckill_status, "field 'seckillStatus'");
    target.seckillStatus = (TextView) finder.castView(view, R.id.seckill_status, "field 'seckillStatus'");
    // The WebView is bound like the text fields, and the activity later configures its settings
    // and loads the product intro into it.
    view = (View) finder.findRequiredView(source, R.id.seckill_wv, "field 'seckillWv'");
    target.seckillWv = (WebView) finder.castView(view, R.id.seckill_wv, "field 'seckillWv'");
    view = (View) finder.findRequiredView(source, R.id.seckill_sell, "field 'seckillSell'");
    target.seckillSell = (TextView) finder.castView(view, R.id.seckill_sell, "field 'seckillSell'");
    view = (View) finder.findRequiredView(source, R.id.seckill_old_money, "field 'seckillOldMoney'");
    target.seckillOldMoney = (TextView) finder.castView(view, R.id.seckill_old_money, "field 'seckillOldMoney'");
  }

  /**
   * Nulls exactly the fields that bind assigned, dropping the target's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.seckillTitle = null;
    target.seckillImg = null;
    target.seckillTitleName = null;
    target.seckillTime = null;
    target.seckillCount = null;
    target.seckillMoney = null;
    target.seckillStatus = null;
    target.seckillWv = null;
    target.seckillSell = null;
    target.seckillOldMoney = null;
  }
}
