/*
 * Parses a paged comment response into the shared paging fields plus a list of Comment objects,
 * and restores that list from a Parcel after the base class has read the paging fields. The list
 * returned by getList feeds the base class's reconvert and writeToParcel.
 */
package com.zalrano.lib.standard.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.core.JSONObjectConversionable;
import com.zalrano.lib.standand.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 评论分页列表，"list" 中每一项解析为 Comment
public class Comments extends V2ListBaseClass {
	private static final long serialVersionUID = 2865821198432355068L;
	private ArrayList<Comment> comments;

	public Comments() {
		super();
	}

	/**
	 * The paging fields come from the base class first. The comments list is replaced only when
	 * "list" is an array; otherwise the previous list stays.
	 */
	public void convert(JSONObject o) throws JSONException {
		super.convert(o);
		JSONArray array = o.optJSONArray(KEY.LIST);
		if (array != null) {
			ArrayList<Comment> list = new ArrayList<Comment>();
			int size = array.length();
			for (int i = 0; i < size; i++) {
				Comment c = new Comment();
				c.convert(array.optJSONObject(i));
				list.add(c);
			}
			setComments(list);
		}
	}

	@Override
	public void readFromParcel(Parcel parcel) {
		super.readFromParcel(parcel);
		// This also runs inside super(parcel). Because comments has no initializer, the value read
		// here survives construction.
		comments = parcel.readArrayList(Comments.class.getClassLoader());
	}

	public Comments(Parcel parcel) {
		super(parcel);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<? extends JSONObjectConversionable> getList() {
		return comments;
	}

	public void setComments(ArrayList<Comment> list) {
		this.comments = list;
	}

	public static final Parcelable.Creator<Comments> CREATOR = new Parcelable.Creator<Comments>() {
		public Comments createFromParcel(Parcel source) {
			return new Comments(source);
		}

		public Comments[] newArray(int size) {
			return new Comments[size];
		}
	};

}
