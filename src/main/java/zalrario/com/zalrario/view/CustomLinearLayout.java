/*
 * Rebuilds all its children from a CustomAdapter and wires row taps. setAdapter links the adapter
 * back to this layout, so the adapter's notifyDataSetChanged calls buildRows. buildRows and
 * setCustomOnItemClickLinstner both end in bindClicks, so the adapter and the listener can be set
 * in either order.
 */
package zalrario.com.zalrario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that shows one child per CustomAdapter row (vertical unless the layout sets
 * android:orientation). The adapter's notifyDataSetChanged() rebuilds the children, and the
 * CustomOnItemClickLinstner gets a tap on any row.
 */
public class CustomLinearLayout extends LinearLayout {

    private CustomAdapter adapter;
    private CustomOnItemClickLinstner itemClickLinstner;

    public CustomLinearLayout(Context context) {
        this(context, null);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical is applied only when the XML gives no android:orientation; plain LinearLayout
        // defaults to horizontal.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(CustomAdapter adapter) {
        this.adapter = adapter;
        // The adapter must not be null. attach must run before the adapter's notifyDataSetChanged
        // can reach this layout.
        adapter.attach(this);
        buildRows();
    }

    void buildRows() {
        // Every rebuild discards all children and asks the adapter for new views; no row view is
        // reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
        bindClicks();
    }

    public void setCustomOnItemClickLinstner(CustomOnItemClickLinstner itemClickLinstner) {
        this.itemClickLinstner = itemClickLinstner;
        bindClicks();
    }

    private void bindClicks() {
        // Without a listener the rows keep whatever click handlers the adapter gave them.
        if (itemClickLinstner == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the child index captured at bind time. Rows are added in adapter
                    // order, so it equals the adapter position.
                    itemClickLinstner.click(v, position);
                }
            });
        }
    }

    public interface CustomOnItemClickLinstner {
        void click(View v, int position);
    }
}
