/*
 * Tests adding and editing a store service. staff() inserts a staff user tied to the logged-in
 * owner's brand and store, titled() finds the store's row of a table by its title, and user()
 * fetches a user by id. open() sets the duration list, launches the screen for the Hair category
 * and waits for two staff rows and one category. The tests check the save checks in order, the
 * duration spinner, the icon dialog, the visit type and the staff checkbox, what is stored, and
 * the edit and salon-only cases.
 */
package com.dralezo.digisalon.ui.services;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import java.util.concurrent.TimeUnit;

import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.click;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.count;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.row;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A service added to a category or edited: category, name, price, repeat days, duration, icon, visit type, staff. */
public class AddServiceActivityTest extends AppTest {

    /** A staff member of the logged-in owner's salon (permission: bookings), doing the given store services. */
    public static long staff(String name, String number, long... services) {
        // The service ids become a JSON array, which is empty when none are passed.
        JsonArray ids = new JsonArray();
        for (long id : services) ids.add(id);
        // JsonParser.parseString is lenient, so the unquoted keys, the bare value staff and the
        // single-quoted strings of this template are accepted; Locale.US keeps the %d digits
        // ASCII, and the id assigned to the stored row is returned.
        return store().add("users", JsonParser.parseString(String.format(Locale.US, "{name: '%s', contact_number: '%s', role_type: staff,"
                + " role_id: 2, brand: %d, stores: [%d], modulepermissions: [3], services: %s}",
                name, number, prefs().getBrandId(), prefs().getStoreId(), ids)).getAsJsonObject()).get("id").getAsLong();
    }

    /** The salon's row of a table with the given title, or null. */
    public static JsonObject titled(String table, String title) {
        // Rows without a store field are skipped, and the first match wins, so duplicate titles
        // return the earliest row.
        for (JsonObject row : store().rows(table)) {
            if (row.has("store") && row.get("store").getAsLong() == prefs().getStoreId()
                    && title.equals(row.get("title").getAsString())) return row;
        }
        return null;
    }

    public static JsonObject user(long id) {
        // Fails the test, rather than returning null, when no user has that id.
        for (JsonObject u : store().rows("users")) if (u.get("id").getAsLong() == id) return u;
        throw new AssertionError("no user " + id);
    }

    private static AddServiceActivity open(String extra, long id) throws Exception {
        // The splash saves the configured durations on every start.
        prefs().setServicesDuration("15,30,45,60,90,120");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AddServiceActivity.class);
        // The Hair category must already exist for the logged-in store; otherwise titled returns
        // null and this line throws.
        intent.putExtra("categoryId", titled("storecategories", "Hair").get("id").getAsInt());
        // Without an extra the screen opens in add mode; "serviceId" with an id opens it as "Edit
        // Service".
        if (extra != null) intent.putExtra(extra, (int) id);
        AddServiceActivity activity;
        // As on a device, the screen's first frames (the duration spinner's first pick) come before
        // the server's answers: the stand-in answers once its store is free again.
        synchronized (store()) {
            activity = Robolectric.buildActivity(AddServiceActivity.class, intent).setup().get();
            // Holding the store's monitor only blocks work that synchronizes on that same object,
            // so the screen's first 100 ms of frames run before any such answer.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        RecyclerView staff = activity.findViewById(R.id.rv_staffs);
        // Waits for both two adapter items and two laid-out children, so that row() can find the
        // staff checkboxes.
        assertTrue(idleUntil(() -> count(staff) == 2 && staff.getChildCount() == 2, 5000));
        assertTrue(idleUntil(() -> ((Spinner) activity.findViewById(R.id.spinner_category)).getCount() == 1, 5000));
        return activity;
    }

    private static void type(AddServiceActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newServiceWithDurationIconVisitTypeAndStaffIsAdded() throws Exception {
        loginOwner();
        long ravi = staff("Ravi Kumar", "9000000011");
        AddServiceActivity activity = open(null, 0);
        View screen = activity.findViewById(android.R.id.content);
        assertEquals("Add Service", text(activity.findViewById(android.R.id.content), R.id.tv_toolbar));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.const_delivery).getVisibility());

        // The checks run in order and stop at the first failure: the name first, then a price of 0
        // is refused, then at least one staff member is required.
        click(screen, R.id.btn_save_service);
        assertEquals("Type service name", lastToast());
        type(activity, R.id.edt_title_service, "Keratin");
        type(activity, R.id.edt_service_price, "0");
        click(screen, R.id.btn_save_service);
        assertEquals("Invalid price", lastToast());
        type(activity, R.id.edt_service_price, "2500");
        click(screen, R.id.btn_save_service);
        assertEquals("Select staff", lastToast());

