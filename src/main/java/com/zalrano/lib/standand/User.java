/*
 * Holds a user profile and converts it between a JSONObject, a Parcel and Java serialization. The
 * profile covers the id, display names, gender, avatar and background links in plain and webp
 * form, an image number string and four flags. convert and reconvert use the same key names from
 * KEY. writeToParcel and readFromParcel must keep one shared field order, which differs from the
 * JSON order, and CREATOR with the Parcel constructor drives reading. toString prints the JSON
 * form and falls back to a bracketed field list if building it fails.
 */
package com.zalrano.lib.standand;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.core.JSONObjectConversionable;
import com.zalrano.lib.core.ParcelConversionable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private, so only code in this package can refer to it by name.
 */
class User extends ParcelConversionable implements JSONObjectConversionable,Serializable{

	/** version info */
	private static final long serialVersionUID = 5645475805446883029L;
	
	/**
	 * Rebuilds User objects from a Parcel through the Parcel constructor. newArray gives an array
	 * of nulls of the requested size.
	 */
	public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
		
		@Override
		public User createFromParcel(Parcel source) {
			return new User(source);
		}
		
		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};
	
	private String id;
	private String displayName;
	private String displayNamePinyin;
	/**
	 * Starts as "" for a User made with the no-arg constructor, and is left as "" until convert or
	 * readFromParcel sets it.
	 */
	private String gender="";
	private String thumbnailUrl;
	private String backgroundUrl;
	private String ipadBgimageNum;
	private String webpBackgroundUrl;
	private String webpThumbnailUrl;
	private boolean isOrganization;
	private boolean isSuperStar;
	private boolean isSendmsgLimited;
	private boolean isVip;
	
	public User(){
		
	}
	
	/**
	 * Reads every field in the order writeToParcel wrote them. A stream written by any other
	 * writer layout would shift every later field.
	 */
	public User(Parcel parcel){
		readFromParcel(parcel);
	}

	@Override
	public void convert(JSONObject data) throws JSONException {
		// A null object leaves every field unchanged instead of throwing. Otherwise each field is
		// overwritten, with "" or false for missing keys.
		if(null != data){
			setId(data.optString(KEY.ID));
			setDisplayName(data.optString(KEY.DISPLAY_NAME));
			setDisplayNamePinyin(data.optString(KEY.DISPLAY_NAME_PINYIN));
			// Unlike the other strings, a missing gender falls back to VALUE.GENDER_FEMALE, so {}
			// gives "F" rather than "".
			setGender(data.optString(KEY.GENDER,VALUE.GENDER_FEMALE)); 
			setThumbnailUrl(data.optString(KEY.THUMBNAIL_URL));
			setBackgroundUrl(data.optString(KEY.BACKGROUND_URL));
			setOrganization(data.optBoolean(KEY.IS_ORGANIZATION));
			setSuperStar(data.optBoolean(KEY.IS_SUPER_STAR));
			setSendmsgLimited(data.optBoolean(KEY.IS_SENDMSG_LIMITED));
			setVip(data.optBoolean(KEY.IS_VIP));
			// Kept as a string, with no number parsing, in all four conversions.
			setIpadBgimageNum(data.optString(KEY.IPAD_BGIMAGE_NUM));
			
			setWebpBackgroundUrl(data.optString(KEY.WEBP_BACKGROUND_URL));
			setWebpThumbnailUrl(data.optString(KEY.WEBP_THUMBNAIL_URL));
		}
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject data = new JSONObject();
		data.put(KEY.ID							,getId());
		data.put(KEY.DISPLAY_NAME				,getDisplayName());
		data.put(KEY.DISPLAY_NAME_PINYIN		,getDisplayNamePinyin());
		data.put(KEY.GENDER						,getGender());
		data.put(KEY.THUMBNAIL_URL				,getThumbnailUrl());
		data.put(KEY.BACKGROUND_URL				,getBackgroundUrl());
		data.put(KEY.IS_ORGANIZATION			,isOrganization());
		data.put(KEY.IS_SUPER_STAR				,isSuperStar());
		data.put(KEY.IS_SENDMSG_LIMITED			,isSendmsgLimited());
		data.put(KEY.IS_VIP						,isVip());
		data.put(KEY.IPAD_BGIMAGE_NUM			,getIpadBgimageNum());
		
		data.put(KEY.WEBP_BACKGROUND_URL		,getWebpBackgroundUrl());
		data.put(KEY.WEBP_THUMBNAIL_URL			,getWebpThumbnailUrl());
		
		return data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The stream holds nine strings and then the four flags as ints, in the order vip, super
		// star, organization, send-message-limited. readFromParcel must read in exactly this
		// order, which differs from the JSON order.
		dest.writeString(id);
		dest.writeString(displayName);
		dest.writeString(displayNamePinyin);
		dest.writeString(gender);
		dest.writeString(thumbnailUrl);
		dest.writeString(backgroundUrl);
		dest.writeString(ipadBgimageNum);
		dest.writeString(webpBackgroundUrl);
		dest.writeString(webpThumbnailUrl);
		dest.writeInt(isVip ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isSuperStar ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isOrganization ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isSendmsgLimited ? BOOLEAN_TRUE : BOOLEAN_FALSE);
	}

	@Override
	public void readFromParcel(Parcel source) {
		setId(source.readString());
		setDisplayName(source.readString());
		setDisplayNamePinyin(source.readString());
		setGender(source.readString());
		setThumbnailUrl(source.readString());
		setBackgroundUrl(source.readString());
		setIpadBgimageNum(source.readString());
		setWebpBackgroundUrl(source.readString());
		setWebpThumbnailUrl(source.readString());
		// Each flag is true only if the int equals BOOLEAN_TRUE, so any other value reads as
		// false.
		setVip(source.readInt() == BOOLEAN_TRUE);
		setSuperStar(source.readInt() == BOOLEAN_TRUE);
		setOrganization(source.readInt() == BOOLEAN_TRUE);
		setSendmsgLimited(source.readInt() == BOOLEAN_TRUE);
	}
	
	@Override
	public String toString() {
		String string;
		// Normally returns the JSON text from reconvert, such as {"id":"42","gender":"F",...}. If
		// reconvert throws JSONException, it builds bracketed label and value pairs instead, such
		// as [ID][42][GENDER][F], with null fields printed as "null".
		try {
			string = reconvert().toString();
		} catch (JSONException e) {
			e.printStackTrace();	
			StringBuilder builder = new StringBuilder();
			builder.append("[ID]"						+ "[" + getId() + "]");
			builder.append("[DISPLAY_NAME]"				+ "[" + getDisplayName() + "]");
			builder.append("[DISPLAY_NAME_PINGIN]"		+ "[" + getDisplayNamePinyin() + "]");
			builder.append("[GENDER]"					+ "[" + getGender() + "]");
			builder.append("[THUMBNAIL_URL]"			+ "[" + getThumbnailUrl() + "]");
			builder.append("[BACKGROUND_URL]"			+ "[" + getBackgroundUrl() + "]");
			builder.append("[IS_ORGANIZATION]"			+ "[" + isOrganization() + "]");
			builder.append("[IS_SUPER_STAR]"			+ "[" + isSuperStar() + "]");
			builder.append("[IS_SENDMSG_LIMITED]"		+ "[" + isSendmsgLimited() + "]");
			builder.append("[IS_VIP]"					+ "[" + isVip() + "]");
			builder.append("[IPAD_BGIMAGE_NUM]"			+ "[" + getIpadBgimageNum() + "]");

			builder.append("[WEBP_BACKGROUND_URL]"		+ "[" + webpBackgroundUrl + "]");
			builder.append("[WEBP_THUMBNAIL_URL]"		+ "[" + webpThumbnailUrl + "]");
			string = builder.toString();
		}

		return string;
	}

	/**
	 * Key names read by convert and written by reconvert. Renaming one changes both directions.
	 */
	public static interface KEY{
		public static final String USER 				= "User";
		public static final String ID 					= "id";
		public static final String DISPLAY_NAME 		= "display_name";
		public static final String DISPLAY_NAME_PINYIN 	= "display_name_pinyin";
		public static final String GENDER 				= "gender";
		public static final String THUMBNAIL_URL 		= "thumbnail_url";
		public static final String BACKGROUND_URL		= "background_url";
		public static final String IS_ORGANIZATION 		= "is_organization";
		public static final String IS_SUPER_STAR 		= "is_super_star";
		public static final String IS_SENDMSG_LIMITED 	= "is_sendmsg_limited";
		public static final String IS_VIP 				= "is_vip";
		public static final String IPAD_BGIMAGE_NUM 	= "ipad_bgimage_num";

		public static final String WEBP_BACKGROUND_URL	= "webp_background_url";
		public static final String WEBP_THUMBNAIL_URL	= "webp_thumbnail_url";
	}
	
	/**
	 * Gender codes. GENDER_FEMALE is the fallback convert uses when the gender key is missing.
	 */
	public static interface VALUE{
		public static final String GENDER_MALE 			= "M";
		public static final String GENDER_FEMALE 		= "F";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayNamePinyin() {
		return displayNamePinyin;
	}

	public void setDisplayNamePinyin(String displayNamePinyin) {
		this.displayNamePinyin = displayNamePinyin;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	public boolean isOrganization() {
		return isOrganization;
	}

	public void setOrganization(boolean isOrganization) {
		this.isOrganization = isOrganization;
	}

	public boolean isSuperStar() {
		return isSuperStar;
	}

	public void setSuperStar(boolean isSuperStar) {
		this.isSuperStar = isSuperStar;
	}

	public String getIpadBgimageNum() {
		return ipadBgimageNum;
	}

	public void setIpadBgimageNum(String ipadBgimageNum) {
		this.ipadBgimageNum = ipadBgimageNum;
	}
	
	public boolean isSendmsgLimited() {
		return isSendmsgLimited;
	}

	public void setSendmsgLimited(boolean isSendmsgLimited) {
		this.isSendmsgLimited = isSendmsgLimited;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}
	
	public String getWebpBackgroundUrl() {
		return webpBackgroundUrl;
	}

	public void setWebpBackgroundUrl(String webpBackgroundUrl) {
		this.webpBackgroundUrl = webpBackgroundUrl;
	}

	public String getWebpThumbnailUrl() {
		return webpThumbnailUrl;
	}

	public void setWebpThumbnailUrl(String webpThumbnailUrl) {
		this.webpThumbnailUrl = webpThumbnailUrl;
	}
}
