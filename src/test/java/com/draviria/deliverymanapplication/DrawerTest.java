/*
 * Signs in as driver 1 through the real screens, then drives MainActivity's drawer by calling its
 * item handler directly and checks what each item shows. The first test checks the header, the
 * profile values, the contact texts, the fragment each item puts in R.id.screen and the version
 * toast. The second picks Arabic and follows the restart to Arabic menu titles. The third cancels
 * sign-out and then confirms it, comparing the session, the stored data and the backend's answer
 * to the old token each time.
 */
package com.draviria.deliverymanapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draviria.deliverymanapplication.Activity.MainActivity;
import com.draviria.deliverymanapplication.Database.SessionCustomer;
import com.draviria.deliverymanapplication.Fragment.ContactUsFragment;
import com.draviria.deliverymanapplication.Fragment.HomeFragment;
import com.draviria.deliverymanapplication.Fragment.SalonNotificationsFragment;
import com.draviria.deliverymanapplication.Fragment.ShowAllMyOrdersFragment;
import com.draviria.deliverymanapplication.Fragment.UserProfileFragment;
import com.draviria.deliverymanapplication.Fragment.WalletFragment;
import com.draviria.deliverymanapplication.SplashActivity.Activity.SetUpBeforeLoginActivity;
import com.draviria.deliverymanapplication.SplashActivity.SplashActivity;
import com.draviria.deliverymanapplication.utiles.FamousFunction;
import com.google.android.material.navigation.NavigationView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 (drawer and header), 4 (language) and 5 (sign out), run from the drawer's menu items. */
public class DrawerTest extends AppTest {

