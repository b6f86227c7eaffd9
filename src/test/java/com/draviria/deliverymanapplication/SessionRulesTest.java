/*
 * Checks SessionCustomer's stored profile and order, and the values and defaults of
 * mSharedPrefrences, through the app that AppTest provides. The session and FamousFunction's
 * preferences helper are singletons, so each test reads back what its own earlier calls wrote. The
 * first test shows which writes the session ignores; the second shows which keys each preferences
 * clearing call drops.
 */
package com.draviria.deliverymanapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draviria.deliverymanapplication.Database.SessionCustomer;
import com.draviria.deliverymanapplication.Database.mSharedPrefrences;
import com.draviria.deliverymanapplication.model.ContentUserProfile;
import com.draviria.deliverymanapplication.model.OrderRestored;
import com.draviria.deliverymanapplication.utiles.FamousFunction;

import org.junit.Test;

/** The rules the jobs rest on: the stored session (Realm) and the preferences' defaults. */
public class SessionRulesTest extends AppTest {

    private static ContentUserProfile profile(int id, String name) {
        // Phone and token follow from the id (id 2 gives 0999000002 and 2|t); every other value is
        // fixed.
        return new ContentUserProfile(id, "+963", "099900000" + id, name, 1.5, "", "1", "", "", "", id + "|t", 4f);
    }

    @Test
    public void sessionKeepsTheFirstProfileAndOrderUntilCleared() {
        SessionCustomer session = SessionCustomer.getInstanse();
        assertFalse(session.isUserLogIn());
        session.loginUser(profile(1, "Samer Haddad"));
        // A second login while a profile is stored does not replace it.
        session.loginUser(profile(2, "Rami Khoury"));
        assertEquals("Samer Haddad", session.getContentUserProfile().getFull_name());
        session.logoutUser();
        assertFalse(session.isUserLogIn());
        // After logout, the next login is accepted.
        session.loginUser(profile(2, "Rami Khoury"));
        assertEquals("Rami Khoury", session.getContentUserProfile().getFull_name());

        assertFalse(session.isOrderValid());
        session.saveOrder(new OrderRestored(201, 1000, 2000, 0.5, true));
        session.editOrder(3000, 4000, 1.25);
        // Saving while an order is stored is ignored, so order 201 stays.
        session.saveOrder(new OrderRestored(202, 0, 0, 0, false));
        OrderRestored order = session.getOrder();
        assertEquals(201, order.getID());
        // editOrder changes the waiting timer, timer and distance but keeps the run flag as first
        // saved.
        assertEquals(3000, order.getWtimer());
        assertEquals(4000, order.getTimer());
        assertEquals(1.25, order.getDistance(), 1e-9);
        assertTrue(order.isTimerRun());
        session.clearOrder();
        assertFalse(session.isOrderValid());
        // Once cleared, the session holds no order at all, and getOrder returns null.
        assertNull(session.getOrder());
    }

    @Test
    public void preferencesReadTheirDefaultsUntilSetAndAfterClearing() throws Exception {
        mSharedPrefrences prefs = FamousFunction.sharedPrefrences;
        assertDefaults(prefs);
        prefs.setLanguage(app, "ar");
        prefs.setApiToken(app, "1|t");
        prefs.saveStartTravelTime(app, 10);
        prefs.saveTravelTime(app, 20);
        prefs.saveArrivalTime(app, 30);
        prefs.saveStartArrivalTime(app, 40);
        prefs.saveCurrentOrderId(app, 201);
        prefs.setIsOrderStarted(app, true);
        // Ending an order drops only the four times, also through a helper that has read nothing yet.
        new mSharedPrefrences().deleteSharedpreferences(app);
        assertEquals(-1L, (long) prefs.getStartTravelTime(app));
        assertEquals(-1L, (long) prefs.getTravelTime(app));
        assertEquals(-1L, (long) prefs.getArrivalTime(app));
        assertEquals(-1L, (long) prefs.getStartArrivalTime(app));
        // Order id, started flag and language all survive.
        assertEquals(201, prefs.getCurrentOrderId(app));
        assertTrue(prefs.getIsOrderStarted(app));
        assertEquals("ar", prefs.getLanguage(app));
        // Signing out wipes everything.
        prefs.clearSharedPreferences(app);
        assertDefaults(prefs);
    }

    private void assertDefaults(mSharedPrefrences prefs) throws Exception {
        assertEquals("", prefs.getLanguage(app));
        assertEquals("", prefs.getApiToken(app));
        // Commission is the only non-empty string default, 0.05.
        assertEquals("0.05", prefs.getCommission(app));
        // Times and the order id default to -1, and every flag defaults to false.
        assertEquals(-1L, (long) prefs.getStartTravelTime(app));
        assertEquals(-1L, (long) prefs.getTravelTime(app));
        assertEquals(-1L, (long) prefs.getArrivalTime(app));
        assertEquals(-1L, (long) prefs.getStartArrivalTime(app));
        assertEquals(-1, prefs.getCurrentOrderId(app));
        assertFalse(prefs.getIsRun(app) || prefs.getIsOrderStarted(app) || prefs.getIsArrived(app) || prefs.getIsTimerRun(app));
        assertNull(prefs.getSplash(app));
        // Work hours start out empty.
        assertEquals(0, prefs.getWorkHours(app).length());
    }
}
