/*
 * Walks the sale flow against the fake store: the customer list starts the sale screen, services
 * are ticked in a dialog, and the screen prices them. Submitting then stores a feedback row and
 * updates the customer's points. salonWithLoyalty sets the loyalty settings row and prefs and adds
 * the customer kept in the shared field. openSale must follow it, because it expects exactly two
 * list rows. The price-edit dialog is checked for bad input and for prices staying with their
 * services when rows are recycled. The last test adds an unknown number from the search.
 */
package com.dralezo.digisalon.ui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.customer.CustomerDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dralezo.digisalon.ui.customer.CustomerActivityTest.addCustomer;
import static com.dralezo.digisalon.ui.customer.CustomerActivityTest.rows;
import static com.dralezo.digisalon.ui.customer.CustomerActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book Sales: pick a customer, choose services and staff, price with loyalty points, request feedback. */
public class FeedbackActivityTest extends AppTest {

    /**
     * Set by salonWithLoyalty; the tests compare stored rows against its id.
     */
    private JsonObject customer;

    /** The owner with loyalty on (award 0.1 point per unit, 1 unit per point) and a customer holding 50 points. */
    private void salonWithLoyalty(boolean on) {
        loginOwner();
        // Updates the first settings row in place, so the store must be seeded with one.
        JsonObject settings = store().rows("storeloyaltypointssettings").get(0);
        JsonObject values = new JsonObject();
        values.addProperty("status", on);
        // The award rate is stored as a string; at 0.1 a payment of 1750 earns 175 points.
        values.addProperty("point_award", "0.1");
        store().update("storeloyaltypointssettings", settings.get("id").getAsLong(), values);
        prefs().setLoyaltyStatus(on);
        customer = addCustomer("Arun Mehta", "9822200002", 50);
    }

    /** FeedbackActivity -> tap the customer -> the sale screen it starts. */
    private FeedbackLoyaltyActivity openSale() throws Exception {
        FeedbackActivity list = launch(FeedbackActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_customer);
        // Two rows: the added customer plus one already seeded; row 0 is the added customer, as
        // the sale screen's name check confirms.
        assertTrue(idleUntil(() -> rv.getAdapter().getItemCount() == 2, 5000));
        rows(rv).get(0).performClick();
        Intent sale = nextStarted(list);
        assertEquals(FeedbackLoyaltyActivity.class.getName(), sale.getComponent().getClassName());
        FeedbackLoyaltyActivity activity = Robolectric.buildActivity(FeedbackLoyaltyActivity.class, sale).setup().get();
        Spinner staff = activity.findViewById(R.id.salon_spinner);
        // The staff spinner fills asynchronously; an empty adapter means the staff have not loaded
        // yet.
        assertTrue(idleUntil(() -> staff.getAdapter().getCount() > 0, 5000));
        idle(200);
        return activity;
    }

    /** Opens the services dialog, ticks the given titles and presses update. */
    private void chooseServices(FeedbackLoyaltyActivity activity, String... titles) throws Exception {
        activity.findViewById(R.id.rl_service).performClick();
        idle(200);
        // The dialog is found by tag, so the idle above must first let the fragment commit.
        DialogFragment dialog = dialog(activity, ChooseServicesDialog.TAG);
        RecyclerView rv = dialog.getView().findViewById(R.id.rv_feedback);
        assertTrue(idleUntil(() -> rv.getAdapter().getItemCount() > 0, 5000));
        for (View row : rows(rv)) {
            CheckBox box = row.findViewById(R.id.cb_services);
            // Matches by checkbox label, so a title that is not present is skipped; each click
            // toggles, so a title given twice would untick the box again.
            for (String title : titles) if (title.contentEquals(box.getText())) box.performClick();
        }
        // Applies the ticked services to the sale screen; with none ticked it toasts instead, as a
        // later test shows.
        dialog.getView().findViewById(R.id.btn_update_dialog).performClick();
        idle(300);
    }

