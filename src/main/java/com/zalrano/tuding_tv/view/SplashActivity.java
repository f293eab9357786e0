/*
 * Shows the app version, then moves on after at least SHOW_TIME_MIN milliseconds. It opens the
 * login screen unless the stored setting asks for automatic login. onStart records the time and
 * queues MSG_WHAT_NEXT for timeConsumingHandle, which starts auto login or schedules goLogin.
 * uiUpdateHandleMessage opens MainActivity on MSG_WHAT_AUTO_LOGIN and shows an error dialog that
 * ends the process on MSG_WHAT_AUTO_LOGIN_ERROR.
 */
package com.zalrano.tuding_tv.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.zalrano.constant.ErrorCode;
import com.zalrano.lib.core.compontent.GBasicDialog;
import com.zalrano.lib.core.compontent.GBasicDialogListener;
import com.zalrano.lib.core.container.BasicFragmenetActivity;
import com.zalrano.lib.utils.AndroidUtils;
import com.zalrano.network.model.JSONResponceErrorModel;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.view.login.LoginActivity;
import com.zalrano.utils.SharedDatabaseProvider;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class SplashActivity extends BasicFragmenetActivity {
	private final Logger log = Logger.getLogger(SplashActivity.class);

	private TextView version;

	private static final int MSG_WHAT_NEXT = 999;

	private static final int MSG_WHAT_AUTO_LOGIN = 123;
	
	private static final int MSG_WHAT_AUTO_LOGIN_ERROR = 321;

	/**
	 * Minimum time, in milliseconds, before goLogin runs when there is no auto login.
	 */
	private static final int SHOW_TIME_MIN = 3000;
	private long mStartTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		version = (TextView) findViewById(R.id.version);
		if (version != null) {
			version.setText(MessageFormat.format(getResources().getString(R.string.version), AndroidUtils.getVersionName(this)));
		}
		if (log.isDebugEnabled()) {
			log.debug("Is mi-box : " + getResources().getBoolean(R.bool.mi_box));
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Taken on every onStart, so the minimum wait counts from the latest start.
		mStartTime = System.currentTimeMillis();
		Message msg = new Message();
		msg.what = MSG_WHAT_NEXT;
		sendTimeConsuming(msg);
	}

	@Override
	protected void uiUpdateHandleMessage(Message msg) {
		// Nothing is needed here; MSG_WHAT_NEXT is handled in timeConsumingHandle.
		if (msg.what == MSG_WHAT_NEXT) {

		} else if (msg.what == MSG_WHAT_AUTO_LOGIN) {
			handlePost(goHome);
		} else if(msg.what == MSG_WHAT_AUTO_LOGIN_ERROR){
			JSONResponceErrorModel error  = (JSONResponceErrorModel)msg.obj;
			String errorMsg  = null;
			// Missing-connection and no-more-connection codes share one message, and a timeout has
			// its own. Any other code shows the error's own message.
			if(error.getCode() == ErrorCode.EXCEPTION_CONNECTION_NULL
					|| error.getCode() == ErrorCode.EXCEPTION_NO_MORE_CONNECTION){
				errorMsg = getResources().getString(R.string.network_connect_unused);
			} 
			else  if(error.getCode() == ErrorCode.EXCEPTION_SOCKET_TIMEOUT){
				errorMsg = getResources().getString(R.string.network_connect_timeout);
			}
			else{
				errorMsg = error.getMessage();
			}
			log.error(" -- " + errorMsg);
			final GBasicDialog dia = GBasicDialog.newInstance(getResources().getString(R.string.popup_info_name), errorMsg);
			dia.show(getSupportFragmentManager(), "");
			dia.setGBasicDialogListener(new GBasicDialogListener() {
				
				@Override
				public void onClick(int click) {
					// Any button on the dialog ends the process.
					System.exit(0);
				}
			});
		}
		
	}

	@Override
	protected boolean timeConsumingHandle(Message msg) {
		if(log.isDebugEnabled()){
			log.debug("time-consuming start" + msg.what);
		}
		if (msg.what == MSG_WHAT_NEXT) {
			long loadingTime = System.currentTimeMillis() - mStartTime;
			// For example, 1200 ms after start goLogin is posted with a delay of 1800 ms. Auto
			// login starts at once instead, and returns false before the end log.
			if (loadingTime < SHOW_TIME_MIN) {
				if(SharedDatabaseProvider.isAutoLogin()){
					LoginActivity.login(this, SharedDatabaseProvider.getLoginAccount());
					return false;
				}
				handleDelayPost(goLogin, SHOW_TIME_MIN - loadingTime);
			} else {
				if(SharedDatabaseProvider.isAutoLogin()){
					LoginActivity.login(this, SharedDatabaseProvider.getLoginAccount());
					return false;
				}
				handlePost(goLogin);
			}
		}
		if(log.isDebugEnabled()){
			log.debug("time-consuming end");
		}
		return true;
	}

	private Runnable goLogin = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setClass(SplashActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			// The login screen slides in from the left.
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	};

	private Runnable goHome = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setClass(SplashActivity.this, MainActivity.class);
			startActivity(intent);
			// Finishing here keeps Back in MainActivity from returning to the splash.
			finish();
		}
	};
}
