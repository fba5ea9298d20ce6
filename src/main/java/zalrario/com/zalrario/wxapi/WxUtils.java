/*
 * showSharePop inflates the share layout into a BasePop shown full width at the bottom of the
 * anchor's window. Its friends and moments buttons dismiss the popup and call shareWebPage with
 * the matching WeChat scene. shareWebPage and wxLogin each get a freshly registered IWXAPI from
 * getApi and send one request.
 */
package zalrario.com.zalrario.wxapi;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import zalrario.com.zalrario.Constants;
import zalrario.com.zalrario.R;
import zalrario.com.zalrario.utils.BasePop;

/**
 * WeChat sharing and sign-in. WeChat's answer arrives in WXEntryActivity.
 */
public class WxUtils {

    /**
     * Shows the share popup at the bottom of the window (anchor gives the window): WeChat friends
     * or moments. The choice sends the web page url with its title and description to WeChat.
     * The image is not attached as a thumbnail.
     */
    public static void showSharePop(final Context context, final String url, final String title, final String desc,
                                    String image, View anchor) {
        final BasePop pop = new BasePop(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        view.findViewById(R.id.pop_share_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the request goes out, so it is gone when WeChat comes
                // to the front.
                pop.dismiss();
                shareWebPage(context, url, title, desc, SendMessageToWX.Req.WXSceneSession);
            }
        });
        view.findViewById(R.id.pop_share_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                shareWebPage(context, url, title, desc, SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        view.findViewById(R.id.pop_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // The width is set before showAtLocation, so the popup spans the window from the moment it
        // appears.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setContentView(view);
        pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks WeChat to sign the user in (scope snsapi_userinfo).
     */
    public static void wxLogin(Context context) {
        IWXAPI api = getApi(context);
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile, not only their identity; the state string
        // is sent along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        // The timestamp makes each request's transaction string distinct, in the same way as in
        // shareWebPage.
        req.transaction = "login" + System.currentTimeMillis();
        api.sendReq(req);
    }

    private static void shareWebPage(Context context, String url, String title, String desc, int scene) {
        IWXAPI api = getApi(context);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // scene picks the destination: WXSceneSession for a chat with friends, WXSceneTimeline for
        // moments.
        req.scene = scene;
        api.sendReq(req);
    }

    private static IWXAPI getApi(Context context) {
        // A new instance is built and registered with Constants.APP_ID on every call, so callers
        // need no setup step before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        return api;
    }
}
