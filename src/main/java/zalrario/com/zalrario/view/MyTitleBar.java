/*
 * Builds a RelativeLayout title bar from three text views: a "<" back button pinned left, a
 * centered title that is cut off with an ellipsis, and a text button pinned right. The attribute
 * values are read once in the constructor; afterwards setTitleName, setTitleNameTv and
 * setRightViewText change the texts. Both buttons forward taps to a single OnTitleClick. The click
 * handlers read that field at tap time, so it can be set before or after the bar is shown.
 */
package zalrario.com.zalrario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalrario.com.zalrario.R;

/**
 * Title bar built in code: a back button on the left, the title in the middle and a text button
 * on the right. Attributes: mtb_title, mtb_right, mtb_left_show (default true).
 */
public class MyTitleBar extends RelativeLayout {

    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private OnTitleClick onTitleClick;

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBar);
        String title = a.getString(R.styleable.MyTitleBar_mtb_title);
        String right = a.getString(R.styleable.MyTitleBar_mtb_right);
        boolean leftShow = a.getBoolean(R.styleable.MyTitleBar_mtb_left_show, true);
        a.recycle();

        // A background set in XML is kept; only a bar without one is filled white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // The bar is at least 48dp tall, and the MATCH_PARENT children fill its height and center
        // their text vertically.
        setMinimumHeight(dp(48));

        leftView = newText("<", 22);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        // A hidden back button is GONE rather than INVISIBLE. The title's 64dp margins keep it
        // clear of the left edge either way.
        leftView.setVisibility(leftShow ? VISIBLE : GONE);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleClick != null) {
                    onTitleClick.leftClick(v);
                }
            }
        });
        addView(leftView, leftParams);

        titleView = newText(title, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The title is centered on the whole bar, not between the buttons. Its 64dp side margins
        // limit its width, and a long title ends in an ellipsis instead of running toward the
        // edges.
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = dp(64);
        titleParams.rightMargin = dp(64);
        addView(titleView, titleParams);

        rightView = newText(right, 15);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleClick != null) {
                    onTitleClick.rightClick(v);
                }
            }
        });
        addView(rightView, rightParams);
        // Called after the view is added so that an empty or missing mtb_right starts the right
        // button as INVISIBLE.
        setRightViewText(right);
    }

    private TextView newText(String text, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTitleClick(OnTitleClick onTitleClick) {
        this.onTitleClick = onTitleClick;
    }

    /**
     * An empty text hides the right button.
     */
    public void setRightViewText(String text) {
        rightView.setText(text);
        // INVISIBLE keeps the button's space in the layout, and a hidden button does not receive
        // taps.
        rightView.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
    }

    public String getRightViewText() {
        // Returns the current text even while the button is hidden; the text is empty when none
        // was set.
        return rightView.getText().toString();
    }

    /**
     * Same effect as setTitleNameTv; both replace the centered title text.
     */
    public void setTitleName(String name) {
        titleView.setText(name);
    }

    public void setTitleNameTv(String name) {
        titleView.setText(name);
    }

    public interface OnTitleClick {
        void leftClick(View v);

        void rightClick(View v);
    }
}
