/*
 * Stand-in for the Sina Weibo SDK class of this name, which no registry serves; sign-in is not
 * rebuilt here. It only keeps the app's settings for SsoHandler.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    private final String appKey;

    /**
     * Only appKey is kept, unlike the SDK.
     */
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
