/*
 * A composite video widget that stacks a low-level player view, a cover image and a centred status
 * overlay, and keeps them in step with the playback state. initView must run first: it builds the
 * children and puts the widget in the idle state. prePlayer hands the data callback to the inner
 * player with this view registered as its status listener, so each state callback updates the
 * overlay, cover and progress bar here before going on to the caller's listener. Clicking the
 * widget or its overlay downloads the video into a cache file, marks it downloaded and then
 * toggles playback through performPlayAction. A nested handler polls the shared media player to
 * move an external progress bar.
 */
package com.zalrano.video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.lib.utils.AndroidUtils;
import com.zalrano.network.model.DataResponceErrorModel;
import com.zalrano.network.model.DataResponceModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;
import com.zalrano.utils.FileManager;
import com.zalrano.video.data.IVideoDataCallBack;
import com.zalrano.video.play.MediaPlaySingleInstance;
import com.zalrano.video.play.MyVideoDownloadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.log4j.Logger;

public class MyVideoView extends RelativeLayout implements IMyVideoPlayer, View.OnClickListener, IVideoPlayerStatusListener, Runnable {

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	} 

	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private final Logger log = Logger.getLogger(MyVideoView.class);
	/**
	 * Overlay centred over the video that shows either the remaining-time label or a download
	 * spinner; a click on its label also goes to onClick.
	 */
	private StatusView mStatusView;
	private ImageView mContentImage;
	/**
	 * Inner player that all play controls delegate to; it is set to mVideoViewLowLevel in
	 * initView, and until then the controls do nothing.
	 */
	private IMyVideoPlayer mVideoPlayer;
	private IVideoDataCallBack mDataCallBack;
	private IVideoPlayerStatusListener mStatusListener;
	private MyVideoDownloadHelper mDownloadHelper;
	private ProgressBar mPlayProgressBar;
	private TextView mPlayCountTextView;
	private VideoViewLowLevel mVideoViewLowLevel;
	/**
	 * Polls the shared media player to move the playback progress bar; the on* callbacks below
	 * start, pause and reset it.
	 */
	private MyPlayProgressHandler mPlayProgressHandler;
	
	public void setPlayProgressBar(ProgressBar bar){
		mPlayProgressBar = bar;
	}

	/**
	 * Returns the overlay, which is null until initView has run.
	 */
	public View getStatusImage() {
		return mStatusView;
	}

	public ImageView getContentImage() {
		return mContentImage;
	}

	/**
	 * Overlay with two exclusive children, the time label that doubles as the play button and a
	 * download spinner; setStatus picks which one shows.
	 */
	public class StatusView extends RelativeLayout {

		private final Logger log = Logger.getLogger(StatusView.class); 
		View idleView;
		ProgressBar downloadProgressBar;
		TextView timeText;

		public StatusView(Context context) {
			super(context);
			init();
		}

		/**
		 * The inflated root is centred in this overlay, and idleView and timeText are the same
		 * view, so background and text changes apply to one widget.
		 */
		private void init() {
			View rootView=LayoutInflater.from(getContext()).inflate(R.layout.seven_video_status_layout,null );  
			timeText=(TextView )rootView.findViewById(R.id.status_video_time);
			idleView =timeText;
			idleView.setOnClickListener(MyVideoView.this);
			idleView.setFocusable(true);
			downloadProgressBar=(ProgressBar) rootView.findViewById(R.id.status_video_progress);
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			rootView.setLayoutParams(params);
			addView(rootView);
		}

		/**
		 * Shows a length in seconds through the format string, with negative values clamped to 0.
		 */
		public void init(int time) {
			int showTime = time;
			if (time < 0) {
				showTime = 0;
			}
			timeText.setText(String.format(getResources().getString(R.string.format_video_time),showTime));
		}

		/**
		 * While paused, shows the remaining seconds read from the shared media player; otherwise,
		 * or when that player is released, missing or throws for its state, it falls back to the
		 * full length from the callback.
		 */
		public void updateTime(IVideoDataCallBack callBack,boolean isPause) {
			log.info("updateTime -> "+callBack+" isPause -> "+isPause);
			boolean isSetOriginalLength=true;
			if (isPause) {
				MediaPlaySingleInstance instance = MediaPlaySingleInstance.getInstance();
				MediaPlayer mediaPlayer = instance.getWorkingMediaPlayer();
				if (!instance.isReleased()&&mediaPlayer != null) {
					try {
						// Integer division plus one: duration 10000 and position 3500 leave 6500
						// ms, which shows as 6 + 1 = 7, and 0 ms left still shows 1.
						int time = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition())
								/1000+1;
						log.info("\t player.getDuration() -> "+mediaPlayer.getDuration()+" player.getCurrentPosition() -> "+mediaPlayer.getCurrentPosition());
						log.info("\t time -> "+time);
						timeText.setText(String.format(getResources().getString(R.string.format_video_time),time));
						isSetOriginalLength=false;
					} catch (IllegalStateException e) {
						e.printStackTrace();
						isSetOriginalLength=true;
					}
				}
			}
			if (isSetOriginalLength) {
				log.info("\t set original length");
				// With no callback yet, the label keeps its previous text.
				if (callBack != null) {
					init(callBack.getPlayLength());
				}
			}
		}

		/**
		 * Maps a status to what the overlay shows; a null status leaves everything unchanged.
		 */
		public void setStatus(VideoPlayStatus status, IVideoDataCallBack data) {
			if (status == null) {
				return;
			}
			switch (status) {
			case IDLE:
			case STOPED:
			case DOWNLOADED:
			case EORROR:
				// Idle, stopped, downloaded and error all show the play label with the full
				// length.
				downloadProgressBar.setVisibility(View.GONE);
				idleView.setVisibility(View.VISIBLE);
				updateTime(data, false);
				setVisibility(View.VISIBLE);
				break;
			case PAUSED:
				downloadProgressBar.setVisibility(View.GONE);
				// Paused puts its own background on the label and shows the remaining time instead
				// of the full length.
				idleView.setBackgroundResource(R.drawable.seven_video_click_stop);
				idleView.setVisibility(View.VISIBLE);
				updateTime(data, true);
				setVisibility(View.VISIBLE);
				break;
			case DOWNLOADING:
				idleView.setVisibility(View.GONE);
				downloadProgressBar.setVisibility(View.VISIBLE);
				setVisibility(View.VISIBLE);
				break;
			case PLAYING:
				// While playing, the whole overlay is hidden so the video is not covered.
				setVisibility(View.GONE);
				downloadProgressBar.setVisibility(View.GONE);
				idleView.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Must run before prePlayer, the on* callbacks or any click, since they all use the children
	 * built here.
	 */
	public void initView(){
		log.info("initView");
		//init StatusView
		mStatusView = new StatusView(getContext());
		RelativeLayout.LayoutParams statusParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mStatusView.setLayoutParams(statusParams);
		//init ContentImage
		mContentImage =new ImageView(getContext());
		mContentImage.setScaleType(ImageView.ScaleType.FIT_XY);
		mContentImage.setBackgroundResource(R.drawable.seven_event_pic_bg);
		RelativeLayout.LayoutParams contentParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mContentImage.setLayoutParams(contentParams);
		//init VideoPlayer
		mVideoViewLowLevel=new VideoViewLowLevel(getContext());
		LayoutParams videoParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mVideoViewLowLevel.setLayoutParams(videoParams);
		// Children are added in drawing order: the video first, then the cover image above it,
		// then the overlay on top.
		addView(mVideoViewLowLevel);
		mVideoPlayer=mVideoViewLowLevel;
		setOnClickListener(this);
		//add view 
		addView(mContentImage);
		addView(mStatusView);
		
		// The progress handler is created only when no bar was set through setPlayProgressBar
		// before this call.
		if (mPlayProgressBar == null) {
			mPlayProgressHandler=new MyPlayProgressHandler();
		}
		
		// Starts idle, with the cover visible, the overlay showing the play label and the progress
		// reset.
		onIdle();
	}

	/**
	 * Posting the change lets callers on any thread use this, since the drawable is then set on
	 * the image's UI thread.
	 */
	public final void updateContentImage(final Drawable drawable) {
		mContentImage.post(new Runnable() {

			@Override
			public void run() {
				mContentImage.setImageDrawable(drawable);
			}
		});
	}
	
	/**
	 * Keeps the caller's listener for itself and registers this view as the inner player's
	 * listener, so a state change passes through the on* methods here before reaching the caller.
	 */
	public void prePlayer(IVideoDataCallBack dataCallback, IVideoPlayerStatusListener statusListener){
		mDataCallBack = dataCallback;
		mStatusListener = statusListener;
		if (mVideoPlayer != null) {
			mVideoPlayer.prePlayer(dataCallback, this);
		}
	}
	
	/**
	 * Full setup that binds data and listeners, fills the overlay label with the video's full
	 * length and resets the external progress bar to 0; dataCallback must not be null and initView
	 * must have run.
	 */
	public void prePlayer(IVideoDataCallBack dataCallback,IVideoPlayerStatusListener statusListener,MyVideoDownloadHelper downloadHelper,ProgressBar imgProgressBar,ProgressBar playProgressBar,TextView playCountTextView){
		log.debug("prePlayer --> "+dataCallback);
		prePlayer(dataCallback, statusListener);
		setDownloadHelper(downloadHelper);
		mStatusView.init(mDataCallBack.getPlayLength());
		mPlayProgressBar = playProgressBar;
		mPlayCountTextView = playCountTextView;
		if (playProgressBar != null) {
			playProgressBar.setProgress(0);
		}
	}
	
	public void setDownloadHelper(final MyVideoDownloadHelper helper){
		mDownloadHelper = helper;
	}

	@Override
	public void startPlay() {
		if (mVideoPlayer != null) {
			mVideoPlayer.startPlay();
		}
	}

	@Override
	public void pausePlay() {
		if (mVideoPlayer != null) {
			mVideoPlayer.pausePlay();
		}
	}

	@Override
	public void stopPlay() {
		if (mVideoPlayer != null) {
			mVideoPlayer.stopPlay();
		}
	}

	@Override
	public void releasePlayer() {
		if (mVideoPlayer != null) {
			mVideoPlayer.releasePlayer();
		}
	}
	
	/**
	 * Toggles playback: every state other than PLAYING, including DOWNLOADING and errors, starts
	 * playing, and PLAYING pauses; with no inner player or a null status it only logs.
	 */
	public void performPlayAction(){
		log.debug("performPlayAction");
		if (mVideoPlayer == null) {
			log.error("\t video player is null ,can not paly !");
			return;
		}
		if (getPlayStatus() == null) {
			log.error("\t video player play status is null ");
			return;
		}
		log.info("\t getPlayStatus() --> "+getPlayStatus().toString());
		switch (getPlayStatus()) {
		case IDLE:
		case STOPED:
		case DOWNLOADED:
		case EORROR:
		case PAUSED:
		case DOWNLOADING:
			startPlay();
			break;
		case PLAYING:
			pausePlay();
			break;
		default:
			break;
		}
	}

	/**
	 * Download-then-play: shows the spinner, fetches the download URL, writes the bytes to a cache
	 * file and then starts playback.
	 */
	@Override
	public void onClick(View v) {
		log.debug("onClick");
		mStatusView.setStatus(VideoPlayStatus.DOWNLOADING,mDataCallBack);
		RequestProvider.readData(mDataCallBack.getDownloadUrl(), null,  new NetworkModelApplyable(){

			@Override
			public void applyModel(NetworkModel model, RequestObserver observer) {
				// On a network error only the message is logged.
				if (model instanceof DataResponceErrorModel) {
					DataResponceErrorModel errorModel=(DataResponceErrorModel) model;
					log.error(errorModel.getError().getMessage());
				}else if (model instanceof DataResponceModel) {
					DataResponceModel resp=(DataResponceModel) model;
					// The cache name is derived from the MD5 of the response URL, and any file
					// already at that path is deleted and rewritten.
					String path = FileManager.createCacheFilePath(AndroidUtils.md5(resp.getUrl()), "video");
					
					log.debug(path);
					File file=new File(path);
					if (file.exists()) {
						file.delete();
					}
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						// Only the first getSize() bytes of the response buffer are written.
						fos.write(resp.toByteArray(), 0, resp.getSize());
						fos.close();
					} catch (IOException e) {
						// A failed write is closed and not played, as a failed download is not.
						e.printStackTrace();
						try {
							if (fos != null) fos.close();
						} catch (IOException closeFailed) {
							closeFailed.printStackTrace();
						}
						return;
					}
					
					
					log.debug(file.getPath());
					// The callback records the new file and the DOWNLOADED status before playback
					// is requested.
					mDataCallBack.setDownloadFilePath(file);
					mDataCallBack.setPlayStatus(VideoPlayStatus.DOWNLOADED);
					// performPlayAction is posted to this view's UI thread because it touches
					// views and the player.
					post(new Runnable(){

						@Override
						public void run() {
							performPlayAction();
						}});
				}
			}

		});
	}

	/**
	 * Idle, stopped and error all show the cover and reset the progress bar through
	 * stopProgress(true).
	 */
	@Override
	public void onIdle() {
		mContentImage.setVisibility(View.VISIBLE);
		mStatusView.setStatus(VideoPlayStatus.IDLE,mDataCallBack);
		if (mStatusListener != null) {
			mStatusListener.onIdle();
		}
		mPlayProgressHandler.stopProgress(true);
	}

	@Override
	public void onPlaying() {
		// The cover is hidden 200 ms after playing starts rather than at once, so it stays over
		// the video for that time.
		mContentImage.postDelayed(new Runnable() {

			@Override
			public void run() {
				mContentImage.setVisibility(View.GONE);
			}
		}, 200);
		mStatusView.setStatus(VideoPlayStatus.PLAYING,mDataCallBack);
		if (mStatusListener != null) {
			mStatusListener.onPlaying();
		}
		// Polling starts only if the shared player reports a positive duration and a bar is set.
		mPlayProgressHandler.startProgressBar(mPlayProgressBar);
	}

	/**
	 * On pause the cover stays hidden so the paused frame remains visible, and the progress bar
	 * keeps its position.
	 */
	@Override
	public void onPaused() {
		mContentImage.setVisibility(View.GONE);
		mStatusView.setStatus(VideoPlayStatus.PAUSED, mDataCallBack);
		if (mStatusListener != null) {
			mStatusListener.onPaused();
		}
		mPlayProgressHandler.stopProgress(false);
	}

	@Override
	public void onStoped() {
		mContentImage.setVisibility(View.VISIBLE);
		mStatusView.setStatus(VideoPlayStatus.STOPED,mDataCallBack);
		if (mStatusListener != null) {
			mStatusListener.onStoped();
		}
		mPlayProgressHandler.stopProgress(true);
	}

	@Override
	public void onError() {
		mContentImage.setVisibility(View.VISIBLE);
		mStatusView.setStatus(VideoPlayStatus.EORROR,mDataCallBack);
		if (mStatusListener != null) {
			mStatusListener.onError();
		}
		mPlayProgressHandler.stopProgress(true);
	}

	/**
	 * The download states update only the cover and overlay, and leave the progress bar as it is.
	 */
	@Override
	public void onDownloading() {
		mContentImage.setVisibility(View.VISIBLE);
		mStatusView.setStatus(VideoPlayStatus.DOWNLOADING,mDataCallBack);
		if (mStatusListener != null) {
			mStatusListener.onDownloading();
		}
	}

	@Override
	public void onDownloaded() {
		mContentImage.setVisibility(View.VISIBLE);
		mStatusView.setStatus(VideoPlayStatus.DOWNLOADED,mDataCallBack);
		if (mStatusListener != null) {
			mStatusListener.onDownloaded();
		}
	}

	/**
	 * Returns null when no inner player exists, and performPlayAction treats null as nothing to
	 * do.
	 */
	@Override
	public VideoPlayStatus getPlayStatus() {
		return mVideoPlayer != null ? mVideoPlayer.getPlayStatus() : null;
	}

	@Override
	public void run() {
	}
	
	/**
	 * Message loop on the thread that created it, since the no-argument Handler uses the current
	 * thread's Looper: PLAY repeats while the player plays, STOP fills the bar and schedules
	 * RELEASE, RELEASE clears the bar and the queue, and PAUSE only clears the queue.
	 */
	private static class MyPlayProgressHandler extends Handler{
		
		private static final int MSG_POST_PLAY=1;
		private static final int MSG_POST_STOP=2;
		private static final int MSG_POST_PAUSE=3;
		private static final int MSG_POST_RELEASE=4;
		
		
		/**
		 * Held weakly so the bar does not keep its views alive; it is cleared on RELEASE, after
		 * which getProgressBar returns null and updates are skipped.
		 */
		private WeakReference<ProgressBar> mWorkingProgressRef;
		private MediaPlaySingleInstance mMediaPlayerInstance;
		
		public MyPlayProgressHandler(){
			mMediaPlayerInstance=MediaPlaySingleInstance.getInstance();
		}
		
		private ProgressBar getProgressBar(){
			return mWorkingProgressRef!=null&&mWorkingProgressRef.get()!=null?mWorkingProgressRef.get():null;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case MSG_POST_PLAY:
					// Each PLAY reposts itself with no delay while the player is playing; once it
					// stops, the bar is gone or the player throws, the loop switches to STOP.
					if (updateProgressBar()) {
						postMsg(MSG_POST_PLAY);
					}else
						postMsg(MSG_POST_STOP);
					break;
				case MSG_POST_STOP:
					if (getProgressBar()!=null) {
						getProgressBar().setProgress(getProgressBar().getMax());	
					}
					// The full bar stays visible for 100 ms before RELEASE resets it to 0.
					postMsg(MSG_POST_RELEASE, 100);
					break;
				case MSG_POST_PAUSE:
					// Dropping the queued PLAY messages halts polling but keeps the bar and its
					// reference, so a later startProgressBar carries on from the same position.
					removeCallbacksAndMessages(null);
					break;
				case MSG_POST_RELEASE:
					if (getProgressBar()!=null) {
						getProgressBar().setMax(0);
						getProgressBar().setProgress(0);
					}
					// Clearing the queue also cancels any PLAY still pending.
					removeCallbacksAndMessages(null);
					mWorkingProgressRef = null;
					break;
				default:
					break;
				}
			}
		}

		private void postMsg(int what,int delayMillis) {
			Message msg=new Message();
			msg.what=what;
			sendMessageDelayed(msg, delayMillis);
		}
		
		private void postMsg(int what) {
			Message msg=new Message();
			msg.what=what;
			sendMessage(msg);
		}
		
		public void startProgressBar(ProgressBar bar){
			// The bar's max becomes the player's duration in milliseconds, so progress uses the
			// same unit, and a 30000 ms clip is at 15000 halfway through; a zero or negative
			// duration, a null bar or no working player leaves polling off.
			if (mMediaPlayerInstance != null&&mMediaPlayerInstance.getWorkingMediaPlayer()!=null&&bar!=null) {
				int max = mMediaPlayerInstance.getWorkingMediaPlayer().getDuration();
				if (max > 0) {
					mWorkingProgressRef = new WeakReference<ProgressBar>(bar);
					bar.setMax(max);
					postMsg(MSG_POST_PLAY);
				}
			}
		}
		
		/**
		 * true resets the bar through STOP and then RELEASE, and false only pauses polling.
		 */
		public void stopProgress(boolean isResetProgress){
			if (isResetProgress) {
				postMsg(MSG_POST_STOP);	
			}else
				postMsg(MSG_POST_PAUSE);
		}
		
		/**
		 * Returns true only when a non-released player, a non-negative position and the bar all
		 * exist and the player is still playing; an IllegalStateException from the player counts
		 * as false.
		 */
		private boolean updateProgressBar() {
			boolean isUpdate=false;
			try{
				if (mMediaPlayerInstance != null&&!mMediaPlayerInstance.isReleased()&&mMediaPlayerInstance.getWorkingMediaPlayer()!=null&&mMediaPlayerInstance.getWorkingMediaPlayer().getCurrentPosition()>=0&&getProgressBar() != null) {
					int currentPosition = mMediaPlayerInstance.getWorkingMediaPlayer().getCurrentPosition();
					// Progress only moves forward, so a position below the current value leaves
					// the bar where it is.
					if (getProgressBar().getProgress()<currentPosition) {	
						getProgressBar().setProgress(currentPosition);
					}
					isUpdate=mMediaPlayerInstance.getWorkingMediaPlayer().isPlaying();
				}
			}catch(IllegalStateException e){
				e.printStackTrace();
			}
			return isUpdate;
		}
	}

	/**
	 * Forwards to the inner player, and does nothing before initView.
	 */
	public void setPlayStatus(VideoPlayStatus status) {
		if (mVideoPlayer != null) {
			mVideoPlayer.setPlayStatus(status);
		}
	}
	
}
