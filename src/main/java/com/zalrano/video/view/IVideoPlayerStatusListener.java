/*
 * Callbacks, one per playback state, that players forward to their listener.
 */
package com.zalrano.video.view;

public interface IVideoPlayerStatusListener {

	void onIdle();

	void onPlaying();

	void onPaused();

	void onStoped();

	void onError();

	void onDownloading();

	void onDownloaded();

}
