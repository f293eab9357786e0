/*
 * Request model for the customized square detail command, holding type, paging and location
 * parameters. convert fills every field through opt lookups, so absent keys become empty strings,
 * 0, NaN or false instead of throwing. reconvert writes all nine fields back under the same KEY
 * names.
 */
package com.zalrano.tuding_tv.jsondata;

import com.zalrano.network.model.JSONRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceCustomizedSquareDetailsRequestData extends JSONRequestModel {

	public static interface KEY extends JSONRequestModel.KEY {
		String TYPE = "type";
		String SUB_TYPE = "sub_type";
		String NUM = "num";
		String SINCE_ID = "since_id";
		String LATITUDE = "latitude";
		String LONGITUDE = "longitude";
		String DISTANCE = "distance";
		String FROM_ZALRANO = "fromgypsii";
		String MODE = "mode";
	}
	
	/**
	 * Candidate texts for the type parameter; setType does not check its argument against them.
	 */
	public interface VALUE extends JSONRequestModel.VALUE {
		/**关注*/
		String TYPE_FOCUS = "focus";
		/**最热*/
		String TYPE_HOTEST = "hotest";
		/**最新*/
		String TYPE_LASTEST = "lastest";
		String TYPE_COLUMN = "column";
		String TYPE_TAG = "tag";
		/**明星*/
		String TYPE_STAR = "star";
		String TYPE_NEARBYPLACE = "nearbyplace";
		String TYPE_NEARBYUSER = "nearbyuser";
		String TYPE_HOTUSER = "hotuser";
		/**效果*/
		String TYPE_EFFECT = "effect";
		String TYPE_TAGANDTITLE = "tagandtitle";
	}
	
	private String type;
	private String subType;
	private int num;
	private String sinceId;
	private double latitude;
	private double longitude;
	/**
	 * distance is held as text, both when read from JSON and when written back.
	 */
	private String distance;
	private boolean fromZalrano;
	private int mode;
	
	@Override
	public void convert(JSONObject data) throws JSONException {
		// Example: {"type":"hotest","num":20} gives type hotest and num 20, with subType, sinceId
		// and distance empty, latitude and longitude NaN, fromZalrano false and mode 0.
		this.setType(data.optString(KEY.TYPE));
		this.setSubType(data.optString(KEY.SUB_TYPE));
		this.setNum(data.optInt(KEY.NUM));
		this.setSinceId(data.optString(KEY.SINCE_ID));
		this.setLatitude(data.optDouble(KEY.LATITUDE));
		this.setLongitude(data.optDouble(KEY.LONGITUDE));
		this.setDistance(data.optString(KEY.DISTANCE));
		this.setFromZalrano(data.optBoolean(KEY.FROM_ZALRANO));
		this.setMode(data.optInt(KEY.MODE));
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject data = new JSONObject();
		
		// put drops a key whose value is null, so unset strings are left out. put throws
		// JSONException for NaN or infinite doubles, so latitude and longitude must be finite
		// here; after a convert from JSON that lacked them, they are NaN.
		data.put(KEY.TYPE, this.getType());
		data.put(KEY.SUB_TYPE, this.getSubType());
		data.put(KEY.NUM, this.getNum());
		data.put(KEY.SINCE_ID, this.getSinceId());
		data.put(KEY.LATITUDE, this.getLatitude());
		data.put(KEY.LONGITUDE, this.getLongitude());
		data.put(KEY.DISTANCE, this.getDistance());
		data.put(KEY.FROM_ZALRANO, this.isFromZalrano());
		data.put(KEY.MODE, this.getMode());
		
		return data;
	}

	/**
	 * Command text this request reports through JSONRequestModel.
	 */
	@Override
	public String getCommand() {
		return "v2_place_customizedsquaredetail";
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getSinceId() {
		return sinceId;
	}

	public void setSinceId(String sinceId) {
		this.sinceId = sinceId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public boolean isFromZalrano() {
		return fromZalrano;
	}

	public void setFromZalrano(boolean fromZalrano) {
		this.fromZalrano = fromZalrano;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int model) {
		this.mode = model;
	}

}
