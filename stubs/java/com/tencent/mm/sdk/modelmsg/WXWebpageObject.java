/*
 * Stand-in for the old WeChat SDK (libammsdk, package com.tencent.mm.sdk, not served by any
 * registry): a web page link as the content of a share.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        webpageUrl = url;
    }
}
