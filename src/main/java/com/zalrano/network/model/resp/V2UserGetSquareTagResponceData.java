/*
 * Empty reply model: convert reads nothing, reconvert returns an empty JSON object, and the Parcel
 * methods write and read nothing, so both sides stay in step.
 */
package com.zalrano.network.model.resp;

import android.os.Parcel;

import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class V2UserGetSquareTagResponceData extends JSONResponceModel {

	private static final long serialVersionUID = -7564654652954034582L;

	@Override
	public void convert(JSONObject in) throws JSONException {

	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject out = new JSONObject();

		return out;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	@Override
	public void readFromParcel(Parcel source) {

	}

}
