/*
 * Shows a store's phone number and address. newInstance puts the store id into the arguments under
 * "ids", and initView binds the views, reads that id back and requests the store's basic info on
 * an IO thread. The reply is handled on the main thread: a failed flag goes to the shared error
 * handler, and a good reply fills the two text views. The subscription is handed to the base
 * fragment's composite, and the views are unbound when the view is destroyed.
 */
package zalrario.com.zalrario.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.bean.NearShopGsonFormat;

public class NearShopDetails2Fragment extends BaseFragment {
    @Bind(R.id.shop_phone)
    TextView shopPhone;
    @Bind(R.id.shop_address)
    TextView shopAddress;
    @Bind(R.id.shop_wv)
    WebView shopWv;
    private String storeId;

    public static NearShopDetails2Fragment newInstance(String ids) {

        NearShopDetails2Fragment nearShopDetails2Fragment = new NearShopDetails2Fragment();

        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        nearShopDetails2Fragment.setArguments(bundle);

        return nearShopDetails2Fragment;
    }

    @Override
    protected void initView() {
        // Binding has to come first, because the reply callback writes to shopPhone and
        // shopAddress.
        ButterKnife.bind(this, mView);

        storeId = getArguments().getString("ids");

        Subscription subscribe = Api.getInstance().getApiService()
                .getStoreBasicInfo("YOUR_USID", storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NearShopGsonFormat>() {
                    @Override
                    public void call(NearShopGsonFormat nearShopGsonFormat) {
                        if (!ApiUtils.isFlag(nearShopGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(mContext, nearShopGsonFormat.getFlag(), nearShopGsonFormat.getMessage());
                        } else {
                            shopPhone.setText("电话：" + nearShopGsonFormat.getPhone());
                            shopAddress.setText("地址：" + nearShopGsonFormat.getAddress());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        // Any error from the request lands here; it is logged and a toast is
                        // shown, and the text views are left unchanged.
                        showShortToast(R.string.netError);
                    }
                });

        addCompositeSubscription(subscribe);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near_shop_details2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
