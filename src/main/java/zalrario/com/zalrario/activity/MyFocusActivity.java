/*
 * Lists the members the current user follows and lets each one be unfollowed or followed again
 * from its row. A refresh fetches the list and refills one shared list in place, creating the
 * adapter on the first success. Later successes only notify the adapter. Each row's button sends
 * add or cancel based on that entry's local flag. A passing answer flips the flag and the label in
 * place without reloading. Tapping a row opens that member's profile.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseListActivity;
import zalrario.com.zalrario.gsonFormat.AttendsGsonFormat;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.MyTitleBar;

public class MyFocusActivity extends BaseListActivity {
    /**
     * The adapter reads rows from this field by position, and refresh clears and refills the same
     * instance.
     */
    private List<AttendsGsonFormat.ListBean> list = new ArrayList<>();
    private MyFocusAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_focus;
    }

    @Override
    protected void justInCase() {

    }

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
     * subscribeOn still moves the request to an IO thread even though it is written after
     * observeOn, and the results are handled on the main thread. The refresh indicator is stopped
     * on every path.
     */
    @Override
    public void refresh() {
        Api.getInstance().getApiService()
                .getAttendsMember(Api.getSign(mContext), Api.getUserName(mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<AttendsGsonFormat>() {
                    @Override
                    public void call(AttendsGsonFormat attendsGsonFormat) {
                        if (!ApiUtils.isFlag(attendsGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, attendsGsonFormat.getFlag(), attendsGsonFormat.getMessage());
                            xrv.refreshComplete();
                        } else {
                            // The list is replaced as a whole on each success, so any flags
                            // flipped locally are overwritten by the server's values.
                            list.clear();
                            list.addAll(attendsGsonFormat.getList());

                            if (adapter == null) {
                                adapter = new MyFocusAdapter(mContext, R.layout.item_my_focus, list);
                                xrv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // The listener is set again on each success and reads list at click
                            // time. The member's id goes to the profile screen under "ids".
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    //取当前点击的id
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ids", String.valueOf(list.get(position).getId()));
                                    NearPersonActivity.willGo(mContext, NearPersonActivity.class, bundle);
                                }
                            });

                            xrv.refreshComplete();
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
    }

    @Override
    public void loadMore() {
        // There is no paging, so load-more only stops its indicator.
        xrv.loadMoreComplete();
    }

    /**
     * The raw adapter ignores its item argument. Each row reads the activity's list at its
     * position, which is the same list passed as mDatas.
     */
    public class MyFocusAdapter extends JesseAdapter {

        public MyFocusAdapter(Context mContext, int mLayout, List mDatas) {
            super(mContext, mLayout, mDatas);
        }

        @Override
        public void onBindView(final JesseHolder holder, final int position, Object o) {

            // The button shows "取消关注" for a followed member and "+关注" otherwise.
            holder.glideIntoImage(mContext, R.id.item_my_focus_img, list.get(position).getHeadImg())
                    .setText(R.id.item_my_focus_name, list.get(position).getUsername())
                    .setText(R.id.item_my_focus_focus, list.get(position).isAttend() ? "取消关注" : "+关注")
                    .setOnClickListener(R.id.item_my_focus_focus, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final TextView tv = (TextView) holder.getView(R.id.item_my_focus_focus);
                            // The action is chosen when the click happens: a followed entry sends
                            // "cancel", and any other sends "add". The request uses the stored
                            // username whether or not one is present.
                            Api.getInstance().getApiService()
                                    .operateAttend(Api.getSign(mContext),
                                            SpUtils.getUsernameToSp(mContext), String.valueOf(list.get(position).getId()),
                                            list.get(position).isAttend() ? "cancel" : "add")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BaseBean>() {
                                        @Override
                                        public void call(BaseBean baseBean) {
                                            // A passing response toggles the local flag and the
                                            // label, so the next click sends the opposite action.
                                            // The label is "+关注" when not followed and "取消关注"
                                            // when followed. A failing one changes neither.
                                            if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                                ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                            } else if (list.get(position).isAttend()) {
                                                list.get(position).setAttend(false);
                                                tv.setText("+关注");
                                                showShortToast("取消成功");
                                            } else {
                                                // On a successful follow, the server's own message
                                                // is shown instead of a fixed text.
                                                showShortToast(baseBean.getMessage());
                                                list.get(position).setAttend(true);
                                                tv.setText("取消关注");
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // On a network error the flag and the label stay
                                            // unchanged, so another click retries the same action.
                                            showShortToast(R.string.netError);
                                            KLog.e(throwable.getMessage());
                                        }
                                    });
                        }
                    });


        }
    }
}
