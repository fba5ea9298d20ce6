/*
 * Shows a paged vertical feed of shared posts from the menushowlist API, ten per request.
 * Pull-to-refresh reloads page 1, and load-more appends the next page. Each row shows the post's
 * title, text, author and time, the author's avatar and a grid of thumbnails, with like,
 * follow/unfollow and comment actions. On bind, a row also asks the server whether the user
 * already follows the author and colours its follow button from the answer. The list field is
 * shared by the fragment and ShineAdapter, so responses change it in place and then notify the
 * adapter. Every request joins the fragment's composite subscription, and each callback runs on
 * the main thread.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import zalrario.com.zalrario.activity.PhotoActivity;
import zalrario.com.zalrario.activity.ShineDetailsActivity;
import zalrario.com.zalrario.activity.TalkActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.gsonFormat.FindShineGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.NoScrollGridView;

public class FindShineFragment extends BaseFragment {


    @Bind(R.id.find_shine_xrv)
    XRecyclerView findShineXrv;
    /**
     * Shared by reference with ShineAdapter: refresh clears and refills it, and load-more appends
     * to it. Click handlers therefore index into it directly with adapter positions.
     */
    private List<FindShineGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Created by whichever response succeeds first, a refresh or a load-more; later responses only
     * notify it.
     */
    private ShineAdapter shineAdapter;
    /**
     * last page requested: 1 after a refresh, raised by one before each load-more request and
     * lowered again when that request fails
     */
    private int pageNumber = 1;

    @Override
    protected void initView() {
        // Must run before findShineXrv is used below; the field is null until ButterKnife fills it
        // from mView.
        ButterKnife.bind(this, mView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        findShineXrv.setLayoutManager(manager);
        // The number passed here is handed to BaseFragment as it stands.
        setRefreshStyle(findShineXrv, 17);
        findShineXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        // The initial load goes through the same path as a pull-to-refresh, so it also resets the
        // page counter.
        refreshData();
    }

    private void refreshData() {
        // a refresh starts paging over from the first page
        pageNumber = 1;
        // responses are handled on the main thread because the handler touches the list, the
        // adapter and the views; the answer is dropped when the view goes (BaseFragment)
        addCompositeSubscription(Api.getInstance().getApiService().menushowlist("API_SIGN_PLACEHOLDER", 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FindShineGsonFormat>() {
                    @Override
                    public void call(FindShineGsonFormat findShineGsonFormat) {
                        // A rejected flag leaves the current rows on screen; ApiUtils reports the
                        // error and only the pull indicator is stopped.
                        if (!ApiUtils.isFlag(findShineGsonFormat.getFlag())){
                            ApiUtils.initErrorFlag(mContext,findShineGsonFormat.getFlag(),findShineGsonFormat.getMessage());
                            findShineXrv.refreshComplete();
                            return;
                        }
                        // Replaces the content in place, e.g. after a refresh and three load-mores
                        // the list held 40 rows, and a new refresh leaves exactly the 10 rows from
                        // page 1.
                        list.clear();
                        list.addAll(findShineGsonFormat.getList());
                        if (shineAdapter == null) {
                            shineAdapter = new ShineAdapter(mContext, R.layout.item_shine, list);
                            findShineXrv.setAdapter(shineAdapter);
                        } else {
                            shineAdapter.notifyDataSetChanged();
                        }
                        // Set on every successful refresh. The handler reads list at tap time, so
                        // it also covers rows that load-more appends later, and it opens
                        // ShineDetailsActivity with the post id under "ids".
                        shineAdapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Bundle bundle = new Bundle();
                                bundle.putString("ids", list.get(position).getId());
                                ShineDetailsActivity.willGo(mContext, ShineDetailsActivity.class, bundle);
                            }
                        });
                        findShineXrv.refreshComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse failure shows a toast and logs the cause; the list is
                        // left as it was.
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                        findShineXrv.refreshComplete();
                    }
                }));
    }

    private void loadMoreData() {
        // incremented before the request, so the first load-more after a refresh asks for page 2
        // (1 + 1); a failed page is taken back, so the next load-more asks for it again
        pageNumber++;
        addCompositeSubscription(Api.getInstance().getApiService().menushowlist("API_SIGN_PLACEHOLDER", pageNumber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FindShineGsonFormat>() {
                    @Override
                    public void call(FindShineGsonFormat findShineGsonFormat) {
                        if (!ApiUtils.isFlag(findShineGsonFormat.getFlag())){
                            ApiUtils.initErrorFlag(mContext,findShineGsonFormat.getFlag(),findShineGsonFormat.getMessage());
                            pageNumber--;
                            findShineXrv.loadMoreComplete();
                            return;
                        }
                        // Appends without clearing, e.g. 10 rows plus a full page 2 gives 20. An
                        // empty page adds nothing and keeps the raised counter, so the next
                        // load-more asks for the page after it.
                        list.addAll(findShineGsonFormat.getList());
                        // The adapter can still be null here if a load-more succeeds before any
                        // refresh has, so it is created on this path too.
                        if (shineAdapter == null) {
                            shineAdapter = new ShineAdapter(mContext, R.layout.item_shine, list);
                            findShineXrv.setAdapter(shineAdapter);
                        } else {
                            shineAdapter.notifyDataSetChanged();
                        }
                        findShineXrv.loadMoreComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                        pageNumber--;
                        findShineXrv.loadMoreComplete();
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_shine;
    }

    @Override
    public void onDestroyView() {
        // super runs first, so pending requests are dropped before unbind sets findShineXrv to
        // null.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Binds one post per item_shine row. Its click handlers capture the row's holder and bean, so
     * each action applies to the post that was bound when it was set up.
     */
    public class ShineAdapter extends JesseAdapter<FindShineGsonFormat.ListBean> {

        public ShineAdapter(Context context, int layoutId, List<FindShineGsonFormat.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void onBindView(final JesseHolder holder, int position, final FindShineGsonFormat.ListBean listBean) {
            NoScrollGridView gv = holder.getView(R.id.item_shine_gv);
            KLog.e("晒好物id" + listBean.getId());
            isAttend(holder, listBean);
            // getShopMember() is dereferenced for the name here and again for the avatar and
            // follow calls, so each post needs an author object.
            holder.setText(R.id.item_shine_title, listBean.getTitle())
                    .setText(R.id.item_shine_content, listBean.getDescription())
                    .setText(R.id.item_shine_name, listBean.getShopMember().getName())
                    .setText(R.id.item_shine_time, listBean.getCreateDate())
                    .setOnClickListener(R.id.item_shine_zan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends a like of type "show" for this post id. On success only the
                            // server's message is shown as a toast, and nothing in the row changes
                            // locally.
                            Subscription subscribe = Api.getInstance().getApiService().like("API_SIGN_PLACEHOLDER", "show", listBean.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BaseBean>() {
                                        @Override
                                        public void call(BaseBean baseBean) {
                                            if (!ApiUtils.isFlag(baseBean.getFlag())){
                                                ApiUtils.initErrorFlag(mContext,baseBean.getFlag(),baseBean.getMessage());
                                                return;
                                            }
                                            showShortToast(baseBean.getMessage());
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            showShortToast(R.string.netError);
                                            KLog.e(throwable.getMessage());
                                        }
                                    });
                            addCompositeSubscription(subscribe);
                        }
                    })
                    .setOnClickListener(R.id.item_shine_focus, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Following requires a non-empty name from Api.getUserName; without it
                            // only a login toast appears and no request is made.
                            if (TextUtils.isEmpty(Api.getUserName(mContext))) {
                                showShortToast("请先登录~");
                                return;
                            }
                            TextView view = holder.getView(R.id.item_shine_focus);
                            // Sends "cancel" when the bean says the author is already followed,
                            // otherwise "add". That flag is written by isAttend, so a tap before
                            // its answer arrives uses whatever value the bean came with.
                            Subscription subscribe = Api.getInstance()
                                    .getApiService()
                                    .operateAttend(Api.getSign(mContext),
                                            SpUtils.getUsernameToSp(mContext),
                                            listBean.getShopMember().getId(),
                                            listBean.isAttend() ? "cancel" : "add")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BaseBean>() {
                                        @Override
                                        public void call(BaseBean baseBean) {
                                            if (!ApiUtils.isFlag(baseBean.getFlag())){
                                                ApiUtils.initErrorFlag(mContext,baseBean.getFlag(),baseBean.getMessage());
                                                return;
                                            }
                                            // On success the whole feed reloads from page 1. This
                                            // resets pageNumber, drops rows loaded beyond the
                                            // first ten, and rebinds rows so isAttend reads the
                                            // new follow state.
                                            refreshData();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            showShortToast(R.string.netError);
                                            KLog.e(throwable.getMessage());
                                        }
                                    });
                            addCompositeSubscription(subscribe);
                        }
                    })
                    .setOnClickListener(R.id.item_shine_talk, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // comments open TalkActivity with the post id, type "menu_show" and
                            // the stored user name, and only when that name is non-empty
                            if (TextUtils.isEmpty(SpUtils.getUsernameToSp(mContext))) {
                                showShortToast("请先登录");
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", listBean.getId());
                                bundle.putString("type", "menu_show");
                                bundle.putString("username", SpUtils.getUsernameToSp(mContext));
                                TalkActivity.willGo(mContext, TalkActivity.class, bundle);
                            }
                        }
                    });


            // The author's avatar is loaded from getHeadimage() into the round image view, without
            // disk caching.
            CircularImageView img = holder.getView(R.id.item_shine_img);
            Glide.with(mContext)
                    .load(listBean.getShopMember().getHeadimage())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//禁止Glide硬盘缓存
                    .into(img);
            // A new PhotoAdapter is built on every bind from this post's image list, so the grid
            // always matches the bound post.
            gv.setAdapter(new PhotoAdapter(mContext, R.layout.item_img_2, listBean.getMenuShowImageList()));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Any tapped thumbnail opens PhotoActivity with the big-image URLs of all this
                    // post's images, in list order, under "photo". The cast holds because bigs is
                    // created as an ArrayList.
                    Bundle bundle = new Bundle();
                    List<FindShineGsonFormat.ListBean.MenuShowImageListBean> menuShowImageList = listBean.getMenuShowImageList();
                    List<String> bigs = new ArrayList<String>();
                    for (int i = 0; i < menuShowImageList.size(); i++) {
                        String bigImage = menuShowImageList.get(i).getBigImage();
                        bigs.add(bigImage);
                    }
                    bundle.putStringArrayList("photo", (ArrayList<String>) bigs);
                    PhotoActivity.willGo(mContext, PhotoActivity.class, bundle);
                }
            });
        }

        /**
         * Asks the server whether the stored user follows this post's author, then stores the
         * answer on the bean and styles the follow button to match. A rejected flag or a failure
         * leaves the bean and the button unchanged.
         */
        private void isAttend(final JesseHolder holder, final FindShineGsonFormat.ListBean listBean) {
            // With no user name nothing is requested, so the follow button keeps the look it
            // already has from the row's layout or an earlier bind.
            if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
                Subscription subscribe = Api.getInstance()
                        .getApiService()
                        .isAttended(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext), listBean.getShopMember().getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<CheckInGsonFormat>() {
                            @Override
                            public void call(CheckInGsonFormat checkInGsonFormat) {
                                if (!ApiUtils.isFlag(checkInGsonFormat.getFlag())){
                                    ApiUtils.initErrorFlag(mContext,checkInGsonFormat.getFlag(),checkInGsonFormat.getMessage());
                                    return;
                                }
                                KLog.e("是否关注：" + checkInGsonFormat.isAttended());
                                boolean attended = checkInGsonFormat.isAttended();
                                // Saved on the bean so that the follow click chooses between
                                // "cancel" and "add" from this answer.
                                listBean.setAttend(attended);
                                KLog.e("listBean关注：" + attended);
                                // Followed gives a gray background with "已关注"; otherwise the
                                // background uses the buy colour with "+关注". Both use white text.
                                if (listBean.isAttend()) {
                                    TextView tv = holder.getView(R.id.item_shine_focus);
                                    tv.setText("已关注");
                                    tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.androidgray));
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                } else {
                                    TextView tv = holder.getView(R.id.item_shine_focus);
                                    tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.buy));
                                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                    tv.setText("+关注");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showShortToast(R.string.netError);
                                KLog.e(throwable.getMessage());
                            }
                        });
                addCompositeSubscription(subscribe);
            }
        }
    }

    /**
     * Feeds the NoScrollGridView inside each row, one item_img_2 cell per image showing its
     * thumbnail URL. The full-size URLs are used only when PhotoActivity opens.
     */
    public class PhotoAdapter extends CommonAdapter<FindShineGsonFormat.ListBean.MenuShowImageListBean> {

        public PhotoAdapter(Context context, int layoutId, List<FindShineGsonFormat.ListBean.MenuShowImageListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, FindShineGsonFormat.ListBean.MenuShowImageListBean menuShowImageListBean) {
            ImageView img = holder.getView(R.id.item_img_2);
            Glide.with(mContext)
                    .load(menuShowImageListBean.getThumbnailImage())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//禁止Glide硬盘缓存
                    .into(img);
        }

    }
}
