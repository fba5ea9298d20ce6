/*
 * Backs a CustomLinearLayout of ingredient rows, each editing the name and quantity of one
 * MenuItemDto in the shared list. Edits are written into the list as they are typed, so the list
 * holds the current input without a separate save step. Delete buttons show only after
 * setEdit(true), and both setEdit and a delete call notifyDataSetChanged to rebuild the rows.
 */
package zalrario.com.zalrario.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.List;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.bean.MenuItemDto;
import zalrario.com.zalrario.view.CustomAdapter;
import zalrario.com.zalrario.view.CustomLinearLayout;

public class LeadAdapter extends CustomAdapter {


    private List<MenuItemDto> leadArray;
    private Context mContext;
    private EditText itemAddNumber;
    private EditText itemAddFood;
    /**
     * Starts false, so rows are built without delete buttons until setEdit(true).
     */
    private boolean isEdit = false;

    public LeadAdapter(List<MenuItemDto> list, Context context) {
        super(list);
        leadArray = list;
        mContext = context;
    }

    /**
     * Inflates a fresh row on each call; listeners capture this row's final position.
     */
    @Override
    public View getView(CustomLinearLayout parent, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_lead, null);
        EditText itemAddFood = (EditText) view.findViewById(R.id.item_add_food);
        EditText itemAddNumber = (EditText) view.findViewById(R.id.item_add_number);
        ImageView itemDelStep = (ImageView) view.findViewById(R.id.item_del_step);
        // Empty names or quantities are not set, so the field shows its layout default instead of
        // an empty string; text is filled before the watchers are added, so it is not written
        // back.
        if (leadArray.size() != 0) {
            if (leadArray.get(position) != null) {
                if (!TextUtils.isEmpty(leadArray.get(position).getItemName())) {
                    itemAddFood.setText(leadArray.get(position).getItemName());
                }
                if (!TextUtils.isEmpty(leadArray.get(position).getItemQuantity())) {
                    itemAddNumber.setText(leadArray.get(position).getItemQuantity());
                }
            }
        }

        // Chosen at build time, so a change only shows after the rows are rebuilt, which setEdit
        // triggers.
        if(isEdit){
            itemDelStep.setVisibility(View.VISIBLE);
        }else{
            itemDelStep.setVisibility(View.GONE);
        }

        itemAddFood.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sets the name on the item at this row's index and puts the same
                // object back at that index, keeping list size and order.
                MenuItemDto bean = leadArray.get(position);
                bean.setItemName(String.valueOf(s));
                leadArray.remove(position);
                leadArray.add(position, bean);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        itemAddNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same write-back as the name watcher, for the quantity.
                MenuItemDto bean = leadArray.get(position);
                bean.setItemQuantity(String.valueOf(s));
                leadArray.remove(position);
                leadArray.add(position, bean);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        itemDelStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the item at the index captured when this row was built; the rebuild that
                // follows gives the remaining rows new indices.
                leadArray.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Rebuilds every row so the delete buttons appear or disappear at once.
     */
    public void setEdit(boolean b) {
        isEdit = b;
        notifyDataSetChanged();
    }
}
