/*
 * Carries one image URL as a cache entry, and writeToParcel stores only that URL, so the URL is
 * the entry's whole parcelled state.
 */
package com.zalrano.lib.cache;

import android.os.Parcel;

/**
 * An image waiting in ImageCache, known by its URL.
 */
public class ImageCacheBean implements CacheBean {

	private static final long serialVersionUID = -1371425213408466411L;

	private final String url;

	public ImageCacheBean(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
	}
}
