/*
 * Shows the user's collected "show" posts as a paged list with pull-to-refresh and load-more.
 * initView binds the view, sets a vertical layout, requests the first page and then hands later
 * gestures to refresh and load. Both methods call showList with a page size of 10, on the io
 * scheduler, and handle the result on the main thread. They share list, adapter and pageNumber:
 * refresh replaces the contents with page 1, while load appends the next page. Each row shows a
 * title with a coloured type prefix and a grid of image thumbnails.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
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
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.MyShowGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.view.NoScrollGridView;

/**
 * 我的收藏 晒一晒 Fragment
 */
public class MyCollectShineFragment extends BaseFragment {
    /**
     * Filled by the generated binder during initView and set back to null in onDestroyView.
     */
    @Bind(R.id.shine_xrv)
    XRecyclerView shineXrv;
    /**
     * Number of the last page requested: refresh sets it to 1 and load raises it.
     */
    private int pageNumber = 1;
    /**
     * Created by whichever request succeeds first, then reused by every later response.
     */
    private MyShineAdapter adapter;
    /**
     * The adapter is built on this same list object, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<MyShowGsonFormat.ListBean> list = new ArrayList<>();

    @Override
    protected void initView() {
        // Must come before any use of shineXrv, which is null until bound from mView.
        ButterKnife.bind(this, mView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shineXrv.setLayoutManager(linearLayoutManager);
        setRefreshStyle(shineXrv, 17);
        // Page 1 is requested here directly, because the listener below only reacts to the user's
        // gestures.
        refresh();
        shineXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                load();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_collect_shine;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears shineXrv through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * Starts over from page 1. The literal 1 in the request matches the pageNumber reset just
     * above it.
     */
    private void refresh() {
        pageNumber = 1;
        Subscription posts = Api.getInstance()
                .getApiService()
                .showList(Api.getSign(mContext), Api.getUserName(mContext), "show", 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyShowGsonFormat>() {
                    @Override
                    public void call(MyShowGsonFormat myShowGsonFormat) {
                        // A flag the server reports as failed goes to initErrorFlag and leaves the
                        // list as it was.
                        if (!ApiUtils.isFlag(myShowGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, myShowGsonFormat.getFlag(), myShowGsonFormat.getMessage());
                            shineXrv.refreshComplete();
                        } else {
                            // Clearing first makes a refresh replace the rows instead of adding to
                            // them.
                            list.clear();
                            list.addAll(myShowGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyShineAdapter(mContext, R.layout.item_my_shine, list);
                                shineXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The listener set here has an empty body, so tapping a row does
                            // nothing. load sets no listener.
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                            shineXrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse error keeps the current rows and only ends the
                        // refresh indicator.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        shineXrv.refreshComplete();
                    }
                });
        // The subscription goes to BaseFragment's addCompositeSubscription, not a local field.
        addCompositeSubscription(posts);
    }

    /**
     * Appends the next page. For example, after a refresh pageNumber is 1 and load asks for page
     * 2. If that fails, pageNumber drops back to 1, so the next load asks for page 2 again.
     */
    private void load() {
        // Incremented before the request and taken back on failure, so the next load asks for a
        // failed page again.
        pageNumber++;
        Subscription posts = Api.getInstance()
                .getApiService()
                .showList(Api.getSign(mContext), Api.getUserName(mContext), "show", pageNumber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyShowGsonFormat>() {
                    @Override
                    public void call(MyShowGsonFormat myShowGsonFormat) {
                        if (!ApiUtils.isFlag(myShowGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, myShowGsonFormat.getFlag(), myShowGsonFormat.getMessage());
                            pageNumber--;
                            shineXrv.loadMoreComplete();
                        } else {
                            // No clear here: the new page is added after the rows already shown.
                            list.addAll(myShowGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyShineAdapter(mContext, R.layout.item_my_shine, list);
                                shineXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Lets XRecyclerView accept the next load-more. Both failure paths
                            // call it too.
                            shineXrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        pageNumber--;
                        shineXrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(posts);
    }

    /**
     * Binds one collected post into an item_my_shine row: the coloured title, the time and counts,
     * and a nested thumbnail grid.
     */
    private class MyShineAdapter extends JesseAdapter<MyShowGsonFormat.ListBean> {

        public MyShineAdapter(Context mContext, int mLayout, List<MyShowGsonFormat.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, MyShowGsonFormat.ListBean lstBean) {
            NoScrollGridView noScrollGridView;
            BackgroundColorSpan backgroundColorSpan;
            String typeCN = lstBean.getTypeCN();
            // The title is the type label followed directly by the description, so the spans below
            // can cover only the label's characters.
            SpannableString spannableString = new SpannableString(typeCN + lstBean.getDescription());
            // Only an exact match on this label gets the buy colour. Every other type, including
            // null, gets money_color.
            if ("晒单帖".equals(typeCN)) {
                //订单背景色
                backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(mContext, R.color.buy));
            } else {
                //钱袋背景色
                backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(mContext, R.color.money_color));
            }
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white));
            // Both spans cover characters 0 up to the label's length. A 3-character label colours
            // characters 0 to 2, and the description after it keeps the default style.
            spannableString.setSpan(backgroundColorSpan, 0, typeCN.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(span, 0, typeCN.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Time, review count and like count are set on their own text views, each outside the
            // coloured title.
            holder.setText(R.id.item_my_shine_time, lstBean.getCreateDate())
                    .setText(R.id.item_my_shine_talk_num, lstBean.getReviewCount())
                    .setText(R.id.item_my_shine_zan_num, lstBean.getGoodCount());
            TextView itemViewById = (TextView) holder.getView(R.id.item_my_shine_title);
            itemViewById.setText(spannableString);
            noScrollGridView = (NoScrollGridView) holder.getView(R.id.item_my_shine_gv);
            // Each row gets a new CommonAdapter over that post's image list, and each image gets
            // an item_img_2 cell.
            noScrollGridView.setAdapter(new CommonAdapter<MyShowGsonFormat.ListBean.MenuShowImageListBean>(mContext, R.layout.item_img_2, lstBean.getMenuShowImageList()) {
                @Override
                public void convert(ViewHolder holer, MyShowGsonFormat.ListBean.MenuShowImageListBean bean) {
                    ImageView itemImg = (ImageView) holer.getView(R.id.item_img_2);
                    // DiskCacheStrategy.NONE keeps thumbnails out of Glide's disk cache, so a
                    // rebind loads them again unless they are still in memory.
                    Glide.with(mContext).load(bean.getThumbnailImage())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(itemImg);
                }
            });
        }
    }
}
