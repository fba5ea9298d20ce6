/*
 * Builds one horizontal form row from the eav_title and eav_hint attributes: a fixed-width label,
 * then a single-line input that stretches over the remaining width. Only the input's text is
 * exposed, read through getEditText and written through setEditText.
 */
package zalrario.com.zalrario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalrario.com.zalrario.R;

/**
 * One field of the address form built in code: a label (eav_title) and an input (eav_hint).
 * getEditText returns the typed text, not the EditText.
 */
public class EditAddressView extends LinearLayout {

    private EditText editText;

    public EditAddressView(Context context) {
        this(context, null);
    }

    public EditAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attrs, as from the one-argument constructor, both strings are null, so the label
        // and the hint are empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditAddressView);
        String title = a.getString(R.styleable.EditAddressView_eav_title);
        String hint = a.getString(R.styleable.EditAddressView_eav_hint);
        // The values are read into locals before recycling, because the TypedArray must not be
        // used after recycle.
        a.recycle();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(padding, 0, padding, 0);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Every field's label is 90dp wide, so the inputs of stacked fields start at the same x.
        addView(titleView, new LayoutParams(dp(90), LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setTextColor(0xFF333333);
        editText.setHintTextColor(0xFF999999);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 lets the input take all the width left after the label and
        // padding.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public String getEditText() {
        // Returns the current text as a String; an untouched field gives an empty string.
        return editText.getText().toString();
    }

    public void setEditText(String text) {
        editText.setText(text);
    }
}
