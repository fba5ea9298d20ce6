/*
 * Shows a list of strings in a grid, one item_screen_grid cell each, with the cell's TextView
 * cached in its tag. A cell takes the title colour only when its position equals selectPosition,
 * and setSelectPosition moves that choice and redraws the grid.
 */
package zalrario.com.zalrario.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zalrario.com.zalrario.R;

/**
 * Grid of filter values in the PopManager filter popup; the chosen value is drawn in the title
 * colour. Nothing is selected at the start.
 */
public class ScreenGrideAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * -1 matches no position, so every value is black until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public ScreenGrideAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        // Redrawing every visible cell lets the previous choice turn back to black as the new one
        // takes the title colour.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        TextView tv;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screen_grid, parent, false);
            tv = (TextView) convertView.findViewById(R.id.item_screen_grid_tv);
            convertView.setTag(tv);
        } else {
            tv = (TextView) convertView.getTag();
        }
        tv.setText(list.get(position));
        // The colour is set on each bind because a recycled cell keeps the colour of its earlier
        // position.
        tv.setTextColor(ContextCompat.getColor(context,
                position == selectPosition ? R.color.title_color : R.color.black));
        return convertView;
    }
}
