/*
 * Lays out three bordered text cells in a row. Minus and plus step the shown number by one through
 * setNumber, which ignores any step that would leave the range 1 to stock. init sets the stock and
 * resets the count, and getNumber returns the current count as a string.
 */
package zalrario.com.zalrario.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity picker built in code: minus, number, plus. The number stays between 1 and the stock
 * given to init; before init the stock is 1.
 */
public class ShopNumberView extends LinearLayout {

    private TextView minusView;
    private TextView numberView;
    private TextView plusView;
    /**
     * number is the value shown in numberView. Every change goes through setNumber or init, so the
     * two always match.
     */
    private int number = 1;
    private int stock = 1;

    public ShopNumberView(Context context) {
        this(context, null);
    }

    public ShopNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = newCell("-");
        numberView = newCell("1");
        plusView = newCell("+");
        // Removing the border leaves the number plain between the two bordered buttons.
        numberView.setBackgroundDrawable(null);
        numberView.setMinWidth(dp(44));
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumber(number - 1);
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumber(number + 1);
            }
        });
        addView(minusView);
        addView(numberView);
        addView(plusView);
    }

    private TextView newCell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth(dp(32));
        tv.setPadding(dp(8), dp(4), dp(8), dp(4));
        GradientDrawable border = new GradientDrawable();
        border.setColor(0xFFFFFFFF);
        border.setStroke(dp(1), 0xFFCCCCCC);
        tv.setBackgroundDrawable(border);
        return tv;
    }

    private int dp(float value) {
        // The cast truncates: at density 1.5, dp(1) gives 1.5 and then 1 pixel, while dp(44) gives
        // 66.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sets the stock and resets the number to 1.
     */
    public void init(Context context, int stock) {
        this.stock = stock;
        number = 1;
        numberView.setText(String.valueOf(number));
    }

    private void setNumber(int value) {
        // Out-of-range steps are dropped without a message. With stock 3 and number 3, plus asks
        // for 4 and nothing changes; with number 1, minus asks for 0 and nothing changes.
        if (value < 1 || value > stock) {
            return;
        }
        number = value;
        numberView.setText(String.valueOf(number));
    }

    public String getNumber() {
        return String.valueOf(number);
    }
}
