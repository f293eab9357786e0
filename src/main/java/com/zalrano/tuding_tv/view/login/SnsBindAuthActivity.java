/*
 * Shows a third-party account login page in a WebView and hands back credentials when a finished
 * page's URL carries action=authlogin with username and password query values. onCreate reads the
 * account type, login flag and uid from the launching intent, asks the account type for the page
 * URL and loads it with the cache cleared. The nested web client checks each finished page. On a
 * match it sets the credentials as the activity result and finishes the activity. The JavaScript
 * bridge is registered only on API 17 and up, and its one method does nothing.
 */
package com.zalrano.tuding_tv.view.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrano.lib.core.container.BasicFragmenetActivity;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.db.LoginAccountBean;

import org.apache.log4j.Logger;

public class SnsBindAuthActivity extends BasicFragmenetActivity {

	private final Logger log = Logger.getLogger(SnsBindAuthActivity.class);

	public final static String EXTRA_S_ACCOUNT_TYPE = "account_type";
	public final static String EXTRA_B_IS_LOGIN = "is_login";
	public final static String EXTRA_S_UID = "uid";
	
	private WebView mWebView;
	private LoginAccountBean.ACCOUNT_TYPE mAccountType;
	private boolean mIsLogin;
	private String mUid;

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_bind_webview);
		
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSavePassword(false);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new ZalraNoWebViewClient(this));
		// Before Android 4.2 a page could reach any public method of the object through reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.addJavascriptInterface(new ZalranoJavaScriptInterface(), "android");
		}
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setVerticalFadingEdgeEnabled(true);
		
		Bundle bundle = getIntent().getExtras();
		// With no extras at all, no page is loaded and the WebView stays blank.
		if (bundle != null) {
			// The account type extra must be the exact name of an ACCOUNT_TYPE constant, because
			// valueOf throws on unknown or missing text and onCreate stops before any page loads.
			mAccountType = LoginAccountBean.ACCOUNT_TYPE.valueOf(bundle.getString(EXTRA_S_ACCOUNT_TYPE));
			mIsLogin = bundle.getBoolean(EXTRA_B_IS_LOGIN);
			mUid = bundle.getString(EXTRA_S_UID);
			String url = mAccountType.getUrl(mIsLogin, mUid);
			log.warn("loading..." + url);
			this.loadWebPage(url);
		}
	}


	@Override
	protected void uiUpdateHandleMessage(Message msg) {

	}

	@Override
	protected boolean timeConsumingHandle(Message msg) {
		return true;
	}
	
	private void loadWebPage(String url){
		// clearCache(true) also drops the disk cache, so the login page is always fetched again
		// instead of served from a stored copy.
		mWebView.clearCache(true);
		mWebView.loadUrl(url);
	}
	
	protected final class ZalranoJavaScriptInterface {

		ZalranoJavaScriptInterface() {
		}

		/**
		 * Called from page script under the name "android"; the body is empty, so calls have no
		 * effect.
		 */
		public void driveNativeGUI(String aOp, String aArgs) {

		}

	}

	protected static class ZalraNoWebViewClient extends WebViewClient {

		private Logger log = Logger.getLogger(ZalraNoWebViewClient.class);

		/**
		 * Held strongly for the client's lifetime; the null check in onPageFinished guards the
		 * result step.
		 */
		private SnsBindAuthActivity activity;

		public ZalraNoWebViewClient(SnsBindAuthActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			log.debug("onPageStarted");
		}

		

		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
			log.debug("onReceivedHttpAuthRequest");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			log.debug("onReceivedError");
		}

		@TargetApi(Build.VERSION_CODES.FROYO)
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			/**
			 * Notify the host application that an SSL error occurred while
			 * loading a resource. The host application must call either
			 * handler.cancel() or handler.proceed(). Note that the
			 * decision may be retained for use in response to future
			 * SSL errors. The default behavior is to cancel the load.
			 */
			log.debug("onReceivedSslError");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// the query may carry the login credentials, so it is left out of the log
			log.debug("onPageFinished url is " + (url == null ? null : url.split("\\?")[0]));
			// Example: a finished URL whose query is action=authlogin&username=a&password=b yields
			// a result intent with username "a" and password "b". Any other action, or an empty
			// username or password, leaves the activity open.
			if (!TextUtils.isEmpty(url)) {
				Uri uri = Uri.parse(url);
				// getQueryParameter throws UnsupportedOperationException for URIs that are not
				// hierarchical, such as a mailto link, so the try keeps such pages from crashing
				// the client.
				try {
					String action = uri.getQueryParameter("action");
					if (!TextUtils.isEmpty(action) && action.equals("authlogin")) {
						String username = uri.getQueryParameter("username");
						String password = uri.getQueryParameter("password");
						if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
							if (activity!=null) {
								Intent intent = new Intent();
								intent.putExtra("username", username);
								intent.putExtra("password", password);
								// The same result code, LoginActivity.RESULT_CODE_QQ, is sent for
								// every account type.
								activity.setResult(LoginActivity.RESULT_CODE_QQ, intent);
								activity.finish();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning the default lets the WebView follow every link itself rather than handing
			// it to another app.
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}

}
