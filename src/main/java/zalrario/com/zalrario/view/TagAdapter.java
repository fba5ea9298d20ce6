/*
 * Wraps a list and builds one tag view per entry; TagFlowLayout calls getCount and then getTagView
 * for each index.
 */
package zalrario.com.zalrario.view;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one per list entry.
 */
public abstract class TagAdapter<T> {

    private List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty, so TagFlowLayout's loop never calls getItem on it.
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    View getTagView(FlowLayout parent, int position) {
        return getView(parent, position, getItem(position));
    }
}
