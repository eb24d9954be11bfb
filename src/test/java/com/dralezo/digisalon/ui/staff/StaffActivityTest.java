/*
 * Walks the owner's staff screens end to end against the test backend. It seeds a second member
 * with one service, checks the list rows, and taps one to get the detail intent with the member's
 * id. That intent is relaunched as the detail screen, where the test waits for the record, the
 * service catalogue and the permissions to arrive, then checks the dial action and the two
 * validation toasts. Finally it saves a new name, service set and permission set and reads the
 * stored user back. Row lookup, counting, menu clicks and seeding come from MyBookingActivityTest
 * and AddServiceActivityTest.
 */
package com.dralezo.digisalon.ui.staff;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.staff.detail.StaffDetailActivity;
import com.google.gson.JsonArray;

import org.junit.Test;

import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.click;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.count;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.menu;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.row;
import static com.dralezo.digisalon.ui.services.AddServiceActivityTest.staff;
import static com.dralezo.digisalon.ui.services.AddServiceActivityTest.titled;
import static com.dralezo.digisalon.ui.services.AddServiceActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The salon's staff list; a member opened from it, edited (name, services, permissions) and called. */
public class StaffActivityTest extends AppTest {

    /**
     * Finds the row of list whose textId view shows text and returns that row's buttonId view. For
     * service rows the caller passes cb_services twice, because the checkbox carries its own
     * label.
     */
    static CompoundButton toggle(RecyclerView list, int textId, String text, int buttonId) throws Exception {
        return row(list, textId, text).findViewById(buttonId);
    }

    /**
     * Builds an expected JSON array in argument order, so ids(3, 1) only equals a stored [3, 1]
     * and not [1, 3], since JsonArray equality is positional. A Number goes in as it is; a String
     * is taken as a storeservices title and replaced by that record's id.
     */
    static JsonArray ids(Object... ids) {
        JsonArray a = new JsonArray();
        for (Object id : ids) a.add(id instanceof Number ? (Number) id : titled("storeservices", (String) id).get("id").getAsLong());
        return a;
    }

    @Test
    public void memberOpenedFromTheListIsEditedAndCalled() throws Exception {
        loginOwner();
        // The seeded member holds exactly one service, Haircut, which is why his row shows a
        // single service item below.
        long ravi = staff("Ravi Kumar", "9000000011", titled("storeservices", "Haircut").get("id").getAsLong());
        StaffActivity list = launch(StaffActivity.class);
        RecyclerView staff = list.findViewById(R.id.rv_staff);
        row(staff, R.id.tv_staff_name, "Asha Rao");
        View raviRow = row(staff, R.id.tv_staff_name, "Ravi Kumar");
        assertEquals(1, count(raviRow.findViewById(R.id.rv_staff_service)));
        raviRow.performClick();
        // getLongExtra falls back to 0, so a missing "staffId" extra fails this check rather than
        // passing by accident.
        Intent open = nextStarted(list);
        assertEquals(ravi, open.getLongExtra("staffId", 0));

        StaffDetailActivity activity = launch(StaffDetailActivity.class, open);
        View screen = activity.findViewById(android.R.id.content);
        EditText name = activity.findViewById(R.id.ed_staff_detail_name);
        // Polls for up to 5000 ms; the name field only fills once the member's record has loaded.
        assertTrue(idleUntil(() -> "Ravi Kumar".equals(name.getText().toString()), 5000));
        RecyclerView services = activity.findViewById(R.id.rv_staff_detail);
        RecyclerView permissions = activity.findViewById(R.id.rv_staff_detail_permission);
        // The services list shows the store's whole catalogue (two services here) with the
        // member's own ticked, so its size does not depend on what he holds.
        assertTrue(idleUntil(() -> count(services) == 2 && permissions.getChildCount() == 4, 5000));
        // Gives the last binds a moment, so the checked states read below are the final ones.
        idle(200);
        assertTrue(toggle(services, R.id.cb_services, "Haircut", R.id.cb_services).isChecked());
        assertFalse(toggle(services, R.id.cb_services, "Hair Colour", R.id.cb_services).isChecked());
        assertTrue(toggle(permissions, R.id.tv_permission, "Manage Bookings", R.id.switch_permission).isChecked());
        // Rows are bound again (as when the catalogue and the member arrive in the other order).
        services.getAdapter().notifyDataSetChanged();
        // The toggles are read and clicked again after this rebind, so the checked states must
        // come from the data and not from the recycled views.
        permissions.getAdapter().notifyDataSetChanged();
        idle(100);

        menu(activity, R.id.action_call_staff);
        Intent dial = nextStarted(activity);
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000011", dial.getDataString());

        // A single space is rejected like an empty name, so the name is trimmed before it is
        // checked.
        name.setText(" ");
        click(screen, R.id.btn_update_staff_detail);
        assertEquals("Please enter a valid name", lastToast());
        name.setText("Ravi K");
        // The name is valid now, so unticking the only service lets the next save reach the
        // services check.
        toggle(services, R.id.cb_services, "Haircut", R.id.cb_services).performClick();
        click(screen, R.id.btn_update_staff_detail);
        assertEquals("Please select services", lastToast());

        // Hair Colour becomes the only ticked service, and Post Creatives is switched on alongside
        // the permission already held.
        toggle(services, R.id.cb_services, "Hair Colour", R.id.cb_services).performClick();
        toggle(permissions, R.id.tv_permission, "Post Creatives", R.id.switch_permission).performClick();
        click(screen, R.id.btn_update_staff_detail);
        // The save is asynchronous, so the test waits for the stored name before it compares the
        // rest of the record.
        assertTrue(idleUntil(() -> "Ravi K".equals(user(ravi).get("name").getAsString()), 5000));
        assertEquals(ids("Hair Colour"), user(ravi).getAsJsonArray("services"));
        assertEquals(ids(3, 1), user(ravi).getAsJsonArray("modulepermissions"));
        // The detail screen closes itself after a successful save; the toast is checked only after
        // that.
        assertTrue(idleUntil(activity::isFinishing, 2000));
        assertEquals("Staff updated successfully", lastToast());
    }
}
