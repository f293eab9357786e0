/*
 * Plays one local audio file at a time through a single shared MediaPlayer, reached via
 * getInstance. startPlaying remembers the path, then builds and asynchronously prepares a player
 * for a new path, or resumes the existing player for the same path. The prepared and seek-complete
 * callbacks call startPlaying again to begin playback. stopPlaying and releasePlayer drop the
 * player, its file stream and the remembered path together, and the position getters return -1
 * while no player exists.
 */
package com.zalrano.tuding_tv.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;

public class AudioPlayer {

	private FileInputStream mFileInputStream;
	private MediaPlayer mPlayer;

	/**
	 * Lazily created single instance; every caller shares the same player state.
	 */
	private static AudioPlayer mInstance;
	private String mPlayFileName;

	public static AudioPlayer getInstance() {
		if (mInstance == null) {
			mInstance = new AudioPlayer();
		}

		return mInstance;
	}

	private void tryClosePlayFileInputStream() {
		if (mFileInputStream != null) {
			try {
				mFileInputStream.close();
				mFileInputStream = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null or empty paths are ignored. With a live player for the same file this resumes it.
	 * Otherwise it builds one and prepares it asynchronously.
	 */
	public void startPlaying(String audioFilePath, final MediaPlayer.OnCompletionListener listener) {
		// savePlayInformation releases a player built for a different file, so a non-null mPlayer
		// here was built for this path.
		if (savePlayInformation(audioFilePath)) {
			if (mPlayer != null) {
				try {
					mPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
					releasePlayer();
				}
			} else {
				try {
					mPlayer = new MediaPlayer();
					// The stream stays open while the player uses its file descriptor and is
					// closed only when the player is stopped or released.
					mFileInputStream = new FileInputStream(new File(mPlayFileName));
					mPlayer.setDataSource(mFileInputStream.getFD());
					mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

						// Returning true marks the error as handled, so the completion listener is
						// not called for it.
						public boolean onError(MediaPlayer mp, int what, int extra) {
							releasePlayer();

							return true;
						}
					});
					mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							// By now mPlayer is set and the path matches, so this call takes the
							// resume branch and starts playback.
							startPlaying(mPlayFileName, listener);
						}
					});
					mPlayer.setOnCompletionListener(listener);
					mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
						
						public void onSeekComplete(MediaPlayer mp) {
							startPlaying(mPlayFileName, listener);
						}
					});
					// Returns at once; playback begins only when the prepared callback fires.
					mPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
					releasePlayer();
				}
			}
		}
	}

	public void pausePlaying() {
		if (mPlayer != null) {
			try {
				mPlayer.pause();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				// If pause failed, release the
				// current MediaPlayer Object.
				releasePlayer();
			}
		}
	}

	public void stopPlaying() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
			tryClosePlayFileInputStream();
			clearInformation();
		}
	}

	public void releasePlayer() {
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer.release();
			mPlayer = null;
			tryClosePlayFileInputStream();
			clearInformation();
		}
	}

	private void clearInformation() {
		mPlayFileName = null;
	}

	/**
	 * Returns false for a null or empty path; otherwise it records the path and returns true.
	 */
	private boolean savePlayInformation(String audioFileFullName) {
		boolean result = false;
		if (audioFileFullName != null && audioFileFullName.length() > 0) {
			if (!audioFileFullName.equals(mPlayFileName)) {
				// A player set up for another file is released, so the new file is played.
				releasePlayer();
				mPlayFileName = audioFileFullName;
			}

			result = true;
		}

		return result;
	}

	/**
	 * 
	 * @return Return duration in millisecond and return -1 means can't get
	 *         duration information.
	 */
	public int getDuration() {
		// Stays -1 while no player exists or while the player throws for this call.
		int duration = -1;
		if (mPlayer != null) {
			try {
				duration = mPlayer.getDuration();
			} catch (Exception e) {
				// Just catch the Exceptions and do nothing.
			}
		}

		return duration;
	}

	public int getCurrentPosition() {
		int position = -1;
		if (mPlayer != null) {
			try {
				position = mPlayer.getCurrentPosition();
			} catch (Exception e) {
				// Just catch the Exceptions and do nothing.
			}
		}

		return position;
	}

	private static int mCurrentVolume;

	/**
	 * Stores the voice-call stream volume in a static field shared by all callers;
	 * getCurrentVolume returns 0 until this has run.
	 */
	public static void saveCurrentVolume(Context context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
	}

	public static int getCurrentVolume() {
		return mCurrentVolume;
	}

	public boolean getIsPlaying() {
		// True whenever a player object exists, including while it is preparing or paused.
		return mPlayer != null;
	}

}
