/*
 * Binds a list of orders to ListView rows, choosing one of six row layouts from each order's
 * order, payment and shipping status strings. getItemViewType turns the three statuses into a type
 * constant. getView inflates that layout only when no recycled row is passed in, keeps its child
 * views in a holder set as the view tag, and then fills the text, nests one item_shop row per
 * ordered item and wires the buttons. Buttons open the detail, logistics or confirmation screen by
 * passing a Bundle to the target activity's willGo. The unpaid layout can also cancel an order or
 * submit payment through the API, with work on an io scheduler and results handled on the main
 * thread.
 */
package zalrario.com.zalrario.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.LogisticalActivity;
import zalrario.com.zalrario.activity.OrderConfirmActivity;
import zalrario.com.zalrario.activity.OrderDetailsActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.bean.OrderBean;
import zalrario.com.zalrario.fragment.OrderGsonFormat;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;

/**
 * ListView adapter whose row type, layout and holder class all follow from one order's status. The
 * constructor's SwipeRefreshLayout and listener are used only to reload the list after a
 * successful cancel.
 */
public class AllAdapter extends BaseAdapter {
    /**
     * Kept by reference rather than copied, so count, items and views always reflect the caller's
     * current list contents.
     */
    private List<OrderGsonFormat.ListBean> list;
    private Context mContext;
    /**
     * Set to the refreshing state only after a successful cancel, so the spinner shows while the
     * list reloads.
     */
    private SwipeRefreshLayout swip;
    /**
     * Called by hand after a cancel, because setting the refreshing state in code does not fire
     * this listener.
     */
    private SwipeRefreshLayout.OnRefreshListener listener;

