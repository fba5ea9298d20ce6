/*
 * Shows a swipeable, full-screen gallery of images whose addresses arrive as the "photo" string
 * list in the launching intent's extras. initView binds the views and copies that list into the
 * field the inner PhotoAdapter reads. It shows the list size as the total and updates the 1-based
 * current page number whenever the pager selects a page. PhotoAdapter builds one zoomable
 * PhotoView per page on demand and loads its image with Glide.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.view.HackyViewPager;

public class PhotoActivity extends BaseActivity {


    @Bind(R.id.photo_vp)
    HackyViewPager photoVp;
    @Bind(R.id.photo_number)
    TextView photoNumber;
    @Bind(R.id.photo_size)
    TextView photoSize;


    /**
     * Holds the image addresses. It is replaced by the intent's list before the adapter is set, so
     * getCount and instantiateItem always read that list.
     */
    private List<String> list = new ArrayList<>();

    private int count;


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }




    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first, because every later step touches the bound views.
        ButterKnife.bind(this);

        // With no "photo" list the screen closes instead of showing a pager. A list that is
        // present but empty still gets the adapter, with a count of 0.
        if (getIntent().getExtras().getStringArrayList("photo") == null) {
            finishActivity();
        } else {
            list = getIntent().getExtras().getStringArrayList("photo");
            // Total shown as a plain number; for example, a list of 5 addresses shows "5".
            photoSize.setText(String.valueOf(list.size()));
            photoVp.setAdapter(new PhotoAdapter());
            photoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position is 0-based, so the first page shows "1" and page index 4 shows
                    // "5".
                    photoNumber.setText(String.valueOf(position+1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    /**
     * The page key object that instantiateItem returns is the page view itself, which is what
     * isViewFromObject relies on.
     */
    public class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison is enough here because instantiateItem adds and returns the same
            // PhotoView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
            // The address string is loaded as a bitmap with Glide's disk cache turned off, so a
            // page that is built again after destroyItem loads anew unless Glide's memory cache
            // still holds it.
            Glide.with(mContext).load(list.get(position)).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes pages the pager no longer keeps, so only live pages stay attached to the
            // container.
            container.removeView((View) object);
        }
    }
}
