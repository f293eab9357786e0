/*
 * Holds a user id, a place id and a canreduce flag for the place_addgood command, and copies them
 * to and from a JSONObject. convert fills only the fields whose keys are present and leaves the
 * others unchanged. reconvert always writes all three keys from the current fields.
 */
package com.zalrano.network.model.req;

import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.constant.JSONCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodAddRequestData extends JSONRequestModel {

    public interface KEY extends JSONRequestModel.KEY {

        public static final String USERID = "userid";
        public static final String PLACEID = "placeid";
        public static final String CANREDUCE = "canreduce";
    }

    public interface VALUE extends JSONRequestModel.VALUE {

        /**
         * Allowed canreduce values. The field starts at 0, so a request that never sets it sends
         * CANREDUCE_S60BB.
         */
        public static final int CANREDUCE_S60BB = 0;
        public static final int CANREDUCE_IPHONE = 1;
    }

    @Override
    public void convert(JSONObject data) throws JSONException {

        if (data.has(KEY.USERID)) {

            setUserid(data.getString(KEY.USERID));
        }

        if (data.has(KEY.PLACEID)) {

            setPlaceid(data.getString(KEY.PLACEID));
        }

        if (data.has(KEY.CANREDUCE)) {

            // getInt throws JSONException when the value cannot be read as a number, for example
            // "yes". The id fields set above keep their new values in that case.
            setCanreduce(data.getInt(KEY.CANREDUCE));
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {

        JSONObject data = new JSONObject();

        // A null userid or placeid leaves that key out, because JSONObject.put removes a key whose
        // value is null; canreduce is an int and is always written.
        data.put(KEY.USERID, getUserid());
        data.put(KEY.PLACEID, getPlaceid());
        data.put(KEY.CANREDUCE, getCanreduce());

        return data;
    }

    @Override
    public String getCommand() {

        return JSONCommand.GOOD_ADD;
    }

    /*
     * ===============[ fields and method ]===============
     */

    private String userid;

    public String getUserid() {

        return userid;
    }

    public void setUserid(String userid) {

        this.userid = userid;
    }

    private String placeid;

    public String getPlaceid() {

        return placeid;
    }

    public void setPlaceid(String placeid) {

        this.placeid = placeid;
    }

    private int canreduce;

    public int getCanreduce() {

        return canreduce;
    }

    public void setCanreduce(int canreduce) {

        this.canreduce = canreduce;
    }
}
