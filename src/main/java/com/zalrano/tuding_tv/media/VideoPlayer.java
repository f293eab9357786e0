/*
 * Declares an empty video player class with no fields or methods.
 */
package com.zalrano.tuding_tv.media;

public class VideoPlayer {
}
