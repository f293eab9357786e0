/*
 * Request model for the event list command, with type, paging, event id and mode parameters,
 * converted to and from JSON under the KEY names.
 */
package com.zalrano.tuding_tv.jsondata;

import com.zalrano.network.model.JSONRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class V2EventListRequestData extends JSONRequestModel {

	public static interface KEY extends JSONRequestModel.KEY {
		String TYPE = "type";
		String SINCE_ID = "since_id";
		String NUM = "num";
		String EVENT_ID = "event_id";
		String MODE = "mode";
	}
	
	public static interface VALUE extends JSONRequestModel.VALUE {
		String TYPE_FOLLOW = "follow";
	}
	
	private String type;
	private String sinceId;
	private int num;
	private String eventId;
	private int mode;
	
	@Override
	public void convert(JSONObject data) throws JSONException {
		// type falls back to follow, the same text as VALUE.TYPE_FOLLOW, when the key is absent.
		// Absent strings become empty, and an absent num becomes 0.
		this.setType(data.optString(KEY.TYPE, "follow"));
		this.setSinceId(data.optString(KEY.SINCE_ID));
		this.setNum(data.optInt(KEY.NUM));
		this.setEventId(data.optString(KEY.EVENT_ID));
		// Only mode uses getInt, so JSON whose mode is missing or not numeric throws JSONException
		// after the other fields are already set. For example, {"num":10,"mode":1} gives type
		// follow, num 10 and mode 1.
		this.setMode(data.getInt(KEY.MODE));
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject data = new JSONObject();
		
		// Null string fields are left out, since put with a null value removes the key.
		data.put(KEY.TYPE, this.getType());
		data.put(KEY.SINCE_ID, this.getSinceId());
		data.put(KEY.NUM, this.getNum());
		data.put(KEY.EVENT_ID, this.getEventId());
		data.put(KEY.MODE, this.getMode());
		
		return data;
	}

	@Override
	public String getCommand() {
		return "v2_event_list";
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSinceId() {
		return sinceId;
	}

	public void setSinceId(String sinceId) {
		this.sinceId = sinceId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int model) {
		this.mode = model;
	}

}
