/*
 * Holds a user's profile details beyond what User carries (counts, relationship flags, login and
 * location data, verification strings, image URLs) and moves them between JSON and an Android
 * Parcel. convert fills the fields from a server JSON object, and reconvert writes them back under
 * the same keys. writeToParcel and readFromParcel stream the same fields in a fixed order. Each of
 * these four calls the User version first, so the summary data always follows the parent's data,
 * and both paths go through the same getters and setters. The nested ConnectionInfoList is handled
 * by its own convert, reconvert and Parcelable code.
 */
package com.zalrano.lib.standand;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.standard.list.ConnectionInfoList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSummary extends User {
	
	/**
	 * Pins the stream version identifier used by Java serialization; changing it makes instances
	 * serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 4047562245640224912L;

	/**
	 * Lets Android rebuild instances from a Parcel: createFromParcel delegates to the Parcel
	 * constructor, and newArray only allocates a null-filled array of the requested size.
	 */
	public static final Parcelable.Creator<UserSummary> CREATOR = new Parcelable.Creator<UserSummary>() {

		@Override
		public UserSummary createFromParcel(Parcel source) {

			return new UserSummary(source);
		}

		@Override
		public UserSummary[] newArray(int size) {

			return new UserSummary[size];
		}
	};

	/**
	 * JSON field names shared by convert and reconvert; extending the parent's key interface lets
	 * one KEY reference reach both levels' names, and changing a value here changes both the
	 * parsed and the emitted field.
	 */
	public interface KEY extends User.KEY {

		String AGE = "age";

		String ABOUT_ME = "about_me";

		String COIN_TOTAL = "coin_total";

		String REGISTRATION_DATE = "registration_date";

		/**
		 * Read into and written from latestLoginDate, whose name differs from the key's.
		 */
		String LAST_LOGIN = "last_login";

		String LAST_LOGIN_LANGUAGE = "last_login_language";

		String THIRD_DISPLAY_NAME = "third_display_name";

		String TUDING_VERIFYINFO = "tuding_verifyinfo";

		String QQ_VERIFYINFO = "qq_verifyinfo";

		String SINA_VERIFYINFO = "sina_verifyinfo";

		String LOCDESC = "locdesc";

		String DISTANCE = "distance";

		String LATITUDE = "latitude";

		String LONGITUDE = "longitude";

		String HIDE_MY_LOCATION = "hide_my_location";

		String FAN_COUNT = "fan_count";

		String PLACE_COUNT = "place_count";

		String FOLLOWEE_COUNT = "followee_count";

		String GOOD_COUNT = "good_count";

		String RECEIVED_GOOD_COUNT = "received_good_count";

		/**
		 * The wire name is favorite_count even though the constant and the field (favoritesCount)
		 * are named differently; both directions use this constant, so they stay consistent.
		 */
		String FAVOR_PIC_COUNT = "favorite_count";

		String IS_ONLINE = "is_online";

		String IS_FOLLOW = "is_follow";

		String IS_LOCK = "is_lock";

		String IS_TWO_WAY = "is_two_way";

		String IS_FIRST_LOGIN = "is_first_login";

		String IS_BEING_FOLLOWED = "is_being_followed";

		String IS_BLOCK = "is_block";

		String IS_BEING_BLOCKED = "is_being_blocked";

		String HAS_INTERESTS = "hasinterests";

		String CAMERA = "camera";

		String CONNECTION_INFO = "connection_info";

		String ORIGINAL_BACKGROUND_URL = "original_background_url";

		String ORIGINAL_THUMBNAIL_URL = "original_thumbnail_url";

		String WEBP_ORIGINAL_BACKGROUND_URL = "webp_original_background_url";

		String WEBP_ORIGINAL_THUMBNAIL_URL = "webp_original_thumbnail_url";
	}

	/**
	 * Every field below is written only through its setter, which convert and readFromParcel also
	 * use; no setter checks its input, so counts may be negative and strings empty or null.
	 */
	private int age;

	private String aboutMe;

	/**
	 * Kept as text: a JSON number 120 is read by optString as "120" and reconvert writes it back
	 * as the string "120", not as a number.
	 */
	private String coinTotal;

	private String registrationDate;

	private String latestLoginDate;

	private String latestLoginLanguage;

	private String thirdDisplayName;

	private String verifiedInfoByTuding;

	private String verifiedInfoByQq;

	private String verifiedInfoBySina;

	private String locdesc;

	/**
	 * Also text, so a numeric distance such as 1.5 arrives as "1.5" and leaves as a string.
	 */
	private String distance;

	/**
	 * Set to 0.0 when the JSON key is missing or not numeric, so a parsed 0.0 can't be told apart
	 * from a real coordinate of zero.
	 */
	private double latitude;

	private double longitude;

	private boolean isHiddenMyLocation;

	private int fansCount;

	private int placesCount;

	private int followeeCount;

	private int goodCount;

	private int receivedGoodCount;

	private int favoritesCount;

	private boolean isOnline;

	private boolean isFollow;

	private boolean isLock;

	private boolean isTwoWay;

	private boolean isFirstLogin;

	private boolean isBeingFollowed;

	private boolean isBlock;

	private boolean isBeingBlocked;

	private boolean hasInterests;

	private String camera;

	private String originalBackgroundUrl;

	private String originalThumbnailUrl;

	private String webpOriginalBackgroundUrl;

	private String webpOriginalThumbnailUrl;

	/**
	 * May stay null: convert assigns it only when ConnectionInfoList.convert returns normally, and
	 * readParcelable yields null when a null was written; reconvert checks for that.
	 */
	private ConnectionInfoList connectionInfoList;

	/**
	 * Leaves every field at its Java default (0, 0.0, false, null) for convert or the setters to
	 * fill.
	 */
	public UserSummary() {

	}

	/**
	 * Hands the Parcel to User's constructor; this body reads nothing itself, and CREATOR relies
	 * on it to rebuild instances.
	 */
	public UserSummary(Parcel source) {

		super(source);
	}

	public UserSummary valueOf(User user) {

		return null;
	}

	/**
	 * Fills the parent's fields, then each summary field, from one JSON object. A null object
	 * leaves everything untouched, parent fields included. Missing keys never fail: optString
	 * yields an empty string, optInt 0 and optBoolean false, so parsing again into an existing
	 * object overwrites earlier values with those defaults.
	 */
	@Override
	public void convert(JSONObject jsonObject) throws JSONException {

		if (null != jsonObject) {
			super.convert(jsonObject);
			// optInt coerces where it can: 23, 23.9 and "23" all give 23, while a non-numeric
			// value gives 0.
			setAge(jsonObject.optInt(KEY.AGE));
			setAboutMe(jsonObject.optString(KEY.ABOUT_ME));
			setCoinTotal(jsonObject.optString(KEY.COIN_TOTAL));
			setRegistrationDate(jsonObject.optString(KEY.REGISTRATION_DATE));
			// Stored as the raw string; nothing in this class parses it as a date.
			setLatestLoginDate(jsonObject.optString(KEY.LAST_LOGIN));
			setLatestLoginLanguage(jsonObject.optString(KEY.LAST_LOGIN_LANGUAGE));
			setThirdDisplayName(jsonObject.optString(KEY.THIRD_DISPLAY_NAME));
			setVerifiedInfoByTuding(jsonObject.optString(KEY.TUDING_VERIFYINFO));
			setVerifiedInfoByQq(jsonObject.optString(KEY.QQ_VERIFYINFO));
			setVerifiedInfoBySina(jsonObject.optString(KEY.SINA_VERIFYINFO));
			setLocdesc(jsonObject.optString(KEY.LOCDESC));
			setDistance(jsonObject.optString(KEY.DISTANCE));
			setLatitude(jsonObject.optDouble(KEY.LATITUDE, 0.0d));
			setLongitude(jsonObject.optDouble(KEY.LONGITUDE, 0.0d));
			// optBoolean accepts true, false and the strings "true" or "false" in any case;
			// anything else, including the number 1, gives false.
			setHiddenMyLocation(jsonObject.optBoolean(KEY.HIDE_MY_LOCATION));
			setFansCount(jsonObject.optInt(KEY.FAN_COUNT));
			setPlacesCount(jsonObject.optInt(KEY.PLACE_COUNT));
			setFolloweeCount(jsonObject.optInt(KEY.FOLLOWEE_COUNT));
			setGoodCount(jsonObject.optInt(KEY.GOOD_COUNT));
			setReceivedGoodCount(jsonObject.optInt(KEY.RECEIVED_GOOD_COUNT));
			setFavoritesCount(jsonObject.optInt(KEY.FAVOR_PIC_COUNT));
			setOnline(jsonObject.optBoolean(KEY.IS_ONLINE));
			setFollow(jsonObject.optBoolean(KEY.IS_FOLLOW));
			setLock(jsonObject.optBoolean(KEY.IS_LOCK));
			setTwoWay(jsonObject.optBoolean(KEY.IS_TWO_WAY));
			setFirstLogin(jsonObject.optBoolean(KEY.IS_FIRST_LOGIN));
			setBeingFollowed(jsonObject.optBoolean(KEY.IS_BEING_FOLLOWED));
			setBlock(jsonObject.optBoolean(KEY.IS_BLOCK));
			setBeingBlocked(jsonObject.optBoolean(KEY.IS_BEING_BLOCKED));
			setHasInterests(jsonObject.optBoolean(KEY.HAS_INTERESTS));
			setCamera(jsonObject.optString(KEY.CAMERA));

			// A fresh list is built on each call and stored only after its convert succeeds; on a
			// JSONException the trace is printed, any earlier list stays in place, and parsing
			// continues with the URL fields below.
			ConnectionInfoList connectionInfoList = new ConnectionInfoList();
			try {
				// optJSONObject returns null when the key is missing or holds a non-object value,
				// and that null is passed on to the list's convert as is.
				connectionInfoList.convert(jsonObject
						.optJSONObject(KEY.CONNECTION_INFO));
				setConnectionInfoList(connectionInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Read with optString like the other text fields, so a missing URL becomes an empty
			// string rather than null.
			setOriginalBackgroundUrl(jsonObject.optString(KEY.ORIGINAL_BACKGROUND_URL));

			setOriginalThumbnailUrl(jsonObject.optString(KEY.ORIGINAL_THUMBNAIL_URL));

			setWebpOriginalBackgroundUrl(jsonObject.optString(KEY.WEBP_ORIGINAL_BACKGROUND_URL));

			setWebpOriginalThumbnailUrl(jsonObject.optString(KEY.WEBP_ORIGINAL_THUMBNAIL_URL));
		}
	}

	/**
	 * Starts from the parent's JSON so both levels share one object, then adds each summary field
	 * under the key convert reads. A put with a null String removes the key instead of storing
	 * null, so fields never set are absent from the output, while empty strings left by convert go
	 * out as "". put throws JSONException for a NaN or infinite latitude or longitude.
	 */
	@Override
	public JSONObject reconvert() throws JSONException {

		JSONObject jsonObject = super.reconvert();

		// Ints and booleans are written unconditionally, so a value left at 0 or false still
		// appears in the output.
		jsonObject.put(KEY.AGE, getAge());
		jsonObject.put(KEY.ABOUT_ME, getAboutMe());
		jsonObject.put(KEY.COIN_TOTAL, getCoinTotal());
		jsonObject.put(KEY.REGISTRATION_DATE, getRegistrationDate());
		jsonObject.put(KEY.LAST_LOGIN, getLatestLoginDate());
		jsonObject.put(KEY.LAST_LOGIN_LANGUAGE, getLatestLoginLanguage());
		jsonObject.put(KEY.THIRD_DISPLAY_NAME, getThirdDisplayName());
		jsonObject.put(KEY.TUDING_VERIFYINFO, getVerifiedInfoByTuding());
		jsonObject.put(KEY.QQ_VERIFYINFO, getVerifiedInfoByQq());
		jsonObject.put(KEY.SINA_VERIFYINFO, getVerifiedInfoBySina());
		jsonObject.put(KEY.LOCDESC, getLocdesc());
		jsonObject.put(KEY.DISTANCE, getDistance());
		jsonObject.put(KEY.LATITUDE, getLatitude());
		jsonObject.put(KEY.LONGITUDE, getLongitude());
		jsonObject.put(KEY.HIDE_MY_LOCATION, isHiddenMyLocation());
		jsonObject.put(KEY.FAN_COUNT, getFansCount());
		jsonObject.put(KEY.PLACE_COUNT, getPlacesCount());
		jsonObject.put(KEY.FOLLOWEE_COUNT, getFolloweeCount());
		jsonObject.put(KEY.GOOD_COUNT, getGoodCount());
		jsonObject.put(KEY.RECEIVED_GOOD_COUNT, getReceivedGoodCount());
		jsonObject.put(KEY.FAVOR_PIC_COUNT, getFavoritesCount());
		jsonObject.put(KEY.IS_ONLINE, isOnline());
		jsonObject.put(KEY.IS_FOLLOW, isFollow());
		jsonObject.put(KEY.IS_LOCK, isLock());
		jsonObject.put(KEY.IS_TWO_WAY, isTwoWay());
		jsonObject.put(KEY.IS_FIRST_LOGIN, isFirstLogin());
		jsonObject.put(KEY.IS_BEING_FOLLOWED, isBeingFollowed());
		jsonObject.put(KEY.IS_BLOCK, isBlock());
		jsonObject.put(KEY.IS_BEING_BLOCKED, isBeingBlocked());
		jsonObject.put(KEY.HAS_INTERESTS, isHasInterests());
		jsonObject.put(KEY.CAMERA, getCamera());

		// Skipped when null so no connection_info key is emitted; otherwise the list's own
		// reconvert supplies the nested value.
		if (null != getConnectionInfoList()) {
			jsonObject.put(KEY.CONNECTION_INFO, getConnectionInfoList()
					.reconvert());
		}

		jsonObject.put(KEY.ORIGINAL_BACKGROUND_URL, getOriginalBackgroundUrl());
		jsonObject.put(KEY.ORIGINAL_THUMBNAIL_URL, getOriginalThumbnailUrl());
		jsonObject.put(KEY.WEBP_ORIGINAL_BACKGROUND_URL, getWebpOriginalBackgroundUrl());
		jsonObject.put(KEY.WEBP_ORIGINAL_THUMBNAIL_URL, getWebpOriginalThumbnailUrl());

		return jsonObject;
	}

	/**
	 * Appends the summary fields after the parent's in an order that readFromParcel must mirror
	 * exactly; adding, removing or reordering a write here without the same change there shifts
	 * every later read. Booleans travel as ints through the BOOLEAN_TRUE and BOOLEAN_FALSE
	 * constants.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		super.writeToParcel(dest, flags);

		dest.writeInt(age);
		dest.writeString(aboutMe);
		dest.writeString(coinTotal);
		dest.writeString(registrationDate);
		dest.writeString(latestLoginDate);
		dest.writeString(latestLoginLanguage);
		dest.writeString(thirdDisplayName);
		dest.writeString(verifiedInfoByTuding);
		dest.writeString(verifiedInfoByQq);
		dest.writeString(verifiedInfoBySina);
		dest.writeString(locdesc);
		dest.writeString(distance);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(isHiddenMyLocation ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(fansCount);
		dest.writeInt(placesCount);
		dest.writeInt(followeeCount);
		dest.writeInt(goodCount);
		dest.writeInt(receivedGoodCount);
		dest.writeInt(favoritesCount);
		dest.writeInt(isOnline ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isFollow ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isLock ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isTwoWay ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isFirstLogin ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isBeingFollowed ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isBlock ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(isBeingBlocked ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeInt(hasInterests ? BOOLEAN_TRUE : BOOLEAN_FALSE);
		dest.writeString(camera);
		// writeParcelable records the list's class name before its data, or a null marker when the
		// list is null, which readParcelable at the matching position uses to rebuild it.
		dest.writeParcelable(connectionInfoList, flags);
		dest.writeString(originalBackgroundUrl);
		dest.writeString(originalThumbnailUrl);
		dest.writeString(webpOriginalBackgroundUrl);
		dest.writeString(webpOriginalThumbnailUrl);
	}

	/**
	 * Consumes values in exactly the order writeToParcel produced them, after the parent reads its
	 * part. A boolean comes back true only when the stored int equals BOOLEAN_TRUE; any other
	 * value reads as false.
	 */
	@Override
	public void readFromParcel(Parcel source) {
		super.readFromParcel(source);

		setAge(source.readInt());
		setAboutMe(source.readString());
		setCoinTotal(source.readString());
		setRegistrationDate(source.readString());
		setLatestLoginDate(source.readString());
		setLatestLoginLanguage(source.readString());
		setThirdDisplayName(source.readString());
		setVerifiedInfoByTuding(source.readString());
		setVerifiedInfoByQq(source.readString());
		setVerifiedInfoBySina(source.readString());
		setLocdesc(source.readString());
		setDistance(source.readString());
		setLatitude(source.readDouble());
		setLongitude(source.readDouble());
		setHiddenMyLocation(source.readInt() == BOOLEAN_TRUE);
		setFansCount(source.readInt());
		setPlacesCount(source.readInt());
		setFolloweeCount(source.readInt());
		setGoodCount(source.readInt());
		setReceivedGoodCount(source.readInt());
		setFavoritesCount(source.readInt());
		setOnline(source.readInt() == BOOLEAN_TRUE);
		setFollow(source.readInt() == BOOLEAN_TRUE);
		setLock(source.readInt() == BOOLEAN_TRUE);
		setTwoWay(source.readInt() == BOOLEAN_TRUE);
		setFirstLogin(source.readInt() == BOOLEAN_TRUE);
		setBeingFollowed(source.readInt() == BOOLEAN_TRUE);
		setBlock(source.readInt() == BOOLEAN_TRUE);
		setBeingBlocked(source.readInt() == BOOLEAN_TRUE);
		setHasInterests(source.readInt() == BOOLEAN_TRUE);
		setCamera(source.readString());
		// The list's class loader lets readParcelable resolve the class name written by
		// writeParcelable; the cast throws ClassCastException if a different Parcelable sits at
		// this position.
		setConnectionInfoList((ConnectionInfoList) source
				.readParcelable(ConnectionInfoList.class.getClassLoader()));
		setOriginalBackgroundUrl(source.readString());
		setOriginalThumbnailUrl(source.readString());
		setWebpOriginalBackgroundUrl(source.readString());
		setWebpOriginalThumbnailUrl(source.readString());
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getAboutMe() {
		return aboutMe;
	}

	public void setAboutMe(String aboutMe) {
		this.aboutMe = aboutMe;
	}

	public String getCoinTotal() {
		return coinTotal;
	}

	public void setCoinTotal(String coinTotal) {
		this.coinTotal = coinTotal;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	public String getLatestLoginDate() {
		return latestLoginDate;
	}

	public void setLatestLoginDate(String latestLoginDate) {
		this.latestLoginDate = latestLoginDate;
	}

	public String getLatestLoginLanguage() {
		return latestLoginLanguage;
	}

	public void setLatestLoginLanguage(String latestLoginLanguage) {
		this.latestLoginLanguage = latestLoginLanguage;
	}

	public String getThirdDisplayName() {
		return thirdDisplayName;
	}

	public void setThirdDisplayName(String thirdDisplayName) {
		this.thirdDisplayName = thirdDisplayName;
	}

	public String getVerifiedInfoByTuding() {
		return verifiedInfoByTuding;
	}

	public void setVerifiedInfoByTuding(String verifiedInfoByTuding) {
		this.verifiedInfoByTuding = verifiedInfoByTuding;
	}

	public String getVerifiedInfoByQq() {
		return verifiedInfoByQq;
	}

	public void setVerifiedInfoByQq(String verifiedInfoByQq) {
		this.verifiedInfoByQq = verifiedInfoByQq;
	}

	public String getVerifiedInfoBySina() {
		return verifiedInfoBySina;
	}

	public void setVerifiedInfoBySina(String verifiedInfoBySina) {
		this.verifiedInfoBySina = verifiedInfoBySina;
	}

	public String getLocdesc() {
		return locdesc;
	}

	public void setLocdesc(String locdesc) {
		this.locdesc = locdesc;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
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

	/**
	 * Only a stored flag: nothing in this class clears latitude or longitude when it is true, so
	 * both still go out in reconvert and writeToParcel.
	 */
	public boolean isHiddenMyLocation() {
		return isHiddenMyLocation;
	}

	public void setHiddenMyLocation(boolean isHiddenMyLocation) {
		this.isHiddenMyLocation = isHiddenMyLocation;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getPlacesCount() {
		return placesCount;
	}

	public void setPlacesCount(int placesCount) {
		this.placesCount = placesCount;
	}

	public int getFolloweeCount() {
		return followeeCount;
	}

	public void setFolloweeCount(int followeeCount) {
		this.followeeCount = followeeCount;
	}

	public int getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	public int getReceivedGoodCount() {
		return receivedGoodCount;
	}

	public void setReceivedGoodCount(int receivedGoodCount) {
		this.receivedGoodCount = receivedGoodCount;
	}

	public int getFavoritesCount() {
		return favoritesCount;
	}

	public void setFavoritesCount(int favoritesCount) {
		this.favoritesCount = favoritesCount;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public boolean isFollow() {
		return isFollow;
	}

	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

	public boolean isTwoWay() {
		return isTwoWay;
	}

	public void setTwoWay(boolean isTwoWay) {
		this.isTwoWay = isTwoWay;
	}

	public boolean isFirstLogin() {
		return isFirstLogin;
	}

	public void setFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public boolean isBeingFollowed() {
		return isBeingFollowed;
	}

	public void setBeingFollowed(boolean isBeingFollowed) {
		this.isBeingFollowed = isBeingFollowed;
	}

	public boolean isBlock() {
		return isBlock;
	}

	public void setBlock(boolean isBlock) {
		this.isBlock = isBlock;
	}

	public boolean isBeingBlocked() {
		return isBeingBlocked;
	}

	public void setBeingBlocked(boolean isBeingBlocked) {
		this.isBeingBlocked = isBeingBlocked;
	}

	/**
	 * Paired with the hasinterests key through KEY.HAS_INTERESTS, used by both convert and
	 * reconvert.
	 */
	public boolean isHasInterests() {
		return hasInterests;
	}

	public void setHasInterests(boolean hasInterests) {
		this.hasInterests = hasInterests;
	}

	public String getCamera() {
		return camera;
	}

	public void setCamera(String camera) {
		this.camera = camera;
	}

	/**
	 * Returns the stored reference, which may be null; changes made to the returned list are
	 * changes to this summary's state.
	 */
	public ConnectionInfoList getConnectionInfoList() {
		return connectionInfoList;
	}

	/**
	 * Stores the reference as given, null included; a null list is left out by reconvert and
	 * written as a null marker to a Parcel.
	 */
	public void setConnectionInfoList(ConnectionInfoList connectionInfoList) {
		this.connectionInfoList = connectionInfoList;
	}

	public String getOriginalBackgroundUrl() {
		return originalBackgroundUrl;
	}

	public void setOriginalBackgroundUrl(String originalBackgroundUrl) {
		this.originalBackgroundUrl = originalBackgroundUrl;
	}

	public String getOriginalThumbnailUrl() {
		return originalThumbnailUrl;
	}

	public void setOriginalThumbnailUrl(String originalThumbnailUrl) {
		this.originalThumbnailUrl = originalThumbnailUrl;
	}

	public String getWebpOriginalBackgroundUrl() {
		return webpOriginalBackgroundUrl;
	}

	public void setWebpOriginalBackgroundUrl(String webpOriginalBackgroundUrl) {
		this.webpOriginalBackgroundUrl = webpOriginalBackgroundUrl;
	}

	public String getWebpOriginalThumbnailUrl() {
		return webpOriginalThumbnailUrl;
	}

	/**
	 * Last of the parcel fields; any new field must be appended after it in both writeToParcel and
	 * readFromParcel, in the same position.
	 */
	public void setWebpOriginalThumbnailUrl(String webpOriginalThumbnailUrl) {
		this.webpOriginalThumbnailUrl = webpOriginalThumbnailUrl;
	}
}
