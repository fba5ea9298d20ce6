/*
 * Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk, not served by any
 * registry): creates the IWXAPI object (the stand-in WXApiStandIn).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context);
    }
}
