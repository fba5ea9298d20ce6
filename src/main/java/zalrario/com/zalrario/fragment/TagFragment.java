/*
 * Shows the tags of one cook class in a four-column staggered grid and lets the user toggle each
 * tag on or off. newInstance stores the class index in the arguments. initView then requests the
 * class list, takes the tag string of that entry, splits it on spaces into unselected TagBeans and
 * installs a TagAdapter. Selection is kept in two places: the select flag on each item, which sets
 * its colours, and the tags set, keyed by tag text. setSelctionPostion updates both before it
 * redraws, and callers read the set through getTags.
 */
package zalrario.com.zalrario.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.bean.TagBean;
import zalrario.com.zalrario.gsonFormat.CookClassGsonFormat;

public class TagFragment extends BaseFragment {
    @Bind(R.id.cook_xrv)
    RecyclerView cookXrv;

    /**
     * Index into the class list returned by cookList, read from the arguments in initView.
     */
    private int position;
    /**
     * Tag texts currently selected. Because entries are keyed by text, two items with the same
     * text share one entry, and toggling either one flips that entry.
     */
    private Set<String> tags=new HashSet<>();
    /**
     * Items in the order of the split tag string; TagAdapter reads this field directly for its
     * cells.
     */
    private  ArrayList<TagBean> list=new ArrayList<>();
    /**
     * The index goes into the arguments Bundle, where initView reads it, so initView depends on
     * the fragment having been made here.
     */
    public static TagFragment newInstance(int position) {

        TagFragment fragment = new TagFragment();

        Bundle args = new Bundle();
        args.putInt("position",position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        cookXrv.setLayoutManager(manager);
        // Read before the request so that the reply handler can index the class list with it.
        position=getArguments().getInt("position");
        Subscription subscribe = Api.getInstance()
                .getApiService()
                .cookList("YOUR_API_SIGN")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CookClassGsonFormat>() {
                               @Override
                               public void call(CookClassGsonFormat cookClassGsonFormat) {
                                   if (!ApiUtils.isFlag(cookClassGsonFormat.getFlag())) {
                                       ApiUtils.initErrorFlag(mContext, cookClassGsonFormat.getFlag(), cookClassGsonFormat.getMessage());
                                   } else {
                                       List<CookClassGsonFormat.ListBean> tagList = cookClassGsonFormat.getList();
                                       String tag = tagList.get(position).getTag();
                                       list.clear();
                                      // A tag string "a b c" gives three unselected items.
                                      // String.split drops trailing empty strings but keeps inner
                                      // ones, so two spaces in a row yield an empty tag.
                                      String[] split = tag.split(" ");
                                       List<String> strs=Arrays.asList(split);
                                       for (String str:strs)
                                       {
                                           list.add(new TagBean(str,false));
                                       }
                                       // A new adapter is installed on each successful reply; it
                                       // reads list and tags from the fragment.
                                       TagAdapter adapter = new TagAdapter();
                                       cookXrv.setAdapter(adapter);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   KLog.e(throwable.getMessage());
                                   showShortToast(R.string.netError);
                               }
                           });

        addCompositeSubscription(subscribe);


    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tag;
    }

    /**
     * Returns the field itself, not a copy, so later toggles show up in the set the caller holds.
     */
    public Set<String> getTags() {
        KLog.e("单个Fragment选中的tag："+tags.size());
        return tags;
    }

    /**
     * Shows one cell per item, plus one trailing cell of type ADD whose view is hidden.
     */
    private  class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public static final int NORMAL = 0;
        public static final int ADD =1;

        public class NormalHolder extends RecyclerView.ViewHolder //普通cell对应holder
        {
            TextView tag;

            public NormalHolder(View itemView) {
                super(itemView);
                AutoUtils.autoSize(itemView);
                tag = (TextView) itemView.findViewById(R.id.item_tag);
            }
        }
        public class AddHolder extends RecyclerView.ViewHolder //添加cell对应holder
        {
            TextView tag;
            public AddHolder(View itemView) {
                super(itemView);
                AutoUtils.autoSize(itemView);
                tag = (TextView) itemView.findViewById(R.id.item_tag);
            }
        }

        /**
         * Toggles by tag text: if tags holds the text, it is removed and the item at position is
         * unselected; otherwise the text is added and the item selected. notifyDataSetChanged then
         * redraws every cell, colours included.
         */
        public void setSelctionPostion(int position,String tag){

            if (tags.contains(tag)){
                tags.remove(tag);
                list.get(position).setSelect(false);

            }else {
                tags.add(tag);
                list.get(position).setSelect(true);
            }
            KLog.e("单个选中的tag："+tags.size());
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 items, positions 0 to 2 are NORMAL and position 3, the extra cell counted in
            // getItemCount, is ADD.
            return position<list.size()?NORMAL:ADD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both holder types inflate item_tag_2; they differ only in how onBindViewHolder fills
            // them.
            return viewType==NORMAL?new NormalHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tag_2,parent,false)):new AddHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tag_2,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof NormalHolder){
                ((NormalHolder) holder).tag.setText(list.get(position).getTag());
                // A selected item gets title_color on the text_unselect drawable, and an
                // unselected one gets androidgray on text_select.
                if (list.get(position).isSelect()){
                    ((NormalHolder) holder).tag.setTextColor(ContextCompat.getColor(mContext,R.color.title_color));
                    ((NormalHolder) holder).tag.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.text_unselect));
                }else {
                    ((NormalHolder) holder).tag.setTextColor(ContextCompat.getColor(mContext,R.color.androidgray));
                    ((NormalHolder) holder).tag.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.text_select));
                }
                ((NormalHolder) holder).tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time. Each toggle redraws all cells
                        // through notifyDataSetChanged, so the listeners are bound again with
                        // current positions.
                        setSelctionPostion(position,list.get(position).getTag());
                    }
                });
            }else {
                ((AddHolder) holder).tag.setVisibility(View.GONE);
                ((AddHolder) holder).tag.setText(" + ");
                ((AddHolder) holder).tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // One more than the data size, for the ADD cell; with an empty list the grid still
            // holds that single hidden cell.
            return list.size()+1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
