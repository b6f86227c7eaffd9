/*
 * Tests the wallet screen from the drawer: its nine totals and the history screen each of the six
 * cards opens, with each screen read as text so that one string holds all of it. openWallet waits
 * until the wallet figure reaches an expected value. history taps a card, reads the list and pops
 * back so the next card can be tapped on the same wallet view. post walks an order through the
 * backend's accept, start, end and pay requests so that the totals change. The last test restarts
 * the backend so the signed-in token is refused.
 */
package com.draviria.deliverymanapplication.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.deliverymanapplication.Activity.MainActivity;
import com.draviria.deliverymanapplication.AppTest;
import com.draviria.deliverymanapplication.Fragment.WalletTransactionFragment;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.utiles.FamousFunction;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the wallet's totals and each kind's history; the refusal of a token the backend no longer knows. */
public class WalletTest extends AppTest {
    /**
     * The order of these ids is the order of the numbers in the expected totals string.
     */
    static final int[] TOTALS = {R.id.tv_wallet, R.id.tv_promo_code_discount, R.id.tv_cash_discount, R.id.tv_customer_discount,
            R.id.tv_company_comission, R.id.tv_total_customer_balance, R.id.tv_remider_collect_order, R.id.tv_excess_collection_of_ordres, R.id.tv_payment};
    /**
     * The cards are tapped in this order, so the expected history lines follow it.
     */
    static final int[] CARDS = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6};

    static String texts(View screen, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) text.append(((TextView) screen.findViewById(id)).getText()).append(' ');
        // trim drops the space added after the last text.
        return text.toString().trim();
    }

    /** Taps the card and returns what the history screen shows: its total, then "order:amount" a row (the footer left out). */
    static String history(MainActivity main, View wallet, int card) {
        wallet.findViewById(card).performClick();
        Fragment[] top = new Fragment[1];
        // The assignment inside the condition keeps the last fragment seen, so the code below
        // reads that same one; more than one item means at least one data row besides the footer.
        waitFor("the history", () -> (top[0] = main.getSupportFragmentManager().findFragmentById(R.id.screen)) instanceof WalletTransactionFragment
                && top[0].getView() != null && ((RecyclerView) top[0].getView().findViewById(R.id.wallet_history_recycle)).getAdapter().getItemCount() > 1);
        RecyclerView list = top[0].getView().findViewById(R.id.wallet_history_recycle);
        StringBuilder shown = new StringBuilder(texts(top[0].getView(), R.id.tv_total));
        // The last item is the footer, so the loop stops one short of the count.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            View row = MyOrdersTest.rowAt(list, i);
            shown.append(' ').append(texts(row, R.id.tv_order_id)).append(':').append(texts(row, R.id.tv_total));
        }
        // Going back leaves the wallet view in place for the next card tap.
        main.getSupportFragmentManager().popBackStack();
        return shown.toString();
    }

    static View openWallet(MainActivity main, String wallet) {
        View screen = MyOrdersTest.openDrawerItem(main, R.id.nav_wallet).getView();
        // The wait is on this exact value rather than on any text, so the totals read afterwards
        // already include the latest orders.
        waitFor("the totals", () -> texts(screen, R.id.tv_wallet).equals(wallet));
        return screen;
    }

    @Test
    public void walletShowsTotalsAndAKindsHistory() throws Exception {
        MainActivity main = (MainActivity) signIn();
        View wallet = openWallet(main, "22.16");
        assertEquals("22.16 2.0 1.5 5.0 4.84 40.7 0.7 1.5 48.4", texts(wallet, TOTALS));
        // The card total is the sum of its rows: 1.21 + 1.77 + 0.8 + 1.06 = 4.84.
        assertEquals("4.84 201:1.21 202:1.77 203:0.8 204:1.06", history(main, wallet, R.id.card4));
    }

    /** Posts a form to the backend as the signed-in driver. */
    void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) URI.create(app.getString(R.string.server_url) + path).toURL().openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token stored by signIn makes the backend treat these requests as the driver's own.
        c.setRequestProperty("Authorization", "Bearer " + FamousFunction.sharedPrefrences.getApiToken(app));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the body sends the request; any answer without "state":true fails the test.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"state\":true"));
    }

    @Test
    public void eachCardShowsTheRowsOfItsKind() throws Exception {
        MainActivity main = (MainActivity) signIn();
        // Order 101 ends with 2.5 left to collect and nothing from the customer's wallet.
        String to = "order_id=101&latitude_to=33.52&longitude_to=36.28";
        post("app/public/api/acceptOrder", to);
        post("app/public/api/employee/startOrder", to);
        post("app/public/api/endOrder", to + "&trip_time=10&waiting_time=0&trip_distance=2");
        post("app/public/api/payAndRate", "order_id=101&payment_amount=5&rate=4");

        // 21.41 is 22.16 less order 101's commission of 0.75; the order added no promo, free or
        // wallet payment and no excess, as no 101 row appears on the first three cards.
        View wallet = openWallet(main, "21.41");
        String[] shown = new String[6];
        for (int i = 0; i < 6; i++) shown[i] = history(main, wallet, CARDS[i]);
        // In the last card, order 101 had 7.5 to pay and 5.0 was paid, which leaves 2.5; with
        // order 202's 0.7 the card total is 3.2.
        assertEquals(String.join("\n", "2.0 201:2.0", "1.5 203:1.5", "5.0 202:5.0",
                "5.59 101:0.75 201:1.21 202:1.77 203:0.8 204:1.06", "45.7 101:5.0 201:10.1 202:12.0 203:8.0 204:10.6", "3.2 101:2.5 202:0.7"),
                String.join("\n", shown));
    }

    @Test
    public void aTokenTheBackendNoLongerKnowsShowsItsMessage() throws Exception {
        MainActivity main = (MainActivity) signIn();
        // A new start on the same port stops the running server and builds fresh state, so the
        // token from signIn is no longer known.
        Backend.start(URI.create(app.getString(R.string.server_url)).getPort());
        MyOrdersTest.openDrawerItem(main, R.id.nav_wallet);
        waitFor("the wallet's refusal", () -> "Unauthenticated".equals(ShadowToast.getTextOfLatestToast()));

        View screen = MyOrdersTest.openDrawerItem(main, R.id.nav_notifications).getView();
        // The notifications screen shows the refusal in its empty view instead of a toast, so
        // shownText then holds only that message.
        waitFor("the notifications' refusal", () -> screen.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("Unauthenticated\n", shownText(screen));
    }
}
