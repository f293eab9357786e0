/*
 * Holds a total count and a list of ConnectionInfo entries, filled from a JSON object whose items
 * sit under "lists". reconvert writes them back in the same shape, and the object can be passed
 * between components as a Parcel or by Java serialization. Unlike the paging classes, it carries
 * no next-page flag and no since id.
 */
package com.zalrano.lib.standard.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.core.JSONObjectConversionable;
import com.zalrano.lib.standand.ConnectionInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回格式: { "total": 总数, "lists": [ ConnectionInfo, ... ] }
 */

public class ConnectionInfoList implements JSONObjectConversionable, Parcelable,
		Serializable {
	public interface KEY {
		static final String TOTAL = "total";
		static final String LIST = "lists";
	}

	/**
	 * 区分不同版本的串行化<br>
	 */
	private static final long serialVersionUID = 4126334954846337306L;

	private int total;
	private ArrayList<ConnectionInfo> list;

	/**
	 * Starts with an empty list so that getList is non-null before any convert.
	 */
	public ConnectionInfoList() {
		this.list = new ArrayList<ConnectionInfo>();
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<ConnectionInfo> getList() {
		return list;
	}

	public void setList(ArrayList<ConnectionInfo> list) {
		this.list = list;
	}

	// ------PARCELABLE------
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads total and then the list, matching the order that writeToParcel uses.
	 */
	public ConnectionInfoList(Parcel parcel) {
		this.total = parcel.readInt();
		this.list = parcel.readArrayList(ConnectionInfo.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.total);
		dest.writeList(this.list);
	}

	@Override
	public void convert(JSONObject o) throws JSONException {
		if (o != null) {
			// An absent key leaves the current value in place. A total that is present but not
			// numeric becomes 0 through optInt.
			if (o.has(KEY.TOTAL)) {
				setTotal(o.optInt(KEY.TOTAL));
			}
			if (o.has(KEY.LIST)) {
				// A value that is not an array throws JSONException, which leaves the old list.
				JSONArray listsJA = o.getJSONArray(KEY.LIST);
				int len = listsJA.length();
				ArrayList<ConnectionInfo> list = new ArrayList<ConnectionInfo>();
				// getJSONObject throws on any element that is not an object. Since setList runs
				// only after the loop, the old list is kept rather than a partial one.
				for (int i = 0; i < len; i++) {
					ConnectionInfo li = new ConnectionInfo();
					li.convert(listsJA.getJSONObject(i));
					list.add(li);
				}
				setList(list);
			}
		}
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject jo = new JSONObject();
		JSONArray jArray = new JSONArray();
		// A null list is written as an empty array, so reconvert always produces a "lists" key.
		if (getList() != null) {
			int len = getList().size();
			for (int i = 0; i < len; i++) {
				jArray.put(getList().get(i).reconvert());
			}
		}
		jo.put(KEY.TOTAL, getTotal());
		jo.put(KEY.LIST, jArray);

		return jo;
	}

	public static final Creator<ConnectionInfoList> CREATOR = new Creator<ConnectionInfoList>() {
		public ConnectionInfoList createFromParcel(Parcel source) {
			return new ConnectionInfoList(source);
		}

		public ConnectionInfoList[] newArray(int size) {
			return new ConnectionInfoList[size];
		}
	};

}
