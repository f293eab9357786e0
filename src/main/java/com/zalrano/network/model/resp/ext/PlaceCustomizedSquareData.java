/*
 * Maps a JSON object of six string fields and a placelist array onto fields, turning each array
 * element into a PictureData. convert sets only the keys that are present, and reconvert always
 * includes placelist. The parcel methods carry the same data in one fixed order. Key names live in
 * KEY, which also inherits every name in the request model's KEY interface.
 */
package com.zalrano.network.model.resp.ext;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.JSONResponceModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceCustomizedSquareData extends JSONResponceModel {

	private static final long serialVersionUID = -7997932456764617145L;

	public PlaceCustomizedSquareData() {
		super();
	}
	
	public PlaceCustomizedSquareData(Parcel in) {
		super(in);
	}

	private String activiy;
	
	private String category;
	
	private String categoryExt;
	
	private String type;
	
	private String title;
	
	private String value;
	
	/**
	 * Null until a placelist key is converted or a list is set; getList returns this same list
	 * object.
	 */
	private ArrayList<PictureData> list;
	
	public interface KEY extends JSONRequestModel.KEY {

		public static final String ACTIVIY = "activiy";

		public static final String CATEGORY = "category";

		public static final String CATEGORY_EXT = "category_ext";

		public static final String TYPE = "type";

		public static final String TITLE = "title";

		public static final String VALUE = "value";
		
		public static final String PLACELIST = "placelist";

	}

	/**
	 * Inherits the request model's VALUE constants alongside the two category strings declared
	 * here.
	 */
	public interface VALUE extends JSONRequestModel.VALUE {
		
		public static final String CATEGORY_USER = "user";
		public static final String CATEGORY_PLACE = "place";

	}
	
	

	/**
	 * Each key is read only when present, so absent keys leave their fields as they were.
	 */
	@Override
	public void convert(JSONObject json) throws JSONException {
		if (json.has(KEY.ACTIVIY)) {
			setActiviy(json.getString(KEY.ACTIVIY));
		}
		if (json.has(KEY.CATEGORY)) {
			setCategory(json.getString(KEY.CATEGORY));
		}
		if (json.has(KEY.CATEGORY_EXT)) {
			setCategoryExt(json.getString(KEY.CATEGORY_EXT));
		}
		if (json.has(KEY.TYPE)) {
			setType(json.getString(KEY.TYPE));
		}
		if (json.has(KEY.TITLE)) {
			setTitle(json.getString(KEY.TITLE));
		}
		if (json.has(KEY.VALUE)) {
			setValue(json.getString(KEY.VALUE));
		}
		if (json.has(KEY.PLACELIST)) {
			// getJSONArray throws JSONException if placelist is not an array; an empty array
			// yields an empty list, not null.
			JSONArray array = json.getJSONArray(KEY.PLACELIST);
			int len = array.length();
			ArrayList<PictureData> list = new ArrayList<PictureData>();
			for(int i = 0; i < len; i++) {
				// Each element is passed as-is to a new PictureData. The list is stored only after
				// every element converts, so a failure partway leaves the old list in place.
				PictureData data = new PictureData();
				data.convert(array.get(i));
				list.add(data);
			}
			setList(list);
		}
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		
		json.put(KEY.ACTIVIY, getActiviy());
		json.put(KEY.CATEGORY, getCategory());
		json.put(KEY.CATEGORY_EXT, getCategoryExt());
		json.put(KEY.TYPE, getType());
		json.put(KEY.TITLE, getTitle());
		json.put(KEY.VALUE, getValue());
		
		// A null list still produces an empty placelist array, so that key is always in the
		// output. String fields behave differently: JSONObject.put drops a key whose value is
		// null.
		if (getList() != null) {
			int len = getList().size();
			
			for (int i = 0; i < len; i++) {
				array.put(getList().get(i).reconvert());
			}
		}
		
		json.put(KEY.PLACELIST, array);

		return json;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getActiviy());
		dest.writeString(getCategory());
		dest.writeString(getCategoryExt());
		dest.writeString(getType());
		dest.writeString(getTitle());
		dest.writeString(getValue());
		// writeList records each element's type along with its data; readFromParcel must read the
		// six strings in this same order before reading the list.
		dest.writeList(list);
	}

	@Override
	public void readFromParcel(Parcel source) {
		setActiviy(source.readString());
		setCategory(source.readString());
		setCategoryExt(source.readString());
		setType(source.readString());
		setTitle(source.readString());
		setValue(source.readString());
		// The given class loader is used to rebuild the list elements; a null list written by
		// writeList reads back as null.
		setList(source.readArrayList(PlaceCustomizedSquareData.class.getClassLoader()));
	}

	public String getActiviy() {
		return activiy;
	}

	public void setActiviy(String activiy) {
		this.activiy = activiy;
	}


	public String getCategory() {
		return category;
	}


	public void setCategory(String category) {
		this.category = category;
	}


	public String getCategoryExt() {
		return categoryExt;
	}


	public void setCategoryExt(String categoryExt) {
		this.categoryExt = categoryExt;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getValue() {
		return value;
	}


	public void setValue(String value) {
		this.value = value;
	}


	public ArrayList<PictureData> getList() {
		return list;
	}


	public void setList(ArrayList<PictureData> list) {
		this.list = list;
	}


	/**
	 * Creator that Android uses to rebuild instances from a parcel.
	 */
	public final static Parcelable.Creator<PlaceCustomizedSquareData> CREATOR = new Parcelable.Creator<PlaceCustomizedSquareData>() {

		public PlaceCustomizedSquareData createFromParcel(Parcel in) {
			return new PlaceCustomizedSquareData(in);
		}

		public PlaceCustomizedSquareData[] newArray(int size) {
			return new PlaceCustomizedSquareData[size];
		}
	};

}
