/*
 * Shows a paged vertical list of nearby people and lets a logged-in user follow or unfollow each
 * one. refresh() waits for a fresh location fix from LocationUtil, stores it in lat1/lon1 and asks
 * member() for page 1, replacing the shared list. load() reuses that stored fix to append the next
 * page, so it relies on a refresh having delivered a location first. On their first success, both
 * paths create a PersonAdapter around the same list field and set a click listener that opens
 * NearPersonActivity for the tapped person. Each bound row asks isAttended() for the server's
 * follow state, and its button calls operateAttend() to toggle it.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.NearPersonActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.bean.NearPersonBean;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.utils.LocationUtil;
import zalrario.com.zalrario.utils.Utils;

/**
 * 附近的人
 */

public class NearPersonFragment extends BaseFragment {


    /**
     * Filled by NearPersonFragment$$ViewBinder in initView() and set back to null by
     * ButterKnife.unbind() in onDestroyView().
     */
    @Bind(R.id.near_person_xrv)
    XRecyclerView nearPersonXrv;
    private boolean isRefresh = false;
    /**
     * Created by the first successful response in either refresh() or load() and reused after
     * that. It is built around the list field below, so later pages only change that list in place
     * and call notifyDataSetChanged().
     */
    private JesseAdapter<NearPersonBean.ListBean> adapter;
    /**
     * Rows behind the adapter: refresh() clears and refills it, and load() appends to it. Click
     * handlers read it by position when the tap happens, so a tap resolves against the current
     * contents.
     */
    private List<NearPersonBean.ListBean> list = new ArrayList<>();
    /**
     * The page that the last load() asked for. refresh() requests page 1 and resets it.
     */
    private int pageNuber = 1;
    /**
     * Coordinates from the latest fix delivered to refresh(). load() sends these, so later pages
     * are requested with the same coordinates as page 1.
     */
    private double lat1;
    private double lon1;
    /** The last refresh's; stopped when the view goes. */
    private LocationUtil locationUtil;

    /**
     * Stores the given coordinates in the fragment arguments under the keys "lat" and "lon".
     */
    public static NearPersonFragment newInstance(double lat, double lon) {
        NearPersonFragment fragment = new NearPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", lat);
        bundle.putDouble("lon", lon);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first refresh() starts before the loading listener is set, so the initial page loads
     * without any pull gesture. Pulls then go to refresh() and load-more to load().
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        nearPersonXrv.setLayoutManager(manager);
        setRefreshStyle(nearPersonXrv, 2);
        refresh();
        nearPersonXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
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
     * Paging resets to page 1 at once, but the request only goes out from the getLatLon callback,
     * so nothing is fetched until LocationUtil reports a position. Each call replaces locationUtil
     * with a new instance, and onDestroyView() stops only the one held last.
     */
    private void refresh() {
        pageNuber = 1;
        locationUtil = new LocationUtil();
        locationUtil.init();
        locationUtil.setUpLoadLocationInterface(new LocationUtil.UpLoadLocationInterface() {
            @Override
            public void getLatLon(double lat, double lon) {
                // Kept for load(), which has no location source of its own.
                lat1 = lat;
                lon1 = lon;
                // The fifth argument is the page, since load() passes pageNuber in the same place,
                // so this call always asks for page 1. The other arguments match load(), with
                // longitude before latitude in both calls.
                Subscription subscribe = Api.getInstance().getApiService()
                        .member("YOUR_API_KEY",
                                lon, lat, 10000, 1, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<NearPersonBean>() {
                            @Override
                            public void call(NearPersonBean format) {
                                if (ApiUtils.isFlag(format.getFlag())) {
                                    // Success drops any rows appended by earlier load-more pages,
                                    // so the list shows only page 1 again.
                                    list.clear();
                                    list.addAll(format.getList());
                                    // The adapter is built only once, around this same list
                                    // object. After that, notifyDataSetChanged() is enough because
                                    // the list was just changed in place.
                                    if (adapter == null) {
                                        adapter = new PersonAdapter(mContext, R.layout.item_near_person, list);
                                        nearPersonXrv.setAdapter(adapter);
                                    }else{
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Each outcome, including the two error branches below, ends
                                    // the pull-to-refresh header so it does not keep spinning.
                                    nearPersonXrv.refreshComplete();

                                    // Registered again on every successful page. It reads the list
                                    // at tap time, so the "ids" value sent to NearPersonActivity
                                    // is the id of the person now in that row.
                                    adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ids", list.get(position).getId());
                                            NearPersonActivity.willGo(mContext, NearPersonActivity.class,
                                                    bundle);
                                        }
                                    });
                                } else {
                                   // The server sent a failure flag: ApiUtils handles the flag and
                                   // its message, and the rows already shown stay as they were.
                                   ApiUtils.initErrorFlag(mContext,format.getFlag(),format.getMessage());
                                   nearPersonXrv.refreshComplete();
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Network or parsing failure: it is logged, a toast is shown, and
                                // the current rows are kept.
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                                nearPersonXrv.refreshComplete();
                            }
                        });
                addCompositeSubscription(subscribe);
            }
        });


    }

