package zalrario.com.zalrario.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * Looks up the title bar and RecyclerView by id and assigns them to the activity's fields.
 * findRequiredView fails when either view is missing. unbind clears both fields so the views are
 * no longer referenced.
 */
public class MyViedeoListActivity$$ViewBinder<T extends MyViedeoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
    target.videoTitle = finder.castView(view, R.id.video_title, "field 'videoTitle'");
    view = finder.findRequiredView(source, R.id.video_rv, "field 'videoRv'");
    target.videoRv = finder.castView(view, R.id.video_rv, "field 'videoRv'");
  }

  @Override
  public void unbind(T target) {
    target.videoTitle = null;
    target.videoRv = null;
  }
}
