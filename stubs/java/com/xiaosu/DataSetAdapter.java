/*
 * Stand-in for the VerticalRollingTextView library (com.xiaosu, not served by any registry): the
 * adapter that gives the rolling view its items and the text shown for each.
 */
package com.xiaosu;

import java.util.List;

public abstract class DataSetAdapter<T> {

    private final List<T> mData;

    public DataSetAdapter(List<T> data) {
        mData = data;
    }

    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    protected abstract CharSequence text(T t);
}
