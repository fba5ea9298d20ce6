package zalrario.com.zalrario.recipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zalrario.com.zalrario.AppCase;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the recipe tests: rows of the app's lists, views that appear on layout, seed rows. */
abstract class RecipeCase extends AppCase {

    /** The rows of a list holding the given view, in order, once there are at least min of them. */
    protected List<View> rows(final ViewGroup list, final int id, final int min) {
        final List<View> found = new ArrayList<>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                layOut(list, 1080, 40000);
                found.clear();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildAt(i).findViewById(id) != null) {
                        found.add(list.getChildAt(i));
                    }
                }
                return found.size() >= min;
            }
        });
        return found;
    }

    /** The row of a list whose view id shows the text. */
    protected View row(ViewGroup list, int id, String text) {
        for (View row : rows(list, id, 1)) {
            if (text.equals(text(row, id))) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the given view in every row. */
    protected List<String> texts(ViewGroup list, int id, int min) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list, id, min)) {
            out.add(text(row, id));
        }
        return out;
    }

    /** The view with the id, once the screen shows it (pages of pagers appear on layout). */
    @SuppressWarnings("unchecked")
    protected <T extends View> T find(final Activity activity, final int id) {
        final View decor = activity.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                layOut(decor, 1080, 1920);
                return decor.findViewById(id) != null;
            }
        });
        return (T) decor.findViewById(id);
    }

    /** Scrolls a list to its end, as a user's fling does (a list asks for its next page there). */
    protected static void scrollToEnd(RecyclerView list) {
        layOut(list, 1080, 1920);
        list.scrollBy(0, 1000000);
    }

    /** The view of the shown fragment of the given class, once its screen has made it. */
    protected View fragment(final FragmentActivity activity, final Class<? extends Fragment> type) {
        final View[] found = new View[1];
        final View decor = activity.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                layOut(decor, 1080, 1920);
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null) {
                        found[0] = f.getView();
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** The activity the given one started last, once it has started one. */
    protected Intent started(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected JsonObject recipe(int id) {
        return server.db.byId("recipes", id);
    }

    protected int points(int userId) {
        return server.db.byId("users", userId).get("points").getAsInt();
    }
}
