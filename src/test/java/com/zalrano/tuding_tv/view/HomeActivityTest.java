/*
 * Checks the home list of the logged-in user's own photos, eight to a page, and holds helpers the
 * other list tests share. find, shown and open read only the list's current fragment and wrap it
 * in trackFocus, so paging by key works. Other tests cover the saved state when the screen is
 * recreated, the no-network dialog and its retry, and the dialog shown when the server refuses the
 * session.
 */
package com.zalrano.tuding_tv.view;

import static com.zalrano.tuding_tv.StubServerRule.logIn;
import static com.zalrano.tuding_tv.StubServerRule.trackFocus;
import static com.zalrano.tuding_tv.StubServerRule.waitFor;
import static com.zalrano.tuding_tv.view.TagActivityTest.firstCellPhoto;
import static com.zalrano.tuding_tv.view.TagActivityTest.pressRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrano.stub.PhotoServiceStub;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** A view of the page on screen: the list's current fragment, not one still fading out. */
    static View find(CommonListView list, int id) {
        // Before the first page is made, the fragment or its view is null, and null is returned
        // instead of throwing.
        View page = list.getCurrentFragment() == null ? null : list.getCurrentFragment().getView();
        return page == null ? null : page.findViewById(id);
    }

    static boolean shown(CommonListView list, int id) {
        return find(list, id) != null && find(list, id).isShown();
    }

    static <T extends CommonListView> T open(Class<T> screen) {
        return trackFocus(Robolectric.buildActivity(screen).setup().get());
    }

    static DialogFragment dialog(CommonListView list) {
        // Waits because the dialog fragment is added after the screen has started.
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("") != null);
        return (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("");
    }

    static String content(DialogFragment dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.common_dialog_content)).getText().toString();
    }

    @Test
    public void pagesThroughTheUsersPhotos() throws Exception {
        logIn("alice", "alice123");
        HomeActivity home = open(HomeActivity.class);
        waitFor(() -> shown(home, R.id.list_image_8));
        // Alice has ten photos, newest first: page one runs from 110 down to 103, so cell 4 is 107
        // and cell 8 is 103.
        assertEquals("110", firstCellPhoto(home));
        // Photo 107 has audio and 103 has video.
        assertTrue(find(home, R.id.list_image_4).findViewById(R.id.common_listview_icon_audio).isShown());
        assertTrue(find(home, R.id.list_image_8).findViewById(R.id.common_listview_icon_video).isShown());
        ImageView thumbnail = (ImageView) find(home, R.id.list_image_1).findViewById(R.id.common_listview_image);
        waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);

        pressRight(home);
        // Page two holds the remaining two, 102 and 101.
        waitFor(() -> shown(home, R.id.commonlist_arrow_left) && shown(home, R.id.list_image_2));
        assertEquals("102", firstCellPhoto(home));
        assertFalse(shown(home, R.id.list_image_3));
        // The last page has no right arrow.
        assertFalse(shown(home, R.id.commonlist_arrow_right));

        // The left arrow must have focus for the key to page back.
        find(home, R.id.commonlist_arrow_left).requestFocus();
        // Only a key-up event is sent, and that is enough to page.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        waitFor(() -> shown(home, R.id.list_image_8) && !shown(home, R.id.commonlist_arrow_left));
        assertEquals("110", firstCellPhoto(home));
    }

    @Test
    public void aRecreatedListShowsItsSavedPhotosOnce() throws Exception {
        logIn("alice", "alice123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> shown(controller.get(), R.id.list_image_8));
        // Recreating the activity runs its save and restore steps.
        controller.recreate();
        waitFor(() -> shown(controller.get(), R.id.list_image_8));
        assertEquals("110", firstCellPhoto(controller.get()));
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // Eight saved entries, not sixteen, show the restored page wasn't added a second time.
        assertEquals(8, saved.getStringArrayList("array").size());
    }

    @Test
    public void anArrowKeyWithNothingFocusedIsLeftAlone() throws Exception {
        logIn("alice", "alice123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no focus, both keys are ignored and page one stays.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        waitFor(() -> shown(home, R.id.list_image_8));
        assertEquals("110", firstCellPhoto(home));
    }

    @Test
    public void aUserWithNoPhotosIsToldSo() {
        logIn("erin", "erin123");
        HomeActivity home = open(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.common_none_content).isShown());
        assertEquals(home.getString(R.string.home_none_description),
                ((TextView) home.findViewById(R.id.common_none_content)).getText().toString());
    }

    @Test
    public void withNoNetworkNothingIsSentUntilRetry() {
        logIn("alice", "alice123");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // The connected info is kept so the network can be given back later.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        HomeActivity home = open(HomeActivity.class);
        DialogFragment dialog = dialog(home);
        // With no network, a dialog shows before any request is sent.
        assertEquals(home.getString(R.string.network_connect_unused), content(dialog));
        Button retry = (Button) dialog.getView().findViewById(R.id.common_dialog_btn_ok);
        assertEquals(home.getString(R.string.basic_dialog_retry_button_name), retry.getText().toString());

        // Retry must find the network back, and then it loads the first page.
        network.setActiveNetworkInfo(connected);
        retry.performClick();
        waitFor(() -> shown(home, R.id.list_image_8));

        network.setActiveNetworkInfo(null);
        HomeActivity again = open(HomeActivity.class);
        dialog(again).getView().findViewById(R.id.common_dialog_btn_cancel).performClick();
        // Cancel on the same dialog closes the screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void aRefusalFromTheServerIsShown() throws Exception {
        logIn("alice", "alice123");
        // A new server knows no session, so it refuses the stored one.
        server.stub.stop();
        server.stub = PhotoServiceStub.start();
        HomeActivity home = open(HomeActivity.class);
        assertEquals(home.getString(R.string.TKN_network_lost), content(dialog(home)));
    }
}
