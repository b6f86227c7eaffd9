/*
 * Drives the app's start and sign-in through startApp and signIn and checks what they leave
 * behind: the activity reached, the Splash saved in FamousFunction.sharedPrefrences, the profile
 * in the SessionCustomer singleton and the stored API token. The assertions read shared state that
 * those calls write, so the values only exist after signIn has returned MainActivity. The last
 * test removes that state on purpose, then stops the HttpServer kept in the system properties
 * under "backend.Backend.server", so the driver-data request fails instead of being refused.
 */
package com.draviria.deliverymanapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.draviria.deliverymanapplication.Activity.MainActivity;
import com.draviria.deliverymanapplication.Database.SessionCustomer;
import com.draviria.deliverymanapplication.SplashActivity.Activity.SetUpBeforeLoginActivity;
import com.draviria.deliverymanapplication.model.ContentUserProfile;
import com.draviria.deliverymanapplication.model.Splash;
import com.draviria.deliverymanapplication.utiles.FamousFunction;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 (app start) and 2 (sign in), and the start's error path. */
public class StartSignInTest extends AppTest {

    /**
     * Reads a TextView from header 0 of the drawer's NavigationView; the id must name a TextView
     * inside that header, or the cast fails.
     */
    private static String header(Activity main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    @Test
    public void startOpensSignInThenLoadsTheDriversDataAndOpensMain() throws Exception {
        assertTrue(startApp() instanceof SetUpBeforeLoginActivity);
        // No Splash is stored before sign-in, so the values checked after signIn can only come
        // from that sign-in's fetch.
        assertNull(FamousFunction.sharedPrefrences.getSplash(app));

        assertTrue(signIn() instanceof MainActivity);
        Splash splash = FamousFunction.sharedPrefrences.getSplash(app);
        assertEquals(1, splash.getId());
        assertEquals("Samer Haddad", splash.getFull_name());
        assertEquals("512334", splash.getVehicle_number());
        // Doubles are compared with a 1e-9 tolerance because the driver data is decimal.
        assertEquals(4.6, splash.getRating(), 1e-9);
        assertEquals(22.16, splash.getWallet(), 1e-9);
        assertEquals(1, splash.getWorke_state());
    }

    @Test
    public void startAppliesTheSavedLanguage() throws Exception {
        // The language is stored before startApp, so it is already saved when the first screen is
        // built.
        FamousFunction.sharedPrefrences.setLanguage(app, "ar");
        Activity login = startApp();
        assertTrue(shownText(login.getWindow().getDecorView()).contains("تسجيل الدخول"));
    }

    @Test
    public void signInStoresTheProfileAndTokenAndOpensTheApp() throws Exception {
        assertTrue(signIn() instanceof MainActivity);
        ContentUserProfile profile = SessionCustomer.getInstanse().getContentUserProfile();
        assertEquals(1, profile.getId());
        assertEquals("Samer Haddad", profile.getFull_name());
        assertEquals("0999000001", profile.getMobile());
        // The token starts with the driver id and a bar, the form that Backend.login builds: "1|"
        // followed by 40 hex digits.
        assertTrue(profile.getAccessToken().startsWith("1|"));
        // The same token must also persist in the preferences, not only in the session object.
        assertEquals(profile.getAccessToken(), FamousFunction.sharedPrefrences.getApiToken(app));
    }

    @Test
    public void refusedOrEmptySignInStoresAndSendsNothing() throws Exception {
        Activity login = startApp();
        EditText mobile = login.findViewById(R.id.et_mobile);
        EditText password = login.findViewById(R.id.et_password);

        // An empty password: an error on that field, no loading dialog, no request.
        mobile.setText("0999000001");
        login.findViewById(R.id.btn_login).performClick();
        // getError returns a CharSequence, so String.valueOf makes it comparable with the resource
        // string.
        assertEquals(app.getString(R.string.required), String.valueOf(password.getError()));
        assertNull(mobile.getError());
        // A null latest dialog means the empty form never opened a loading dialog, and so never
        // started a request.
        assertNull(ShadowDialog.getLatestDialog());

        // A wrong password: the backend's message, nothing stored, no screen opened.
        password.setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal comes back from an HTTP round trip, so the test polls until a toast exists.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        // Exactly one toast: the empty-password attempt above showed an error on the field and no
        // toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(SessionCustomer.getInstanse().isUserLogIn());
        // The stored token stays empty after a refused sign-in.
        assertEquals("", FamousFunction.sharedPrefrences.getApiToken(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedDriverDataFetchStillOpensMainWithTheStoredProfile() throws Exception {
        signIn();
        // The token and the saved Splash are gone: the backend refuses the fetch.
        FamousFunction.sharedPrefrences.clearSharedPreferences(app);
        Activity main = startApp();
        assertTrue(main instanceof MainActivity);
        assertNull(FamousFunction.sharedPrefrences.getSplash(app));
        // The header still shows the signed-in driver, although the preferences and the saved
        // Splash were cleared.
        assertEquals("Samer Haddad", header(main, R.id.tv_name));
        assertEquals("0999000001", header(main, R.id.tv_mobile_number));

        // The backend is down: the fetch fails with a network error.
        ((HttpServer) System.getProperties().get("backend.Backend.server")).stop(0);
        // stop(0) closes the server without waiting, so this start's request cannot connect at
        // all, yet MainActivity still opens.
        main = startApp();
        assertTrue(main instanceof MainActivity);
        assertEquals("Samer Haddad", header(main, R.id.tv_name));
    }
}
