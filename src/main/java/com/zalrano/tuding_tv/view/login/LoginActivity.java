/*
 * Gathers credentials from three sources: the form, the QQ binding screen and the Sina SSO flow.
 * Each one becomes a LoginAccountBean passed to loginFromScreen, which keeps the bean and shows a
 * progress dialog. login then sends either an SSO request or a password request, and the answer
 * returns as a message to uiUpdateHandleMessage. That method closes the dialog and either saves
 * the kept bean's credentials by account type or shows an error dialog. login is static so that
 * another BasicFragmenetActivity can reuse it and handle the same two messages itself.
 */
package com.zalrano.tuding_tv.view.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.zalrano.constant.ErrorCode;
import com.zalrano.lib.core.container.BasicFragmenetActivity;
import com.zalrano.network.model.JSONResponceErrorModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.model.resp.LoginResponceData;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;
import com.zalrano.tuding_tv.controller.SSOSinaLoginControler;
import com.zalrano.tuding_tv.db.LoginAccountBean;
import com.zalrano.tuding_tv.view.MainActivity;
import com.zalrano.utils.SharedDatabaseProvider;

import org.apache.log4j.Logger;

/**
 * Logs in with a username and password, or with a QQ or Sina account. A successful login is
 * stored for the auto-login of the splash screen and opens MainActivity.
 */
public class LoginActivity extends BasicFragmenetActivity {

	private final Logger log = Logger.getLogger(LoginActivity.class);

	/**
	 * The outcome of login(), sent to the activity that asked: logged in, or a
	 * JSONResponceErrorModel in obj.
	 */
	public static final int MSG_WHAT_LOGIN = 123;
	public static final int MSG_WHAT_LOGIN_ERROR = 321;

	private static final int REQUEST_CODE_QQ = 1;
	/**
	 * Package-private, so classes in this login package can use it as the result code a QQ login
	 * answers with; onActivityResult accepts only this code.
	 */
	static final int RESULT_CODE_QQ = 123;

	private EditText username;
	private EditText password;
	private ProgressDialog progress;
	/**
	 * The account being logged in from this screen, stored once the login succeeds.
	 */
	private LoginAccountBean account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		username = (EditText) findViewById(R.id.login_edit_username);
		password = (EditText) findViewById(R.id.login_edit_password);

		findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = username.getText().toString();
				String pass = password.getText().toString();
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(LoginActivity.this, R.string.login_no_email, Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(pass)) {
					Toast.makeText(LoginActivity.this, R.string.login_no_password, Toast.LENGTH_SHORT).show();
				} else {
					// A form login is a ZALRANO account built with the same trailing values,
					// "false" and an empty string, that a QQ login uses.
					loginFromScreen(new LoginAccountBean.Builder(LoginAccountBean.ACCOUNT_TYPE.ZALRANO, name, pass,
							String.valueOf(false), "").build());
				}
			}
		});

		findViewById(R.id.login_third_qq).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, SnsBindAuthActivity.class);
				intent.putExtra(SnsBindAuthActivity.EXTRA_S_ACCOUNT_TYPE, LoginAccountBean.ACCOUNT_TYPE.QQ.name());
				intent.putExtra(SnsBindAuthActivity.EXTRA_B_IS_LOGIN, true);
				startActivityForResult(intent, REQUEST_CODE_QQ);
			}
		});

		findViewById(R.id.login_third_sina).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new SSOSinaLoginControler(LoginActivity.this).authorize(new WeiboAuthListener() {

					@Override
					public void onComplete(Bundle values) {
						// Sina's uid, access_token, expires_in and refresh_token fill the same
						// builder slots that a password login fills with its name, password and
						// two extra values.
						loginFromScreen(new LoginAccountBean.Builder(LoginAccountBean.ACCOUNT_TYPE.SINA,
								values.getString("uid"), values.getString("access_token"),
								values.getString("expires_in"), values.getString("refresh_token")).build());
					}

					@Override
					public void onCancel() {
						log.info("sina login cancelled");
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three checks must pass, so a cancelled or failed binding screen, or one that returns
		// no data, leaves this screen as it is.
		if (requestCode == REQUEST_CODE_QQ && resultCode == RESULT_CODE_QQ && data != null) {
			loginFromScreen(new LoginAccountBean.Builder(LoginAccountBean.ACCOUNT_TYPE.QQ,
					data.getStringExtra("username"), data.getStringExtra("password"), String.valueOf(false), "").build());
		}
	}

	private void loginFromScreen(LoginAccountBean account) {
		// The bean is kept because uiUpdateHandleMessage needs it to save the credentials after a
		// success.
		this.account = account;
		progress = ProgressDialog.show(this, getResources().getString(R.string.login_progress_title),
				getResources().getString(R.string.login_progress_content));
		login(this, account);
	}

	/**
	 * Logs the account in; the outcome reaches the activity's uiUpdateHandleMessage as
	 * MSG_WHAT_LOGIN, after the login answer is stored, or as MSG_WHAT_LOGIN_ERROR. A request
	 * that can not be sent is error 1007.
	 */
	public static void login(final BasicFragmenetActivity activity, LoginAccountBean account) {
		NetworkModelApplyable applyable = new NetworkModelApplyable() {

			@Override
			public void applyModel(NetworkModel model, RequestObserver observer) {
				// A model of neither type still sends a message with what left at 0, and on this
				// screen that message matches neither branch and only closes the progress dialog.
				Message msg = new Message();
				if (model instanceof LoginResponceData) {
					// The login answer is saved before the message goes out, so the receiver can
					// already read it through SharedDatabaseProvider.
					SharedDatabaseProvider.saveLoginResponceData((LoginResponceData) model);
					msg.what = MSG_WHAT_LOGIN;
				} else if (model instanceof JSONResponceErrorModel) {
					msg.what = MSG_WHAT_LOGIN_ERROR;
					msg.obj = model;
				}
				activity.sendUiUpdateMessage(msg);
			}
		};
		boolean submitable;
		// Only Sina accounts use the SSO request, while ZALRANO and QQ accounts both log in with a
		// username and password.
		if (account.getType() == LoginAccountBean.ACCOUNT_TYPE.SINA) {
			submitable = RequestProvider.ssoLogin(account.getSsoId(), account.getExpire(), account.getType().getValue(),
					account.getAccessToken(), account.getRefreshToken(), applyable);
		} else {
			submitable = RequestProvider.login(account.getUsername(), account.getPassword(), account.getEncrypt(),
					account.getType().getValue(), applyable);
		}
		// When nothing was sent, the same error message is built here, so callers handle a single
		// error path.
		if (!submitable) {
			Message msg = new Message();
			msg.what = MSG_WHAT_LOGIN_ERROR;
			msg.obj = new JSONResponceErrorModel("", JSONResponceErrorModel.LEVEL_KEY.EXCEPTION, ErrorCode.EXCEPTION_CONNECTION_NULL);
			activity.sendUiUpdateMessage(msg);
		}
	}

	@Override
	protected void uiUpdateHandleMessage(Message msg) {
		// The dialog is closed for every message, success or failure, and then cleared so a second
		// message does not dismiss it again.
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
		if (msg.what == MSG_WHAT_LOGIN) {
			// Credentials are saved only after the server accepts them, split between SSO and
			// password details the same way as in login.
			if (account.getType() == LoginAccountBean.ACCOUNT_TYPE.SINA) {
				SharedDatabaseProvider.saveSsoLoginInfo(account.getType(), account.getSsoId(), account.getAccessToken(),
						account.getExpire(), account.getRefreshToken());
			} else {
				SharedDatabaseProvider.saveLoginInfo(account.getType(), account.getUsername(), account.getPassword(),
						account.getEncrypt());
			}
			startActivity(new Intent(this, MainActivity.class));
			// finish removes the login screen, so Back from MainActivity does not return to it.
			finish();
		} else if (msg.what == MSG_WHAT_LOGIN_ERROR) {
			JSONResponceErrorModel error = (JSONResponceErrorModel) msg.obj;
			String errorMsg;
			// Both connection codes share one message and a timeout has its own, while any other
			// code shows the server's message text.
			if (error.getCode() == ErrorCode.EXCEPTION_CONNECTION_NULL || error.getCode() == ErrorCode.EXCEPTION_NO_MORE_CONNECTION) {
				errorMsg = getResources().getString(R.string.network_connect_unused);
			} else if (error.getCode() == ErrorCode.EXCEPTION_SOCKET_TIMEOUT) {
				errorMsg = getResources().getString(R.string.network_connect_timeout);
			} else {
				errorMsg = error.getMessage();
			}
			log.error(" -- " + errorMsg);
			showDialog(getResources().getString(R.string.popup_error_name), errorMsg, null);
		}
	}

	@Override
	protected boolean timeConsumingHandle(Message msg) {
		return false;
	}
}
