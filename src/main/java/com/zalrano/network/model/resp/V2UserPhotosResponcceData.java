/*
 * Wraps a Photos list read from the object under "photos" and exposes its paging values. convert
 * builds a new Photos from that child, reconvert nests the list's JSON back under the same key,
 * and the Parcel pair writes a presence marker before the list. The three paging getters fall back
 * to an empty string, 0 and false when no list is set.
 */
package com.zalrano.network.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrano.lib.standard.list.Photos;
import com.zalrano.network.model.JSONRequestModel;
import com.zalrano.network.model.JSONResponceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class V2UserPhotosResponcceData extends JSONResponceModel {

    /**
     * Extends the request model's key interface, so its constants are also reachable through this
     * KEY.
     */
    public interface KEY extends JSONRequestModel.KEY {
        public static final String PHOTOS = "photos";
    }

    private static final long serialVersionUID = 3459474818641128753L;

    public static final Parcelable.Creator<V2UserPhotosResponcceData> CREATOR = new Parcelable.Creator<V2UserPhotosResponcceData>() {
        @Override
        public V2UserPhotosResponcceData createFromParcel(Parcel in) {
            return new V2UserPhotosResponcceData(in);
        }

        @Override
        public V2UserPhotosResponcceData[] newArray(int size) {
            return new V2UserPhotosResponcceData[size];
        }
    };

    public V2UserPhotosResponcceData() {
        super();
    }

    public V2UserPhotosResponcceData(Parcel in) {
        super(in);
    }

    @Override
    public void convert(JSONObject in) throws JSONException {
        Photos photos = new Photos();
        // optJSONObject gives null when photos is missing or is not an object, and that null is
        // passed on to Photos.convert.
        photos.convert(in.optJSONObject(KEY.PHOTOS));
        setPhotos(photos);
    }

    @Override
    public JSONObject reconvert() throws JSONException {
        JSONObject out = new JSONObject();
        
        // photos must be set, for example by convert, since its reconvert is called directly.
        out.put(KEY.PHOTOS, getPhotos().reconvert());
        
        return out;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 1 or 0 first tells the reader whether photos follow.
        dest.writeInt(getPhotos() != null ? BOOLEAN_TRUE : BOOLEAN_FALSE);
        if (getPhotos() != null){
            getPhotos().writeToParcel(dest, flags);
        }
    }

    @Override
    public void readFromParcel(Parcel source) {
        // With no marker, photos keeps its earlier value; with one, a new Photos reads the bytes
        // that follow, in the order the writer used.
        if (source.readInt() == BOOLEAN_TRUE) {
            Photos photos = new Photos();
            photos.readFromParcel(source);
            setPhotos(photos);
        }
    }

    private Photos photos;

    public Photos getPhotos() {
        return photos;
    }
    
    public void setPhotos(Photos photos) {
        this.photos = photos;
    }
    
    public String getSinceId(){
        // With no list, the paging getters report an empty since id, a total of 0 and no next
        // page, so callers need no null check.
        return photos == null ? "" : photos.getSinceId();
    }
    
    public int getTotal(){
        return photos == null ? 0 : photos.getTotal();
    }
    
    public boolean isHaveNextPage(){
        return photos == null ? false :  photos.isHaveNextPage();
    }

}
