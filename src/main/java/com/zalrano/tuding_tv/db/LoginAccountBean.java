/*
 * Holds one saved login account as a type plus four plain strings, whose meaning depends on which
 * getter reads them. Beans are built only through Builder, which takes the values directly or
 * parses them from a JSON string with convert. reconvert writes the type's constant name and the
 * keys arg0 to arg3, which convert reads back, so the JSON survives a round trip.
 */
package com.zalrano.tuding_tv.db;

import com.zalrano.lib.core.JSONObjectConversionable;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAccountBean {
	
	public enum ACCOUNT_TYPE {
		ZALRANO("zalrano"),
		SINA("sina2"),
		QQ("qq2");
		
		private final String value;
		
		private ACCOUNT_TYPE(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return value;
		}
		
		/**
		 * Only QQ builds an address; ZALRANO and SINA return an empty string. When auth is true
		 * the action is authlogin and uid is not used; otherwise it is setsns&uid= plus uid, so
		 * uid 42 gives action=setsns&uid=42.
		 */
		public String getUrl(boolean auth, String uid) {
			String result = "";
			
			switch(this) {
				case ZALRANO:
					result = "";
					break;
					
				case SINA:
					result = "";
					break;
					
				case QQ:
			        StringBuffer sb = new StringBuffer();
			        sb.append("http://www.photo-site.example/app/webview");
			        sb.append("/").append("qqzone");
			        sb.append("/index.php?");
			        sb.append("en=").append("qqzone");
			        sb.append("&action=").append(auth ? "authlogin" : "setsns" + "&uid=" + uid);
			        result = sb.toString();
					break;
			}
			
			return result;
		}
	}
	
	public static class Builder implements JSONObjectConversionable {
		
		protected final Logger log = Logger.getLogger(Builder.class);
		private ACCOUNT_TYPE type;
		private String value0;
		private String value1;
		private String value2;
		private String value3;
		
		public Builder(ACCOUNT_TYPE type, String value0, String value1, String value2, String value3) {
			this.type = type;
			this.value0 = value0;
			this.value1 = value1;
			this.value2 = value2;
			this.value3 = value3;
		}
		
		/**
		 * A null string or unparseable JSON is only logged, leaving every field null, so build
		 * gives a bean with a null type.
		 */
		public Builder(String string) {
			if(null == string) {
				log.warn("data is null");
				
			}else {
				try {
					convert(new JSONObject(string));
					
				} catch (JSONException e) {
					log.warn(e.getMessage());
					e.printStackTrace();
				}
			}
		}
		
		public LoginAccountBean build() {
			return new LoginAccountBean(this);
		}
		
		@Override
		public void convert(JSONObject data) throws JSONException {
			if(data.has("type")) {
				// Matches the constant name, such as SINA and not sina2, as reconvert writes
				// name(); an unknown name throws IllegalArgumentException, which the JSONException
				// catch does not handle.
				this.type = ACCOUNT_TYPE.valueOf(data.getString("type"));
			}
			if(data.has("arg0")) {
				this.value0 = data.getString("arg0");
			}
			if(data.has("arg1")) {
				this.value1 = data.getString("arg1");
			}
			if(data.has("arg2")) {
				this.value2 = data.getString("arg2");
			}
			if(data.has("arg3")) {
				this.value3 = data.getString("arg3");
			}
		}

		@Override
		public JSONObject reconvert() throws JSONException {
			JSONObject data = new JSONObject();
			
			// type must be set or name() throws NullPointerException; a null string removes its
			// key rather than storing null.
			data.put("type", this.type.name());
			data.put("arg0", this.value0);
			data.put("arg1", this.value1);
			data.put("arg2", this.value2);
			data.put("arg3", this.value3);
			
			return data;
		}
	}
	
	private final ACCOUNT_TYPE type;
	private final String value0;
	private final String value1;
	private final String value2;
	private final String value3;
	
	private LoginAccountBean(Builder builder) {
		this.type = builder.type;
		this.value0 = builder.value0;
		this.value1 = builder.value1;
		this.value2 = builder.value2;
		this.value3 = builder.value3;
	}
	
	/**
	 * value0 serves as username or SSO id, value1 as password or access token, value2 as encrypt
	 * flag or expiry, value3 as refresh token.
	 */
	public String getUsername() {
		return value0;
	}
	
	public String getSsoId() {
		return value0;
	}
	
	public String getPassword() {
		return value1;
	}
	
	public String getAccessToken() {
		return value1;
	}
	
	/**
	 * True only for the exact text true; null or any other text gives false.
	 */
	public boolean getEncrypt() {
		return value2 != null && value2.equals("true");
	}
	
	public String getExpire() {
		return value2;
	}
	
	public String getRefreshToken() {
		return value3;
	}
	
	public ACCOUNT_TYPE getType() {
		return type;
	}
	
}
