/*
 * The seven playback and download states that players store and views display.
 */
package com.zalrano.video.view;

public enum VideoPlayStatus {

	IDLE, PLAYING, PAUSED, STOPED, EORROR, DOWNLOADING, DOWNLOADED
}
