/*
 * Remembers the last video item and view asked to play and reacts to download results for that
 * pair. postPlay stores the data callback strongly and the view weakly, leaving them as they are
 * when both match by identity. onDownloadFailed moves the remembered view to EORROR only when the
 * failed item is the remembered one and the view still waits in DOWNLOADING. update and
 * onDownloadFinished only log.
 */
package com.zalrano.video.play;

import com.zalrano.video.data.IVideoDataCallBack;
import com.zalrano.video.view.MyVideoView;
import com.zalrano.video.view.VideoPlayStatus;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

public class MyVideoDownloadHelper implements Observer {

	private final Logger log = Logger.getLogger(MyVideoDownloadHelper.class);

	/**
	 * Weak, so the helper never keeps a discarded view alive; getVideoPlayer then returns null.
	 */
	public WeakReference<MyVideoView> mViewPlayerWeakRef;

	public IVideoDataCallBack mDataCallBack;

	public MyVideoView getVideoPlayer() {
		return mViewPlayerWeakRef != null && mViewPlayerWeakRef.get() != null ? mViewPlayerWeakRef.get() : null;
	}

	public IVideoDataCallBack getDataCallback() {
		return mDataCallBack;
	}

	@Override
	public void update(Observable observable, Object data) {
		log.debug("update \t observable -->" + observable + "\t data --> " + data);
	}

	public void postPlay(IVideoDataCallBack data, MyVideoView player) {
		log.info("postPlay");
		if (data == null || player == null) {
			log.error("\t dataCallback = " + data + " videoPlayer == " + player);
			return;
		}
		// Identity comparison: passing the same pair again replaces nothing.
		if (getVideoPlayer() == player && data == getDataCallback()) {
			log.debug("\t operate on the same video ...");
		} else {

			log.debug("\t try to play a video ...");
			// remember the data callback
			mDataCallBack = data;

			// hold the player weakly
			mViewPlayerWeakRef = new WeakReference<MyVideoView>(player);
		}
		// Safe to read because data passed the null check and is now the stored callback.
		log.debug("\t video download url --> " + getDataCallback().getDownloadUrl());
	}

	public void onDownloadFinished(IVideoDataCallBack dataCallback) {
		log.info("onDownloadFinished");
		if (dataCallback == null) {
			log.info("\t dataCallback = " + dataCallback);
		}

	}

	public void onDownloadFailed(IVideoDataCallBack dataCallback) {
		log.info("onDownloadFailed");
		if (dataCallback == null) {
			log.info("\t dataCallback = " + dataCallback);
		} else {
			// Identity comparison, so a failure reported for an older item is ignored.
			if (dataCallback == getDataCallback()) {
				log.debug("\t yeah ,the last click video is back ...");
				if (getVideoPlayer() != null && getVideoPlayer().getPlayStatus() == VideoPlayStatus.DOWNLOADING) {
					log.debug("\t player is still on , and is waiting for play ,report the error ...");
					getVideoPlayer().setPlayStatus(VideoPlayStatus.EORROR);
				}
			}
		}
	}
}
