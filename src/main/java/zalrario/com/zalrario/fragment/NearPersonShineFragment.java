/*
 * Lists one user's posts in a paged vertical list; each row shows a coloured type label before the
 * description, plus the date, review and like counts and a grid of thumbnails. The user id comes
 * from the "ids" argument. refresh() fetches page 1 and replaces the list, while load() raises
 * pageNumber and appends the next page. The first successful response creates a MyShineAdapter
 * around the shared list. A successful refresh() also sets the click listener that opens
 * ShineDetailsActivity for the tapped post.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import zalrario.com.zalrario.activity.ShineDetailsActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.BoxCookGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.view.NoScrollGridView;

/**
 * 附近的人晒单贴
 */

public class NearPersonShineFragment extends BaseFragment {


    @Bind(R.id.person_shine_xrv)
    XRecyclerView nearPersonXrv;
    private MyShineAdapter adapter;
    private List<BoxCookGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * The last page asked for: refresh() sets it to 1, and load() raises it before sending and
     * lowers it again on failure.
     */
    private int pageNumber = 1;
    /**
     * The user id from the "ids" argument, sent with every page request.
     */
    private String id;

    /**
     * Stores the id under "ids", the key that initView() reads.
     */
    public static NearPersonShineFragment newInstance(String ids) {
        NearPersonShineFragment fragment = new NearPersonShineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        // With an empty or missing id, the list gets no layout manager, data or listeners, so no
        // page is ever requested.
        if (!TextUtils.isEmpty(getArguments().getString("ids"))) {
            id = getArguments().getString("ids");
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(OrientationHelper.VERTICAL);
            nearPersonXrv.setLayoutManager(manager);

            setRefreshStyle(nearPersonXrv, 17);
            refresh();

            nearPersonXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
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
    }

    /**
     * The last argument is the page: always 1 here, pageNumber in load(). The request is
     * registered with the base fragment, which drops it when the view goes.
     */
    private void refresh() {
        pageNumber = 1;
        Subscription subscribe = Api.getInstance().getApiService()
                .getCurrentUserMenuShowList2("YOUR_API_KEY",
                        "1", id, "1", 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BoxCookGsonFormat>() {
                    @Override
                    public void call(BoxCookGsonFormat format) {
                        if (ApiUtils.isFlag(format.getFlag())) {
                            // Success replaces all rows with page 1, dropping any pages appended
                            // by load().
                            list.clear();
                            list.addAll(format.getList());
                            // The adapter is built once, around this same list, so later responses
                            // only need notifyDataSetChanged().
                            if (adapter == null) {
                                adapter = new MyShineAdapter(mContext, R.layout.item_my_shine, list);
                                nearPersonXrv.setAdapter(adapter);

                            }else{
                                adapter.notifyDataSetChanged();
                            }
                            // The item click listener is set only here. It reads the list at tap
                            // time and sends the tapped post's id as "ids".
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ids", list.get(position).getId());
                                    ShineDetailsActivity.willGo(mContext, ShineDetailsActivity.class,
                                            bundle);
                                }
                            });
                            nearPersonXrv.refreshComplete();

                        } else {
                            ApiUtils.initErrorFlag(mContext,format.getFlag(),format.getMessage());
                            nearPersonXrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        nearPersonXrv.refreshComplete();
                    }
                });
        addCompositeSubscription(subscribe);
    }

    private void load() {
        // Raised before the request goes out, so the first load-more asks for page 2; a failed
        // page takes it back, so the next load-more asks for that page again.
        pageNumber++;
        Subscription subscribe = Api.getInstance().getApiService()
                .getCurrentUserMenuShowList2("YOUR_API_KEY",
                        "1", id, "1", 10, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BoxCookGsonFormat>() {
                    @Override
                    public void call(BoxCookGsonFormat format) {
                        if (ApiUtils.isFlag(format.getFlag())) {
                            // Appends the next page. If no refresh had succeeded before, the
                            // adapter is created here with no item click listener until a refresh
                            // succeeds.
                            list.addAll(format.getList());
                            if (adapter == null) {
                                adapter = new MyShineAdapter(mContext, R.layout.item_my_shine, list);
                                nearPersonXrv.setAdapter(adapter);

                            }else{
                                adapter.notifyDataSetChanged();
                            }
                            nearPersonXrv.loadMoreComplete();
                        } else {
                            // The server sent a failure flag: ApiUtils handles the flag and its
                            // message, and the rows already shown are kept.
                            ApiUtils.initErrorFlag(mContext,format.getFlag(),format.getMessage());
                            pageNumber--;
                            nearPersonXrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        pageNumber--;
                        // Stops the load-more footer on a network failure too.
                        nearPersonXrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(subscribe);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_person_shine;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets nearPersonXrv back to null through NearPersonShineFragment$$ViewBinder.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Binds one post per row: coloured label with the description, date, counts and an image grid.
     */
    private class MyShineAdapter extends JesseAdapter<BoxCookGsonFormat.ListBean> {
        public MyShineAdapter(Context mContext, int mLayout, List<BoxCookGsonFormat.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, BoxCookGsonFormat.ListBean lstBean) {
            // The label and description go into one SpannableString, and the spans cover only the
            // first typeCN.length() characters. For example, typeCN "晒单帖" with description "abc"
            // gives "晒单帖abc" with spans on characters 0 to 3, so only the label is coloured.
            String typeCN = lstBean.getTypeCN();
            SpannableString ss =
                    new SpannableString(typeCN + lstBean.getDescription());
            BackgroundColorSpan span;
            // The label gets the buy background for "晒单帖" and money_color for every other type.
            // Its text is white in both cases.
            if ("晒单帖".equals(typeCN)) {
                span = new BackgroundColorSpan(ContextCompat.getColor(mContext, R.color.buy));
            } else {
                span = new BackgroundColorSpan(ContextCompat.getColor(mContext, R.color.money_color));
            }
            ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.white));
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the label's start would take the
            // span, but text inserted at its end would not.
            ss.setSpan(span, 0, typeCN.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(span1, 0, typeCN.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // A null review or like count is shown as 0 rather than as "null".
            holder.setText(R.id.item_my_shine_time, lstBean.getCreateDate())
                    .setText(R.id.item_my_shine_talk_num,
                            String.valueOf(lstBean.getReviewCount() == null ? 0 : lstBean.getReviewCount()))
                    .setText(R.id.item_my_shine_zan_num,
                            String.valueOf(lstBean.getGoodCount() == null ? 0 : lstBean.getGoodCount()));

            TextView title = holder.getView(R.id.item_my_shine_title);
            title.setText(ss);
            NoScrollGridView gv = holder.getView(R.id.item_my_shine_gv);
            // A new image adapter is set on every bind, so a recycled row's grid is rebuilt from
            // this post's image list.
            gv.setAdapter(new CommonAdapter<BoxCookGsonFormat.ListBean.MenuShowImageListBean>(mContext,
                    R.layout.item_img_2, lstBean.getMenuShowImageList()) {
                @Override
                public void convert(ViewHolder holder, BoxCookGsonFormat.ListBean.MenuShowImageListBean menuShowImageListBean) {
                    ImageView img = (ImageView) holder.getView(R.id.item_img_2);
                    // Each thumbnail is decoded as a bitmap, and DiskCacheStrategy.NONE keeps it
                    // out of Glide's disk cache.
                    Glide.with(mContext).load(menuShowImageListBean.getThumbnailImage()).
                            asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
                }
            });
        }
    }
}
