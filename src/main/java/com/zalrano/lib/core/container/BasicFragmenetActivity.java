/*
 * An abstract FragmentActivity base that watches connectivity broadcasts and toasts when no usable
 * network is found, and gives subclasses a background worker thread plus a main-thread handler.
 * onCreate registers the receiver and then calls initHandle, which builds both handlers; onDestroy
 * unregisters the receiver and quits the worker looper. A message given to sendTimeConsuming runs
 * through timeConsumingHandle on the worker thread, and when that returns true a copy goes to the
 * UI handler, which calls uiUpdateHandleMessage. Subclasses can also post runnables to the main
 * thread and show a titled dialog.
 */
package com.zalrano.lib.core.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.lib.core.compontent.GBasicDialog;
import com.zalrano.lib.core.compontent.GBasicDialogListener;
import com.zalrano.libcore.R;

import java.lang.ref.WeakReference;

public abstract class BasicFragmenetActivity extends FragmentActivity{  
	private HandlerThread workThread;
	private Handler workHandler;
	private Handler uiHandler;
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("BasicFragmentActivity", "onReceive......");
			// Only connectivity broadcasts are acted on; the filter built in onCreate holds just
			// this action.
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){			
				ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo activeNetinfo = connectivityManager.getActiveNetworkInfo();
				// No active network, or one reported as unavailable, gives the no-connection toast
				// at once.
				if (activeNetinfo == null || !activeNetinfo.isAvailable()) {
					Toast.makeText(context, getResources().getString(R.string.info_no_network_connection), Toast.LENGTH_SHORT).show();
				}else{
					// A device without wifi or ethernet has no info for it, which counts as UNKNOWN.
					NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					NetworkInfo ethernetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
					NetworkInfo.State wifiState = wifiInfo == null ? NetworkInfo.State.UNKNOWN : wifiInfo.getState();
					NetworkInfo.State ethernetState = ethernetInfo == null ? NetworkInfo.State.UNKNOWN : ethernetInfo.getState();
					// Either transport being CONNECTED is enough, e.g. wifi DISCONNECTED with
					// ethernet CONNECTED shows nothing.
					if (NetworkInfo.State.CONNECTED == wifiState || NetworkInfo.State.CONNECTED == ethernetState) {
						// 已连接，无需提示
					}else if (NetworkInfo.State.CONNECTING == wifiState || NetworkInfo.State.CONNECTING == ethernetState) {
						Log.e("BasicFragmentActivity", "net work connecting...");
						Toast.makeText(context, "网络：" + activeNetinfo.getTypeName() + "--" + ethernetState.toString(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, getResources().getString(R.string.info_no_network_connection), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加入ConnectivityManager.CONNECTIVITY_ACTION监听，监听网络变化
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, filter);
		// Until this runs, the send methods return false and the post helpers do nothing.
		initHandle();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// The background looper ends with the screen, so no screen leaves its thread running.
		workThread.quit();
		
	}
	
	/**
	 * getLooper is read only after start(), since it waits until the new thread has prepared its
	 * looper.
	 */
	protected final void initHandle(){
		uiHandler = new UiHandler(this);
		workThread = new HandlerThread("Time-consuming_handle");
		workThread.start();
		workHandler = new ThreadHandler(workThread.getLooper());
	}
	
	/**
	 * False when no handler exists yet, otherwise the result of queuing msg on the worker thread.
	 */
	public boolean sendTimeConsuming(Message msg){
		return workHandler == null ? false : workHandler.sendMessage(msg);
	}
	
	public boolean sendUiUpdateMessage(Message msg){
		return uiHandler == null ? false : uiHandler.sendMessage(msg);
	}
	
	protected void handlePost(Runnable r){
		if(uiHandler != null){
			uiHandler.post(r);
		}
	}
	
	/**
	 * Runs r on the main thread after delayMillis; dropped if initHandle has not run.
	 */
	protected void handleDelayPost(Runnable r,long delayMillis){
		if(uiHandler != null){
			uiHandler.postDelayed(r, delayMillis);
		}
	}
	
	/**
	 * Each call builds a new dialog under the tag "dialog", with the listener set before show.
	 */
	public void showDialog(String title,String content,GBasicDialogListener l){
		GBasicDialog dialog = GBasicDialog.newInstance(title, content);
		dialog.setGBasicDialogListener(l);
		dialog.show(getSupportFragmentManager(), "dialog");
	}
	
	/**
	 * An inner class, so handleMessage can reach the activity's timeConsumingHandle and uiHandler.
	 */
	class ThreadHandler extends Handler {

		public ThreadHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// 在后台线程中执行耗时操作，处理完成后将消息转发给UI线程更新
			if(timeConsumingHandle(msg)){
				// msg is still in use by the worker looper and cannot be queued again, so its
				// what, args, obj and data are copied into a new Message.
				Message m = new Message();
				m.copyFrom(msg);
				if(uiHandler != null){
					uiHandler.sendMessage(m);
				}
			}
		}
	}
	
	/**
	 * Holds the activity only weakly, so once the activity is collected its pending messages are
	 * dropped.
	 */
	static class UiHandler extends Handler{
		private WeakReference<BasicFragmenetActivity> activityRef;

		public UiHandler(BasicFragmenetActivity activity) {
			this.activityRef = new WeakReference<BasicFragmenetActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// 在UI线程执行的操作
			BasicFragmenetActivity activity = activityRef.get();
			if (activity != null) {
				activity.uiUpdateHandleMessage(msg);
			}
		}
	}
	
	/**
	 * Runs on the main thread, with a message from sendUiUpdateMessage or the copy forwarded after
	 * timeConsumingHandle.
	 */
	protected abstract void uiUpdateHandleMessage(Message msg);
	/**
	 * Runs on the worker thread; true forwards a copy of msg to uiUpdateHandleMessage, false ends
	 * its handling there.
	 */
	protected abstract boolean timeConsumingHandle(Message msg);
}
