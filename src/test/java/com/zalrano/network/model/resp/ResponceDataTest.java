/*
 * Checks responses that nest lists and strings: an ad detail's photos, an ad whose photo list
 * arrives as JSON text inside a string, and a square detail page whose parcel must stay aligned
 * when nothing has been read.
 */
package com.zalrano.network.model.resp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.zalrano.lib.standand.Photo;
import com.zalrano.network.model.resp.ext.AdvListItemData;
import com.zalrano.tuding_tv.jsondata.PlaceCustomizedSquareDetailsResponceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponceDataTest {

    @Test
    public void anAdsDetailKeepsItsPhotosThroughJsonAndParcel() throws Exception {
        V2AdvDetailResponceData detail = new V2AdvDetailResponceData();
        detail.convert("{\"advdetail\":{\"adv_id\":\"a1\",\"list\":[{\"id\":\"301\"}],\"total\":1}}");
        V2AdvDetailResponceData copy = new V2AdvDetailResponceData();
        // Here convert is given the reconverted JSONObject directly, while the first call used a
        // string.
        copy.convert(detail.reconvert());
        assertEquals("301", ((Photo) copy.getPhotos().getList().get(0)).getId());

        V2AdvDetailResponceData none = new V2AdvDetailResponceData();
        assertFalse(none.reconvert().getJSONObject("advdetail").has("list"));
        Parcel parcel = Parcel.obtain();
        none.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(0, V2AdvDetailResponceData.CREATOR.createFromParcel(parcel).getTotal());
    }

    @Test
    public void anAdWithNoPhotosHasNoThumbnail() throws Exception {
        AdvListItemData ad = new AdvListItemData();
        // firAndSecList is itself JSON encoded as a string and holds an empty list, so no photo
        // supplies a URL.
        ad.convert("{\"firAndSecList\":\"{\\\"list\\\":[],\\\"total\\\":0}\"}");
        assertNull(ad.getUrl());
    }

    @Test
    public void aPageNotYetReadKeepsTheParcelInStep() {
        Parcel parcel = Parcel.obtain();
        new PlaceCustomizedSquareDetailsResponceData().writeToParcel(parcel, 0);
        // The marker can only be read back as "next" if reading the page consumes exactly what
        // writing it produced, even with photos null.
        parcel.writeString("next");
        parcel.setDataPosition(0);
        assertNull(PlaceCustomizedSquareDetailsResponceData.CREATOR.createFromParcel(parcel).getPhotos());
        assertEquals("next", parcel.readString());
    }
}
