/*
 * Shows the user's cart as an expandable list of groups and items loaded from the server, with a
 * running total, a check-all toggle, an edit mode and a pay button. initView binds views, wires
 * the refresh layout, title bar and group clicks, then calls initCart; onResume triggers the same
 * reload through the shared refresh listener. initCart refills the shared list and either creates
 * CartAdapter over it or notifies it, then expands every group. onClick rewrites the checked flags
 * held in that list for check-all, and for pay it sends the checked product ids to beforeBuy
 * before opening UploadOrderActivity.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.adapter.CartAdapter;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CartListGsonFormat;
import zalrario.com.zalrario.utils.CartUtils;
import zalrario.com.zalrario.view.MyTitleBar;

public class CartActivity extends BaseActivity {

    @Bind(R.id.cart_title)
    MyTitleBar cartTitle;
    @Bind(R.id.cart_elv)
    ExpandableListView cartElv;
    @Bind(R.id.cart_check_all)
    ImageView cartCheckAll;
    @Bind(R.id.cart_all_money)
    TextView cartAllMoney;
    @Bind(R.id.cart_all_translate)
    TextView cartAllTranslate;
    @Bind(R.id.cart_pay)
    TextView cartPay;
    @Bind(R.id.cart_refresh)
    SwipeRefreshLayout cartRefresh;
    //判断当前全部商品是否选中的状态
    private boolean isAllChecked = true;
    //标识当前购物车是否处于编辑状态
    private boolean isEdit = false;
    /**
     * Stays null until the first successful load, which is why the title toggle and check-all test
     * it before use.
     */
    private CartAdapter adapter;
    /**
     * The same instance is handed to CartAdapter, so initCart refills it in place and onClick
     * flips its item flags in place; a new list would leave the adapter showing stale data.
     */
    private List<CartListGsonFormat.CartShowAppListBean> list = new ArrayList<>();
    /**
     * Shared by the swipe gesture, onResume and CartAdapter (it gets this listener in its
     * constructor), so all three reload through initCart.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initCart();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before any bound field is touched below, or those fields are still null.
        ButterKnife.bind(this);
        cartRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.title_color));
        cartRefresh.setOnRefreshListener(listener);
        cartTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {
                // Taps before the first load completes are ignored, since there is no adapter to
                // switch into edit mode.
                if (adapter != null) {
                    if (isEdit) {//由完成变为编辑
                        cartTitle.setRightViewText("编辑");
                        isEdit = !isEdit;
                        adapter.setEdit(false);
                    } else {//由编辑变为完成
                        cartTitle.setRightViewText("完成");
                        isEdit = !isEdit;
                        adapter.setEdit(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //去除EVL群组默认的箭头
        cartElv.setGroupIndicator(null);
        //拦截群组点击，使群组无法收起
        cartElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Together with the expandGroup loop in initCart this keeps every group open after
                // each load.
                return true;
            }
        });
        initCart();
    }

    private void initCart() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // since both callbacks touch views.
        Subscription subscribe = Api.getInstance().getApiService().cartList(Api.getSign(mContext), Api.getUserName(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CartListGsonFormat>() {
                    @Override
                    public void call(CartListGsonFormat cartListGsonFormat) {
                        if (ApiUtils.isFlag(cartListGsonFormat.getFlag())) {
                            // Example: with a total price of 12.5, total is "总计:￥12.5" and the
                            // span runs from index 4 to 8, coloring only the amount;
                            // EXCLUSIVE_INCLUSIVE also colors text later appended at the end.
                            String all = "总计:￥";
                            String total = all + cartListGsonFormat.getTotalPrice();
                            SpannableString s = new SpannableString(total);
                            ForegroundColorSpan foregroundColor = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.money_color));
                            s.setSpan(foregroundColor, all.length(), total.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            cartAllMoney.setText(s);
                            // Clearing then adding keeps the list object the adapter already
                            // holds, so notifyDataSetChanged is enough on later loads.
                            list.clear();
                            list.addAll(cartListGsonFormat.getCartShowAppList());
                            if (adapter == null) {
                                adapter = new CartAdapter(mContext, list, cartAllMoney, cartRefresh, listener);
                                cartElv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Runs after every load because groups from a fresh data set are not
                            // expanded by default.
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                cartElv.expandGroup(i);
                            }
                        } else {
                            ApiUtils.initErrorFlag(mContext, cartListGsonFormat.getFlag(), cartListGsonFormat.getMessage());
                        }
                        // Reached on both the success flag and the error flag, so the spinner
                        // stops either way; the network error callback does the same.
                        if (cartRefresh.isRefreshing()) {
                            cartRefresh.setRefreshing(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        if (cartRefresh.isRefreshing()) {
                            cartRefresh.setRefreshing(false);
                        }
                    }
                });
        addCompositeSubscription(subscribe);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次resume的时候手动刷新
        cartRefresh.post(new Runnable() {
            @Override
            public void run() {
                cartRefresh.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }

    @OnClick({R.id.cart_check_all, R.id.cart_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_check_all://全选，全不选
                // Clearing all needs no server call: every flag is set false and the total is
                // written locally as "总计:￥0".
                if (isAllChecked) {//全选变全不选，更改store显示
                    isAllChecked = false;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setWareChecked(false);
                        List<CartListGsonFormat.CartShowAppListBean.CartItemListBean> cartList = list.get(i).getCartItemList();
                        for (int j = 0; j < cartList.size(); j++) {
                            cartList.get(j).setShopChecked(false);
                        }
                    }
                    cartCheckAll.setBackgroundResource(R.drawable.icon_uncheck);
                    String all = "总计:￥";
                    String total = all + "0";
                    SpannableString s = new SpannableString(total);
                    ForegroundColorSpan foregroundColor = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.money_color));
                    s.setSpan(foregroundColor, all.length(), total.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    cartAllMoney.setText(s);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {//全不选变全选，更改金额
                    isAllChecked = true;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setWareChecked(true);
                        List<CartListGsonFormat.CartShowAppListBean.CartItemListBean> cartList = list.get(i).getCartItemList();
                        for (int j = 0; j < cartList.size(); j++) {
                            cartList.get(j).setShopChecked(true);
                        }
                    }
                    cartCheckAll.setBackgroundResource(R.drawable.icon_check);
                    // Every item's id is collected, checked or not, since all were just checked;
                    // ids 3 and 7 give "3,7," and then ",3,7," with the leading comma added below.
                    String pids = "";
                    for (int i = 0; i < list.size(); i++) {
                        List<CartListGsonFormat.CartShowAppListBean.CartItemListBean> cartList = list.get(i).getCartItemList();
                        for (int j = 0; j < cartList.size(); j++) {
                            pids += cartList.get(j).getProductId() + ",";
                        }
                    }
                    // With an empty cart pids stays "" and is still passed to totalPrice.
                    if (!TextUtils.isEmpty(pids)) {
                        pids = "," + pids;
                        KLog.e("选中的pid：" + pids);
                    }
                    // The id string and the total view are handed to CartUtils.totalPrice rather
                    // than summing prices here.
                    CartUtils cartUtils = new CartUtils();
                    cartUtils.totalPrice(mContext, pids, cartAllMoney);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.cart_pay://支付
                // Pay stays disabled while a request is pending; every exit path below sets it
                // clickable again, including the empty-selection toast and both callbacks.
                cartPay.setClickable(false);
                String checkedPids = "";
                for (int i = 0; i < list.size(); i++) {
                    List<CartListGsonFormat.CartShowAppListBean.CartItemListBean> cartList = list.get(i).getCartItemList();
                    for (int j = 0; j < cartList.size(); j++) {
                        // Only items whose shopChecked flag is set are sent, so items unchecked in
                        // the adapter are left out.
                        if (cartList.get(j).isShopChecked()) {
                            checkedPids += cartList.get(j).getProductId() + ",";
                        }
                    }
                }
                if (!TextUtils.isEmpty(checkedPids)) {
                    checkedPids = "," + checkedPids;
                    KLog.e("选中的pid：" + checkedPids);
                }
                // checkedPids is still empty only when no item was checked, because the leading
                // comma is added only to a non-empty string.
                if (TextUtils.isEmpty(checkedPids)) {
                    showShortToast("请选择商品");
                    cartPay.setClickable(true);
                } else {
                    Subscription subscribe = Api.getInstance().getApiService().beforeBuy(Api.getSign(mContext), Api.getUserName(mContext), checkedPids)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseBean>() {
                                           @Override
                                           public void call(BaseBean baseBean) {
                                               if (ApiUtils.isFlag(baseBean.getFlag())) {
                                                   // On success the order screen opens and the cart
                                                   // screen stays in the back stack.
                                                   UploadOrderActivity.willGo(mContext, UploadOrderActivity.class);
                                               } else {
                                                   ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                               }
                                               cartPay.setClickable(true);
                                           }
                                       },
                                    new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            KLog.e(throwable.getMessage());
                                            showShortToast(R.string.netError);
                                            cartPay.setClickable(true);
                                        }
                                    });
                    addCompositeSubscription(subscribe);
                }
                break;
            default:
                break;
        }
    }
}
