/*
 * Gives each test a fresh photo service stub and D-pad input, plus static helpers the screen tests
 * share. before starts the stub and turns touch mode off, and after stops it. waitFor drives the
 * main looper until a condition holds, and nextStarted and logIn are built on it.
 */
package com.zalrano.tuding_tv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalrano.stub.PhotoServiceStub;
import com.zalrano.tuding_tv.view.login.LoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the API stand-in for one test on a TV's screen, and waits for what the app does on its own threads.
 */
public class StubServerRule extends ExternalResource {

    public PhotoServiceStub stub;

    @Override
    protected void before() throws Throwable {
        stub = PhotoServiceStub.start();
        // A TV is driven by its D-pad and never enters touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Override
    protected void after() {
        // Stops whichever stub the field holds at the end, including one a test started in place
        // of the first.
        stub.stop();
    }

    /**
     * Does the host's part that Robolectric leaves out: the activity's current focus follows its
     * window's focus.
     */
    public static <T extends Activity> T trackFocus(T activity) {
        View decor = activity.getWindow().getDecorView();
        // Copies the focus the window already has, so keys sent before any focus change still
        // reach a view.
        shadowOf(activity).setCurrentFocus(decor.findFocus());
        // Every later focus move is copied too, so key events sent to the activity reach the newly
        // focused view.
        decor.getViewTreeObserver().addOnGlobalFocusChangeListener((old, now) -> shadowOf(activity).setCurrentFocus(now));
        return activity;
    }

    /** Logs in through the login screen, as a person would. */
    public static void logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        // Waiting here also takes the login screen's own start intent off the queue, so a caller's
        // next nextStarted sees only later starts.
        nextStarted();
    }

    /** Runs the main looper, and lets its clock move on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            // Each round moves the looper clock on by 100 ms and then sleeps 20 ms of real time so
            // worker threads can progress; 500 rounds sleep 10 s in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the next activity that the app starts. */
    public static Intent nextStarted() {
        // A one-element array lets the lambda hand the intent out, since a lambda can't assign a
        // local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
