/*
 * Shows a shopping cart as an expandable list: each group is shown with its warehouse name, and
 * its children are the cart items, all held in the list passed in. Tapping a check icon changes
 * the check flags on the beans themselves. After each tap, and after each successful delete, every
 * group is scanned for checked items. Their product ids are joined into one string and passed,
 * with the total TextView, to CartUtils.totalPrice, then the list is redrawn. In edit mode,
 * quantity changes are sent to the server and then start the screen's refresh, while a delete
 * removes the row locally once the server accepts it.
 */
package zalrario.com.zalrario.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CartListGsonFormat;
import zalrario.com.zalrario.utils.CartUtils;

public class CartAdapter extends BaseExpandableListAdapter {

    /**
     * The constructor keeps this reference rather than a copy, so the click handlers' flag changes
     * and the delete handler's removals also change the caller's list.
     */
    private List<CartListGsonFormat.CartShowAppListBean> list;
    private Context context;
    /**
     * Passed to CartUtils.totalPrice each time the checked set changes; this adapter never writes
     * text to it itself.
     */
    private TextView totalTv;
    private boolean isEdit = false;//是否处于编辑状态

    /**
     * Used only to start a reload: after every quantity request, whatever its outcome, the spinner
     * is shown and the listener's onRefresh is called directly.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener refrsehListener;

    /**
     * All five arguments are stored as given and none is checked, so the refresh pair must be
     * non-null before any plus or minus button is pressed.
     */
    public CartAdapter(Context context, List<CartListGsonFormat.CartShowAppListBean> list, TextView tv, SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        this.context = context;
        this.list = list;
        this.totalTv = tv;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.refrsehListener = listener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Calls size() on getCartItemList() directly, so every group needs a non-null item list;
        // an empty list reports zero children.
        return list.get(groupPosition).getCartItemList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getCartItemList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which fits hasStableIds returning false: after a delete shifts
        // entries, the same id names a different row.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group; child 0 of every group shares id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds one group header. It reuses the holder stored in the view's tag when convertView is
     * recycled, sets the name and check icon, and installs a new click listener on every bind so
     * that the captured groupPosition matches the row now shown.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_parent, null);
            holder.itemCartParentCheck = (ImageView) convertView.findViewById(R.id.item_cart_parent_check);
            holder.itemCartParentName = (TextView) convertView.findViewById(R.id.item_cart_parent_name);
            convertView.setTag(holder);
            // Scaling runs only when a view is inflated; recycled views already have it.
            AutoUtils.autoSize(convertView);

        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.itemCartParentName.setText(list.get(groupPosition).getWareHouseName());
        // The icon is read from the bean on every bind, because a recycled header may still show
        // another group's state.
        initWareChecked(holder.itemCartParentCheck, groupPosition);
        holder.itemCartParentCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("点击前：" + list.get(groupPosition).isWareChecked());
                // Toggling a group writes its new value to every child. For example, a checked
                // group of three items becomes unchecked, and all three items become unchecked
                // with it; the reverse works the same way.
                if (list.get(groupPosition).isWareChecked()) {
                    list.get(groupPosition).setWareChecked(false);
                    KLog.e("点击后：" + list.get(groupPosition).isWareChecked());
                    List<CartListGsonFormat.CartShowAppListBean.CartItemListBean> listTemp = list.get(groupPosition).getCartItemList();
                    for (int i = 0; i < listTemp.size(); i++) {
                        listTemp.get(i).setShopChecked(false);
                    }
                } else {
                    list.get(groupPosition).setWareChecked(true);
                    List<CartListGsonFormat.CartShowAppListBean.CartItemListBean> listTemp = list.get(groupPosition).getCartItemList();
                    for (int i = 0; i < listTemp.size(); i++) {
                        listTemp.get(i).setShopChecked(true);
                    }
                }
                // Every group is scanned, as in the item and delete handlers, so a checked item
                // under a group whose flag an unchecked sibling cleared still counts.
                String pids = "";
                for (int groupIndex = 0; groupIndex < list.size(); groupIndex++) {
                    List<CartListGsonFormat.CartShowAppListBean.CartItemListBean> listTemp = list.get(groupIndex).getCartItemList();
                    for (int childIndex = 0; childIndex < listTemp.size(); childIndex++) {
                        if (listTemp.get(childIndex).isShopChecked()) {
                            pids += listTemp.get(childIndex).getProductId() + ",";
                        }
                    }
                }
                // Worked example: checked product ids 12 and 34 build "12,34,", which the prefix
                // turns into ",12,34,", so every id sits between commas. With nothing checked the
                // string stays empty, and null is passed instead.
                if (!TextUtils.isEmpty(pids)) {
                    pids = "," + pids;
                    KLog.e("选中的pid：" + pids);
                } else {
                    pids = null;
                }
                // A new CartUtils is made for each click. After it gets the id string,
                // notifyDataSetChanged redraws every check icon from the updated flags.
                CartUtils cartUtils = new CartUtils();
                cartUtils.totalPrice(context, pids, totalTv);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Binds one cart item row and wires its four controls. Every listener is rebuilt on each bind
     * and captures this bind's positions, bean and productId.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_child, null);
            holder.itemCartChildCheck = (ImageView) convertView.findViewById(R.id.item_cart_child_check);
            holder.itemCartChildImg = (ImageView) convertView.findViewById(R.id.item_cart_child_img);
            holder.itemCartChildName = (TextView) convertView.findViewById(R.id.item_cart_child_name);
            holder.itemCartChildPrice = (TextView) convertView.findViewById(R.id.item_cart_child_price);
            holder.itemCartChildOldPrice = (TextView) convertView.findViewById(R.id.item_cart_child_old_price);
            holder.itemCartChildNumber = (TextView) convertView.findViewById(R.id.item_cart_child_number);
            holder.itemCartChildCountLayout = (LinearLayout) convertView.findViewById(R.id.item_cart_child_count_layout);
            holder.itemCartChildMinus = (TextView) convertView.findViewById(R.id.item_cart_child_minus);
            holder.itemCartChildCountNumber = (TextView) convertView.findViewById(R.id.item_cart_child_count_number);
            holder.itemCartChildAdd = (TextView) convertView.findViewById(R.id.item_cart_child_add);
            holder.itemCartChildDel = (TextView) convertView.findViewById(R.id.item_cart_child_del);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);

        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        KLog.e("childPosition:" + childPosition);
        // The bean is read once and captured by the handlers below, so the minus and plus buttons
        // work from the quantity it held when the row was bound.
        final CartListGsonFormat.CartShowAppListBean.CartItemListBean cartItemListBean = list.get(groupPosition).getCartItemList().get(childPosition);
        holder.itemCartChildName.setText(cartItemListBean.getProductName());
        // Disk caching is off, so the thumbnail is fetched again whenever it is not in Glide's
        // memory cache.
        Glide.with(context).load(cartItemListBean.getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.itemCartChildImg);
        holder.itemCartChildPrice.setText("￥" + cartItemListBean.getPrice());
        holder.itemCartChildOldPrice.setText("￥" + cartItemListBean.getSubPrice());
        holder.itemCartChildNumber.setText("x" + cartItemListBean.getQuantity());
        // There are two quantity views: the "x3" style label for normal mode and the bare number
        // between minus and plus for edit mode. Both are filled on every bind, and isEdit decides
        // which one is visible.
        holder.itemCartChildCountNumber.setText(String.valueOf(cartItemListBean.getQuantity()));
        initShopChecked(holder.itemCartChildCheck, groupPosition, childPosition);

        if (isEdit) {//编辑状态
            holder.itemCartChildCountLayout.setVisibility(View.VISIBLE);
            holder.itemCartChildDel.setVisibility(View.VISIBLE);
            holder.itemCartChildNumber.setVisibility(View.GONE);
        } else {
            holder.itemCartChildCountLayout.setVisibility(View.GONE);
            holder.itemCartChildDel.setVisibility(View.GONE);
            holder.itemCartChildNumber.setVisibility(View.VISIBLE);
        }
        holder.itemCartChildCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the group toggle, this sets the group flag from this item's new state
                // alone. Checking one item of three marks the whole group checked, and unchecking
                // any one item clears it, while the sibling items keep their own flags.
                if (list.get(groupPosition).getCartItemList().get(childPosition).isShopChecked()) {
                    list.get(groupPosition).getCartItemList().get(childPosition).setShopChecked(false);
                    list.get(groupPosition).setWareChecked(false);
                } else {
                    list.get(groupPosition).getCartItemList().get(childPosition).setShopChecked(true);
                    list.get(groupPosition).setWareChecked(true);
                }
                // Same id collection as in the group handler: all groups are scanned, giving
                // ",id,id," or null.
                String pids = "";
                for (int groupIndex = 0; groupIndex < list.size(); groupIndex++) {
                    List<CartListGsonFormat.CartShowAppListBean.CartItemListBean> listTemp = list.get(groupIndex).getCartItemList();
                    for (int childIndex = 0; childIndex < listTemp.size(); childIndex++) {
                        if (listTemp.get(childIndex).isShopChecked()) {
                            pids += listTemp.get(childIndex).getProductId() + ",";
                        }
                    }
                }
                if (!TextUtils.isEmpty(pids)) {
                    pids = "," + pids;
                    KLog.e("选中的pid：" + pids);
                } else {
                    pids = null;
                }
                CartUtils cartUtils = new CartUtils();
                cartUtils.totalPrice(context, pids, totalTv);
                notifyDataSetChanged();
            }
        });
        // Copied into a final local so the anonymous listeners below can capture it.
        final int productId = cartItemListBean.getProductId();
        holder.itemCartChildMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new count is worked out from the bound bean and sent to the server. The
                // local bean is not changed here, so the shown number changes only through
                // whatever the refresh listener does.
                int temp = cartItemListBean.getQuantity();
                temp = temp - 1;
                // Lower bound: with quantity 1, temp becomes 0, so a toast is shown and no request
                // is made. Neither quantity handler has an upper bound.
                if (temp < 1) {
                    Toast.makeText(context, "最小商品选择量不能小于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                final int i = temp;
                KLog.e("商品数量：" + i);
                // The request runs on the io scheduler and its result arrives on the main thread,
                // so the callbacks below can touch views and show toasts.
                Subscription mSubscription = Api.getInstance().getApiService().editCount(Api.getSign(context),
                        Api.getUserName(context), String.valueOf(productId), String.valueOf(i))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(final BaseBean data) {
                                // The list is refreshed whether the server rejects the change or
                                // accepts it; on rejection, ApiUtils.initErrorFlag also receives
                                // the flag and message.
                                if (!ApiUtils.isFlag(data.getFlag())) {
                                    // Posting to the SwipeRefreshLayout queues the work on the UI
                                    // thread. onRefresh is called explicitly because
                                    // setRefreshing(true) only shows the spinner and does not
                                    // notify the listener.
                                    swipeRefreshLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setRefreshing(true);
                                            refrsehListener.onRefresh();
                                        }
                                    });
                                    ApiUtils.initErrorFlag(context, data.getFlag(), data
                                            .getMessage());
                                } else {
                                    //刷新显示
                                    swipeRefreshLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setRefreshing(true);
                                            refrsehListener.onRefresh();
                                        }
                                    });
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A network failure shows a toast and then runs the same refresh
                                // path as success and rejection.
                                KLog.e(throwable.getMessage());
                                Toast.makeText(context, R.string.netError, Toast.LENGTH_SHORT).show();
                                swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        refrsehListener.onRefresh();
                                    }
                                });
                            }
                        });
                // The subscription goes into the activity's composite only when the context is a
                // BaseActivity; otherwise no reference to it is kept here.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).addCompositeSubscription(mSubscription);
                }
            }
        });
        holder.itemCartChildAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the minus handler with +1, so quantity 3 sends "4"; every outcome ends
                // in the same refresh.
                int temp = cartItemListBean.getQuantity();
                temp = temp + 1;
                final int i = temp;
                KLog.e("商品数量：" + i);
                Subscription mSubscription = Api.getInstance().getApiService().editCount(Api.getSign(context),
                        Api.getUserName(context), String.valueOf(productId), String.valueOf(i))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(final BaseBean data) {
                                if (!ApiUtils.isFlag(data.getFlag())) {
                                    swipeRefreshLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setRefreshing(true);
                                            refrsehListener.onRefresh();
                                        }
                                    });
                                    ApiUtils.initErrorFlag(context, data.getFlag(), data
                                            .getMessage());
                                } else {
                                    swipeRefreshLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setRefreshing(true);
                                            refrsehListener.onRefresh();
                                        }
                                    });
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                KLog.e(throwable.getMessage());
                                Toast.makeText(context, R.string.netError, Toast.LENGTH_SHORT).show();
                                swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        refrsehListener.onRefresh();
                                    }
                                });
                            }
                        });
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).addCompositeSubscription(mSubscription);
                }
            }
        });
        holder.itemCartChildDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request is sent only from the dialog's positive button; the negative
                // button just dismisses the dialog.
                final MaterialDialog dialog = new MaterialDialog(context);
                dialog.setTitle("确定?").setMessage("确定要删除商品?").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Subscription mSubscription = Api.getInstance().getApiService().delItem(Api.getSign
                                (context), Api.getUserName(context), String.valueOf(cartItemListBean
                                .getProductId())).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseBean>() {
                                    @Override
                                    public void call(final BaseBean data) {
                                        if (!ApiUtils.isFlag(data.getFlag())) {
                                            ApiUtils.initErrorFlag(context, data.getFlag(), data
                                                    .getMessage());
                                        } else {
                                            // Local removal happens only after the server confirms
                                            // it, using the positions captured at bind time. A
                                            // group left with no items is removed as well, so no
                                            // empty header stays behind.
                                            list.get(groupPosition).getCartItemList().remove(childPosition);
                                            if (list.get(groupPosition).getCartItemList() == null || list.get
                                                    (groupPosition).getCartItemList().size() == 0) {
                                                list.remove(groupPosition);
                                            }
                                            // The total is recomputed from the checked items that
                                            // remain, so a deleted checked item drops out of the
                                            // id string.
                                            String pids = "";
                                            for (int groupIndex = 0; groupIndex < list.size(); groupIndex++) {
                                                List<CartListGsonFormat.CartShowAppListBean.CartItemListBean> listTemp = list.get(groupIndex).getCartItemList();
                                                for (int childIndex = 0; childIndex < listTemp.size(); childIndex++) {
                                                    if (listTemp.get(childIndex).isShopChecked()) {
                                                        pids += listTemp.get(childIndex).getProductId() + ",";
                                                    }
                                                }
                                            }
                                            if (!TextUtils.isEmpty(pids)) {
                                                pids = "," + pids;
                                                KLog.e("选中的pid：" + pids);
                                            } else {
                                                pids = null;
                                            }
                                            CartUtils cartUtils = new CartUtils();
                                            cartUtils.totalPrice(context, pids, totalTv);
                                            notifyDataSetChanged();
                                        }
                                        // The dialog is dismissed on both the rejection path and
                                        // the success path, and also in the error callback below.
                                        dialog.dismiss();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        KLog.e(throwable.getMessage());
                                        // Unlike the quantity handlers, a delete error shows its
                                        // toast only through BaseActivity, so nothing is shown for
                                        // any other context, and no refresh is started.
                                        if (context instanceof BaseActivity) {
                                            ((BaseActivity) context).showShortToast(R.string.netError);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).addCompositeSubscription(mSubscription);
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Applied on every bind, so recycled rows keep the strike-through on the old price. Note
        // that setFlags replaces the paint's whole flag set.
        holder.itemCartChildOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means the list never reports child clicks itself; all interaction goes
        // through the listeners on each row's inner views.
        return false;
    }

    /**
     * Holders cache the findViewById results and live in the view's tag, so recycled rows skip the
     * lookups.
     */
    public static class GroupHolder {
        ImageView itemCartParentCheck;
        TextView itemCartParentName;
    }

    public static class ChildHolder {
        ImageView itemCartChildCheck;
        ImageView itemCartChildImg;
        TextView itemCartChildName;
        TextView itemCartChildPrice;
        TextView itemCartChildOldPrice;
        TextView itemCartChildNumber;
        LinearLayout itemCartChildCountLayout;
        TextView itemCartChildMinus;
        TextView itemCartChildCountNumber;
        TextView itemCartChildAdd;
        TextView itemCartChildDel;
    }

    /**
     * Icons are set as backgrounds rather than image sources, here and in initShopChecked.
     */
    private void initWareChecked(ImageView img, int position) {
        KLog.e("初始化执行：" + list.get(position).isWareChecked());
        if (list.get(position).isWareChecked()) {
            img.setBackgroundResource(R.drawable.icon_check);
        } else {
            img.setBackgroundResource(R.drawable.icon_uncheck);
        }
    }

    private void initShopChecked(ImageView img, int fartherPos, int childPos) {
        if (list.get(fartherPos).getCartItemList().get(childPos).isShopChecked()) {
            img.setBackgroundResource(R.drawable.icon_check);
        } else {
            img.setBackgroundResource(R.drawable.icon_uncheck);
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

            }
        }
    };

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Switching mode redraws every row so getChildView can swap the quantity label for the edit
     * controls; check flags are left as they are.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        this.notifyDataSetChanged();
    }

}
