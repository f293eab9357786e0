/*
 * Holds fixed server URLs and builds the user-agent string for requests. The string starts with a
 * fixed version and then adds the customer id and variant from the two getters, followed by fixed
 * network, OS, platform, model, device type and GID values. The two overloads differ only in the
 * width segment.
 */
package com.zalrano.constant;

/**
 * The resource provider for app.
 */
public class ResourceProvider {
	public static final String JSON_SERVER_URL   				= "http://m.server.example/api/index.php";
	public static final String UPLOAD_SERVER_URL 				     = "http://m.server.example/api/index.php";
	public static final String WEB_VIEW_URL                          = "http://www.web.example/webview/";

	/**
	 * The width segment is fixed text, so the result always ends ",width=w240)".
	 */
	public static String getUserAgent(){

	    StringBuilder ua = new StringBuilder("ANDROID_HY/");
	    ua.append("7.4.0.1");
	    ua.append(" (customerid="+getCustomerID());
	    ua.append(",variant="+getVariant());
	    ua.append(",nettype=wifi"); /* network type */
	    ua.append(",osver=4.0.3"); /* Operating System version number */
	    ua.append(",platver=15"); /* platform version number */
	    ua.append(",mod=VLE_U");/* model of handset (string) */
	    ua.append(",devicetype=mibox");
	    ua.append(",GID=0172c7c3-7167-3ec6-9ca8-ee0b0e39b596");
	    ua.append(",width=w240");
	    ua.append(")");
	    return ua.toString();
	}

	/**
	 * The width is added as a bare number with no "w" prefix, so getUserAgent(480) ends
	 * ",width=480)".
	 */
	public static String getUserAgent(int width) {
	    StringBuilder ua = new StringBuilder("ANDROID_HY/");
	    ua.append("7.4.0.1");
	    ua.append(" (customerid="+getCustomerID());
	    ua.append(",variant="+getVariant());
	    ua.append(",nettype=wifi"); /* network type */
	    ua.append(",osver=4.0.3"); /* Operating System version number */
	    ua.append(",platver=15"); /* platform version number */
	    ua.append(",mod=VLE_U");/* model of handset (string) */
	    ua.append(",devicetype=mibox");
	    ua.append(",GID=0172c7c3-7167-3ec6-9ca8-ee0b0e39b596");
	    ua.append(",width="+width);
	    ua.append(")");
	    return ua.toString();
	}

	public static String getVariant(){
		return "tv_cots";
	}

	public static String getCustomerID(){
		return "QPW_01";
	}
}
