/*
 * Keeps one shared MediaPlayer for the app and drives it synchronously. A start request either
 * resumes the player for the same path, or releases it and builds, prepares and starts a new one
 * on the given Surface or SurfaceHolder. The instance registers itself as the player's prepared,
 * completion and error listener and forwards each event to caller listeners held by weak
 * references, so collected callers stop getting events. Play state lives in mPlayStatus, and each
 * change goes to a status listener that is dropped after idle, stopped or error. Nothing is
 * locked, including the lazy getInstance.
 */
package com.zalrano.video.play;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zalrano.video.view.IVideoPlayerStatusListener;
import com.zalrano.video.view.VideoPlayStatus;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.log4j.Logger;

/**
 * use mediaplayer to play video ! this is the singleInstance of the
 * MediaPlayer and VideoPlayer , and help us controll the video play way .
 * 
 */
public class MediaPlaySingleInstance implements OnPreparedListener, OnCompletionListener, OnErrorListener {

	private final Logger log = Logger.getLogger(MediaPlaySingleInstance.class);

	/**
	 * target video path
	 */
	private String mCurrentPath;
	/**
	 * system player ;
	 */
	private MediaPlayer mMediaPlayer;
	/**
	 * perform play status ;
	 */
	private VideoPlayStatus mPlayStatus;

	private static MediaPlaySingleInstance mInstance;

	/**
	 * Weak references keep the shared instance from holding caller objects alive; once a caller
	 * drops its listener, its events are skipped.
	 */
	private WeakReference<MediaPlayer.OnCompletionListener> mCompletionListener;

	private WeakReference<MediaPlayer.OnPreparedListener> mPreparedListener;

	private WeakReference<MediaPlayer.OnErrorListener> mErrorListener;

	private WeakReference<IVideoPlayerStatusListener> mStatusListener;

	public MediaPlaySingleInstance() {
		log.debug("MediaPlaySingleInstance start ...");
	}

	public static MediaPlaySingleInstance getInstance() {
		if (mInstance == null) {
			mInstance = new MediaPlaySingleInstance();
		}
		return mInstance;
	}

	public MediaPlayer getWorkingMediaPlayer() {
		return mMediaPlayer;
	}

	/**
	 * Null when never set, cleared by releasePlayer, or collected.
	 */
	private OnCompletionListener getOnCompletionListener() {
		return mCompletionListener != null && mCompletionListener.get() != null ? mCompletionListener.get() : null;
	}

	private OnPreparedListener getOnPreparedListener() {
		return mPreparedListener != null && mPreparedListener.get() != null ? mPreparedListener.get() : null;
	}

	private OnErrorListener getOnErrorListener() {
		return mErrorListener != null && mErrorListener.get() != null ? mErrorListener.get() : null;
	}

	private IVideoPlayerStatusListener getIVideoPlayerStatusListener() {
		return mStatusListener != null && mStatusListener.get() != null ? mStatusListener.get() : null;
	}

	public VideoPlayStatus getPlayStatus() {
		return mPlayStatus;
	}

	/**
	 * The status listener is dropped after IDLE, STOPED or EORROR, so it hears at most one ending
	 * event and a later start must pass a new one; PLAYING and PAUSED keep it.
	 */
	private void setPlayStatus(VideoPlayStatus playStatus) {
		log.info("setPlayStatus --> " + playStatus);
		mPlayStatus = playStatus;
		if (getIVideoPlayerStatusListener() != null) {
			switch (playStatus) {
			case IDLE:
				getIVideoPlayerStatusListener().onIdle();
				mStatusListener = null;
				break;
			case PLAYING:
				getIVideoPlayerStatusListener().onPlaying();
				break;
			case PAUSED:
				getIVideoPlayerStatusListener().onPaused();
				break;
			case STOPED:
				getIVideoPlayerStatusListener().onStoped();
				mStatusListener = null;
				break;
			case EORROR:
				getIVideoPlayerStatusListener().onError();
				mStatusListener = null;
				break;
			default:
				getIVideoPlayerStatusListener().onIdle();
				mStatusListener = null;
				break;
			}
		} else {
			log.error("\t mStatus listener is null");
		}
	}

	/**
	 * Also records the path as current. Example: "a" on an empty current returns false and stores
	 * "a"; "a" again returns true; "b" then returns false and stores "b". An empty path returns
	 * false and changes nothing.
	 */
	private boolean isCurrentVideo(String preVideoPath) {
		boolean flag = false;
		log.info("preVideoPath --> " + preVideoPath);
		if (TextUtils.isEmpty(preVideoPath)) {
			log.error("\t Invalid video path !");
		} else {
			if (TextUtils.isEmpty(mCurrentPath)) {
				mCurrentPath = preVideoPath;
			} else {
				if (mCurrentPath.equals(preVideoPath)) {
					flag = true;
				} else {
					mCurrentPath = preVideoPath;
				}
			}
		}
		return flag;
	}

	/**
	 * Only checks that the path is not empty and the target not null; the file itself is not
	 * checked here.
	 */
	private boolean preMediaPlayerResources(String preVideoPath, Object target) {
		log.info("preMediaPlayerResources ");
		if (TextUtils.isEmpty(preVideoPath) || target == null) {
			log.error("\t param not complete : path is " + preVideoPath + " videoHolder is " + target);
			return false;
		}
		return true;
	}

