/*
 * Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk, not served by any
 * registry): what IWXAPI.handleIntent hands requests and responses to (the WXEntryActivity).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
