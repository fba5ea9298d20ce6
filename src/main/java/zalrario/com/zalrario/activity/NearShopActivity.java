/*
 * Shows a store page: name and image in the header and a two-tab pager of store content. initView
 * takes the store id from the "ids" extra, creates both detail fragments with it and attaches the
 * pager to the tab layout. It then fetches the store's basic info on the io scheduler and applies
 * it on the main thread. The title bar's left button closes the screen.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.bean.NearShopGsonFormat;
import zalrario.com.zalrario.fragment.NearShopDetails2Fragment;
import zalrario.com.zalrario.fragment.NearShopDetailsFragment;
import zalrario.com.zalrario.view.AutoTabLayout;
import zalrario.com.zalrario.view.MyTitleBar;

public class NearShopActivity extends BaseActivity {
    @Bind(R.id.near_shop_title)
    MyTitleBar nearShopTitle;
    @Bind(R.id.near_shop_img)
    ImageView nearShopImg;
    @Bind(R.id.near_shop_collection)
    ImageView nearShopCollection;
    @Bind(R.id.near_shop_collection_number)
    TextView nearShopCollectionNumber;
    @Bind(R.id.near_shop_tablayout)
    AutoTabLayout nearShopTablayout;
    @Bind(R.id.near_shop_vp)
    ViewPager nearShopVp;
    @Bind(R.id.near_shop_name)
    TextView nearShopName;
    /**
     * Tab labels in page order; getCount reports their length, so fragments must get the same
     * number of entries.
     */
    private String[] titles = {"商品", "店家"};
    private List<BaseFragment> fragments = new ArrayList<>();
    private NearShopDetailsFragment nearShopDetailsFragment;
    private NearShopDetails2Fragment nearShopDetails2Fragment;
    /**
     * Store id from the intent; shared by both fragments and the info request.
     */
    private String storeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_near_shop_activty;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fills the @Bind fields before anything below uses them.
        ButterKnife.bind(this);
        // With no extras there is no store id, so the screen closes instead of building the pager.
        if (null == getIntent().getExtras()) {
            finishActivity();
        } else {
            storeId = getIntent().getExtras().getString("ids");
            // The add order fixes the page order: the details fragment is page 0 and the details2
            // fragment is page 1.
            nearShopDetailsFragment = NearShopDetailsFragment.newInstance(storeId);
            fragments.add(nearShopDetailsFragment);
            nearShopDetails2Fragment = NearShopDetails2Fragment.newInstance(storeId);
            fragments.add(nearShopDetails2Fragment);
            nearShopVp.setAdapter(new NearAdapter(getSupportFragmentManager()));
            nearShopTablayout.setupWithViewPager(nearShopVp);

            Subscription subscription = Api.getInstance()
                    .getApiService()
                    .getStoreBasicInfo("YOUR_PUBLIC_SIGN", storeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NearShopGsonFormat>() {
                        @Override
                        public void call(NearShopGsonFormat nearShopGsonFormat) {
                            // A failing response flag goes to ApiUtils.initErrorFlag, and the name
                            // and image keep their layout values.
                            if (!ApiUtils.isFlag(nearShopGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, nearShopGsonFormat.getFlag(),
                                        nearShopGsonFormat.getMessage());
                            } else {
                                nearShopName.setText(nearShopGsonFormat.getName());
                                // The disk cache is turned off, so the store image is downloaded
                                // instead of being read from Glide's disk cache.
                                Glide.with(mContext)
                                        .load(nearShopGsonFormat.getShowImage())
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(nearShopImg);
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Errors from the request stream end here: the message is logged and a
                        // short network-error toast is shown.
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            // Handed to addCompositeSubscription, as every request on these screens is.
            addCompositeSubscription(subscription);
            nearShopTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
                @Override
                public void leftClick(View view) {
                    finishActivity();
                }

                @Override
                public void rightClick(View view) {

                }
            });
        }
    }

    /**
     * Same shape as the person screen's adapter: pages come from fragments and labels from titles,
     * so both must stay the same length.
     */
    private class NearAdapter extends FragmentPagerAdapter {
        public NearAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @OnClick(R.id.near_shop_collection)
    public void onClick() {
    }
}
