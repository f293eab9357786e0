/*
 * Parses a login reply into session, profile, location, count, flag and text fields. convert reads
 * each key only if present and coerces several text values: coordinates through
 * Double.parseDouble, two flags by comparing lower-cased text with "true", and counts and 0/1
 * flags through Integer.parseInt with bad numbers ignored. Nested connect entries and the quick
 * list are built by their own convert methods. reconvert writes every field back, turning the 0/1
 * flags back into numbers, while the Parcel methods write and read nothing.
 */
package com.zalrano.network.model.resp;

import android.os.Parcel;

import com.zalrano.network.model.JSONResponceModel;
import com.zalrano.network.model.resp.ext.CountConnect;
import com.zalrano.network.model.resp.ext.QuickList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponceData extends JSONResponceModel {

    private static final long serialVersionUID = -2547205783697856036L;

    /**
     * JSONObject lookups are case-sensitive, so the mixed upper and lower case of these key names
     * must match the reply exactly.
     */
    public static final String SID = "sid";
    public static final String USER_ID = "USER_ID";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String STATUS = "STATUS";
    public static final String THUMBNAIL_URL = "THUMBNAIL_URL";
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String FROM_ZALRANO = "FROM_ZALRANO";
    public static final String IS_ZALRANO_VIP = "is_zalrano_vip";
    public static final String MESSAGECOUNT = "messagecount";
    public static final String CONNECT_LIST = "connect_list";
    public static final String QUICK_LIST = "quick_list";
    public static final String BIND = "bind";
    public static final String CHANGED_DISPLAY_NAME = "changed_display_name";
    public static final String IS_OPEN_SINA_INVITE = "is_open_sina_invite";
    public static final String MSGTYPE = "msgtype";

    /**
     * These keys are read as plain strings, except description, which is a JSON array of strings.
     */
    public static final String SIZE = "SIZE";
    public static final String VERSION = "VERSION";
    public static final String URL = "URL";
    public static final String REL_DATE = "REL_DATE";
    public static final String DESCRIPTION = "description";

    // about first login
    public static final String IS_FIRST_LOGIN = "is_first_login";

    private String sid;
    private String userID;
    private String displayName;
    private String status;
    private String thumbnailUrl;
    private double latitude; // map coordinate value
    private double longitude; // map coordinate value
    private boolean fromZalrano;
    private boolean isZalranoVip;
    private int messageCount;
    private CountConnect[] connectList;
    private QuickList quickList;

    private boolean bind;
    private boolean changedDisplayName;
    private boolean isOpenSinaInvite;
    private int msgtype;
    private String size;
    private String version;
    private String url;
    private String relDate;
    private String[] description;
    private boolean isFirstLogin;

    @Override
    public void convert(JSONObject in) throws JSONException {

        if (in.has(SID)) {
            sid = in.getString(SID);
        }

        if (in.has(USER_ID)) {
            userID = in.getString(USER_ID);
        }

        if (in.has(DISPLAY_NAME)) {
            displayName = in.getString(DISPLAY_NAME);
        }

        if (in.has(STATUS)) {
            status = in.getString(STATUS);
        }

        if (in.has(THUMBNAIL_URL)) {
            thumbnailUrl = in.getString(THUMBNAIL_URL);
        }

        if (in.has(LATITUDE)) {
            // The coordinate is read as text and parsed, so "31.2" and the number 31.2 both give
            // 31.2. Text that is not a number throws NumberFormatException, which propagates out
            // of convert.
            latitude = Double.parseDouble(in.getString(LATITUDE));
        }

        if (in.has(LONGITUDE)) {
            longitude = Double.parseDouble(in.getString(LONGITUDE));
        }

        if (in.has(FROM_ZALRANO)) {
            // Only text equal to "true" in any case sets the flag, so "TRUE" or a JSON true gives
            // true, while "1" gives false.
            fromZalrano = in.getString(FROM_ZALRANO).toLowerCase().equals("true");
        }
        
        if (in.has(IS_ZALRANO_VIP)) {
        	isZalranoVip = in.getString(IS_ZALRANO_VIP).toLowerCase().equals("true");
        }
        
        if (in.has(MESSAGECOUNT)) {
            // A count that is not a whole number is skipped, and messageCount keeps its earlier
            // value, which is 0 on a new object.
            try {
                messageCount = Integer.parseInt(in.getString(MESSAGECOUNT));
            } catch (NumberFormatException e) {

            }
        }

        if (in.has(CONNECT_LIST)) {
            JSONArray array = in.getJSONArray(CONNECT_LIST);
            int length = array.length();
            // A present array replaces connectList with a new array of the same length, and each
            // element is passed to CountConnect in its string form.
            connectList = new CountConnect[length];
            for (int i = 0; i < length; i++) {
                connectList[i] = new CountConnect();
                connectList[i].convert(array.getString(i));
            }
        }

        if (in.has(QUICK_LIST)) {
            quickList = new QuickList();
            // The raw value is passed on whatever its JSON type, and QuickList decides how to read
            // it.
            quickList.convert(in.get(QUICK_LIST));
        }

        if (in.has(BIND)) {
            // Unlike the text flags above, bind goes through getBoolean, which takes a JSON
            // boolean or the text "true" or "false" and throws JSONException for anything else.
            bind = in.getBoolean(BIND);
        }

        if (in.has(CHANGED_DISPLAY_NAME)) {
            // ret starts at 0, so text that is not a number reads as false; only a value that
            // parses to exactly 1 sets true, e.g. "1" gives true while "2" or "yes" gives false.
            int ret = 0;
            try {
                ret = Integer.parseInt(in.getString(CHANGED_DISPLAY_NAME));
            } catch (NumberFormatException e) {

            }
            changedDisplayName = ret == 1;
        }

        if (in.has(IS_OPEN_SINA_INVITE)) {
            int ret = 0;
            try {
                ret = Integer.parseInt(in.getString(IS_OPEN_SINA_INVITE));
            } catch (NumberFormatException e) {

            }
            // This flag and the first-login flag below follow the same 0/1 rule.
            isOpenSinaInvite = ret == 1;
        }

        if (in.has(MSGTYPE)) {
            // getInt takes a number or numeric text and throws JSONException for anything else.
            msgtype = in.getInt(MSGTYPE);
        }

        if (in.has(SIZE)) {
            size = in.getString(SIZE);
        }

        if (in.has(VERSION)) {
            version = in.getString(VERSION);
        }

        if (in.has(URL)) {
            url = in.getString(URL);
        }

        if (in.has(REL_DATE)) {
            relDate = in.getString(REL_DATE);
        }

        if (in.has(DESCRIPTION)) {
            JSONArray array = in.getJSONArray(DESCRIPTION);
            int length = array.length();
            description = new String[length];
            for (int i = 0; i < length; i++) {
                // Entries are copied one by one as strings into a new array that replaces any
                // earlier description.
                description[i] = array.getString(i);
            }
        }

        // about first login
        if (in.has(IS_FIRST_LOGIN)) {
            int ret = 0;
            try {
                ret = Integer.parseInt(in.getString(IS_FIRST_LOGIN));
            } catch (NumberFormatException e) {

            }
            isFirstLogin = ret == 1;
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {
        JSONObject out = new JSONObject();

        // The lengths of connectList and description are read here, and quickList is reconverted
        // below, so all three must already be set, for example by a convert whose input held those
        // keys.
        JSONArray array = new JSONArray();
        JSONArray desc = new JSONArray();

        for (int i = 0; i < getConnectList().length; i++) {
            array.put(getConnectList()[i].reconvert());
        }

        for (int i = 0; i < getDescription().length; i++) {
            desc.put(getDescription()[i]);
        }

        out.put(SID, getSid());
        out.put(USER_ID, getUserID());
        out.put(DISPLAY_NAME, getDisplayName());
        out.put(STATUS, getStatus());
        out.put(THUMBNAIL_URL, getThumbnailUrl());
        // Coordinates go out as JSON numbers; convert reads them back through getString, which
        // accepts numbers.
        out.put(LATITUDE, getLatitude());
        out.put(LONGITUDE, getLongitude());
        out.put(FROM_ZALRANO, isFromZalrano());
        out.put(IS_ZALRANO_VIP, isZalranoVip());
        out.put(MESSAGECOUNT, getMessageCount());
        out.put(CONNECT_LIST, array);
        out.put(QUICK_LIST, quickList.reconvert());

        out.put(BIND, isBind());
        // Flags that convert read as 1/0 go back as 1 or 0, while the text flags above are written
        // as JSON booleans.
        out.put(CHANGED_DISPLAY_NAME, isChangedDisplayName() ? 1 : 0);
        out.put(IS_OPEN_SINA_INVITE, isOpenSinaInvite() ? 1 : 0);
        out.put(MSGTYPE, getMsgtype());

        out.put(SIZE, getSize());
        out.put(VERSION, getVersion());
        out.put(URL, getUrl());
        out.put(REL_DATE, getRelDate());
        out.put(DESCRIPTION, desc);

        out.put(IS_FIRST_LOGIN, isFirstLogin() ? 1 : 0);

        return out;
    }

    /**
     * This method writes nothing and readFromParcel reads nothing, so a parcel carries none of
     * these fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel source) {

    }

    public String getSid() {
        return sid;
    }

    public String getUserID() {
        return userID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isFromZalrano() {
        return fromZalrano;
    }

    public boolean isZalranoVip() {
        return isZalranoVip;
    }

    public int getMessageCount() {
        return messageCount;
    }

    /**
     * Returns the field itself, so a caller that changes the array changes this object.
     */
    public CountConnect[] getConnectList() {
        return connectList;
    }

    public QuickList getQuickList() {
        return quickList;
    }

    public boolean isBind() {
        return bind;
    }

    public boolean isChangedDisplayName() {
        return changedDisplayName;
    }

    public boolean isOpenSinaInvite() {
        return isOpenSinaInvite;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public String getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getRelDate() {
        return relDate;
    }

    public String[] getDescription() {
        return description;
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }
}
