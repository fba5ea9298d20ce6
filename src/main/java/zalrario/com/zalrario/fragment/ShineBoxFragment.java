/*
 * Shows the current user's posts in a vertical XRecyclerView, fetched ten at a time from the
 * menu-show list API. refresh asks for page 1 and replaces the contents of the shared list, and
 * pull-up loading calls load, which asks for the next page and appends to it. Both send the
 * request on an IO thread and handle the reply on the main thread. Both create the adapter on
 * their first successful reply and otherwise notify it, since the adapter reads the same list
 * object. Tapping a row opens UploadNoteActivity with that item's id, and each subscription is
 * handed to the base fragment through addCompositeSubscription.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.os.Bundle;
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
import zalrario.com.zalrario.activity.UploadNoteActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.BoxCookGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.view.NoScrollGridView;

/**
 * 类描述：我的晒看
 */
public class ShineBoxFragment extends BaseFragment {

    /**
     * Bound in initView by ButterKnife.bind and set back to null by ButterKnife.unbind in
     * onDestroyView, so it holds a view only between those two calls.
     */
    @Bind(R.id.shine_xrv)
    XRecyclerView shineXrv;
    /**
     * Backing data handed to MyShineAdapter by reference. refresh clears and refills it and load
     * appends to it, and each change is followed by notifyDataSetChanged so the rows match the
     * data; the item click handler also reads it by position.
     */
    private List<BoxCookGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * This is the last page requested, lowered again when a load fails. Pages hold 10 items and
     * are numbered from 1.
     */
    private int pageNumber = 1;
    /**
     * Created by whichever callback, refresh or load, first gets a successful reply, and null
     * until then, so the recycler has no adapter before the first page arrives.
     */
    private MyShineAdapter adapter;

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        shineXrv.setLayoutManager(manager);
        setRefreshStyle(shineXrv, 17);
        // The first page is requested at once, before the loading listener is attached, and its
        // reply arrives later on the main thread.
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

