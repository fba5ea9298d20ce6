/*
 * Shows a paged list of posts fetched with getCurrentUserMenuShowList, in pages of 10. refresh()
 * and loadMore() both subscribe on an IO thread and handle the response on the main thread. They
 * share one backing list that the adapter also holds: refresh replaces its contents with page 1,
 * and loadMore appends the next page. Each row puts a colored type label in front of the
 * description, fills in the date and counts, and shows a grid of thumbnails. Tapping a row opens
 * ShineDetailsActivity with that row's id.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseListActivity;
import zalrario.com.zalrario.gsonFormat.BoxCookGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.view.NoScrollGridView;

/**
 * Description          我的晒单
 */

public class MyShineActivity extends BaseListActivity {

    /**
     * The adapter is built over this same list instance, so clearing or appending here followed by
     * notifyDataSetChanged is enough to update the screen.
     */
    private List<BoxCookGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Last page requested; refresh resets it to 1 and each loadMore call raises it by one before
     * requesting.
     */
    private int pageNumber = 1;
    /**
     * Created lazily on the first successful response; later responses only notify it.
     */
    private MyShineAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_shine;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myTitleBar.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
            }
        });
    }

    @Override
    public void refresh() {
        // Resetting here makes the next loadMore ask for page 2 instead of continuing from an old
        // page count.
        pageNumber = 1;
        // The page argument is the literal 1, not pageNumber; the page size is 10.
        Subscription subscribe = Api.getInstance().getApiService().getCurrentUserMenuShowList(Api.getSign(mContext),
                "0", Api.getUserName(mContext), "1",
                10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BoxCookGsonFormat>() {
                    @Override
                    public void call(BoxCookGsonFormat boxCookGsonFormat) {
                        // When the flag fails, ApiUtils reports the error and the current list is
                        // kept unchanged.
                        if (!ApiUtils.isFlag(boxCookGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, boxCookGsonFormat.getFlag(), boxCookGsonFormat.getMessage());
                        } else {
                            // The list is cleared before adding so a refresh replaces the rows
                            // instead of adding duplicates.
                            list.clear();
                            list.addAll(boxCookGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyShineAdapter(mContext, R.layout.item_my_shine, list);
                                xrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The listener reads list at click time, so a position still maps to
                            // the right item after later appends.
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override public void onItemClick(View v, int position) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ids", list.get(position).getId());
                                    ShineDetailsActivity.willGo(mContext, ShineDetailsActivity.class, bundle);
                                }
                            });
                            // Ends the pull-to-refresh indicator once the new data is shown.
                            xrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        // The network-error path also ends the indicator so it does not keep
                        // spinning.
                        xrv.refreshComplete();
                    }
                });
        // Registered with the base activity's composite subscription, which keeps a reference to
        // the request.
        addCompositeSubscription(subscribe);
    }

    @Override
    public void loadMore() {
        // For example, after a refresh pageNumber is 1, so the first loadMore requests page 2 and
        // the next one page 3.
        pageNumber += 1;
        Subscription subscribe = Api.getInstance().getApiService().getCurrentUserMenuShowList(Api.getSign(mContext),
                "0", Api.getUserName(mContext), "1",
                10, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BoxCookGsonFormat>() {
                    @Override
                    public void call(BoxCookGsonFormat boxCookGsonFormat) {
                        if (!ApiUtils.isFlag(boxCookGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, boxCookGsonFormat.getFlag(), boxCookGsonFormat.getMessage());
                        } else {
                            // Appends without clearing, so earlier pages stay above the new rows.
                            list.addAll(boxCookGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyShineAdapter(mContext, R.layout.item_my_shine, list);
                                xrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Ends the load-more footer on success; the error branch below does
                            // the same.
                            xrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        xrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(subscribe);
    }

    /**
     * Binds one post per row; rows are created through JesseAdapter from the shared list.
     */
    private class MyShineAdapter extends JesseAdapter<BoxCookGsonFormat.ListBean> {

        public MyShineAdapter(Context mContext, int mLayout, List<BoxCookGsonFormat.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, BoxCookGsonFormat.ListBean lstBean) {
            String typeCN = lstBean.getTypeCN();
            SpannableString spannableString = new SpannableString(typeCN + lstBean.getDescription());
            BackgroundColorSpan backgroundColorSpan;
            // Posts whose label equals this literal get the buy color behind the label; every
            // other label gets money_color.
            if ("晒单帖".equals(typeCN)) {
                backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(mContext, R.color.buy));
            } else {
                backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(mContext, R.color.money_color));
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.white));
            // Both spans cover indices 0 to typeCN.length(). For example, a 3-character label with
            // a description of 5 characters gives an 8-character string, and only characters 0 to
            // 2 get colored. INCLUSIVE_EXCLUSIVE means text inserted at the start would take the
            // colors and text inserted at the end would not.
            spannableString.setSpan(backgroundColorSpan, 0, typeCN.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan,0,typeCN.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Missing review or like counts are shown as 0 rather than the text "null".
            holder.setText(R.id.item_my_shine_time, lstBean.getCreateDate())
                    .setText(R.id.item_my_shine_talk_num, String.valueOf(lstBean.getReviewCount() == null ? 0 : lstBean.getReviewCount()))
                    .setText(R.id.item_my_shine_zan_num, String.valueOf(lstBean.getGoodCount() == null ? 0 : lstBean.getGoodCount()));
            TextView textView = (TextView) holder.getView(R.id.item_my_shine_title);
            textView.setText(spannableString);
            NoScrollGridView noScrollGridView = (NoScrollGridView) holder.getView(R.id.item_my_shine_gv);
            // A new grid adapter is set on every bind, so a recycled row shows only this post's
            // images.
            noScrollGridView.setAdapter(new CommonAdapter<BoxCookGsonFormat.ListBean.MenuShowImageListBean>(mContext, R.layout.item_img_2, lstBean.getMenuShowImageList()) {
                @Override
                public void convert(ViewHolder holder, BoxCookGsonFormat.ListBean.MenuShowImageListBean menuShowImageList) {
                    ImageView view = holder.getView(R.id.item_img_2);
                    // DiskCacheStrategy.NONE stops Glide from writing these thumbnails to its disk
                    // cache, so each bind loads them again from the source.
                    Glide.with(mContext)
                            .load(menuShowImageList.getThumbnailImage())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(view);
                }
            });
        }
    }
}