    private static DialogFragment dialog(FeedbackLoyaltyActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void saleWithRedeemedPointsIsStoredAndFeedbackRequested() throws Exception {
        salonWithLoyalty(true);
        FeedbackLoyaltyActivity activity = openSale();
        assertEquals("Arun Mehta", shown(activity, R.id.tv_feedback_name));
        // The staff spinner starts on the logged-in owner.
        assertEquals("Asha Rao", ((Spinner) activity.findViewById(R.id.salon_spinner)).getSelectedItem());

        chooseServices(activity, "Haircut", "Hair Colour");
        assertTrue(idleUntil(() -> activity.findViewById(R.id.const_pricing).getVisibility() == View.VISIBLE, 5000));
        // 1800 due; the 50 points redeem 50, and 0.1 point per unit is earned on the 1750 paid.
        assertTrue(shown(activity, R.id.tv_total).endsWith("1800"));
        assertTrue(shown(activity, R.id.tv_net_amount).endsWith("1750"));
        // Totals are matched by suffix because their text has a prefix before the number, while
        // earned points are shown bare.
        assertEquals("175", shown(activity, R.id.tv_points_earned));
        // The redeem switch starts checked here, so the 50 points are already taken off.
        assertTrue(((Switch) activity.findViewById(R.id.switch_loyalty)).isChecked());

        activity.findViewById(R.id.btn_feedback).performClick();
        assertTrue(idleUntil(activity::isFinishing, 5000));
        assertEquals("Feedback requested", lastToast());
        // RESULT_OK is what makes the customer list close after a sale, as the last test shows.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject sale = store().rows("feedbacks").get(0);
        assertEquals(customer.get("id").getAsLong(), sale.get("customer").getAsLong());
        assertEquals(prefs().getStoreId(), sale.get("store").getAsLong());
        // staff_id is the spinner's selection, the owner, because no other staff was picked.
        assertEquals(prefs().getUserId(), sale.get("staff_id").getAsLong());
        assertEquals(2, sale.getAsJsonArray("storeservices").size());
        assertEquals(1750, sale.get("amount_paid").getAsLong());
        assertEquals(50, sale.get("discount").getAsLong());
        assertEquals(50, sale.get("points_redeem").getAsLong());
        assertEquals(175, sale.get("points_earned").getAsLong());
        // The customer's balance becomes 175: the 50 held are redeemed and 175 are earned, 50 - 50
        // + 175.
        assertEquals(175, store().rows("customers").get(0).get("points_earned").getAsLong());
    }

    @Test
    public void redeemSwitchRepricesAndEditedPricesChangeTheTotal() throws Exception {
        salonWithLoyalty(true);
        FeedbackLoyaltyActivity activity = openSale();
        chooseServices(activity, "Haircut");
        Switch redeem = activity.findViewById(R.id.switch_loyalty);
        // Haircut alone: 300 less the 50 points gives 250.
        assertTrue(idleUntil(() -> shown(activity, R.id.tv_net_amount).endsWith("250"), 5000));

        // Turning redemption off reprices to the full 300, and earned rises to 30 at 0.1 point per
        // unit.
        redeem.performClick();
        assertTrue(idleUntil(() -> shown(activity, R.id.tv_net_amount).endsWith("300"), 5000));
        assertEquals("30", shown(activity, R.id.tv_points_earned));
        assertFalse(redeem.isChecked());

        activity.findViewById(R.id.ll_view_edit).performClick();
        idle(200);
        DialogFragment edit = dialog(activity, ServicesViewEditDialog.TAG);
        EditText price = rows(edit.getView().findViewById(R.id.rv_service)).get(0).findViewById(R.id.edt_service_price);
        // An empty price is rejected on Done with a toast.
        price.setText("");
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Invalid price", lastToast());
        // Clears the recorded toasts so that the next check cannot pass on the previous message.
        ShadowToast.reset();
        // A value too large to parse gets the same toast rather than an exception.
        price.setText("99999999999"); // beyond int range
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Invalid price", lastToast());
        price.setText("400");
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The dialog's own total follows the edited price before anything is saved.
        assertTrue(((TextView) edit.getView().findViewById(R.id.tv_total)).getText().toString().endsWith("400"));
        edit.getView().findViewById(R.id.btn_save_service).performClick();
        // Saving re-prices with redemption: 400 less the 50 points.
        assertTrue(idleUntil(() -> shown(activity, R.id.tv_net_amount).endsWith("350"), 5000));
        // Saving turns redemption back on, even though it was switched off above.
        assertTrue(redeem.isChecked());
    }

    @Test
    public void editedPricesStayWithTheirServicesWhenRowsAreReused() throws Exception {
        salonWithLoyalty(false);
        JsonObject haircut = store().rows("storeservices").get(0);
        // Eight extra services are copied from the first one and priced 100 to 107; total sums
        // them to 828.
        String[] titles = new String[8];
        int total = 0;
        for (int i = 0; i < titles.length; i++) {
            JsonObject service = haircut.deepCopy();
            // The id is dropped so that the store gives each copy a new one.
            service.remove("id");
            service.addProperty("title", titles[i] = "Service " + i);
            service.addProperty("price", 100 + i);
            total += 100 + i;
            store().add("storeservices", service);
        }
        FeedbackLoyaltyActivity activity = openSale();
        chooseServices(activity, titles);
        activity.findViewById(R.id.ll_view_edit).performClick();
        idle(200);
        DialogFragment edit = dialog(activity, ServicesViewEditDialog.TAG);
        RecyclerView list = edit.getView().findViewById(R.id.rv_service);
        // a short list shows a few rows; scrolling down and back binds the rows to other services
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // A height of 200 fits only a few rows, so scrolling forces the list to recycle its
        // holders.
        list.layout(0, 0, 720, 200);
        // Scrolling to the end and back rebinds position 0 to a reused holder.
        list.scrollBy(0, 5000);
        list.scrollBy(0, -5000);
        EditText first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edt_service_price);
        // Done on the untouched first row recomputes the total, which must still be the sum of the
        // original prices; it would differ if a reused holder carried another service's price.
        first.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(((TextView) edit.getView().findViewById(R.id.tv_total)).getText().toString().endsWith(String.valueOf(total)));
    }

