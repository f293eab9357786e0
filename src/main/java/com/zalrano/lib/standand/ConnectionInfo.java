/*
 * Holds four string fields of a connection entry and converts them to and from JSON, a Parcel and
 * Java serialization. convert and reconvert both use the names in KEY, while the Parcel methods
 * write and read the same four strings in one fixed order, and CREATOR rebuilds instances through
 * the Parcel constructor.
 */
package com.zalrano.lib.standand;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.core.JSONObjectConversionable;
import com.zalrano.lib.core.ParcelConversionable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionInfo extends ParcelConversionable implements JSONObjectConversionable, Serializable{

	private static final long serialVersionUID = 730927206292771774L;
	
	private String thirdLink;
	private String puid;
	private String name;
	private String ntype;
	
	/**
	 * Renaming a key here changes both convert and reconvert.
	 */
	public interface KEY {

		String THIRD_LINK = "third_link";
		String PUID = "puid";
		String NAME = "name";
		String NTYPE = "ntype";

	}
	
	public ConnectionInfo(){}
	
	public ConnectionInfo(Parcel source){
		readFromParcel(source);
	}
	
	@Override
	public void convert(JSONObject data) throws JSONException {
		// optString does not throw on a missing key, so absent fields just get its default.
		setThirdLink(data.optString(KEY.THIRD_LINK));
		setPuid(data.optString(KEY.PUID));
		setName(data.optString(KEY.NAME));
		setNtype(data.optString(KEY.NTYPE));
	}
	
	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject data = new JSONObject();
		// null fields are dropped, since JSONObject.put with null removes the key.
		data.put(KEY.THIRD_LINK, getThirdLink());
		data.put(KEY.PUID, getPuid());
		data.put(KEY.NAME, getName());
		data.put(KEY.NTYPE, getNtype());
		return data;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match readFromParcel exactly: thirdLink, puid, name, ntype.
		dest.writeString(getThirdLink());
		dest.writeString(getPuid());
		dest.writeString(getName());
		dest.writeString(getNtype());
	}
	
	@Override
	public void readFromParcel(Parcel source) {
		setThirdLink(source.readString());
		setPuid(source.readString());
		setName(source.readString());
		setNtype(source.readString());
	}
	
	/**
	 * Android uses this to rebuild parceled ConnectionInfo objects and to allocate arrays of them.
	 */
	public static final Parcelable.Creator<ConnectionInfo> CREATOR = new Parcelable.Creator<ConnectionInfo>() {

		@Override
		public ConnectionInfo createFromParcel(Parcel source) {
			return new ConnectionInfo(source);
		}

		@Override
		public ConnectionInfo[] newArray(int size) {
			return new ConnectionInfo[size];
		}
	};

	public String getThirdLink() {
		return thirdLink;
	}

	public void setThirdLink(String thirdLink) {
		this.thirdLink = thirdLink;
	}

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNtype() {
		return ntype;
	}

	public void setNtype(String ntype) {
		this.ntype = ntype;
	}

}
