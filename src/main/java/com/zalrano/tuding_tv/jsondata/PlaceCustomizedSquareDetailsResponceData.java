/*
 * Response model that reads the whole response JSON as one Photos object and exposes its paging
 * values. convert and reconvert both delegate to Photos. The parcel form is a 1 or 0 flag,
 * followed by the Photos data only when the flag is 1.
 */
package com.zalrano.tuding_tv.jsondata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.standard.list.Photos;
import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceCustomizedSquareDetailsResponceData extends JSONResponceModel {
	
	private static final long serialVersionUID = -7721484597291025480L;

	public static final Parcelable.Creator<PlaceCustomizedSquareDetailsResponceData> CREATOR = new Parcelable.Creator<PlaceCustomizedSquareDetailsResponceData>() {

		@Override
		public PlaceCustomizedSquareDetailsResponceData createFromParcel(Parcel source) {
			return new PlaceCustomizedSquareDetailsResponceData(source);
		}

		@Override
		public PlaceCustomizedSquareDetailsResponceData[] newArray(int size) {
			return new PlaceCustomizedSquareDetailsResponceData[size];
		}

	};
	
	private Photos photos;
	
	public PlaceCustomizedSquareDetailsResponceData() {
		
	}
	
	public PlaceCustomizedSquareDetailsResponceData(Parcel source) {
		super(source);
	}
	
	@Override
	public void convert(JSONObject data) throws JSONException {
		// Each call replaces photos with a new object parsed from the entire data object.
		Photos photos = new Photos();
		photos.convert(data);
		this.setPhotos(photos);
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		// photos must already be set, by convert or setPhotos, or this throws
		// NullPointerException.
		return this.getPhotos().reconvert();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A 1 or 0 first tells the reader whether photos follow.
		dest.writeInt(this.getPhotos() != null ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		if(this.getPhotos() != null) {
			this.getPhotos().writeToParcel(dest, flags);
		}
	}

	@Override
	public void readFromParcel(Parcel source) {
		// When the flag is 0, photos keeps whatever value it already held.
		if(source.readInt() == BOOLEAN_TRUE) {
			Photos photos = new Photos();
			photos.readFromParcel(source);
			this.setPhotos(photos);
		}
	}

	public Photos getPhotos() {
		return photos;
	}

	public void setPhotos(Photos photos) {
		this.photos = photos;
	}
	
	/**
	 * These three give defaults when photos is null: an empty since id, a total of 0 and no next
	 * page.
	 */
	public String getSinceId() {
		return photos == null ? "" : photos.getSinceId();
	}
	
	public int getTotal() {
		return photos == null ? 0 : photos.getTotal();
	}
	
	public boolean isHaveNextPage() {
		return photos == null ? false : photos.isHaveNextPage();
	}

}
