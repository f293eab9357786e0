/*
 * Holds one comment with its author, text, two flags, creation time and audio and video fields,
 * and moves it between JSON, a Parcel and Java serialization. convert fills the fields from a JSON
 * object and reconvert writes the same keys back. writeToParcel and readFromParcel must keep one
 * field order, since a Parcel is read by position. The author is a nested User handled through its
 * own convert and parcel methods, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.zalrano.lib.standand;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.core.JSONObjectConversionable;
import com.zalrano.lib.core.ParcelConversionable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment extends ParcelConversionable implements JSONObjectConversionable, Serializable{

	/**
	 * Explicit version id, checked when a serialized stream is read back.
	 */
	private static final long serialVersionUID = 1429479892949123125L;
	private User user;
	private String id;

	private String content;

	private boolean isVerified;
	private boolean isDeleteable;

	private String createTime;

	private String audio;
	private String audioLength;

	private String video;
	private String videoLength;
	
	public Comment(){}
	
	public Comment(Parcel source){
		readFromParcel(source);
	}
	
	/**
	 * JSON key names shared by convert and reconvert; "User" is the only capitalized one.
	 */
	public interface KEY {

		String USER = "User";
		String CONTENT = "content";
		String IS_VERIFIED = "is_verified";
		String IS_CAN_DELETE = "is_can_delete";
		String CREATE_TIME = "create_time";
		String AUDIO = "audio";
		String AUDIO_LENGTH = "audio_length";
		String VIDEO = "video";
		String VIDEO_LENGTH = "video_length";
		String ID = "id";

	}
	
	@Override
	public void convert(JSONObject data) throws JSONException {
		// A User is set on every call, even when the "User" key is absent, in which case
		// User.convert receives null.
		User user = new User();
		user.convert(data.optJSONObject(KEY.USER));
		setUser(user);
		
		// The opt getters do not throw on a missing key; they return their defaults instead.
		setId(data.optString(KEY.ID));
		setContent(data.optString(KEY.CONTENT));
		// Verification arrives as an integer and only exactly 1 counts, so 0, 2 or a missing key
		// all give false.
		setVerified(data.optInt(KEY.IS_VERIFIED) == 1);
		// Delete permission is read as a JSON boolean, unlike the 1/0 used for verification.
		setDeleteable(data.optBoolean(KEY.IS_CAN_DELETE));
		setCreateTime(data.optString(KEY.CREATE_TIME));
		setAudio(data.optString(KEY.AUDIO));
		setAudioLength(data.optString(KEY.AUDIO_LENGTH));
		setVideo(data.optString(KEY.VIDEO));
		setVideoLength(data.optString(KEY.VIDEO_LENGTH));
	}
	
	@Override
	public JSONObject reconvert() throws JSONException {
		JSONObject data = new JSONObject();
		// Needs a user. convert always sets one, readFromParcel only when one was written, and the
		// no-arg constructor does not.
		data.put(KEY.USER, getUser().reconvert());
		// JSONObject.put with a null value removes the key, so null fields are left out of the
		// result.
		data.put(KEY.ID, getId());
		data.put(KEY.CONTENT, getContent());
		// Written as 1 or 0 to match how convert reads it.
		data.put(KEY.IS_VERIFIED, isVerified() ? 1 : 0);
		data.put(KEY.IS_CAN_DELETE, isDeleteable());
		data.put(KEY.CREATE_TIME, getCreateTime());
		data.put(KEY.AUDIO, getAudio());
		data.put(KEY.AUDIO_LENGTH, getAudioLength());
		data.put(KEY.VIDEO, getVideo());
		data.put(KEY.VIDEO_LENGTH, getVideoLength());
		return data;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A 1 or 0 first tells the reader whether a user follows.
		dest.writeInt(user != null ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		if(user != null)
			getUser().writeToParcel(dest, flags);
		// The strings follow in a fixed order that readFromParcel repeats; a new field must go at
		// the same position in both.
		dest.writeString(id);
		dest.writeString(content);
		// Booleans travel as ints, and readFromParcel treats any value but BOOLEAN_TRUE as false.
		dest.writeInt(isVerified ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isDeleteable ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeString(createTime);
		dest.writeString(audio);
		dest.writeString(audioLength);
		dest.writeString(video);
		dest.writeString(videoLength);
	}
	
	@Override
	public void readFromParcel(Parcel source) {
		// Reads a User first when the writer marked one, mirroring the order used by writeToParcel.
		if (source.readInt() == BOOLEAN_TRUE) {
			User user = new User();
			user.readFromParcel(source);
			setUser(user);
		}
		setId(source.readString());
		setContent(source.readString());
		setVerified(source.readInt() == BOOLEAN_TRUE);
		setDeleteable(source.readInt() == BOOLEAN_TRUE);
		setCreateTime(source.readString());
		setAudio(source.readString());
		setAudioLength(source.readString());
		setVideo(source.readString());
		setVideoLength(source.readString());
	}
	
	/**
	 * The static field Android looks up to rebuild Comment objects from a Parcel; newArray only
	 * allocates an array of the given size.
	 */
	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {

		@Override
		public Comment createFromParcel(Parcel source) {
			return new Comment(source);
		}

		@Override
		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isVerified() {
		return isVerified;
	}

	public void setVerified(boolean isVerified) {
		this.isVerified = isVerified;
	}

	public boolean isDeleteable() {
		return isDeleteable;
	}

	public void setDeleteable(boolean isDeleteable) {
		this.isDeleteable = isDeleteable;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getAudioLength() {
		return audioLength;
	}

	public void setAudioLength(String audioLength) {
		this.audioLength = audioLength;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideoLength() {
		return videoLength;
	}

	public void setVideoLength(String videoLength) {
		this.videoLength = videoLength;
	}

}
