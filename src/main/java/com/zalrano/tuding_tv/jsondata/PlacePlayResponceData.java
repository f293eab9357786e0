/*
 * Response model with no fields of its own. convert ignores its input, and reconvert returns a new
 * empty JSONObject. writeToParcel and readFromParcel neither write nor read anything, and CREATOR
 * builds instances through the Parcel constructor.
 */
package com.zalrano.tuding_tv.jsondata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacePlayResponceData extends JSONResponceModel {

	private static final long serialVersionUID = 7275137912041681792L;
	
	public static final Parcelable.Creator<PlacePlayResponceData> CREATOR = new Parcelable.Creator<PlacePlayResponceData>() {

		@Override
		public PlacePlayResponceData createFromParcel(Parcel source) {
			return new PlacePlayResponceData(source);
		}

		@Override
		public PlacePlayResponceData[] newArray(int size) {
			return new PlacePlayResponceData[size];
		}

	};

	public PlacePlayResponceData() {
		
	}
	
	public PlacePlayResponceData(Parcel source) {
		super(source);
	}
	
	@Override
	public void convert(JSONObject data) throws JSONException {
		
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject data = new JSONObject();
		return data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

	@Override
	public void readFromParcel(Parcel source) {
		
	}

}
