/*
 * Starts Weibo SDK single sign-on for this app. The constructor builds one WeiboAuth from the
 * fixed key, redirect address and scope in WeiboConstants, and authorize makes a new SsoHandler
 * for each call to hand the listener to the SDK.
 */
package com.zalrano.tuding_tv.controller;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class SSOSinaLoginControler {
	
	interface WeiboConstants {
		String APP_KEY = "YOUR_SINA_APP_KEY";
		String REDIRECT_URL = "http://www.photo-site.example/app/webview/sina/callback.php";
		String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
	}
	
	private Context mContext;
	private WeiboAuth mWeiboAuth;
	private SsoHandler mSsoHandler;
	
	public SSOSinaLoginControler(Context context) {
		mContext = context;
		mWeiboAuth = new WeiboAuth(context, WeiboConstants.APP_KEY, WeiboConstants.REDIRECT_URL, WeiboConstants.SCOPE);
	}
	
	public void authorize(WeiboAuthListener listener) {
		// The context given to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		mSsoHandler = new SsoHandler((Activity) mContext, mWeiboAuth);
		mSsoHandler.authorize(listener);
	}
	
}
