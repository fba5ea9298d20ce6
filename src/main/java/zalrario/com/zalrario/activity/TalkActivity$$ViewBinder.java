/*
 * Fills TalkActivity's title bar, quote line and input field from the layout by id. A missing id
 * makes bind throw, and unbind sets the same three fields back to null. No click listeners are set
 * here, because TalkActivity handles its buttons through the title bar callback.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class TalkActivity$$ViewBinder<T extends TalkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.talk_title, "field 'talkTitle'");
    target.talkTitle = finder.castView(view, R.id.talk_title, "field 'talkTitle'");
    view = finder.findRequiredView(source, R.id.talk_to, "field 'talkTo'");
    target.talkTo = finder.castView(view, R.id.talk_to, "field 'talkTo'");
    view = finder.findRequiredView(source, R.id.talk_talk, "field 'talkTalk'");
    target.talkTalk = finder.castView(view, R.id.talk_talk, "field 'talkTalk'");
  }

  @Override
  public void unbind(T target) {
    target.talkTitle = null;
    target.talkTo = null;
    target.talkTalk = null;
  }
}
