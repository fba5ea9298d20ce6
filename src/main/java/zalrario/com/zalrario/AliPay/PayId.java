package zalrario.com.zalrario.AliPay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.bean.AliPayResult;

/**
 * Pays an order with Alipay. The order fields come from the server (AliPayResult); they are joined
 * into Alipay's order string, the SDK runs on a background thread, and its answer comes back to
 * the main thread. Only a paid answer ("9000") calls payAfter; the others show a toast.
 */
public class PayId {
    private static final String PAID = "9000";
    private static final String WAITING = "8000";
    private static final String CANCELLED = "6001";

    private BaseActivity activity;
    private AliPayResult aliPayResult;
    private payAfterListener payAfterListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PayId(BaseActivity activity, AliPayResult aliPayResult) {
        this.activity = activity;
        this.aliPayResult = aliPayResult;
    }

    /**
     * Called on the main thread after the payment succeeded. It may be set after pay(): the
     * listener is read only when the answer arrives.
     */
    public void setPayAfterListener(payAfterListener listener) {
        this.payAfterListener = listener;
    }

    public void pay() {
        final String orderInfo = getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask task = new PayTask(activity);
                final Map<String, String> result = task.payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        }).start();
    }

    private void onResult(Map<String, String> result) {
        String status = result == null ? null : result.get("resultStatus");
        if (PAID.equals(status)) {
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
            if (payAfterListener != null) {
                payAfterListener.payAfter();
            }
        } else if (WAITING.equals(status)) {
            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else if (CANCELLED.equals(status)) {
            Toast.makeText(activity, "支付已取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order string: key="value" pairs joined by "&", in the order Alipay's mobile payment
     * lists them. Fields the server left empty are left out.
     */
    private String getOrderInfo() {
        StringBuilder builder = new StringBuilder();
        append(builder, "partner", aliPayResult.getPartner());
        append(builder, "seller_id", aliPayResult.getSeller_id());
        append(builder, "out_trade_no", aliPayResult.getOut_trade_no());
        append(builder, "subject", aliPayResult.getSubject());
        append(builder, "body", aliPayResult.getBody());
        append(builder, "total_fee", aliPayResult.getTotal_fee());
        append(builder, "notify_url", aliPayResult.getNotify_url());
        append(builder, "service", aliPayResult.getService());
        append(builder, "payment_type", aliPayResult.getPayment_type());
        append(builder, "_input_charset", aliPayResult.get_input_charset());
        append(builder, "sign_type", aliPayResult.getSign_type());
        return builder.toString();
    }

    private void append(StringBuilder builder, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (builder.length() > 0) {
            builder.append("&");
        }
        builder.append(key).append("=\"").append(value).append("\"");
    }

    public interface payAfterListener {
        void payAfter();
    }
}
