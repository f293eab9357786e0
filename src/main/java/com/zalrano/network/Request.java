/*
 * Request is an AsyncTask base that carries one NetworkModel through a status lifecycle: the
 * constructor sets CREATED, onPreExecute sets STANBY on the UI thread, doInBackground calls init
 * (START or RESTART, then PRETREMENT) and execute (RUNNING), and onPostExecute sets COMPLETE. The
 * helpers connect, getRequestData and readResponse open a POST HttpURLConnection, build the form
 * body and read the reply, which may be gzip, through the shared buffer and stream fields.
 * destroyed releases those fields. Results and errors go to a single RequestObserver through
 * notifyObserver.
 */
package com.zalrano.network;

import android.os.AsyncTask;
import android.util.Log;

import com.zalrano.constant.ErrorCode;
import com.zalrano.network.model.JSONResponceErrorModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.network.observer.RequestObserverable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpHead;

/**
<code>
* 1. the request  
* 2. interruptible
* 3. support retry to connect the nets
</code>
 */

public abstract class Request extends AsyncTask<NetworkModel, Integer, NetworkModel> implements RequestObserverable {
	
	public static final int BUFFER_SIZE = 1024;
	/**
	 * One buffer per instance is reused by both read loops in readResponse, so each read returns
	 * at most 1024 bytes.
	 */
	protected byte[] buffer = new byte[BUFFER_SIZE];
	/**
	 * 30000 ms, used by connect only when getArgument() returns null.
	 */
	public static final int TIMEOUT = 1000 * 30;
	
	private String 				url;
	private RequestArgument 	argument;
	private Class<?> 			clazz;
	private NetworkModel 		model;
	private STATUS 				status;
	private HttpHead 			headers;
	private RequestObserver 	observer;
	
	/**
	 * conn, baos, in and zin are set by connect and readResponse and are closed and nulled by
	 * destroyed.
	 */
	protected HttpURLConnection conn = null;
	protected ByteArrayOutputStream baos = null;
	protected InputStream in = null;
	protected InputStream zin = null;
	
	public Request(String url, RequestArgument argument, Class<?> clazz, HttpHead headers) {
		this.url = url;
		// A null argument becomes timeoutable, not retryable and stoppable, so getArgument() is
		// never null for this class's own code.
		if(argument == null) {
			this.argument = new RequestArgument(true, false, true);
		} else {
			this.argument = argument;
		}
		this.clazz = clazz;
		this.headers  = headers;
		updateStatus(STATUS.CREATED);
	}
	
	@Override
	protected NetworkModel doInBackground(NetworkModel... params) {
		// Only the first model is used; a null one returns null without changing status.
		if(params[0] == null) {
			return null;
		}
		init(params[0]);
		// This resolves to the no-argument execute() below, not AsyncTask.execute(Params...), so
		// it only sets RUNNING and does not start the task again.
		execute();
		// The same model object is passed on to onPostExecute.
		return params[0];
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		standby();
	}
	
	@Override
	protected void onPostExecute(NetworkModel result) {
		super.onPostExecute(result);
		completed();
	}
	
	public void init(NetworkModel model) {
		// START on a first run, when the argument is not retryable or no retries have been
		// counted. RESTART when it is retryable and retryTimes > 0, for example after one cancel()
		// raised it from 0 to 1.
		if(getArgument() == null || 
				(!getArgument().isRetryable() || getArgument().getRetryTimes() <= 0)) {
			updateStatus(STATUS.START);
		} else {
			updateStatus(STATUS.RESTART);
		}
		// The model is stored before PRETREMENT so that getRequestData can read it.
		this.model = model;
		updateStatus(STATUS.PRETREMENT);
	}
	
	public void standby() {
		updateStatus(STATUS.STANBY);
	}
	
	public void execute() {
		updateStatus(STATUS.RUNNING);
	}
	
	/**
	 * Overload of AsyncTask.cancel(boolean). CANCELD is set first so the read loops see it,
	 * cancel(true) interrupts the worker thread, and retryTimes is raised so the next init reports
	 * RESTART.
	 */
	public void cancel() {
		updateStatus(STATUS.CANCELD);
		cancel(true);
		if(getArgument() != null && getArgument().isRetryable()) {
			getArgument().setRetryTimes(getArgument().getRetryTimes() + 1);
		}
	}
	
	protected void completed() {
		updateStatus(STATUS.COMPLETE);
	}
	
