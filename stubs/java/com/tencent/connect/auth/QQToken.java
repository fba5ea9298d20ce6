/*
 * Stand-in for the QQ open SDK (com.tencent.connect, not served by any registry): the sign-in
 * token of a Tencent instance; it only holds the app id, as no sign-in completes here.
 */
package com.tencent.connect.auth;

public class QQToken {

    private final String mAppId;

    public QQToken(String appId) {
        mAppId = appId;
    }
}
