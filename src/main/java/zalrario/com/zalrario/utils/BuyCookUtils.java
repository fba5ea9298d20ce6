package zalrario.com.zalrario.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.socks.library.KLog;

import me.drakeet.materialdialog.MaterialDialog;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.activity.CookDetailActivity;
import zalrario.com.zalrario.activity.NormalCookDetailActivity;
import zalrario.com.zalrario.api.Api;
import zalrario.com.zalrario.api.ApiUtils;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.gsonFormat.BaseBean;

/**
 * Opens a recipe from a list, with the coin check for paid recipes: a free recipe opens at once; a
 * paid one needs a logged-in user who confirms spending the coins, then the server sells it (it
 * also answers flag "0" when the user bought it before) and the recipe opens.
 */
public class BuyCookUtils {

    /**
     * @param id        the recipe id
     * @param userName  the logged-in user name, "" for a guest
     * @param limitGold the recipe's price in coins, 0 when free
     * @param video     the recipe's video url; a recipe with a video opens in CookDetailActivity,
     *                  one without in NormalCookDetailActivity
     */
    public void buy(final Context context, final String id, final String userName, final int limitGold, final String video) {
        if (limitGold <= 0) {
            open(context, id, video);
            return;
        }
        // A guest gets LoginUtil's login dialog; a logged-in user is asked to spend the coins.
        new LoginUtil() {
            @Override
            protected void afterLogin() {
                confirm(context, id, userName, limitGold, video);
            }
        }.toLogin(context);
    }

    private void confirm(final Context context, final String id, final String userName, final int limitGold, final String video) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle("购买菜谱")
                .setMessage("查看该菜谱需要" + limitGold + "个金币，确定购买吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        pay(context, id, userName, video);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void pay(final Context context, final String id, String userName, final String video) {
        Subscription subscription = Api.getInstance().getApiService()
                .buyMenuFood(Api.getSign(context), userName, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (!ApiUtils.isFlag(baseBean.getFlag())) {
                            ApiUtils.initErrorFlag(context, baseBean.getFlag(), baseBean.getMessage());
                        } else {
                            open(context, id, video);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e(throwable.getMessage());
                        Toast.makeText(context, R.string.netError, Toast.LENGTH_SHORT).show();
                    }
                });
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addCompositeSubscription(subscription);
        }
    }

    private void open(Context context, String id, String video) {
        Bundle bundle = new Bundle();
        bundle.putString("ids", id);
        if (TextUtils.isEmpty(video)) {
            NormalCookDetailActivity.willGo(context, NormalCookDetailActivity.class, bundle);
        } else {
            CookDetailActivity.willGo(context, CookDetailActivity.class, bundle);
        }
    }
}
