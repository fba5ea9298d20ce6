/*
 * Shows a two-column staggered grid of recipe categories from the cookList API, and tapping a cell
 * opens CookListActivity with that category's tag. initView binds the views, sets up the grid and
 * starts the first load, and each pull-to-refresh reloads the whole list. Every successful
 * response clears and refills the shared list in place. The adapter is created once and holds that
 * same list, so later responses only need to notify it. Load-more sends no request.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.CookListActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.CookClassGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;

public class FindNormalCookFragment extends BaseFragment {


    @Bind(R.id.find_cook_xrv)
    XRecyclerView findCookXrv;
    /**
     * Owned by the fragment and handed by reference to the adapter. Its content is replaced, but
     * the field is only assigned at its declaration, so the adapter and click handler keep seeing
     * the current rows.
     */
    private List<CookClassGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Null until the first successful response; later responses reuse this instance.
     */
    private FindCookAdapter findCookAdapter;


    @Override
    protected void initView() {
        // Must come before any use of findCookXrv below, because the field stays null until
        // ButterKnife fills it from mView.
        ButterKnife.bind(this, mView);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        findCookXrv.setLayoutManager(manager);
        setRefreshStyle(findCookXrv, 17);
        refreshData();
        findCookXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // There is no paging here: load-more just ends the footer's loading state at once,
                // so only a refresh ever fetches data.
                findCookXrv.loadMoreComplete();
            }
        });

    }

    private void refreshData() {
        Subscription categories = Api.getInstance().getApiService().cookList("API_SIGN_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CookClassGsonFormat>() {
                    @Override
                    public void call(CookClassGsonFormat bean) {
                        // a response whose flag isn't accepted goes to ApiUtils for error handling,
                        // ends the pull and leaves the current list untouched
                        if (!ApiUtils.isFlag(bean.getFlag())){
                            ApiUtils.initErrorFlag(mContext,bean.getFlag(),bean.getMessage());
                            findCookXrv.refreshComplete();
                            return;
                        }
                        // Clear then addAll keeps the same list object, e.g. a second refresh
                        // returning 12 categories leaves exactly those 12, not the old rows plus
                        // 12.
                        list.clear();
                        list.addAll(bean.getList());
                        // The adapter is built on the first success because it must receive this
                        // list reference; afterwards notifyDataSetChanged is enough, since the
                        // adapter already holds the refilled list.
                        if (findCookAdapter == null) {
                            findCookAdapter = new FindCookAdapter(mContext, R.layout.item_find_cook, list);
                            findCookXrv.setAdapter(findCookAdapter);
                        } else {
                            findCookAdapter.notifyDataSetChanged();
                        }
                        // Registered again on each successful refresh. The handler reads list at
                        // tap time, so a position maps to the current content.
                        findCookAdapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Bundle bundle = new Bundle();
                                bundle.putString("tag",list.get(position).getTag());
                                KLog.e(list.get(position).getTag());
                                // The target activity receives the tapped category's tag under the
                                // key "tag".
                                CookListActivity.willGo(mContext,CookListActivity.class,bundle);
                            }
                        });
                        findCookXrv.refreshComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any transport or parse failure shows a toast and stops the pull
                        // indicator, leaving the grid as it was.
                        showShortToast("网络错误");
                        findCookXrv.refreshComplete();
                    }
                });
        // cleared with the view (BaseFragment.onDestroyView), so a late answer finds no unbound list
        addCompositeSubscription(categories);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_normal_cook;
    }

    @Override
    public void onDestroyView() {
        // super runs first, so the pending request is dropped before unbind sets findCookXrv to
        // null.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Binds each category to an item_find_cook cell that shows only its image, loaded as a bitmap
     * by Glide.
     */
    private class FindCookAdapter extends JesseAdapter<CookClassGsonFormat.ListBean> {

        public FindCookAdapter(Context context, int layoutId, List<CookClassGsonFormat.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, CookClassGsonFormat.ListBean listBean) {
            ImageView img = holder.getView(R.id.item_find_cook_img);
            Glide.with(mContext)
                    .load(listBean.getImg())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//禁止Glide硬盘缓存
                    .into(img);
        }
    }

}
