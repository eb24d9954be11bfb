/*
 * Seeds a fake backend store with a customer and visits that carry feedback, then checks the
 * detail screen for that customer. The flow opens the customer list, taps the customer and builds
 * the detail screen from the intent the list fired. The tests then check the profile fields, the
 * visit rows, the per-visit rating dialog and the call, SMS and chat buttons. addVisit writes rows
 * in the shape the backend returns, so the screen's loading path runs end to end. openFromList
 * waits for the list and then the detail name to fill before returning. selected reads a
 * FeedBackView field by reflection.
 */
package com.dralezo.digisalon.ui.detail;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.FeedBackView;
import com.dralezo.digisalon.ui.customer.CustomerActivity;
import com.dralezo.digisalon.ui.feedback.FeedbackRatingDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import static com.dralezo.digisalon.ui.customer.CustomerActivityTest.addCustomer;
import static com.dralezo.digisalon.ui.customer.CustomerActivityTest.rows;
import static com.dralezo.digisalon.ui.customer.CustomerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A customer's profile and visit history, opened from the customer list. */
public class DetailActivityTest extends AppTest {

    /** A visit as the backend holds it once the customer has filled the feedback form. */
    private static void addVisit(JsonObject customer, long staffId, String at, int rating, int quality, int price,
                                 int ambience, String comment) {
        // Store and user come from the logged-in prefs, so loginOwner must run before any visit is
        // added.
        JsonObject f = new JsonObject();
        f.addProperty("store", prefs().getStoreId());
        f.addProperty("user", prefs().getUserId());
        f.addProperty("customer", customer.get("id").getAsLong());
        JsonArray services = new JsonArray();
        // Uses the first stored service's id, so the store must already hold at least one service.
        services.add(store().rows("storeservices").get(0).get("id").getAsLong());
        f.add("storeservices", services);
        f.addProperty("staff_id", staffId);
        // Fixed sale figures; the visit row later shows points_earned back as 30.
        f.addProperty("amount_paid", 300);
        f.addProperty("discount", 0);
        f.addProperty("points_earned", 30);
        f.addProperty("points_redeem", 0);
        f.addProperty("type", "visit");
        f.addProperty("rating", rating);
        f.addProperty("service_quality", quality);
        f.addProperty("price", price);
        f.addProperty("salon_ambience", ambience);
        f.addProperty("description", comment);
        f.addProperty("created_at", at);
        store().add("feedbacks", f);
    }

    /** CustomerActivity -> tap the only customer -> the detail screen it starts, loaded. */
    private DetailActivity openFromList() throws Exception {
        CustomerActivity list = launch(CustomerActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_customer);
        // The list loads asynchronously; waiting for exactly one row makes the test fail if more
        // customers exist.
        assertTrue(idleUntil(() -> rv.getAdapter().getItemCount() == 1, 5000));
        rows(rv).get(0).performClick();
        // Robolectric only records the started intent, so the detail activity is built by hand
        // from it below.
        Intent detail = nextStarted(list);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        // Waits for the name to load; the extra idle gives the later loads, such as the visit
        // list, time to land.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_customer_name)).length() > 0, 5000);
        idle(300);
        return activity;
    }

    private static int selected(DialogFragment dialog, int id) throws Exception {
        // Turns off access checks so the field can be read whatever its visibility; the value is
        // the score marked in that view, for example 5 for quality in the first test.
        Field field = FeedBackView.class.getDeclaredField("selected");
        field.setAccessible(true);
        // The dialog must already be showing, or getView returns null and this throws.
        return field.getInt(dialog.getView().findViewById(id));
    }

