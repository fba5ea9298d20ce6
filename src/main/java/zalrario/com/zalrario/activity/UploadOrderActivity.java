/*
 * Shows the order draft before submission, then places the order. initOrder chains two requests:
 * userInfo supplies the receiver and its id, and toMakeOrder then returns the draft, split into
 * warehouse groups. Each group is drawn as a card where the user picks door delivery or self
 * pickup, a pickup store, a delivery time and a note. Those choices are written back into the
 * shared orderAppList beans, bzMap and totalPrice. The upload button calls beforeMake first and
 * calls uploadOrder only when that succeeds; uploadOrder joins the choices into comma-terminated
 * parameters and opens OrderConfirmActivity with the result. A swipe-to-refresh, or a return with
 * request code 111, runs initOrder again.
 */
package zalrario.com.zalrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.bean.OrderBean;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.UploadOrderGsonFormat;
import zalrario.com.zalrario.gsonFormat.UserInfoGsonFormat;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;
import zalrario.com.zalrario.view.MySettingViews;
import zalrario.com.zalrario.view.MyTitleBar;

public class UploadOrderActivity extends BaseActivity {

    @Bind(R.id.order_title)
    MyTitleBar orderTitle;
    @Bind(R.id.order_name)
    TextView orderName;
    @Bind(R.id.order_phone)
    TextView orderPhone;
    @Bind(R.id.order_address)
    MySettingViews orderAddress;
    @Bind(R.id.order_shop_lv)
    CustomLinearLayout orderShopLv;
    @Bind(R.id.order_coupon)
    MySettingViews orderCoupon;
    @Bind(R.id.order_coin)
    MySettingViews orderCoin;
    @Bind(R.id.order_count)
    MySettingViews orderCount;
    @Bind(R.id.order_use_coupon)
    MySettingViews orderUseCoupon;
    @Bind(R.id.order_use_coin)
    MySettingViews orderUseCoin;
    @Bind(R.id.order_money)
    TextView orderMoney;
    @Bind(R.id.order_upload)
    TextView orderUpload;
    @Bind(R.id.order_refresh)
    SwipeRefreshLayout orderRefresh;
    /**
     * Note text for each card, keyed by card position. getView seeds each position with a single
     * space, the card's EditText overwrites that on every change, and uploadOrder reads the
     * entries by list index.
     */
    private SparseArray<String> bzMap = new SparseArray<>();
    /**
     * Warehouse groups of the current draft. The list is cleared and refilled on each load, and
     * its beans also hold the user's per-card choices: isKuaidi, pickup store id and delivery date
     * text.
     */
    private List<UploadOrderGsonFormat.OrderMainBean.OrderAppListBean> orderAppList = new ArrayList<>();
    /**
     * Set from the userInfo response and then passed to toMakeOrder, beforeMake and makeAppOrder,
     * so those calls use whatever receiver the last successful load returned.
     */
    private String recieverId;
    private UploadOrderGsonFormat.OrderMainBean orderMain;
    /**
     * The shown total. Each load resets it to the server's figure, and the delivery/pickup toggles
     * on the cards then adjust it locally.
     */
    private double totalPrice;

