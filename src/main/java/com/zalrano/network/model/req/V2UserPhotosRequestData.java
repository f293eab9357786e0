/*
 * Holds a user id, a since_id and a count for the v2_user_photos command, and converts them to and
 * from a JSONObject. convert keeps the current values for absent keys, and reconvert writes all
 * three.
 */
package com.zalrano.network.model.req;

import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.constant.JSONCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class V2UserPhotosRequestData extends JSONRequestModel {

    public interface KEY extends JSONRequestModel.KEY {

        /**
         * 用户ID
         */
        public static final String UID = "user_id";

        /**
         * 分页使用的since_id
         */
        public static final String SINCE_ID = "since_id";

        /**
         * 需要的数量
         */
        public static final String NUM = "num";
    }

    @Override
    public void convert(JSONObject data) throws JSONException {

        if (data.has(KEY.UID)) {

            setUid(data.getString(KEY.UID));
        }

        if (data.has(KEY.SINCE_ID)) {

            setSinceId(data.getString(KEY.SINCE_ID));
        }

        if (data.has(KEY.NUM)) {

            // getInt throws JSONException when num cannot be read as a number, leaving uid and
            // sinceId as already updated by the checks above.
            setNum(data.getInt(KEY.NUM));
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {

        JSONObject data = new JSONObject();

        // A null uid or sinceId drops that key, because put removes null values; the output then
        // holds only the keys that were set.
        data.put(KEY.UID, getUid());
        data.put(KEY.SINCE_ID, getSinceId());
        // num defaults to 0 when never set, so the JSON then carries num 0.
        data.put(KEY.NUM, getNum());

        return data;
    }

    @Override
    public String getCommand() {

        return JSONCommand.V2_USER_PHOTOS;
    }

    /*
     * =====================[ fields and methods ]=====================
     */

    private String uid;

    public String getUid() {

        return uid;
    }

    public void setUid(String uid) {

        this.uid = uid;
    }

    private String sinceId;

    public String getSinceId() {

        return sinceId;
    }

    public void setSinceId(String sinceId) {

        this.sinceId = sinceId;
    }

    private int num;

    public int getNum() {

        return num;
    }

    public void setNum(int num) {

        this.num = num;
    }
}
