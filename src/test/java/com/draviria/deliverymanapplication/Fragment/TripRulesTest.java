/*
 * Checks the pieces of HomeFragment's trip without a screen: LatLngInterpolator's three paths,
 * Stopwatch timing and ModelBilling's Parcel round trip. Robolectric's runner is used directly,
 * with no app sign-in. With the model and Fragment packages instrumented, Stopwatch reads the main
 * looper's clock, so idling the looper advances it by exact seconds.
 */
package com.draviria.deliverymanapplication.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.draviria.deliverymanapplication.interfaces.LatLngInterpolator;
import com.draviria.deliverymanapplication.model.ModelBilling;
import com.draviria.deliverymanapplication.model.Stopwatch;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules HomeFragment's trip rests on: marker paths, the waiting stopwatch, the bill's parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.draviria.deliverymanapplication.model", "com.draviria.deliverymanapplication.Fragment"})
public class TripRulesTest {

    private static void assertAt(double lat, double lng, LatLng at) {
        assertEquals(lat, at.latitude, 1e-9);
        assertEquals(lng, at.longitude, 1e-9);
    }

    private static void pass(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void linearPathsAndThe180thMeridian() {
        LatLng east = new LatLng(10, 170), west = new LatLng(20, -170);
        // Linear averages longitudes, so from 170 to -170 its midpoint is 0, the long way round.
        assertAt(15, 0, new LatLngInterpolator.Linear().interpolate(0.5f, east, west));
        LatLngInterpolator fixed = new LatLngInterpolator.LinearFixed();
        // LinearFixed takes the 20-degree way across the 180th meridian: a quarter of it from 170
        // is 175, three quarters is 185, shown as -175.
        assertAt(12.5, 175, fixed.interpolate(0.25f, east, west));
        assertAt(17.5, -175, fixed.interpolate(0.75f, east, west));
        assertAt(20, -170, fixed.interpolate(1f, east, west));
        // Reversed, it goes east from -170 to -175, still across the meridian.
        assertAt(17.5, -175, fixed.interpolate(0.25f, west, east));
        // Away from the meridian it gives the plain average.
        assertAt(15, 5, fixed.interpolate(0.5f, new LatLng(10, 0), new LatLng(20, 10)));
    }

    @Test
    public void sphericalPathsAlongGreatCircles() {
        LatLngInterpolator spherical = new LatLngInterpolator.Spherical();
        LatLng a = new LatLng(0, 0);
        // Halfway along the equator, then halfway along a meridian to the pole.
        assertAt(0, 45, spherical.interpolate(0.5f, a, new LatLng(0, 90)));
        assertAt(45, 0, spherical.interpolate(0.5f, a, new LatLng(90, 0)));
        assertAt(0, 90, spherical.interpolate(1f, a, new LatLng(0, 90)));
        // Points too close together, and antipodal points that no single great circle joins, give
        // back the start instance itself.
        assertSame(a, spherical.interpolate(0.5f, a, new LatLng(1e-9, 1e-9)));
        assertSame(a, spherical.interpolate(0.5f, a, new LatLng(0, 180)));
    }

    @Test
    public void stopwatchCountsOnlyUnpausedTime() {
        Stopwatch watch = new Stopwatch();
        // A watch that was never started reads 0, and both pause and stop return -1.
        assertEquals(0, watch.elapsed());
        assertEquals(-1, watch.pause());
        assertEquals(-1, watch.stop());
        watch.start();
        pass(5);
        assertEquals(5000, watch.pause());
        pass(10);
        // Pausing twice changes nothing, and the 10 s spent paused are not counted.
        assertEquals(5000, watch.pause());
        assertEquals(5000, watch.elapsed());
        watch.resume();
        assertFalse(watch.isPaused());
        pass(2);
        // toString formats the elapsed time as hours:minutes:seconds.
        assertEquals("00:00:07", watch.toString());
        assertEquals(7000, watch.stop());
        assertFalse(watch.isRunning());
        pass(4);
        // After stop the reading stays fixed, and a second stop returns -1.
        assertEquals(7000, watch.elapsed());
        assertEquals(-1, watch.stop());

        // Starting again begins from zero, not from the earlier 7 s.
        watch.start();
        pass(3);
        watch.pause();
        pass(4);
        assertTrue(watch.isPaused());
        // Stopping while paused keeps only the time before the pause: 3000, not 7000.
        assertEquals(3000, watch.stop());
        assertEquals(3000, watch.elapsed());
    }

    @Test
    public void billingSurvivesAParcel() {
        ModelBilling bill = new ModelBilling();
        bill.setTrip_time("5");
        bill.setWaiting_time("3");
        bill.setWaiting_time_minute_price(0.1);
        bill.setCreated_at("2024-05-10 09:30:00");
        bill.setOpen_order_price(2.0);
        bill.setId(7);
        bill.setOrder_id("101");
        bill.setTrip_distance("0.2");
        Parcel parcel = Parcel.obtain();
        bill.writeToParcel(parcel, 0);
        // Rewinds to the beginning before reading back.
        parcel.setDataPosition(0);
        ModelBilling back = ModelBilling.CREATOR.createFromParcel(parcel);
        assertEquals("5", back.getTrip_time());
        // updated_at was never set and comes back null.
        assertNull(back.getUpdated_at());
        assertEquals("3", back.getWaiting_time());
        assertEquals(0.1, back.getWaiting_time_minute_price(), 0);
        assertEquals("2024-05-10 09:30:00", back.getCreated_at());
        assertEquals(2.0, back.getOpen_order_price(), 0);
        assertEquals(7, back.getId());
        assertEquals("101", back.getOrder_id());
        assertEquals("0.2", back.getTrip_distance());
        // The reader consumed exactly what writeToParcel wrote, so fields are read in the order
        // written, with nothing left over.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }
}
