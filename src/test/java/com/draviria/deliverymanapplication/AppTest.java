/*
 * Base class for the Robolectric app tests. Before each test it starts the backend on the port
 * from R.string.server_url, clears the session and the whole Firebase database, grants fine
 * location and turns GPS on. startApp runs SplashActivity and follows the activity it launches,
 * signIn continues through the sign-in form to the main screen, and waitFor pumps the main looper
 * until a condition holds. Every activity built is recorded so it can be destroyed after the test.
 */
package com.draviria.deliverymanapplication;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draviria.deliverymanapplication.Database.SessionCustomer;
import com.draviria.deliverymanapplication.SplashActivity.SplashActivity;
import com.google.firebase.database.FirebaseDatabase;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric against a fresh backend stand-in on the address of R.string.server_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set in startBackend before any helper runs, and holds the queue of started activities that
     * the helpers read.
     */
    protected Application app;
    /**
     * Every controller built by the helpers, so endActivities can destroy each one even when the
     * test fails midway.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        // The port comes from the same URL the app calls, so app and backend agree; a URL without
        // an explicit port would give -1.
        Backend.start(URI.create(app.getString(R.string.server_url)).getPort());
        SessionCustomer.getInstanse().logoutUser();
        SessionCustomer.getInstanse().clearOrder();
        // Removing the root wipes any data an earlier test left in the database.
        FirebaseDatabase.getInstance().getReference().removeValue();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Together with the permission grant, this makes permission and provider checks like those
        // in UiHelper return true.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Ends the activities that the test started, as the end of the app's process would. */
    @After
    public void endActivities() {
        for (ActivityController<?> activity : activities) activity.destroy();
    }

    /** Runs the main looper until the condition holds, while Volley's answers arrive. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The 15 s is the budget for all polls together. Each loop runs due main-thread tasks,
        // tests the condition, then sleeps 20 ms so network threads can deliver their responses.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws AssertionError, which ends the loop on timeout.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected Activity followStartedActivity() throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the queue, so the next call sees the
        // following launch or null.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) fail("no activity was started");
        // The class is taken from the intent, so any activity the app launches can be followed.
        // setup then takes it through create, start and resume.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, next).setup();
        activities.add(activity);
        return activity.get();
    }

    /** Launches the app from SplashActivity and follows it to the screen it opens. */
    protected Activity startApp() throws ClassNotFoundException {
        activities.add(Robolectric.buildActivity(SplashActivity.class).setup());
        // peekNextStartedActivity leaves the intent queued for followStartedActivity to take.
        waitFor("the splash screen to open the next one", () -> shadowOf(app).peekNextStartedActivity() != null);
        return followStartedActivity();
    }

    /** Signs in through the sign-in screen, as driver 1 unless told otherwise. */
    protected Activity signIn(String mobile, String password) throws ClassNotFoundException {
        // The screen startApp returns must hold the sign-in fields, as it does once startBackend
        // has cleared the session.
        Activity login = startApp();
        ((TextView) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("sign-in", () -> SessionCustomer.getInstanse().isUserLogIn());
        // After sign-in the app goes through the splash screen again, which then opens the main
        // screen, so two launches are followed in order.
        followStartedActivity();
        waitFor("the splash screen to open the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return followStartedActivity();
    }

    protected Activity signIn() throws ClassNotFoundException {
        return signIn("0999000001", "123456");
    }

    /** The texts that the screen shows, one line a view. */
    protected static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        // A hidden or gone view returns empty for its whole subtree, so text inside a collapsed
        // group is not listed.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Empty TextViews are skipped, while buttons are TextViews, so their labels are listed
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }
}
