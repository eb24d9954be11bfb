/*
 * Checks the payment history screen against orders kept in the shared `store()` data. The screen
 * is launched once with no orders and must show its empty view. Orders are then added for this
 * store and for another store, and the screen is launched again because it reads the orders when
 * it starts. The second launch must list only this store's two orders, newest first. `addOrder`
 * writes each order row, and `rowText` reads a field from a laid-out row.
 */
package com.dralezo.digisalon.ui.membership;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Payment history: the store's orders from /transactionhistories, newest first. */
public class PaymentHistoryActivityTest extends AppTest {

    /** An order as the backend records it for a purchase of the Silver pack. */
    private static void addOrder(long storeId, String status, String paymentResponse) {
        // Every order shares these package, price and date fields, while the store, status and
        // payment response differ per call.
        JsonObject tx = JsonParser.parseString("{\"subscriptionpackage\": 2, \"gateway\": \"razorpay\", \"checkout_amount\": 999,"
                + " \"discount\": 0, \"currency\": \"INR\", \"total_amount\": 999, \"package_start_date\": \"2026-01-05\","
                + " \"package_expiry_date\": \"2026-02-04\", \"gateway_paid\": false}").getAsJsonObject();
        tx.addProperty("store", storeId);
        tx.addProperty("status", status);
        // With Gson, a null payment response is stored as JSON null, so the order carries no
        // payment method.
        tx.add("payment_response", paymentResponse == null ? null : JsonParser.parseString(paymentResponse));
        store().add("transactionhistories", tx);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // `getChildAt` returns only attached row views, so the row index must be on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheStoresOrdersNewestFirst() throws Exception {
        loginOwner();
        // No order exists yet, so this first launch must show the empty view.
        PaymentHistoryActivity none = launch(PaymentHistoryActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.cl_empty).getVisibility());

        addOrder(prefs().getStoreId(), "completed", "{\"method\": \"card\"}");
        // This order takes a row id between the two owner orders but belongs to another store, so
        // the list count below is 2, not 3.
        addOrder(prefs().getStoreId() + 1, "completed", null); // another salon's order
        addOrder(prefs().getStoreId(), "due", null);
        PaymentHistoryActivity history = launch(PaymentHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_payment_history);
        assertEquals(View.GONE, history.findViewById(R.id.cl_empty).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first means the third order added (id 3, status due) comes before the first (id
        // 1); id 2 is the other store's and is left out.
        assertEquals("3", rowText(list, 0, R.id.tv_order_id));
        assertEquals("Due", rowText(list, 0, R.id.tv_payment_status));
        assertEquals("1", rowText(list, 1, R.id.tv_order_id));
        assertEquals("Completed", rowText(list, 1, R.id.tv_payment_status));
        // The mode text comes from the payment response's method, "card".
        assertEquals("By card", rowText(list, 1, R.id.tv_payment_mode));
        assertEquals("Silver", rowText(list, 1, R.id.tv_package_name));
        // The start and expiry dates set in `addOrder` are thirty days apart, which shows as "30
        // Days".
        assertEquals("30 Days", rowText(list, 1, R.id.tv_package_duration));
    }
}
