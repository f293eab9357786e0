/*
 * Checks the about screen: the version label, how it reacts to connectivity broadcasts, and that
 * closing it ends its worker thread. Each connectivity test sets the shadow ConnectivityManager
 * first, sends the broadcast, then idles the main looper so the receiver runs before the toast is
 * checked.
 */
package com.zalrano.tuding_tv.view;

import static com.zalrano.tuding_tv.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.zalrano.tuding_tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheManifestVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void losingTheNetworkIsToasted() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A null active network is what the screen must read as no connection.
        shadowOf((ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        about.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(about.getString(R.string.info_no_network_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNetworkBackOnWifiWithNoEthernetIsNotToasted() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The arguments are the detailed state, the type, subtype 0, available, and the state.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(wifi);
        // Info is set for the Wi-Fi type alone; nothing is set for Ethernet.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        about.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aClosedScreenLeavesNoBackgroundThread() {
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        // Counts the workers while the screen is still open, so the wait below needs only a drop
        // from that number.
        long running = workers();
        about.pause().stop().destroy();
        waitFor(() -> workers() < running);
    }

    private static long workers() {
        // Matches threads by exact name, so a renamed worker thread would never be counted.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Time-consuming_handle")).count();
    }
}
