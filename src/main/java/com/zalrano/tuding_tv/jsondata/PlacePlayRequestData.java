/*
 * Request for the place play command, carrying a user id and a place id under the keys user_id and
 * place_id.
 */
package com.zalrano.tuding_tv.jsondata;

import com.zalrano.network.model.JSONRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacePlayRequestData extends JSONRequestModel {
	
	public interface KEY {
		String UID = "user_id";
		String PLACE_ID = "place_id";
	}
	
	private String uid;
	private String placeId;
	
	@Override
	public void convert(JSONObject data) throws JSONException {
		// Missing keys give empty strings, not null.
		this.setUid(data.optString(KEY.UID));
		this.setPlaceId(data.optString(KEY.PLACE_ID));
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject data = new JSONObject();
		
		// A null field is left out, since put with a null value removes the key.
		data.put(KEY.UID, this.getUid());
		data.put(KEY.PLACE_ID, this.getPlaceId());
		
		return data;
	}

	@Override
	public String getCommand() {
		return "v2_place_play";
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPlaceId() {
		return placeId;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

}
