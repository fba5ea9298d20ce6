/*
 * Feeds a grid of up to nine picked pictures plus a trailing add cell. The string list holds the
 * picture sources that Glide loads, and imgList is kept parallel to it so a delete removes the
 * same index from both. The add cell launches the camera SDK picker in multi-select mode through
 * the fragment with request code 200, capping the pick so the total stays at nine.
 */
package zalrario.com.zalrario.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.bean.MenuShowOperateImageDto;

public class GridAdapter extends BaseAdapter {

    /**
     * Picture sources loaded by Glide; its size decides which index is the add cell.
     */
    private List<String> list;
    private LayoutInflater inflater;
    /**
     * -1 until setSelectedPosition is called; within this class it is only stored and returned.
     */
    private int selectedPosition = -1;
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * Kept index-for-index with list, so a delete removes the same position from both.
     */
    private List<MenuShowOperateImageDto> imgList;
    private Context context;

    private BaseFragment fragment;
    public GridAdapter(Context context, List<String> list,BaseFragment fragment,List<MenuShowOperateImageDto> imgList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.fragment = fragment;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // One extra cell for the add button, except at exactly 10 entries where only 10 cells
        // show. Example: 3 pictures give 4 cells, indices 0 to 2 for pictures and 3 for the add
        // cell; 9 pictures give 10 cells with the add cell at index 9.
        return list.size() == 10 ? 10 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated and scaled by AutoUtils only once; after that the holder is taken
        // back from the tag, so the branches below reset the visibility a previous use of the view
        // may have left.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_add_pic, parent, false);

            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_add_pic);
            holder.del = (ImageView) convertView.findViewById(R.id.item_add_del);
            AutoUtils.autoSize(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The index just past the last picture is the add cell: it hides the delete icon and shows
        // the add icon.
        if (position == list.size()) {
            holder.del.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.drawable.icon_addpic_unfocused)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.image);
            // With nine pictures the add cell sits at index 9; hiding its image keeps nine visible
            // pictures and stops further picks.
            if (position == 9) {
                holder.image.setVisibility(View.GONE);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开自定义相册
                    Intent intent = new Intent();
                    intent.setClassName(MyApp.getInstance(), "com.muzhi.camerasdk.PhotoPickActivity");
                    Bundle b = new Bundle();
                    mCameraSdkParameterInfo.setSingle_mode(false);
                    // Limits the picker to the free slots: with 4 pictures it allows 9 - 4 = 5
                    // more.
                    mCameraSdkParameterInfo.setMax_image(9 - list.size());
                    mCameraSdkParameterInfo.setShow_camera(true);
                    mCameraSdkParameterInfo.setCroper_image(false);
                    mCameraSdkParameterInfo.setFilter_image(false);
                    b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
                    intent.putExtras(b);
                    // Started from the fragment rather than the context, so the result with code
                    // 200 is delivered to that fragment's onActivityResult.
                    fragment.startActivityForResult(intent, 200);
                }
            });
        } else if (list.size() != 0) {
            holder.del.setVisibility(View.VISIBLE);
            // A recycled add cell may have hidden its picture.
            holder.image.setVisibility(View.VISIBLE);
            // Clears the bitmap a recycled view still shows so the old picture does not flash
            // before Glide finishes.
            holder.image.setImageBitmap(null);
            Glide.with(context)
                    .load(list.get(position))
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.image);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this cell was bound; notifyDataSetChanged
                    // below rebinds every cell with fresh indices.
                    list.remove(position);
                    imgList.remove(position);
                    // After deleting the last picture its index equals list.size(), the add cell's
                    // index, so this cell gets the add icon as background.
                    if (position == list.size()) {
                        holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {

        ImageView image;
        ImageView del;

    }
}
