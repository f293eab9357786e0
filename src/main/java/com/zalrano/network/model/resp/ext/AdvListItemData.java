/*
 * Holds one list entry as seven string fields and moves them between a JSON object, an Android
 * Parcel and plain getters and setters. convert fills every field from the JSON object, and
 * reconvert writes the fields back under the same KEY names. The parcel methods write and read the
 * fields in one fixed order. firstAndSecondList keeps nested JSON text unparsed until getUrl
 * parses it to pick the first photo's thumbnail.
 */
package com.zalrano.network.model.resp.ext;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalrano.lib.standand.Photo;
import com.zalrano.lib.standard.list.Photos;
import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告  单个条目
 */
public class AdvListItemData extends JSONResponceModel {
	
	/**
	 * Key names shared by convert and reconvert, so an object written by reconvert reads back
	 * through convert under the same keys.
	 */
	public interface KEY{
		
		public static final String ID = "id";

		public static final String ADV_ID = "adv_id";

		public static final String ADV_NAME = "adv_name";

		public static final String PHOTO_URL = "photo_url";

		public static final String SORTING = "sorting";

		public static final String CREATE_TIME = "create_time";

		public static final String FIR_AND_SEC_LIST = "firAndSecList";

	}


	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 7709480161406116978L;

	public AdvListItemData() {
		super();
	}

	public AdvListItemData(Parcel in) {
		super(in);
	}
	
	private String id;

	private String advId;

	private String advName;

	private String photoUrl;

	private String sorting;

	private String createTime;

	/**
	 * Raw JSON object text, kept unparsed here; getUrl parses it again on every call.
	 */
	private String firstAndSecondList;

	/**
	 * optString returns an empty string instead of throwing when a key is missing, so convert
	 * never fails on absent keys and leaves no field null.
	 */
	@Override
	public void convert(JSONObject data) throws JSONException {
		setId(data.optString(KEY.ID));
		setAdvId(data.optString(KEY.ADV_ID));
		setAdvName(data.optString(KEY.ADV_NAME));
		setPhotoUrl(data.optString(KEY.PHOTO_URL));
		setSorting(data.optString(KEY.SORTING));
		setCreateTime(data.optString(KEY.CREATE_TIME));
		setFirstAndSecondList(data.optString(KEY.FIR_AND_SEC_LIST));
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject data = new JSONObject();
		
		// Fields filled from a parcel may be null; JSONObject.put with a null value drops that
		// key, so such fields are absent from the result.
		data.put(KEY.ID, getId());
		data.put(KEY.ADV_ID, getAdvId());
		data.put(KEY.ADV_NAME, getAdvName());
		data.put(KEY.PHOTO_URL, getPhotoUrl());
		data.put(KEY.SORTING, getSorting());
		data.put(KEY.CREATE_TIME, getCreateTime());
		data.put(KEY.FIR_AND_SEC_LIST, getFirstAndSecondList());

		return data;
	}

	/**
	 * A Parcel is read back by position, so this write order must match readFromParcel exactly;
	 * reordering or adding a field on only one side shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getId());
		dest.writeString(getAdvId());
		dest.writeString(getAdvName());
		dest.writeString(getPhotoUrl());
		dest.writeString(getSorting());
		dest.writeString(getCreateTime());
		dest.writeString(getFirstAndSecondList());
	}

	@Override
	public void readFromParcel(Parcel source) {
		setId(source.readString());
		setAdvId(source.readString());
		setAdvName(source.readString());
		setPhotoUrl(source.readString());
		setSorting(source.readString());
		setCreateTime(source.readString());
		setFirstAndSecondList(source.readString());
	}

	/**
	 * Lets Android rebuild instances from a parcel; newArray only allocates an empty array of the
	 * requested length.
	 */
	public final static Parcelable.Creator<AdvListItemData> CREATOR = new Parcelable.Creator<AdvListItemData>() {

		public AdvListItemData createFromParcel(Parcel in) {
			return new AdvListItemData(in);
		}

		public AdvListItemData[] newArray(int size) {
			return new AdvListItemData[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdvId() {
		return advId;
	}

	public void setAdvId(String advId) {
		this.advId = advId;
	}

	public String getAdvName() {
		return advName;
	}

	public void setAdvName(String advName) {
		this.advName = advName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getSorting() {
		return sorting;
	}

	public void setSorting(String sorting) {
		this.sorting = sorting;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFirstAndSecondList() {
		return firstAndSecondList;
	}

	public void setFirstAndSecondList(String firstAndSecondList) {
		this.firstAndSecondList = firstAndSecondList;
	}
	/**
	 * Returns the thumbnail URL of the first photo in the nested list. It gives null when the list
	 * string is empty, is not valid JSON or holds no photos.
	 */
	public String getUrl(){
		String thumbnailUrl = null;
		// Null or empty text skips parsing entirely and the method returns null.
		if (!TextUtils.isEmpty(getFirstAndSecondList())){
			Photos photos = new Photos();
			try{
				// Text holding a JSON array or malformed JSON makes this constructor throw
				// JSONException, which the catch below logs.
				photos.convert(new JSONObject(getFirstAndSecondList()));
				if (photos.getList() != null && photos.getList().size() > 0) {
					// Only the first element is used, and the cast requires it to be a Photo.
					Photo photo = (Photo) photos.getList().get(0);
					thumbnailUrl = photo.getThumbnailUrl();
				}
			}catch (JSONException e){
				e.printStackTrace();
			}
		}
		return thumbnailUrl;
		
	}
}
