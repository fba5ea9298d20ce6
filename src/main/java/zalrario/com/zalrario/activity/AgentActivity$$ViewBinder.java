/*
 * Fills AgentActivity's title bar, grid and heading text fields from views in the source by id.
 * Each goes through findRequiredView, so a missing id fails the bind and names the quoted field.
 * unbind sets all three fields to null, so the activity holds no view references afterwards.
 */
package zalrario.com.zalrario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.view.NoScrollGridView;

public class AgentActivity$$ViewBinder<T extends AgentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.agent_title_bar, "field 'agentTitleBar'");
    target.agentTitleBar = finder.castView(view, R.id.agent_title_bar, "field 'agentTitleBar'");
    view = finder.findRequiredView(source, R.id.agent_gv, "field 'agentGv'");
    target.agentGv = finder.castView(view, R.id.agent_gv, "field 'agentGv'");
    view = finder.findRequiredView(source, R.id.agent_title, "field 'agentTitle'");
    target.agentTitle = finder.castView(view, R.id.agent_title, "field 'agentTitle'");
  }

  @Override
  public void unbind(T target) {
    target.agentTitleBar = null;
    target.agentGv = null;
    target.agentTitle = null;
  }
}
