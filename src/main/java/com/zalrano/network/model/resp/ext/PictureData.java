/*
 * Holds one thumbnail URL and moves it between JSON and a Parcel; the JSON key and the single
 * parcelled string are its whole state.
 */
package com.zalrano.network.model.resp.ext;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One picture of a square item's placelist.
 */
public class PictureData extends JSONResponceModel {

	private static final long serialVersionUID = 5209474415861563711L;

	public interface KEY {
		public static final String THUMBNAIL_URL = "thumbnail_url";
	}

	private String thumbnailUrl;

	public PictureData() {
		super();
	}

	public PictureData(Parcel in) {
		super(in);
	}

	@Override
	public void convert(JSONObject json) throws JSONException {
		if (json.has(KEY.THUMBNAIL_URL)) {
			// Without the key, the earlier URL is kept, which is null for a new object.
			thumbnailUrl = json.getString(KEY.THUMBNAIL_URL);
		}
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject json = new JSONObject();
		// put drops a null URL, so an empty picture reconverts to {}.
		json.put(KEY.THUMBNAIL_URL, getThumbnailUrl());
		return json;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes exactly one string. readFromParcel must read that same one string, or the fields
		// of an enclosing parcel that come after it shift.
		dest.writeString(getThumbnailUrl());
	}

	@Override
	public void readFromParcel(Parcel source) {
		thumbnailUrl = source.readString();
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public final static Parcelable.Creator<PictureData> CREATOR = new Parcelable.Creator<PictureData>() {
		public PictureData createFromParcel(Parcel in) {
			return new PictureData(in);
		}

		public PictureData[] newArray(int size) {
			return new PictureData[size];
		}
	};
}
