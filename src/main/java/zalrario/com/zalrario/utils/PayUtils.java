/*
 * Starts a WeChat payment from a WxPayResult. It registers the app ID with the WeChat API, copies
 * the partner, prepay, nonce, timestamp and signature fields into a PayReq, and sends it.
 */
package zalrario.com.zalrario.utils;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import zalrario.com.zalrario.Constants;
import zalrario.com.zalrario.bean.WxPayResult;

public class PayUtils {


    public void weChatPay(Context context, WxPayResult wxPayResult) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        PayReq request = new PayReq();
        request.appId = Constants.APP_ID;
        request.partnerId = wxPayResult.getPartnerid();
        request.prepayId = wxPayResult.getPrepayid();
        // The package value is a fixed literal, and the signature is taken as given from
        // WxPayResult rather than computed here.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayResult.getNoncestr();
        request.timeStamp = String.valueOf(wxPayResult.getTimestamp());
        request.sign = wxPayResult.getSign();
        api.sendReq(request);
    }
}
