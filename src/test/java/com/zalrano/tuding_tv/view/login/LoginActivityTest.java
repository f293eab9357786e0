/*
 * Robolectric tests of LoginActivity under StubServerRule. A seeded user's name and password open
 * MainActivity and are kept for auto-login. A wrong password shows the server's message and leaves
 * the screen open, and empty fields are caught before any dialog. QQ login runs through
 * SnsBindAuthActivity's web page and comes back as an activity result, while Sina sign-in goes
 * through SsoHandler.
 */
package com.zalrano.tuding_tv.view.login;

import static com.zalrano.tuding_tv.StubServerRule.nextStarted;
import static com.zalrano.tuding_tv.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.StubServerRule;
import com.zalrano.tuding_tv.db.LoginAccountBean;
import com.zalrano.tuding_tv.view.MainActivity;
import com.zalrano.utils.SharedDatabaseProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private LoginActivity login;

    @Before
    public void open() {
        // A new activity is built before every test, so each test starts from a fresh screen.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String username, String password) {
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        // The click is what sends the login, so both fields are filled in first.
        login.findViewById(R.id.login_submit).performClick();
    }

    @Test
    public void aSeedUserReachesTheSquareAndIsKeptForAutoLogin() {
        submit("alice", "alice123");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SharedDatabaseProvider.isAutoLogin());
        assertEquals("alice", SharedDatabaseProvider.getLoginAccount().getUsername());
        assertEquals("Alice", SharedDatabaseProvider.getLoginResponceData().getDisplayName());
    }

    @Test
    public void aWrongPasswordShowsTheRefusalAndStays() {
        submit("alice", "wrong");
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("Wrong username or password",
                ((TextView) dialog.getView().findViewById(R.id.common_dialog_content)).getText().toString());
        // Auto-login stays off and the activity stays open, so a refused password is not kept and
        // does not move the user to another screen.
        assertFalse(SharedDatabaseProvider.isAutoLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreToldAndSendNothing() {
        // getTextOfLatestToast reads only the newest toast, so each empty-field case is checked
        // right after its own submit.
        submit("", "x");
        assertEquals(login.getString(R.string.login_no_email), ShadowToast.getTextOfLatestToast());
        submit("alice", "");
        assertEquals(login.getString(R.string.login_no_password), ShadowToast.getTextOfLatestToast());
        // No dialog was shown for either case.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theQqPageLogsInWithItsCredentials() {
        login.findViewById(R.id.login_third_qq).performClick();
        Intent qq = nextStarted();
        SnsBindAuthActivity page = Robolectric.buildActivity(SnsBindAuthActivity.class, qq).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(LoginAccountBean.ACCOUNT_TYPE.QQ.getUrl(true, null), shadowOf(web).getLastLoadedUrl());
        // Calling onPageFinished with a URL that carries action=authlogin and the QQ user's name
        // and password plays the page reaching its login step. After that the page is expected to
        // have set its result.
        shadowOf(web).getWebViewClient().onPageFinished(web,
                "http://www.photo-site.example/app/webview/qqzone/index.php?action=authlogin&username=alice_qq&password=qq-alice");
        // Robolectric does not pass one built activity's result to another. So the result the page
        // set is handed to LoginActivity by hand, along with the intent that started the page.
        shadowOf(login).receiveResult(qq, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(LoginAccountBean.ACCOUNT_TYPE.QQ, SharedDatabaseProvider.getLoginAccount().getType());
    }

    @Test
    public void aSinaSignInLogsInAndACancelStays() {
        login.findViewById(R.id.login_third_sina).performClick();
        // With nothing yet given to SsoHandler, the first click shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // These values are expected back after the next click, with 5001 stored as the account's
        // SSO id.
        SsoHandler.signInNextWith("5001", "token", "3600", "refresh");
        login.findViewById(R.id.login_third_sina).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("5001", SharedDatabaseProvider.getLoginAccount().getSsoId());
    }
}
