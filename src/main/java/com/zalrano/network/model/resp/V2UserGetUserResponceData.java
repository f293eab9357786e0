/*
 * Wraps a single UserSummary built from the whole reply object. convert passes the reply unchanged
 * to UserSummary and stores the result, reconvert returns the summary's own JSON, and the Parcel
 * pair writes a presence marker before the summary so the reader knows whether to read one.
 */
package com.zalrano.network.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.standand.UserSummary;
import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class V2UserGetUserResponceData extends JSONResponceModel {

	private static final long serialVersionUID = -5394891018488647863L;

	public static final Parcelable.Creator<V2UserGetUserResponceData> CREATOR = new Parcelable.Creator<V2UserGetUserResponceData>() {
		@Override
		public V2UserGetUserResponceData createFromParcel(Parcel source) {
			// Hands the parcel to the Parcel constructor, which passes it to the superclass.
			return new V2UserGetUserResponceData(source);
		}

		@Override
		public V2UserGetUserResponceData[] newArray(int size) {
			return new V2UserGetUserResponceData[size];
		}
	};

	private UserSummary userSummary;

	public V2UserGetUserResponceData() {
		super();
	}

	public V2UserGetUserResponceData(Parcel in) {
		super(in);
	}

	@Override
	public void convert(JSONObject in) throws JSONException {
		// Each convert replaces the summary with a new one rather than updating the old one.
		UserSummary userSummary = new UserSummary();
		userSummary.convert(in);
		setUserSummary(userSummary);
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		// A summary must be set, by convert or setUserSummary, and its JSON is returned as this
		// reply's JSON.
		return userSummary.reconvert();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A 1 or 0 first tells the reader whether a summary follows.
		dest.writeInt(getUserSummary() != null ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		if (getUserSummary() != null) {
			getUserSummary().writeToParcel(dest, flags);
		}
	}

	@Override
	public void readFromParcel(Parcel source) {
		// Builds a fresh summary and reads it from the parcel when the writer marked one.
		if (source.readInt() == BOOLEAN_TRUE) {
			UserSummary userSummary = new UserSummary();
			userSummary.readFromParcel(source);
			setUserSummary(userSummary);
		}
	}

	public UserSummary getUserSummary() {
		return userSummary;
	}

	public void setUserSummary(UserSummary userSummary) {
		this.userSummary = userSummary;
	}
}