    @Test
    public void profileAndVisitsShowAndAVisitOpensItsRatingsAndStaff() throws Exception {
        loginOwner();
        prefs().setLoyaltyStatus(true);
        JsonObject customer = addCustomer("Arun Mehta", "9822200002", 40);
        JsonObject dates = new JsonObject();
        dates.addProperty("date_of_birth", "1990-05-14");
        // Only a birth date is set, so the birthday shows day and month (14 May) and the
        // anniversary shows the dash placeholder.
        store().update("customers", customer.get("id").getAsLong(), dates);
        JsonObject stylist = new JsonObject();
        stylist.addProperty("name", "Ravi Kumar");
        stylist.addProperty("contact_number", "9000000001");
        stylist.addProperty("role_type", "staff");
        stylist.addProperty("role_id", 2);
        stylist.add("stores", new JsonArray());
        stylist.add("modulepermissions", new JsonArray());
        stylist.add("services", new JsonArray());
        // The stylist is stored as a user so that the rating dialog can resolve staff_id to a
        // name.
        long ravi = store().add("users", stylist).get("id").getAsLong();
        addVisit(customer, prefs().getUserId(), "2024-03-01T10:00:00.000Z", 3, 3, 3, 3, null);
        // This visit has a comment and a different stylist; row 0 shows its rating of 4, so it
        // must be listed first.
        addVisit(customer, ravi, "2024-05-10T12:30:00.000Z", 4, 5, 2, 4, "Great cut");

        DetailActivity activity = openFromList();
        assertEquals("Arun Mehta", ((TextView) activity.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals("9822200002", ((TextView) activity.findViewById(R.id.tv_customer_no)).getText().toString());
        assertEquals("40", ((TextView) activity.findViewById(R.id.tv_points)).getText().toString());
        assertEquals("14 May", ((TextView) activity.findViewById(R.id.birthday_tv)).getText().toString());
        assertEquals("--", ((TextView) activity.findViewById(R.id.anniversary_tv)).getText().toString());
        // last_visit_tv is the empty-list message and is hidden once visits exist.
        assertEquals(View.GONE, activity.findViewById(R.id.last_visit_tv).getVisibility());
        List<View> visits = rows(activity.findViewById(R.id.rv_customer_detail));
        assertEquals(2, visits.size());
        assertEquals(4f, ((RatingBar) visits.get(0).findViewById(R.id.rate_Bar)).getRating(), 0f);
        assertEquals("30", text(visits.get(0), R.id.tv_earned));

        visits.get(0).findViewById(R.id.view_detail_ll).performClick();
        idle(300);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FeedbackRatingDialog.TAG);
        // The stylist name arrives after the dialog opens, so the test waits for it.
        assertTrue(idleUntil(() -> ((TextView) dialog.getView().findViewById(R.id.userName_tv)).getText().toString().equals("Ravi Kumar"), 5000));
        assertEquals(4f, ((RatingBar) dialog.getView().findViewById(R.id.rate_Bar)).getRating(), 0f);
        assertEquals("Great cut", ((TextView) dialog.getView().findViewById(R.id.get_feedback_dec)).getText().toString());
        // Quality 5, price 2 and ambience 4 match the values that addVisit stored for this visit.
        assertEquals(5, selected(dialog, R.id.feedback_view_quality));
        assertEquals(2, selected(dialog, R.id.feedback_view_price));
        assertEquals(4, selected(dialog, R.id.feedback_view_salon));

        activity.findViewById(R.id.imv_call_click).performClick();
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial link prefixes the stored ten-digit number with +91; the SMS link below does the
        // same.
        assertEquals("tel:+919822200002", call.getDataString());
        idle(100);
        activity.findViewById(R.id.imv_msg_click).performClick();
        assertEquals("smsto:+919822200002", nextStarted(activity).getDataString());
        idle(100);
        activity.findViewById(R.id.imv_whatsapp_click).performClick();
        // The chat button yields a market details link, which the test pins as it stands.
        assertEquals("market://details?id=com.whatsapp", nextStarted(activity).getDataString());
    }

    @Test
    public void noVisitsShowsTheEmptyViewAndAVisitWithoutCommentThePlaceholder() throws Exception {
        loginOwner();
        // With zero points and no visits, the first screen shows the empty message and hides the
        // list header and the points block.
        JsonObject customer = addCustomer("Arun Mehta", "9822200002", 0);
        DetailActivity empty = openFromList();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.last_visit_tv).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.ll_header_list).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.ll_points).getVisibility());

        // The visit is added after the first screen has loaded, so a second detail screen is built
        // to pick it up.
        addVisit(customer, prefs().getUserId(), "2024-03-01T10:00:00.000Z", 2, 1, 2, 3, null);
        DetailActivity activity = openFromList();
        assertTrue(idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_customer_detail)).getAdapter().getItemCount() == 1, 5000));
        rows(activity.findViewById(R.id.rv_customer_detail)).get(0).findViewById(R.id.view_detail_ll).performClick();
        idle(300);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FeedbackRatingDialog.TAG);
        // staff_id here is the logged-in owner, so the dialog shows the owner's name.
        assertTrue(idleUntil(() -> ((TextView) dialog.getView().findViewById(R.id.userName_tv)).getText().toString().equals("Asha Rao"), 5000));
        // A null comment shows the placeholder image and hides the comment text.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.ll_no_commentimg).getVisibility());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.ll_commenttv).getVisibility());
    }
}
