/*
 * A TextureView-based player that plays its data callback's downloaded file on the shared
 * MediaPlaySingleInstance, drawing to a Surface made from the view's texture. prePlayer must come
 * first: it binds the callback and listener, fetches the shared player and sets IDLE. startPlay
 * works only once the texture is available, and when the texture is destroyed the Surface is
 * released and dropped and the player is released too. Status changes go through setPlayStatus or
 * the on* methods, which forward to the listener and record the new state.
 */
package com.zalrano.video.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zalrano.video.data.IVideoDataCallBack;
import com.zalrano.video.play.MediaPlaySingleInstance;

import org.apache.log4j.Logger;

public class VideoViewHighLevel extends TextureView implements IMyVideoPlayer,MediaPlayer.OnPreparedListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,TextureView.SurfaceTextureListener, IVideoPlayerStatusListener {

	private final Logger log=Logger.getLogger(VideoViewHighLevel.class);
	/**
	 * Shared player instance, null until prePlayer; the control methods do nothing while it is
	 * null.
	 */
	private MediaPlaySingleInstance mMediaPlayer;
	private IVideoDataCallBack mDataCallback;
	private IVideoPlayerStatusListener mStatusListener;
	private Surface mSurface;
	/**
	 * Last recorded state, null until prePlayer.
	 */
	private VideoPlayStatus mPlayStatus;
	
	public VideoViewHighLevel(Context context) {
		super(context);
		init();
	}

	public VideoViewHighLevel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoViewHighLevel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSurfaceTextureListener(this);
	}
	
	@Override
	public VideoPlayStatus getPlayStatus() {
		return mPlayStatus;
	}

	@Override
	public void prePlayer(IVideoDataCallBack dataCallback,IVideoPlayerStatusListener statusListener) {
		log.info("prePlayer");
		mDataCallback = dataCallback;
		mStatusListener = statusListener;
		mMediaPlayer = MediaPlaySingleInstance.getInstance();
		setPlayStatus(VideoPlayStatus.IDLE);
	}
	
	@Override
	public void startPlay() {
		log.info("startPlay");
		if (mMediaPlayer != null&&mSurface != null&&mDataCallback != null) {
			// The file path comes from the data callback, and this view is passed for each
			// listener argument.
			mMediaPlayer.startPlay(mDataCallback.getDownloadFilePath(), mSurface, this,this,this,this);
		}else{
			log.error("\t mMediaPlayer is "+mMediaPlayer+" mSurface is "+mSurface+" mDataCallback is "+mDataCallback);
		}
	}

	@Override
	public void pausePlay() {
		log.info("pausePlay");
		if (mMediaPlayer != null) {
			mMediaPlayer.pausePlay();
		}
	}

	@Override
	public void stopPlay() {
		log.info("stopPlay");
		if (mMediaPlayer != null) {
			mMediaPlayer.stopPlay();
		}
	}

	@Override
	public void releasePlayer() {
		log.info("releasePlayer");
		if (mMediaPlayer != null) {
			mMediaPlayer.releasePlayer();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		log.info("onError");
		// Returning false marks the error as unhandled, so MediaPlayer goes on to call
		// onCompletion, which releases the player.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		log.info("onCompletion");
		// Playing to the end, or an unhandled error, releases the shared player.
		releasePlayer();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		log.info("onPrepared");
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		log.info("onSurfaceTextureAvailable");
		// Playback needs this Surface, so before the texture becomes available startPlay only
		// logs.
		mSurface = new Surface(surface);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		log.info("onSurfaceTextureDestroyed");
		mSurface.release();
		mSurface=null;
		releasePlayer();
		// The Surface is released and nulled so startPlay refuses to run until a new texture
		// arrives; returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		log.info("onSurfaceTextureSizeChanged");
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		log.info("onSurfaceTextureUpdated");
	}

	/**
	 * Each on* notifies the listener before recording its state, so a listener reading
	 * getPlayStatus sees the new state only when the call came through setPlayStatus, which stores
	 * it first.
	 */
	@Override
	public void onIdle() {
		log.info("onIdle");
		if (mStatusListener != null) {
			mStatusListener.onIdle();
		}
		mPlayStatus = VideoPlayStatus.IDLE;
	}

	@Override
	public void onPlaying() {
		log.info("onPlaying");
		if (mStatusListener != null) {
			mStatusListener.onPlaying();
		}
		mPlayStatus = VideoPlayStatus.PLAYING;
	}

	@Override
	public void onPaused() {
		log.info("onPaused");
		if (mStatusListener != null) {
			mStatusListener.onPaused();
		}
		mPlayStatus = VideoPlayStatus.PAUSED;
	}

	@Override
	public void onStoped() {
		log.info("onStoped");
		if (mStatusListener != null) {
			mStatusListener.onStoped();
		}
		mPlayStatus = VideoPlayStatus.STOPED;
	}

	@Override
	public void onError() {
		log.info("onError");
		if (mStatusListener != null) {
			mStatusListener.onError();
		}
		mPlayStatus = VideoPlayStatus.EORROR;
	}

	@Override
	public void onDownloading() {
		log.info("onDownloading");
		if (mStatusListener != null) {
			mStatusListener.onDownloading();
		}
		mPlayStatus = VideoPlayStatus.DOWNLOADING;
	}

	@Override
	public void onDownloaded() {
		log.info("onDownloaded");
		if (mStatusListener != null) {
			mStatusListener.onDownloaded();
		}
		mPlayStatus = VideoPlayStatus.DOWNLOADED;
	}

	@Override
	public void setPlayStatus(VideoPlayStatus playStatus) {
		// A null status is ignored; otherwise the state is stored and the matching on* runs, which
		// notifies the listener and stores it again.
		if (playStatus != null) {
			mPlayStatus = playStatus;
			switch (playStatus) {
			case DOWNLOADED:
				onDownloaded();
				break;
			case DOWNLOADING:
				onDownloading();
				break;
			case EORROR:
				onError();
				break;
			case IDLE:
				onIdle();
				break;
			case PAUSED:
				onPaused();
				break;
			case PLAYING:
				onPlaying();
				break;
			case STOPED:
				onStoped();
				break;
			default:
				break;
			}
		}
	}
	
}
