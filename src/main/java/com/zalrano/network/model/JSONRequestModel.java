/*
 * Base for outgoing JSON requests. toString wraps the reconvert data with the subclass's command,
 * a headers object holding user agent and language, and an optional sid in one envelope;
 * Request.getRequestData url-encodes that envelope as the post body. toByteArray, by contrast,
 * returns only the reconvert data. The convert overloads turn an Object or String into a
 * JSONObject for convert(JSONObject).
 */
package com.zalrano.network.model;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONRequestModel implements JSONModel {

	private String sid;
	private String userAgent;
	
	public interface KEY extends JSONModel.KEY {
		public static final String HEADERS = "headers";
		public static final String HEADERS_UA = "ua";
		public static final String HEADERS_LANG = "lang";
		public static final String UID = "uid";
	}
	
	public interface VALUE extends JSONModel.VALUE {
		public static final int MODE_GPRS = 0;
		public static final int MODE_WIFI = 1;
		public static final String DEFAULT_LANG = "zh-chs";
		//TINY, ICON, ICON64, LARGE, PHONE  
		public static final String PICSIZE_ICON = "ICON";
		public static final String PICSIZE_ICON64 = "ICON64";
		public static final String PICSIZE_LARGE = "LARGE";
		public static final String PICSIZE_PHONE = "PHONE";
		public static final String PICSIZE_TINY = "TINY";
		public static final String LANG_ZH = "zh-chs";
		public static final String LANG_EN = "en-us";
	}
	
	public String getSid() {
		return sid;
	}
	
	public void setSid(String sid) {
		this.sid = sid;
	}
	
	public JSONRequestModel() {
	}
	
	public String getUserAgent() {
		return userAgent;
	}
	
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getLang() {
		// Any default locale whose language is Chinese, for example zh_TW, gives "zh-chs"; every
		// other language, such as fr, gives "en-us".
		if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())
				|| Locale.getDefault().getLanguage().equals(Locale.CHINA)) {
			return VALUE.LANG_ZH;
		}
		return VALUE.LANG_EN;
	}
	
	public void convert(Object obj) throws JSONException {
		// Goes through toString and then JSON parsing, so the object's text must be a JSON object.
		convert(obj.toString());
	}
	
	public void convert(String data) throws JSONException {
		convert(new JSONObject(data));
	}
	
	@Override
	public byte[] toByteArray() {
		try {
			return reconvert().toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null when serialization fails.
		return null;
	}
	
	public abstract String getCommand();
	
	@Override
	public String toString() {
		JSONObject container = new JSONObject();
		JSONObject headers = new JSONObject();
		String s = "";
		try {
			// With org.json, putting a null value leaves the key out, so a missing user agent
			// omits "ua".
			headers.put(KEY.HEADERS_UA, getUserAgent());
			headers.put(KEY.HEADERS_LANG, getLang());
			container.put(KEY.CMD, getCommand());
			container.put(KEY.DATA, reconvert());
			container.put(KEY.HEADERS, headers);
			// sid is included only once it has been set.
			if(getSid() != null) {
				container.put(KEY.SID, getSid());
			}
			// A JSONException leaves the result as "", which getRequestData turns into an empty
			// body.
			s = container.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;
	}

}
