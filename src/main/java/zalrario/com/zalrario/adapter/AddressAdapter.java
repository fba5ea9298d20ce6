/*
 * Renders a member's saved delivery addresses in a list. Each row shows name, phone and address
 * plus either a default marker or edit and delete icons. setEdit switches every row between the
 * two modes. Edit opens EditAddressActivity for the row's address id. Delete asks for
 * confirmation, calls the deleteReceiver API on an io thread, and on success removes the row from
 * the list handed to the constructor and redraws.
 */
package zalrario.com.zalrario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.socks.library.KLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.EditAddressActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.ReceiverAddressGsonFormat;
import zalrario.com.zalrario.utils.SpUtils;

public class AddressAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so remove also changes the caller's list.
     */
    private List<ReceiverAddressGsonFormat.ListBean> list;
    private int selectionPos = -1;
    /**
     * When true, rows show the delete and edit icons and hide the check icon. When false, the
     * reverse.
     */
    private boolean isEdit = false;
    private Context context;

    public AddressAdapter(Context context, List<ReceiverAddressGsonFormat.ListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids of later rows shift down after a removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once, its views are cached in the tag, and AutoUtils scales it.
        // Recycled rows reuse the cache and skip the scaling, so a row is scaled only when first
        // created.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
            holder.itemAddressName = (TextView) convertView.findViewById(R.id.item_address_name);
            holder.itemAddressPhone = (TextView) convertView.findViewById(R.id.item_address_phone);
            holder.itemAddressAddress = (TextView) convertView.findViewById(R.id.item_address_address);
            holder.itemAddressCheck = (ImageView) convertView.findViewById(R.id.item_address_check);
            holder.itemAddressDel = (ImageView) convertView.findViewById(R.id.item_address_del);
            holder.itemAddressEdit = (ImageView) convertView.findViewById(R.id.item_address_edit);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled row keeps whatever state its previous
        // item left it in.
        if (isEdit) {
            holder.itemAddressDel.setVisibility(View.VISIBLE);
            holder.itemAddressEdit.setVisibility(View.VISIBLE);
            holder.itemAddressCheck.setVisibility(View.GONE);
        } else {
            holder.itemAddressDel.setVisibility(View.GONE);
            holder.itemAddressEdit.setVisibility(View.GONE);
            holder.itemAddressCheck.setVisibility(View.VISIBLE);
        }

        // The check icon follows the item's isDefault flag.
        if (list.get(position).isIsDefault()) {
            holder.itemAddressCheck.setBackgroundResource(R.drawable.icon_check);
        } else {
            holder.itemAddressCheck.setBackgroundResource(R.drawable.icon_uncheck);
        }


        holder.itemAddressName.setText(list.get(position).getConsignee());
        holder.itemAddressPhone.setText(list.get(position).getPhone());
        holder.itemAddressAddress.setText(list.get(position).getAddress());
        //编辑地址
        holder.itemAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAddressActivity.willGo((BaseActivity) context, true, String.valueOf(list.get(position).getId()));
            }
        });
        //删除地址
        holder.itemAddressDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this dialog the confirm label sits on the negative button and the cancel
                // label on the positive one.
                final MaterialDialog dialog = new MaterialDialog(context);
                dialog.setTitle("删除")
                        .setMessage("您确定要删除该地址吗？")
                        .setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // position is the row's position when it was bound, captured as
                                // final. On an accepted flag the row is removed and the dialog
                                // closes.
                                Api.getInstance().getApiService().deleteReceiver(Api.getSign(context), SpUtils.getUsernameToSp(context), String.valueOf(list.get(position).getId()))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<BaseBean>() {
                                            @Override
                                            public void call(BaseBean baseBean) {
                                                if (ApiUtils.isFlag(baseBean.getFlag())) {
                                                    remove(position);
                                                    dialog.dismiss();
                                                } else {
                                                    // On a rejected flag the dialog stays open, so the
                                                    // user can confirm again or cancel.
                                                    ApiUtils.initErrorFlag(context, baseBean.getFlag(), baseBean.getMessage());
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // On a network error only a toast is shown, and the
                                                // dialog also stays open.
                                                Toast.makeText(context, R.string.netError, Toast.LENGTH_SHORT).show();
                                                KLog.e(throwable.getMessage());
                                            }
                                        });
                            }
                        }).setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();

            }
        });
        holder.itemAddressCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }


        });
        return convertView;
    }

    public void setSelectionPos(int selectionPos) {
        this.selectionPos = selectionPos;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so each switches its icons to the new mode.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Caches the six row views found at inflation, so recycled rows avoid repeating findViewById.
     */
    public class ViewHolder {
        TextView itemAddressName;
        TextView itemAddressPhone;
        TextView itemAddressAddress;
        ImageView itemAddressCheck;
        ImageView itemAddressEdit;
        ImageView itemAddressDel;
    }

    /**
     * position must be within the list, or List.remove throws IndexOutOfBoundsException. The
     * redraw then drops the row from the screen.
     */
    private void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }
}
