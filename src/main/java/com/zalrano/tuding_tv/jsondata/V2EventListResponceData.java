/*
 * Holds one page of an event's photo list together with the event id, and moves it between JSON
 * and an Android Parcel. In JSON the photo fields and event_id share one object. convert and
 * reconvert hand the photo fields to Photos and handle only event_id themselves. The parcel
 * methods write and read a presence flag, the photos and the id in a fixed order, and the paging
 * getters forward to the photos or fall back to defaults while none are set.
 */
package com.zalrano.tuding_tv.jsondata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.standard.list.Photos;
import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class V2EventListResponceData extends JSONResponceModel{

	private static final long serialVersionUID = -1681574376621408621L;
	/**
	 * Key names for the JSON object; adds event_id to the inherited request keys.
	 */
	public interface KEY extends JSONRequestModel.KEY {
		String EVENT_ID = "event_id";
	}
	
	private Photos photos;
	private String eventId;

	public static final Parcelable.Creator<V2EventListResponceData> CREATOR = new Parcelable.Creator<V2EventListResponceData>() {
		public V2EventListResponceData createFromParcel(Parcel source) {
			return new V2EventListResponceData(source);
		}

		public V2EventListResponceData[] newArray(int size) {
			return new V2EventListResponceData[size];
		}
	};
	
	public V2EventListResponceData(){
	}
	
	public V2EventListResponceData(Parcel source) {
		super(source);
	}
	
	@Override
	public void convert(JSONObject jo) throws JSONException {
		// Photos reads its own fields from the same top-level object, so photo data and event_id
		// sit side by side in the JSON.
		Photos cs = new Photos();
		cs.convert(jo);
		setPhotos(cs);				
		// optString is used, so a missing event_id does not throw.
		setEventId(jo.optString(KEY.EVENT_ID));
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		// Starts from the photos' JSON and adds event_id to it, so photos must be set before this
		// is called.
		JSONObject jo = getPhotos().reconvert();
		jo.put(KEY.EVENT_ID, getEventId());
		return jo;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel holds a 1 or 0 that tells whether photos follow, the photos, then the event
		// id. readFromParcel reads in that same order.
		dest.writeInt(getPhotos() != null ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		if(getPhotos() != null)
			getPhotos().writeToParcel(dest, flags);
		dest.writeString(getEventId());
	}
	
	@Override
	public void readFromParcel(Parcel source) {
		// When the flag is 0 no photo data was written, so nothing is read for it and the current
		// photos stay as they are.
		if(source.readInt() == BOOLEAN_TRUE) {
			Photos cs = new Photos();
			cs.readFromParcel(source);
			setPhotos(cs);
		}
		setEventId(source.readString());
	}

	public Photos getPhotos() {
		return photos;
	}

	public void setPhotos(Photos photos) {
		this.photos = photos;
	}

	public String getSinceId(){
		// Without photos the paging getters report an empty since id, a total of 0 and no next
		// page.
		if(photos == null){
			return "";
		}
		
		return photos.getSinceId();
	}
	
	public int getTotal(){
		if(photos== null){
			return 0;
		}
		
		return photos.getTotal();
	}
	
	public boolean isHaveNextPage(){
		if(photos == null){
			return false;
		}
		
		return photos.isHaveNextPage();
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
}
