/*
 * Hosts two pages in a ViewPager, a NoteFragment and a NoteKnowFragment, switched by two tab
 * labels whose backgrounds mark the current page. For a new entry, both pages are created empty
 * straight away. For an edit, the entry is fetched first, and its type decides which page receives
 * the fetched data and is shown; the pager has no adapter until that response arrives. The title
 * bar's right button asks the visible page's fragment to save through keepIn.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import zalrario.com.zalrario.fragment.NoteFragment;
import zalrario.com.zalrario.fragment.NoteKnowFragment;
import zalrario.com.zalrario.gsonFormat.EditShineGsonFormat;
import zalrario.com.zalrario.view.MyTitleBar;

/* * 上传界面里有两个fragment */

public class UploadNoteActivity extends BaseActivity {
    @Bind(R.id.upload_note_title)
    MyTitleBar uploadNoteTitle;
    @Bind(R.id.upload_shine)
    TextView uploadShine;
    @Bind(R.id.upload_know)
    TextView uploadKnow;
    @Bind(R.id.upload_vp)
    ViewPager uploadVp;
    private NoteFragment shineFragment;
    private NoteKnowFragment knowFragment;
    /**
     * Holds the pages in pager order, with the shine page at 0 and the know page at 1. It is
     * filled once, just before initViewPager, and the adapter reads it by position.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String id;
    /**
     * Type of the edited entry as returned by the server: "0" selects the shine page, and any
     * other value selects the know page.
     */
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_note;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // getExtras must be non-null here, so the launching intent has to carry a Bundle. A
        // missing isEdit key reads as false and leads to the empty-page branch.
        if (getIntent().getExtras().getBoolean("isEdit")) {
            id = getIntent().getExtras().getString("ids");
            Subscription subscribe = Api.getInstance().getApiService()
                    .editMenuShow("YOUR_API_KEY", id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EditShineGsonFormat>() {
                        @Override
                        public void call(EditShineGsonFormat editShineGsonFormat) {
                            // A failed flag is passed to ApiUtils for handling, and no pages are
                            // created.
                            if (!ApiUtils.isFlag(editShineGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext,editShineGsonFormat.getFlag(),editShineGsonFormat.getMessage());
                            }else {
                                type = editShineGsonFormat.getMenushow().getType();
                                // The whole response is turned back into JSON so it can be handed
                                // to a fragment as a string argument. Only the page matching type
                                // gets it; the other page starts empty.
                                String json = new Gson().toJson(editShineGsonFormat);
                                if (type.equals("0")){
                                    shineFragment = NoteFragment.newInstance(json);
                                    knowFragment = new NoteKnowFragment();
                                }else {
                                    knowFragment = NoteKnowFragment.newInstance(json);
                                    shineFragment = new NoteFragment();
                                }
                                // Shine is added first and know second, so list position matches
                                // tab position whatever the type.
                                fragments.add(shineFragment);
                                fragments.add(knowFragment);
                                initViewPager();
                                // Opens on the page that holds the loaded entry.
                                if (type.equals("0"))
                                    uploadVp.setCurrentItem(0);
                                else
                                    uploadVp.setCurrentItem(1);
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // After a network error no pages are ever created, so fragments stays
                            // empty.
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            addCompositeSubscription(subscribe);
        } else {
            shineFragment = new NoteFragment();
            knowFragment = new NoteKnowFragment();
            fragments.add(shineFragment);
            fragments.add(knowFragment);
            initViewPager();
        }

        uploadNoteTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
                // Save goes only to the fragment on the visible page. An edited entry has no pages
                // until its load has arrived, so there is nothing to save yet.
                if (fragments.isEmpty())
                    return;
                if (uploadVp.getCurrentItem() == 0)
                    shineFragment.keepIn();
                else
                    knowFragment.keepIn();
            }
        });

    }

    private void initViewPager() {
        uploadVp.setAdapter(new UploadAdapter(getSupportFragmentManager()));
        // Keeps the tab backgrounds in step when the page changes by swiping or by setCurrentItem.
        // The selected tab gets its filled corner drawable and the other tab its unselected one.
        uploadVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    uploadShine.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.left_corners));
                    uploadKnow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.right_corners_un));
                } else if (position == 1) {
                    uploadShine.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.left_corners_un));
                    uploadKnow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.right_corners));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets both tabs to their unselected drawables; onClick calls this before marking the clicked
     * tab.
     */
    private void initTab() {
        uploadShine.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.left_corners_un));
        uploadKnow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.right_corners_un));
    }

    @OnClick({R.id.upload_shine, R.id.upload_know})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_shine:
                initTab();
                uploadShine.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.left_corners));
                // setCurrentItem is skipped when that page is already showing, so tapping the
                // current tab only redraws its background.
                if (uploadVp.getCurrentItem() != 0) {
                    uploadVp.setCurrentItem(0);
                }
                break;
            case R.id.upload_know:
                initTab();
                uploadKnow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.right_corners));
                if (uploadVp.getCurrentItem() != 1) {
                    uploadVp.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super lets FragmentActivity pass results on to the pages' fragments when they
        // started the request.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Inner class so it can read the activity's fragments list. It is set only after both pages
     * are added, which keeps getItem in range for the fixed count of 2.
     */
    public  class UploadAdapter extends FragmentPagerAdapter{

        public UploadAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager does not yet hold a
            // fragment for that page.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