	protected void destroyed() {
		// Each resource is nulled after release, so a second call does nothing. Close failures are
		// only printed.
		if(conn != null) {
			conn.disconnect();
			conn = null;
		}
		if(baos != null) {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			baos = null;
		}
		if(in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			in = null;
		}
		if(zin != null) {
			try {
				zin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			zin = null;
		}
	}
	
	/**
	 * Requires a non-null getHeaders(). Returns false and reports an error to the observer if no
	 * connection object is returned. Otherwise it configures a POST with input and output enabled.
	 */
	protected boolean connect() throws IOException {
		URL u = new URL(getUrl());
		conn = (HttpURLConnection) u.openConnection();
		if(conn == null) {
			notifyObserver(new JSONResponceErrorModel("Null Connection", JSONResponceErrorModel.LEVEL_KEY.ERROR, ErrorCode.EXCEPTION_CONNECTIONCLOSEDEXCEPTION));
			return false;
		}
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// set request header
		if(getArgument() != null) {
			// RequestArgument returns 30000 ms when its timeout was never set (0).
			conn.setConnectTimeout(getArgument().getTimeoutTimes());
			conn.setReadTimeout(getArgument().getTimeoutTimes());
		} else {
			conn.setConnectTimeout(Request.TIMEOUT);
			conn.setReadTimeout(Request.TIMEOUT);
		}
		for(Header header: getHeaders().getAllHeaders()) {
			// addRequestProperty adds to any existing value for the same name rather than
			// replacing it.
			conn.addRequestProperty(header.getName(), header.getValue());
		}
        return true;
	}
	
	/**
	 * Requires connect() to have set conn.
	 */
	protected byte[] readResponse() throws IOException {
		byte[] result = null;
		int nReadBytes = 0;
		in = conn.getInputStream();
		// raw data
		baos = new ByteArrayOutputStream();
		
		// is compressed data
		String encoding = conn.getContentEncoding();
		// Matched as a substring, so any Content-Encoding containing "gzip" is decompressed and
		// every other encoding is read as raw bytes.
		if(encoding != null && encoding.indexOf("gzip") != -1) {
			zin = new GZIPInputStream(in);
            while ((nReadBytes = zin.read(buffer)) != -1) {
            	// if the client want to cancel request
            	if(isCancelled() || getRequestStatus() == STATUS.CANCELD) {
            		return result;
            	}
                baos.write(buffer, 0, nReadBytes);
            }
		} else {
            while ((nReadBytes = in.read(buffer)) != -1) {
            	// if the client want to cancel request
            	if(isCancelled() || getRequestStatus() == STATUS.CANCELD) {
            		return result;
            	}
                baos.write(buffer, 0, nReadBytes);
            }
		}
		// A 2500-byte body arrives as 1024 + 1024 + 452 and is returned as one array.
		result = baos.toByteArray();
		return result;
	}
	
	/**
	 * Returns null when there is no model, an empty array when encoding fails or gives an empty
	 * string, and otherwise a form body. For example, a model whose toString is {"a":1} becomes
	 * json=%7B%22a%22%3A1%7D in UTF-8.
	 */
	protected byte[] getRequestData() {
		if(getModel() == null) {
			return null;
		} else {
			try {
				String s = URLEncoder.encode(getModel().toString(), "UTF-8");
				if(s != null && s.length() > 0) {
					return ("json=" + s).getBytes("UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return new byte[0];
		}
	}
	
	/**
	 * Holds a single observer; adding another replaces the previous one.
	 */
	public void addObserver(RequestObserver observer) {
		this.observer = observer;
	}
	
	public void removeObserver() {
		this.observer = null;
	}
	
	public void notifyObserver(NetworkModel networkModel) {
		if(observer != null) {
			observer.update(networkModel);
		}
	}
	
	/**
	 * Every status change is logged at error level under the tag "Request".
	 */
	protected void updateStatus(STATUS s) {
		this.status = s;
		Log.e("Request", this.status.name());
	}
	
	public String getUrl() {
		return url;
	}
	
	public  NetworkModel getModel() {
		return model;
	}
	
	public RequestArgument getArgument() {
		return argument;
	}

	public Class<?> getClazz() {
		return clazz;
	}
	
	public STATUS getRequestStatus() {
		return status;
	}
	
	public HttpHead getHeaders() {
		return headers;
	}
}
