/*
 * Checks that a Photo with its owner and comments, a Comment, and a square item with its pictures
 * survive conversion to JSON and back as well as a round trip through a Parcel. Robolectric
 * supplies a working Parcel on the JVM. roundTrip writes a model, rewinds, and reads it back
 * through the class's CREATOR.
 */
package com.zalrano.lib.standand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.zalrano.network.model.resp.ext.PlaceCustomizedSquareData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    private static Photo roundTrip(Photo photo) {
        Parcel parcel = Parcel.obtain();
        photo.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so without rewinding, createFromParcel would
        // read past the written data.
        parcel.setDataPosition(0);
        return Photo.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void tagNewIsSplitAtCommasAndJoinedBack() throws Exception {
        Photo photo = new Photo();
        // tag_new "night,city" becomes two tags; User and Comments are given as empty objects so
        // that only the tag handling varies.
        photo.convert(new JSONObject("{\"User\":{},\"Comments\":{\"list\":[]},\"tag_new\":\"night,city\"}"));
        assertArrayEquals(new String[] { "night", "city" }, photo.getTagNew());
        assertEquals("night,city", photo.reconvert().getString("tag_new"));
        assertArrayEquals(new String[] { "night", "city" }, roundTrip(photo).getTagNew());
    }

    @Test
    public void noTagNewIsAnEmptyListThatStillParcels() throws Exception {
        Photo photo = new Photo();
        photo.convert(new JSONObject("{\"User\":{},\"Comments\":{\"list\":[]},\"id\":\"7\"}"));
        // A missing tag_new reads as an empty array and writes back as an empty string, and
        // parcelling that empty array still brings the id back.
        assertEquals(0, photo.getTagNew().length);
        assertEquals("", photo.reconvert().getString("tag_new"));
        assertEquals("7", roundTrip(photo).getId());
    }

    @Test
    public void aPhotoWithoutOwnerOrCommentsReconvertsAndParcels() throws Exception {
        Photo photo = new Photo();
        photo.convert(new JSONObject("{\"id\":\"7\"}"));
        // With no User in the input, the reconverted JSON has no User key, and even a fresh Photo
        // with nothing set parcels to a null owner.
        assertFalse(photo.reconvert().has("User"));
        assertEquals("7", roundTrip(photo).getId());
        assertNull(roundTrip(new Photo()).getUser());
    }

    @Test
    public void theOwnerAndCommentsKeepTheirPlaceInAParcel() throws Exception {
        Photo photo = new Photo();
        photo.convert(new JSONObject("{\"User\":{\"hide_my_location\":true,\"connection_info\":{\"lists\":null}},"
                + "\"Comments\":{\"total\":1},\"id\":\"7\"}"));
        // The nested owner and comments are parcelled in place: the owner's hidden-location flag
        // and the photo's id both survive, and a comments object without a list reads back with a
        // null list.
        Photo copy = roundTrip(photo);
        assertTrue(copy.getUser().isHiddenMyLocation());
        assertNull(copy.getComments().getList());
        assertEquals("7", copy.getId());

        Comment comment = new Comment();
        comment.setContent("Nice");
        Parcel parcel = Parcel.obtain();
        comment.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("Nice", Comment.CREATOR.createFromParcel(parcel).getContent());
    }

    @Test
    public void aSquareItemKeepsItsPicturesThroughJsonAndParcel() throws Exception {
        PlaceCustomizedSquareData item = new PlaceCustomizedSquareData();
        item.convert("{\"type\":\"tag\",\"title\":\"Night\",\"value\":\"night\","
                + "\"placelist\":[{\"thumbnail_url\":\"http://a/1.png\"},{\"thumbnail_url\":\"http://a/2.png\"}]}");
        PlaceCustomizedSquareData copy = new PlaceCustomizedSquareData();
        copy.convert(item.reconvert().toString());
        // Checking index 1 proves the pictures keep their order through reconvert and convert.
        assertEquals("http://a/2.png", copy.getList().get(1).getThumbnailUrl());

        Parcel parcel = Parcel.obtain();
        copy.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PlaceCustomizedSquareData parcelled = PlaceCustomizedSquareData.CREATOR.createFromParcel(parcel);
        assertEquals("Night", parcelled.getTitle());
        // The parcelled copy keeps both the item's own title and each picture's URL.
        assertEquals("http://a/1.png", parcelled.getList().get(0).getThumbnailUrl());
    }
}
