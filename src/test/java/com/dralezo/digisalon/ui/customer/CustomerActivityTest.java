/*
 * Seeds customer rows into the store, opens CustomerActivity, and reads its RecyclerView after
 * forcing a 720x1280 layout. The tests cover a list limited to the owner's brand and ordered by
 * name, and search by number. They also cover the SMS and messaging-app intents, and points shown
 * or hidden by the loyalty setting. Finally, they cover the add dialog in three cases: when the
 * list is empty, when an add succeeds, and when the form is invalid or the number already exists.
 * started polls for the next launched intent, and jsonOf builds one-key patches for
 * store().update.
 */
package com.dralezo.digisalon.ui.customer;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.feedback.FeedbackLoyaltyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customers: browse/search/contact the brand's customers, and add one from the list's menu. */
public class CustomerActivityTest extends AppTest {

    /**
     * Builds a row for the logged-in brand with no email and no stores. Returns the stored object,
     * whose id later assertions read.
     */
    public static JsonObject addCustomer(String name, String number, long points) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("contact_number", number);
        // Casting null to String makes addProperty store a JSON null.
        c.addProperty("email", (String) null);
        c.addProperty("brand", prefs().getBrandId());
        c.add("stores", new com.google.gson.JsonArray());
        c.addProperty("points_earned", points);
        c.addProperty("status", true);
        return store().add("customers", c);
    }

    /** The rows the list shows now, laid out. */
    public static List<View> rows(RecyclerView list) {
        // Measuring and laying out at a fixed size makes the RecyclerView create its children.
        // Only rows that fit in the 1280 px height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<View> out = new ArrayList<>();
        // Child order is on-screen order, so index 0 is the top row.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static SearchView search(CustomerActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search box is the action view of the toolbar's search menu item.
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search_customer).getActionView();
    }

    private CustomerActivity open() throws Exception {
        CustomerActivity activity = launch(CustomerActivity.class);
        // Waits up to 5 s for either a row or the add dialog. The result is ignored, so open
        // returns even if neither appears.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(CustomerDialog.TAG) != null
                || ((RecyclerView) activity.findViewById(R.id.rv_customer)).getAdapter().getItemCount() > 0, 5000);
        return activity;
    }

    @Test
    public void listsTheBrandsCustomersByNameSearchesByNumberAndContactsThem() throws Exception {
        loginOwner();
        prefs().setLoyaltyStatus(true);
        addCustomer("zoya Khan", "9811100001", 40);
        addCustomer("Arun Mehta", "9822200002", 12);
        addCustomer("meena Iyer", "9833300003", 0);
        addCustomer(null, "9855500005", 0); // a customer without a name sorts first
        JsonObject other = addCustomer("Other Brand", "9844400004", 0);
        // Moving this customer to brand 999 removes it from the list, so 4 of the 5 rows show.
        store().update("customers", other.get("id").getAsLong(), jsonOf("brand", 999));

        CustomerActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_customer);
        List<View> rows = rows(list);
        assertEquals(4, rows.size());
        // A missing name shows as empty and sorts first. Lowercase names fall between capitalized
        // ones, which shows the sort ignores case.
        assertEquals("", text(rows.get(0), R.id.customer_name));
        assertEquals("Arun Mehta", text(rows.get(1), R.id.customer_name));
        assertEquals("meena Iyer", text(rows.get(2), R.id.customer_name));
        assertEquals("zoya Khan", text(rows.get(3), R.id.customer_name));
        assertEquals("12", text(rows.get(1), R.id.tv_points));
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.ll_points).getVisibility());

        // Matches on part of the number. "333" fits only one customer.
        search(activity).setQuery("333", false);
        rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("9833300003", text(rows.get(0), R.id.tv_customer_number));

        rows.get(0).findViewById(R.id.iv_sms_click).performClick();
        Intent sms = nextStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The ten-digit number gets a +91 prefix, so 9833300003 becomes smsto:+919833300003.
        assertEquals("smsto:+919833300003", sms.getDataString());

        rows.get(0).findViewById(R.id.iv_whatsapp_click).performClick();
        Intent market = nextStarted(activity);
        // Without the messaging app installed, the click opens its store page and shows a toast.
        assertEquals("market://details?id=com.whatsapp", market.getDataString());
        assertEquals("WhatsApp not Installed", lastToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        rows.get(0).findViewById(R.id.iv_whatsapp_click).performClick();
        Intent chat = nextStarted(activity);
        assertEquals("com.whatsapp.Conversation", chat.getComponent().getClassName());
        // Once the package is installed, the conversation screen opens with a jid made of 91, the
        // number, and the app's domain.
        assertEquals("919833300003@s.whatsapp.net", chat.getStringExtra("jid"));
    }

    @Test
    public void loyaltyOffHidesPointsAndAnEmptyListOpensTheAddDialog() throws Exception {
        loginOwner();
        prefs().setLoyaltyStatus(false);
        addCustomer("Arun Mehta", "9822200002", 12);
        CustomerActivity activity = open();
        // With loyalty off, the points block is GONE even though this customer has 12 points.
        assertEquals(View.GONE, rows(activity.findViewById(R.id.rv_customer)).get(0).findViewById(R.id.ll_points).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CustomerDialog.TAG));

        // The salon's customers gone (moved to another brand): a refresh finds none and asks for one.
        store().rows("customers").forEach(c -> store().update("customers", c.get("id").getAsLong(), jsonOf("brand", 999)));
        activity.onRefresh();
        // An empty result both opens the add dialog and shows the empty view.
        assertTrue(idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(CustomerDialog.TAG) != null, 5000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_empty).getVisibility());
    }

    @Test
    public void addingACustomerFromTheMenuStoresItAndOpensItsSaleScreen() throws Exception {
        loginOwner();
        addCustomer("Arun Mehta", "9822200002", 0);
        CustomerActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_add_customer);
        // Idling lets the dialog fragment commit, so the lookup below finds it.
        idle(300);
        CustomerDialog dialog = (CustomerDialog) activity.getSupportFragmentManager().findFragmentByTag(CustomerDialog.TAG);
        View form = dialog.getView();
        ((EditText) form.findViewById(R.id.username_edt_customer)).setText("Priya Shah");
        ((EditText) form.findViewById(R.id.edt_mobile_customer)).setText("9876500011");
        ((EditText) form.findViewById(R.id.edt_email_customer)).setText("priya@mail.example");
        form.findViewById(R.id.btn_update_customer_dialog).performClick();
        // The new customer becomes the second row in the store.
        assertTrue(idleUntil(() -> store().rows("customers").size() == 2, 5000));

        JsonObject added = store().rows("customers").get(1);
        assertEquals("Priya Shah", added.get("name").getAsString());
        assertEquals("priya@mail.example", added.get("email").getAsString());
        assertEquals(prefs().getBrandId(), added.get("brand").getAsLong());
        // The stores array holds the owner's current store id.
        assertEquals(prefs().getStoreId(), added.getAsJsonArray("stores").get(0).getAsLong());
        // After saving, the screen opens FeedbackLoyaltyActivity for the new customer and passes
        // its id, number and email.
        Intent sale = started(activity, 5000);
        assertEquals(FeedbackLoyaltyActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals(added.get("id").getAsLong(), sale.getLongExtra("customerID", 0));
        assertEquals("9876500011", sale.getStringExtra("number"));
        assertEquals("priya@mail.example", sale.getStringExtra("email"));
        RecyclerView list = activity.findViewById(R.id.rv_customer);
        // The list refreshes to show both customers.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
    }

    @Test
    public void theAddDialogChecksNameNumberAndEmailAndAKnownNumberOpensThatCustomer() throws Exception {
        loginOwner();
        JsonObject arun = addCustomer("Arun Mehta", "9822200002", 0);
        CustomerActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_add_customer);
        idle(300);
        View form = activity.getSupportFragmentManager().findFragmentByTag(CustomerDialog.TAG).getView();
        // Each case is name, number, email and the expected toast. A name with a digit, a number
        // with a letter, or an email with nothing after @ is each rejected.
        String[][] cases = {
                {"", "9876500011", "", "Please enter a valid name"},
                {"Priya 2", "9876500011", "", "Please enter a valid name"},
                {"Priya Shah", "", "", "Please enter a valid mobile number"},
                {"Priya Shah", "98x765", "", "Please enter a valid mobile number"},
                {"Priya Shah", "9876500011", "priya@", "Please enter a valid email"}};
        for (String[] c : cases) {
            ((EditText) form.findViewById(R.id.username_edt_customer)).setText(c[0]);
            ((EditText) form.findViewById(R.id.edt_mobile_customer)).setText(c[1]);
            ((EditText) form.findViewById(R.id.edt_email_customer)).setText(c[2]);
            form.findViewById(R.id.btn_update_customer_dialog).performClick();
            idle(100);
            // The failure message shows the inputs, so a failing case can be identified.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], lastToast());
        }
        // No rejected form stored a customer.
        assertEquals(1, store().rows("customers").size());

        // The number of a customer the brand has: the server answers that customer, no second row.
        ((EditText) form.findViewById(R.id.username_edt_customer)).setText("Arun M");
        ((EditText) form.findViewById(R.id.edt_mobile_customer)).setText("9822200002");
        ((EditText) form.findViewById(R.id.edt_email_customer)).setText("");
        // Submitting a number the brand already has makes the server return that customer. The
        // sale screen gets its id and no second row is stored.
        form.findViewById(R.id.btn_update_customer_dialog).performClick();
        Intent sale = started(activity, 5000);
        assertEquals(arun.get("id").getAsLong(), sale.getLongExtra("customerID", 0));
        assertEquals(1, store().rows("customers").size());
    }

    /** The next screen the activity starts, waiting for it up to maxMillis. */
    public static Intent started(android.app.Activity activity, long maxMillis) throws Exception {
        // A one-element array lets the lambda below hand the intent back to this method.
        Intent[] next = new Intent[1];
        // Each poll takes one intent off the started queue. On timeout the slot stays null, and
        // null is returned.
        idleUntil(() -> (next[0] = nextStarted(activity)) != null, maxMillis);
        return next[0];
    }

    /**
     * Builds a single-key patch, for example {"brand": 999}, for store().update.
     */
    public static JsonObject jsonOf(String key, long value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }
}
