/*
 * Lists the products related to one menu item whose id arrives in the "ids" argument. initView
 * binds the list and requests the products. On success it installs an adapter that shows name,
 * price, sales count and image for each product. A tap opens ShopDetailsActivity with that
 * product's id. The request is tied to the view's lifetime, and onDestroyView unbinds the list
 * afterwards.
 */
package zalrario.com.zalrario.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.ShopDetailsActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.RelatedShopGsonFormat;

public class CookShopFragment extends BaseFragment {
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    ListView cookShopLv;

    /**
     * The id is stored under "ids"; initView reads the same key, so an instance built any other
     * way has no arguments.
     */
    public static CookShopFragment newInstance(String id) {
        CookShopFragment fragment = new CookShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ids", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, mView);
        Bundle arguments = getArguments();
        String id = arguments.getString("ids");
        // The products are requested on the io scheduler and delivered on the main thread, where
        // the adapter is set.
        Subscription products = Api.getInstance().getApiService()
                .menuProducts("YOUR_API_TOKEN", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RelatedShopGsonFormat>() {
                    @Override
                    public void call(RelatedShopGsonFormat relatedShopGsonFormat) {
                        if (ApiUtils.isFlag(relatedShopGsonFormat.getFlag())) {
                            // The list is final so both the adapter and the click listener below
                            // read the same data.
                            final List<RelatedShopGsonFormat.ListBean> list = relatedShopGsonFormat.getList();
                            cookShopLv.setAdapter(new CommonAdapter<RelatedShopGsonFormat.ListBean>(mContext, R.layout.item_shop, list) {
                                @Override
                                public void convert(ViewHolder holder, RelatedShopGsonFormat.ListBean listBean) {
                                    SpannableString ss = new SpannableString(String.valueOf(listBean.getSales()));
                                    ForegroundColorSpan sp = new ForegroundColorSpan(Color.parseColor("#0099EE"));//设置字体颜色
                                    ss.setSpan(sp, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    // Price and sales are joined into plain strings: a price of
                                    // 9.9 shows "￥9.9" and 30 sales show "已销售30件".
                                    holder.setText(R.id.item_shop_title, listBean.getName())
                                            .setText(R.id.item_shop_money, "￥" + listBean.getPrice())
                                            .setText(R.id.item_shop_number, "已销售" + ss + "件");
                                    ImageView imageView = holder.getView(R.id.item_shop_img);
                                    // Glide loads the product image as a bitmap into the row's
                                    // image view.
                                    Glide.with(mContext).load(listBean.getImage()).asBitmap().into(imageView);
                                }
                            });

                            // The click listener is set only after a successful response, so the
                            // list cannot be tapped until data has arrived.
                            cookShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Bundle bundle = new Bundle();
                                    // The tapped position indexes the captured list directly, and
                                    // the product id is sent as a string under "ids", the key
                                    // ShopDetailsActivity is given here.
                                    bundle.putString("ids", String.valueOf(list.get(position).getProductId()));
                                    ShopDetailsActivity.willGo(mContext, ShopDetailsActivity.class, bundle);
                                }
                            });

                        } else {
                            // A rejected flag is passed on with its message, and no adapter or
                            // click listener is installed.
                            ApiUtils.initErrorFlag(mContext, relatedShopGsonFormat.getFlag(), relatedShopGsonFormat.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                    }
                });
        // Cleared with the view (BaseFragment.onDestroyView), so a late answer finds no unbound list.
        addCompositeSubscription(products);
    }

    /**
     * Names the layout containing the list view that the binding step looks up by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_cook_shop;
    }

    /**
     * super first so the product request is cleared before unbind nulls the list view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
