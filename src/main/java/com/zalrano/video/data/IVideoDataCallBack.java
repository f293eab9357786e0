/*
 * Describes one video item's playback and download state, read and written by the player and
 * download code. MyVideoDownloadHelper compares items by identity and reads their download URL.
 */
package com.zalrano.video.data;

import com.zalrano.video.view.VideoPlayStatus;

import java.io.File;

public interface IVideoDataCallBack {
	
	public int getPlayLength();
	
	public void setPlayLength(int playLength);

	public int getPlayedCount();

	public void setPlayedCount(int playedCount);

	public boolean isMyself();

	public boolean isDataInvalid();

	public String getVoiceBelonged();
	
	public void setVoiceBelonged(String voiceBelonged);

	public int getPlayProgressBarMax();

	public void setPlayProgressBarMax(int playProgressBarMax);
	
	

	public int getPlayPosition();

	public void setPlayPosition(int playPosition);

	public int getPositionInArray();

	public void setPositionInArray(int positionInArray);

	public VideoPlayStatus getPlayStatus();

	public void setPlayStatus(VideoPlayStatus playStatus);

	public String getDownloadUrl();

	public void setDownloadUrl(String downloadUrl);

	/**
	 * The getter yields a String while the setter below takes a File, so an implementation
	 * converts between them.
	 */
	public String getDownloadFilePath();

	public void setDownloadFilePath(File downloadFilePath);

	public boolean isPlayed();

	public void setIsPlayed(boolean played);

	public boolean isNeedSendPlayStatistic();

	public void setIsNeedSendPlayStatistic(boolean isNeedSendPlayStatistic);

	public boolean isSavePlayStatus();

	public void setIsSavePlayStatus(boolean isSavePlayStatus);
	
}
