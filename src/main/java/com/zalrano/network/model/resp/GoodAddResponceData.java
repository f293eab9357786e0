/*
 * Holds three reply values: an int state, an int total and a boolean comment flag. convert fills
 * them from a JSON object, reconvert writes all three back under the same keys, and writeToParcel
 * and readFromParcel move them through a Parcel in one fixed order. CREATOR rebuilds instances
 * through the Parcel constructor, which passes the parcel to the superclass.
 */
package com.zalrano.network.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.network.model.JSONModel;
import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodAddResponceData extends JSONResponceModel {

    /**
     * Extends the shared key interface, so its constants are also reachable through this KEY.
     */
    public interface KEY extends JSONModel.KEY {
        public static final String STATE = "state";
        public static final String TOTAL_NUM = "totno";
        public static final String COMMENT_GOOD = "comment_good";
    }

    private static final long serialVersionUID = -50445157620748115L;

    public GoodAddResponceData() {
    }

    public GoodAddResponceData(Parcel in) {
        super(in);
    }

    @Override
    public void convert(JSONObject in) throws JSONException {
        // Each key is read only when present, so an absent key leaves the field at its earlier
        // value, 0 or false on a new object. A value that cannot be read as the asked type makes
        // getInt or getBoolean throw JSONException.
        if (in.has(KEY.STATE)) {
            setState(in.getInt(KEY.STATE));
        }
        if (in.has(KEY.TOTAL_NUM)) {
            setTotalNum(in.getInt(KEY.TOTAL_NUM));
        }
        if (in.has(KEY.COMMENT_GOOD)) {
            setCommentGood(in.getBoolean(KEY.COMMENT_GOOD));
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {

        JSONObject out = new JSONObject();

        // Unlike convert, all three keys are always written, so a round trip turns an absent key
        // into an explicit 0 or false.
        out.put(KEY.STATE, getState());
        out.put(KEY.TOTAL_NUM, getTotalNum());
        out.put(KEY.COMMENT_GOOD, isCommentGood());

        return out;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match readFromParcel (state, total, then the flag as an int), since a
        // Parcel keeps no field names.
        dest.writeInt(getState());
        dest.writeInt(getTotalNum());
        dest.writeInt(isCommentGood() ? BOOLEAN_TRUE : BOOLEAN_FALSE);
    }

    @Override
    public void readFromParcel(Parcel source) {
        setState(source.readInt());
        setTotalNum(source.readInt());
        // Any int other than BOOLEAN_TRUE reads as false.
        setCommentGood(source.readInt() == BOOLEAN_TRUE);
    }

    public static final Parcelable.Creator<GoodAddResponceData> CREATOR = new Parcelable.Creator<GoodAddResponceData>() {
        @Override
        public GoodAddResponceData createFromParcel(Parcel source) {
            return new GoodAddResponceData(source);
        }

        @Override
        public GoodAddResponceData[] newArray(int size) {
            return new GoodAddResponceData[size];
        }
    };

    private int state;
    private int totalNum;
    private boolean commentGood;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isCommentGood() {
        return commentGood;
    }

    public void setCommentGood(boolean commentGood) {
        this.commentGood = commentGood;
    }
}
