/*
 * Holds one detail record read from the object under "advdetail": ids, a name, a photo link, a
 * sort key, timestamps, paging values and a Photos list. convert reads the nested object with opt
 * getters, so missing keys give empty strings, false or 0 rather than exceptions, and it hands the
 * same nested object to Photos. reconvert rebuilds that nesting, and the Parcel pair writes and
 * reads the fields in one fixed order, with photos carried as JSON text.
 */
package com.zalrano.network.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.standard.list.Photos;
import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class V2AdvDetailResponceData extends JSONResponceModel {

    /**
     * KEY extends no parent key interface; its fields are implicitly public static final.
     */
    public interface KEY {
        public String ADV_DETAILS = "advdetail";
        public String ID = "id";
        public String ADV_ID = "adv_id";
        public String ADV_NAME = "adv_name";
        public String PHOTO_URL = "photo_url";
        public String SORTING = "sorting";
        public String CREATE_TIME = "create_time";
        public String PHOTOS = "list";
        public String HAVA_NEXT_PAGE = "havenextpage";
        public String TOTAL = "total";
        public String SINCE_ID = "since_id";
        public String UPDATE_TIME = "update_time";
    }

    private static final long serialVersionUID = -39010068868923673L;

    public V2AdvDetailResponceData() {
    }

    public V2AdvDetailResponceData(Parcel in) {
        super(in);
    }

    @Override
    public void convert(JSONObject in) throws JSONException {
        // If advdetail is absent or is not an object, nothing changes and every field keeps its
        // earlier value.
        if (in.has(KEY.ADV_DETAILS)) {
            JSONObject subData = in.optJSONObject(KEY.ADV_DETAILS);
            if (subData != null) {
                // optString gives an empty string for a missing key.
                setId(subData.optString(KEY.ID));
                setAdvId(subData.optString(KEY.ADV_ID));
                setAdvName(subData.optString(KEY.ADV_NAME));
                setPhotoUrl(subData.optString(KEY.PHOTO_URL));
                setSorting(subData.optString(KEY.SORTING));
                setCreateTime(subData.optString(KEY.CREATE_TIME));

                // Photos reads from subData itself rather than from a child object, so its keys
                // sit beside the fields above.
                Photos photos = new Photos();
                photos.convert(subData);
                setPhotos(photos);

                setHaveNextPage(subData.optBoolean(KEY.HAVA_NEXT_PAGE));
                // optInt takes a number or numeric text and gives 0 otherwise.
                setTotal(subData.optInt(KEY.TOTAL));
                setSinceId(subData.optString(KEY.SINCE_ID));
                setUpdateTime(subData.optString(KEY.UPDATE_TIME));
            }
        }
    }

    @Override
    public JSONObject reconvert() throws JSONException {
        JSONObject out = new JSONObject();

        JSONObject subData = new JSONObject();
        // A field that is still null, as on an object never converted, is left out of subData,
        // because put with a null value stores nothing.
        subData.put(KEY.ID, getId());
        subData.put(KEY.ADV_ID, getAdvId());
        subData.put(KEY.ADV_NAME, getAdvName());
        subData.put(KEY.PHOTO_URL, getPhotoUrl());
        subData.put(KEY.SORTING, getSorting());
        subData.put(KEY.CREATE_TIME, getCreateTime());
        // Only the photos' array goes under "list", since convert hands this same object to Photos.
        // With no photos, as before convert has read an advdetail object, "list" is left out.
        subData.put(KEY.PHOTOS, getPhotos() == null ? null : getPhotos().reconvert().get(KEY.PHOTOS));
        subData.put(KEY.HAVA_NEXT_PAGE, isHaveNextPage());
        subData.put(KEY.TOTAL, getTotal());
        subData.put(KEY.SINCE_ID, getSinceId());
        subData.put(KEY.UPDATE_TIME, getUpdateTime());

        // Wrapping subData under advdetail gives the same shape convert expects, so the result can
        // be read back.
        out.put(KEY.ADV_DETAILS, subData);

        return out;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match readFromParcel: six strings, the photos text, the flag, total, then
        // two strings.
        dest.writeString(getId());
        dest.writeString(getAdvId());
        dest.writeString(getAdvName());
        dest.writeString(getPhotoUrl());
        dest.writeString(getSorting());
        dest.writeString(getCreateTime());
        try {
            // Photos travel as JSON text and are rebuilt through convert on the reading side. No
            // photos travel as an empty object.
            dest.writeString((getPhotos() == null ? new JSONObject() : getPhotos().reconvert()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dest.writeInt(isHaveNextPage() ? BOOLEAN_TRUE : BOOLEAN_FALSE);
        dest.writeInt(getTotal());
        dest.writeString(getSinceId());
        dest.writeString(getUpdateTime());
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Fields are assigned directly, bypassing the setters, in the same order writeToParcel
        // used.
        id = source.readString();
        advId = source.readString();
        advName = source.readString();
        photoUrl = source.readString();
        sorting = source.readString();
        createTime = source.readString();
        // Once this method returns, photos is a fresh Photos, left empty if the text does not
        // parse, so getPhotos is not null after reading.
        Photos tempPhotos = new Photos();
        try {
            tempPhotos.convert(new JSONObject(source.readString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        photos = tempPhotos;
        // Any int other than BOOLEAN_TRUE reads as false.
        haveNextPage = (source.readInt() == BOOLEAN_TRUE);
        total = source.readInt();
        sinceId = source.readString();
        updateTime = source.readString();
    }

    public static final Parcelable.Creator<V2AdvDetailResponceData> CREATOR = new Parcelable.Creator<V2AdvDetailResponceData>() {
        @Override
        public V2AdvDetailResponceData createFromParcel(Parcel source) {
            // Hands the parcel to the Parcel constructor, which passes it to the superclass.
            return new V2AdvDetailResponceData(source);
        }

        @Override
        public V2AdvDetailResponceData[] newArray(int size) {
            return new V2AdvDetailResponceData[size];
        }
    };

    private String id;
    private String advId;
    private String advName;
    private String photoUrl;
    private String sorting;
    private String createTime;

    private Photos photos;

    private boolean haveNextPage;
    private int total;
    private String sinceId;
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getAdvName() {
        return advName;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Photos getPhotos() {
        return photos;
    }

    public void setPhotos(Photos photos) {
        this.photos = photos;
    }

    public boolean isHaveNextPage() {
        return haveNextPage;
    }

    public void setHaveNextPage(boolean haveNextPage) {
        this.haveNextPage = haveNextPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getSinceId() {
        return sinceId;
    }

    public void setSinceId(String sinceId) {
        this.sinceId = sinceId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
