/*
 * Response model holding a list of PlaceCustomizedSquareData read from the response's list array.
 * convert builds one entry per array element in array order, and reconvert writes the entries back
 * as a list array.
 */
package com.zalrano.tuding_tv.jsondata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.JSONResponceModel;
import com.zalrano.network.model.resp.ext.PlaceCustomizedSquareData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceCustomizedSquareResponceData extends JSONResponceModel {

	private static final long serialVersionUID = -785710774318561526L;
	
	/**
	 * Adds only the list key to the inherited keys.
	 */
	public static interface KEY extends JSONRequestModel.KEY {
		String LIST = "list";
	}

	public static final Parcelable.Creator<PlaceCustomizedSquareResponceData> CREATOR = new Parcelable.Creator<PlaceCustomizedSquareResponceData>() {

		@Override
		public PlaceCustomizedSquareResponceData createFromParcel(Parcel source) {
			return new PlaceCustomizedSquareResponceData(source);
		}

		@Override
		public PlaceCustomizedSquareResponceData[] newArray(int size) {
			return new PlaceCustomizedSquareResponceData[size];
		}

	};
	
	private ArrayList<PlaceCustomizedSquareData> list;

	public PlaceCustomizedSquareResponceData() {
		
	}
	
	public PlaceCustomizedSquareResponceData(Parcel source) {
		super(source);
	}
	
	@Override
	public void convert(JSONObject data) throws JSONException {
		// Without a list key the current list is left as it was; with one, it is replaced by a new
		// list, which is empty for an empty array.
		if(data.has(KEY.LIST)) {
			JSONArray array = data.getJSONArray(KEY.LIST);
			int size = array.length(); 
			ArrayList<PlaceCustomizedSquareData> list = new ArrayList<PlaceCustomizedSquareData>();
			PlaceCustomizedSquareData pcs;
			for(int i=0; i<size; i++) {
				pcs = new PlaceCustomizedSquareData();
				// Each raw element, whatever its JSON type, is passed to
				// PlaceCustomizedSquareData.convert; for example, a three-element array gives a
				// three-entry list in the same order.
				pcs.convert(array.get(i));
				
				list.add(pcs);
			}
			this.setList(list);
		}
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject data = new JSONObject();
		
		JSONArray array = new JSONArray();
		
		// A null list still writes list as an empty array, so the key is always present in the
		// output.
		if(this.getList() != null) {
			int size = this.getList().size();
			for(int i=0; i<size; i++) {
				array.put(this.getList().get(i).reconvert());
			}
		}
		
		data.put(KEY.LIST, array);
		
		return data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

	@Override
	public void readFromParcel(Parcel source) {
		
	}

	public ArrayList<PlaceCustomizedSquareData> getList() {
		return list;
	}

	public void setList(ArrayList<PlaceCustomizedSquareData> list) {
		this.list = list;
	}

}
