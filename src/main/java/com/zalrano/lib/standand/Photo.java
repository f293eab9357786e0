/*
 * Holds one photo record and moves it between three forms: a JSONObject through convert and
 * reconvert, a Parcel through writeToParcel and readFromParcel, and Java serialization. The record
 * covers the owner summary, nested comments, counters, position, plain and webp image links, tags,
 * effect, audio and video. All paths go through the same fields, mostly via the getters and
 * setters, and the JSON paths share the key names in KEY. CREATOR builds an instance by calling
 * readFromParcel from the Parcel constructor, so the read order there must match the write order
 * field by field. hasAudio and hasVideo decide from the stored strings whether the media can be
 * played.
 */
package com.zalrano.lib.standand;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalrano.lib.core.JSONObjectConversionable;
import com.zalrano.lib.core.ParcelConversionable;
import com.zalrano.lib.standard.list.Comments;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photo Item
 */
public class Photo extends ParcelConversionable implements JSONObjectConversionable,Serializable {

	/** version info */
	private static final long serialVersionUID = -1055257638992135900L;
	
	/**
	 * Android uses this to rebuild Photo objects from a Parcel. createFromParcel delegates to the
	 * Parcel constructor, and newArray returns an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
		
		@Override
		public Photo createFromParcel(Parcel source) {
			return new Photo(source);
		}
		
		@Override
		public Photo[] newArray(int size) {
			return new Photo[size];
		}
	};

	/**
	 * Filled by convert or readFromParcel only when the input carries a user. Otherwise it stays
	 * null, and reconvert and writeToParcel both handle that null.
	 */
	private UserSummary	user;	/** the owner of photo */
	private Comments	comments;/** comments of photo whole */
	
	private String      id; 	/** id of the photo */
	private int         commentCount; /** count of comments */
	private int         forwardCount; /** count of forwards */
	private int         goodCount; /** count of good */
	private String      createTime; /** created time */
	private double      latitude; /**latitude in real world*/
	private double      longitude; /**longitude in real world */
	private String      locdesc; /**description of location */
	
	private String      title; /**title of the photo */
	private boolean     isFavorite; /** photo was marked favorite */
	private boolean     isGood; /** photo was marked good */
	private String      platform; /** platform the photo came from (old value) */
	private String      platformNew; /** platform the photo came from (new value) */
	
	private String      thumbnailUrl;/** photo's thumbnail of photo */
	private String      sThumbnailUrl;/** photo's small thumbnail of photo */
	private String 		url; /** photo's original link*/

	private int         playCount;
	
	/**
	 * Kept as the raw string, unlike tagNew, which is split into an array.
	 */
	private String 		tag;
	/**
	 * Kept as an array. convert fills it from the single comma-separated "tag_new" value, and
	 * reconvert joins it back with the same separator. It starts empty, so a photo built without
	 * JSON parcels too.
	 */
	private String[]    tagNew = new String[0];
	
	private int 		effectType;
	private String 		effectTypeName;
	
	/**
	 * The lengths are strings, not numbers. hasAudio and hasVideo parse them on each call.
	 */
	private String		audio;
	private String 		audioLength;
	private String		video;
	private String 		videoLength;
	
	private String webpThumbnailUrl;
	private String webpSThumbnailUrl;
	private String webpUrl;
	
	public Photo(){
		
	}
	
	/**
	 * The nested user and comments stay null unless their flag in the stream says they follow.
	 */
	public Photo(Parcel parcel){
		readFromParcel(parcel);
	}
	
