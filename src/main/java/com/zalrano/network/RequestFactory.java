/*
 * Builds ready-to-run requests. Each method fills an HttpHead with the same identification,
 * connection and encoding headers plus its own Content-Type, then constructs the request. It
 * attaches a new observer wrapping the caller's NetworkModelApplyable, so results come back
 * through notifyObserver. The HttpHead serves only as a header container: Request.connect copies
 * its headers onto a POST connection.
 */
package com.zalrano.network;

import android.view.View;
import android.widget.ProgressBar;

import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.req.DataRequest;
import com.zalrano.network.req.DataRequestObserver;
import com.zalrano.network.req.JSONRequest;
import com.zalrano.network.req.JSONRequestObserver;

import org.apache.http.client.methods.HttpHead;

public class RequestFactory {
	
	 /**
	  * Both factory methods are static; an instance carries no state.
	  */
	 public RequestFactory () {
		 
	 }
	 
	public static JSONRequest createJSONRequest(String url, RequestArgument argument,
			Class<?> clazz, NetworkModelApplyable nma) {
		HttpHead headers = new HttpHead();
		// The same agent string is sent under two header names.
		headers.addHeader("User-Agent", "ANDROID_HY/7.4.0.1 (customerid=zalrano,variant=COTS,nettype=wifi,osver=4.0.3,platver=15,mod=VLE_U,devicetype=userdebug,GID=00000000-0000-0000-0000-000000000000,Accept-Language=zh-chs,lang=zh-chs,width=540)");
		headers.addHeader("X-Zalrano-UA", "ANDROID_HY/7.4.0.1 (customerid=zalrano,variant=COTS,nettype=wifi,osver=4.0.3,platver=15,mod=VLE_U,devicetype=userdebug,GID=00000000-0000-0000-0000-000000000000,Accept-Language=zh-chs,lang=zh-chs,width=540)");
		// Matches the "json=" url-encoded body that Request.getRequestData produces.
		headers.addHeader("Content-Type", "application/x-www-form-urlencoded");
		headers.addHeader("Connection", "keep-alive");
		// Advertises gzip and deflate, but readResponse decompresses only gzip-encoded replies.
		headers.addHeader("Accept-Encoding", "gzip, deflate");
		JSONRequest jr = new JSONRequest(url, argument, clazz, headers);
		JSONRequestObserver observer = new JSONRequestObserver(nma);
		jr.addObserver(observer);
		return jr;
	}
	
	public static DataRequest createDataRequest(String url, RequestArgument argument, 
			Class<?> clazz, ProgressBar pb, View receiver, NetworkModelApplyable nma) {
		HttpHead headers = new HttpHead();
		headers.addHeader("User-Agent", "ANDROID_HY/7.4.0.1 (customerid=zalrano,variant=COTS,nettype=wifi,osver=4.0.3,platver=15,mod=VLE_U,devicetype=userdebug,GID=00000000-0000-0000-0000-000000000000,Accept-Language=zh-chs,lang=zh-chs,width=540)");
		headers.addHeader("X-Zalrano-UA", "ANDROID_HY/7.4.0.1 (customerid=zalrano,variant=COTS,nettype=wifi,osver=4.0.3,platver=15,mod=VLE_U,devicetype=userdebug,GID=00000000-0000-0000-0000-000000000000,Accept-Language=zh-chs,lang=zh-chs,width=540)");
		// Data requests differ in Content-Type and also pass the progress bar and receiving view
		// to DataRequest.
		headers.addHeader("Content-Type", "image/jpeg");
		headers.addHeader("Connection", "keep-alive");
		headers.addHeader("Accept-Encoding", "gzip, deflate");
		DataRequest dr = new DataRequest(url, argument, clazz, headers, pb, receiver);
		DataRequestObserver observer = new DataRequestObserver(nma);
		dr.addObserver(observer);
		return dr;
	}
}
