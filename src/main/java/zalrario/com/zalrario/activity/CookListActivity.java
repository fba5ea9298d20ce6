/*
 * Shows a paged list of recipes for one tag taken from the launching intent, with a horizontal
 * strip of that tag's space-separated words that switch the query when tapped. initView picks the
 * tag, sets up the title, strip and list, and starts the first refresh; the list's pull-to-refresh
 * and load-more callbacks then call refreshData and loadMoreData, which share tag, pageNumber and
 * xrvList. Requests run on the io scheduler and their answers are handled on the main thread.
 * CookListAdapter binds each recipe row, asks per row whether the user follows its author, and
 * lets the user follow or unfollow from the row.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.gsonFormat.CookListGsonFormat;
import zalrario.com.zalrario.utils.BuyCookUtils;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.MyTitleBar;

public class CookListActivity extends BaseActivity {

    @Bind(R.id.cook_title)
    MyTitleBar cookTitle;
    @Bind(R.id.cook_vp)
    ViewPager cookVp;
    @Bind(R.id.cook_xrv)
    XRecyclerView cookXrv;
    @Bind(R.id.cook_progress)
    ProgressBar cookProgress;

    /**
     * Words of the launching "tag" extra, one per strip page; initView replaces it with a
     * fixed-size list from Arrays.asList.
     */
    private List<String> list = new ArrayList<>();
    private CookListAdapter cookListAdapter;
    /**
     * Rows shown by the list; the adapter wraps this same list, so both requests change it in
     * place and then notify the adapter.
     */
    private List<CookListGsonFormat.ListBean> xrvList = new ArrayList<>();
    /**
     * Tag currently queried; the loading listener reads this field at call time, so a tap on the
     * strip also redirects later pull and load-more requests.
     */
    private String tag;
    /**
     * Last page merged into xrvList; pages hold 10 rows.
     */
    private int pageNumber = 1;
    private String oneTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cook_list;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // An empty or absent "tag" extra closes the screen and skips all setup below, so no
        // request is sent.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("tag"))) {
            finishActivity();
        } else {
            // A non-empty "oneTag" extra wins for the title and the first query, but the strip
            // below is still built from "tag".
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("oneTag"))) {
                tag = getIntent().getExtras().getString("oneTag");
            } else {
                tag = getIntent().getExtras().getString("tag");
            }
            KLog.e("tag::" + tag);
            cookTitle.setTitleNameTv(tag);
            cookTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
                @Override
                public void leftClick(View view) {
                    finishActivity();
                }

                @Override
                public void rightClick(View view) {
                }
            });

            // Splitting on single spaces gives one strip page per word; for example "a b c" gives
            // three pages, while two spaces in a row would give an empty page.
            String[] split = getIntent().getExtras().getString("tag").split(" ");
            list = Arrays.asList(split);
            cookVp.setAdapter(new CookclassAdapter());
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            cookXrv.setLayoutManager(manager);
            setRefreshStyle(cookXrv, 17);

            // Loads page 1 straight away; pull-to-refresh later repeats the same call with
            // whatever tag is current then.
            refreshData(tag);

            cookXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    KLog.e("tag" + tag);
                    refreshData(tag);
                }

                @Override
                public void onLoadMore() {
                    KLog.e("tag" + tag);
                    loadMoreData(tag);
                }
            });


        }
    }


    /**
     * Fetches the first 10 rows for the given tag and replaces the list with them. Each outcome,
     * whether success, error flag or network failure, hides the progress bar and ends the
     * pull-to-refresh animation.
     */
    private void refreshData(String tag) {
        cookProgress.setVisibility(View.VISIBLE);
        Api.getInstance().getApiService().getMenuFoodsByTag("YOUR_API_KEY",
                tag, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CookListGsonFormat>() {
                    @Override
                    public void call(CookListGsonFormat cookListGsonFormat) {
                        KLog.json(new Gson().toJson(cookListGsonFormat));
                        // An error flag is passed to ApiUtils with the server message, and the
                        // rows on screen stay as they were.
                        if (!ApiUtils.isFlag(cookListGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, cookListGsonFormat.getFlag(),
                                    cookListGsonFormat.getMessage());
                            cookProgress.setVisibility(View.GONE);
                            cookXrv.refreshComplete();
                        } else {
                            // The list and the page number are reset only once a successful
                            // answer arrives, so a failed refresh keeps the old rows on screen
                            // and the next load-more asks for the page after them.
                            pageNumber = 1;
                            xrvList.clear();
                            xrvList.addAll(cookListGsonFormat.getList());
                            // The adapter is made on the first successful load and wraps xrvList
                            // itself, so later loads only need notifyDataSetChanged.
                            if (cookListAdapter == null) {
                                cookListAdapter = new CookListAdapter(mContext, R.layout.item_home_like, xrvList);
                                cookXrv.setAdapter(cookListAdapter);
                            } else {
                                cookListAdapter.notifyDataSetChanged();
                            }
                            // The listener is set again on each successful refresh and reads
                            // xrvList at tap time, so it sees the current rows; it hands the
                            // tapped recipe's id, gold limit and video, with the user name, to
                            // BuyCookUtils.
                            cookListAdapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    BuyCookUtils utils = new BuyCookUtils();
                                    utils.buy(mContext, xrvList.get(position).getId(),
                                            Api.getUserName(mContext),
                                            xrvList.get(position).getLimitGold(),
                                            xrvList.get(position).getVideo());
                                }
                            });
                            cookProgress.setVisibility(View.GONE);
                            cookXrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network failure shows a toast and leaves the current rows and page
                        // number untouched.
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                        cookProgress.setVisibility(View.GONE);
                        cookXrv.refreshComplete();
                    }
                });
    }

    private void loadMoreData(String tag) {
        // The page number is raised before the request is sent, and lowered again when the page
        // fails to come. For example, after a refresh, the first load-more asks for page 2, which
        // is items 11 to 20.
        pageNumber++;
        // Asks for the raised page number with the same page size of 10, and appends its rows
        // after the current ones.
        Api.getInstance().getApiService().getMenuFoodsByTag("YOUR_API_KEY",
                tag, pageNumber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CookListGsonFormat>() {
                    @Override
                    public void call(CookListGsonFormat cookListGsonFormat) {
                        if (!ApiUtils.isFlag(cookListGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, cookListGsonFormat.getFlag(),
                                    cookListGsonFormat.getMessage());
                            // Undoes the raise so the next load-more asks for the same page again.
                            pageNumber--;
                            cookXrv.loadMoreComplete();
                        } else {
                            xrvList.addAll(cookListGsonFormat.getList());
                            // Only reached when a load-more succeeds before any refresh has, since
                            // refreshData otherwise makes the adapter.
                            if (cookListAdapter == null) {
                                cookListAdapter = new CookListAdapter(mContext, R.layout.item_home_like, xrvList);
                                cookXrv.setAdapter(cookListAdapter);
                            } else {
                                cookListAdapter.notifyDataSetChanged();
                            }
                            cookXrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                        // Same undo as for an error flag, so a dropped request doesn't skip a
                        // page.
                        pageNumber--;
                        cookXrv.loadMoreComplete();
                    }
                });
    }


    /**
     * Binds each recipe row of item_home_like. Follow state, coin label, images, texts and click
     * listeners are set again on every bind, so a recycled row keeps none of its previous recipe's
     * values.
     */
    private class CookListAdapter extends JesseAdapter<CookListGsonFormat.ListBean> {
        public CookListAdapter(Context context, int layoutId, List<CookListGsonFormat.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, CookListGsonFormat.ListBean listBean) {
            isAttend(holder, listBean);
            needCoin(holder, listBean);
            CircularImageView imageView = (CircularImageView) holder.getView(R.id.item_like_user_img);
            Glide.with(mContext)
                    .load("")
                    .asBitmap()
                    .error(R.drawable.head_logo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
            ImageView img = (ImageView) holder.getView(R.id.item_like_img);
            // Nothing is written to Glide's disk cache for these images, so a picture that leaves
            // memory is fetched again on a later bind.
            Glide.with(mContext)
                    .load(listBean.getImg())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img);
            // Counts become strings before display; the comment label wraps the review count, so
            // for example 12 reviews give "所有12条评论".
            holder
                    .setText(R.id.item_like_time, listBean.getCreateDate())
                    .setText(R.id.item_like_name, listBean.getMemberName())
                    .setText(R.id.item_like_title, listBean.getName())
                    .setText(R.id.item_like_zan_count, String.valueOf(listBean.getGoodCount()))
                    .setText(R.id.item_like_share_count, String.valueOf(listBean.getShareCount()))
                    .setText(R.id.item_like_collect_count, String.valueOf(listBean.getFavoriteCount()))
                    .setText(R.id.item_like_comment, "所有" + listBean.getReviewCount() + "条评论")
                    .setOnClickListener(R.id.item_like_user_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens NearPersonActivity with the author's member id, as a string,
                            // under "ids".
                            Bundle bundle = new Bundle();
                            bundle.putString("ids", String.valueOf(listBean.getMemberId()));
                            willGo(mContext, NearPersonActivity.class, bundle);
                        }
                    })
                    .setOnClickListener(R.id.item_like_focus, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps do nothing when no username is stored.
                            if (!TextUtils.isEmpty(SpUtils.getUsernameToSp(mContext))) {
                                // tv is captured at tap time; by the time the answer arrives the
                                // row may have been rebound to another recipe, which the tag check
                                // in the callback catches.
                                final TextView tv = (TextView) holder.getView(R.id.item_like_focus);
                                // 判断取消关注还是添加
                                Api.getInstance().getApiService()
                                        .operateAttend(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext),
                                                String.valueOf(listBean.getMemberId()),
                                                listBean.isAttend() ? "cancel" : "add")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<BaseBean>() {
                                            @Override
                                            public void call(BaseBean baseBean) {

                                                // isAttend() still holds the state that chose
                                                // "cancel" or "add", so the branch taken here
                                                // matches the request that was sent. The state
                                                // flips only on a success flag, and the button
                                                // only while its row still shows this recipe.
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
                                                // A network failure leaves both the row's flag and
                                                // the button's label unchanged.
                                                showShortToast(R.string.netError);
                                                KLog.e(throwable.getMessage());
                                            }
                                        });
                            }

                        }
                    });
        }
    }

    /**
     * Shows the gold cost label only for recipes with a non-zero limitGold, for example 5 gives
     * "需要5个金币". Both branches set visibility so a recycled row doesn't keep the previous recipe's
     * state.
     */
    private void needCoin(JesseHolder holder, CookListGsonFormat.ListBean listBean) {
        final TextView textView = (TextView) holder.getView(R.id.item_like_need_coin);
        if (listBean.getLimitGold() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("需要" + listBean.getLimitGold() + "个金币");
        }
    }

    /**
     * Shows the row's own follow state on the button at once, so a recycled row doesn't keep the
     * previous author's label, and marks the button with the recipe it shows. Asks the server only
     * when a username is stored; the answer sets the row's flag either way, and the button only
     * while it still shows this recipe.
     */
    private void isAttend(final JesseHolder holder, final CookListGsonFormat.ListBean listBean) {
        TextView focus = (TextView) holder.getView(R.id.item_like_focus);
        focus.setTag(listBean);
        focus.setText(listBean.isAttend() ? "已关注" : "+关注");
        focus.setBackgroundResource(listBean.isAttend() ? R.drawable.text_select : R.drawable.text_unselect);
        focus.setTextColor(ContextCompat.getColor(mContext, listBean.isAttend() ? R.color.androidgray : R.color.title_color));
        // 先判断是否登陆，如果登陆在看是否关注了
        if (!TextUtils.isEmpty(SpUtils.getUsernameToSp(mContext))) {
            // A fresh isAttended request is sent on every bind, so scrolling back to a row asks
            // the server again even when its flag is already known.
            Api.getInstance().getApiService().isAttended(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext),
                    String.valueOf(listBean.getMemberId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckInGsonFormat>() {
                        @Override
                        public void call(CheckInGsonFormat checkInGsonFormat) {
                            if (!ApiUtils.isFlag(checkInGsonFormat.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, checkInGsonFormat.getFlag(), checkInGsonFormat.getMessage());
                            } else {
                                KLog.e("是否关注：" + checkInGsonFormat.isAttended());
                                    // The flag is stored before the tag check, so the next bind of
                                    // this recipe starts from the server's answer even when this
                                    // row has moved on to another recipe.
                                    listBean.setAttend(checkInGsonFormat.isAttended());
                                    if (holder.getView(R.id.item_like_focus).getTag() != listBean) {
                                        return;
                                    }
                                    if (listBean.isAttend()) {
                                        TextView tv = (TextView) holder.getView(R.id.item_like_focus);
                                        tv.setText("已关注");
                                        tv.setBackgroundResource(R.drawable.text_select);
                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.androidgray));
                                    } else {
                                        TextView tv = (TextView) holder.getView(R.id.item_like_focus);
                                        tv.setText("+关注");
                                        tv.setBackgroundResource(R.drawable.text_unselect);
                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
                                    }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the button keeps the label drawn above from the cached
                            // flag.
                            showShortToast(R.string.netError);
                        }
                    });
        }
    }


    /**
     * Pager over the tag words; each page is one tappable label, and getPageWidth lets several
     * pages fit on screen at once.
     */
    private class CookclassAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is enough to
            // match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and added to the container by hand below; destroyItem
            // removes the same view object.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_find_cook_class, null);
            TextView textView = (TextView) view.findViewById(R.id.item_class_tv);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            textView.setText(list.get(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the shared tag, so pull-to-refresh and load-more now follow the tapped
                    // word; the title still shows the tag chosen in initView.
                    tag = list.get(position);
                    refreshData(tag);
                    cookXrv.smoothScrollBy(0, 0);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public float getPageWidth(int position) {
            // Words of six or more characters take half the pager width and shorter ones a third;
            // for example a word of length 4 gives 0.33, so three such pages fit side by side,
            // while one of length 6 gives 0.5.
            return list.get(position).length() >= 6 ? 0.5f : 0.33f;
        }
    }
}
