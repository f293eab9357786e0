/*
 * Checks the square screen: its tiles, the focus highlight moved by the D-pad, the tile clicks,
 * and the menu and quit dialog. Each test logs in, builds MainActivity with focus tracking, and
 * waits until tile tag_2_1 shows a name, meaning the square's items have arrived. Keys go through
 * press as key-down events, and dialogs are found under the tag "dialog".
 */
package com.zalrano.tuding_tv.view;

import static com.zalrano.tuding_tv.StubServerRule.logIn;
import static com.zalrano.tuding_tv.StubServerRule.nextStarted;
import static com.zalrano.tuding_tv.StubServerRule.trackFocus;
import static com.zalrano.tuding_tv.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.StubServerRule;
import com.zalrano.tuding_tv.jsondata.PlaceCustomizedSquareResponceData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private MainActivity square;

    @Before
    public void open() {
        logIn("alice", "alice123");
        square = trackFocus(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The tile name only shows once the square's items have arrived.
        waitFor(() -> square.findViewById(R.id.tag_2_1).findViewById(R.id.tag_name).isShown());
    }

    private String text(int tile, int view) {
        return ((TextView) square.findViewById(tile).findViewById(view)).getText().toString();
    }

    private void press(int keyCode) {
        // Only key-down events are sent, and the square reacts to them.
        square.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void tilesShowTheSquareItemsInOrder() {
        // The title bar shows the user's name.
        assertEquals("Alice", ((TextView) square.findViewById(R.id.titlebar_menu)).getText().toString());
        assertEquals("Night", text(R.id.tag_2_1, R.id.tag_name));
        assertEquals("Around me", text(R.id.tag_1_3, R.id.tag_name));
        assertEquals("Latest", text(R.id.tag_2_3_1, R.id.tag_name));
        ImageView place = (ImageView) square.findViewById(R.id.tag_1_3).findViewById(R.id.tag_background);
        waitFor(() -> place.getDrawable() != null);
        // The place tile's background is a built-in drawable, while the Night tile's is a
        // downloaded bitmap.
        assertEquals(R.drawable.square_tag_place, shadowOf(place.getDrawable()).getCreatedFromResId());
        ImageView night = (ImageView) square.findViewById(R.id.tag_2_1).findViewById(R.id.tag_background);
        waitFor(() -> night.getDrawable() instanceof BitmapDrawable);
        // An item with no title (index 5) and a tile with no item (index 7) show the placeholder.
        for (int tile : new int[] { R.id.tag_1_2_2, R.id.tag_2_3_2 }) {
            TextView none = (TextView) square.findViewById(tile).findViewById(R.id.tag_none_descript);
            assertTrue(none.isShown());
            assertFalse(square.findViewById(tile).findViewById(R.id.tag_name).isShown());
            // Each placeholder text has exactly one colour span.
            assertEquals(1, ((Spanned) none.getText()).getSpans(0, none.length(), ForegroundColorSpan.class).length);
        }
    }

    @Test
    public void anAnswerWithoutAListLeavesEveryDataTileAPlaceholder() throws Exception {
        PlaceCustomizedSquareResponceData none = new PlaceCustomizedSquareResponceData();
        // An empty JSON object has no list of items.
        none.convert("{}");
        // The message goes through the screen's own update path, and idle runs it.
        square.sendUiUpdateMessage(Message.obtain(null, MainActivity.MSG_WHAT_UPDATE, none));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(square.findViewById(R.id.tag_2_1).findViewById(R.id.tag_none_descript).isShown());
        assertFalse(square.findViewById(R.id.tag_2_1).findViewById(R.id.tag_name).isShown());
    }

    @Test
    public void theDpadMovesAHighlightInsideTheSquare() {
        // onCreate asks for this focus before the window is attached; a TV keeps it, while
        // Robolectric's framework config starts views in touch mode and drops it.
        View first = square.findViewById(R.id.tag_1_1);
        first.requestFocus();
        assertTrue(first.findViewById(R.id.tag_focuesd_frame).isShown());
        // The focused tile is scaled to 1.05 and shows its frame.
        assertEquals(1.05f, first.getScaleX(), 0.001);
        // Right moves focus from tag_1_1 to tag_2_1, and the frame and scale follow it.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        View next = square.findViewById(R.id.tag_2_1);
        assertTrue(next.isFocused());
        assertTrue(next.findViewById(R.id.tag_focuesd_frame).isShown());
        assertFalse(first.findViewById(R.id.tag_focuesd_frame).isShown());
        assertEquals(1f, first.getScaleX(), 0.001);
        press(KeyEvent.KEYCODE_DPAD_UP);
        // Up leaves focus on tag_2_1.
        assertTrue(next.isFocused());
    }

    @Test
    public void theFixedTilesOpenTheirScreens() {
        // onClick is called directly, so the tile's own click wiring is not tested.
        square.onClick(square.findViewById(R.id.tag_1_1));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        square.onClick(square.findViewById(R.id.tag_2_2));
        assertEquals(EventActivity.class.getName(), nextStarted().getComponent().getClassName());
        square.onClick(square.findViewById(R.id.tag_3_1));
        assertEquals(AliveActivity2.class.getName(), nextStarted().getComponent().getClassName());
        square.onClick(square.findViewById(R.id.tag_2_3_2));
        // The empty tile starts nothing.
        assertEquals(null, shadowOf(square).getNextStartedActivity());
    }

    @Test
    public void theMenuOffersAboutAndQuitAndBackAsksFirst() {
        press(KeyEvent.KEYCODE_MENU);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.menu_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Choosing an item closes the menu.
        assertFalse(menu.isShowing());

        square.findViewById(R.id.titlebar_menu_index).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_quit).performClick();
        assertAsksToQuit();
        square.findViewById(R.id.titlebar_menu_index).performClick();

        press(KeyEvent.KEYCODE_BACK);
        assertAsksToQuit();
        // Cancel in the quit dialog keeps the square open.
        assertFalse(square.isFinishing());
    }

    private void assertAsksToQuit() {
        // The dialog is added later, so the test waits for it.
        waitFor(() -> square.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) square.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(square.getString(R.string.exit_connect),
                ((TextView) dialog.getView().findViewById(R.id.common_dialog_content)).getText().toString());
        dialog.getView().findViewById(R.id.common_dialog_btn_cancel).performClick();
        // Waits until it is gone, so that the next call sees a new dialog.
        waitFor(() -> square.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }
}
