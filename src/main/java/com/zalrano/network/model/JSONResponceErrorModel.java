/*
 * Error response handed to observers. It carries a message, level and code read from the keys
 * "msg", "level" and "code", written back with rsp = 0, and flattened to a Parcel in the fixed
 * order code, level, message. Request.connect creates one at ERROR level when no connection object
 * is returned.
 */
package com.zalrano.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * error code : <br>
 * 1005 - connect to the remote net failed <br>
 */
public class JSONResponceErrorModel extends JSONResponceModel {

	private static final long serialVersionUID = 2443768390127857597L;
	
	public interface KEY extends JSONModel.KEY {
		public static final String MSG = "msg";
		public static final String LEVEL = "level";
		public static final String CODE = "code";
	}
	
	public interface LEVEL_KEY {
		/**
		 * Each level is a distinct single bit, for example ERROR 0x10 and EXCEPTION 0x20.
		 */
		public static final int NONE = 0x00000080;
		public static final int ERROR = 0x00000010;
		public static final int DEBUG = 0x00000001;
		public static final int INFO = 0x00000040;
		public static final int EXCEPTION = 0x00000020;
	}
	
	private String message;
	private int level;
	private int code;
	
	/**
	 * Leaves code and level at 0 and message null.
	 */
	public JSONResponceErrorModel() {
		super();
	}
	
	public JSONResponceErrorModel(String message, int level) {
		super();
		this.message = message;
		this.level = level;
	}
	
	public JSONResponceErrorModel(String message, int level, int code) {
		super();
		this.message = message;
		this.level = level;
		this.code = code;
	}
	
	/**
	 * The superclass constructor calls readFromParcel before this returns. These fields have no
	 * initializers, so the values read are kept; adding an initializer would overwrite them.
	 */
	public JSONResponceErrorModel(Parcel source) {
		super(source);
	}

	@Override
	public void convert(JSONObject data) throws JSONException {
		// Absent keys leave the current field values unchanged; a non-numeric "level" or "code"
		// makes getInt throw JSONException.
		if(data.has(KEY.MSG)) {
			message = data.getString(KEY.MSG);
		}
		if(data.has(KEY.LEVEL)) {
			level = data.getInt(KEY.LEVEL);
		}
		if(data.has(KEY.CODE)) {
			code = data.getInt(KEY.CODE);
		}
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject jo = new JSONObject();
		// Errors always report rsp as RSP_FAILED.
		jo.put(KEY.RSP, JSONModel.VALUE.RSP_FAILED);
		// A null message leaves "msg" out of the object.
		jo.put(KEY.MSG, getMessage());
		jo.put(KEY.LEVEL, getLevel());
		jo.put(KEY.CODE, getCode());
		return jo;
	}

	public String getMessage() {
		return message;
	}

	public int getLevel() {
		return level;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public int getCode() {
		return code;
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

    /**
     * Parcel decoding goes through the Parcel constructor and therefore through readFromParcel.
     */
    public static final Parcelable.Creator<JSONResponceErrorModel> CREATOR =
		new Parcelable.Creator<JSONResponceErrorModel>() {
        	public JSONResponceErrorModel createFromParcel(Parcel source) {
        		return new JSONResponceErrorModel(source);
        	}

        public JSONResponceErrorModel[] newArray(int size) {
                return new JSONResponceErrorModel[size];
        }
	};
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match readFromParcel: code, level, message.
		dest.writeInt(getCode());
		dest.writeInt(getLevel());
		dest.writeString(getMessage());
	}

	@Override
	public void readFromParcel(Parcel source) {
		code = source.readInt();
		level = source.readInt();
		message = source.readString();
	}

}
