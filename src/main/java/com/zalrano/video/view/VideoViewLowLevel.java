/*
 * Shows video through a shared singleton media player, drawing frames onto this view's surface.
 * Call prePlayer first to attach the path provider and status listener; after the surface exists,
 * startPlay passes the path and this view's callbacks to the player. Surface callbacks track the
 * holder, and destroying the surface releases the player. Status changes go through the on*
 * methods, which notify the external listener and record the status; onMeasure fits the view to
 * the video's aspect ratio.
 */
package com.zalrano.video.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalrano.video.data.IVideoDataCallBack;
import com.zalrano.video.play.MediaPlaySingleInstance;

public class VideoViewLowLevel extends SurfaceView implements IMyVideoPlayer,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		SurfaceHolder.Callback,IVideoPlayerStatusListener {
	
	private static final String TAG = VideoViewLowLevel.class.getSimpleName();

	// 画板
	private SurfaceHolder mSurfaceHolder;
	// 媒体播放器
	private MediaPlaySingleInstance mMediaPlayer;
	// 提供要播放文件路径的回调
	private IVideoDataCallBack mDataCallback;

	private int mSurfaceWidth;
	private int mSurfaceHeight;
	private int mVideoWidth;
	private int mVideoHeight;

	private IVideoPlayerStatusListener mStatusListener;
	private VideoPlayStatus mPlayStatus;

	public VideoViewLowLevel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	public VideoViewLowLevel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		
	}

	public VideoViewLowLevel(Context context) {
		super(context);
		init();
		
	}

	/**
	 * Every constructor calls this, so the surface callback is registered before any surface can
	 * be created.
	 */
	private void init() {
		// 给画板添加callback
		getHolder().addCallback(this);
		// 设置画板的类型
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Zero video size means "unknown", which makes onMeasure skip its aspect-ratio correction.
		mVideoWidth = 0;
		mVideoHeight = 0;
	}
	
	public VideoPlayStatus getPlayStatus(){
		return mPlayStatus;
	}

	@Override
	public void prePlayer(IVideoDataCallBack dataCallBack,IVideoPlayerStatusListener statusListener) {
		this.mDataCallback = dataCallBack;
		this.mStatusListener = statusListener;
		this.mMediaPlayer = MediaPlaySingleInstance.getInstance();
		setPlayStatus(VideoPlayStatus.IDLE);
	}

	@Override
	public void startPlay() {
		// mSurfaceHolder is only set once surfaceCreated has run, so calling this too early fails.
		// The failure branch writes the field directly and does not notify the listener.
		if (mMediaPlayer != null && mSurfaceHolder != null&&mDataCallback != null) {
			mMediaPlayer.startPlay(mDataCallback.getDownloadFilePath(),
					mSurfaceHolder, this, this, this,this);
		}else{
			mPlayStatus = VideoPlayStatus.EORROR;
		}
	}

	@Override
	public void pausePlay() {
		if (mMediaPlayer != null) {
			mMediaPlayer.pausePlay();
		}
	}

	@Override
	public void stopPlay() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stopPlay();
		}
	}

	@Override
	public void releasePlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.releasePlayer();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells MediaPlayer the error was not handled, so it then calls
		// onCompletion, which releases the player.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		releasePlayer();

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Width or height can be 0 when the size is not yet known, so the fixed buffer size is
		// only set when both are non-zero.
		mVideoWidth = mp.getVideoWidth();
		mVideoHeight = mp.getVideoHeight();
		if ((mVideoWidth != 0) && (mVideoHeight != 0)) {
			getHolder().setFixedSize(mVideoWidth, mVideoHeight);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		mSurfaceWidth = w;
		mSurfaceHeight = h;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the holder makes a later startPlay fail its check until a new surface is
		// created.
		mSurfaceHolder = null;
		releasePlayer();
	}

	@Override
	public void onIdle() {
		// Each status hook notifies the listener first, then records the status so getPlayStatus
		// reflects it.
		if(mStatusListener != null){
			mStatusListener.onIdle();
		}
		mPlayStatus = VideoPlayStatus.IDLE;
	}

	@Override
	public void onPlaying() {
		if(mStatusListener != null){
			mStatusListener.onPlaying();
		}
		mPlayStatus = VideoPlayStatus.PLAYING;
	}

	@Override
	public void onPaused() {
		if(mStatusListener != null){
			mStatusListener.onPaused();
		}
		mPlayStatus = VideoPlayStatus.PAUSED;
	}

	@Override
	public void onStoped() {
		if(mStatusListener != null){
			mStatusListener.onStoped();
		}
		mPlayStatus = VideoPlayStatus.STOPED;
	}

	@Override
	public void onError() {
		if(mStatusListener != null){
			mStatusListener.onError();
		}
		mPlayStatus = VideoPlayStatus.EORROR;
	}

	@Override
	public void onDownloading() {
		if(mStatusListener != null){
			mStatusListener.onDownloading();
		}
		mPlayStatus = VideoPlayStatus.DOWNLOADING;
	}

	@Override
	public void onDownloaded() {
		if(mStatusListener != null){
			mStatusListener.onDownloaded();
		}
		mPlayStatus = VideoPlayStatus.DOWNLOADED;
	}
	
	public void setPlayStatus(VideoPlayStatus status){
		// A null status is ignored. Otherwise the field is set here and again by the matching
		// hook, so the listener is always called.
		if(status!=null){
			mPlayStatus = status;
			switch (mPlayStatus) {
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

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the video size as the default, then shrinks one side to keep the ratio. For
		// example, with a 1920x1080 video in 1080x1080, 1920*1080 > 1080*1080, so height becomes
		// 1080*1080/1920 = 607 (integer division).
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			
			// 保持视频宽高比
			if ( mVideoWidth * height  > width * mVideoHeight ) {
				height = width * mVideoHeight / mVideoWidth;
             } else if ( mVideoWidth * height  < width * mVideoHeight ) {
            	 width = height * mVideoWidth / mVideoHeight;
             }

		}
		
		setMeasuredDimension(width, height);
	}

}
