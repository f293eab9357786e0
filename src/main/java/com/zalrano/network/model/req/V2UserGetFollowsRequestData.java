/*
 * Carries the user_id, num, offset and since_id values for the v2_user_getfollows command, and
 * maps them to and from a JSONObject. convert copies only the keys that exist and keeps the
 * current values for the rest. reconvert writes all four fields.
 */
package com.zalrano.network.model.req;

import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.constant.JSONCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class V2UserGetFollowsRequestData extends JSONRequestModel {

    public interface KEY extends JSONRequestModel.KEY {

        /**
         * The constant is named UID, but the JSON key is user_id, the same key the photos and
         * get-user requests use.
         */
        public static final String UID = "user_id";
        public static final String NUM = "num";
        public static final String OFFSET = "offset";
        public static final String SINCE_ID = "since_id";
    }

    @Override
    public void convert(JSONObject data) throws JSONException {

        if (data.has(KEY.UID)) {

            setUid(data.getString(KEY.UID));
        }

        if (data.has(KEY.NUM)) {

            // A non-numeric num throws JSONException here, after uid may already have been
            // replaced above.
            setNum(data.getInt(KEY.NUM));
        }

        if (data.has(KEY.OFFSET)) {

            setOffset(data.getInt(KEY.OFFSET));
        }

        if (data.has(KEY.SINCE_ID)) {

            setSinceId(data.getString(KEY.SINCE_ID));
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {

        JSONObject data = new JSONObject();

        // num and offset are always written and default to 0. A null uid or sinceId leaves its key
        // out, because put removes keys whose value is null.
        data.put(KEY.UID, getUid());
        data.put(KEY.NUM, getNum());
        data.put(KEY.OFFSET, getOffset());
        data.put(KEY.SINCE_ID, getSinceId());

        return data;
    }

    @Override
    public String getCommand() {

        return JSONCommand.V2_USER_GET_FOLLOWS;
    }

    /*
     * ===================[ fields and methods ]===================
     */
    private String uid;

    public String getUid() {

        return uid;
    }

    public void setUid(String uid) {

        this.uid = uid;
    }

    private int num;

    public int getNum() {

        return num;
    }

    public void setNum(int num) {

        this.num = num;
    }

    private int offset;

    public int getOffset() {

        return offset;
    }

    public void setOffset(int offset) {

        this.offset = offset;
    }

    private String sinceId;

    public String getSinceId() {

        return sinceId;
    }

    public void setSinceId(String sinceId) {

        this.sinceId = sinceId;
    }
}
