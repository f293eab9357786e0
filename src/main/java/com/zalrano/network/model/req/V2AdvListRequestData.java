/*
 * Holds the paging values offset and num for the v2_adv_list command, and converts them to and
 * from a JSONObject. convert changes only the fields whose keys are present, and reconvert always
 * writes both.
 */
package com.zalrano.network.model.req;

import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.constant.JSONCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class V2AdvListRequestData extends JSONRequestModel {

    public interface KEY extends JSONRequestModel.KEY {

        public static final String OFFSET = "offset";
        public static final String NUM = "num";
    }

    @Override
    public void convert(JSONObject data) throws JSONException {

        if (data.has(KEY.OFFSET)) {

            setOffset(data.getInt(KEY.OFFSET));
        }

        if (data.has(KEY.NUM)) {

            setNum(data.getInt(KEY.NUM));
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {

        JSONObject data = new JSONObject();

        // Both fields are ints, so both keys always appear in the output.
        data.put(KEY.OFFSET, getOffset());
        data.put(KEY.NUM, getNum());

        return data;
    }

    @Override
    public String getCommand() {

        return JSONCommand.V2_ADV_LIST;
    }

    /*
     * =====================[ fields and methods ]=====================
     */

    private int offset;

    public int getOffset() {

        return offset;
    }

    public void setOffset(int offset) {

        this.offset = offset;
    }

    /**
     * Defaults to 5, so a request built without setNum asks for five items starting at offset 0.
     */
    private int num = 5;

    public int getNum() {

        return num;
    }

    public void setNum(int num) {

        this.num = num;
    }
}
