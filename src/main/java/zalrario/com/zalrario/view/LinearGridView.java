package zalrario.com.zalrario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of text cells built from nested LinearLayouts, so it shows every row inside a scrolling
 * parent. initList sets the texts, show builds the rows of COLUMNS cells.
 */
public class LinearGridView extends LinearLayout {

    private static final int COLUMNS = 5;

    private List<String> texts = new ArrayList<>();

    public LinearGridView(Context context) {
        this(context, null);
    }

    public LinearGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initList(List<String> list) {
        texts = list == null ? new ArrayList<String>() : list;
    }

    public void show() {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < texts.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView cell = new TextView(getContext());
            cell.setText(texts.get(i));
            cell.setTextColor(0xFF333333);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, padding, 0, padding);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The last row keeps the cell width of the full rows.
        if (row != null) {
            while (row.getChildCount() < COLUMNS) {
                row.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}