	public void startPlay(String preVideoPath, Surface surface, OnPreparedListener preparedListener, OnCompletionListener completionListener,
			OnErrorListener errorListener, IVideoPlayerStatusListener statusListener) {
		startPlayActual(preVideoPath, surface, preparedListener, completionListener, errorListener, statusListener);
	}

	public void startPlay(String preVideoPath, SurfaceHolder surfaceHolder, OnPreparedListener preparedListener, OnCompletionListener completionListener,
			OnErrorListener errorListener, IVideoPlayerStatusListener statusListener) {
		startPlayActual(preVideoPath, surfaceHolder, preparedListener, completionListener, errorListener, statusListener);
	}

	private void startPlayActual(String preVideoPath, Object target, OnPreparedListener preparedListener, OnCompletionListener completionListener,
			OnErrorListener errorListener, IVideoPlayerStatusListener statusListener) {
		log.info("startPlay");
		if (preMediaPlayerResources(preVideoPath, target)) {
			try {
				// A player that failed is built again, since it can not start as it is.
				if (!isCurrentVideo(preVideoPath) || mMediaPlayer == null || mPlayStatus == VideoPlayStatus.EORROR) {
					if (mMediaPlayer != null) {
						// This runs before the new listeners are stored, so the old status
						// listener gets onIdle and the new one does not.
						releasePlayer();
					}
					log.info("\t try to init mediaplayer and start ...");
					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.setOnPreparedListener(this);
					mMediaPlayer.setOnCompletionListener(this);
					mMediaPlayer.setOnErrorListener(this);
					mPreparedListener = new WeakReference<MediaPlayer.OnPreparedListener>(preparedListener);
					mCompletionListener = new WeakReference<MediaPlayer.OnCompletionListener>(completionListener);
					mErrorListener = new WeakReference<MediaPlayer.OnErrorListener>(errorListener);
					mStatusListener = new WeakReference<IVideoPlayerStatusListener>(statusListener);

					// The public overloads pass either a SurfaceHolder or a Surface, chosen here
					// by type.
					if (target instanceof SurfaceHolder) {
						mMediaPlayer.setDisplay((SurfaceHolder) target);
					} else if (target instanceof Surface) {
						mMediaPlayer.setSurface((Surface) target);
					} else {
						log.error("\t can not set surface to play video !");
						onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
						return;
					}

					mMediaPlayer.setDataSource(preVideoPath);
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					// prepare() blocks the calling thread until the source is ready or an
					// exception is thrown.
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				} else {
					log.info("\t perform on the save video");
					// Same path with a live player: start resumes from where a pause left off.
					mMediaPlayer.start();
				}
				// Reached on both branches only if start returned without throwing.
				setPlayStatus(VideoPlayStatus.PLAYING);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			} catch (SecurityException e) {
				e.printStackTrace();
				onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			} catch (IOException e) {
				e.printStackTrace();
				onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	public void pausePlay() {
		log.info("pausePlay");
		// A no-op unless the player is actually playing.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			setPlayStatus(VideoPlayStatus.PAUSED);
		}
	}

	public void stopPlay() {
		log.info("stopPlay");
		// Stops from playing or paused; the path and caller listeners are kept, but with the
		// player null the next start builds a new one.
		if (mMediaPlayer != null && (mMediaPlayer.isPlaying() || mPlayStatus == VideoPlayStatus.PAUSED)) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			setPlayStatus(VideoPlayStatus.STOPED);
		}
	}

	/**
	 * Before any play mPlayStatus is null, so this returns false even though no player exists.
	 */
	public boolean isReleased() {
		if (getPlayStatus() == VideoPlayStatus.IDLE || getPlayStatus() == VideoPlayStatus.STOPED || getPlayStatus() == VideoPlayStatus.EORROR) {
			return true;
		}
		return false;
	}

	/**
	 * With no player, only the path is cleared and no status event fires; otherwise the IDLE
	 * status also drops the status listener after its onIdle.
	 */
	public void releasePlayer() {
		log.info("releasePlayer");
		if (mMediaPlayer == null) {
			mCurrentPath = null;
		} else {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentPath = null;
			mCompletionListener = null;
			mPreparedListener = null;
			mErrorListener = null;
			setPlayStatus(VideoPlayStatus.IDLE);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		log.info("onPrepared");
		if (getOnPreparedListener() != null) {
			getOnPreparedListener().onPrepared(mp);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		log.info("onCompletion");
		if (getOnCompletionListener() != null) {
			getOnCompletionListener().onCompletion(mp);
		}
	}

	/**
	 * With an error listener, the status is set to EORROR directly without notifying the status
	 * listener, which is kept, and the listener's answer is returned. Without one, the status
	 * listener gets onError and false is returned, which makes MediaPlayer also call onCompletion.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		log.info("onError");
		if (getOnErrorListener() != null) {
			mPlayStatus = VideoPlayStatus.EORROR;
			return getOnErrorListener().onError(mp, what, extra);
		} else {
			setPlayStatus(VideoPlayStatus.EORROR);
			return false;
		}

	}

}
