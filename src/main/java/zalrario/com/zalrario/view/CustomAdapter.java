package zalrario.com.zalrario.view;

import android.view.View;

import java.util.List;

/**
 * Supplies the rows of a CustomLinearLayout, one per list entry. notifyDataSetChanged() makes the
 * layout the adapter is set on build its rows again.
 */
public abstract class CustomAdapter<T> {

    private List<T> customDatas;
    private CustomLinearLayout customParent;

    public CustomAdapter(List<T> datas) {
        customDatas = datas;
    }

    public int getCount() {
        return customDatas == null ? 0 : customDatas.size();
    }

    public T getItem(int position) {
        return customDatas.get(position);
    }

    public abstract View getView(CustomLinearLayout parent, int position);

    public void notifyDataSetChanged() {
        if (customParent != null) {
            customParent.buildRows();
        }
    }

    void attach(CustomLinearLayout parent) {
        customParent = parent;
    }
}
