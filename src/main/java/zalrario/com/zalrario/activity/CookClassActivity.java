/*
 * Shows cooking categories in a list beside a grid of the selected category's tags. initView
 * fetches the categories from the API on an IO thread and fills the list and grid on the main
 * thread. The first category's tags fill the grid at first. A list click splits that category's
 * tag string into the shared list2 and refreshes the grid. A grid click opens CookListActivity
 * with the chosen tag and the full tag string. The back and search views share one onClick
 * handler.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.adapter.CookClassAdapter;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.CookClassGsonFormat;

public class CookClassActivity extends BaseActivity {
    @Bind(R.id.cook_class_back)
    ImageView cookClassBack;
    @Bind(R.id.main_search_img)
    ImageView mainSearchImg;
    @Bind(R.id.cook_class_search_layout)
    RelativeLayout cookClassSearchLayout;
    @Bind(R.id.cook_class_all_lv)
    ListView cookClassAllLv;
    @Bind(R.id.cook_class_details_gv)
    GridView cookClassDetailsGv;
    private CookClassAdapter cookClassAdapter;
    /**
     * Categories backing the list adapter; row positions from clicks index into this list.
     */
    private List<CookClassGsonFormat.ListBean> list = new ArrayList<>();
    /**
     * Tag words of the selected category, backing the grid; clicks on the grid index into it.
     */
    private List<String> list2 = new ArrayList<>();
    /**
     * Full space-separated tag string of the selected category, sent along with each grid click.
     */
    private String tag;
    private ChildGridAdapter childGridAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cook_class;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first, because the callbacks and listeners below use the bound fields.
        ButterKnife.bind(this);
        // The request runs on an IO thread, while results arrive on the main thread so the
        // callback can touch views.
        Api.getInstance().getApiService().cookList("YOUR_API_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CookClassGsonFormat>() {
                    @Override
                    public void call(CookClassGsonFormat cookClassGsonFormat) {
                        // When the flag check fails, ApiUtils handles the flag and message, and
                        // the list and grid are left unfilled.
                        if (!ApiUtils.isFlag(cookClassGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, cookClassGsonFormat.getFlag(), cookClassGsonFormat.getMessage());
                        } else {
                            KLog.e(cookClassGsonFormat.getList().size());
                            list.clear();
                            list.addAll(cookClassGsonFormat.getList());
                            // The list gets its adapter only here, so the list has no rows to
                            // click until a successful response.
                            cookClassAdapter = new CookClassAdapter(mContext, list);
                            cookClassAllLv.setAdapter(cookClassAdapter);

                            // The first category's tags fill the grid initially
                            tag = list.get(0).getTag();
                            list2.clear();
                            // The string is split on single spaces, so "a b c" gives three grid
                            // cells, while "a  b" gives "a", an empty cell and "b".
                            String[] split = tag.split(" ");
                            list2.addAll(Arrays.asList(split));
                            childGridAdapter = new ChildGridAdapter(mContext, R.layout.item_cook_class_2, list2);
                            cookClassDetailsGv.setAdapter(childGridAdapter);


                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network failure only a toast shows, and both views stay empty.
                        showShortToast("网络错误");
                    }
                });
        cookClassAllLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list2 is refilled in place rather than replaced, then the grid adapter is told
                // to redraw.
                list2.clear();
                tag = list.get(position).getTag();
                String[] split = tag.split(" ");
                list2.addAll(Arrays.asList(split));
                childGridAdapter.notifyDataSetChanged();
                // Passes the clicked row to the category adapter as its selected position.
                cookClassAdapter.setSelectPosition(position);
            }
        });

        cookClassDetailsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // "oneTag" carries the clicked word and "tag" carries the whole tag string of the
                // current category.
                bundle.putString("oneTag",list2.get(position));
                bundle.putString("tag",tag);
                KLog.e(list2.get(position));
                CookListActivity.willGo(mContext,CookListActivity.class,bundle);

            }
        });
    }

    /**
     * Grid adapter that writes each tag word into the item_cook_tv_2 text of an item_cook_class_2
     * cell.
     */
    private class ChildGridAdapter extends CommonAdapter<String> {

        public ChildGridAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String s) {
            holder.setText(R.id.item_cook_tv_2, s);
        }
    }

    /**
     * One handler for both bound views, which the ViewBinder also wires through a debouncing
     * listener.
     */
    @OnClick({R.id.cook_class_back, R.id.cook_class_search_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cook_class_back:
                // The back button closes this screen.
                finishActivity();
                break;
            case R.id.cook_class_search_layout:
                Bundle bundle = new Bundle();
                // Opens the search screen with type "food".
                bundle.putString("type","food");
                SearchActivity.willGo(mContext,SearchActivity.class,bundle);
                break;
        }
    }
}