    private void load() {
        // Raised before the request goes out, so the first load-more asks for page 2, the next for
        // page 3; a failed page takes it back, so the next load-more asks for that page again.
        pageNuber++;

        Subscription subscribe = Api.getInstance().getApiService()
                .member("YOUR_API_KEY",
                        lon1, lat1, 10000, pageNuber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NearPersonBean>() {
                    @Override
                    public void call(NearPersonBean format) {
                        if (ApiUtils.isFlag(format.getFlag())) {
                            // Appends after the current rows. pageNuber stays raised, so the next
                            // load-more asks for the following page.
                            list.addAll(format.getList());
                            if (adapter == null) {
                                adapter = new PersonAdapter(mContext, R.layout.item_near_person, list);
                                nearPersonXrv.setAdapter(adapter);
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                            nearPersonXrv.loadMoreComplete();
                            adapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ids", list.get(position).getId());
                                    NearPersonActivity.willGo(mContext, NearPersonActivity.class,
                                            bundle);
                                }
                            });
                        } else {
                            ApiUtils.initErrorFlag(mContext,format.getFlag(),format.getMessage());
                            pageNuber--;
                            nearPersonXrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request leaves the list unchanged; pageNuber is lowered below
                        // so this page is asked for again.
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        pageNuber--;
                        nearPersonXrv.loadMoreComplete();
                    }
                });
        addCompositeSubscription(subscribe);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_person;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets nearPersonXrv back to null. locationUtil was assigned by the refresh()
        // that initView() starts, so it is set by the time the view is destroyed.
        super.onDestroyView();
        ButterKnife.unbind(this);
        locationUtil.stop();
    }

    /**
     * Binds one nearby person per row: name, distance in metres, head image and a follow button.
     * The button's state starts from the cached isAttend flag and is then corrected by the
     * server's reply.
     */
    public class PersonAdapter extends JesseAdapter<NearPersonBean.ListBean> {


        public PersonAdapter(Context mContext, int mLayout, List<NearPersonBean.ListBean> mDatas) {
            super(mContext, mLayout, mDatas);
        }


        @Override
        public void onBindView(final JesseHolder holder, int position, final NearPersonBean.ListBean listBean) {
            // The button shows the person's cached state at once and keeps the person it shows,
            // so that an answer about another person leaves this row alone.
            TextView focus = holder.getView(R.id.item_near_person_focus);
            focus.setTag(listBean);
            focus.setText(listBean.isAttend() ? "已关注" : "+关注");
            focus.setBackgroundResource(listBean.isAttend() ? R.drawable.text_select : R.drawable.text_unselect);
            focus.setTextColor(ContextCompat.getColor(mContext, listBean.isAttend() ? R.color.androidgray : R.color.title_color));
            // Sends one isAttended request per bind, so a row scrolled back into view asks again.
            isAttend(holder, listBean);
            // The distance text is "距离", then the value formatted by Utils.decimalFormat, then
            // "米".
            holder.setText(R.id.item_near_person_name, listBean.getName())
                    .setText(R.id.item_near_person_far, "距离" + Utils.decimalFormat(listBean.getDistance()) + "米")
                    .glideIntoImage(mContext, R.id.item_near_person_img, listBean.getHeadimage())
                    .setOnClickListener(R.id.item_near_person_focus, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Following needs a stored user name. Without one, only a login prompt
                            // is shown and no request is sent.
                            if (TextUtils.isEmpty(Api.getUserName(mContext))) {
                                showShortToast("请先登录~");
                            } else {
                            // Captured at click time; the response handler restyles it while it
                            // still shows this person.
                            final TextView tv = holder.getView(R.id.item_near_person_focus);
                            // The action is chosen from the cached flag at click time: "cancel"
                            // when already followed, otherwise "add". The flag flips only after a
                            // successful reply, so a second tap before that reply sends the same
                            // action again.
                            Api.getInstance().getApiService()
                                    .operateAttend(Api.getSign(mContext), Api.getUserName(mContext),
                                            String.valueOf(listBean.getId()), listBean.isAttend() ? "cancel" : "add")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<BaseBean>() {
                                        @Override
                                        public void call(BaseBean baseBean) {

                                            // On success, inverts the cached flag so that the next
                                            // click sends the opposite action, and restyles the
                                            // button while the row still shows this person.
                                            if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                                ApiUtils.initErrorFlag(mContext,baseBean.getFlag(),baseBean.getMessage());
                                            } else if (listBean.isAttend()) {
                                                listBean.setAttend(false);
                                                if (tv.getTag() == listBean) {
                                                    tv.setText("+关注");
                                                    tv.setBackgroundResource(R.drawable.text_unselect);
                                                    tv.setTextColor(ContextCompat.getColor(mContext,
                                                            R.color.title_color));
                                                }
                                                showShortToast("取消成功");
                                            } else {
                                                showShortToast("关注成功");
                                                listBean.setAttend(true);
                                                if (tv.getTag() == listBean) {
                                                    tv.setText("已关注");
                                                    tv.setBackgroundResource(R.drawable.text_select);
                                                    tv.setTextColor(ContextCompat.getColor(mContext,
                                                            R.color.androidgray));
                                                }
                                            }

                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // A network error leaves both the cached flag and the
                                            // button unchanged.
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
     * The reply sets the cached flag either way, and the button's style only while the row still
     * shows this person (a row bound to another person meanwhile keeps that person's style).
     */
    private void isAttend(final JesseHolder holder, final NearPersonBean.ListBean listBean) {
        // When logged out, no request is sent and the button keeps the style set from the cached
        // flag in onBindView().
        if (!TextUtils.isEmpty(Api.getUserName(mContext))) {
            Api.getInstance().getApiService()
                    .isAttended(Api.getSign(mContext), Api.getUserName(mContext), String.valueOf(listBean.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckInGsonFormat>() {
                        @Override
                        public void call(CheckInGsonFormat checkInGsonFormat) {
                            // Only a success flag updates the cached flag, which also decides the
                            // action that the next follow click sends.
                            if (ApiUtils.isFlag(checkInGsonFormat.getFlag())) {
                                KLog.e("是否关注：" + checkInGsonFormat.isAttended());
                                listBean.setAttend(checkInGsonFormat.isAttended());
                                if (holder.getView(R.id.item_near_person_focus).getTag() == listBean) {
                                    if (listBean.isAttend()) {
                                            TextView tv = holder.getView(R.id.item_near_person_focus);
                                            tv.setText("已关注");
                                            tv.setBackgroundResource(R.drawable.text_select);
                                            tv.setTextColor(ContextCompat.getColor(mContext,
                                                    R.color.androidgray));
                                        } else {
                                            TextView tv = holder.getView(R.id.item_near_person_focus);
                                            tv.setText("+关注");
                                            tv.setBackgroundResource(R.drawable.text_unselect);
                                            tv.setTextColor(ContextCompat.getColor(mContext,
                                                    R.color.title_color));
                                        }
                                }
                            } else {
                                ApiUtils.initErrorFlag(mContext,checkInGsonFormat.getFlag(),checkInGsonFormat.getMessage());
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On a network error the row keeps its cached follow state.
                            showShortToast(R.string.netError);
                        }
                    });
        }
    }
}
