/*
 * Reads a connection flag and two text values, under the keys en and zh, from a JSON object and
 * writes them back out. The class has getters but no setters, so convert is the only way these
 * fields get values.
 */
package com.zalrano.network.model.resp.ext;

import android.os.Parcel;

import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CountConnect extends JSONResponceModel {

	private static final long serialVersionUID = 2265450868843162562L;
	
	public static final String CONNECT_EN = "en";
	public static final String CONNECT_ZH = "zh";
	public static final String CONNECT_IS_CONNECTED = "is_connected";
	
	private boolean isConnected;
	private String en;
	private String zh;
	 
	/**
	 * Each key is read only when present, so a missing key keeps the field's previous value, which
	 * is null or false on a fresh object.
	 */
	@Override
	public void convert(JSONObject count) throws JSONException { 
		
		if(count.has(CountConnect.CONNECT_EN)){
			this.en = count.getString(CountConnect.CONNECT_EN);
		}
		if(count.has(CountConnect.CONNECT_ZH)){		
			this.zh = count.getString(CountConnect.CONNECT_ZH);
		}
		if(count.has(CountConnect.CONNECT_IS_CONNECTED)){
			 try {
		        	// The flag becomes true only when the value's text parses to 1; any other
		        	// integer gives false, and non-numeric text is logged and leaves the previous
		        	// flag unchanged.
		        	this.isConnected = Integer.parseInt(count.getString(CountConnect.CONNECT_IS_CONNECTED)) == 1;
				} catch (NumberFormatException e) {	
					e.printStackTrace();
				}
		}
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject count = new JSONObject();
		count.put(CountConnect.CONNECT_EN, getEn());
		count.put(CountConnect.CONNECT_ZH, getZh());
		// The flag is written as the string "1" or "0", which convert parses back to the same
		// boolean.
		count.put(CountConnect.CONNECT_IS_CONNECTED,isConnected()? "1":"0");
		return count;
	}
	

	public String getZh() {
		return zh;
	}

	public String getEn() {
		return en;
	}

	public boolean isConnected() {
		return isConnected;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

	@Override
	public void readFromParcel(Parcel source) {
		
	}

}
