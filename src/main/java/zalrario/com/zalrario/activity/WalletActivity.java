/*
 * Shows a member's wallet balance and a paged list of account records, fetched from the
 * memberAccounts API ten rows at a time. initView binds the views, asks for page 1 through
 * refreshData and registers loadMore as the list view's load callback. Both requests run on an io
 * thread and deliver their results on the main thread. They then update the balance text and the
 * shared list that MyWalletAdapter renders. refreshData replaces the list contents, while loadMore
 * appends the next page and tracks its number in pageNumber.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.WalletGsonFormat;
import zalrario.com.zalrario.view.LoadListview;
import zalrario.com.zalrario.view.MyTitleBar;

public class WalletActivity extends BaseActivity {

    @Bind(R.id.wallet_title)
    MyTitleBar walletTitle;
    @Bind(R.id.wallet_money)
    TextView walletMoney;
    @Bind(R.id.wallet_post)
    TextView walletPost;
    @Bind(R.id.wallet_lv)
    LoadListview walletLv;
    /**
     * Last page asked for by loadMore. refreshData always requests page 1 and does not change this
     * field.
     */
    private int pageNumber = 1;
    /**
     * Backing list for the adapter. It is only ever cleared or appended to in place, never
     * reassigned, so the adapter keeps seeing the same object.
     */
    private List<WalletGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Stays null until the first successful response from either request, which creates it and
     * attaches it to the list view.
     */
    private MyWalletAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before any of the bound fields are used, or walletTitle below is still null.
        ButterKnife.bind(this);
        walletTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View view) {
                finishActivity();
            }

            @Override
            public void rightClick(View view) {

            }
        });
        // Loads the first page at once. Later pages come only when the list view fires its load
        // callback.
        refreshData();
        walletLv.setInterface(new LoadListview.ILoadListener() {
            @Override
            public void onLoad() {
                loadMore();
            }
        });

    }

    @OnClick(R.id.wallet_post)
    public void onClick() {
        // The post button does nothing yet beyond a fixed toast message.
        showShortToast("敬请关注~");
    }

    private class MyWalletAdapter extends CommonAdapter<WalletGsonFormat.ListBean> {

        public MyWalletAdapter(Context context, int layoutId, List<WalletGsonFormat.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, WalletGsonFormat.ListBean listBean) {
            // A record of type "memberRecharge" shows its credit with a plus sign in title_color.
            // Any other type shows its debit with a minus sign in money_color. For example, a
            // credit of 50 shows "+50" and a debit of 20 shows "-20". getType() must not be null,
            // since equals is called on it.
            holder.setText(R.id.item_coin_way, listBean.getMemo())
                    .setText(R.id.item_coin_pay, listBean.getType().equals("memberRecharge") ? "+" + listBean.getCredit() : "-" + listBean.getDebit())
                    .setText(R.id.item_coin_time, listBean.getCreateDate())
                    .setTextColor(R.id.item_coin_pay, listBean.getType().equals("memberRecharge") ? ContextCompat.getColor(mContext, R.color.title_color) : ContextCompat.getColor(mContext, R.color.money_color));
        }
    }

    private void refreshData() {
        Api.getInstance().getApiService().memberAccounts(Api.getSign(mContext), Api.getUserName(mContext), 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WalletGsonFormat>() {
                    @Override
                    public void call(WalletGsonFormat walletGsonFormat) {
                        // A response whose flag is not accepted leaves the balance and list
                        // untouched, and ApiUtils.initErrorFlag reports the error.
                        if (ApiUtils.isFlag(walletGsonFormat.getFlag())) {
                            walletMoney.setText(String.valueOf(walletGsonFormat.getBalances()));
                            // Clearing and refilling in place, instead of swapping lists, keeps
                            // the adapter pointed at current data.
                            list.clear();
                            list.addAll(walletGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyWalletAdapter(mContext, R.layout.item_my_coin, list);
                                walletLv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ApiUtils.initErrorFlag(mContext, walletGsonFormat.getFlag(), walletGsonFormat.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                    }
                });
    }

    private void loadMore() {
        // The page number is advanced before the request. Starting from 1, the third call asks for
        // page 4 (1 + 3). A failed request takes it back, so the next call asks for the same page.
        pageNumber++;
        Api.getInstance().getApiService().memberAccounts(Api.getSign(mContext), Api.getUserName(mContext), pageNumber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WalletGsonFormat>() {
                    @Override
                    public void call(WalletGsonFormat walletGsonFormat) {
                        if (ApiUtils.isFlag(walletGsonFormat.getFlag())) {
                            walletMoney.setText(String.valueOf(walletGsonFormat.getBalances()));
                            // Appends without clearing, so the rows from earlier pages stay above
                            // the new ones.
                            list.addAll(walletGsonFormat.getList());
                            if (adapter == null) {
                                adapter = new MyWalletAdapter(mContext, R.layout.item_my_coin, list);
                                walletLv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // loadCompleted is called on all three outcomes, so the list view can
                            // fire its load callback again after success, a rejected flag or an
                            // error.
                            walletLv.loadCompleted();
                        } else {
                            ApiUtils.initErrorFlag(mContext, walletGsonFormat.getFlag(), walletGsonFormat.getMessage());
                            pageNumber--;
                            walletLv.loadCompleted();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        pageNumber--;
                        walletLv.loadCompleted();
                    }
                });
    }

}
