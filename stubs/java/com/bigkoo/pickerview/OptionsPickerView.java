/*
 * Stand-in for the Android-PickerView library 2.x (com.bigkoo:pickerview, not served by any
 * registry): a working replacement of its options picker. A dialog with one or two NumberPicker
 * columns over the given option lists; "确定" reports the chosen indexes to the listener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context mContext;
    private ArrayList<T> mOptions1Items;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private boolean mLinkage;
    private String mTitle;
    private String mLabel1;
    private String mLabel2;
    private int mOption1;
    private int mOption2;
    private OnOptionsSelectListener mListener;
    private NumberPicker mPicker1;
    private NumberPicker mPicker2;

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    /**
     * Two columns. With linkage the second column shows the list of the option chosen in the
     * first; without it, the second column always shows the first list.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mLinkage = linkage;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setLabels(String label1, String label2) {
        mLabel1 = label1;
        mLabel2 = label2;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        mOption1 = option1;
        mOption2 = option2;
    }

    /** The listener is read when the choice is confirmed, so it may also be set after show(). */
    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        LinearLayout columns = new LinearLayout(mContext);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);

        mPicker1 = new NumberPicker(mContext);
        fill(mPicker1, mOptions1Items, mOption1);
        addColumn(columns, mPicker1, mLabel1);

        mPicker2 = null;
        if (mOptions2Items != null) {
            mPicker2 = new NumberPicker(mContext);
            fill(mPicker2, secondList(mPicker1.getValue()), mOption2);
            addColumn(columns, mPicker2, mLabel2);
            if (mLinkage) {
                mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        fill(mPicker2, secondList(newVal), 0);
                    }
                });
            }
        }

        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(columns)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            int option2 = mPicker2 == null ? 0 : mPicker2.getValue();
                            mListener.onOptionsSelect(mPicker1.getValue(), option2, 0);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private ArrayList<T> secondList(int option1) {
        if (mOptions2Items == null || mOptions2Items.isEmpty()) {
            return null;
        }
        int index = mLinkage ? option1 : 0;
        return mOptions2Items.get(Math.min(index, mOptions2Items.size() - 1));
    }

    private void fill(NumberPicker picker, ArrayList<T> items, int selected) {
        int size = items == null ? 0 : items.size();
        String[] values = new String[Math.max(size, 1)];
        values[0] = "";
        for (int i = 0; i < size; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        // The displayed values are cleared first, so a shorter or longer list never clashes with
        // the old range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    private void addColumn(LinearLayout columns, NumberPicker picker, String label) {
        columns.addView(picker);
        if (label != null) {
            TextView tv = new TextView(mContext);
            tv.setText(label);
            tv.setPadding(8, 0, 24, 0);
            columns.addView(tv);
        }
    }
}
