/*
 * A Robolectric test that follows a tile on MainActivity's square into TagActivity, which lists
 * that tile's photos a page at a time. The two static helpers read the photo that a list's first
 * cell opens and move a list one page to the right.
 */
package com.zalrano.tuding_tv.view;

import static com.zalrano.tuding_tv.StubServerRule.logIn;
import static com.zalrano.tuding_tv.StubServerRule.nextStarted;
import static com.zalrano.tuding_tv.StubServerRule.trackFocus;
import static com.zalrano.tuding_tv.StubServerRule.waitFor;
import static com.zalrano.tuding_tv.view.HomeActivityTest.find;
import static com.zalrano.tuding_tv.view.HomeActivityTest.shown;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.StubServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The id of the photo that the first cell opens. */
    static String firstCellPhoto(CommonListView list) throws Exception {
        find(list, R.id.list_image_1).performClick();
        return new JSONObject(nextStarted().getStringExtra("photo")).getString("id");
    }

    static void pressRight(CommonListView list) {
        // The right arrow is given focus first, so the list gets the key presses just as a
        // remote's right button would deliver them.
        find(list, R.id.commonlist_arrow_right).requestFocus();
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void aDataTileOpensItsPhotosInPages() throws Exception {
        logIn("alice", "alice123");
        MainActivity square = Robolectric.buildActivity(MainActivity.class).setup().get();
        View latest = square.findViewById(R.id.tag_2_3_1);
        // The tile is clicked only once its name shows, which means the square's data has arrived.
        waitFor(() -> latest.findViewById(R.id.tag_name).isShown());
        square.onClick(latest);
        Intent open = nextStarted();
        assertEquals(TagActivity.class.getName(), open.getComponent().getClassName());

        TagActivity tag = trackFocus(Robolectric.buildActivity(TagActivity.class, open).setup().get());
        assertEquals("Latest", ((TextView) tag.findViewById(R.id.titlebar_menu)).getText().toString());
        waitFor(() -> shown(tag, R.id.list_image_8));
        assertEquals("401", firstCellPhoto(tag));
        pressRight(tag);
        // The left arrow appears only once the list has moved past its first page, so the first
        // cell now belongs to the next page.
        waitFor(() -> shown(tag, R.id.commonlist_arrow_left));
        assertEquals("108", firstCellPhoto(tag));
    }
}
