/*
 * Shows the comments for one menu item whose id arrives in the "ids" argument. initView binds the
 * views and requests the comment list for type "menu_food". On success it fills the header with
 * the server's total and gives the list an adapter. Each row shows the avatar, text, counts and
 * nested replies, and has reply and like actions. The header's talk label opens TalkActivity to
 * post a new top-level comment. The request is tied to the view's lifetime, and onDestroyView
 * unbinds the views after the base class has cleared that request.
 */
package zalrario.com.zalrario.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.TalkActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CommentListGsonFormat;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.LoadListview;

public class CookCommentFragment extends BaseFragment {

    @Bind(R.id.comment_all)
    TextView commentAll;
    @Bind(R.id.comment_talk)
    TextView commentTalk;
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    LoadListview commentLv;
    /**
     * The menu item id read in initView; both the reply click and the header click pass it to
     * TalkActivity as "id".
     */
    private String id;
    private String talkId;

    /**
     * The id is stored under "ids", the same key initView reads back, so the fragment must be
     * created here or getArguments() returns null in initView.
     */
    public static CookCommentFragment newInstance(String id) {
        CookCommentFragment fragment = new CookCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ids", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Binding has to come first, because every callback below writes into these fields.
        ButterKnife.bind(this, mView);
        id = getArguments().getString("ids");

        // The request runs on the io scheduler, and its result is delivered on the main thread so
        // the callbacks can touch views directly.
        Subscription comments = Api.getInstance().getApiService()
                .commentList("YOUR_API_TOKEN", "menu_food", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentListGsonFormat>() {
                    @Override
                    public void call(CommentListGsonFormat commentListGsonFormat) {
                        // Only a flag accepted by ApiUtils fills the list; any other flag goes to
                        // the error handler in the else branch.
                        if (ApiUtils.isFlag(commentListGsonFormat.getFlag())) {
                            // The header uses the server's total, not the size of the returned
                            // list; a total of 12 gives "全部（12)".
                            commentAll.setText("全部（" + commentListGsonFormat.getTotal() + ")");
                            final List<CommentListGsonFormat.ListBean> list = commentListGsonFormat.getList();
                            // Each successful response installs a fresh adapter over the returned
                            // list; the list is final so the row callbacks below can capture it.
                            commentLv.setAdapter(new CommonAdapter<CommentListGsonFormat.ListBean>(mContext, R.layout.item_talk_1, list) {

                                @Override
                                public void convert(ViewHolder holder, final CommentListGsonFormat.ListBean listBean) {
                                    CircularImageView imageView = (CircularImageView) holder.getView(R.id.item_talk_img);
                                    // Glide loads the avatar as a bitmap into the circular image
                                    // view, so the view gets a plain bitmap rather than an
                                    // animated drawable.
                                    Glide.with(mContext).load(listBean.getHeadImg()).asBitmap().into(imageView);
                                    holder.setText(R.id.item_talk_name, listBean.getName())
                                            .setText(R.id.item_talk_content, listBean.getContent())
                                            .setText(R.id.item_talk_time, listBean.getCreateDateString())
                                            .setText(R.id.item_talk_number, listBean.getReviewCount())
                                            .setText(R.id.item_like_number, listBean.getGoodCount())
                                            .setOnClickListener(R.id.item_talk, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Replying sends the menu item id, the type and this
                                                    // comment's id as "fatherId", so the new text is
                                                    // posted under this comment. "content" prefixes the
                                                    // quoted username and text with "回复".
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("id", id);
                                                    bundle.putString("type", "menu_food");
                                                    bundle.putString("fatherId", listBean.getId());
                                                    bundle.putString("content", "回复" + listBean.getUsername() + " " + listBean.getContent());
                                                    TalkActivity.willGo(mContext, TalkActivity.class, bundle);

                                                }
                                            })
                                            .setOnClickListener(R.id.item_zan, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A like is sent with type "comment" and this
                                                    // comment's id, and each tap sends a new request.
                                                    Api.getInstance().getApiService()
                                                            .like("YOUR_API_TOKEN", "comment", listBean.getId())
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Action1<BaseBean>() {
                                                                @Override
                                                                public void call(BaseBean baseBean) {
                                                                    // On success the server's message is shown as a
                                                                    // toast; any other flag is passed on with its
                                                                    // message to ApiUtils.initErrorFlag.
                                                                    if (ApiUtils.isFlag(baseBean.getFlag())) {
                                                                        showShortToast(baseBean.getMessage());
                                                                    } else {
                                                                        ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                                                    }
                                                                }
                                                            }, new Action1<Throwable>() {
                                                                @Override
                                                                public void call(Throwable throwable) {
                                                                    // A transport failure only shows the generic network
                                                                    // error toast; nothing is retried.
                                                                    showShortToast(R.string.netError);
                                                                }
                                                            });

                                                }
                                            });

                                    // The nested replies for this comment are drawn by
                                    // CustomLinearLayout from an adapter built per row over that
                                    // comment's own reply list.
                                    CustomLinearLayout layout = (CustomLinearLayout) holder.getView(R.id.item_talk_more);
                                    final List<CommentListGsonFormat.ListBean.ReplyListBean> replyList = listBean.getReplyList();
                                    layout.setAdapter(new CustomAdapter(replyList) {
                                        @Override
                                        public View getView(CustomLinearLayout parent, int position) {
                                            // Inflating with a null parent gives each reply view
                                            // no layout params taken from the container.
                                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_talk_2, null);
                                            CircularImageView itemTalkImg = (CircularImageView) view.findViewById(R.id.item_talk_img);
                                            TextView itemTalkName = (TextView) view.findViewById(R.id.item_talk_name);
                                            TextView itemTalkTime = (TextView) view.findViewById(R.id.item_talk_time);
                                            TextView itemTalkContent = (TextView) view.findViewById(R.id.item_talk_content);
                                            // position indexes the replyList captured for this
                                            // row, so every reply view reads from its own
                                            // comment's replies.
                                            itemTalkName.setText(replyList.get(position).getUsername());
                                            itemTalkTime.setText(replyList.get(position).getCreateDateString());
                                            itemTalkContent.setText(replyList.get(position).getContent());
                                            return view;
                                        }
                                    });

                                }
                            });


                        } else {
                            // A rejected response is passed on with its flag and message, and the
                            // list and header keep whatever they showed before.
                            ApiUtils.initErrorFlag(mContext, commentListGsonFormat.getFlag(), commentListGsonFormat.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error message is logged and a generic network error toast is shown;
                        // the list is left untouched.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
        // Cleared with the view (BaseFragment.onDestroyView), so a late answer finds no unbound view.
        addCompositeSubscription(comments);
    }

    /**
     * Names the layout whose views the binding step looks up by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_cook_comment;
    }

    /**
     * super runs first so the comment request is cleared before the fields are nulled; a reply
     * arriving in between would otherwise hit null views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Unlike the row reply, this sends no "fatherId", so TalkActivity receives only the item id
     * and type for a top-level comment.
     */
    @OnClick(R.id.comment_talk)
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", "menu_food");
        TalkActivity.willGo(mContext, TalkActivity.class, bundle);
    }
}
