/*
 * Drives HomeFragment inside a signed-in MainActivity under Robolectric, playing the device, the
 * customer side and a second driver. GPS fixes enter through the LocationManager shadow, and time
 * moves only when the main looper is idled. The customer side acts by writing Firebase Realtime
 * Database paths, and the backend is reached through the app or directly with HttpURLConnection.
 * The helpers share the home and map fields that show sets, so show (through signIn, startApp or
 * restart) must run before any view, text or fix helper. A trip goes acceptOrder, arrive, then
 * endOrder, each waiting for the screen the next one presses.
 */
package com.draviria.deliverymanapplication.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.deliverymanapplication.Activity.MainActivity;
import com.draviria.deliverymanapplication.AppTest;
import com.draviria.deliverymanapplication.Database.SessionCustomer;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.SplashActivity.SplashActivity;
import com.draviria.deliverymanapplication.model.Order;
import com.draviria.deliverymanapplication.model.Stopwatch;
import com.draviria.deliverymanapplication.utiles.FamousFunction;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 6-11: HomeFragment as MainActivity shows it after sign-in (driver 1), against the backend stand-in.
 * The app's own packages that read the clock are instrumented, so the trip's times follow the looper's clock.
 */
@Config(instrumentedPackages = {"com.draviria.deliverymanapplication.model", "com.draviria.deliverymanapplication.Fragment"})
public class HomeFragmentTest extends AppTest {
    // The driver's start in Damascus; STEP north is about 100 m.
    private static final double LAT = 33.514, LNG = 36.277, STEP = 0.0009;
    // The fragment found in the screen container by show; it stays null in a test that never shows
    // a screen, which tells endProcess there is nothing to reset.
    private HomeFragment home;
    // Filled by the getMapAsync callback; show nulls it first so that waitFor waits for the map of
    // the activity just shown, not one left from an earlier activity.
    private GoogleMap map;
    // Counts MediaPlayer instances created during the test; the tests expect exactly one per
    // offer, so a second offer listener would show up as a higher count.
    private int alarms;

    @Before
    public void alarmSound() {
        // Any data source reports a 1000 ms length with no preparation delay, so the shadow has
        // media info for whatever source the alarm player is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Counting at creation covers the alarm player whether or not it is later started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> alarms++);
    }

    /** The next test starts as a new process would (HomeFragment's statics exist once HomeFragment was shown). */
    @After
    public void endProcess() {
        if (home != null) restartProcess();
    }

    /** What a new process of the app starts with: no trip state in HomeFragment's statics, no location listeners. */
    private void restartProcess() {
        // Zero distance with its display string, zero waiting and timer values, and a fresh
        // waiting stopwatch: a restored order must rebuild its trip from what the session and
        // preferences saved, not from memory.
        HomeFragment.mDistance = 0;
        HomeFragment.distStr = "0.00";
        HomeFragment.waiting_time = 0;
        HomeFragment.oldTimer = 0;
        HomeFragment.wtimer = new Stopwatch();
        // Removing every registered listener keeps fragments of an earlier activity from also
        // reacting to later simulated fixes.
        LocationManager locations = app.getSystemService(LocationManager.class);
        for (LocationListener listener : shadowOf(locations).getLocationUpdateListeners())
            locations.removeUpdates(listener);
    }

    private void show(Activity main) {
        // The cast fails if a fragment other than HomeFragment occupies the screen container.
        home = (HomeFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.screen);
        map = null;
        ((MapView) main.findViewById(R.id.map)).getMapAsync(googleMap -> map = googleMap);
        waitFor("the map", () -> map != null);
    }

    private void restart() throws Exception {
        // Statics are reset first so the new fragment finds no trip state in memory; clearing the
        // recorded starts lets getNextStartedActivity report only what happens after this restart.
        restartProcess();
        shadowOf(app).clearNextStartedActivities();
        show(startApp());
    }

    private <T extends View> T view(int id) {
        // Searching from the root view also reaches the activity's views outside the fragment,
        // such as the drawer layout.
        return home.requireView().getRootView().findViewById(id);
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view with that id sits under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(home.requireView(), id);
    }

    private boolean shown(int id) {
        // Both INVISIBLE and GONE count as not shown.
        return view(id).getVisibility() == View.VISIBLE;
    }

