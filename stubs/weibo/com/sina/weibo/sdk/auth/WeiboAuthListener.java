/*
 * Stand-in for the Sina Weibo SDK listener of this name (see WeiboAuth): told the outcome of a
 * sign-in.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * Lacks the SDK's onWeiboException callback.
 */
public interface WeiboAuthListener {

    /**
     * A signed-in account: "uid", "access_token", "expires_in" and "refresh_token".
     */
    void onComplete(Bundle values);

    void onCancel();
}