	@Override
	public void convert(JSONObject data) throws JSONException {
		
		// User and comments are replaced only when their key exists, so calling convert on an
		// already filled Photo keeps the old nested objects when the key is absent. The scalar
		// fields below are always overwritten: a missing key gives an empty string, 0 or false.
		if(data.has(KEY.USER)){
			UserSummary user = new UserSummary();
			user.convert(data.optJSONObject(KEY.USER));
			this.setUser(user);
		}
		
		if(data.has(KEY.COMMENTS)){
			Comments comments = new Comments();
			comments.convert(data.optJSONObject(KEY.COMMENTS));
			this.setComments(comments);
		}
		
		setId(data.optString(KEY.ID));
		setCommentCount(data.optInt(KEY.COMMENT_COUNT));
		setForwardCount(data.optInt(KEY.FORWARD_COUNT));
		setGoodCount(data.optInt(KEY.GOOD_COUNT));
		setCreateTime(data.optString(KEY.CREATE_TIME));
		// The explicit 0 fallback stops a missing or non-numeric coordinate from becoming NaN,
		// which optDouble returns by default. reconvert could not put a NaN back, because
		// JSONObject rejects non-finite numbers.
		setLatitude(data.optDouble(KEY.LATITUDE,0));
		setLongitude(data.optDouble(KEY.LONGITUDE,0));
		setLocdesc(data.optString(KEY.LOCDESC));
		setTitle(data.optString(KEY.TITLE));
		setFavorite(data.optBoolean(KEY.IS_FAVORITE));
		setGood(data.optBoolean(KEY.IS_GOOD));
		setPlatform(data.optString(KEY.PLATFORM));
		setPlatformNew(data.optString(KEY.PLATFORM_NEW));
		setThumbnailUrl(data.optString(KEY.THUMBNAIL_URL));
		setsThumbnailUrl(data.optString(KEY.S_THUMBNAIL_URL));
		setUrl(data.optString(KEY.URL));
		setWebpThumbnailUrl(data.optString(KEY.WEBP_THUMBNAIL_URL));
		setWebpSThumbnailUrl(data.optString(KEY.WEBP_S_THUMBNAIL_URL));
		setWebpUrl(data.optString(KEY.WEBP_URL));
		setTag(data.optString(KEY.TAG));
		// Example: "a,b" gives {"a","b"}, while an empty or missing value gives an empty array
		// instead of {""}.
		setTagNew(split(data.optString(KEY.TAG_NEW),","));
		
		setEffectType(data.optInt(KEY.EFFECT_TYPE));
		setEffectTypeName(data.optString(KEY.EFFECT_TYPE_NAME));
		
		setAudio(data.optString(KEY.AUDIO));
		setAudioLength(data.optString(KEY.AUDIO_LENGTH));
		
		setVideo(data.optString(KEY.VIDEO));
		setVideoLength(data.optString(KEY.VIDEO_LENGTH));
		
		setPlayCount(data.optInt(KEY.PLAY_COUNT));
	}

