/*
 * Backs a CustomLinearLayout of recipe steps, building one row per MenuStepDto with a step number,
 * title, description, picture and delete button. Typing in a row writes the text straight back
 * into the shared step list, and the delete button removes that step and asks for a rebuild.
 * Tapping the picture opens the camera SDK photo picker from Upload2Activity with request code 200
 * and stores the row index, which getPostion exposes so the picked picture can be matched to its
 * step.
 */
package zalrario.com.zalrario.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;

import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.Upload2Activity;
import zalrario.com.zalrario.base.MyApp;
import zalrario.com.zalrario.bean.MenuStepDto;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;

public class CookStepAdapter extends CustomAdapter {


    /**
     * Must be an Upload2Activity, because the camera click casts it to start the picker for a
     * result.
     */
    private Context context;
    private List<MenuStepDto> list;
    private ImageView imageView;
    /**
     * One parameter object shared by every row; each click sets all four options again before
     * sending it, so a previous click's settings do not carry over.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * The index of the row whose camera was tapped last, the step that gets the picked picture.
     */
    private int position;

    public CookStepAdapter(List<MenuStepDto> list, Context context) {
        super(list);
        this.list = list;
        this.context = context;

    }


    /**
     * Returns the index recorded by the last camera tap, or 0 if no tap has happened yet.
     */
    public int getPostion() {
        return position;
    }

    /**
     * Inflates a new view on every call with no parent, so nothing is recycled and each row's
     * listeners capture its own final position.
     */
    @Override
    public View getView(CustomLinearLayout parent, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_step, null);
        TextView num = (TextView) view.findViewById(R.id.item_cook_step_num);
        EditText title = (EditText) view.findViewById(R.id.item_cook_step_title);
        ImageView img = (ImageView) view.findViewById(R.id.item_cook_step_camera);
        ImageView del = (ImageView) view.findViewById(R.id.item_cook_step_del);
        EditText details = (EditText) view.findViewById(R.id.item_cook_step_details);
        // Fields are filled before the text watchers are attached, so this initial setText does
        // not write back into the list.
        num.setText(list.get(position).getStep());
        title.setText(list.get(position).getTitle());
        details.setText(list.get(position).getDescription());
        // Caching is turned off so a replaced picture at the same source is reloaded; if the load
        // fails or the step has no picture, the camera drawable is shown as the tap target.
        Glide.with(context)
                .load(list.get(position).getImg())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.camera)
                .into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开自定义相册
                CookStepAdapter.this.position = position;
                // The picker is addressed by class name inside the camera SDK, in single-picture
                // mode with the camera shown and no crop or filter step.
                Intent intent = new Intent();
                intent.setClassName(MyApp.getInstance(), "com.muzhi.camerasdk.PhotoPickActivity");
                Bundle b = new Bundle();
                mCameraSdkParameterInfo.setSingle_mode(true);
                mCameraSdkParameterInfo.setShow_camera(true);
                mCameraSdkParameterInfo.setCroper_image(false);
                mCameraSdkParameterInfo.setFilter_image(false);
                b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
                intent.putExtras(b);
                ((Upload2Activity) context).startActivityForResult(intent, 200);
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the index captured when this row was built; notifyDataSetChanged then
                // rebuilds the rows with new indices.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sets the title on the step at this row's index and puts the same
                // object back at that index, so list size and order do not change.
                MenuStepDto bean = list.get(position);
                bean.setTitle(String.valueOf(s));
                list.remove(position);
                list.add(position, bean);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        details.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same write-back as the title watcher, for the description.
                MenuStepDto bean = list.get(position);
                bean.setDescription(String.valueOf(s));
                list.remove(position);
                list.add(position, bean);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }


}
