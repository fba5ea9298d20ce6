/*
 * Shows one list of coupons, picked by a type string, in a vertical RecyclerView. newInstatnce
 * stores the type in the fragment's arguments, and initView reads it back and asks getAnHaoMember
 * for that list. The request runs on an IO thread and its answer is handled on the main thread. A
 * good flag refills the shared list and sets a fresh CouponAdapter, while a bad flag goes to
 * ApiUtils.initErrorFlag. A network failure shows the netError toast and logs the message.
 */
package zalrario.com.zalrario.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseFragment;
import zalrario.com.zalrario.gsonFormat.MyCouponGsonFormat;

public class CouponFragment extends BaseFragment
{
    /**
     * These are the candidate type values. initView sends the stored one, unchanged, as the last
     * parameter of getAnHaoMember.
     */
    public static final String TYPE1 = "anHaoMemberNoUseList";
    public static final String TYPE2 = "anHaoMemberUsedList";
    public static final String TYPE3 = "anHaoMemberCanNotUseList";
    private String type = "";
    public static final String TYPE = "type";
    @Bind(R.id.coupon_xrv)
    RecyclerView couponXrv;
    /**
     * These are the rows the adapter shows. The same list object is cleared and refilled on each
     * good answer rather than replaced.
     */
    private List<MyCouponGsonFormat.LstBean> list = new ArrayList<>();
    private CouponAdapter adapter;

    /**
     * The type goes under the TYPE key so that initView can read it back from getArguments().
     */
    public static CouponFragment newInstatnce(String type)
    {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView()
    {
        // Binding must come first, because the lines below use couponXrv.
        ButterKnife.bind(this, mView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        couponXrv.setLayoutManager(manager);
        // getArguments() is null for a fragment not made through newInstatnce, and this line would
        // then throw.
        type = getArguments().getString(TYPE);
        Subscription subscription = Api
                .getInstance().
                getApiService().
                getAnHaoMember(Api.getSign(mContext), Api.getUserName(mContext), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCouponGsonFormat>()
                {
                    @Override
                    public void call(MyCouponGsonFormat myCouponGsonFormat)
                    {
                        // A flag that ApiUtils.isFlag rejects leaves the list and adapter
                        // untouched and hands the flag and message on.
                        if (!ApiUtils.isFlag(myCouponGsonFormat.getFlag()))
                        {
                            ApiUtils.initErrorFlag(mContext, myCouponGsonFormat.getFlag(), myCouponGsonFormat.getMessage());
                        }
                        else
                        {
                            list.clear();
                            list.addAll(myCouponGsonFormat.getLst());
                            // A new adapter is built on every good answer. Because the list was
                            // cleared first, a repeated answer replaces the rows instead of adding
                            // to them.
                            adapter = new CouponAdapter(mContext, R.layout.item_coupon, list);
                            couponXrv.setAdapter(adapter);
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        showShortToast(R.string.netError);
                        KLog.e(throwable.getMessage());
                    }
                });
        // Unsubscribed when the view goes (BaseFragment.onDestroyView), so a late answer finds no
        // unbound couponXrv.
        addCompositeSubscription(subscription);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_coupon;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // This runs after super.onDestroyView has dropped the subscriptions, so no answer can
        // reach couponXrv once it is null.
        ButterKnife.unbind(this);
    }

    private class CouponAdapter extends CommonAdapter<MyCouponGsonFormat.LstBean>
    {
        public CouponAdapter(Context context, int layoutId, List<MyCouponGsonFormat.LstBean> datas)
        {
            super(context, layoutId, datas);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            // Each item view is scaled once, when its holder is created, rather than on every
            // rebind.
            AutoUtils.autoSize(viewHolder.getConvertView());
            return viewHolder;
        }

        @Override
        public void convert(ViewHolder holder, MyCouponGsonFormat.LstBean lstBean)
        {
            // For example, an amount of 10 and a lower limit of 100 give "￥10" and "满100可用". The
            // type and creation date are shown as returned.
            holder.setText(R.id.coupon_money, "￥" + lstBean.getAmount())
                    .setText(R.id.coupon_can_use, "满" + lstBean.getLowLimit() + "可用")
                    .setText(R.id.coupon_way, lstBean.getAnHaoType())
                    .setText(R.id.coupon_time, lstBean.getCreateDateString());
        }
    }


}
