/*
 * Builds a one-line label and value row. The mov_title label keeps its natural width on the left,
 * and a right-aligned content text fills the rest. Only the content can be changed after
 * construction, through setContentTv.
 */
package zalrario.com.zalrario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalrario.com.zalrario.R;

/**
 * One line of the order details built in code: a title (mov_title) on the left and the content
 * on the right.
 */
public class MyOrderView extends LinearLayout {

    private TextView contentView;

    public MyOrderView(Context context) {
        this(context, null);
    }

    public MyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attrs the title is null and the label stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyOrderView);
        String title = a.getString(R.styleable.MyOrderView_mov_title);
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        // 12dp side padding and 8dp top and bottom padding. dp truncates to whole pixels, so 12dp
        // at density 1.5 is 18 px.
        setPadding(padding, dp(8), padding, dp(8));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xFF666666);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(0xFF333333);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The content view takes the remaining width through its weight, so right gravity puts the
        // text against the row's right edge whatever its length.
        contentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        // The left margin keeps a gap between a long content text and the title.
        contentParams.leftMargin = padding;
        addView(contentView, contentParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setContentTv(String text) {
        contentView.setText(text);
    }
}
