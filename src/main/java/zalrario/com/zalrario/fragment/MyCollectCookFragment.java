/*
 * Shows the user's collected items of type "food" as a paged list with pull-to-refresh and
 * load-more. initView binds the view, sets a vertical layout, requests the first page and then
 * hands later gestures to refresh and load. Both methods call foodList with a page size of 10. The
 * request runs on the io scheduler and the result arrives on the main thread. Both share list,
 * adapter and pageNumber: refresh replaces the contents with page 1, while load appends the next
 * page. A tapped row starts a purchase through BuyCookUtils using that item's id, limit gold and
 * video.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.MyFoodGsonFormat;
import zalrario.com.zalrario.utils.BuyCookUtils;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;

/**
 * 我的收藏 Fragment
 */
public class MyCollectCookFragment extends BaseFragment {
    /**
     * Filled by the generated binder during initView and set back to null in onDestroyView.
     */
    @Bind(R.id.cook_xrv)
    XRecyclerView cookXrv;
    /**
     * The adapter is built on this same list object, so clear and addAll followed by
     * notifyDataSetChanged update the rows without making a new adapter.
     */
    private List<MyFoodGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Created by whichever request succeeds first, then reused by every later response.
     */
    private MyFoodAdapter adapter;
    /**
     * Number of the last page requested: refresh sets it to 1 and load raises it.
     */
    private int pageNumber = 1;

    @Override
    protected void initView() {
        // Must come before any use of cookXrv, which is null until bound from mView.
        ButterKnife.bind(this, mView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cookXrv.setLayoutManager(linearLayoutManager);
        setRefreshStyle(cookXrv, 17);
        // Page 1 is requested here directly, because the listener below only reacts to the user's
        // pull and scroll gestures.
        refresh();
        cookXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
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

    /**
     * Starts over from page 1. The literal 1 in the request matches the pageNumber reset just
     * above it.
     */
    private void refresh() {
        pageNumber = 1;
        Subscription food = Api.getInstance()
                .getApiService()
                .foodList(Api.getSign(mContext), Api.getUserName(mContext), "food", 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyFoodGsonFormat>() {
                    @Override
                    public void call(MyFoodGsonFormat myFoodGsonFormat) {
                        // A flag the server reports as failed goes to initErrorFlag and leaves the
                        // list as it was.
                        if (!ApiUtils.isFlag(myFoodGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, myFoodGsonFormat.getFlag(), myFoodGsonFormat.getMessage());
                            cookXrv.refreshComplete();
                        } else {
                            // Clearing first makes a refresh replace the rows instead of adding to
                            // them.
                            list.clear();
                            list.addAll(myFoodGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyFoodAdapter(mContext, R.layout.item_my_collect_cook, list);
                                cookXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Set again on each success, replacing the previous listener. It reads
                            // list at click time, so position indexes the current contents.
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    BuyCookUtils buyCookUtils = new BuyCookUtils();
                                    // This listener calls buy directly. The listener set by load
                                    // checks for an empty user name first, so which check applies
                                    // depends on which request last succeeded.
                                    buyCookUtils.buy(mContext, list.get(position).getId(), Api.getUserName(mContext), list.get(position).getLimitGold(), list.get(position).getVideo());
                                }
                            });
                            // Ends the pull-down indicator; the error-flag branch ends it too.
                            cookXrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse error keeps the current rows and only ends the
                        // refresh indicator.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        cookXrv.refreshComplete();
                    }
                });
        // The subscription goes to BaseFragment's addCompositeSubscription, not a local field.
        addCompositeSubscription(food);
    }

    /**
     * Appends the next page. For example, after a refresh pageNumber is 1 and load asks for page
     * 2. If that fails, pageNumber drops back to 1, so the next load asks for page 2 again.
     */
    private void load() {
        // Incremented before the request and taken back on failure, so the next load asks for a
        // failed page again.
        pageNumber++;
        Subscription food = Api.getInstance()
                .getApiService()
                .foodList(Api.getSign(mContext), Api.getUserName(mContext), "food", pageNumber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyFoodGsonFormat>() {
                    @Override
                    public void call(MyFoodGsonFormat myFoodGsonFormat) {
                        if (!ApiUtils.isFlag(myFoodGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, myFoodGsonFormat.getFlag(), myFoodGsonFormat.getMessage());
                            pageNumber--;
                            cookXrv.loadMoreComplete();
                        } else {
                            // No clear here: the new page is added after the rows already shown.
                            list.addAll(myFoodGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyFoodAdapter(mContext, R.layout.item_my_collect_cook, list);
                                cookXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    BuyCookUtils buyCookUtils = new BuyCookUtils();
                                    // With no user name stored, a toast asks the user to log in
                                    // and no purchase starts.
                                    if (TextUtils.isEmpty(Api.getUserName(mContext))) {
                                        showShortToast("请先登录");
                                    } else {
                                        buyCookUtils.buy(mContext, list.get(position).getId(), Api.getUserName(mContext), list.get(position).getLimitGold(), list.get(position).getVideo());
                                    }
                                }
                            });
                            // Lets XRecyclerView accept the next load-more; the failure paths
                            // call it too.
                            cookXrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        pageNumber--;
                        cookXrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(food);
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the cook_xrv list.
        return R.layout.fragment_my_collect_cook;
    }

    /**
     * Binds one collected food item into an item_my_collect_cook row, including its rating bar and
     * tag chips.
     */
    private class MyFoodAdapter extends JesseAdapter<MyFoodGsonFormat.ListBean> {

        public MyFoodAdapter(Context mContext, int mLayout, List<MyFoodGsonFormat.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, MyFoodGsonFormat.ListBean listBean) {
            CustomLinearLayout customLinearLayout;
            // Fills name, the image loaded through glideIntoImage, the level text and the creation
            // date.
            holder.setText(R.id.item_name, listBean.getName())
                    .glideIntoImage(mContext, R.id.item_img, listBean.getImg())
                    .setText(R.id.item_user, listBean.getLevelToString())
                    .setText(R.id.item_time, listBean.getCreateDate());
            RatingBar ratingBar = (RatingBar) holder.getView(R.id.item_rating);
            // The difficulty arrives as a string, so "3" shows 3 stars. A non-numeric value throws
            // NumberFormatException.
            ratingBar.setRating(Float.parseFloat(listBean.getDifficulty()));
            customLinearLayout = (CustomLinearLayout) holder.getView(R.id.item_tag_layout);
            String tag = listBean.getTag();
            // Splits on single spaces: "a b" gives two tags, two spaces in a row give an empty
            // tag, and an empty string gives one empty tag.
            String split[] = tag.split(" ");
            // Copied into a final list so the anonymous CustomAdapter below can read it.
            final ArrayList<String> tags = new ArrayList<>(Arrays.asList(split));
            customLinearLayout.setAdapter(new CustomAdapter(tags) {
                @Override
                public View getView(CustomLinearLayout parent, int position) {
                    // One item_tag view is inflated for each tag, with no parent passed.
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_tag, null);
                    TextView textView = (TextView) inflate.findViewById(R.id.item_tag);
                    textView.setText(tags.get(position));
                    return inflate;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cookXrv through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
