package zalrario.com.zalrario.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.CartActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;
import zalrario.com.zalrario.gsonFormat.CheckInGsonFormat;

/**
 * Cart requests shared by the product lists and pages: add to cart, buy now (add, then open the
 * cart), add with the chosen specifications, and the total of the checked cart products.
 */
public class CartUtils {

    /**
     * Adds count of the product to the cart and toasts the server's answer.
     */
    public void addCart(Context context, String productId, String count) {
        add(context, productId, count, "", false);
    }

    /**
     * Buy now: adds count of the product to the cart, then opens the cart.
     */
    public void GotoCart(Context context, String productId, String count) {
        add(context, productId, count, "", true);
    }

    /**
     * Adds count of the product with the chosen specifications (specification id to value id).
     * They go to the server as a key "specId:valueId,..." sorted by specification id; an empty
     * map gives "".
     */
    public void getKey(Context context, HashMap<Integer, Integer> map, String productId, String count) {
        String key = "";
        if (map != null && !map.isEmpty()) {
            List<Integer> specIds = new ArrayList<>(map.keySet());
            Collections.sort(specIds);
            StringBuilder builder = new StringBuilder();
            for (Integer specId : specIds) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(specId).append(":").append(map.get(specId));
            }
            key = builder.toString();
        }
        add(context, productId, count, key, false);
    }

    /**
     * Writes "总计:￥" plus the total of the products in pids (ids like ",12,34,") into tv, the
     * amount in the money colour. With no ids (null or "") the total is 0 and the server is not
     * asked.
     */
    public void totalPrice(final Context context, String pids, final TextView tv) {
        if (TextUtils.isEmpty(pids)) {
            showTotal(context, tv, "0");
            return;
        }
        Subscription subscription = Api.getInstance().getApiService()
                .totalPrice(Api.getSign(context), Api.getUserName(context), pids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckInGsonFormat>() {
                    @Override
                    public void call(CheckInGsonFormat checkInGsonFormat) {
                        if (!ApiUtils.isFlag(checkInGsonFormat.getFlag())) {
                            ApiUtils.initErrorFlag(context, checkInGsonFormat.getFlag(), checkInGsonFormat.getMessage());
                        } else {
                            showTotal(context, tv, String.valueOf(checkInGsonFormat.getTotalPrice()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        Toast.makeText(context, R.string.netError, Toast.LENGTH_SHORT).show();
                    }
                });
        keep(context, subscription);
    }

    private void showTotal(Context context, TextView tv, String total) {
        String all = "总计:￥";
        String text = all + total;
        SpannableString s = new SpannableString(text);
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.money_color));
        s.setSpan(foregroundColor, all.length(), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(s);
    }

    /**
     * The add-to-cart request. Only a logged-in user has a cart; otherwise a toast asks to log in.
     */
    private void add(final Context context, String productId, String count, String specifications, final boolean openCart) {
        if (TextUtils.isEmpty(Api.getUserName(context))) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Subscription subscription = Api.getInstance().getApiService()
                .addCart(Api.getSign(context), Api.getUserName(context), productId, count, specifications)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (!ApiUtils.isFlag(baseBean.getFlag())) {
                            ApiUtils.initErrorFlag(context, baseBean.getFlag(), baseBean.getMessage());
                        } else if (openCart) {
                            CartActivity.willGo(context, CartActivity.class);
                        } else {
                            Toast.makeText(context, TextUtils.isEmpty(baseBean.getMessage()) ? "已加入购物车" : baseBean.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        Toast.makeText(context, R.string.netError, Toast.LENGTH_SHORT).show();
                    }
                });
        keep(context, subscription);
    }

    /**
     * Hands the request to the screen, which cancels it when it is destroyed.
     */
    private void keep(Context context, Subscription subscription) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addCompositeSubscription(subscription);
        }
    }
}
