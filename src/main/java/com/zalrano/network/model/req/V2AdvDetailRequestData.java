/*
 * Carries an ad id, a count and a since_id for the v2_adv_detail command, and converts them to and
 * from a JSONObject. Unlike the other request classes here, convert overwrites every field even
 * when its key is absent.
 */
package com.zalrano.network.model.req;

import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.constant.JSONCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class V2AdvDetailRequestData extends JSONRequestModel {

    public interface KEY extends JSONRequestModel.KEY {

        public static final String ADV_ID = "adv_id";
        public static final String NUM = "num";
        public static final String SINCE_ID = "since_id";
    }

    /**
     * optString and optInt return "" and 0 for a missing key. Converting {"num":3}, for example,
     * sets advId and sinceId to "" and num to 3.
     */
    @Override
    public void convert(JSONObject data) throws JSONException {

        setAdvId(data.optString(KEY.ADV_ID));
        setNum(data.optInt(KEY.NUM));
        setSinceId(data.optString(KEY.SINCE_ID));
    }

    @Override
    public JSONObject reconvert() throws JSONException {

        JSONObject data = new JSONObject();

        // A null advId or sinceId drops that key from the result, because put removes null values;
        // num is always written.
        data.put(KEY.ADV_ID, getAdvId());
        data.put(KEY.NUM, getNum());
        data.put(KEY.SINCE_ID, getSinceId());
        
        return data;
    }

    @Override
    public String getCommand() {

        return JSONCommand.V2_ADV_DETAIL;
    }

    /*
     * ===========[ fields and methods ]===========
     */

    private String advId;

    public String getAdvId() {

        return advId;
    }

    public void setAdvId(String advId) {

        this.advId = advId;
    }

    private int num;

    public int getNum() {

        return num;
    }

    public void setNum(int num) {

        this.num = num;
    }

    private String sinceId;

    public String getSinceId() {

        return sinceId;
    }

    public void setSinceId(String sinceId) {

        this.sinceId = sinceId;
    }
}