        type(activity, R.id.edt_service_description, "Smoothing treatment");
        // The days field is stored as repeat_after_days, here 90.
        type(activity, R.id.edt_service_days, "90");
        ((Spinner) activity.findViewById(R.id.spinner_duration)).setSelection(3);
        idle(100);
        assertEquals("60 mins", text(activity.findViewById(android.R.id.content), R.id.tv_service_duration));
        click(screen, R.id.ll_service_icon);
        RecyclerView grid = activity.getSupportFragmentManager().findFragmentByTag(ServiceIconsDialog.TAG).getView()
                .findViewById(R.id.rv_service_icons);
        // The icon grid is expected to show three icons; the third, at index 2, is saved as
        // image_id 3.
        assertTrue(idleUntil(() -> grid.getChildCount() == 3, 5000));
        grid.getChildAt(2).performClick();
        idle(100);
        // Picking an icon must close the icon dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ServiceIconsDialog.TAG));
        assertEquals("Change icon", text(activity.findViewById(android.R.id.content), R.id.tv_change_icon));
        // The home option is saved as the visit type "home".
        activity.findViewById(R.id.rb_home).performClick();
        row(activity.findViewById(R.id.rv_staffs), R.id.cb_services, "Ravi Kumar").findViewById(R.id.cb_services).performClick();

        click(screen, R.id.btn_save_service);
        assertTrue(idleUntil(() -> titled("storeservices", "Keratin") != null, 5000));
        JsonObject saved = titled("storeservices", "Keratin");
        assertEquals(2500, saved.get("price").getAsInt());
        assertEquals(90, saved.get("repeat_after_days").getAsInt());
        assertEquals(60, saved.get("duration").getAsInt());
        assertEquals(3, saved.get("image_id").getAsInt());
        assertEquals("home", saved.get("appointment_visit_type").getAsString());
        assertEquals("Smoothing treatment", saved.get("description").getAsString());
        assertEquals(titled("storecategories", "Hair").get("id"), saved.get("storecategory"));
        // Saving also adds the new service's id to the services of the checked staff member.
        assertTrue(user(ravi).getAsJsonArray("services").contains(saved.get("id")));
        assertTrue(idleUntil(activity::isFinishing, 2000));
        assertEquals("Service added successfully", lastToast());
    }

    @Test
    public void editLoadsTheServiceWithItsStaffAndSavesChanges() throws Exception {
        loginOwner();
        JsonObject haircut = titled("storeservices", "Haircut");
        long ravi = staff("Ravi Kumar", "9000000011", haircut.get("id").getAsLong());
        AddServiceActivity activity = open("serviceId", haircut.get("id").getAsLong());
        assertEquals("Edit Service", text(activity.findViewById(android.R.id.content), R.id.tv_toolbar));
        // In edit mode the form fills in only after loading, so the title is waited for before the
        // price and duration are read.
        assertTrue(idleUntil(() -> "Haircut".equals(text(activity.findViewById(android.R.id.content), R.id.edt_title_service)), 5000));
        assertEquals("300", text(activity.findViewById(android.R.id.content), R.id.edt_service_price));
        assertEquals("30 mins", text(activity.findViewById(android.R.id.content), R.id.tv_service_duration));
        View raviBox = row(activity.findViewById(R.id.rv_staffs), R.id.cb_services, "Ravi Kumar").findViewById(R.id.cb_services);
        assertTrue(((CheckBox) raviBox).isChecked());

        type(activity, R.id.edt_service_price, "350");
        // The price is read as a whole number, so the field takes no decimal point.
        EditText price = activity.findViewById(R.id.edt_service_price);
        // With the cursor after "350", the period key leaves the text unchanged and 5 is appended,
        // giving "3505".
        price.setSelection(3);
        price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD));
        price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        assertEquals("3505", price.getText().toString());
        // Puts the price back to 350 before saving.
        type(activity, R.id.edt_service_price, "350");
        click(activity.findViewById(android.R.id.content), R.id.btn_save_service);
        assertTrue(idleUntil(() -> titled("storeservices", "Haircut").get("price").getAsInt() == 350, 5000));
        // Fields left alone keep their values: repeat_after_days stays 30, and Ravi still does
        // Haircut.
        assertEquals(30, titled("storeservices", "Haircut").get("repeat_after_days").getAsInt());
        assertTrue(user(ravi).getAsJsonArray("services").contains(haircut.get("id")));
        assertTrue(idleUntil(activity::isFinishing, 2000));
        assertEquals("Service updated successfully", lastToast());
    }

    @Test
    public void salonOnlyStoreHasNoVisitTypeChoiceAndSavesItsOwnType() throws Exception {
        loginOwner();
        // What a login leaves for a store that takes salon visits only.
        prefs().setAppointmentType("salon");
        staff("Ravi Kumar", "9000000011");
        AddServiceActivity activity = open(null, 0);
        // A salon-only store hides the visit-type choice, and the saved type comes from the stored
        // appointment type.
        assertEquals(View.GONE, activity.findViewById(R.id.const_delivery).getVisibility());
        type(activity, R.id.edt_title_service, "Blow dry");
        type(activity, R.id.edt_service_price, "400");
        row(activity.findViewById(R.id.rv_staffs), R.id.cb_services, "Ravi Kumar").findViewById(R.id.cb_services).performClick();
        click(activity.findViewById(android.R.id.content), R.id.btn_save_service);
        assertTrue(idleUntil(() -> titled("storeservices", "Blow dry") != null, 5000));
        assertEquals("salon", titled("storeservices", "Blow dry").get("appointment_visit_type").getAsString());
        // With no days or duration chosen, the saved values are 0 days and 15 minutes, the first
        // configured duration.
        assertEquals(0, titled("storeservices", "Blow dry").get("repeat_after_days").getAsInt());
        assertEquals(15, titled("storeservices", "Blow dry").get("duration").getAsInt());
    }
}
