/*
 * Fills the notice activity's title-bar and list fields from its layout in bind and clears both in
 * unbind, so the activity no longer holds those views.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required; an absent id or a view of the wrong type fails, naming the field in
    // quotes.
    view = (View) finder.findRequiredView(source, R.id.notice_title, "field 'noticeTitle'");
    target.noticeTitle = (MyTitleBar) finder.castView(view, R.id.notice_title, "field 'noticeTitle'");
    view = (View) finder.findRequiredView(source, R.id.notice_lv, "field 'noticeLv'");
    target.noticeLv = (ListView) finder.castView(view, R.id.notice_lv, "field 'noticeLv'");
  }

  @Override
  public void unbind(T target) {
    target.noticeTitle = null;
    target.noticeLv = null;
  }
}
