/*
 * Puts the app's list adapters into RecyclerViews and reads back what each row shows as one
 * string, so a single comparison checks row order, check marks and the trailing footer. rows()
 * recognises each row by the views it contains, and listIn() hosts an adapter in a bare activity
 * for adapters tested outside their screens. The tests cover the expandable multi-check screen
 * across recreation, the quick-order rows and their click callback, where the footer sits in three
 * adapters, and Parcel round trips of a restaurant item and a single-check group.
 */
package com.draviria.deliverymanapplication.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.deliverymanapplication.Adapter.ItemOfRestaurant;
import com.draviria.deliverymanapplication.Adapter.MultiCheckActivity;
import com.draviria.deliverymanapplication.Adapter.SingleCheckGenre;
import com.draviria.deliverymanapplication.Adapter.ViewAllNotificationSaloneAdapter;
import com.draviria.deliverymanapplication.Adapter.ViewQuicOrderAdapter;
import com.draviria.deliverymanapplication.Adapter.WalletHistoryAdapter;
import com.draviria.deliverymanapplication.AppTest;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.ModelQuicOrder;
import com.draviria.deliverymanapplication.model.WalletHistory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 17 and 18, the footer rows of the list adapters and the parcels of the restaurant lists. */
public class ListAdaptersTest extends AppTest {

