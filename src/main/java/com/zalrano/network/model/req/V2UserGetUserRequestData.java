/*
 * Carries one user id for the v2_user_getuser command, and converts it to and from a JSONObject
 * under the key user_id.
 */
package com.zalrano.network.model.req;

import com.zalrano.network.model.JSONRequestModel;

import org.json.JSONException;
import org.json.JSONObject;

public class V2UserGetUserRequestData extends JSONRequestModel {

    public interface KEY extends JSONRequestModel.KEY {

        public static final String UID = "user_id";
    }

    @Override
    public void convert(JSONObject data) throws JSONException {

        if (data.has(KEY.UID)) {

            setUid(data.getString(KEY.UID));
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {

        JSONObject data = new JSONObject();

        // A null uid leaves user_id out of the object, so the result is then empty.
        data.put(KEY.UID, getUid());

        return data;
    }

    @Override
    public String getCommand() {

        // The command text is a literal here rather than a JSONCommand constant, so changing it
        // means editing this line.
        return "v2_user_getuser";
    }

    /*
     * =================[ fields and methods ]=================
     */

    private String uid;

    public String getUid() {

        return uid;
    }

    public void setUid(String uid) {

        this.uid = uid;
    }

}
