/*
 * Shows a pull-to-refresh, load-more list of recipes for the member whose ids are passed to
 * newInstance, ten per page. refresh asks for page 1 and replaces the list; load asks for the next
 * page and appends to it. Both run the request on an io thread, handle the reply on the main
 * thread, stop the matching XRecyclerView indicator on every outcome and register the subscription
 * through addCompositeSubscription. The list and its adapter are shared by both, and the adapter
 * is made by whichever reply succeeds first.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.CookLGsonFormat;
import zalrario.com.zalrario.utils.BuyCookUtils;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;

/**
 * 达人发布的菜谱
 */
public class NearPersonCookFragment extends BaseFragment {

    @Bind(R.id.person_cook_xrv)
    XRecyclerView xrv;

    private MyCookAdapter adapter;
    /**
     * Single backing list given to the adapter; refresh and load change it in place rather than
     * replace it, then call notifyDataSetChanged.
     */
    private List<CookLGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Last page requested, counting from 1.
     */
    private int pageNumber = 1;


    /**
     * The ids go into the arguments bundle, where initView reads them back; creating the fragment
     * another way leaves no arguments to read.
     */
    public static NearPersonCookFragment newInstance(String ids) {
        NearPersonCookFragment mFragment = new NearPersonCookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        // With empty ids nothing is set up: no layout manager, no listener and no request, so the
        // list stays blank.
        if (!TextUtils.isEmpty(getArguments().getString("ids"))) {
            ids = getArguments().getString("ids");
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            xrv.setLayoutManager(manager); //设置布局
            setRefreshStyle(xrv, 17);  //设置刷新样式
            // The first page is fetched before the pull and load-more listener is attached.
            refresh();
            xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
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

    private void refresh() {
        pageNumber = 1;
        // The page is passed as a literal 1 with 10 rows per page, the same start that load counts
        // up from.
        Subscription sub = Api.getInstance().getApiService().memberMenuFoods2("YOUR_API_TOKEN", ids, "no", "1", 1, 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CookLGsonFormat>() {
                    @Override
                    public void call(CookLGsonFormat t) {
                        if (ApiUtils.isFlag(t.getFlag())) {
                            // Clearing before adding makes a refresh replace the rows; for
                            // example, 30 loaded rows become the 10 of page 1.
                            list.clear();
                            list.addAll(t.getList());
                            // The adapter is made only on the first successful reply; later
                            // replies reuse it.
                            if (adapter == null) {
                                adapter = new MyCookAdapter(mContext, R.layout.item_my_cook, list);
                                xrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            xrv.refreshComplete();  //数据加载完毕
                            // A click starts a purchase (the coin check). The listener reads
                            // list at click time, so rows appended by load() are covered too.
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    BuyCookUtils utils = new BuyCookUtils();
                                    if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
                                        // The purchase uses the clicked row's id, the stored user
                                        // name, that row's limitGold and its video.
                                        utils.buy(mContext, list.get(position).getId(), Api.getUserName(mContext), list.get(position).getLimitGold(), list.get(position).getVideo());
                                    } else {
                                        showShortToast("请先登录");
                                    }
                                }
                            });
                        } else {
                            // A reply with a failing flag is reported through ApiUtils and the
                            // list is left as it was.
                            ApiUtils.initErrorFlag(mContext, t.getFlag(), t.getMessage());
                            xrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request stream is logged and shown as a toast, and
                        // the list is kept.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        xrv.refreshComplete();
                    }
                });
        addCompositeSubscription(sub);
    }

    private void load() {
        // The page number is raised before the request and taken back on failure. For example,
        // the first load after a refresh asks for page 2.
        pageNumber = pageNumber + 1;
        Subscription sub = Api.getInstance().getApiService().memberMenuFoods2("YOUR_API_TOKEN", ids, "no", "1", pageNumber, 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CookLGsonFormat>() {
                    @Override
                    public void call(CookLGsonFormat t) {
                        if (ApiUtils.isFlag(t.getFlag())) {
                            // Appends to the rows already shown, so page 2 becomes rows 11 to 20
                            // after page 1's ten.
                            list.addAll(t.getList());
                            // An adapter made here, when no refresh has succeeded yet, has no item
                            // click listener until a refresh does succeed.
                            if (adapter == null) {
                                adapter = new MyCookAdapter(mContext, R.layout.item_my_cook, list);
                                xrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            xrv.loadMoreComplete();
                        } else {
                            ApiUtils.initErrorFlag(mContext, t.getFlag(), t.getMessage());
                            // Undoing the increment makes the next load ask for the same page; a
                            // failed page 3 leaves pageNumber at 2, so the retry asks for 3 again.
                            pageNumber--;
                            xrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        // Same rollback as for a failing flag.
                        pageNumber--;
                        xrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(sub);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_person_cook;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Fills one row of item_my_cook from one ListBean.
     */
    private class MyCookAdapter extends JesseAdapter<CookLGsonFormat.ListBean> {

        public MyCookAdapter(Context mContext, int mLayout, List<CookLGsonFormat.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, CookLGsonFormat.ListBean item) {
            holder.setText(R.id.item_my_cook_title, item.getName())
                    .setText(R.id.item_my_cook_name, item.getLevelToString())
                    .setText(R.id.item_my_cook_time, item.getCreateDate())
                    .setText(R.id.item_my_cook_talk_num, String.valueOf(item.getReviewCount()))
                    .setText(R.id.item_my_cook_zan_num, String.valueOf(item.getGoodCount()))
                    .glideIntoImage(mContext, R.id.item_my_cook_img, item.getImg());
            RatingBar bar = (RatingBar) holder.getView(R.id.item_my_cook_rating);
            // Difficulty comes as text and is parsed to the star rating, so "3" gives a rating of
            // 3.0.
            bar.setRating(Float.parseFloat(item.getDifficulty()));
        }
    }
}
