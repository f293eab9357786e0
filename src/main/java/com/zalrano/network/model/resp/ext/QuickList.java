/*
 * Holds four string arrays read from the JSON arrays forward, addplace, comment and tag_list, and
 * writes them back as arrays. convert copies each present array element by element, and reconvert
 * always emits all four keys. The getters return the stored arrays themselves, so changing an
 * element through a getter changes this object.
 */
package com.zalrano.network.model.resp.ext;

import android.os.Parcel;

import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickList extends JSONResponceModel {

	private static final long serialVersionUID = -8032877826906097535L;
	
	public static final String FORWARD = "forward";	
	public static final String COMMENT = "comment";
	public static final String ADDPLACE = "addplace";
	public static final String TAGS = "tag_list";
	
	private String[] forward;
	private String[] addplace;
	private String[] comment;
	private String[] tags;
	
	@Override
	public void convert(JSONObject jsonObj) throws JSONException {
		// A missing key keeps the previous array, which is null on a fresh object. A present key
		// replaces it with a new array sized to the JSON array, so ["a","b"] gives a two-element
		// array.
		if(jsonObj.has(FORWARD)){
			JSONArray arrays = jsonObj.getJSONArray(FORWARD);
			int size = arrays.length();
			forward = new String[size];
			for(int i=0;i<size;i++){
				// Elements are copied in order, so index i here matches index i in the JSON array.
				forward[i] = arrays.getString(i);
			}
		}
		if(jsonObj.has(ADDPLACE)){
			JSONArray arrays = jsonObj.getJSONArray(ADDPLACE);
			int size = arrays.length();
			addplace = new String[size];
			for(int i=0;i<size;i++){
				addplace[i] = arrays.getString(i);
			}			
		}		
		if(jsonObj.has(COMMENT)){
			JSONArray arrays = jsonObj.getJSONArray(COMMENT);
			int size = arrays.length();
			comment = new String[size];
			for(int i=0;i<size;i++){
				comment[i] = arrays.getString(i);
			}
		}
		if(jsonObj.has(TAGS)){
			JSONArray arrays = jsonObj.getJSONArray(TAGS);
			int size = arrays.length();
			tags = new String[size];
			for(int i=0;i<size;i++){
				tags[i] = arrays.getString(i);
			}
		}
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject quicklist = new JSONObject();
		JSONArray forward = new JSONArray();
		JSONArray addplace = new JSONArray();
		JSONArray comment = new JSONArray();
		JSONArray tags = new JSONArray();
		 
		// Null arrays become empty JSON arrays, so the output carries all four keys even before
		// convert has run.
		if(getForward() != null){
			int  count = getForward().length;
			for (int i = 0; i < count; i++) {
				forward.put(getForward()[i]);
			}
		}
		if(getAddplace() != null){
			int  count = getAddplace().length;
			for (int i = 0; i < count; i++) {
				addplace.put(getAddplace()[i]);
			}
		}		
		if(getComment() != null){
			int  count = getComment().length;
			for (int i = 0; i < count; i++) {
				comment.put(getComment()[i]);
			}
		}
		if(getTags() != null){
			int  count = getTags().length;
			for (int i = 0; i < count; i++) {
				tags.put(getTags()[i]);
			}
		}
		// These keys are the ones convert reads, so this output converts back into arrays with the
		// same contents.
		quicklist.put(FORWARD, forward);
		quicklist.put(ADDPLACE, addplace);
		quicklist.put(COMMENT, comment);
		quicklist.put(TAGS, tags);
		
		return quicklist;
	}

	public String[] getForward() {
		return forward;
	}

	public String[] getAddplace() {
		return addplace;
	}

	public String[] getComment() {
		return comment;
	}
	public String[] getTags() {
		return tags;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

	@Override
	public void readFromParcel(Parcel source) {
		
	}

}
