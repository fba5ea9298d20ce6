/*
 * Stand-in for the QQ open SDK (com.tencent.connect, not served by any registry): the user-info
 * request object. The app only constructs it.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }
}
