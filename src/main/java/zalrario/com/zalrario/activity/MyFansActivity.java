/*
 * Lists the users who follow the current user and lets the user follow them back or stop
 * following. A refresh fetches the fan list and refills one shared list in place, creating the
 * adapter on the first success. Later successes only notify the adapter. Each bound row also asks
 * the server whether the current user follows that fan and updates the row's button. Tapping the
 * button sends add or cancel and then refreshes the whole list, and tapping a row opens that fan's
 * profile. Every request's subscription is handed to the base class through
 * addCompositeSubscription.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.gsonFormat.MyFansGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.MyTitleBar;

public class MyFansActivity extends BaseListActivity {
    /**
     * The adapter holds this same instance. Refresh clears and refills it rather than replacing
     * it, so notifyDataSetChanged sees the new rows.
     */
    private List<MyFansGsonFormat.ListBean> list = new ArrayList<>();

    private int pageNumber = 1;//当前页
    /**
     * This stays null until the first successful refresh creates it.
     */
    private MyFansAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void justInCase() {

    }

    /**
     * Only the back action is wired here. The list itself is filled by refresh.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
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


    /**
     * Loads the full fan list in one request. The call runs on an IO thread and its result is
     * handled on the main thread. The pull-to-refresh indicator is stopped on every path: an error
     * flag, success or a thrown error.
     */
    @Override
    public void refresh() {

        Subscription subscribe = Api.getInstance().getApiService()
                .getFansList(Api.getSign(mContext), Api.getUserName(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyFansGsonFormat>() {
                    @Override
                    public void call(MyFansGsonFormat fans) {
                        // A failing flag hands the code and message to ApiUtils and leaves the
                        // current list as it is.
                        if (!ApiUtils.isFlag(fans.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, fans.getFlag(), fans.getMessage());
                            xrv.refreshComplete();
                        } else {
                            list.clear();
                            list.addAll(fans.getList());

                            // The first success creates the adapter and attaches it. Later ones
                            // reuse it, because the list it holds was refilled in place.
                            if (adapter == null) {
                                adapter = new MyFansAdapter(mContext, R.layout.item_my_fans, list);
                                xrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            xrv.refreshComplete();

                            // The listener is set again on each success. It reads list at click
                            // time, so position 0 after a refresh opens the first fan of the
                            // newest data.
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    //当前点击人的id
                                    Bundle bundle = new Bundle();
                                    // The fan's numeric id goes to the profile screen as a string
                                    // under the key "ids".
                                    bundle.putString("ids", String.valueOf(list.get(position).getId()));
                                    NearPersonActivity.willGo(mContext, NearPersonActivity.class, bundle);
                                }
                            });

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        xrv.refreshComplete();
                    }
                });
        addCompositeSubscription(subscribe);

    }

    @Override
    public void loadMore() {
        // There is no paging, so load-more only stops its indicator.
        xrv.loadMoreComplete();
    }

    //查询当前列表人是否关注
    private void isAttend(final JesseHolder holder, final MyFansGsonFormat.ListBean listBean) {
        // Without a stored username no request is sent, and the button keeps the label set during
        // binding.
        if (TextUtils.isEmpty(SpUtils.getUsernameToSp(mContext))) {
            return;
        }


        // Each bound row sends one request. The answer is stored on listBean and written to this
        // holder's button as "已关注" or "+关注", unless the holder was bound to another fan since.
        holder.itemView.setTag(listBean);
        // The check uses the stored username and the fan's id as a string, and the answer arrives
        // on the main thread.
        Subscription subscribe = Api.getInstance().getApiService()
                .isAttended(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext), String.valueOf(listBean.getId()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckInGsonFormat>() {
                    @Override
                    public void call(CheckInGsonFormat checkInGsonFormat) {
                        if (!ApiUtils.isFlag(checkInGsonFormat.getFlag())){
                            ApiUtils.initErrorFlag(mContext,checkInGsonFormat.getFlag(),checkInGsonFormat.getMessage());
                        }else {
                            KLog.e("是否关注："+checkInGsonFormat.isAttended());
                            boolean itemIsFocus = checkInGsonFormat.isAttended();
                            listBean.setAttend(itemIsFocus);
                            KLog.e("listBean关注："+itemIsFocus);
                            if (holder.itemView.getTag() != listBean) {
                                return;
                            }

                            if (listBean.isAttend()) {
                                ((TextView) holder.getView(R.id.item_my_fans_fans)).setText("已关注");
                            } else {
                                ((TextView) holder.getView(R.id.item_my_fans_fans)).setText("+关注");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network error only a toast is shown. Both listBean's flag and the
                        // button stay unchanged.
                        showShortToast(R.string.netError);
                    }
                });
        addCompositeSubscription(subscribe);
    }


    /**
     * The adapter is typed on the fan entries and receives each row's entry as listBean.
     */
    private class MyFansAdapter extends JesseAdapter<MyFansGsonFormat.ListBean> {

        public MyFansAdapter(Context mContext, int mLayout, List<MyFansGsonFormat.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(final JesseHolder holder, int position, final MyFansGsonFormat.ListBean listBean) {
            // Follow status is queried on every bind, so a row that is bound again asks the server
            // again; until it answers, the button shows the fan's flag from the list.
            isAttend(holder, listBean);

            holder.setText(R.id.item_my_fans_name, listBean.getUsername())
                    .setText(R.id.item_my_fans_fans, listBean.isAttend() ? "已关注" : "+关注")
                    .setText(R.id.item_my_fans_content, listBean.getCreateDateString())
                    .glideIntoImage(mContext, R.id.item_my_fans_img, listBean.getHeadImg())
                    .setOnClickListener(R.id.item_my_fans_fans, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A user who is not logged in only sees a toast, and no request is
                            // made.
                            if (TextUtils.isEmpty(SpUtils.getUsernameToSp(mContext))) {
                                showShortToast("请先登录~");
                            } else {

                                final TextView view = (TextView) holder.getView(R.id.item_my_fans_fans);

                                // The action comes from the fan's current flag: followed sends
                                // "cancel", and not followed sends "add".
                                Subscription subscribe = Api.getInstance().getApiService()
                                        .operateAttend(Api.getSign(mContext), SpUtils.getUsernameToSp(mContext),
                                                String.valueOf(listBean.getId()), listBean.isAttend() ? "cancel" : "add")
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<BaseBean>() {
                                            @Override
                                            public void call(BaseBean baseBean) {
                                                // On success the whole list is reloaded rather than
                                                // only this row being changed. That rebinding
                                                // triggers a new status query for each visible row.
                                                if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                                    ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                                } else {
                                                    //刷新界面
                                                    refresh();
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
                    });
        }
    }
}
