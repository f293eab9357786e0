/*
 * Holds the tag type for the v2_user_getsquaretag command and converts it to and from a
 * JSONObject; convert replaces the type only when the key is present.
 */
package com.zalrano.network.model.req;

import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.constant.JSONCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class V2UserGetSquareTagRequestData extends JSONRequestModel {

    public interface KEY extends JSONRequestModel.KEY {

        public static final String TYPE = "type";
    }

    /**
     * Known type values. setType does not check against them, so any string is stored and written.
     */
    public interface VALUE extends JSONRequestModel.VALUE {

        public static final String TYPE_SYSTEM = "system";
        public static final String TYPE_TAG = "tag";
        public static final String TYPE_EFFECT = "effect";
    }

    @Override
    public void convert(JSONObject data) throws JSONException {

        if (data.has(KEY.TYPE)) {

            setType(data.getString(KEY.TYPE));
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {

        JSONObject data = new JSONObject();

        // type starts as "system", so a new request produces {"type":"system"} until setType or
        // convert changes it.
        data.put(KEY.TYPE, getType());

        return data;
    }

    @Override
    public String getCommand() {

        return JSONCommand.V2_USER_GET_SQUARE_TAG;
    }
    
    /*
     * =================[ fields and methods ]=================
     */

    private String type = VALUE.TYPE_SYSTEM;

    public String getType() {

        return type;
    }

    public void setType(String type) {

        this.type = type;
    }
}
