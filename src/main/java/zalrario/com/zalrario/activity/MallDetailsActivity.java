/*
 * Lists a shop's products page by page in a pull-to-refresh list. The shop id and title come from
 * intent extras. refreshData loads page 1 and replaces the list, and loadMoreData appends the next
 * page. Both methods share list, pageNumber and cookAdapter, and each sends its request on the io
 * scheduler and handles the reply on the main thread. Each product row offers add-to-cart and buy
 * buttons through CartUtils, and tapping a row opens ShopDetailsActivity.
 */
package zalrario.com.zalrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.MallDetailsGsonFormat;
import zalrario.com.zalrario.utils.CartUtils;
import zalrario.com.zalrario.utils.JesseAdapter;
import zalrario.com.zalrario.utils.JesseHolder;
import zalrario.com.zalrario.view.MyTitleBar;

public class MallDetailsActivity extends BaseActivity {

    @Bind(R.id.mall_title)
    MyTitleBar mallTitle;
    @Bind(R.id.mall_xrv)
    XRecyclerView mallXrv;
    private CookAdapter cookAdapter;
    /**
     * Shop id read as an int from the "ids" extra; Bundle.getInt gives 0 if the key is absent.
     */
    private int id;
    private String name;
    /**
     * Backing list for cookAdapter; it is changed in place, so the adapter sees each change after
     * notifyDataSetChanged.
     */
    private List<MallDetailsGsonFormat.ListBean> list=new ArrayList<>();
    /**
     * Last page requested; it starts at 1 and refreshData resets it.
     */
    private int pageNumber=1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_details;
    }

    @Override
    protected void justInCase() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // Only a missing extras bundle closes the screen; keys missing from the bundle are not
        // checked here.
        if(getIntent().getExtras()==null){
            finishActivity();
        }else{
            id= getIntent().getExtras().getInt("ids");
            name= getIntent().getExtras().getString("name");
            mallTitle.setTitleNameTv(name);
            mallTitle.setOnTitleClick(new MyTitleBar.OnTitleClick() {
                @Override
                public void leftClick(View view) {
                    finishActivity();
                }

                @Override
                public void rightClick(View view) {

                }
            });

            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mallXrv.setLayoutManager(linearLayoutManager);
            setRefreshStyle(mallXrv, 17);
           // The adapter is created here over the shared list, so later replies normally take the
           // notifyDataSetChanged branch.
           cookAdapter=new CookAdapter(mContext,R.layout.item_mall_details,list);
            mallXrv.setAdapter(cookAdapter);
            cookAdapter.setOnItemClickListener(new JesseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle=new Bundle();
                    // The product id goes to ShopDetailsActivity as a String under "ids", while
                    // this screen reads its own "ids" extra as an int.
                    bundle.putString("ids",String.valueOf(list.get(position).getId()));
                    ShopDetailsActivity.willGo(mContext,ShopDetailsActivity.class,bundle);
                }
            });

            // The first page is loaded once here; later reloads come from the pull gesture.
            refreshData();
            mallXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }

                @Override
                public void onLoadMore() {
                    loadMoreData();
                }
            });



        }
    }

    /**
     * Always asks for page 1 with 10 items and resets pageNumber first, so a load-more after a
     * refresh asks for page 2.
     */
    private void refreshData() {
        pageNumber=1;
        Api.getInstance().getApiService().shopToProducts("YOUR_API_SIGN", id, 1,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MallDetailsGsonFormat>() {
                    @Override
                    public void call(MallDetailsGsonFormat mallDetailsGsonFormat) {
                        if (!ApiUtils.isFlag(mallDetailsGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, mallDetailsGsonFormat.getFlag(), mallDetailsGsonFormat.getMessage());
                            // refreshComplete is called on every path, errors included, so the
                            // refresh indicator always stops.
                            mallXrv.refreshComplete();
                        } else {
                            // A refresh replaces the list's contents instead of appending to them.
                            list.clear();
                            list.addAll(mallDetailsGsonFormat.getList());
                            KLog.e("list::::"+list.size());
                            if(cookAdapter==null){
                                cookAdapter=new CookAdapter(mContext,R.layout.item_mall_details,list);
                                mallXrv.setAdapter(cookAdapter);
                            }else{
                                cookAdapter.notifyDataSetChanged();
                            }
                            mallXrv.refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                        mallXrv.refreshComplete();
                    }
                });
    }
    /**
     * The counter advances before the request, so right after a refresh pageNumber goes from 1 to
     * 2 and page 2 is requested with 10 items.
     */
    private void loadMoreData() {
        pageNumber++;
        Api.getInstance().getApiService().shopToProducts("YOUR_API_SIGN", id, pageNumber,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MallDetailsGsonFormat>() {
                    @Override
                    public void call(MallDetailsGsonFormat mallDetailsGsonFormat) {
                        if (!ApiUtils.isFlag(mallDetailsGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, mallDetailsGsonFormat.getFlag(), mallDetailsGsonFormat.getMessage());
                            // The failed page is asked for again next time.
                            pageNumber--;
                            mallXrv.loadMoreComplete();
                        } else {
                            // New items are appended after the current ones; an empty page adds
                            // nothing but still ends the loading state.
                            list.addAll(mallDetailsGsonFormat.getList());
                            if(cookAdapter==null){
                                cookAdapter=new CookAdapter(mContext,R.layout.item_mall_details,list);
                                mallXrv.setAdapter(cookAdapter);
                            }else{
                                cookAdapter.notifyDataSetChanged();
                            }
                            mallXrv.loadMoreComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                        // A network failure rolls back the page counter in the same way that a
                        // rejected flag does.
                        pageNumber--;
                        mallXrv.loadMoreComplete();
                    }
                });
    }

    /**
     * Binds one product per row: its name, its price with a ￥ prefix, its image, and two buttons
     * that each pass the row's product id with quantity "1" to CartUtils.
     */
    private class CookAdapter extends JesseAdapter<MallDetailsGsonFormat.ListBean> {

        public CookAdapter(Context context, int layoutId, List<MallDetailsGsonFormat.ListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void onBindView(JesseHolder holder, int position, final MallDetailsGsonFormat.ListBean listBean) {
            holder.setText(R.id.item_mall_title,listBean.getName())
                    .setText(R.id.item_mall_cook_money,"￥"+listBean.getPrice())
                    .setOnClickListener(R.id.item_mall_cart, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new CartUtils is created for each click; addCart and GotoCart
                            // receive the id as a String.
                            CartUtils cartUtils=new CartUtils();
                            cartUtils.addCart(mContext,String.valueOf(listBean.getId()),"1");
                        }
                    })
                    .setOnClickListener(R.id.item_mall_buy, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CartUtils cartUtils=new CartUtils();
                            cartUtils.GotoCart(mContext,String.valueOf(listBean.getId()),"1");

                        }
                    });
            ImageView img= (ImageView) holder.getView(R.id.item_mall_img);
            // Loads the image as a bitmap without disk caching and shows R.drawable.ic if loading
            // fails.
            Glide.with(mContext)
                    .load(listBean.getImage())
                    .asBitmap().error(R.drawable.ic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img);
        }
    }
}
