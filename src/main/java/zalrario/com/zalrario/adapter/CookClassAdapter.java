/*
 * Feeds the category ListBean list to a ListView. Each row is one inflated item_cook_class layout
 * whose ImageView is cached in the row's tag, with its picture loaded by Glide from getImg. The
 * row background depends on whether its position equals selectPosition, which setSelectPosition
 * changes before redrawing all rows.
 */
package zalrario.com.zalrario.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.gsonFormat.CookClassGsonFormat;

/**
 * Left-hand category list of CookClassActivity: one picture per category, the selected row on a
 * white background, the others grey.
 */
public class CookClassAdapter extends BaseAdapter {
    private Context context;
    private List<CookClassGsonFormat.ListBean> list;
    /**
     * The highlighted row index is not checked against the list size, so a value past the end
     * highlights no row at all.
     */
    private int selectPosition = 0;

    public CookClassAdapter(Context context, List<CookClassGsonFormat.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Highlights the row at position (the first row is selected at the start).
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows; getItem and getView index the list without a null check.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cook_class, parent, false);
            img = (ImageView) convertView.findViewById(R.id.item_cook_class_img);
            // The ImageView itself is stored as the tag, so a recycled row skips findViewById.
            convertView.setTag(img);
        } else {
            img = (ImageView) convertView.getTag();
        }
        Glide.with(context).load(list.get(position).getImg()).into(img);
        // The background is set on every bind, not only on inflation, because a recycled row still
        // carries the colour of the row it showed before.
        convertView.setBackgroundColor(ContextCompat.getColor(context,
                position == selectPosition ? R.color.white : R.color.lightgray));
        return convertView;
    }
}