    /** Each row: a group's name, a child as "[x] name" or "[ ] name", a quick order as "name x" or "name -", or "footer". */
    static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        // Each position is scrolled into view with rowAt first, because a RecyclerView only binds
        // the rows it lays out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = MyOrdersTest.rowAt(list, i);
            // Checks run from most specific to least: a CheckedTextView is itself a child row, and
            // other rows are told apart by the id they contain, so a row with none of these ids
            // adds only the separator.
            if (row instanceof CheckedTextView)
                text.append(((CheckedTextView) row).isChecked() ? "[x] " : "[ ] ").append(((TextView) row).getText());
            else if (row.findViewById(R.id.list_item_genre_name) != null)
                text.append(((TextView) row.findViewById(R.id.list_item_genre_name)).getText());
            else if (row.findViewById(R.id.check_order) != null)
                text.append(((TextView) row.findViewById(R.id.tv_title)).getText()).append(((CheckBox) row.findViewById(R.id.check_order)).isChecked() ? " x" : " -");
            else if (row.findViewById(R.id.progressBar) != null)
                text.append("footer");
            // The bar ends every row, recognised or not, so the row count always shows in the
            // string, and an empty adapter gives an empty string.
            text.append('|');
        }
        return text.toString();
    }

    static RecyclerView listIn(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager a RecyclerView lays out no rows, so rowAt would wait forever.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Setting the list as the content view attaches it to the window, which is what makes it
        // lay out its rows.
        activity.setContentView(list);
        return list;
    }

    @Test
    public void multiCheckExpandsChecksClearsAndKeepsItsState() {
        ActivityController<MultiCheckActivity> screen = Robolectric.buildActivity(MultiCheckActivity.class,
                new Intent(app, MultiCheckActivity.class)).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        // The groups start collapsed, so only the three group rows are shown.
        assertEquals("Burgers|Pizza|Drinks|", rows(list));
        // Row 1 is Pizza while every group is closed; opening it puts its three children at
        // positions 2 to 4, so row 3 is Pepperoni.
        MyOrdersTest.rowAt(list, 1).performClick();
        MyOrdersTest.rowAt(list, 3).performClick();
        // The button acts while Burgers is still closed; the expected text shows its effect once
        // row 0 opens that group.
        screen.get().findViewById(R.id.check_first_child).performClick();
        MyOrdersTest.rowAt(list, 0).performClick();
        String checked = "Burgers|[ ] Classic burger|[ ] Cheese burger|[ ] Chicken burger|[x] Double burger|[ ] Veggie burger|"
                + "Pizza|[ ] Margherita|[x] Pepperoni|[ ] Vegetable pizza|Drinks|";
        assertEquals(checked, rows(list));

        // recreate() builds a new activity, so the list must be looked up again; equal text shows
        // that both expansions and checks survive the saved-state round trip.
        list = screen.recreate().get().findViewById(R.id.recycler_view);
        assertEquals(checked, rows(list));
        screen.get().findViewById(R.id.clear_button).performClick();
        // Clearing unchecks every child but keeps the groups open, so only the marks change.
        assertEquals(checked.replace("[x]", "[ ]"), rows(list));
    }

    @Test
    public void quickOrderRowsShowNameAndCheckAndReportTheTappedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ModelQuicOrder> orders = List.of(new ModelQuicOrder("Bread", true), new ModelQuicOrder("Milk", false), new ModelQuicOrder("Eggs", true));
        List<ModelQuicOrder> tapped = new ArrayList<>();
        // tapped::add is the adapter's item callback, so the list records each reported item in
        // order.
        RecyclerView list = listIn(activity, new ViewQuicOrderAdapter(activity, orders, tapped::add));
        assertEquals("Bread x|Milk -|Eggs x|footer|", rows(list));
        MyOrdersTest.rowAt(list, 1).performClick();
        // Row 3 is the footer; tapping it reports nothing, so only the second order is recorded.
        MyOrdersTest.rowAt(list, 3).performClick();
        assertEquals(List.of(orders.get(1)), tapped);
    }

    @Test
    public void footerRowFollowsTheDataRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty list still yields one row, because the footer is added after the data, not in
        // place of it.
        RecyclerView list = listIn(activity, new ViewQuicOrderAdapter(activity, new ArrayList<>(), null));
        assertEquals("footer|", rows(list));

        ViewAllNotificationSaloneAdapter notifications = new ViewAllNotificationSaloneAdapter(activity, new ArrayList<>(), null);
        // The footer holder is null until the list creates it, which shows the adapter keeps the
        // holder it made.
        assertNull(notifications.getFooterView());
        list = listIn(activity, notifications);
        assertEquals("footer|", rows(list));
        // assertSame proves that the kept holder is the one the RecyclerView bound at position 0.
        assertSame(list.findViewHolderForAdapterPosition(0), notifications.getFooterView());

        WalletHistoryAdapter history = new WalletHistoryAdapter(activity, List.of(new WalletHistory(7, "24/7/2019", 1.5)));
        list = listIn(activity, history);
        // One history row plus the footer.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("7", ((TextView) MyOrdersTest.rowAt(list, 0).findViewById(R.id.tv_order_id)).getText().toString());
        // Here the footer holder's itemView is compared with the view laid out at position 1,
        // after the single data row.
        assertSame(MyOrdersTest.rowAt(list, 1), history.getFooterView().itemView);
    }

    @Test
    public void restaurantParcelsRoundTrip() {
        Parcel parcel = Parcel.obtain();
        new ItemOfRestaurant("Lemonade", true).writeToParcel(parcel, 0);
        // Rewinding to 0 is needed before reading; otherwise createFromParcel would start at the
        // end of the written data.
        parcel.setDataPosition(0);
        ItemOfRestaurant item = ItemOfRestaurant.CREATOR.createFromParcel(parcel);
        assertEquals(new ItemOfRestaurant("Lemonade", true), item);

        SingleCheckGenre genre = new SingleCheckGenre("Drinks", List.of(new ItemOfRestaurant("Water", false),
                new ItemOfRestaurant("Lemonade", false)), R.drawable.ic_restaurant);
        // Child 1 is checked before writing, so the check state must survive the copy, not just
        // the defaults.
        genre.onChildClicked(1, true);
        parcel = Parcel.obtain();
        genre.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SingleCheckGenre copy = SingleCheckGenre.CREATOR.createFromParcel(parcel);
        assertEquals("Drinks", copy.getTitle());
        assertEquals(genre.getItems(), copy.getItems());
        // Child 0 must still read false, which shows the copy keeps which child is checked, not
        // merely that some child is.
        assertEquals(false, copy.isChildChecked(0));
        assertEquals(true, copy.isChildChecked(1));
        assertEquals(R.drawable.ic_restaurant, copy.getIconResId());
    }
}
