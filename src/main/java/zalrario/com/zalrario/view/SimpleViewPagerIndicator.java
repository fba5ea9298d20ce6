package zalrario.com.zalrario.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The tab strip above the pages of the recipe detail screens: one title per page, the current one
 * highlighted, a tap switches the pager. Works like AutoTabLayout.
 */
public class SimpleViewPagerIndicator extends AutoTabLayout {

    public SimpleViewPagerIndicator(Context context) {
        super(context);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }
}