    @Override
    public int getLayoutId() {
        // The layout whose ids the @Bind fields refer to.
        return R.layout.activity_upload_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before the refresh layout and the title bar are touched, because those fields
        // stay null until binding fills them.
        ButterKnife.bind(this);
        orderRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.title_color));
        orderRefresh.setOnRefreshListener(listener);
        // The first load; later loads come from the refresh listener or from onActivityResult.
        initOrder();
        orderTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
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
     * Loads the receiver, then the draft order, and finally rebuilds the card list. Both requests
     * run on the io scheduler and deliver results on the main thread, so the view updates inside
     * the callbacks are made on the UI thread.
     */
    private void initOrder() {

        Subscription s = Api.getInstance().getApiService()
                .userInfo(Api.getSign(mContext), Api.getUserName(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoGsonFormat>() {
                    @Override
                    public void call(UserInfoGsonFormat format) {
                        // A response with a failing flag is reported through ApiUtils, and the
                        // draft request is never made.
                        if (!ApiUtils.isFlag(format.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, format.getFlag(), format.getMessage());
                            return;
                        }
                        String address = format.getReceiver().getAddress();
                        String consignee = format.getReceiver().getConsignee();
                        String phone = format.getReceiver().getPhone();
                        // String.valueOf turns the numeric id into the form the later API calls
                        // take.
                        recieverId = String.valueOf(format.getReceiver().getId());
                        KLog.e("收货id：" + recieverId);
                        // Without an address or a consignee there is nothing to deliver to, so the
                        // user is sent to AddressActivity and the draft is not requested. Coming
                        // back from there through request code 111 triggers a reload.
                        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(consignee)) {
                            AddressActivity.willGo((BaseActivity) mContext);
                            return;
                        }
                        orderName.setText("收件人：" + consignee);
                        orderPhone.setText(phone);
                        orderAddress.setSettingContentTv(address);
                        // Nested inside the first callback because it needs the recieverId that
                        // the first response has just set.
                        Subscription subscribe = Api.getInstance().getApiService()
                                .toMakeOrder(Api.getSign(mContext), Api.getUserName(mContext), recieverId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<UploadOrderGsonFormat>() {
                                    @Override
                                    public void call(final UploadOrderGsonFormat bean) {

                                        // On a failing flag the refresh spinner is stopped as
                                        // well, so a pull-to-refresh does not keep spinning after
                                        // the error.
                                        if (!ApiUtils.isFlag(bean.getFlag())) {
                                            ApiUtils.initErrorFlag(mContext, bean.getFlag(), bean.getMessage());
                                            if (orderRefresh.isRefreshing()) {
                                                orderRefresh.setRefreshing(false);
                                            }
                                            return;
                                        }
                                        orderMain = bean.getOrderMain();
                                        // The server total becomes the base that the card toggles
                                        // later move up and down.
                                        totalPrice = orderMain.getTotalPrice();
                                        orderCount.setSettingContentTv(orderMain.getProductPrice() + "元");
                                        orderMoney.setText("合计：" + totalPrice + "元");
                                        orderCoupon.setSettingContentTv(String.valueOf(orderMain.getPointGiven()));
                                        // Cleared before refilling so a refresh replaces the
                                        // groups instead of appending a second copy.
                                        orderAppList.clear();
                                        orderAppList.addAll(orderMain.getOrderAppList());
                                        // Builds one card per group. The anonymous adapter reads
                                        // orderAppList by position, so the list must be filled
                                        // before setAdapter is called.
                                        orderShopLv.setAdapter(new CustomAdapter(orderAppList) {
                                            @Override
                                            public View getView(CustomLinearLayout parent, final int position) {

                                                // Each time a card is built, its note is reset to a
                                                // single space. This way uploadOrder sends a space
                                                // for a card whose note was never typed in. Building
                                                // the list again after a refresh drops the notes
                                                // entered earlier.
                                                bzMap.put(position, " ");
                                                final UploadOrderGsonFormat.OrderMainBean.OrderAppListBean listBean = orderAppList.get(position);
                                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_order, null);
                                                TextView itemOrderShop = (TextView) view.findViewById(R.id.item_order_shop);
                                                CustomLinearLayout itemOrderShopLayout = (CustomLinearLayout) view.findViewById(R.id.item_order_shop_layout);
                                                final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.item_door);
                                                final ImageView itemDoorImg = (ImageView) view.findViewById(R.id.item_door_img);
                                                TextView itemDoorMoney = (TextView) view.findViewById(R.id.item_door_money);
                                                final RelativeLayout itemSelf = (RelativeLayout) view.findViewById(R.id.item_self);
                                                final ImageView itemSelfImg = (ImageView) view.findViewById(R.id.item_self_img);
                                                final TextView itemSelfTv = (TextView) view.findViewById(R.id.item_self_tv);
                                                final MySettingViews itemOrderTime = (MySettingViews) view.findViewById(R.id.item_order_time);
                                                LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.item_order_bz);
                                                LinearLayout doorLayout = (LinearLayout) view.findViewById(R.id.item_door_layout);
                                                EditText itemOrderBzEt = (EditText) view.findViewById(R.id.item_order_bz_et);
                                                TextView view2 = (TextView) view.findViewById(R.id.item_order_ziti_money);
                                                // onTextChanged stores the whole current text for
                                                // this card's position, not the changed part, so
                                                // bzMap always holds the full note.
                                                itemOrderBzEt.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                        bzMap.put(position, s.toString());
                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {

                                                    }
                                                });
                                                itemOrderShop.setText(listBean.getWareHouseName());
                                                itemDoorMoney.setText(listBean.getYunfei() + "元");
                                                // Only groups whose busiType is SELF show the pickup
                                                // row and the delivery-time row. For any other type
                                                // both are hidden, which leaves door delivery as the
                                                // only visible choice.
                                                if (listBean.getBusiType().equals("SELF")) {
                                                    itemSelf.setVisibility(View.VISIBLE);

                                                    itemOrderTime.setVisibility(View.VISIBLE);
                                                } else {
                                                    itemSelf.setVisibility(View.GONE);

                                                    itemOrderTime.setVisibility(View.GONE);
                                                }
                                                // Switching a card to self pickup: it swaps the
                                                // check icons, makes the time and store views
                                                // clickable again, and opens the store picker.
                                                itemSelf.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        itemSelfImg.setBackgroundResource(R.drawable.icon_check);
                                                        itemDoorImg.setBackgroundResource(R.drawable.icon_uncheck);
                                                        itemOrderTime.setClickable(true);
                                                        itemSelfTv.setClickable(true);
                                                        // The isKuaidi check keeps repeated taps from
                                                        // adjusting the price more than once. Coming from
                                                        // door delivery, the freight is removed and 4 is
                                                        // added: a total of 100 with freight 10 becomes 100
                                                        // - 10 + 4 = 94.
                                                        if (listBean.isKuaidi()) {
                                                            totalPrice = totalPrice - listBean.getYunfei() + 4;
                                                            orderMoney.setText("合计：" + totalPrice + "元");
                                                        }
                                                        listBean.setKuaidi(false);
                                                        // The store list comes from the same toMakeOrder
                                                        // response that built this card, so it holds the
                                                        // stores of the last load.
                                                        ArrayList<UploadOrderGsonFormat.StoreListBean> storeList = (ArrayList<UploadOrderGsonFormat.StoreListBean>) bean.getStoreList();
                                                        StoreShow(storeList);
                                                    }

                                                    // Builds a list of names in the same order as
                                                    // storeList, so the index the picker reports can be
                                                    // mapped straight back to a store id.
                                                    private void StoreShow(final ArrayList<UploadOrderGsonFormat.StoreListBean> storeList) {
                                                        final ArrayList<String> shops = new ArrayList<>();
                                                        for (UploadOrderGsonFormat.StoreListBean storeListBean : storeList) {
                                                            shops.add(storeListBean.getName());
                                                        }
                                                        OptionsPickerView pvOptions = new OptionsPickerView(mContext);
                                                        pvOptions.setPicker(shops);
                                                        pvOptions.setTitle("选择自提店铺");
                                                        // Preselects the first store in the wheel. Nothing
                                                        // is stored until the user confirms, so zitiStoreId
                                                        // stays empty if the picker is dismissed.
                                                        pvOptions.setSelectOptions(0);
                                                        pvOptions.show();
                                                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                                                            @Override
                                                            public void onOptionsSelect(int options1, int option2, int options3) {
                                                                // Saves the chosen store id on the group bean, which
                                                                // is where uploadOrder's check looks for it, and
                                                                // shows the chosen name on the card.
                                                                listBean.setZitiStoreId(storeList.get(options1).getId());
                                                                itemSelfTv.setText(shops.get(options1));
                                                            }
                                                        });
                                                    }
                                                });
                                                // Switching a card back to door delivery reverses
                                                // the pickup adjustment only if the card was on
                                                // pickup: 94 with freight 10 becomes 94 + 10 - 4 =
                                                // 100. It also makes the pickup store and time views
                                                // unclickable.
                                                doorLayout.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        itemDoorImg.setBackgroundResource(R.drawable.icon_check);
                                                        itemSelfImg.setBackgroundResource(R.drawable.icon_uncheck);
                                                        if (!listBean.isKuaidi()) {
                                                            totalPrice = totalPrice + listBean.getYunfei() - 4;
                                                            orderMoney.setText("合计：" + totalPrice + "元");
                                                        }
                                                        listBean.setKuaidi(true);
                                                        itemOrderTime.setClickable(false);
                                                        itemSelfTv.setClickable(false);
                                                    }
                                                });
                                                // Opens a two-column picker. The first column lists
                                                // this group's dates; the second lists the time
                                                // slots of the selected date, decoded from a
                                                // comma-separated code string.
                                                itemOrderTime.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        List<UploadOrderGsonFormat.OrderMainBean.OrderAppListBean.OrderReceiverDateListBean> dateList = listBean.getOrderReceiverDateList();
                                                        final ArrayList<String> dates = new ArrayList<>();
                                                        final ArrayList<ArrayList<String>> times = new ArrayList<>();
                                                        OptionsPickerView pvOptions = new OptionsPickerView(mContext);
                                                        for (UploadOrderGsonFormat.OrderMainBean.OrderAppListBean.OrderReceiverDateListBean bean : dateList) {
                                                            dates.add(bean.getDate());
                                                            // For example, a time value of "1,3" gives the slots
                                                            // "09:00~12:30" and "17:30~20:30" for that date.
                                                            String[] split = bean.getTime().split(",");
                                                            ArrayList<String> time = new ArrayList<>();
                                                            for (int i = 0, len = split.length; i < len; i++) {
                                                                String s = changeTime(split[i]);
                                                                time.add(s);
                                                            }
                                                            times.add(time);
                                                        }
                                                        // Passing true links the columns, so the slot column
                                                        // follows the date picked in the first column. For
                                                        // that reason times must hold one slot list per
                                                        // date, in the same order as dates.
                                                        pvOptions.setPicker(dates, times, true);
                                                        pvOptions.setTitle("选择送达时间");
                                                        pvOptions.setSelectOptions(0, 0);
                                                        pvOptions.show();
                                                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                                                            @Override
                                                            public void onOptionsSelect(int options1, int option2, int options3) {
                                                                // Stores the choice as "date(slot)", the exact text
                                                                // shown on the card and later joined into
                                                                // receiverDates.
                                                                listBean.setReceiverDates(dates.get(options1) + "(" + times.get(options1).get(option2) + ")");
                                                                itemOrderTime.setSettingContentTv(dates.get(options1) + "(" + times.get(options1).get(option2) + ")");
                                                            }
                                                        });
                                                    }
                                                });
                                                // Inner list of the products in this group, drawn
                                                // the same way as the outer cards.
                                                final List<UploadOrderGsonFormat.OrderMainBean.OrderAppListBean.OrderItemAppListBean> orderItemAppList = listBean.getOrderItemAppList();
                                                itemOrderShopLayout.setAdapter(new CustomAdapter(orderItemAppList) {
                                                    @Override
                                                    public View getView(CustomLinearLayout parent, final int position) {
                                                        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
                                                        ImageView itemShopImg = (ImageView) view1.findViewById(R.id.item_shop_img);
                                                        TextView itemShopTitle = (TextView) view1.findViewById(R.id.item_shop_title);
                                                        TextView itemShopMoney = (TextView) view1.findViewById(R.id.item_shop_money);
                                                        TextView itemShopNumber = (TextView) view1.findViewById(R.id.item_shop_number);
                                                        // With DiskCacheStrategy.NONE, Glide keeps no disk
                                                        // copy of product images, so they are fetched again
                                                        // once they leave memory.
                                                        Glide.with(mContext)
                                                                .load(orderItemAppList.get(position).getImg())
                                                                .asBitmap()
                                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                                .into(itemShopImg);
                                                        itemShopTitle.setText(orderItemAppList.get(position).getName());
                                                        itemShopMoney.setText(orderItemAppList.get(position).getMoney() + "元");
                                                        itemShopNumber.setText("x" + orderItemAppList.get(position).getCount());
                                                        return view1;
                                                    }
                                                });
                                                return view;
                                            }
                                        });

                                        // Stops the spinner only after the cards are rebuilt; a
                                        // first load never set it to refreshing, so the check
                                        // skips that case.
                                        if (orderRefresh.isRefreshing()) {
                                            orderRefresh.setRefreshing(false);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        KLog.e(throwable.getMessage());
                                        showShortToast(R.string.netError);
                                        if (orderRefresh.isRefreshing()) {
                                            orderRefresh.setRefreshing(false);
                                        }
                                    }
                                });
                        // The inner subscription is registered on its own, since it is created
                        // only after the outer request succeeds.
                        addCompositeSubscription(subscribe);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        showShortToast(R.string.netError);
                        if (orderRefresh.isRefreshing()) {
                            orderRefresh.setRefreshing(false);
                        }
                    }
                });
        addCompositeSubscription(s);
    }

    /**
     * A swipe reruns the whole chain, including userInfo, so a changed receiver is picked up as
     * well.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initOrder();
        }
    };

    @OnClick({
            R.id.order_address,
            R.id.order_coupon,
            R.id.order_coin,
            R.id.order_upload
    })
    public void onClick(View view) {
        // These ids match the views that the binder gives a debounced listener.
        switch (view.getId()) {
            case R.id.order_address:
                // The user edits the receiver here; returning with request code 111 reloads the
                // screen.
                AddressActivity.willGo((BaseActivity) mContext);
                break;
            // Taps on coupon and coin reach here but do nothing.
            case R.id.order_coupon:

                break;
            case R.id.order_coin:

                break;
            case R.id.order_upload:

                // The button is disabled while beforeMake is in flight, so repeated taps cannot
                // start parallel checks. Both the success path and the error path enable it again.
                orderUpload.setClickable(false);
                Subscription s = Api.getInstance().getApiService()
                        .beforeMake(Api.getSign(mContext), Api.getUserName(mContext), recieverId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {

                                // Only a passing flag moves on to uploadOrder; a failing one is
                                // reported and the order is not sent.
                                if (!ApiUtils.isFlag(baseBean.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                                } else {
                                    uploadOrder();
                                }
                                orderUpload.setClickable(true);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                showShortToast(R.string.netError);
                                orderUpload.setClickable(true);
                            }
                        });
                addCompositeSubscription(s);

                break;
        }

    }

    /**
     * Turns the per-card choices into comma-terminated strings with one entry per group, in
     * orderAppList order, then sends makeAppOrder. For two groups where the first uses door
     * delivery and the second uses pickup with store S1: shippingMethodIds is "1,2,", storeIds is
     * "S1,", receiverDates holds one entry, and codes holds both warehouse codes. This means
     * storeIds and receiverDates have entries only for pickup groups, while shippingMethodIds,
     * marks and codes have one entry for every group.
     */
    private void uploadOrder() {

        String shippingMethodIds = "";//订单发货方式IDs
        String storeIds = "";//自提店铺Ids
        String marks = "";//备注
        String receiverDates = "";//配送时间
        String codes = "";//仓库code

        for (int i = 0, len = orderAppList.size(); i < len; i++) {
            UploadOrderGsonFormat.OrderMainBean.OrderAppListBean bean = orderAppList.get(i);
            if (bean.isKuaidi()) {
                shippingMethodIds += "1,";
            } else {
                shippingMethodIds += "2,";
                storeIds += bean.getZitiStoreId() + ",";
                receiverDates += bean.getReceiverDates() + ",";
            }
            // bzMap is keyed by the same index as orderAppList, so notes line up with groups. A
            // card whose note was never typed in contributes its seeded single space.
            marks += bzMap.get(i) + ",";
            KLog.e("留言s：" + marks);
            codes += bean.getWareHouseCode() + ",";
        }

        // Checked after the strings are built: any pickup group without a store or a delivery time
        // stops here with a toast, and no request is sent.
        for (int i = 0, len = orderAppList.size(); i < len; i++) {
            UploadOrderGsonFormat.OrderMainBean.OrderAppListBean bean = orderAppList.get(i);
            if (!bean.isKuaidi()) {
                if (TextUtils.isEmpty(bean.getZitiStoreId())) {
                    showShortToast("请选择自提店铺");
                    return;
                }
                if (TextUtils.isEmpty(bean.getReceiverDates())) {
                    showShortToast("请选择送达时间");
                    return;
                }
            }
        }

        KLog.e("shippingMethodIds" + shippingMethodIds + "  storeIds:" + storeIds + "  receiverDates:" + receiverDates +
                "   marks:" + marks + "   codes:" + codes);
        // recieverId comes from the last initOrder, so the order goes to the receiver currently
        // shown.
        Subscription subscribe = Api.getInstance().getApiService().makeAppOrder(Api.getSign(mContext),
                Api.getUserName(mContext), recieverId, shippingMethodIds, storeIds, marks, receiverDates, codes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderBean>() {
                    @Override
                    public void call(OrderBean baseBean) {
                        if (!ApiUtils.isFlag(baseBean.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, baseBean.getFlag(), baseBean.getMessage());
                            return;
                        }
                        // On success the returned OrderBean is passed to OrderConfirmActivity as a
                        // Parcelable under the key "bean".
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bean", baseBean);
                        OrderConfirmActivity.willGo(mContext, OrderConfirmActivity.class, bundle);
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

    /**
     * Maps slot codes "1", "2" and "3" to their time ranges. Any other code becomes an empty
     * string, which still takes up a row in the picker.
     */
    private String changeTime(String i) {
        if (i.equals("1")) {
            return "09:00~12:30";
        } else if (i.equals("2")) {
            return "15:00~17：30";
        } else if (i.equals("3")) {
            return "17:30~20:30";
        } else {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 111 reloads, whatever the resultCode. Posting to the
        // refresh layout delays the work until the view's message queue runs it, and the spinner
        // is shown before the reload starts.
        if (requestCode == 111) {
            orderRefresh.post(new Runnable() {
                @Override
                public void run() {
                    orderRefresh.setRefreshing(true);
                    listener.onRefresh();
                }
            });
        }
    }

    @Override
    protected void justInCase() {

    }
}