    @Test
    public void servicesAreRequiredAndLoyaltyOffSendsThePlainTotal() throws Exception {
        // With loyalty off, the pricing block stays hidden, no points are earned and the customer
        // keeps 50.
        salonWithLoyalty(false);
        FeedbackLoyaltyActivity activity = openSale();
        // Submitting before any service is chosen is refused with a toast.
        activity.findViewById(R.id.btn_feedback).performClick();
        assertEquals("Select Services", lastToast());

        activity.findViewById(R.id.rl_service).performClick();
        idle(200);
        DialogFragment choose = dialog(activity, ChooseServicesDialog.TAG);
        assertTrue(idleUntil(() -> ((RecyclerView) choose.getView().findViewById(R.id.rv_feedback)).getAdapter().getItemCount() > 0, 5000));
        // Update with nothing ticked is refused too; the close button then dismisses the dialog.
        choose.getView().findViewById(R.id.btn_update_dialog).performClick();
        assertEquals("Please select services", lastToast());
        choose.getView().findViewById(R.id.iv_close_dialog).performClick();
        idle(200);

        chooseServices(activity, "Hair Colour");
        assertEquals(View.GONE, activity.findViewById(R.id.const_pricing).getVisibility());
        activity.findViewById(R.id.btn_feedback).performClick();
        assertTrue(idleUntil(activity::isFinishing, 5000));
        JsonObject sale = store().rows("feedbacks").get(0);
        // Hair Colour alone costs 1500 and is sent in full, with no discount.
        assertEquals(1500, sale.get("amount_paid").getAsLong());
        assertEquals(0, sale.get("points_earned").getAsLong());
        assertEquals(50, store().rows("customers").get(0).get("points_earned").getAsLong());
    }

    @Test
    public void aNumberWithNoCustomerCanBeAddedFromTheSearch() throws Exception {
        salonWithLoyalty(false);
        FeedbackActivity list = launch(FeedbackActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_customer);
        assertTrue(idleUntil(() -> rv.getAdapter().getItemCount() == 2, 5000));
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search_feedback).getActionView();
        // A number that matches no customer leaves a single row offering to add it.
        search.setQuery("9700011122", false);
        List<View> rows = rows(rv);
        assertEquals(1, rows.size());
        rows.get(0).findViewById(R.id.const_add_customer).performClick();
        idle(300);
        CustomerDialog dialog = (CustomerDialog) list.getSupportFragmentManager().findFragmentByTag(CustomerDialog.TAG);
        View form = dialog.getView();
        // The add form is prefilled with the searched number.
        assertEquals("9700011122", ((EditText) form.findViewById(R.id.edt_mobile_customer)).getText().toString());
        ((EditText) form.findViewById(R.id.username_edt_customer)).setText("Nisha Rao");
        form.findViewById(R.id.btn_update_customer_dialog).performClick();

        // Saving the new customer starts the sale screen for that customer, with its id passed as
        // customerID.
        Intent sale = started(list, 5000);
        JsonObject added = store().rows("customers").get(1);
        assertEquals("Nisha Rao", added.get("name").getAsString());
        assertEquals(added.get("id").getAsLong(), sale.getLongExtra("customerID", 0));
        assertEquals(FeedbackLoyaltyActivity.class.getName(), sale.getComponent().getClassName());
        // Returning RESULT_OK for the sale intent makes the list finish.
        shadowOf(list).receiveResult(sale, Activity.RESULT_OK, null);
        assertTrue(list.isFinishing());
    }
}
