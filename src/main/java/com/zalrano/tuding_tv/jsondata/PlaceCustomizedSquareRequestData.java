/*
 * Request for the customized square command with no parameters: convert ignores its input, and
 * reconvert always produces an empty JSON object.
 */
package com.zalrano.tuding_tv.jsondata;

import com.zalrano.network.model.JSONRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceCustomizedSquareRequestData extends JSONRequestModel {

	@Override
	public void convert(JSONObject data) throws JSONException {
		
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject data = new JSONObject();
		return data;
	}

	@Override
	public String getCommand() {
		return "place_customizedsquare";
	}

}
