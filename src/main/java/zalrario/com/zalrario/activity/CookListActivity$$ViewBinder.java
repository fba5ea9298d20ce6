/*
 * Connects the four view fields of CookListActivity to the views with matching ids in the given
 * source, and clears them again on unbind.
 */
package zalrario.com.zalrario.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.view.MyTitleBar;

public class CookListActivity$$ViewBinder<T extends CookListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cook_title, "field 'cookTitle'");
        target.cookTitle = finder.castView(view, R.id.cook_title, "field 'cookTitle'");
        view = finder.findRequiredView(source, R.id.cook_vp, "field 'cookVp'");
        target.cookVp = finder.castView(view, R.id.cook_vp, "field 'cookVp'");
        view = finder.findRequiredView(source, R.id.cook_xrv, "field 'cookXrv'");
        target.cookXrv = finder.castView(view, R.id.cook_xrv, "field 'cookXrv'");
        view = finder.findRequiredView(source, R.id.cook_progress, "field 'cookProgress'");
        target.cookProgress = finder.castView(view, R.id.cook_progress, "field 'cookProgress'");
    }

    @Override
    public void unbind(T target) {
        target.cookTitle = null;
        target.cookVp = null;
        target.cookXrv = null;
        target.cookProgress = null;
    }
}
