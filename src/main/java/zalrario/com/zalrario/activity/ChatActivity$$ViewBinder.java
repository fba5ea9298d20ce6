/*
 * Wires ChatActivity's views to its fields through ButterKnife. bind looks up each id in the
 * source, casts the view to the field's declared type and assigns it, and unbind clears the same
 * six fields. The send button also gets a debounced click listener that calls the activity's
 * no-argument onClick, so the send logic itself lives in the activity.
 */
package zalrario.com.zalrario.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so every
    // id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.chat_title, "field 'chatTitle'");
    target.chatTitle = finder.castView(view, R.id.chat_title, "field 'chatTitle'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // quick double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'etSendmessage'");
    target.etSendmessage = finder.castView(view, R.id.et_sendmessage, "field 'etSendmessage'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
  }

  /**
   * After this the activity holds no view references, and any later use of these fields would hit
   * null.
   */
  @Override public void unbind(T target) {
    target.chatTitle = null;
    target.listview = null;
    target.btnSend = null;
    target.etSendmessage = null;
    target.rlBottom = null;
    target.messageTitle = null;
  }
}
