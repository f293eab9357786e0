/*
 * Holds one page of list items with a total count and a has-next flag. convert always replaces the
 * list, building each item through AdvListItemData and dropping items whose conversion throws, and
 * reconvert writes the three keys back. The Parcel pair carries the list first, then total and the
 * flag.
 */
package com.zalrano.network.model.resp;

import android.os.Parcel;

import com.zalrano.network.model.JSONResponceModel;
import com.zalrano.network.model.resp.ext.AdvListItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2AdvListResponceData extends JSONResponceModel {

	public static interface KEY {
		public static final String TOTAL = "total";
		public static final String HAS_NEXT = "has_next";
		public static final String LIST = "list";
	}

	private static final long serialVersionUID = -5558453216586864182L;

	private int total;
	private boolean hasNext;
	private ArrayList<AdvListItemData> list;

	public V2AdvListResponceData() {
	}

	public V2AdvListResponceData(Parcel in) {
		super(in);
	}

	@Override
	public void convert(JSONObject in) throws JSONException {
		// opt getters give 0 and false for missing keys, so each convert overwrites total and
		// hasNext.
		setTotal(in.optInt(KEY.TOTAL));
		setHasNext(in.optBoolean(KEY.HAS_NEXT));

		JSONArray array = in.optJSONArray(KEY.LIST);

		// A missing or non-array list yields an empty list, not null.
		ArrayList<AdvListItemData> dataList = new ArrayList<AdvListItemData>();

		if (array != null) {
			for (int i = 0, size = array.length(); i < size; i++) {
				AdvListItemData data = new AdvListItemData();

				// An item that fails to convert is logged and skipped, so the list can be shorter
				// than the array: 5 entries with one bad gives 4 items, and total is not adjusted.
				try {
					data.convert(array.get(i));
					dataList.add(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		setList(dataList);
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject object = new JSONObject();
		JSONArray array = new JSONArray();

		object.put(KEY.TOTAL, getTotal());
		object.put(KEY.HAS_NEXT, isHasNext());

		// A null list is written as an empty array.
		if (getList() != null) {
			for (int i = 0, size = getList().size(); i < size; i++) {
				try {
					array.put(getList().get(i).reconvert());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		object.put(KEY.LIST, array);

		return object;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList uses Parcel's generic value writer, so the items must be of a type Parcel can
		// write; readArrayList reads them back with the class loader given there.
		dest.writeList(getList());
		dest.writeInt(getTotal());
		dest.writeInt(isHasNext() ? BOOLEAN_TRUE : BOOLEAN_FALSE);
	}

	@Override
	public void readFromParcel(Parcel source) {
		setList(source.readArrayList(V2AdvListResponceData.class
				.getClassLoader()));

		setTotal(source.readInt());
		setHasNext(source.readInt() == BOOLEAN_TRUE);
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public ArrayList<AdvListItemData> getList() {
		return list;
	}

	public void setList(ArrayList<AdvListItemData> list) {
		this.list = list;
	}
}
