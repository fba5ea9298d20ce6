/*
 * Shows the member's own recipes in a paged XRecyclerView with pull-to-refresh and load-more.
 * refresh asks for page 1 and replaces the shared list, while loadMore asks for the next page and
 * appends to it. Both create the adapter if none exists yet and otherwise notify it, then end the
 * matching loading state. pageNumber is the state the two share: refresh resets it on success, and
 * loadMore moves it forward and steps back on failure. Tapping an item opens Upload2Activity with
 * that recipe's id.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.Upload2Activity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.CookLGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;

public class CookBoxFragment extends BaseFragment{
    @Bind(R.id.cook_xrv)
    XRecyclerView xrv;


    /**
     * Created by whichever of refresh or loadMore succeeds first, and given the same list object
     * that both methods change in place.
     */
    private MyCookAdapter adapter;
    private List<CookLGsonFormat.ListBean> list = new ArrayList<CookLGsonFormat.ListBean>();

    /**
     * Last page loaded. Example: refresh sets 1, a load-more requests 2 and keeps 2 on success; if
     * that request fails, it returns to 1 and the next load-more asks for 2 again.
     */
    private int pageNumber = 1;

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        // A vertical linear layout shows one recipe per row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(manager);
        setRefreshStyle(xrv, 17);
        // Loads the first page as soon as the view is built, before the loading listener is set.
        refresh();
        // Pulling down calls refresh and reaching the bottom calls loadMore; both read and change
        // pageNumber and list.
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    public void refresh() {
        // Page 1 is passed directly, and the response replaces the list contents; pageNumber goes
        // back to 1 only then, so a failed refresh keeps the next load-more on the page it was at.
        Subscription recipes = Api.getInstance().getApiService()
                .memberMenuFoods(Api.getSign(mContext), Api.getUserName(mContext), "yes", "0", 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CookLGsonFormat>() {
                    @Override
                    public void call(CookLGsonFormat cookLGsonFormat) {
                        if (ApiUtils.isFlag(cookLGsonFormat.getFlag())) {
                            pageNumber = 1;
                            // Cleared only after a successful response, so a failed refresh keeps
                            // the rows already on screen.
                            list.clear();
                            KLog.e("我的菜谱size:"+cookLGsonFormat.getList().size());
                            list.addAll(cookLGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyCookAdapter(mContext, R.layout.item_my_cook, list);
                                xrv.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();
                            }
                            xrv.refreshComplete();

                            // Set again on every successful refresh. It reads list when the click
                            // happens, so the id sent matches the current contents at that
                            // position.
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    Bundle bundle = new Bundle();
                                    // Upload2Activity receives the recipe id under the key "ids".
                                    bundle.putString("ids", list.get(position).getId());
                                    Upload2Activity.willGo(mContext, Upload2Activity.class, bundle);
                                }
                            });

                        }else {
                            // Server-side failure: the flag and message go to
                            // ApiUtils.initErrorFlag, and list and pageNumber stay unchanged.
                            ApiUtils.initErrorFlag(mContext, cookLGsonFormat.getFlag(), cookLGsonFormat
                                    .getMessage());
                            xrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request errors show the network-error toast and end the refresh state,
                        // leaving list and pageNumber as they were.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        xrv.refreshComplete();
                    }
                });
        addCompositeSubscription(recipes);
    }

    //上拉加载更多
    public void loadMore() {
        // pageNumber advances before the request, and goes back when the page fails to come. After
        // a refresh it is 1, so the first load-more asks for page 2.
        pageNumber++;
        // Uses memberMenuFoods2, where refresh uses memberMenuFoods, with the same arguments apart
        // from the page number.
        Subscription recipes = Api.getInstance().getApiService()
                .memberMenuFoods2(Api.getSign(mContext), Api.getUserName(mContext), "yes", "0", pageNumber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CookLGsonFormat>() {
                    @Override
                    public void call(CookLGsonFormat cookLGsonFormat) {
                        if (ApiUtils.isFlag(cookLGsonFormat.getFlag())) {
                            // New rows go after the existing ones, so earlier pages stay in list.
                            list.addAll(cookLGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyCookAdapter(mContext, R.layout.item_my_cook, list);
                                xrv.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();
                            }
                            xrv.loadMoreComplete();
                        }else {
                            ApiUtils.initErrorFlag(mContext, cookLGsonFormat.getFlag(), cookLGsonFormat
                                    .getMessage());
                            // Undoes the increment made before the request, so the next load-more
                            // asks for the same page again.
                            pageNumber--;
                            xrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        // The same rollback applies to request errors, keeping pageNumber equal to
                        // the last page actually added.
                        pageNumber--;
                        xrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(recipes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cook_box;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Binds one recipe row: the title, level text, creation date, review and like counts, the
     * image from getImg, and a rating bar for the difficulty.
     */
    private class MyCookAdapter extends JesseAdapter<CookLGsonFormat.ListBean>{

        public MyCookAdapter(Context mContext, int mLayout, List<CookLGsonFormat.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, CookLGsonFormat.ListBean listBean) {
            // The counts are numbers, so they go through String.valueOf; the calls chain because
            // each setText returns the holder.
            holder.setText(R.id.item_my_cook_title, listBean.getName())
                    .setText(R.id.item_my_cook_name, listBean.getLevelToString())
                    .setText(R.id.item_my_cook_time, listBean.getCreateDate())
                    .setText(R.id.item_my_cook_talk_num, String.valueOf(listBean.getReviewCount()))
                    .setText(R.id.item_my_cook_zan_num, String.valueOf(listBean.getGoodCount()))
                    .glideIntoImage(mContext, R.id.item_my_cook_img, listBean.getImg());
            RatingBar bar = (RatingBar) holder.getView(R.id.item_my_cook_rating);
            // getDifficulty is a String, and Float.parseFloat throws on null or non-numeric text.
            // It must be numeric text such as "3.5", which sets 3.5 stars.
            bar.setRating(Float.parseFloat(listBean.getDifficulty()));
        }
    }
}
