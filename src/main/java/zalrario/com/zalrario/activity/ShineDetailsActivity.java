/*
 * Shows one posted item with its author, text, images and comments, and lets the user like it,
 * open the author's page or start a comment. initView checks the "ids" extra and then starts a
 * refresh through the swipe layout. refresh fires two independent requests, one for the details
 * and one for the comment list; each runs on an IO thread and delivers its result on the main
 * thread. The details response also stores userId, which the avatar click later passes on. Comment
 * rows and the comment button both open TalkActivity, which treats a present fatherId as a reply.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CommentListGsonFormat;
import zalrario.com.zalrario.gsonFormat.ShineDetailsGsonFormat;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.MyTitleBar;
import zalrario.com.zalrario.view.NoScrollListView;

public class ShineDetailsActivity extends BaseActivity {

    @Bind(R.id.shine_details_title)
    MyTitleBar shineDetailsTitle;
    @Bind(R.id.shine_details_img)
    CircularImageView shineDetailsImg;
    @Bind(R.id.shine_details_name)
    TextView shineDetailsName;
    @Bind(R.id.shine_details_time)
    TextView shineDetailsTime;
    @Bind(R.id.shine_details_content)
    TextView shineDetailsContent;
    @Bind(R.id.shine_details_content_lv)
    NoScrollListView shineDetailsContentLv;
    @Bind(R.id.shine_details_talk_number)
    TextView shineDetailsTalkNumber;
    @Bind(R.id.shine_details_like_number)
    TextView shineDetailsLikeNumber;
    @Bind(R.id.shine_details_talk_lv)
    NoScrollListView shineDetailsTalkLv;
    @Bind(R.id.shine_details_talk_to)
    TextView shineDetailsTalkTo;
    @Bind(R.id.shine_swip)
    SwipeRefreshLayout shineSwip;

    /**
     * id is the item id taken from the "ids" extra and is sent with every request on this screen.
     * userId is set only by a successful details response and is read by the avatar click.
     */
    private String id, userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shine_details;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding has to come first because the title bar and the swipe layout are used right
        // below.
        ButterKnife.bind(this);

        // An absent or empty "ids" closes the screen before any listener or request is set up. The
        // return keeps the rest of initView from running on a finishing activity.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("ids"))) {
            finishActivity();
            return;
        }
        shineDetailsTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {

            }
        });

        id = getIntent().getExtras().getString("ids");

        shineSwip.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.title_color));
        shineSwip.setOnRefreshListener(listener);
        // SwipeRefreshLayout does not call its listener when setRefreshing is set from code, so
        // the first load calls listener.onRefresh() directly. Posting defers both until the layout
        // is attached, so the spinner actually shows.
        shineSwip.post(new Runnable() {
            @Override
            public void run() {
                shineSwip.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }

    /**
     * Created as a field initializer, so it already exists when initView registers it. Both the
     * pull gesture and the first automatic load go through it.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    /**
     * The two requests run on their own, and each fills only its own views. The details response
     * stops the spinner, failed or not, so a pull can ask again.
     */
    private void refresh() {
        // subscribeOn(io) keeps the call off the main thread, and observeOn(mainThread) lets the
        // callbacks below touch views directly.
        Subscription subscribe = Api.getInstance().getApiService().getMenuShowById("YOUR_API_SIGN", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShineDetailsGsonFormat>() {
                    @Override
                    public void call(ShineDetailsGsonFormat shineDetailsGsonFormat) {
                        // When the flag fails the ApiUtils check, the message goes to
                        // initErrorFlag and no view is changed, so the previous content stays on
                        // screen.
                        if (!ApiUtils.isFlag(shineDetailsGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, shineDetailsGsonFormat.getFlag(), shineDetailsGsonFormat.getMessage());
                            shineSwip.setRefreshing(false);
                            return;
                        }
                        userId = String.valueOf(shineDetailsGsonFormat.getMemberId());
                        // DiskCacheStrategy.NONE keeps the avatar out of the disk cache, so each
                        // refresh downloads it again rather than reusing a stored copy.
                        Glide.with(mContext).load(shineDetailsGsonFormat.getHeadImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(shineDetailsImg);
                        shineDetailsName.setText(shineDetailsGsonFormat.getMemberRank());
                        shineDetailsTime.setText(shineDetailsGsonFormat.getCreateDate());
                        shineDetailsContent.setText(shineDetailsGsonFormat.getDescription());
                        shineDetailsTalkNumber.setText(shineDetailsGsonFormat.getReviewCount());
                        shineDetailsLikeNumber.setText(shineDetailsGsonFormat.getGoodCount());
                        List<ShineDetailsGsonFormat.ImageListBean> imageList = shineDetailsGsonFormat.getImageList();

                        // A new adapter replaces the old one on every refresh, so the images
                        // always match the latest response rather than being appended to.
                        shineDetailsContentLv.setAdapter(new CommonAdapter<ShineDetailsGsonFormat.ImageListBean>(mContext, R.layout.item_img_4, imageList) {
                            @Override
                            public void convert(ViewHolder viewHolder, ShineDetailsGsonFormat.ImageListBean item) {
                                ImageView itemImg = viewHolder.getView(R.id.item_img_4);
                                Glide.with(mContext).load(item.getBigImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(itemImg);
                            }
                        });

                        if (shineSwip.isRefreshing()) {
                            shineSwip.setRefreshing(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the details request ends here instead of in the success
                        // handler. The message is logged through KLog and a toast tells the user.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        shineSwip.setRefreshing(false);
                    }
                });

        // Comments are fetched for the kind "menu_show" and this item's id. That is the same pair
        // the comment buttons on this screen hand to TalkActivity.
        Subscription subscribe1 = Api.getInstance().getApiService().commentList("YOUR_API_SIGN","menu_show",id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentListGsonFormat>() {
                    @Override
                    public void call(CommentListGsonFormat commentListGsonFormat) {
                        // On a failed flag the list keeps its previous adapter and rows.
                        if (!ApiUtils.isFlag(commentListGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, commentListGsonFormat.getFlag(), commentListGsonFormat.getMessage());
                            return;
                        }
                        List<CommentListGsonFormat.ListBean> list = commentListGsonFormat.getList();
                        // Each comment row binds the name, text, date and two counts, carries two
                        // click targets and holds a nested list of replies.
                        shineDetailsTalkLv.setAdapter(
                                new CommonAdapter<CommentListGsonFormat.ListBean>(mContext,R.layout.item_talk_1, list) {
                                    @Override
                                    public void convert(ViewHolder viewHolder, final CommentListGsonFormat.ListBean item) {
                                        CircularImageView itemTalkImg = viewHolder.getView(R.id.item_talk_img);
                                        Glide.with(mContext).load(item.getHeadImg()).asBitmap().into(itemTalkImg);
                                        viewHolder.setText(R.id.item_talk_name, item.getName())
                                                .setText(R.id.item_talk_content, item.getContent())
                                                .setText(R.id.item_talk_time, item.getCreateDateString())
                                                .setText(R.id.item_talk_number, item.getReviewCount())
                                                .setText(R.id.item_like_number, item.getGoodCount())
                                                .setOnClickListener(R.id.item_talk, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Tapping a comment opens TalkActivity as a reply.
                                                        // fatherId is this comment's id, and content is a
                                                        // fixed prefix followed by the author's username, a
                                                        // space and the comment text; for user amy writing
                                                        // nice, that is the prefix plus "amy nice".
                                                        // TalkActivity shows this line above its input.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("id", id);
                                                        bundle.putString("type", "menu_show");
                                                        bundle.putString("fatherId", item.getId());
                                                        bundle.putString("content", "回复" + item.getUsername() + " " + item.getContent());
                                                        TalkActivity.willGo(mContext, TalkActivity.class, bundle);
                                                    }
                                                }).setOnClickListener(R.id.item_zan, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Likes the comment itself, using kind "comment" and
                                                // the comment's id. The server's message is shown as
                                                // a toast, and the counts on screen stay as they are
                                                // until the next refresh.
                                                Api.getInstance().getApiService().like("YOUR_API_SIGN", "comment", item.getId())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Action1<BaseBean>() {
                                                            @Override
                                                            public void call(BaseBean baseBean) {
                                                                if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                                                    ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                                                    return;
                                                                }
                                                                showShortToast(baseBean.getMessage());

                                                            }
                                                        }, new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {
                                                                showShortToast(R.string.netError);
                                                            }
                                                        });
                                            }
                                        });
                                        // Replies go into a CustomLinearLayout rather than a list
                                        // view. replyList is final so the anonymous getView below
                                        // can index into it.
                                        CustomLinearLayout itemTalkMore = viewHolder.getView(R.id.item_talk_more);
                                        final List<CommentListGsonFormat.ListBean.ReplyListBean> replyList = item.getReplyList();
                                        itemTalkMore.setAdapter(new CustomAdapter(replyList) {
                                            @Override
                                            public View getView(CustomLinearLayout parent, int position) {
                                                // Each reply row is a fresh inflation of item_talk_2
                                                // with no view reuse, so the work grows with the
                                                // number of replies.
                                                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_talk_2, null);
                                                CircularImageView itemTalkImg = (CircularImageView) itemView.findViewById(R.id.item_talk_img);
                                                TextView itemTalkName = (TextView) itemView.findViewById(R.id.item_talk_name);
                                                TextView itemTalkTime = (TextView) itemView.findViewById(R.id.item_talk_time);
                                                TextView itemTalkContent = (TextView) itemView.findViewById(R.id.item_talk_content);
                                                // position indexes replyList directly, so it has to
                                                // stay below the size of the list that CustomAdapter
                                                // was given.
                                                itemTalkName.setText(replyList.get(position).getUsername());
                                                itemTalkTime.setText(replyList.get(position).getCreateDateString());
                                                itemTalkContent.setText(replyList.get(position).getContent());
                                                return itemView;
                                            }
                                        });
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed comment request only logs and toasts; the spinner is left to
                        // the details request.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
        // Both requests are already running once subscribe returns. Their subscriptions are handed
        // to the base activity through addCompositeSubscription only after both have started.
        addCompositeSubscription(subscribe);
        addCompositeSubscription(subscribe1);
    }

    @OnClick({R.id.shine_details_img, R.id.shine_details_talk_to, R.id.shine_details_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shine_details_img:
                // Opens the author's page under the key "ids", the same key this activity reads
                // its own id from. The value is the member id from the last successful details
                // response.
                Bundle bundle = new Bundle();
                bundle.putString("ids", userId);
                NearPersonActivity.willGo(mContext, NearPersonActivity.class, bundle);
                break;
            case R.id.shine_details_talk_to:
                // No fatherId is put in the bundle, so TalkActivity hides its quote line and sends
                // the comment against the item itself.
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "menu_show");
                bundle1.putString("id", id);
                TalkActivity.willGo(mContext,TalkActivity.class,bundle1);
                break;
            case R.id.shine_details_like:
                // Likes the item with kind "show", not the "menu_show" kind used for comments.
                // Unlike a comment like, this subscription is registered, and the like count on
                // screen changes only on the next refresh.
                Subscription subscribe = Api.getInstance().getApiService().like("YOUR_API_SIGN", "show", id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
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
                break;
        }
    }
}
