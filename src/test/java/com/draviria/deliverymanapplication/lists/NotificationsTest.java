/*
 * Checks the notifications screen reached from the drawer: the first page, the next page loaded
 * when scrolled to the end, a pull-to-refresh that reloads the first page, and accepting or
 * rejecting an entry, which removes it from the list. showsRows compares titles by binding fresh
 * view holders instead of reading laid-out rows, and pullDown sends real touch events and then
 * calls the refresh listener itself. The last step checks that an answer sent just before leaving
 * the screen still ends in its toast.
 */
package com.draviria.deliverymanapplication.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draviria.deliverymanapplication.Activity.MainActivity;
import com.draviria.deliverymanapplication.Adapter.ViewAllNotificationSaloneAdapter;
import com.draviria.deliverymanapplication.AppTest;
import com.draviria.deliverymanapplication.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the notifications screen from the drawer. */
public class NotificationsTest extends AppTest {
    /**
     * Each title ends in a newline, so joining the constants gives exactly the text that showsRows
     * builds.
     */
    static final String LINA = "Lina Aziz booked a delivery for 12:00\n", OMAR = "Omar Darwish booked a delivery for 13:30\n",
            HALA = "Hala Mansour booked a delivery for 15:00\n", YOUSEF = "Yousef Nasser booked a delivery for 17:15\n";

    /** Waits until the list holds these rows (one title a line), then a footer. */
    static void showsRows(RecyclerView list, String titles) {
        // The count is the number of lines in titles, so each title must end in a newline and hold
        // no other; the adapter must hold one item more, the footer.
        int count = titles.split("\n").length;
        waitFor("the rows\n" + titles, () -> {
            RecyclerView.Adapter adapter = list.getAdapter();
            // A missing adapter, a different count or a pending layout means the answer has not
            // been applied yet, so the wait goes on.
            if (adapter == null || adapter.getItemCount() != count + 1 || list.isLayoutRequested()) return false;
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < count; i++) {
                // Holders created and bound by hand are not attached to the list, so rows outside
                // the visible area can be read and the list's own rows are left untouched.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                text.append(shownText(row.itemView.findViewById(R.id.tv_title)));
            }
            return text.toString().equals(titles);
        });
    }

    /** Drags the view down by 490 pixels with the finger, as to refresh it. */
    static void pullDown(SwipeRefreshLayout view) throws ReflectiveOperationException {
        // Every event shares the down time t, as the events of one gesture must, and event times
        // grow with y.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Twenty-five moves of 20 pixels bring the finger from y 20 to y 500 before it lifts.
        for (int y = 20; y <= 500; y += 20)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 520, MotionEvent.ACTION_UP, x, 500, 0));
        // The spinner is out; its animation's end, which calls the listener, needs drawn frames, which
        // Robolectric does not draw: hand on to the listener the layout holds.
        assertTrue(view.isRefreshing());
        // The listener is read from the private field mListener because SwipeRefreshLayout offers
        // no getter for it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    @Test
    public void notificationsPageRefreshAndAnswer() throws Exception {
        MainActivity main = (MainActivity) signIn();
        View screen = MyOrdersTest.openDrawerItem(main, R.id.nav_notifications).getView();
        RecyclerView list = screen.findViewById(R.id.shimmer_recycler_view_salon_service);
        // The first page holds three open entries; showsRows also expects the footer after them.
        showsRows(list, LINA + OMAR + HALA);

        list.scrollBy(0, 100000);
        // The footer is read right after the scroll has asked for the next page, so its spinner is
        // still showing.
        ProgressBar loading = ((ViewAllNotificationSaloneAdapter) list.getAdapter()).getFooterView().getLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        showsRows(list, LINA + OMAR + HALA + YOUSEF);
        // The spinner hides once the fourth row has arrived.
        assertEquals(View.GONE, loading.getVisibility());

        pullDown(screen.findViewById(R.id.swipe_container_salon_service));
        // The refresh reloads from page one, so the fourth row is gone again.
        showsRows(list, LINA + OMAR + HALA);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_accept).performClick();
        // Backend serves only entries still waiting for an answer, three to a page, so removing
        // the top entry lets the fourth one move onto the first page.
        showsRows(list, OMAR + HALA + YOUSEF);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_reject).performClick();
        // Rejecting also removes its row, which leaves two.
        showsRows(list, OMAR + YOUSEF);

        // An answer that arrives after the screen was left still tells that it was done.
        int toasts = ShadowToast.shownToastCount();
        // The toast count was taken before this tap, so the wait below ends only on a new toast.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_accept).performClick();
        // popBackStackImmediate leaves the screen at once, before the answer can arrive.
        main.getSupportFragmentManager().popBackStackImmediate();
        waitFor("the answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(app.getString(R.string.done), ShadowToast.getTextOfLatestToast());
    }
}