    private void load() {
        // Incremented before the request is built, so the request carries the new value: after a
        // refresh pageNumber is 1, the first load asks for page 2 and the next for page 3.
        pageNumber++;
        // The arguments match those in refresh; only the page number differs.
        Subscription subscribe = Api.getInstance()
                .getApiService()
                .getCurrentUserMenuShowList(Api.getSign(mContext), "0", Api.getUserName(mContext), "0", 10, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BoxCookGsonFormat>() {
                    @Override
                    public void call(BoxCookGsonFormat boxCookGsonFormat) {
                        // When ApiUtils.isFlag rejects the reply's flag, initErrorFlag reports it
                        // and the list is left untouched.
                        if (!ApiUtils.isFlag(boxCookGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, boxCookGsonFormat.getFlag(), boxCookGsonFormat.getMessage());
                            // The failed page is asked for again by the next load.
                            pageNumber--;
                            // loadMoreComplete is called on each of the three outcomes (success,
                            // rejected flag, thrown error), so the footer leaves its loading state
                            // whatever happens.
                            shineXrv.loadMoreComplete();
                        } else {
                            list.addAll(boxCookGsonFormat.getList());
                            // load can succeed before any refresh has, so it must be able to
                            // create the adapter too; the item click listener is attached only in
                            // refresh.
                            if (adapter == null) {
                                adapter = new MyShineAdapter(mContext, R.layout.item_my_shine, list);
                                shineXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            shineXrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        // Undo the increment so the next pull-up asks for the same page again.
                        pageNumber--;
                        shineXrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(subscribe);
    }

    private void refresh() {
        // Asks for page 1 whatever pageNumber holds.
        Subscription subscribe = Api.getInstance()
                .getApiService()
                .getCurrentUserMenuShowList(Api.getSign(mContext), "0", Api.getUserName(mContext), "0", 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BoxCookGsonFormat>() {
                    @Override
                    public void call(BoxCookGsonFormat boxCookGsonFormat) {
                        if (!ApiUtils.isFlag(boxCookGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, boxCookGsonFormat.getFlag(), boxCookGsonFormat.getMessage());
                            // On a rejected flag, list and pageNumber keep their values, so later
                            // loads continue from the last page reached.
                            shineXrv.refreshComplete();
                        } else {
                            // Reset only on success: after loading up to page 3, a successful
                            // refresh makes the next load ask for page 2 again.
                            pageNumber = 1;
                            // The same list object is cleared and refilled rather than replaced,
                            // because the adapter keeps a reference to it.
                            list.clear();
                            list.addAll(boxCookGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyShineAdapter(mContext, R.layout.item_my_shine, list);
                                shineXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Each successful refresh sets a new listener in place of the old one.
                            // It reads list when the row is tapped, so it also covers items
                            // appended later by load.
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    Bundle bundle=new Bundle();
                                    bundle.putBoolean("isEdit",true);
                                    bundle.putString("ids",list.get(position).getId());
                                    UploadNoteActivity.willGo(mContext,UploadNoteActivity.class,bundle);
                                }
                            });
                            shineXrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        shineXrv.refreshComplete();
                    }
                });
        addCompositeSubscription(subscribe);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shine_box;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, shineXrv is null until initView binds it again.
        ButterKnife.unbind(this);
    }

    /**
     * Fills one post row with a coloured type label in front of the description, the date, the
     * comment and like counts, and a grid of thumbnail images.
     */
    private class MyShineAdapter extends JesseAdapter<BoxCookGsonFormat.ListBean> {
        public MyShineAdapter(Context mContext, int mLayout, List<BoxCookGsonFormat.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position,final BoxCookGsonFormat.ListBean lstBean) {
            String typeCN = lstBean.getTypeCN();
            // The label takes the first typeCN.length() characters. With a 3-character label
            // followed by a 4-character description, the text has 7 characters and both spans
            // cover positions 0 to 3, so the description stays unstyled.
            SpannableString spannableString = new SpannableString(typeCN+lstBean.getDescription());
            BackgroundColorSpan span;
            // One exact label value gets the buy colour as background, and any other label gets
            // money_color.
            if ("晒单帖".equals(typeCN)){
                span = new BackgroundColorSpan(ContextCompat.getColor(mContext,R.color.buy));
            }else {
                span = new BackgroundColorSpan(ContextCompat.getColor(mContext,R.color.money_color));
            }
            ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.white));
            // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the start of the label would take
            // the style, while text inserted at its end would not.
            spannableString.setSpan(span,0,typeCN.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(span1,0,typeCN.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // A null review count or like count is shown as 0.
            holder.setText(R.id.item_my_shine_time,lstBean.getCreateDate())
                    .setText(R.id.item_my_shine_talk_num,String.valueOf(lstBean.getReviewCount()==null?0:lstBean.getReviewCount()))
                    .setText(R.id.item_my_shine_zan_num,String.valueOf(lstBean.getGoodCount()==null?0:lstBean.getGoodCount()));
            TextView title= (TextView) holder.getView(R.id.item_my_shine_title);
            title.setText(spannableString);
            NoScrollGridView gv= (NoScrollGridView) holder.getView(R.id.item_my_shine_gv);
            // A new CommonAdapter is made on every bind, because a recycled row may be showing a
            // different post's images.
            gv.setAdapter(new CommonAdapter<BoxCookGsonFormat.ListBean.MenuShowImageListBean>(mContext,R.layout.item_img_2,lstBean.getMenuShowImageList()) {
                @Override
                public void convert(ViewHolder viewHolder, BoxCookGsonFormat.ListBean.MenuShowImageListBean item) {
                    ImageView img= (ImageView) viewHolder.getView(R.id.item_img_2);
                    // With DiskCacheStrategy.NONE, Glide writes nothing to disk, so a thumbnail
                    // that is not in the memory cache is fetched again.
                    Glide.with(mContext)
                            .load(item.getThumbnailImage()).asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(img);
                }
            });
        }
    }
}