    /** Picks the drawer's menu item as the NavigationView does. */
    private static void pick(Activity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        ((MainActivity) main).onNavigationItemSelected(nav.getMenu().findItem(item));
        // Calling the handler skips the drawer's animation, and idling the looper runs the
        // fragment commit the handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shownFragment(Activity main) {
        // Finds whichever fragment was last committed into R.id.screen, the container the drawer
        // items swap.
        return ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.screen);
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheDriverAndItemsOpenTheirScreens() throws Exception {
        Activity main = signIn();
        android.view.View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        // The header shows the driver data the backend returned at sign-in, and the wallet is
        // compared as the exact text shown.
        assertEquals("Samer Haddad", text(header, R.id.tv_name));
        assertEquals("0999000001", text(header, R.id.tv_mobile_number));
        assertEquals("22.16", text(header, R.id.tv_wallet));
        assertTrue(shownFragment(main) instanceof HomeFragment);

        pick(main, R.id.nav_profile);
        // The view can be read here because pick has already idled the looper, so the fragment's
        // view exists.
        android.view.View profile = shownFragment(main).getView();
        assertTrue(shownFragment(main) instanceof UserProfileFragment);
        assertEquals("Samer Haddad", text(profile, R.id.tv_name));
        assertEquals("0999000001", text(profile, R.id.tv_mobile));
        assertEquals("Kia Rio", text(profile, R.id.tv_vehicle_type));
        assertEquals("White", text(profile, R.id.tv_vehicle_color));
        assertEquals("512334", text(profile, R.id.tv_vehicle_number));
        // Compared within 0.01 because float values are not exact.
        assertEquals(4.6f, ((RatingBar) profile.findViewById(R.id.rating_bar)).getRating(), 0.01f);

        pick(main, R.id.nav_contact_us);
        assertTrue(shownFragment(main) instanceof ContactUsFragment);
        String contact = shownText(shownFragment(main).getView());
        // Passing the text as the message prints everything shown when the check fails.
        assertTrue(contact, contact.contains("+1 555 0100") && contact.contains("support@example.com"));

        // For these items only the swapped fragment is checked, not its contents.
        pick(main, R.id.nav_order);
        assertTrue(shownFragment(main) instanceof ShowAllMyOrdersFragment);
        pick(main, R.id.nav_wallet);
        assertTrue(shownFragment(main) instanceof WalletFragment);
        pick(main, R.id.nav_notifications);
        assertTrue(shownFragment(main) instanceof SalonNotificationsFragment);
        pick(main, R.id.nav_home);
        assertTrue(shownFragment(main) instanceof HomeFragment);

        pick(main, R.id.nav_version);
        // The toast puts a newline between code and name, so the whole text must match exactly.
        assertEquals("VersionCode = 1\nVersionName = 1.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingArabicSavesItAndRestartsInArabic() throws Exception {
        Activity main = signIn();
        pick(main, R.id.nav_setting);
        // getLatestDialog returns the dialog shown most recently, which here is the language
        // picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.radio_arabic).performClick();
        dialog.findViewById(R.id.btn_done).performClick();

        // The language is stored before the main screen finishes, so the restarted app can read
        // it.
        assertEquals("ar", FamousFunction.sharedPrefrences.getLanguage(app));
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        // Choosing a language finishes the main screen and relaunches from SplashActivity rather
        // than recreating in place.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        followStartedActivity();
        // The restart repeats the normal start: the splash screen opens, then launches the main
        // screen, which is followed here.
        waitFor("the splash screen to open the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity arabic = followStartedActivity();
        NavigationView nav = arabic.findViewById(R.id.nav_view);
        // Comparing the menu titles with the Arabic strings shows that the resources were reloaded
        // for the new locale.
        assertEquals("الرئيسية", nav.getMenu().findItem(R.id.nav_home).getTitle().toString());
        assertEquals("تسجيل الخروج", nav.getMenu().findItem(R.id.nav_sign_out).getTitle().toString());
    }

    @Test
    public void signOutAsksThenEndsTheSessionOrKeepsIt() throws Exception {
        Activity main = signIn();
        // The token saved at sign-in, kept so the test can later check whether the backend still
        // accepts it.
        String token = FamousFunction.sharedPrefrences.getApiToken(app);

        pick(main, R.id.nav_sign_out);
        Dialog warning = ShadowDialog.getLatestDialog();
        // The confirm dialog uses its own layout, so its message is read from tv_title_msg in the
        // window's views.
        assertEquals(app.getString(R.string.logout_msg), text(warning.getWindow().getDecorView(), R.id.tv_title_msg));
        // Cancel must leave everything as it was: the dialog closed, the session kept, the same
        // token stored, no new screen, and the backend still accepting the token.
        warning.findViewById(R.id.btn_cancel_problem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        assertTrue(SessionCustomer.getInstanse().isUserLogIn());
        assertEquals(token, FamousFunction.sharedPrefrences.getApiToken(app));
        assertNull(shadowOf(app).peekNextStartedActivity());
        // state true in the backend's JSON means the call was accepted.
        assertTrue(splashCall(token).getBoolean("state"));

        pick(main, R.id.nav_sign_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit_problem).performClick();
        // The sign-in screen is launched asynchronously after confirming, hence the wait before
        // reading the queue.
        waitFor("the sign-in screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SetUpBeforeLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SessionCustomer.getInstanse().isUserLogIn());
        // Sign-out leaves an empty stored token and removes the cached driver data.
        assertEquals("", FamousFunction.sharedPrefrences.getApiToken(app));
        assertNull(FamousFunction.sharedPrefrences.getSplash(app));
        // The backend refuses the old token afterwards, so the session ended on the server and not
        // only on the device.
        JSONObject refused = splashCall(token);
        assertFalse(refused.getBoolean("state"));
        assertEquals("Unauthenticated", refused.getString("message"));
    }

    /** The driver-data call with the given token, made straight to the backend. */
    private JSONObject splashCall(String token) throws Exception {
        // server_url and the path are joined directly, so server_url must end with a slash.
        HttpURLConnection call = (HttpURLConnection) new URL(app.getString(R.string.server_url) + "delivery/public/api/employee/splash").openConnection();
        call.setRequestProperty("Authorization", "Bearer " + token);
        // HttpURLConnection throws from getInputStream for codes of 400 and above, so the error
        // stream is read instead, and the refused answer can be parsed too.
        try (InputStream in = call.getResponseCode() < 400 ? call.getInputStream() : call.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
