/*
 * Player contract: prePlayer binds the data source and a status listener, then start, pause, stop
 * and release drive playback.
 */
package com.zalrano.video.view;

import com.zalrano.video.data.IVideoDataCallBack;

public interface IMyVideoPlayer {
	
	void prePlayer(IVideoDataCallBack dataCallback,IVideoPlayerStatusListener statusListener);

	void startPlay();

	void pausePlay();

	void stopPlay();

	void releasePlayer();
	
	VideoPlayStatus getPlayStatus();
	
	void setPlayStatus(VideoPlayStatus playStatus);
}