    /**
     * All four arguments are stored as given; list must be non-null because getCount reads its
     * size straight away.
     */
    public AllAdapter(List<OrderGsonFormat.ListBean> list, Context mContext, SwipeRefreshLayout swip, SwipeRefreshLayout.OnRefreshListener listener) {
        this.list = list;
        this.mContext = mContext;
        this.swip = swip;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is simply the row index, so it does not follow an order when the list is reordered or
     * items are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    //已完成
    public static final int CONFIRM = 3;
    //待收货
    public static final int NOGET = 2;
    //待发货
    public static final int NOSHIPPING = 1;
    //未支付
    public static final int NOPAY = 0;
    //已取消
    public static final int CANCEL = 4;
    //已退款
    public static final int REFUND = 5;

    /**
     * Checks run top to bottom and the first match wins. "completed" is tested on order status
     * alone, so it wins whatever the payment or shipping status is. "cancelled" is tested before
     * "refunded", so an order that is both shows the cancelled layout. Example: confirmed, paid
     * and shipped gives NOGET (2); confirmed, paid and unshipped gives NOSHIPPING (1). Each status
     * getter that a check reaches must return non-null, since equals is called on the result.
     */
    @Override
    public int getItemViewType(int position) {
        int t;
        if (list.get(position).getOrderStatus().equals("completed"))
            t = CONFIRM;
        else if (list.get(position).getOrderStatus().equals("confirmed") && list.get(position).getPaymentStatus().equals("paid") && list.get(position).getShippingStatus().equals("shipped"))
            t = NOGET;
        else if (list.get(position).getOrderStatus().equals("confirmed") && list.get(position).getPaymentStatus().equals("paid") && list.get(position).getShippingStatus().equals("unshipped"))
            t = NOSHIPPING;
        else if (list.get(position).getOrderStatus().equals("unconfirmed") && list.get(position).getPaymentStatus().equals("unpaid") && list.get(position).getShippingStatus().equals("unshipped"))
            t = NOPAY;
        else if (list.get(position).getOrderStatus().equals("cancelled"))
            t = CANCEL;
        else if (list.get(position).getPaymentStatus().equals("refunded"))
            t = REFUND;
        else
            t = super.getItemViewType(position);
        // ListView needs this value to fall in the range 0 to getViewTypeCount() - 1; the six
        // constants 0 to 5 fill that range.
        return t;
    }

    /**
     * Must equal the number of distinct row types (0 to 5). ListView keeps a separate recycle pool
     * per type, so a convertView handed back always came from the same type and its tag cast in
     * getView matches.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Runs in two stages. The first switch builds a new row and its holder only when convertView
     * is null. The second switch always rebinds data and listeners, because a recycled row still
     * shows the previous order's text and still holds click listeners tied to that order's
     * listBean.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int t = getItemViewType(position);
        // A non-null convertView is a recycled row of this same type, so its holder tag is already
        // set and no inflation is needed.
        if (convertView == null) {
            switch (t) {
                case CONFIRM:
                    // Inflating with the parent but attachToRoot false applies the parent's layout
                    // params without adding the row; ListView attaches the row itself.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_ok, parent, false);
                    // The holder caches findViewById results so that rebinding a recycled row
                    // avoids searching the view tree again.
                    AllViewHolder holder = new AllViewHolder();
                    holder.itemShopName = (TextView) convertView.findViewById(R.id.item_shop_name);
                    holder.itemOrderId = (TextView) convertView.findViewById(R.id.item_order_id);
                    holder.itemOrderTag = (TextView) convertView.findViewById(R.id.item_order_tag);
                    holder.itemOrderContent = (CustomLinearLayout) convertView.findViewById(R.id.item_order_content);
                    holder.itemOrderMoney = (TextView) convertView.findViewById(R.id.item_order_money);
                    holder.itemOrderNumber = (TextView) convertView.findViewById(R.id.item_order_number);
                    holder.itemOrderPay = (TextView) convertView.findViewById(R.id.item_order_pay);
                    holder.itemOrderWatch = (TextView) convertView.findViewById(R.id.item_order_watch);
                    holder.itemOrderDel = (TextView) convertView.findViewById(R.id.item_order_del);
                    // The tag is how the second switch gets this holder back, both now and each
                    // time the row is recycled.
                    convertView.setTag(holder);
                    break;
                case NOGET:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_way, parent, false);
                    NogetHolder nogetHolder = new NogetHolder();
                    nogetHolder.itemShopName = (TextView) convertView.findViewById(R.id.item_shop_name);
                    nogetHolder.itemOrderId = (TextView) convertView.findViewById(R.id.item_order_id);
                    nogetHolder.itemOrderTag = (TextView) convertView.findViewById(R.id.item_order_tag);
                    nogetHolder.itemOrderContent = (CustomLinearLayout) convertView.findViewById(R.id.item_order_content);
                    nogetHolder.itemOrderMoney = (TextView) convertView.findViewById(R.id.item_order_money);
                    nogetHolder.itemOrderNumber = (TextView) convertView.findViewById(R.id.item_order_number);
                    nogetHolder.itemOrderLogi = (TextView) convertView.findViewById(R.id.item_order_logi);
                    nogetHolder.itemOrderWatch = (TextView) convertView.findViewById(R.id.item_order_watch);
                    convertView.setTag(nogetHolder);
                    break;
                case NOSHIPPING:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_wait, parent, false);
                    NoShippingHoder noShippingHoder = new NoShippingHoder();
                    noShippingHoder.itemShopName = (TextView) convertView.findViewById(R.id.item_shop_name);
                    noShippingHoder.itemOrderId = (TextView) convertView.findViewById(R.id.item_order_id);
                    noShippingHoder.itemOrderTag = (TextView) convertView.findViewById(R.id.item_order_tag);
                    noShippingHoder.itemOrderContent = (CustomLinearLayout) convertView.findViewById(R.id.item_order_content);
                    noShippingHoder.itemOrderMoney = (TextView) convertView.findViewById(R.id.item_order_money);
                    noShippingHoder.itemOrderNumber = (TextView) convertView.findViewById(R.id.item_order_number);
                    noShippingHoder.itemOrderWatch = (TextView) convertView.findViewById(R.id.item_order_watch);
                    convertView.setTag(noShippingHoder);
                    break;
                case NOPAY:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_nopay, parent, false);
                    NoPayHolder noPayHolder = new NoPayHolder();
                    noPayHolder.itemShopName = (TextView) convertView.findViewById(R.id.item_shop_name);
                    noPayHolder.itemOrderId = (TextView) convertView.findViewById(R.id.item_order_id);
                    noPayHolder.itemOrderTag = (TextView) convertView.findViewById(R.id.item_order_tag);
                    noPayHolder.itemOrderContent = (CustomLinearLayout) convertView.findViewById(R.id.item_order_content);
                    noPayHolder.itemOrderMoney = (TextView) convertView.findViewById(R.id.item_order_money);
                    noPayHolder.itemOrderNumber = (TextView) convertView.findViewById(R.id.item_order_number);
                    noPayHolder.itemOrderPay = (TextView) convertView.findViewById(R.id.item_order_pay);
                    noPayHolder.itemOrderWatch = (TextView) convertView.findViewById(R.id.item_order_watch);
                    noPayHolder.itemOrderCancel = (TextView) convertView.findViewById(R.id.item_order_cancel);
                    convertView.setTag(noPayHolder);
                    break;
                case CANCEL:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_cancel, parent, false);
                    CancelHodler cancelHodler = new CancelHodler();
                    cancelHodler.itemShopName = (TextView) convertView.findViewById(R.id.item_shop_name);
                    cancelHodler.itemOrderId = (TextView) convertView.findViewById(R.id.item_order_id);
                    cancelHodler.itemOrderTag = (TextView) convertView.findViewById(R.id.item_order_tag);
                    cancelHodler.itemOrderContent = (CustomLinearLayout) convertView.findViewById(R.id.item_order_content);
                    cancelHodler.itemOrderMoney = (TextView) convertView.findViewById(R.id.item_order_money);
                    cancelHodler.itemOrderNumber = (TextView) convertView.findViewById(R.id.item_order_number);
                    cancelHodler.itemOrderWatch = (TextView) convertView.findViewById(R.id.item_order_watch);
                    convertView.setTag(cancelHodler);
                    break;
                case REFUND:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_refunded, parent, false);
                    RefundHolder refundHolder = new RefundHolder();
                    refundHolder.itemShopName = (TextView) convertView.findViewById(R.id.item_shop_name);
                    refundHolder.itemOrderId = (TextView) convertView.findViewById(R.id.item_order_id);
                    refundHolder.itemOrderTag = (TextView) convertView.findViewById(R.id.item_order_tag);
                    refundHolder.itemOrderContent = (CustomLinearLayout) convertView.findViewById(R.id.item_order_content);
                    refundHolder.itemOrderMoney = (TextView) convertView.findViewById(R.id.item_order_money);
                    refundHolder.itemOrderNumber = (TextView) convertView.findViewById(R.id.item_order_number);
                    refundHolder.itemOrderWatch = (TextView) convertView.findViewById(R.id.item_order_watch);
                    convertView.setTag(refundHolder);
                    break;
            }
        }
        // Captured as final so the click listeners created below refer to this exact order, not to
        // whatever position means when the click happens.
        final OrderGsonFormat.ListBean listBean = list.get(position);
        // Each case casts the tag to the holder class created for the same type in the first
        // switch; the two switches must keep their type-to-holder pairing in step.
        switch (t) {
            case CONFIRM:
                AllViewHolder holder = (AllViewHolder) convertView.getTag();
                holder.itemShopName.setText(list.get(position).getWarehouseName());
                // Shows "order number" followed by the sn, e.g. sn A1 gives "订单编号A1".
                holder.itemOrderId.setText("订单编号" + list.get(position).getSn());
                // Reads "N items in total"; for example, num 3 gives "共3件商品".
                holder.itemOrderNumber.setText("共" + list.get(position).getNum() + "件商品");
                // Shows the total with the freight in brackets; for example, amount 99.5 and
                // freight 10 give "合计:￥99.5(含运费￥10)".
                holder.itemOrderMoney.setText("合计:￥" + list.get(position).getAmount() + "(含运费￥" + list.get(position).getFreight() + ")");
                final List<OrderGsonFormat.ListBean.OrderItemListBean> orderItemList = list.get(position).getOrderItemList();
                // A new nested adapter is set on each bind, so a recycled row shows only this
                // order's items. Its getView builds the view for the item at the given index.
                holder.itemOrderContent.setAdapter(new CustomAdapter(orderItemList) {
                    @Override
                    public View getView(CustomLinearLayout parent, int position) {
                        // Each item row is newly inflated with no parent, so nested item views are
                        // not recycled.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
                        ImageView itemShopImg;
                        TextView itemShopTitle, itemShopMoney, itemShopNumber;
                        itemShopImg = (ImageView) view.findViewById(R.id.item_shop_img);
                        itemShopTitle = (TextView) view.findViewById(R.id.item_shop_title);
                        itemShopMoney = (TextView) view.findViewById(R.id.item_shop_money);
                        itemShopNumber = (TextView) view.findViewById(R.id.item_shop_number);
                        // Loads the thumbnail as a bitmap with the disk cache turned off, so a
                        // thumbnail is not written to or read from Glide's disk cache.
                        Glide.with(mContext).load(orderItemList.get(position).getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(itemShopImg);
                        itemShopTitle.setText(orderItemList.get(position).getName());
                        itemShopNumber.setText("x" + orderItemList.get(position).getQuantity());
                        itemShopMoney.setText("￥" + orderItemList.get(position).getPrice());
                        return view;
                    }
                });
                // Opens the order detail screen with the order id, turned into a String, under the
                // key "ids"; the other status cases use the same pattern.
                holder.itemOrderWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", String.valueOf(listBean.getId()));
                        OrderDetailsActivity.willGo(mContext, OrderDetailsActivity.class, bundle);
                    }
                });
                // In the completed layout the view held in itemOrderPay opens the logistics
                // screen, passing the order's sn under the key "sn".
                holder.itemOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sn", listBean.getSn());
                        LogisticalActivity.willGo(mContext, LogisticalActivity.class, bundle);
                    }
                });
                break;
            case NOGET:
                // Rows of type NOGET: shipped orders that have not yet been received.
                NogetHolder nogetHolder = (NogetHolder) convertView.getTag();
                nogetHolder.itemShopName.setText(list.get(position).getWarehouseName());
                nogetHolder.itemOrderId.setText("订单编号" + list.get(position).getSn());
                nogetHolder.itemOrderNumber.setText("共" + list.get(position).getNum() + "件商品");
                nogetHolder.itemOrderMoney.setText("合计:￥" + list.get(position).getAmount() + "(含运费￥" + list.get(position).getFreight() + ")");
                // Used both by the nested adapter and by the loop below, which clears the
                // container and adds one item_shop view per item.
                final List<OrderGsonFormat.ListBean.OrderItemListBean> wayItemList = list.get(position).getOrderItemList();
                nogetHolder.itemOrderContent.setAdapter(new CustomAdapter(wayItemList) {
                    @Override
                    public View getView(CustomLinearLayout parent, int position) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
                        ImageView itemShopImg;
                        TextView itemShopTitle, itemShopMoney, itemShopNumber;
                        itemShopImg = (ImageView) view.findViewById(R.id.item_shop_img);
                        itemShopTitle = (TextView) view.findViewById(R.id.item_shop_title);
                        itemShopMoney = (TextView) view.findViewById(R.id.item_shop_money);
                        itemShopNumber = (TextView) view.findViewById(R.id.item_shop_number);
                        Glide.with(mContext).load(wayItemList.get(position).getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(itemShopImg);
                        itemShopTitle.setText(wayItemList.get(position).getName());
                        itemShopNumber.setText("x" + wayItemList.get(position).getQuantity());
                        itemShopMoney.setText("￥" + wayItemList.get(position).getPrice());
                        return view;
                    }
                });
                // rebuild the item rows by hand
                nogetHolder.itemOrderContent.removeAllViews();
                for (int i = 0; i < wayItemList.size(); i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
                    ImageView itemShopImg;
                    TextView itemShopTitle, itemShopMoney, itemShopNumber;
                    itemShopImg = (ImageView) view.findViewById(R.id.item_shop_img);
                    itemShopTitle = (TextView) view.findViewById(R.id.item_shop_title);
                    itemShopMoney = (TextView) view.findViewById(R.id.item_shop_money);
                    itemShopNumber = (TextView) view.findViewById(R.id.item_shop_number);
                    Glide.with(mContext).load(wayItemList.get(i).getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(itemShopImg);
                    itemShopTitle.setText(wayItemList.get(i).getName());
                    itemShopNumber.setText("x" + wayItemList.get(i).getQuantity());
                    itemShopMoney.setText("￥" + wayItemList.get(i).getPrice());
                    nogetHolder.itemOrderContent.addView(view);
                }
                // Detail button for a shipped order; it works the same way as in the other cases.
                nogetHolder.itemOrderWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", String.valueOf(listBean.getId()));
                        OrderDetailsActivity.willGo(mContext, OrderDetailsActivity.class, bundle);
                    }
                });
                // Logistics button: passes the order sn so the logistics screen can look up the
                // shipment.
                nogetHolder.itemOrderLogi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sn", listBean.getSn());
                        LogisticalActivity.willGo(mContext, LogisticalActivity.class, bundle);
                    }
                });
                break;
            case NOSHIPPING:
                // Rows of type NOSHIPPING: paid and confirmed orders that have not shipped. They
                // offer only the detail button.
                NoShippingHoder noShippingHoder = (NoShippingHoder) convertView.getTag();
                noShippingHoder.itemShopName.setText(list.get(position).getWarehouseName());
                noShippingHoder.itemOrderId.setText("订单编号" + list.get(position).getSn());
                noShippingHoder.itemOrderNumber.setText("共" + list.get(position).getNum() + "件商品");
                noShippingHoder.itemOrderMoney.setText("合计:￥" + list.get(position).getAmount() + "(含运费￥" + list.get(position).getFreight() + ")");
                // Item list for the nested rows; an empty list produces no item views.
                final List<OrderGsonFormat.ListBean.OrderItemListBean> noShipItemList = list.get(position).getOrderItemList();
                noShippingHoder.itemOrderContent.setAdapter(new CustomAdapter(noShipItemList) {
                    @Override
                    public View getView(CustomLinearLayout parent, int position) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
                        ImageView itemShopImg;
                        TextView itemShopTitle, itemShopMoney, itemShopNumber;
                        itemShopImg = (ImageView) view.findViewById(R.id.item_shop_img);
                        itemShopTitle = (TextView) view.findViewById(R.id.item_shop_title);
                        itemShopMoney = (TextView) view.findViewById(R.id.item_shop_money);
                        itemShopNumber = (TextView) view.findViewById(R.id.item_shop_number);
                        Glide.with(mContext).load(noShipItemList.get(position).getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(itemShopImg);
                        itemShopTitle.setText(noShipItemList.get(position).getName());
                        itemShopNumber.setText("x" + noShipItemList.get(position).getQuantity());
                        itemShopMoney.setText("￥" + noShipItemList.get(position).getPrice());
                        return view;
                    }
                });
                // Detail button; it captures listBean, so the id is fixed at bind time.
                noShippingHoder.itemOrderWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", String.valueOf(listBean.getId()));
                        OrderDetailsActivity.willGo(mContext, OrderDetailsActivity.class, bundle);
                    }
                });
                break;
            case NOPAY:
                // Rows of type NOPAY: unconfirmed, unpaid and unshipped orders. Besides detail,
                // they offer cancel and pay.
                NoPayHolder noPayHolder = (NoPayHolder) convertView.getTag();
                noPayHolder.itemShopName.setText(list.get(position).getWarehouseName());
                noPayHolder.itemOrderId.setText("订单编号" + list.get(position).getSn());
                noPayHolder.itemOrderNumber.setText("共" + list.get(position).getNum() + "件商品");
                noPayHolder.itemOrderMoney.setText("合计:￥" + list.get(position).getAmount() + "(含运费￥" + list.get(position).getFreight() + ")");
                final List<OrderGsonFormat.ListBean.OrderItemListBean> noPayItemList = list.get(position).getOrderItemList();
                noPayHolder.itemOrderContent.setAdapter(new CustomAdapter(noPayItemList) {
                    @Override
                    public View getView(CustomLinearLayout parent, int position) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
                        ImageView itemShopImg;
                        TextView itemShopTitle, itemShopMoney, itemShopNumber;
                        itemShopImg = (ImageView) view.findViewById(R.id.item_shop_img);
                        itemShopTitle = (TextView) view.findViewById(R.id.item_shop_title);
                        itemShopMoney = (TextView) view.findViewById(R.id.item_shop_money);
                        itemShopNumber = (TextView) view.findViewById(R.id.item_shop_number);
                        Glide.with(mContext).load(noPayItemList.get(position).getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(itemShopImg);
                        itemShopTitle.setText(noPayItemList.get(position).getName());
                        itemShopNumber.setText("x" + noPayItemList.get(position).getQuantity());
                        itemShopMoney.setText("￥" + noPayItemList.get(position).getPrice());
                        return view;
                    }
                });
                // Detail button for an unpaid order, using the same "ids" key as the other cases.
                noPayHolder.itemOrderWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", String.valueOf(listBean.getId()));
                        OrderDetailsActivity.willGo(mContext, OrderDetailsActivity.class, bundle);
                    }
                });
                // Cancel is a two-step action: the tap only opens a confirmation dialog, and the
                // API call runs only from the dialog's positive button.
                noPayHolder.itemOrderCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declared final so the positive and negative callbacks, and the later
                        // success callback, can dismiss this same dialog instance.
                        final MaterialDialog dialog = new MaterialDialog(mContext);
                        dialog.setTitle("取消订单").setMessage("确认取消订单？").setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the cancel request for listBean's id on an io thread and
                                // delivers the BaseBean result on the main thread, which the Toast
                                // and view calls below require.
                                Api.getInstance().getApiService().orderCancel("YOUR_SIGN_KEY", String.valueOf(listBean.getId())).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseBean>() {
                                    @Override
                                    public void call(BaseBean s) {
                                        // A flag that ApiUtils.isFlag rejects goes to
                                        // ApiUtils.initErrorFlag with the server message, and the
                                        // dialog stays open.
                                        if (!ApiUtils.isFlag(s.getFlag())) {
                                            ApiUtils.initErrorFlag(mContext, s.getFlag(), s.getMessage());
                                        } else {
                                            // On success the server's message is shown and the
                                            // dialog is closed before the list is reloaded.
                                            Toast.makeText(mContext, s.getMessage(), Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            // Posted to the SwipeRefreshLayout's queue so that the
                                            // spinner update runs as a separate step on the UI
                                            // thread, after the current callback returns.
                                            swip.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    swip.setRefreshing(true);
                                                    // Calls the listener directly to start the reload,
                                                    // because setRefreshing(true) on its own only shows
                                                    // the spinner.
                                                    listener.onRefresh();
                                                }
                                            });
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    // Network or parse errors are logged and shown as the netError
                                    // string; the dialog stays open, so the user can try again or
                                    // dismiss it.
                                    @Override
                                    public void call(Throwable throwable) {
                                        KLog.e(throwable.getMessage());
                                        Toast.makeText(mContext, R.string.netError, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                // Pay button: sends a payment submission and, on success, opens the order
                // confirmation screen.
                noPayHolder.itemOrderPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sign and user name come from Api helpers using the context. The
                        // order field is read through list.get(position) at tap time rather than
                        // from listBean. The request runs on io, and its result is handled on the
                        // main thread.
                        Subscription s = Api.getInstance().getApiService().toPaySubmit(Api.getSign(mContext), Api.getUserName(mContext), list.get(position).getWeAreFamily()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OrderBean>() {
                            @Override
                            public void call(OrderBean payBean) {
                                // An error flag is passed on to ApiUtils.initErrorFlag, and no
                                // screen opens.
                                if (!ApiUtils.isFlag(payBean.getFlag())) {
                                    ApiUtils.initErrorFlag(mContext, payBean.getFlag(), payBean.getMessage());
                                } else {
                                    // The whole OrderBean is passed as a Parcelable under "bean",
                                    // so it must stay Parcelable for this bundle to work.
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("bean", payBean);
                                    OrderConfirmActivity.willGo(mContext, OrderConfirmActivity.class, bundle);
                                }
                            }
                        }, new Action1<Throwable>() {
                            // Failures are logged and reported with the generic netError toast.
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                Toast.makeText(mContext, R.string.netError, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The Subscription is handed to the host activity only when the context is
                        // a BaseActivity. Otherwise nothing keeps a reference to it.
                        if (mContext instanceof BaseActivity) {
                            ((BaseActivity) mContext).addCompositeSubscription(s);
                        }
                    }
                });
                break;
            case CANCEL:
                // Rows of type CANCEL: cancelled orders, which show items and a detail button
                // only.
                CancelHodler cancelHodler = (CancelHodler) convertView.getTag();
                cancelHodler.itemShopName.setText(list.get(position).getWarehouseName());
                cancelHodler.itemOrderId.setText("订单编号" + list.get(position).getSn());
                cancelHodler.itemOrderNumber.setText("共" + list.get(position).getNum() + "件商品");
                cancelHodler.itemOrderMoney.setText("合计:￥" + list.get(position).getAmount() + "(含运费￥" + list.get(position).getFreight() + ")");
                final List<OrderGsonFormat.ListBean.OrderItemListBean> cancelItemList = list.get(position).getOrderItemList();
                cancelHodler.itemOrderContent.setAdapter(new CustomAdapter(cancelItemList) {
                    @Override
                    public View getView(CustomLinearLayout parent, int position) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
                        ImageView itemShopImg;
                        TextView itemShopTitle, itemShopMoney, itemShopNumber;
                        itemShopImg = (ImageView) view.findViewById(R.id.item_shop_img);
                        itemShopTitle = (TextView) view.findViewById(R.id.item_shop_title);
                        itemShopMoney = (TextView) view.findViewById(R.id.item_shop_money);
                        itemShopNumber = (TextView) view.findViewById(R.id.item_shop_number);
                        Glide.with(mContext).load(cancelItemList.get(position).getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(itemShopImg);
                        itemShopTitle.setText(cancelItemList.get(position).getName());
                        itemShopNumber.setText("x" + cancelItemList.get(position).getQuantity());
                        itemShopMoney.setText("￥" + cancelItemList.get(position).getPrice());
                        return view;
                    }
                });
                // Detail button for a cancelled order, using the same "ids" key.
                cancelHodler.itemOrderWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", String.valueOf(listBean.getId()));
                        OrderDetailsActivity.willGo(mContext, OrderDetailsActivity.class, bundle);
                    }
                });
                break;
            case REFUND:
                // Rows of type REFUND: orders whose payment status is refunded and that matched
                // none of the earlier checks.
                RefundHolder refundHolder = (RefundHolder) convertView.getTag();
                refundHolder.itemShopName.setText(list.get(position).getWarehouseName());
                refundHolder.itemOrderId.setText("订单编号" + list.get(position).getSn());
                refundHolder.itemOrderNumber.setText("共" + list.get(position).getNum() + "件商品");
                refundHolder.itemOrderMoney.setText("合计:￥" + list.get(position).getAmount() + "(含运费￥" + list.get(position).getFreight() + ")");
                final List<OrderGsonFormat.ListBean.OrderItemListBean> refundItemList = list.get(position).getOrderItemList();
                refundHolder.itemOrderContent.setAdapter(new CustomAdapter(refundItemList) {
                    @Override
                    public View getView(CustomLinearLayout parent, int position) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop, null);
                        ImageView itemShopImg;
                        TextView itemShopTitle, itemShopMoney, itemShopNumber;
                        itemShopImg = (ImageView) view.findViewById(R.id.item_shop_img);
                        itemShopTitle = (TextView) view.findViewById(R.id.item_shop_title);
                        itemShopMoney = (TextView) view.findViewById(R.id.item_shop_money);
                        itemShopNumber = (TextView) view.findViewById(R.id.item_shop_number);
                        Glide.with(mContext).load(refundItemList.get(position).getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(itemShopImg);
                        itemShopTitle.setText(refundItemList.get(position).getName());
                        itemShopNumber.setText("x" + refundItemList.get(position).getQuantity());
                        itemShopMoney.setText("￥" + refundItemList.get(position).getPrice());
                        return view;
                    }
                });
                // Detail button for a refunded order, using the same "ids" key.
                refundHolder.itemOrderWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", String.valueOf(listBean.getId()));
                        OrderDetailsActivity.willGo(mContext, OrderDetailsActivity.class, bundle);
                    }
                });
                break;
        }
        // Returns the same view that was inflated or recycled, now bound to this position.
        return convertView;
    }

    /**
     * Holder for the completed-order layout (item_order_ok), filled in the CONFIRM case of the
     * first switch.
     */
    public class AllViewHolder {
        TextView itemShopName;
        TextView itemOrderId;
        TextView itemOrderTag;
        CustomLinearLayout itemOrderContent;
        TextView itemOrderMoney;
        TextView itemOrderNumber;
        TextView itemOrderPay;
        TextView itemOrderDel;
        TextView itemOrderWatch;
    }

    /**
     * Holder for the shipped layout (item_order_way); only this layout has the logistics button.
     */
    public class NogetHolder {
        TextView itemShopName;
        TextView itemOrderId;
        TextView itemOrderTag;
        CustomLinearLayout itemOrderContent;
        TextView itemOrderMoney;
        TextView itemOrderNumber;
        TextView itemOrderLogi;
        TextView itemOrderWatch;
    }

    /**
     * Holder for the awaiting-shipment layout (item_order_wait).
     */
    public class NoShippingHoder {
        TextView itemShopName;
        TextView itemOrderId;
        TextView itemOrderTag;
        CustomLinearLayout itemOrderContent;
        TextView itemOrderMoney;
        TextView itemOrderNumber;
        TextView itemOrderWatch;
    }

    /**
     * Holder for the unpaid layout (item_order_nopay); only this layout has the cancel button, and
     * it is the one where the pay button submits payment.
     */
    public class NoPayHolder {
        TextView itemShopName;
        TextView itemOrderId;
        TextView itemOrderTag;
        CustomLinearLayout itemOrderContent;
        TextView itemOrderMoney;
        TextView itemOrderNumber;
        TextView itemOrderPay;
        TextView itemOrderWatch;
        TextView itemOrderCancel;
    }

    /**
     * Holder for the cancelled layout (item_order_cancel); it has the same fields as RefundHolder
     * but is kept separate to match its own view type.
     */
    public class CancelHodler {
        TextView itemShopName, itemOrderId, itemOrderTag, itemOrderMoney, itemOrderNumber, itemOrderWatch;
        CustomLinearLayout itemOrderContent;
    }

    /**
     * Holder for the refunded layout (item_order_refunded), filled in the REFUND case.
     */
    public class RefundHolder {
        TextView itemShopName, itemOrderId, itemOrderTag, itemOrderMoney, itemOrderNumber, itemOrderWatch;
        CustomLinearLayout itemOrderContent;

    }
}
