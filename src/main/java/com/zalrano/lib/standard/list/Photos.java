/*
 * Parses a paged photo response into the shared paging fields plus a list of Photo objects,
 * accepting the items under either "list" or "lists". It restores that list from a Parcel after
 * the base fields. getList exposes the photos to the base class's reconvert and writeToParcel,
 * which always emit the key "list".
 */
package com.zalrano.lib.standard.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.core.JSONObjectConversionable;
import com.zalrano.lib.standand.Photo;
import com.zalrano.lib.standand.UserSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 图片分页列表，"list"（或 "lists"）中每一项解析为 Photo
public class Photos extends V2ListBaseClass {
	private static final long serialVersionUID = 2013326623357821498L;
	private ArrayList<Photo> photos;

	public Photos() {
		super();
	}

	public void convert(JSONObject o) throws JSONException {
		super.convert(o);
		if (o != null) {
			JSONArray array = o.optJSONArray(V2ListBaseClass.KEY.LIST);
			if (array == null) {
				// 兼容使用 "lists" 字段的返回
				array = o.optJSONArray("lists");
			}
			// When neither key holds an array, the previous photos list is left as it is.
			if (array != null) {
				ArrayList<Photo> list = new ArrayList<Photo>();
				int size = array.length();
				for (int i = 0; i < size; i++) {
					Photo p = new Photo();
					p.convert(array.optJSONObject(i));
					list.add(p);
				}
				setPhotos(list);
			}
		}
	}

	@Override
	public void readFromParcel(Parcel parcel) {
		super.readFromParcel(parcel);
		photos = parcel.readArrayList(UserSummary.class.getClassLoader());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<? extends JSONObjectConversionable> getList() {
		return photos;
	}

	public void setPhotos(ArrayList<Photo> photos) {
		this.photos = photos;
	}

	public static final Parcelable.Creator<Photos> CREATOR = new Parcelable.Creator<Photos>() {
		public Photos createFromParcel(Parcel source) {
			return new Photos(source);
		}

		public Photos[] newArray(int size) {
			return new Photos[size];
		}
	};

	/**
	 * super(parcel) calls the overridden readFromParcel, so photos is read during this call.
	 */
	public Photos(Parcel parcel) {
		super(parcel);
	}
}
