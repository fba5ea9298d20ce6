/*
 * Shows one equal-width text tab per page of the ViewPager's adapter and keeps the highlight in
 * step with the pager. setupWithViewPager unhooks the page listener and data observer from any
 * previous pager and adapter, hooks them to the new ones, then builds the tabs. Page changes reach
 * selectTab through the page listener, and adapter data changes rebuild the tabs through the
 * observer. A tap calls setCurrentItem, and the pager reports the change back through
 * onPageSelected. The selected field is shared by selectTab and dispatchDraw, which paints the
 * underline under that tab.
 */
package zalrario.com.zalrario.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles taken from a ViewPager adapter's getPageTitle. The current page's tab is
 * highlighted and underlined, a tap switches the pager, and the tabs follow page changes. The tabs
 * are rebuilt on every setupWithViewPager and whenever the adapter's data changes.
 */
public class AutoTabLayout extends LinearLayout {

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFFE5412D;

    private final Paint linePaint = new Paint();
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Index of the highlighted tab, read by dispatchDraw; it can lie outside the current child
     * range, and the draw check skips the underline then.
     */
    private int selected;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public AutoTabLayout(Context context) {
        this(context, null);
    }

    public AutoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        linePaint.setColor(SELECTED_COLOR);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Unhooking the old pager and adapter first stops a replaced pager or adapter from still
        // driving this layout.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewPager = viewPager;
        // The adapter is read once here. An adapter set on the pager later is not picked up until
        // setupWithViewPager is called again.
        pagerAdapter = viewPager == null ? null : viewPager.getAdapter();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(dataObserver);
        }
        buildTabs();
    }

    private void buildTabs() {
        removeAllViews();
        // With no adapter the count is 0, so the tabs are cleared and selectTab(0) finds no child
        // to underline.
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = pagerAdapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(dp(8), dp(12), dp(8), dp(12));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tabs exist only when an adapter was found, and that needs a non-null pager,
                    // so viewPager is set whenever a tab can be tapped.
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : TEXT_COLOR);
        }
        // invalidate makes dispatchDraw repaint the underline under the new tab.
        invalidate();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected >= 0 && selected < getChildCount()) {
            View tab = getChildAt(selected);
            // Underline 2dp tall across the selected tab's width along the bottom edge. For
            // example, a tab spanning 120 to 240 px in a 48 px layout at density 2 gets the
            // rectangle (120,44) to (240,48).
            canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), linePaint);
        }
    }
}
