/*
 * Shows the receiver address list that memberReceiver returns for the stored username, and lets
 * the user manage it. refreshData refills one shared list in place and notifies the adapter. The
 * swipe listener, onResume and a successful row tap all lead back to refreshData. The title bar's
 * right button toggles the adapter's edit mode, its left button returns RESULT_OK, and the add row
 * opens EditAddressActivity.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.adapter.AddressAdapter;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.EditAddressGsonFormat;
import zalrario.com.zalrario.gsonFormat.ReceiverAddressGsonFormat;
import zalrario.com.zalrario.utils.SpUtils;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * @description: 地址管理
 */
public class AddressActivity extends BaseActivity{

    @Bind(R.id.address_title)
    MyTitleBar addressTitle;
    @Bind(R.id.address_lv)
    ListView addressLv;
    @Bind(R.id.address_add)
    RelativeLayout addressAdd;
    @Bind(R.id.address_swip)
    SwipeRefreshLayout addressSwip;

    private AddressAdapter adapter;

    /**
     * Same instance that initView hands to the adapter; refreshData clears and refills it instead
     * of replacing it, so any reference the adapter holds stays current.
     */
    private List<ReceiverAddressGsonFormat.ListBean> list = new ArrayList<>();

    /**
     * Request code 111 reaches the caller's onActivityResult together with the RESULT_OK set when
     * the title bar's left button is used.
     */
    public static void willGo(BaseActivity context) {
        Intent intent = new Intent(context, AddressActivity.class);
        context.startActivityForResult(intent, 111);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        addressSwip.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.title_color));
        addressSwip.setOnRefreshListener(listener);

        adapter = new AddressAdapter(mContext, list);
        addressLv.setAdapter(adapter);

        refreshData();

        addressTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                // Hands back the intent this activity was started with, so the caller gets
                // RESULT_OK with the extras it sent in.
                setResult(RESULT_OK, getIntent());
                finishActivity();
            }

            @Override
            public void rightClick(View view) {
                // The toggle depends on the button's current label. "管理" turns edit mode on and
                // relabels the button "编辑"; any other label turns edit mode off and restores "管理".
                if (addressTitle.getRightViewText().equals("管理")) {
                    addressTitle.setRightViewText("编辑");
                    adapter.setEdit(true);
                } else {
                    addressTitle.setRightViewText("管理");
                    adapter.setEdit(false);
                }
            }
        });

        addressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends editReceiver with the id of the row at the tapped position, read from the
                // shared list the adapter shows, plus a fixed true argument.
                Api.getInstance().getApiService()
                        .editReceiver(Api.getSign(mContext),
                                SpUtils.getUsernameToSp(mContext),
                                String.valueOf(list.get(position).getId()),
                                true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<EditAddressGsonFormat>() {
                            @Override
                            public void call(EditAddressGsonFormat editAddressGsonFormat) {
                                // If ApiUtils.isFlag rejects the flag, it goes to initErrorFlag
                                // with the server message and the list is left as it was.
                                if (!ApiUtils.isFlag(editAddressGsonFormat.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, editAddressGsonFormat.getFlag(), editAddressGsonFormat.getMessage());
                                } else {
                                    showShortToast(editAddressGsonFormat.getMessage());
                                    // The posted runnable runs only after listener.onRefresh below
                                    // has returned. The spinner it turns on is then turned off by
                                    // refreshData's success branch once the new rows arrive.
                                    addressSwip.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            addressSwip.setRefreshing(true);
                                        }
                                    });
                                    listener.onRefresh();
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

    @Override
    protected void onResume() {
        super.onResume();
        addressSwip.post(new Runnable() {
            @Override
            public void run() {
                addressSwip.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }

    /**
     * 刷新设置
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        // The field initializer runs at construction, so listener already exists when initView
        // registers it. onRefresh only starts the request and clears the spinner at once;
        // refreshData clears it again on success if something turned it back on.
        @Override
        public void onRefresh() {
            refreshData();
            addressSwip.setRefreshing(false);
        }
    };

    /**
     * Runs memberReceiver on the io scheduler and handles the answer on the main thread, where
     * list and the adapter may be touched.
     */
    private void refreshData() {
        //刷新列表数据
        Api.getInstance().getApiService()
                .memberReceiver(Api.getSign(mContext),
                        SpUtils.getUsernameToSp(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReceiverAddressGsonFormat>() {
                    @Override
                    public void call(ReceiverAddressGsonFormat receiverAddressGsonFormat) {
                        if (!ApiUtils.isFlag(receiverAddressGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, receiverAddressGsonFormat.getFlag(), receiverAddressGsonFormat.getMessage());
                        } else {
                            list.clear();
                            list.addAll(receiverAddressGsonFormat.getList());
                            // The adapter is normally built in initView; this branch only covers a
                            // response that arrives while it is still null.
                            if (adapter == null) {
                                adapter = new AddressAdapter(mContext, list);
                                addressLv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // Stops a spinner that is still showing, such as the one posted by the
                            // row tap handler.
                            if (addressSwip.isRefreshing()) {
                                addressSwip.setRefreshing(false);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed request the user sees the network error toast and the
                        // message is logged; the old rows stay on screen.
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                    }
                });
    }

    @OnClick({R.id.address_add})
    public void onClick() {

        EditAddressActivity.willGo((BaseActivity) mContext, false, "");
    }
}
