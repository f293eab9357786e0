/*
 * Base for JSON responses. toString and toByteArray serialize the reconvert output and give "" or
 * null on failure. The convert overloads parse an Object or String into a JSONObject for
 * convert(JSONObject). The Parcel constructor delegates to readFromParcel, so subclasses restore
 * their state there.
 */
package com.zalrano.network.model;

import android.os.Parcel;

import com.zalrano.lib.core.ParcelConversionable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONResponceModel extends ParcelConversionable implements JSONModel, Serializable {

	protected JSONResponceModel(Parcel source) {
		// Runs during superclass construction, before subclass field initializers.
		readFromParcel(source);
	}

	private static final long serialVersionUID = -6420841973890129934L;
	
	@Override
	public byte[] toByteArray() {
		try {
			return reconvert().toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String toString() {
		String s = "";
		try {
			s = reconvert().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public void convert(Object obj) throws JSONException {
		convert(obj.toString());
	}
	
	public void convert(String data) throws JSONException {
		// Malformed text throws JSONException from the JSONObject constructor.
		convert(new JSONObject(data));
	}
	
	public JSONResponceModel() {
		super();
	}

}
