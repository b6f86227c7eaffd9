/*
 * Tests the My orders screen end to end: opening it from the drawer, its first and second pages, a
 * row's map markers and the details screen a tap opens. The static helpers are shared with the
 * other list tests. openDrawerItem goes through MainActivity.onNavigationItemSelected as a tap
 * would, rowAt brings a row into layout, and mapOf and markers read the positions drawn on a
 * MapView. Each helper waits with waitFor, because the screens fill from network answers after the
 * triggering call has returned.
 */
package com.draviria.deliverymanapplication.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.deliverymanapplication.Activity.MainActivity;
import com.draviria.deliverymanapplication.AppTest;
import com.draviria.deliverymanapplication.Fragment.MyOrdersDetailsFragment;
import com.draviria.deliverymanapplication.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 12: My orders from the drawer, its paging and the details of a tapped order. */
public class MyOrdersTest extends AppTest {

    /** Picks a drawer item as the navigation view does and returns the fragment shown in R.id.screen. */
    static Fragment openDrawerItem(MainActivity main, int itemId) {
        MenuItem item = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId);
        main.onNavigationItemSelected(item);
        // The wait ends only when there is a fragment in R.id.screen, its view exists and the back
        // stack holds an entry, since the fragment can appear after onNavigationItemSelected
        // returns.
        waitFor("the drawer's screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.screen) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.screen).getView() != null
                && main.getSupportFragmentManager().getBackStackEntryCount() > 0);
        return main.getSupportFragmentManager().findFragmentById(R.id.screen);
    }

    /** Scrolls the list to the row and returns its view once laid out. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The scroll takes effect on the next layout, so the holder is read only once no layout is
        // pending.
        waitFor("row " + position, () -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static GoogleMap mapOf(MapView view) {
        // A one-slot array lets the callback store the map, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    static List<LatLng> markers(GoogleMap map) {
        List<LatLng> list = new ArrayList<>();
        // Only the positions are kept, so comparisons ignore marker titles and icons.
        for (Marker m : map.getMarkers()) list.add(m.getPosition());
        return list;
    }

    @Test
    public void myOrdersListsPagesAndOpensDetails() throws Exception {
        MainActivity main = (MainActivity) signIn();
        View screen = openDrawerItem(main, R.id.nav_order).getView();
        RecyclerView list = screen.findViewById(R.id.card_list);
        // Three rows is one full page; the row count changes only once the answer has been
        // applied.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        // Newest first: order 204 of Yousef Nasser, 3.6 km in 12 min.
        String first = shownText(list.getChildAt(0));
        assertTrue(first, first.contains("Yousef Nasser\n") && first.contains("10.6\n") && first.contains("3.6KM\n")
                && first.contains("12min\n") && first.contains("2024-04-08 08:05:00|08:05\n"));
        assertEquals(List.of(new LatLng(33.52, 36.27), new LatLng(33.53, 36.285)),
                markers(mapOf(list.getChildAt(0).findViewById(R.id.map_view))));

        // Scrolling far past the end reaches the last row, which makes the list ask for the next
        // page.
        list.scrollBy(0, 100000);
        // Four rows means the second page added the single remaining order to the three already
        // shown.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 4 && !list.isLayoutRequested());
        // canScrollVertically(-1) is true only if the list did not jump back to its top when the
        // new row arrived.
        assertTrue("the list stays where it was scrolled to", list.canScrollVertically(-1));
        View last = rowAt(list, 3);
        assertTrue(shownText(last).contains("Lina Aziz\n"));

        // Tapping the row replaces the list in R.id.screen with the details fragment.
        last.performClick();
        waitFor("the details", () -> main.getSupportFragmentManager().findFragmentById(R.id.screen) instanceof MyOrdersDetailsFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.screen).getView() != null);
        View details = main.getSupportFragmentManager().findFragmentById(R.id.screen).getView();
        // Order 201 is the last row because the list is newest first, starting at 204.
        assertEquals("201", ((TextView) details.findViewById(R.id.tv_order_id)).getText().toString());
        GoogleMap map = mapOf(details.findViewById(R.id.map_details));
        // The map can exist before its markers are drawn, so the count is awaited before they are
        // read.
        waitFor("the markers", () -> map.getMarkers().size() == 2);
        assertEquals(List.of(new LatLng(33.513, 36.276), new LatLng(33.525, 36.29)), markers(map));
    }
}
