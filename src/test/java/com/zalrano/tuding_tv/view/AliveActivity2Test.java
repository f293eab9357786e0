/*
 * Checks the ads list screen and the detail screen that an ad tile opens, both paged eight cells
 * or tiles at a time. Each test logs in against the stub, opens the screen with focus tracking,
 * and waits on the list's current page for cells to show. Tile clicks are followed by nextStarted
 * to read the ad id the app put in the intent.
 */
package com.zalrano.tuding_tv.view;

import static com.zalrano.tuding_tv.StubServerRule.logIn;
import static com.zalrano.tuding_tv.StubServerRule.nextStarted;
import static com.zalrano.tuding_tv.StubServerRule.trackFocus;
import static com.zalrano.tuding_tv.StubServerRule.waitFor;
import static com.zalrano.tuding_tv.view.HomeActivityTest.find;
import static com.zalrano.tuding_tv.view.HomeActivityTest.open;
import static com.zalrano.tuding_tv.view.HomeActivityTest.shown;
import static com.zalrano.tuding_tv.view.TagActivityTest.firstCellPhoto;
import static com.zalrano.tuding_tv.view.TagActivityTest.pressRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliveActivity2Test {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void anAdTileOpensItsPhotosInPages() throws Exception {
        logIn("alice", "alice123");
        AliveActivity2 ads = open(AliveActivity2.class);
        waitFor(() -> shown(ads, R.id.list_image_4));
        // The image sits inside the tile, so it is looked up in the tile rather than in the page.
        ImageView second = (ImageView) find(ads, R.id.list_image_2).findViewById(R.id.common_listview_image);
        waitFor(() -> second.getDrawable() instanceof BitmapDrawable);
        // The stand-in's 96 x 64 ad image with its reflection below it.
        assertEquals(96, ((BitmapDrawable) second.getDrawable()).getBitmap().getHeight());

        find(ads, R.id.list_image_2).performClick();
        Intent open = nextStarted();
        // The second tile on the first page holds ad a2.
        assertEquals("a2", open.getStringExtra(AliveDetailActivity.EXTRA_DATA_ADV_ID));
        // trackFocus is needed here because pressRight sends its key to whatever the activity
        // reports as focused.
        AliveDetailActivity detail = trackFocus(Robolectric.buildActivity(AliveDetailActivity.class, open).setup().get());
        waitFor(() -> shown(detail, R.id.list_image_8));
        assertEquals("101", firstCellPhoto(detail));
        pressRight(detail);
        // Ad a2 fills the eight cells of page one and shows only cell 1 on page two, with photo
        // 101 first and 102 after paging.
        waitFor(() -> shown(detail, R.id.commonlist_arrow_left) && shown(detail, R.id.list_image_1));
        assertFalse(shown(detail, R.id.list_image_2));
        assertEquals("102", firstCellPhoto(detail));
    }

    @Test
    public void theRightArrowShowsTheNextAds() {
        logIn("alice", "alice123");
        AliveActivity2 ads = open(AliveActivity2.class);
        waitFor(() -> shown(ads, R.id.commonlist_arrow_right));
        pressRight(ads);
        // Page two of the ads shows two tiles and no third.
        waitFor(() -> shown(ads, R.id.commonlist_arrow_left) && shown(ads, R.id.list_image_2));
        assertFalse(shown(ads, R.id.list_image_3));
        find(ads, R.id.list_image_1).performClick();
        // Ad a5 heads the second page, so the first page ends before it.
        assertEquals("a5", nextStarted().getStringExtra(AliveDetailActivity.EXTRA_DATA_ADV_ID));
    }
}
