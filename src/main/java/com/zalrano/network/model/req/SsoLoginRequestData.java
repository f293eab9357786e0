/*
 * Maps a third-party login's five string fields to and from JSON and names the single-sign-on
 * command the object is sent as. Setters or convert fill the fields, reconvert writes them back
 * under the same keys, and getCommand tells the sender which command this is. Because convert
 * skips absent keys, converting onto an object that is already filled keeps the older values for
 * every key the new JSON lacks.
 */
package com.zalrano.network.model.req;

import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.constant.JSONCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for security_ssologin: a third-party account's uid and token. convert overwrites only
 * the fields whose keys are present.
 */
public class SsoLoginRequestData extends JSONRequestModel {

    /**
     * Extends the base key set, so the base class's keys can also be reached through this KEY.
     */
    public interface KEY extends JSONRequestModel.KEY {

        public static final String UID = "uid";
        public static final String EXPIRE = "expire";
        public static final String TYPE = "type";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String REFRESH_TOKEN = "refresh_token";
    }

    @Override
    public void convert(JSONObject data) throws JSONException {

        if (data.has(KEY.UID)) {

            setUid(data.getString(KEY.UID));
        }

        if (data.has(KEY.EXPIRE)) {

            setExpire(data.getString(KEY.EXPIRE));
        }

        if (data.has(KEY.TYPE)) {

            setType(data.getString(KEY.TYPE));
        }

        if (data.has(KEY.ACCESS_TOKEN)) {

            setAccessToken(data.getString(KEY.ACCESS_TOKEN));
        }

        if (data.has(KEY.REFRESH_TOKEN)) {

            setRefreshToken(data.getString(KEY.REFRESH_TOKEN));
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {

        JSONObject data = new JSONObject();

        // org.json's put removes the key when the value is null, so a field that was never set is
        // left out of the JSON instead of being written as null.
        data.put(KEY.UID, uid);
        data.put(KEY.EXPIRE, expire);
        data.put(KEY.TYPE, type);
        data.put(KEY.ACCESS_TOKEN, accessToken);
        data.put(KEY.REFRESH_TOKEN, refreshToken);

        return data;
    }

    @Override
    public String getCommand() {

        return JSONCommand.SECURITY_SSOLOGIN;
    }

    /*
     * ===============[ fields and methods ]===============
     */

    private String uid;

    public void setUid(String uid) {

        this.uid = uid;
    }

    private String expire;

    public void setExpire(String expire) {

        this.expire = expire;
    }

    private String type;

    public void setType(String type) {

        this.type = type;
    }

    private String accessToken;

    public void setAccessToken(String accessToken) {

        this.accessToken = accessToken;
    }

    private String refreshToken;

    public void setRefreshToken(String refreshToken) {

        this.refreshToken = refreshToken;
    }
}
