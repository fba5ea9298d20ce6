/*
 * Looks up the comment fragment's three views by id in the given source, casts each and stores it
 * in the target's matching field. It also attaches a click handler to the talk label that calls
 * the target's onClick. Unbind nulls the same three fields, so bind must run before those fields
 * are read.
 */
package zalrario.com.zalrario.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.LoadListview;

public class CookCommentFragment$$ViewBinder<T extends CookCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.comment_all, "field 'commentAll'");
    target.commentAll = (TextView) finder.castView(view, R.id.comment_all, "field 'commentAll'");
    // The description names both the field and the method because this one view feeds the
    // commentTalk field and also receives the click handler.
    view = (View) finder.findRequiredView(source, R.id.comment_talk, "field 'commentTalk' and method 'onClick'");
    target.commentTalk = (TextView) finder.castView(view, R.id.comment_talk, "field 'commentTalk'");
    // ButterKnife's debouncing listener drops repeated taps that arrive close together, so a
    // double tap opens TalkActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The comment list is looked up under the sticky-nav inner scroll view id, so it is the
    // layout's scrollable child.
    view = (View) finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'commentLv'");
    target.commentLv = (LoadListview) finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'commentLv'");
  }

  @Override
  public void unbind(T target) {
    target.commentAll = null;
    target.commentTalk = null;
    target.commentLv = null;
  }
}
