/*
 * Shows the signed-in user's message threads in a paged list. BaseListActivity provides the
 * myTitleBar and xrv fields that this class uses, and this class fills in refresh and loadMore.
 * refresh reloads page 1 into list, and loadMore appends the next page of 10. Both share list,
 * pageNumber and adapter. Tapping a thread opens ChatActivity for it.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import zalrario.com.zalrario.base.BaseListActivity;
import zalrario.com.zalrario.gsonFormat.MessageListGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.view.MyTitleBar;

public class MessageListActivity extends BaseListActivity {

    /**
     * Created on the first successful reply rather than up front, so it stays null until then.
     */
    private MessageAdapter adapter;
    /**
     * Backing list shared with the adapter; refresh clears it and loadMore appends to it.
     */
    private List<MessageListGsonFormat.PageBean> list=new ArrayList<>();
    /**
     * Last page requested; refresh resets it to 1.
     */
    private int pageNumber=1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the back action is wired here; loading is left to refresh and loadMore.
        myTitleBar.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {

            }
        });
    }

    @Override
    public void refresh() {
        // Nothing is requested when no user name is stored, so the list keeps its current rows.
        if(!TextUtils.isEmpty(Api.getUserName(mContext))){
            pageNumber=1;
            // Page 1 is requested explicitly with 10 rows, matching the reset counter.
            Subscription s=Api.getInstance().getApiService().messageList(Api.getSign(mContext), Api.getUserName(mContext), 1, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MessageListGsonFormat>() {
                        @Override
                        public void call(MessageListGsonFormat messageListGsonFormat) {
                            // A rejected flag is reported through ApiUtils and only ends the
                            // refresh indicator; list keeps its old rows.
                            if(!ApiUtils.isFlag(messageListGsonFormat.getFlag())){
                                ApiUtils.initErrorFlag(mContext,messageListGsonFormat.getFlag(),messageListGsonFormat.getMessage());
                                xrv.refreshComplete();
                            }else{
                                list.clear();
                                list.addAll(messageListGsonFormat.getPage());

                                // The first successful reply creates the adapter and attaches it
                                // to xrv; later replies only notify it that the list changed.
                                if(adapter==null){
                                    adapter=new MessageAdapter(mContext,R.layout.item_message,list);
                                    xrv.setAdapter(adapter);
                                }else{
                                    adapter.notifyDataSetChanged();
                                }
                                xrv.refreshComplete();

                                // The listener is attached only after the adapter exists. The
                                // row's id is sent to ChatActivity as a String under "message",
                                // with "new" set to false and the other side's name under "ids".
                                adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Bundle bundle=new Bundle();
                                        bundle.putBoolean("new",false);
                                        bundle.putString("message",String.valueOf(list.get(position).getId()));
                                        bundle.putString("ids",list.get(position).getRecieverNickName());
                                        ChatActivity.willGo(mContext,ChatActivity.class,bundle);
                                    }
                                });
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On a network failure the old rows stay and the refresh indicator is
                            // stopped.
                            KLog.e(throwable.getMessage());
                            showShortToast(R.string.netError);
                            xrv.refreshComplete();
                        }
                    });
            addCompositeSubscription(s);
        }
    }

    @Override
    public void loadMore() {
        // The counter moves before the request, so the first load-more after a refresh asks for
        // page 2; a failed request moves it back.
        pageNumber++;
        // Uses the same sign and user name as refresh, with the advanced page number and a page
        // size of 10.
        Subscription s=Api.getInstance().getApiService().messageList(Api.getSign(mContext), Api.getUserName(mContext), pageNumber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageListGsonFormat>() {
                    @Override
                    public void call(MessageListGsonFormat messageListGsonFormat) {
                        if(!ApiUtils.isFlag(messageListGsonFormat.getFlag())){
                            ApiUtils.initErrorFlag(mContext,messageListGsonFormat.getFlag(),messageListGsonFormat.getMessage());
                            pageNumber--;
                            xrv.loadMoreComplete();
                        }else{
                            // Each successful page is appended; if no refresh has succeeded yet,
                            // the adapter is created here over whatever list holds.
                            list.addAll(messageListGsonFormat.getPage());

                            if(adapter==null){
                                adapter=new MessageAdapter(mContext,R.layout.item_message,list);
                                xrv.setAdapter(adapter);
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                            // loadMoreComplete is reached on every path of this request, so the
                            // loading footer always stops.
                            xrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        pageNumber--;
                        xrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(s);
    }

    /**
     * Fills each message row with the receiver nick name, create date and title, and loads the
     * receiver head image through the holder's glideIntoImage.
     */
    private class MessageAdapter extends JesseAdapter<MessageListGsonFormat.PageBean> {

        public MessageAdapter(Context mContext, int mLayout, List<MessageListGsonFormat.PageBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, MessageListGsonFormat.PageBean pageBean) {
            holder.setText(R.id.item_message_name,pageBean.getRecieverNickName())
                    .setText(R.id.item_message_time,pageBean.getCreateDate())
                    .setText(R.id.item_message_title,pageBean.getTitle())
                    .glideIntoImage(mContext,R.id.item_messge_img,pageBean.getRecieverHeadImg());
        }
    }
}
