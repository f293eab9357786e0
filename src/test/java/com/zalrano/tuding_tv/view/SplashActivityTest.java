/*
 * Robolectric tests of SplashActivity's start: with no account stored it shows the version and
 * opens LoginActivity, and with a stored account it logs in by itself. A login the server accepts
 * opens MainActivity, and a refused one shows the server's message in a dialog. StubServerRule's
 * answers decide which stored passwords pass. One test instead re-runs application start-up with
 * external storage that cannot be used.
 */
package com.zalrano.tuding_tv.view;

import static com.zalrano.tuding_tv.StubServerRule.nextStarted;
import static com.zalrano.tuding_tv.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.StubServerRule;
import com.zalrano.tuding_tv.db.LoginAccountBean;
import com.zalrano.tuding_tv.view.login.LoginActivity;
import com.zalrano.utils.FileManager;
import com.zalrano.utils.SharedDatabaseProvider;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheVersionThenTheLoginScreen() {
        // setup() runs the activity through create, start and resume. No account is saved in this
        // test, so the next activity started is expected to be LoginActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theAppStartsWhenItsStorageCanNotBeUsed() throws Exception {
        // A file stands where the storage's folder would be, so no folder can be made in it.
        File taken = File.createTempFile("storage", "");
        taken.deleteOnExit();
        // External storage now points at a plain file, so no folder below it can be created.
        ShadowEnvironment.setExternalStorageDirectory(taken.toPath());
        // The application was created before the test body ran, so onCreate is called again to
        // make it start against the changed storage. The test fails if that call throws.
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(new File(FileManager.getCacheDir()).exists());
    }

    @Test
    public void aStoredAccountLogsInToTheSquare() {
        // The account is saved before the activity is built, so it is already stored while setup()
        // runs the splash lifecycle.
        SharedDatabaseProvider.saveLoginInfo(LoginAccountBean.ACCOUNT_TYPE.ZALRANO, "bob", "bob123", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Bob", SharedDatabaseProvider.getLoginResponceData().getDisplayName());
    }

    @Test
    public void aRefusedAutoLoginShowsItsError() {
        SharedDatabaseProvider.saveLoginInfo(LoginAccountBean.ACCOUNT_TYPE.ZALRANO, "bob", "changed", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The refusal comes after setup() returns, so the test waits for the dialog fragment
        // before reading its text.
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("Wrong username or password",
                ((TextView) dialog.getView().findViewById(R.id.common_dialog_content)).getText().toString());
    }
}
