/*
 * Keeps the signed-in account in SharedDatabase under three keys: the auto-login flag, the account
 * as JSON and the server login response as JSON. Both save methods serialize a
 * LoginAccountBean.Builder through reconvert and write the flag before the account. The readers
 * rebuild objects from the stored text, and clear removes all three keys.
 */
package com.zalrano.utils;

import com.zalrano.lib.database.SharedDatabase;
import com.zalrano.lib.database.SharedDatabaseException;
import com.zalrano.network.model.resp.LoginResponceData;
import com.zalrano.tuding_tv.db.LoginAccountBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedDatabaseProvider {

	/**
	 * Never changed in the code shown, so every successful save turns auto login on.
	 */
	private static boolean AUTO_LOGIN_VALUE = true;

	public final static String AUTO_LOGIN = "auto_login";

	public final static String ACTIVE_ACCOUNT = "active_account";

	public final static String ACTIVE_ACCOUNT_DETAIL = "active_account_detail";

	public static final boolean saveLoginInfo(LoginAccountBean.ACCOUNT_TYPE type, String username, String password, boolean isEncrypted) {
		String json = null;
		try {
			// Password login reuses the Builder's five slots: the isEncrypted flag goes in as the
			// text "true" or "false", and the last slot is empty.
			LoginAccountBean.Builder builder = new LoginAccountBean.Builder(type, username, password, String.valueOf(isEncrypted), "");
			json = builder.reconvert().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// json stays null only when reconvert threw; then nothing is written and false is
		// returned.
		if (json == null) {
			return false;
		} else {
			SharedDatabase.instance().put(AUTO_LOGIN, AUTO_LOGIN_VALUE);
			SharedDatabase.instance().put(ACTIVE_ACCOUNT, json);
			return true;
		}
	}

	public static boolean saveSsoLoginInfo(LoginAccountBean.ACCOUNT_TYPE type, String id, String accessToken, String expire, String refreshToken) {
		String json = null;
		try {
			// The SSO values fill the same five slots: id, access token, expiry and refresh token.
			LoginAccountBean.Builder builder = new LoginAccountBean.Builder(type, id, accessToken, expire, refreshToken);
			json = builder.reconvert().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json == null) {
			return false;
		} else {
			SharedDatabase.instance().put(AUTO_LOGIN, AUTO_LOGIN_VALUE);
			SharedDatabase.instance().put(ACTIVE_ACCOUNT, json);
			return true;
		}
	}

	/**
	 * Any failure, including a null data that throws inside the try, ends in false with nothing
	 * stored.
	 */
	public static boolean saveLoginResponceData(LoginResponceData data) {
		try {
			SharedDatabase.instance().put(ACTIVE_ACCOUNT_DETAIL, data.reconvert().toString());
			return true;
		} catch (SharedDatabaseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Never returns null: when nothing is stored, or the text is not valid JSON, an empty
	 * LoginResponceData comes back.
	 */
	public static LoginResponceData getLoginResponceData() {
		LoginResponceData data = new LoginResponceData();
		String tmp = SharedDatabase.instance().getString(ACTIVE_ACCOUNT_DETAIL, "");
		if (tmp != null && tmp.length() > 0) {
			try {
				data.convert(new JSONObject(tmp));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Returns null when no account is stored.
	 */
	public static LoginAccountBean getLoginAccount() {
		LoginAccountBean bean = null;
		String tmp = SharedDatabase.instance().getString(ACTIVE_ACCOUNT, "");
		if (tmp!=null && tmp.length()>0) {
			 LoginAccountBean.Builder builder = new LoginAccountBean.Builder(tmp);
			 bean = builder.build();
		}
		return bean;
	}
	
	public static boolean isAutoLogin(){
		boolean bool = false;
		try {
			// A missing key reads as false, and a failed read also leaves false.
			bool = SharedDatabase.instance().getBoolean(AUTO_LOGIN, false);
		} catch (SharedDatabaseException e) {
			e.printStackTrace();
		}
		return bool;
	}
	
	public static void clear(){
		try {
			// If one remove throws, the keys after it are left in place.
			SharedDatabase.instance().remove(AUTO_LOGIN);
			SharedDatabase.instance().remove(ACTIVE_ACCOUNT);
			SharedDatabase.instance().remove(ACTIVE_ACCOUNT_DETAIL);
		} catch (SharedDatabaseException e) {
			e.printStackTrace();
		}
	}
	
	

}
