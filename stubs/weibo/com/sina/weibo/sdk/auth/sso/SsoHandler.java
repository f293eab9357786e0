/*
 * Stand-in for the Sina Weibo SDK's single sign-on handler, which no registry serves; sign-in is
 * not rebuilt here. authorize() reports that the user cancelled, unless a test has set the account
 * that the next sign-in answers with.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private static Bundle signedIn;

    public SsoHandler(Activity activity, WeiboAuth auth) {
    }

    /**
     * For tests only: the next authorize() answers with this account, once.
     */
    public static void signInNextWith(String uid, String accessToken, String expiresIn, String refreshToken) {
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", accessToken);
        values.putString("expires_in", expiresIn);
        values.putString("refresh_token", refreshToken);
        signedIn = values;
    }

    /**
     * Answers at once and opens nothing, unlike the SDK, which signs in through the Weibo app or a
     * web page.
     */
    public void authorize(WeiboAuthListener listener) {
        Bundle values = signedIn;
        signedIn = null;
        if (values == null) {
            listener.onCancel();
        } else {
            listener.onComplete(values);
        }
    }
}
