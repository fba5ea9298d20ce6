/*
 * Shows one private-message thread and lets the user answer it or start a new one. initView reads
 * the intent extras, wires the title bar, the send-button state and the list layout, and for an
 * existing thread calls load. load fetches the messages, copies them into the shared list and
 * attaches or refreshes ChatAdapter, which reads that same list to pick a sent or received bubble
 * for each row. onClick posts the typed text either as a new message to the chosen user or as a
 * reply, and after a successful reply it calls load again so the thread shows it.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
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
import zalrario.com.zalrario.gsonFormat.ChateGsonFormat;
import zalrario.com.zalrario.view.CircularImageView;
import zalrario.com.zalrario.view.MyTitleBar;

public class ChatActivity extends BaseActivity {
    @Bind(R.id.chat_title)
    MyTitleBar chatTitle;
    @Bind(R.id.listview)
    RecyclerView listview;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.et_sendmessage)
    EditText etSendmessage;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.message_title)
    TextView messageTitle;
    /**
     * True when the screen opens a fresh conversation with no thread yet; it decides both whether
     * load runs at start and which endpoint onClick calls.
     */
    private boolean isNew = false;
    /**
     * Recipient name taken from the "ids" extra; it is shown as the title and used as the target
     * of a new message.
     */
    private String username;
    /**
     * Single backing list for the adapter; load clears and refills it in place, so the adapter
     * keeps reading the same object.
     */
    private List<ChateGsonFormat.MemberMessageBean.ReplyMessagesBean> list = new ArrayList<>();
    /**
     * Created lazily on the first successful load, so it stays null for a new conversation.
     */
    private ChatAdapter adapter;
    /**
     * Thread id from the "message" extra, passed to both viewMessage and reply.
     */
    private String messageId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chate;
    }

    @Override
    protected void justInCase() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // A missing "new" flag reads as false, which selects the existing-thread path; a missing
        // string extra yields null.
        isNew = getIntent().getExtras().getBoolean("new");
        username = getIntent().getExtras().getString("ids");
        messageId = getIntent().getExtras().getString("message");
        KLog.e("messageId" + messageId);
        chatTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
            }
        });
        chatTitle.setTitleName(username);
        etSendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button turns grey and unclickable whenever the field becomes empty, for
                // example after the last character is deleted or after a successful send clears
                // it. It takes the title colour again once any character is typed.
                if (charSequence.length() == 0) {
                    btnSend.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lightgray));
                    btnSend.setClickable(false);
                } else {
                    btnSend.setBackgroundColor(ContextCompat.getColor(mContext, R.color.title_color));
                    btnSend.setClickable(true);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A vertical linear layout stacks the messages top to bottom in list order.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listview.setLayoutManager(manager);
        // A new conversation has no thread to fetch, so the list stays empty and no adapter is
        // attached.
        if (!isNew) {
            load();
        }

    }


    /**
     * Renders the shared list with two row kinds: ME rows use the send layout with Myholder, and
     * OTHERS rows use the received layout with Otherholder.
     */
    private class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int ME = 0;
        public static final int OTHERS = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ME) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.main_chat_send_msg, parent, false);
                Myholder holder = new Myholder(view);
                return holder;
            } else if (viewType == OTHERS) {
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.main_chat_from_msg, parent, false);
                Otherholder holder1 = new Otherholder(view1);
                return holder1;
            }
            // Any view type other than ME or OTHERS falls back to the send layout, so a holder is
            // always returned.
            return new Myholder(LayoutInflater.from(mContext).inflate(R.layout.main_chat_send_msg, parent, false));
        }

        public class Otherholder extends RecyclerView.ViewHolder {
            CircularImageView chatFromIcon;
            TextView chatFromContent;

            public Otherholder(View itemView) {
                super(itemView);
                AutoUtils.autoSize(itemView);
                chatFromIcon = (CircularImageView) itemView.findViewById(R.id.chat_from_icon);
                chatFromContent = (TextView) itemView.findViewById(R.id.chat_from_content);

            }
        }

        public class Myholder extends RecyclerView.ViewHolder {
            CircularImageView chatSendIcon;
            TextView chatSendContent;

            public Myholder(View itemView) {
                super(itemView);
                AutoUtils.autoSize(itemView);
                chatSendIcon = (CircularImageView) itemView.findViewById(R.id.chat_send_icon);
                chatSendContent = (TextView) itemView.findViewById(R.id.chat_send_content);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder class, chosen in onCreateViewHolder from getItemViewType, decides which
            // text and icon views receive the message; any holder that is not a Myholder is cast
            // to Otherholder. Both paths load the sender's head image through Glide as a bitmap
            // with disk caching turned off, so each bind fetches the image again instead of
            // reading it from disk.
            if (holder instanceof Myholder) {
                Myholder holder1 = (Myholder) holder;
                holder1.chatSendContent.setText(list.get(position).getContent());
                Glide.with(mContext).load(list.get(position).getSender().getHeadImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder1.chatSendIcon);
            } else {
                Otherholder holder1 = (Otherholder) holder;
                holder1.chatFromContent.setText(list.get(position).getContent());
                Glide.with(mContext).load(list.get(position).getSender().getHeadImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder1.chatFromIcon);

            }
        }

        // Messages received by the logged-in user come from the other side
        @Override
        public int getItemViewType(int position) {
            // Example: if the logged-in name equals the receiver of the row at position 2, that
            // row is OTHERS and gets the received layout; otherwise it is ME.
            String own = list.get(position).getReceiver().getUsername();
            if (own.equals(Api.getUserName(mContext))) {
                return OTHERS;
            }
            return ME;
        }

        @Override
        public int getItemCount() {
            // Returns zero when the list is null; since the field is set at construction, this is
            // in practice the current list size.
            return list == null ? 0 : list.size();
        }
    }

    /**
     * Fetches the thread with the stored sign, thread id and logged-in name on an IO thread, then
     * handles the result on the main thread so the view updates below run on the UI thread.
     */
    private void load() {
        Api.getInstance().getApiService().viewMessage(Api.getSign(mContext), messageId, Api.getUserName(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChateGsonFormat>() {
                    @Override
                    public void call(ChateGsonFormat chateGsonFormat) {
                        // When ApiUtils.isFlag rejects the response flag, the flag and message go
                        // to initErrorFlag, and the title and list stay as they were.
                        if (!ApiUtils.isFlag(chateGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, chateGsonFormat.getFlag(), chateGsonFormat.getMessage());
                        } else {
                            messageTitle.setText(chateGsonFormat.getMemberMessage().getTitle());
                            // Clearing before addAll replaces the whole thread instead of
                            // appending, so the reload after a reply does not duplicate earlier
                            // messages.
                            list.clear();
                            list.addAll(chateGsonFormat.getMemberMessage().getReplyMessages());
                            // The first successful load attaches the adapter; later loads only
                            // notify it, because it already reads the same list.
                            if (adapter == null) {
                                adapter = new ChatAdapter();
                                listview.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures log the message and show the generic
                        // network-error toast, and the list keeps its previous contents.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
    }

    @OnClick(R.id.btn_send)
    public void onClick() {
        // The text is sent exactly as typed, with no trimming.
        String content = etSendmessage.getText().toString();
        // A new conversation calls sendMessage with the logged-in name, the recipient and the text
        // passed twice; an existing thread calls reply with the thread id.
        if (isNew) {
            Subscription subscription = Api.getInstance().getApiService().sendMessage(Api.getSign(mContext), Api.getUserName(mContext), username, content, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean baseBean) {
                            if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                            } else {
                                // On success this path clears the field and shows a toast but does
                                // not reload the list. isNew stays true, so a further send calls
                                // sendMessage again instead of reply.
                                etSendmessage.setText("");
                                showShortToast("私信成功~");
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            addCompositeSubscription(subscription);
        } else {
            Subscription subscription = Api.getInstance().getApiService().reply(Api.getSign(mContext), Api.getUserName(mContext), messageId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean baseBean) {
                            if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                            } else {
                                etSendmessage.setText("");
                                // Reloads the thread so the reply appears. The field is cleared
                                // first, which also greys out the send button through the text
                                // watcher.
                                load();
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                        }
                    });
            addCompositeSubscription(subscription);
        }
    }
}
