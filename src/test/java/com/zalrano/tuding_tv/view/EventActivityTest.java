/*
 * Checks the events screen, which lists the photos of the users the logged-in user follows.
 * Alice's list fills one page partly; Erin follows nobody and gets the empty text instead of a
 * list.
 */
package com.zalrano.tuding_tv.view;

import static com.zalrano.tuding_tv.StubServerRule.logIn;
import static com.zalrano.tuding_tv.StubServerRule.waitFor;
import static com.zalrano.tuding_tv.view.HomeActivityTest.open;
import static com.zalrano.tuding_tv.view.HomeActivityTest.shown;
import static com.zalrano.tuding_tv.view.TagActivityTest.firstCellPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsThePhotosOfTheFollowedUsers() throws Exception {
        logIn("alice", "alice123");
        EventActivity events = open(EventActivity.class);
        // Bob and Carol have five photos between them.
        waitFor(() -> shown(events, R.id.list_image_5));
        // Five photos fit on one page, so there is no sixth cell and no right arrow.
        assertFalse(shown(events, R.id.list_image_6));
        assertFalse(shown(events, R.id.commonlist_arrow_right));
        // Photo 302 leads the list.
        assertEquals("302", firstCellPhoto(events));
    }

    @Test
    public void followingNobodyIsToldSo() {
        logIn("erin", "erin123");
        EventActivity events = open(EventActivity.class);
        // The empty-content view only shows once the stub's answer is read.
        waitFor(() -> events.findViewById(R.id.common_none_content).isShown());
        assertEquals(events.getString(R.string.event_none_desrcption),
                ((TextView) events.findViewById(R.id.common_none_content)).getText().toString());
    }
}