    private static void pass(long seconds) {
        // Moves the main looper's clock forward and runs every task due in that span; since the
        // app's model and Fragment packages are instrumented, their clock readings move with it,
        // so trip times come out in exact seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A GPS fix, as the device reports it; then 3 s pass (the app asks for a fix every 3 s). */
    private void fix(double lat, double lng, float speed, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setSpeed(speed);
        location.setAccuracy(accuracy);
        // Both timestamps come from the same looper-driven clock, so the fix is as fresh as the
        // clock the app compares it against.
        location.setTime(SystemClock.elapsedRealtime());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow hands the fix to every listener registered with the location manager.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        pass(3);
    }

    private void fix(double lat, double lng, float speed) {
        // 10 m counts as a good accuracy; the trip test shows an 800 m fix being held back.
        fix(lat, lng, speed, 10);
    }

    private static void assertAt(double lat, double lng, LatLng at) {
        // A tolerance of 1e-9 degrees allows only floating-point rounding.
        assertEquals(lat, at.latitude, 1e-9);
        assertEquals(lng, at.longitude, 1e-9);
    }

    private static String driver() {
        // The signed-in profile's id as text for database paths; fails with a NullPointerException
        // when no one is signed in.
        return String.valueOf(SessionCustomer.getInstanse().getContentUserProfile().getId());
    }

    private static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    private static Object read(String path) {
        // A one-slot array, because the anonymous listener can only write into an effectively
        // final local.
        Object[] value = new Object[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // getValue gives plain Java values: a Long for whole numbers, a String, a Map for
                // a subtree, or null for an absent node.
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        // Idling lets the first value event reach the listener; removing it afterwards stops later
        // writes from changing the result. An absent node, or a cancelled read, returns null.
        ref(path).addValueEventListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        ref(path).removeEventListener(listener);
        return value[0];
    }

    /** The customer side offers an order to this driver; the popup shows 100 ms later. */
    private PopupWindow offer(int orderId, int type, int sender) {
        // In the tests below, type 1 shows as quick_order and type 2 as store_request; the sender
        // id names the order_sender node that the customer side writes to cancel.
        ref("employee_online/" + driver() + "/order").setValue(new Order(orderId, type, "Lina Aziz", "Abu Rummaneh", sender, 0));
        // 200 ms covers the popup's 100 ms delay with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // May be a popup left over from an earlier offer if this one produced none.
        return home.popup;
    }

    private void acceptOrder(int orderId) throws Exception {
        show(signIn());
        // A fix at the start point comes first, so the fragment has a position before the order is
        // accepted.
        fix(LAT, LNG, 0);
        offer(orderId, 1, 55).getContentView().findViewById(R.id.btn_accept).performClick();
        // The bottom sheet appears only after the backend accepts; a refused accept leaves it
        // hidden.
        waitFor("the accepted order", () -> shown(R.id.bottom_sheet));
    }

    private void arrive() {
        // Before arriving, the end-order button reads arrive; pressing it starts the trip, which
        // shows the timer button.
        view(R.id.btn_end_order).performClick();
        waitFor("the trip to start", () -> shown(R.id.bu_timer));
    }

    private Dialog endOrder() {
        // The same button, now reading end_order, closes the trip and opens billDialog once the
        // backend returns the bill.
        view(R.id.btn_end_order).performClick();
        waitFor("the bill", () -> home.billDialog != null && home.billDialog.isShowing());
        return home.billDialog;
    }

    private boolean positionReported() {
        // home.jsonObject holds the fragment's last backend reply, and this message answers a
        // position report, so the check turns true only after such a report.
        return home.jsonObject != null && "Position recorded".equals(home.jsonObject.optString("message"));
    }

    private JSONObject call(String method, String path, String token, String form) throws Exception {
        // Goes straight to the backend at server_url, bypassing the app, to act as another driver
        // or to read what the app sent.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getString(R.string.server_url) + path).openConnection();
        // The method must be set before getOutputStream, which opens the connection.
        connection.setRequestMethod(method);
        if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) {
            connection.setDoOutput(true);
            // The form is sent as raw UTF-8 key=value pairs joined by &, with no Content-Type set
            // here.
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error status, so a refused call fails the
        // test instead of returning the error body.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void mapFollowsFixesWhileOnlinePublishesTheDriver() throws Exception {
        show(signIn());
        assertFalse(map.getUiSettings().isMapToolbarEnabled());
        assertEquals(app.getString(R.string.online), text(R.id.tv_online_offline));
        fix(LAT, LNG, 0);
        // Marker 0 is the driver's own marker, and the camera follows it.
        assertAt(LAT, LNG, map.getMarkers().get(0).getPosition());
        assertAt(LAT, LNG, map.getCameraPosition().target);
        fix(LAT + STEP, LNG, 0);
        // Moving updates the one marker instead of adding another.
        assertEquals(1, map.getMarkers().size());
        assertAt(LAT + STEP, LNG, map.getMarkers().get(0).getPosition());
        assertAt(LAT + STEP, LNG, map.getCameraPosition().target);
        // online_drivers stores coordinates as strings, so the double is compared through
        // String.valueOf.
        assertEquals(String.valueOf(LAT + STEP), read("online_drivers/" + driver() + "/latitude"));
        String location = "employee_online/" + driver() + "/Location";
        // The node is deleted and no fix follows, so its return within 5 s shows the location is
        // rewritten on a timer, not only when a fix arrives.
        ref(location).removeValue();
        pass(5);
        assertEquals(String.valueOf(LAT + STEP), read(location + "/latitude"));

        // Going offline removes the online_drivers entry at once and stops the timed location
        // writes, which the 10 s without a rewrite confirm.
        view(R.id.sw_online_offline).performClick();
        assertEquals(app.getString(R.string.offline), text(R.id.tv_online_offline));
        assertNull(read("online_drivers/" + driver()));
        ref(location).removeValue();
        pass(10);
        assertNull(read(location));

        // Another driver signs in within the same process: the map publishes them under their own id.
        SessionCustomer.getInstanse().logoutUser();
        // A second profile signs in; driver() now reads 2 and the map publishes under that id, not
        // the first driver's.
        show(signIn("0999000002", "654321"));
        fix(LAT, LNG, 0);
        assertEquals("2", driver());
        assertEquals(String.valueOf(LAT), read("online_drivers/2/latitude"));
    }

    @Test
    public void offeredOrderAlarmsUntilTheSenderCancels() throws Exception {
        MainActivity main = (MainActivity) signIn();
        // To another screen and back: the map listens for offers once.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_wallet));
        // Running the pending transaction puts an entry on the back stack, so the pop brings the
        // map screen back with a new view.
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().popBackStackImmediate();
        show(main);
        PopupWindow popup = offer(101, 1, 55);
        // One player despite two views of the map screen: a duplicate offer listener would create
        // a second alarm.
        assertEquals(1, alarms);
        assertTrue(popup.isShowing());
        View card = popup.getContentView();
        assertEquals(app.getString(R.string.quick_order), text(card, R.id.tv_order_type));
        assertEquals("Lina Aziz", text(card, R.id.tv_name_client));
        assertEquals("Abu Rummaneh", text(card, R.id.tv_location));
        assertTrue(home.mp.isPlaying());
        // The vibrator shadow records the length of the last vibration, here 1500 ms.
        assertEquals(1500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // State 3 on the sender's node is the customer side cancelling.
        ref("order_sender/55").setValue(Map.of("state", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        // Cancelling also clears the driver's offer node and the sender node.
        assertNull(read("employee_online/" + driver() + "/order"));
        assertNull(read("order_sender/55"));
    }

    @Test
    public void acceptedOrderShowsCustomerMarkersAndItems() throws Exception {
        // Items are written before acceptance, so the accepted order can show them as markers and
        // in the list at once.
        ref("orders/101/items").setValue(Map.of("1", Map.of("id", 1, "description", "Bread", "is_done", 0),
                "2", Map.of("id", 2, "description", "Milk", "is_done", 0)));
        acceptOrder(101);
        assertEquals("Lina Aziz", text(R.id.tv_name_client));
        // Mobile, rating and full address are not in the offered Order; they come with the
        // accepted order.
        assertEquals("+9630988111001", text(R.id.tv_mobile_client));
        assertEquals(4.5f, ((RatingBar) view(R.id.rating_bar_client)).getRating(), 0.01f);
        assertEquals("Abu Rummaneh, near the park", text(R.id.tv_address));
        assertFalse(home.popup.isShowing());
        // Accepting takes the driver offline (switch unchecked, online_drivers entry removed) and
        // locks the drawer closed for the trip.
        assertFalse(((CompoundButton) view(R.id.sw_online_offline)).isChecked());
        assertNull(read("online_drivers/" + driver()));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) view(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) titles.add(marker.getTitle());
        // Marker 0 is the driver; after it come the customer's address and then one marker per
        // item, in key order.
        assertEquals(List.of("Abu Rummaneh, near the park", "Bread", "Milk"), titles.subList(1, 4));
        // The customer's marker uses the accepted order's coordinates, not the driver's fix.
        assertAt(33.5138, 36.2765, map.getMarkers().get(1).getPosition());
        // Cleared so that the next started activity is the dial intent.
        shadowOf(app).clearNextStartedActivities();
        view(R.id.btn_call_client).performClick();
        assertEquals("tel:+9630988111001", shadowOf(app).getNextStartedActivity().getDataString());

        // One second lets the RecyclerView lay out its rows.
        pass(1);
        RecyclerView items = view(R.id.items_recycle);
        assertEquals(2, items.getChildCount());
        assertEquals("Bread", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        // Tapping a row marks that item done in the database; Firebase returns whole numbers as
        // Long.
        assertEquals(1L, read("orders/101/items/1/is_done"));
    }

    @Test
    public void refusedAcceptShowsTheBackendsMessage() throws Exception {
        show(signIn());
        // The second driver signs in through the API and takes order 102 first, so driver 1's
        // accept of the same order is refused.
        String rami = call("POST", "delivery/public/api/employee/login", null, "mobile=0999000002&password=654321")
                .getJSONObject("data").getString("accessToken");
        call("POST", "app/public/api/acceptOrder", rami, "order_id=102&latitude_to=33.5&longitude_to=36.3");
        PopupWindow taken = offer(102, 2, 56);
        assertEquals(app.getString(R.string.store_request), text(taken.getContentView(), R.id.tv_order_type));
        taken.getContentView().findViewById(R.id.btn_accept).performClick();
        waitFor("the refusal", () -> !taken.isShowing());
        assertEquals("This order has already been taken", ShadowToast.getTextOfLatestToast());

        // Clears the taken offer so that the next write arrives as a new order.
        ref("employee_online/" + driver() + "/order").removeValue();
        PopupWindow unknown = offer(999, 1, 57);
        unknown.getContentView().findViewById(R.id.btn_accept).performClick();
        waitFor("the refusal", () -> !unknown.isShowing());
        assertEquals("This order does not exist", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.bottom_sheet));
        // A refused accept leaves the driver online, with no bottom sheet.
        assertTrue(((CompoundButton) view(R.id.sw_online_offline)).isChecked());
    }

    @Test
    public void arrivedTripCountsTheDrivenDistance() throws Exception {
        acceptOrder(101);
        arrive();
        assertTrue(shown(R.id.bu_distance));
        assertEquals(app.getString(R.string.end_order), text(R.id.btn_end_order));
        // Arriving saves the order in the session, which a restart reads back.
        assertEquals(101, SessionCustomer.getInstanse().getOrder().getID());
        fix(LAT, LNG, 0);                             // the customer gets in
        fix(LAT + STEP, LNG, 8);
        // One STEP of latitude is about 0.1 km: 0.0009 degrees at roughly 111 km per degree.
        assertEquals("0.1 KM", text(R.id.tv_distance_traveled));
        // Counted fixes are also written to orders_tracking for the customer side.
        assertEquals(String.valueOf(LAT + STEP), read("orders_tracking/101/latitude"));
        fix(LAT + STEP, LNG, 1);                      // standing: waiting, no distance
        assertEquals("0.1 KM", text(R.id.tv_distance_traveled));
        fix(LAT + 2 * STEP, LNG, 8, 800);             // too inaccurate: held back
        assertEquals("0.1 KM", text(R.id.tv_distance_traveled));
        fix(LAT + 3 * STEP, LNG, 8);                  // next good fix adds the held-back part too
        // Measured from the last counted point at LAT+STEP, two STEPs add about 0.2 km, making 0.1
        // + 0.2 = 0.3.
        assertEquals("0.3 KM", text(R.id.tv_distance_traveled));
        // The running distance is also saved into the session's order.
        assertEquals(0.3, SessionCustomer.getInstanse().getOrder().getDistance(), 0.001);
        pass(15);                                     // trackOrder goes 15 s after a counted fix
        waitFor("the position report", this::positionReported);

        // The customer side closes the order (status 9): the saved order goes, the app restarts.
        shadowOf(app).clearNextStartedActivities();
        // Status 9 written by the customer side ends the order.
        ref("orders/101/status").setValue(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SessionCustomer.getInstanse().isOrderValid());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endedTripShowsTheBackendsBillAndDonePays() throws Exception {
        acceptOrder(101);
        arrive();
        fix(LAT, LNG, 0);                 // waiting from here ...
        fix(LAT + STEP, LNG, 8);          // ... to here (3 s); 0.1 km
        fix(LAT + STEP, LNG, 0);          // waiting again ...
        // Three minutes standing still; the position report for the last counted fix goes out
        // during this wait.
        pass(180);
        waitFor("the position report", this::positionReported);
        fix(LAT + 2 * STEP, LNG, 8);      // ... to here: 3 min 6 s in all; 0.2 km
        pass(120);                        // 5 min 12 s since arriving
        Dialog bill = endOrder();
        View card = bill.getWindow().getDecorView();
        // 2.0 to open + 0.2 km * 1.5 + 5 min * 0.25 + 3 min waiting * 0.1
        assertEquals("5", text(card, R.id.tv_trip_time));
        assertEquals("3", text(card, R.id.tv_waiting_time));
        assertEquals("0.2", text(card, R.id.tv_trip_distance));
        // 2.0 + 0.3 + 1.25 + 0.3 = 3.85.
        assertEquals("3.85", text(card, R.id.trip_price));
        assertEquals("0.0", text(card, R.id.tv_discount));
        assertEquals("3.85", text(card, R.id.tv_total));
        assertEquals("101", text(card, R.id.tv_order_num));
        assertFalse(shown(R.id.bottom_sheet));
        // Ending the trip hides the sheet and clears the saved order before anything is paid.
        assertFalse(SessionCustomer.getInstanse().isOrderValid());

        bill.findViewById(R.id.btn_done).performClick();
        waitFor("the payment", () -> !bill.isShowing());
        // Done brings the driver back online, republishes the last fix and unlocks the drawer.
        assertTrue(((CompoundButton) view(R.id.sw_online_offline)).isChecked());
        assertEquals(String.valueOf(LAT + 2 * STEP), read("online_drivers/" + driver() + "/latitude"));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
                ((DrawerLayout) view(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
        // Reads the driver's orders from the backend with the app's own token, to see what was
        // paid.
        JSONArray orders = call("GET", "service/public/api/getEmployeeOrder?page=1",
                FamousFunction.sharedPrefrences.getApiToken(app), null).getJSONObject("data").getJSONArray("data");
        JSONObject paid = orders.getJSONObject(0);
        assertEquals(101, paid.getInt("id"));
        assertEquals(3.85, paid.getJSONObject("order_finance_information").getDouble("collector"), 1e-9);
        // The first tracked point is the 0.1 km fix, sent by the position report.
        assertEquals(LAT + STEP, paid.getJSONArray("track").getJSONObject(0).getDouble("latitude"), 1e-9);

        // After a full trip, one offer still creates only one alarm.
        alarms = 0;
        offer(102, 1, 56);
        assertEquals("the next offer alarms once", 1, alarms);
    }

    @Test
    public void newStartRestoresTheUnfinishedOrder() throws Exception {
        acceptOrder(101);
        restart();                                    // status 1: accepted
        waitFor("the accepted order", () -> shown(R.id.bottom_sheet));
        assertEquals("Lina Aziz", text(R.id.tv_name_client));
        // Restored at status 1, the button still reads arrive and the driver stays offline.
        assertEquals(app.getString(R.string.arrive), text(R.id.btn_end_order));
        assertFalse(((CompoundButton) view(R.id.sw_online_offline)).isChecked());
        arrive();
        fix(LAT, LNG, 0);
        fix(LAT + STEP, LNG, 8);                      // 0.1 km, saved with the order
        pass(150);
        fix(LAT + STEP, LNG, 0);                      // 2 min 36 s since arriving, saved with the order

        restart();                                    // status 7: arrived
        waitFor("the running trip", () -> shown(R.id.bu_timer));
        assertEquals(app.getString(R.string.end_order), text(R.id.btn_end_order));
        fix(LAT + STEP, LNG, 0);
        fix(LAT + 2 * STEP, LNG, 8);
        // 0.1 km restored from the session, plus 0.1 km driven after the restart.
        assertEquals("0.2 KM", text(R.id.tv_distance_traveled));
        assertEquals("2", text(endOrder().getWindow().getDecorView(), R.id.tv_trip_time));   // 2 min 42 s in all

        restart();                                    // status 2: bill due
        // At status 2 the bill reappears without any button press.
        waitFor("the bill", () -> home.billDialog != null && home.billDialog.isShowing());
        View bill = home.billDialog.getWindow().getDecorView();
        assertEquals("101", text(bill, R.id.tv_order_num));
        assertEquals("0.2", text(bill, R.id.tv_trip_distance));
    }
}
