/*
 * Two-way JSON contract: convert takes a JSONObject and reconvert produces one; both may throw
 * JSONException.
 */
package com.zalrano.lib.core;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONObjectConversionable {
	public void convert(JSONObject obj) throws JSONException;
	
	public JSONObject reconvert() throws JSONException;
}
