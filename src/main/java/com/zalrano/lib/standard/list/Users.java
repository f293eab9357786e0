/*
 * Parses a paged user response into the shared paging fields plus a list of UserSummary objects.
 * It restores that list from a Parcel after the base fields and can empty the list in place.
 */
package com.zalrano.lib.standard.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.standand.UserSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户分页列表，"list" 中每一项解析为 UserSummary
 */

public class Users extends V2ListBaseClass {
	private static final long serialVersionUID = -1097382555979728860L;
	private ArrayList<UserSummary> users;

	public Users() {
		super();
	}

	public void convert(JSONObject o) throws JSONException {
		super.convert(o);
		// The users list is replaced only when "list" is an array; otherwise the earlier list is
		// kept.
		JSONArray array = o.optJSONArray(KEY.LIST);
		if (array != null) {
			ArrayList<UserSummary> list = new ArrayList<UserSummary>();
			int size = array.length();
			for (int i = 0; i < size; i++) {
				UserSummary u = new UserSummary();
				u.convert(array.optJSONObject(i));
				list.add(u);
			}
			setUsers(list);
		}
	}

	@Override
	public void readFromParcel(Parcel parcel) {
		super.readFromParcel(parcel);
		users = parcel.readArrayList(UserSummary.class.getClassLoader());
	}

	@Override
	public List<UserSummary> getList() {
		return users;
	}

	public void setUsers(ArrayList<UserSummary> list) {
		this.users = list;
	}

	public static final Parcelable.Creator<Users> CREATOR = new Parcelable.Creator<Users>() {
		public Users createFromParcel(Parcel source) {
			return new Users(source);
		}

		public Users[] newArray(int size) {
			return new Users[size];
		}
	};

	/**
	 * Used by CREATOR. The base constructor invokes the overridden readFromParcel, which reads
	 * users.
	 */
	protected Users(Parcel parcel) {
		super(parcel);
	}

	/**
	 * Empties the existing list object rather than replacing it, so any caller holding the getList
	 * result sees it empty. A null list is left null.
	 */
	public void clear() {
		if (users != null) {
			users.clear();
		}
	}
}