	@Override
	public JSONObject reconvert() throws JSONException {
		
		JSONObject data = new JSONObject();
		// The nested objects serialize themselves through their own reconvert and sit under "User"
		// and "Comments". A missing one is left out, as put drops a null value.
		data.put(KEY.USER,getUser() == null ? null : getUser().reconvert());
		data.put(KEY.COMMENTS,getComments() == null ? null : getComments().reconvert());
		data.put(KEY.ID,getId());
		data.put(KEY.COMMENT_COUNT	, getCommentCount());
		data.put(KEY.FORWARD_COUNT	, getForwardCount());
		data.put(KEY.GOOD_COUNT		, getGoodCount());
		data.put(KEY.CREATE_TIME	, getCreateTime());
		data.put(KEY.LATITUDE		, getLatitude());
		data.put(KEY.LONGITUDE		, getLongitude());
		data.put(KEY.LOCDESC		, getLocdesc());
		data.put(KEY.TITLE			, getTitle());
		data.put(KEY.IS_FAVORITE	, isFavorite());
		data.put(KEY.IS_GOOD		, isGood());
		data.put(KEY.PLATFORM		, getPlatform());
		data.put(KEY.PLATFORM_NEW	, getPlatformNew());
		data.put(KEY.THUMBNAIL_URL	, getThumbnailUrl());
		data.put(KEY.S_THUMBNAIL_URL, getsThumbnailUrl());
		data.put(KEY.URL			, getUrl());
		data.put(KEY.WEBP_THUMBNAIL_URL, getWebpThumbnailUrl());
		data.put(KEY.WEBP_S_THUMBNAIL_URL, getWebpSThumbnailUrl());
		data.put(KEY.WEBP_URL		, getWebpUrl());
		data.put(KEY.TAG			, getTag());
		// Joins with the same separator convert splits on, so {"a","b"} becomes "a,b". An empty
		// array or null gives "", which convert turns back into an empty array.
		data.put(KEY.TAG_NEW		, merge(getTagNew(),","));
		data.put(KEY.EFFECT_TYPE	, getEffectType());
		data.put(KEY.EFFECT_TYPE_NAME,getEffectTypeName());
		
		data.put(KEY.AUDIO			,getAudio());
		data.put(KEY.AUDIO_LENGTH	,getAudioLength());
		
		data.put(KEY.VIDEO			,getVideo());
		data.put(KEY.VIDEO_LENGTH	,getVideoLength());
		data.put(KEY.PLAY_COUNT		,getPlayCount());
		
		return data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// User and comments go first, each after a 1 or 0 that tells whether it follows, and write
		// their fields inline, with no length. Their own write and read orders must therefore match
		// as well.
		dest.writeInt(getUser() != null ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		if (getUser() != null) {
			getUser().writeToParcel(dest, flags);
		}
		dest.writeInt(getComments() != null ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		if (getComments() != null) {
			getComments().writeToParcel(dest, flags);
		}
		// From here on, each field is written in a fixed order that readFromParcel reads back one
		// by one. A new field must go at the same position in both methods.
		dest.writeString(id);
		dest.writeInt(commentCount);
		dest.writeInt(forwardCount);
		dest.writeInt(goodCount);
		dest.writeString(createTime);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(locdesc);
		dest.writeString(title);
		// Booleans travel as ints using the parent's BOOLEAN_TRUE and BOOLEAN_FALSE, and are read
		// back by comparing with BOOLEAN_TRUE.
		dest.writeInt(isFavorite ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isGood ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeString(platform);
		dest.writeString(platformNew);
		dest.writeString(thumbnailUrl);
		dest.writeString(sThumbnailUrl);
		dest.writeString(url);
		dest.writeString(webpThumbnailUrl);
		dest.writeString(webpSThumbnailUrl);
		dest.writeString(webpUrl);
		dest.writeString(tag);
		// The count goes before the array so the reader can allocate an array of that size,
		// because Parcel.readStringArray fills a caller-supplied array only when its length
		// matches the count writeStringArray stored. tagNew must be non-null here, as its
		// initializer and split both ensure.
		dest.writeInt(tagNew.length);
		dest.writeStringArray(tagNew);
		dest.writeInt(effectType);
		dest.writeString(effectTypeName);
		
		dest.writeString(audio);
		dest.writeString(audioLength);
		
		dest.writeString(video);
		dest.writeString(videoLength);
		
		dest.writeInt(playCount);
	}

	/**
	 * Mirror of writeToParcel. Fresh user and comments objects are created and filled from the
	 * stream, where the writer marked them, before the plain fields are read.
	 */
	@Override
	public void readFromParcel(Parcel source) {
		
		// Any flag other than BOOLEAN_TRUE means the writer skipped the object, so nothing is read
		// and the field keeps its current value.
		if (source.readInt() == BOOLEAN_TRUE) {
			UserSummary user = new UserSummary();
			user.readFromParcel(source);
			setUser(user);
		}
		
		if (source.readInt() == BOOLEAN_TRUE) {
			Comments comments = new Comments();
			comments.readFromParcel(source);
			setComments(comments);
		}
		
		setId(source.readString());
		setCommentCount(source.readInt());
		setForwardCount(source.readInt());
		setGoodCount(source.readInt());
		setCreateTime(source.readString());
		setLatitude(source.readDouble());
		setLongitude(source.readDouble());
		setLocdesc(source.readString());
		setTitle(source.readString());
		setFavorite(source.readInt() == BOOLEAN_TRUE);
		setGood(source.readInt() == BOOLEAN_TRUE);
		setPlatform(source.readString());
		setPlatformNew(source.readString());
		setThumbnailUrl(source.readString());
		setsThumbnailUrl(source.readString());
		setUrl(source.readString());
		setWebpThumbnailUrl(source.readString());
		setWebpSThumbnailUrl(source.readString());
		setWebpUrl(source.readString());
		setTag(source.readString());
		// The separate count written by writeToParcel sizes the array before readStringArray fills
		// it.
		String[] tags = new String[source.readInt()];
		source.readStringArray(tags);
		setTagNew(tags);
		setEffectType(source.readInt());
		setEffectTypeName(source.readString());
		
		setAudio(source.readString());
		setAudioLength(source.readString());
		
		setVideo(source.readString());
		setVideoLength(source.readString());
		
		setPlayCount(source.readInt());
	}

	/**
	 * Key names shared by convert and reconvert, so renaming a key changes both directions at
	 * once. The two nested objects use capitalized keys, and the rest use snake_case.
	 */
	public static interface KEY{
		public static final String USER 				= "User";
		public static final String COMMENTS 			= "Comments";
		public static final String ID 					= "id";
		public static final String COMMENT_COUNT 		= "comment_count";
		public static final String FORWARD_COUNT 		= "forward_count";
		public static final String GOOD_COUNT 			= "good_count";
		public static final String CREATE_TIME 			= "create_time";
		public static final String LATITUDE 			= "latitude";
		public static final String LONGITUDE 			= "longitude";
		public static final String LOCDESC 				= "location_desc";
		public static final String TITLE 				= "title";
		public static final String IS_FAVORITE 			= "is_favorite";
		public static final String IS_GOOD 				= "is_good";
		public static final String PLATFORM 			= "platform";
		public static final String PLATFORM_NEW 		= "platform_new";
		public static final String THUMBNAIL_URL 		= "thumbnail_url";
		public static final String S_THUMBNAIL_URL 		= "s_thumbnail_url";
		public static final String URL 					= "url";
		public static final String WEBP_THUMBNAIL_URL	= "webp_thumbnail_url";
		public static final String WEBP_S_THUMBNAIL_URL = "webp_s_thumbnail_url";
		public static final String WEBP_URL 			= "webp_url";
		public static final String TAG 					= "tag";
		public static final String TAG_NEW 				= "tag_new";
		public static final String EFFECT_TYPE 			= "effect_type";
		public static final String EFFECT_TYPE_NAME 	= "effect_type_name";
		
		public static final String AUDIO 				= "audio";
		public static final String AUDIO_LENGTH 		= "audio_length";
		
		public static final String VIDEO 				= "video";
		public static final String VIDEO_LENGTH 		= "video_length";
		
		public static final String PLAY_COUNT 			= "play_count";
	}

	public UserSummary getUser() {
		return user;
	}

	public void setUser(UserSummary user) {
		this.user = user;
	}

	public Comments getComments() {
		return comments;
	}

	public void setComments(Comments comments) {
		this.comments = comments;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getForwardCount() {
		return forwardCount;
	}

	public void setForwardCount(int forwardCount) {
		this.forwardCount = forwardCount;
	}

	public int getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLocdesc() {
		return locdesc;
	}

	public void setLocdesc(String locdesc) {
		this.locdesc = locdesc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public boolean isGood() {
		return isGood;
	}

	public void setGood(boolean isGood) {
		this.isGood = isGood;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
	public String getPlatformNew() {
		return platformNew;
	}

	public void setPlatformNew(String platformNew) {
		this.platformNew = platformNew;
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getsThumbnailUrl() {
		return sThumbnailUrl;
	}

	public void setsThumbnailUrl(String sThumbnailUrl) {
		this.sThumbnailUrl = sThumbnailUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getWebpThumbnailUrl() {
		return webpThumbnailUrl;
	}

	public void setWebpThumbnailUrl(String webpThumbnailUrl) {
		this.webpThumbnailUrl = webpThumbnailUrl;
	}
	
	public String getWebpSThumbnailUrl() {
		return webpSThumbnailUrl;
	}

	public void setWebpSThumbnailUrl(String webpSThumbnailUrl) {
		this.webpSThumbnailUrl = webpSThumbnailUrl;
	}

	public String getWebpUrl() {
		return webpUrl;
	}

	public void setWebpUrl(String webpUrl) {
		this.webpUrl = webpUrl;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * Returns the stored array itself, so changing its elements changes this photo.
	 */
	public String[] getTagNew() {
		return tagNew;
	}

	/**
	 * Callers should pass a non-null array, because writeToParcel reads its length.
	 */
	public void setTagNew(String[] tagNew) {
		this.tagNew = tagNew;
	}

	public int getEffectType() {
		return effectType;
	}

	public void setEffectType(int effectType) {
		this.effectType = effectType;
	}

	public String getEffectTypeName() {
		return effectTypeName;
	}

	public void setEffectTypeName(String effectTypeName) {
		this.effectTypeName = effectTypeName;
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
	
	/**
	 * Needs both audio and audioLength to be non-empty, and the length must parse as a positive
	 * integer. "12" gives true and "0" gives false. "1.5" or "abc" throws NumberFormatException,
	 * which is caught and also gives false.
	 */
	public boolean hasAudio() {
		boolean hasAudio = !TextUtils.isEmpty(getAudio()) && !TextUtils.isEmpty(getAudioLength());
		if (hasAudio) {
			try {
				int audioLength = Integer.valueOf(getAudioLength());
				hasAudio = audioLength > 0;
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
				hasAudio = false;
			}

			return hasAudio;
		}

		return false;
	}
	
	/**
	 * Applies the same rule as hasAudio to video and videoLength.
	 */
	public boolean hasVideo() {
		boolean hasVideo = !TextUtils.isEmpty(getVideo()) && !TextUtils.isEmpty(getVideoLength());
		if (hasVideo) {
			try {
				int videoLength = Integer.valueOf(getVideoLength());
				hasVideo = videoLength > 0;
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
				hasVideo = false;
			}
			
			return hasVideo;
		}
		
		return false;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}
	
	/**
	 * The empty check matters because "".split(",") returns one empty element. The separator is a
	 * regular expression, and String.split drops trailing empty pieces, so "a,,b," gives
	 * {"a","","b"}.
	 */
	private String[] split(String src,String sep){
		return TextUtils.isEmpty(src) ? new String[0] : src.split(sep);
	}
	
	/**
	 * Null and an empty array both give "", and {"x"} gives "x" with no separator.
	 */
	private String merge(String[] src,String sep){
		return src == null ? "" : TextUtils.join(sep, src);
	}

}
