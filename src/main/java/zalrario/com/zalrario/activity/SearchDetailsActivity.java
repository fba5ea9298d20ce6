/*
 * Shows food search results for a keyword taken from the intent extras as a pull-to-refresh list,
 * and lets the user follow or unfollow each row's author. initView binds the views and reads the
 * type and keyword extras. For type "food" it calls refresh for the first page and wires pull-down
 * to refresh and pull-up to load. Both methods fetch ten results on the io scheduler and handle
 * them on the main thread, filling the shared list and pageNumber, and the first success creates
 * the adapter. Each row is bound through isAttend and needCoin, which set the follow button and
 * the coin label, and a row tap passes the recipe to BuyCookUtils.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.gsonFormat.SearchGsonFormat;
import zalrario.com.zalrario.utils.BuyCookUtils;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.MyTitleBar;

public class SearchDetailsActivity extends BaseActivity {


    /**
     * Set through the binder when ButterKnife.bind runs in initView; it is null before that call,
     * so nothing may use it earlier.
     */
    @Bind(R.id.search_title)
    MyTitleBar searchTitle;
    /**
     * The pull-to-refresh list whose gestures call refresh and load; each request ends the header
     * or footer animation on every outcome.
     */
    @Bind(R.id.search_xrv)
    XRecyclerView searchXrv;

    /**
     * Shared by the adapter and the item click listener. refresh clears and refills it in place
     * and load appends to it, and the field is never reassigned, so the adapter keeps working on
     * this one object.
     */
    private ArrayList<SearchGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Built by whichever of refresh or load succeeds first; later successes only call
     * notifyDataSetChanged on it.
     */
    private JesseAdapter<SearchGsonFormat.ListBean> adapter;
    /**
     * The last page asked of the server, counting from 1. refresh sets it back to 1, and load
     * moves it forward by one per request and back by one on failure.
     */
    private int pageNumber = 1;

    @Override
    protected void justInCase() {

    }

    /**
     * Asks for page 1 with ten results for the keyword. On success it replaces the whole list with
     * that page and resets pageNumber, so the next load asks for page 2. The call returns once the
     * request is queued, and results arrive later on the main thread.
     */
    private void refresh(final String keyword) {
        Subscription food = Api.getInstance().getApiService()
                .search("YOUR_API_SIGN", "food", keyword, "1", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchGsonFormat>() {
                    @Override
                    public void call(SearchGsonFormat searchGsonFormat) {
                        // A response that arrives with a failure flag is reported through ApiUtils
                        // and leaves the current list and page as they were.
                        if (!ApiUtils.isFlag(searchGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(
                                    mContext,
                                    searchGsonFormat.getFlag(),
                                    searchGsonFormat.getMessage());
                            searchXrv.refreshComplete();
                        } else {
                            // Clearing first makes page 1 replace the list instead of extending
                            // it; an empty result leaves the list with no rows.
                            list.clear();
                            // The counter is reset only here, after a successful first page, so it
                            // stays in step with what the list holds.
                            pageNumber = 1;
                            list.addAll(searchGsonFormat.getList());
                            if (adapter == null) {
                                // The first success creates the adapter over the shared list, with
                                // one item_home_like row per recipe, and attaches it to the list
                                // view.
                                adapter = new JesseAdapter<SearchGsonFormat.ListBean>
                                        (mContext, R.layout.item_home_like, list) {
                                    @Override
                                    public void onBindView(final JesseHolder holder, int position, final SearchGsonFormat.ListBean listBean) {
                                        // isAttend runs on every bind, so each time a row is shown
                                        // it also sends a follow-state request if a user name is
                                        // stored.
                                        isAttend(holder, listBean);
                                        needCoin(holder, listBean);
                                        CircularImageView img = holder.getView(R.id.item_like_user_img);
                                        ImageView little = holder.getView(R.id.item_like_img);
                                        // With disk caching set to NONE, Glide loads the picture
                                        // again instead of reading it from its disk cache.
                                        Glide.with(mContext)
                                                .load(listBean.getImg())
                                                .asBitmap()
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(little);
                                        // The counts go through String.valueOf so that setText
                                        // gets text. The review label puts the count between two
                                        // fixed strings, so 3 gives 所有3条评论.
                                        holder
                                                .setText(R.id.item_like_time, listBean.getCreateDate())
                                                .setText(R.id.item_like_name, listBean.getMemberName())
                                                .setText(R.id.item_like_title, listBean.getName())
                                                .setText(R.id.item_like_zan_count, String.valueOf(listBean.getGoodCount()))
                                                .setText(R.id.item_like_share_count, String.valueOf(listBean.getShareCount()))
                                                .setText(R.id.item_like_collect_count, String.valueOf(listBean.getFavoriteCount()))
                                                .setText(R.id.item_like_comment, "所有" + listBean.getReviewCount() + "条评论")
                                                .setOnClickListener(R.id.item_like_focus, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Taps do nothing when no user name is stored.
                                                        if (TextUtils.isEmpty(SpUtils.getUsernameToSp(mContext))){
                                                            return;
                                                        }
                                                        // The button is fetched at tap time. The holder may
                                                        // show another row by the time the reply arrives, so
                                                        // the reply compares the button's tag with this bean
                                                        // before changing it.
                                                        final TextView tv = holder.getView(R.id.item_like_focus);
                                                        // The action comes from the bean's current flag:
                                                        // cancel when it is already followed, add otherwise.
                                                        // The member id is sent as text.
                                                        Api.getInstance().getApiService()
                                                                .operateAttend(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext), String.valueOf(listBean.getMemberId()), listBean.isAttend() ? "cancel" : "add")
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new Action1<BaseBean>() {
                                                                    @Override
                                                                    public void call(BaseBean baseBean) {
                                                                        // The bean's flag and the button are switched
                                                                        // together, on a success flag only, so the next
                                                                        // tap sends the opposite action; the button only
                                                                        // while its row still shows this recipe.
                                                                        if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                                                            ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                                                        } else if (listBean.isAttend()) {
                                                                            listBean.setAttend(false);
                                                                            if (tv.getTag() == listBean) {
                                                                                tv.setText("+关注");
                                                                                tv.setBackgroundResource(R.drawable.text_unselect);
                                                                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
                                                                            }
                                                                            showShortToast("取消成功");
                                                                        } else {
                                                                            showShortToast(baseBean.getMessage());
                                                                            listBean.setAttend(true);
                                                                            if (tv.getTag() == listBean) {
                                                                                tv.setText("已关注");
                                                                                tv.setBackgroundResource(R.drawable.text_select);
                                                                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.androidgray));
                                                                            }
                                                                        }
                                                                    }
                                                                }, new Action1<Throwable>() {
                                                                    @Override
                                                                    public void call(Throwable throwable) {
                                                                        // A network failure changes neither the bean nor the
                                                                        // button, so the next tap sends the same action
                                                                        // again.
                                                                        showShortToast(R.string.netError);
                                                                        KLog.e(throwable.getMessage());
                                                                    }
                                                                });
                                                    }
                                                });

                                    }
                                };
                                searchXrv.setAdapter(adapter);
                            } else {
                                // Later successes only notify, because the adapter already works
                                // on this same list object.
                                adapter.notifyDataSetChanged();
                            }
                            // The listener is set again after each successful refresh. It looks up
                            // the tapped recipe in the shared list by position, so it reads the
                            // current contents.
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View itemView, int position) {
                                    // The recipe's gold price, id and video, together with the
                                    // user name from Api, are passed to BuyCookUtils.buy.
                                    int limitGold = list.get(position).getLimitGold();
                                    BuyCookUtils utils = new BuyCookUtils();
                                    utils.buy(mContext, list.get(position).getId(), Api.getUserName(mContext),
                                            limitGold, list.get(position).getVideo());
                                }
                            });
                            // Ends the pull-to-refresh animation. The error-flag branch and the error
                            // handler below do the same, so a failed request also releases it.
                            searchXrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request leaves the list and page unchanged, shows a
                        // network toast and ends the refresh animation.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        searchXrv.refreshComplete();
                    }
                });
        addCompositeSubscription(food);
    }

    /**
     * Asks for the next page for the keyword and appends its results. A failure flag or an error
     * moves pageNumber back so that the same page is asked for again.
     */
    private void load(final String keyword) {
        // The counter is increased before the request is sent, and decreased again when the page
        // fails to come. After a refresh the first load-more asks for page 2, which holds rows 11 to
        // 20 at a page size of 10.
        pageNumber++;
        Subscription food = Api.getInstance().getApiService()
                .search("YOUR_API_SIGN", "food", keyword, String.valueOf(pageNumber), "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchGsonFormat>() {
                    @Override
                    public void call(SearchGsonFormat searchGsonFormat) {
                        if (!ApiUtils.isFlag(searchGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(
                                    mContext,
                                    searchGsonFormat.getFlag(),
                                    searchGsonFormat.getMessage());
                            // Stepping back undoes the increment made before the request. A failed
                            // page 3 leaves pageNumber at 2, so the next pull-up asks for page 3
                            // again.
                            pageNumber--;
                            searchXrv.loadMoreComplete();
                        } else {
                            // Results are appended. An empty page adds nothing but still ends the
                            // footer, and in that case pageNumber stays advanced.
                            list.addAll(searchGsonFormat.getList());
                            // If load succeeds before any refresh has, the adapter is built here
                            // with the same row binding that refresh uses.
                            if (adapter == null) {
                                adapter = new JesseAdapter<SearchGsonFormat.ListBean>
                                        (mContext, R.layout.item_home_like, list) {
                                    @Override
                                    public void onBindView(final JesseHolder holder, int position, final SearchGsonFormat.ListBean listBean) {
                                        isAttend(holder, listBean);
                                        needCoin(holder, listBean);
                                        CircularImageView img = holder.getView(R.id.item_like_user_img);
                                        ImageView little = holder.getView(R.id.item_like_img);
                                        Glide.with(mContext)
                                                .load(listBean.getImg())
                                                .asBitmap()
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(little);
                                        holder
                                                .setText(R.id.item_like_time, listBean.getCreateDate())
                                                .setText(R.id.item_like_name, listBean.getMemberName())
                                                .setText(R.id.item_like_title, listBean.getName())
                                                .setText(R.id.item_like_zan_count, String.valueOf(listBean.getGoodCount()))
                                                .setText(R.id.item_like_share_count, String.valueOf(listBean.getShareCount()))
                                                .setText(R.id.item_like_collect_count, String.valueOf(listBean.getFavoriteCount()))
                                                .setText(R.id.item_like_comment, "所有" + listBean.getReviewCount() + "条评论")
                                                .setOnClickListener(R.id.item_like_focus, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (TextUtils.isEmpty(SpUtils.getUsernameToSp(mContext))){
                                                            return;
                                                        }
                                                        final TextView tv = holder.getView(R.id.item_like_focus);
                                                        Api.getInstance().getApiService()
                                                                .operateAttend(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext), String.valueOf(listBean.getMemberId()), listBean.isAttend() ? "cancel" : "add")
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new Action1<BaseBean>() {
                                                                    @Override
                                                                    public void call(BaseBean baseBean) {
                                                                        // The same rule as in refresh: only a success flag
                                                                        // flips the bean, and it flips the button only while
                                                                        // the tag still matches.
                                                                        if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                                                            ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                                                        } else if (listBean.isAttend()) {
                                                                            listBean.setAttend(false);
                                                                            if (tv.getTag() == listBean) {
                                                                                tv.setText("+关注");
                                                                                tv.setBackgroundResource(R.drawable.text_unselect);
                                                                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
                                                                            }
                                                                            showShortToast("取消成功");
                                                                        } else {
                                                                            showShortToast(baseBean.getMessage());
                                                                            listBean.setAttend(true);
                                                                            if (tv.getTag() == listBean) {
                                                                                tv.setText("已关注");
                                                                                tv.setBackgroundResource(R.drawable.text_select);
                                                                                tv.setTextColor(ContextCompat.getColor(mContext, R.color.androidgray));
                                                                            }
                                                                        }
                                                                    }
                                                                }, new Action1<Throwable>() {
                                                                    @Override
                                                                    public void call(Throwable throwable) {
                                                                        showShortToast(R.string.netError);
                                                                        KLog.e(throwable.getMessage());
                                                                    }
                                                                });
                                                    }
                                                });

                                    }
                                };
                                searchXrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Ends the load-more footer after a good page; the failure-flag branch
                            // and the error handler end it too.
                            searchXrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        // An error moves the page back just as a failure flag does, so the page is
                        // asked for again.
                        pageNumber--;
                        searchXrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(food);
    }

    /**
     * The layout id given to BaseActivity; the binder needs this layout to hold search_title and
     * search_xrv views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_search_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Binding has to come before any use of searchTitle or searchXrv below; a missing view
        // fails here.
        ButterKnife.bind(this);

        // With no extras there is no keyword to search for, so the screen closes at once and skips
        // all setup.
        if (getIntent().getExtras() == null) {
            finishActivity();
            return;
        }

        // Only the left title action does anything, and it closes the screen; the right action is
        // ignored.
        searchTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {
            }
        });

        // The vertical layout manager stacks one full-width row per recipe.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        searchXrv.setLayoutManager(manager);

        setRefreshStyle(searchXrv, 17);

        // Both extras are read as strings. type decides whether anything loads, and keyword is
        // captured by the listener for every later refresh and load.
        final String type = getIntent().getExtras().getString("type");
        final String keyword = getIntent().getExtras().getString("keyword");
        // Only type "food" starts a search and installs the pull listeners; for any other type the
        // list stays empty and the pull gestures have no listener.
        if (type.equals("food")) {
            refresh(keyword);
            searchXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    refresh(keyword);
                }

                @Override
                public void onLoadMore() {
                    load(keyword);
                }
            });
        }
    }

    /**
     * Hides the coin label when getLimitGold is 0 and shows the price otherwise, so 5 gives
     * 需要5个金币. Visibility is set in both branches, so a recycled row never keeps the label state of
     * a previous recipe.
     */
    private void needCoin(JesseHolder holder, SearchGsonFormat.ListBean listBean) {
        TextView viewById = holder.getView(R.id.item_like_need_coin);
        if (listBean.getLimitGold() == 0) {
            viewById.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.VISIBLE);
            viewById.setText("需要" + listBean.getLimitGold() + "个金币");
        }
    }

    /**
     * Shows the row's own follow state on the button at once and marks the button with the row it
     * shows, then asks the server whether the stored user follows the row's member and updates the
     * bean, and the button while it still shows this row. Nothing is requested when no user name
     * is stored.
     */
    private void isAttend(final JesseHolder holder, final SearchGsonFormat.ListBean listBean) {
        // The tag records which bean the button now shows. Replies from isAttended and
        // operateAttend check it before touching the button, since a recycled holder may show
        // another row by then.
        TextView focus = holder.getView(R.id.item_like_focus);
        focus.setTag(listBean);
        focus.setText(listBean.isAttend() ? "已关注" : "+关注");
        focus.setBackgroundResource(listBean.isAttend() ? R.drawable.text_select : R.drawable.text_unselect);
        // Text, background and color are all set from the bean on every bind, so a recycled row
        // does not keep another recipe's look.
        focus.setTextColor(ContextCompat.getColor(mContext, listBean.isAttend() ? R.color.androidgray : R.color.title_color));

        if(TextUtils.isEmpty(SpUtils.getUsernameToSp(mContext))){
            return;
        }
        // The lookup is sent on each bind, so scrolling a row back into view asks the server
        // again.
        Api.getInstance().getApiService()
                .isAttended(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext), String.valueOf(listBean.getMemberId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckInGsonFormat>() {
                    @Override
                    public void call(CheckInGsonFormat checkInGsonFormat) {
                        // A failure flag is reported and leaves both the bean and the button
                        // unchanged.
                        if (!ApiUtils.isFlag(checkInGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(
                                    mContext,
                                    checkInGsonFormat.getFlag(),
                                    checkInGsonFormat.getMessage());

                        } else {
                            KLog.e("是否关注：" + checkInGsonFormat.isAttended());
                            // The answer sets the bean either way, and the button while its row
                            // still shows this bean.
                                listBean.setAttend(checkInGsonFormat.isAttended());
                                if (holder.getView(R.id.item_like_focus).getTag() != listBean) {
                                    return;
                                }
                                // Applies the same followed or not-followed look that the bind
                                // above sets from the bean.
                                if (listBean.isAttend()) {//如果关注了
                                    TextView tv = holder.getView(R.id.item_like_focus);
                                    tv.setText("已关注");
                                    tv.setBackgroundResource(R.drawable.text_select);
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.androidgray));
                                } else {
                                    TextView tv = holder.getView(R.id.item_like_focus);
                                    tv.setText("+关注");
                                    tv.setBackgroundResource(R.drawable.text_unselect);
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
                                }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed lookup shows a network error toast and leaves the button as
                        // the bind set it.
                        showShortToast(R.string.netError);
                    }
                });
    }
}
