/*
 * Shows a bottom popup for choosing one of three payment methods and confirming an amount. initPop
 * stores the starting selection flags and the amount, then inflates the layout. It wires the three
 * method rows and the confirm button to one shared listener and shows the popup at the bottom of
 * the window that holds the given view. The listener keeps the flags exclusive and, on confirm,
 * calls the PayWay set through setPayWay with the stored amount.
 */
package zalrario.com.zalrario.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalrario.com.zalrario.R;

public class RechargePopManger {


    private ImageView popRechargeDel;
    private ImageView popRechargeAli;
    private ImageView popRechargeWeixin;
    private ImageView popRechargeBag;
    private TextView popConfirm;
    private RelativeLayout popAli;
    private RelativeLayout popWx;
    private RelativeLayout popBag;
    /**
     * After any row tap at most one of these is true; the values passed to initPop may set more
     * than one, and then confirm prefers aliPay, then wxPay, then BagPay.
     */
    private boolean isAli;
    private boolean isWx;
    private boolean isBag;
    private BasePop pop;
    private Context mContext;
    private String money;

    View.OnClickListener listner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each row case sets its own flag, clears the other two, and swaps icons so only
                // the chosen row shows icon_check.
                case R.id.pop_ali:
                    isAli = true;
                    isWx = false;
                    isBag = false;
                    popRechargeAli.setBackgroundResource(R.drawable.icon_check);
                    popRechargeWeixin.setBackgroundResource(R.drawable.icon_uncheck);
                    popRechargeBag.setBackgroundResource(R.drawable.icon_uncheck);
                    break;
                case R.id.pop_wx:
                    isAli = false;
                    isWx = true;
                    isBag = false;
                    popRechargeAli.setBackgroundResource(R.drawable.icon_uncheck);
                    popRechargeWeixin.setBackgroundResource(R.drawable.icon_check);
                    popRechargeBag.setBackgroundResource(R.drawable.icon_uncheck);
                    break;
                case R.id.pop_bag:
                    isAli = false;
                    isWx = false;
                    isBag = true;
                    popRechargeAli.setBackgroundResource(R.drawable.icon_uncheck);
                    popRechargeWeixin.setBackgroundResource(R.drawable.icon_uncheck);
                    popRechargeBag.setBackgroundResource(R.drawable.icon_check);
                    break;
                // With no flag set, confirm does nothing; it also leaves the popup open, so
                // dismissal goes through getPop or the delete icon.
                case R.id.pop_confirm:
                    if (isAli) {
                        // payWay is used without a null check, so setPayWay must be called before
                        // the user can tap confirm.
                        payWay.aliPay(money);
                        break;
                    } else if (isWx) {
                        payWay.wxPay(money);
                        break;
                    } else if (isBag) {
                        payWay.BagPay(money);
                        break;
                    }
            }


        }
    };
    private PayWay payWay;

    public void initPop(final Context mContext, boolean isAli, boolean isWx, boolean isBag, String money, View view) {
        this.isAli = isAli;
        this.isBag = isBag;
        this.isWx = isWx;
        this.mContext = mContext;
        this.money = money;
        // Each call makes a new popup and rebinds the view fields, so getPop and the listener
        // refer to the latest one.
        pop = new BasePop(mContext);
        View v = LayoutInflater.from(mContext).inflate(R.layout.pop_recharge, null);
        popRechargeDel = (ImageView) v.findViewById(R.id.pop_recharge_del);
        popRechargeAli = (ImageView) v.findViewById(R.id.pop_recharge_ali);
        popRechargeWeixin = (ImageView) v.findViewById(R.id.pop_recharge_weixin);
        popRechargeBag = (ImageView) v.findViewById(R.id.pop_recharge_bag);
        popConfirm = (TextView) v.findViewById(R.id.pop_confirm);
        popAli = (RelativeLayout) v.findViewById(R.id.pop_ali);
        popWx = (RelativeLayout) v.findViewById(R.id.pop_wx);
        popBag = (RelativeLayout) v.findViewById(R.id.pop_bag);

        popRechargeDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        popAli.setOnClickListener(listner);
        popWx.setOnClickListener(listner);
        popBag.setOnClickListener(listner);
        popConfirm.setOnClickListener(listner);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setContentView(v);
        // The anchor view only supplies the window; the popup sits at the bottom edge with no
        // offset.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public PopupWindow getPop() {
        return pop;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

    public interface PayWay {
        void aliPay(String money);

        void wxPay(String money);

        void BagPay(String money);
    }
}
