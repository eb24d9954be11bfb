package com.dralezo.digisalon.ui.booking;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.book;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.booking;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.choose;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.count;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.customer;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.day;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.firstService;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.row;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.text;
import static com.dralezo.digisalon.ui.services.AddServiceActivityTest.staff;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One booking opened from a list row: its status badge and the artist of each booked service. */
public class BookingDetailActivityTest extends AppTest {

    private static BookingDetailActivity open(long bookingId) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BookingDetailActivity.class);
        // The id is put as an int extra, so it must fit in the int range.
        BookingDetailActivity activity = launch(BookingDetailActivity.class, intent.putExtra("bookingId", (int) bookingId));
        // Every booking in these tests is for Meera Nair, so her name on screen marks the end of
        // loading; the wait is up to 5 s.
        assertTrue(idleUntil(() -> "Meera Nair".equals(text(activity.findViewById(android.R.id.content), R.id.tv_customer_name)), 5000));
        return activity;
    }

    private static long artistOf(long bookingServiceId) {
        for (JsonObject bs : store().rows("bookingservices")) {
            // A JSON null user means no artist and is returned as 0; an id missing from the table
            // fails through the AssertionError below.
            if (bs.get("id").getAsLong() == bookingServiceId) return bs.get("user").isJsonNull() ? 0 : bs.get("user").getAsLong();
        }
        throw new AssertionError();
    }

    @Test
    public void badgeRejectsThenAcceptIsRefusedAndAnExpiredBookingHasNoMenu() throws Exception {
        loginOwner();
        long meera = customer("Meera Nair", "9000000001");
        // The booking is three days ahead at 16:00, so the badge starts as Due.
        long id = book(meera, 3, "16:00:00");
        BookingDetailActivity activity = open(id);
        View badge = activity.findViewById(R.id.ll_pop_menu);
        assertEquals("Due", text(badge, R.id.tv_pop_menu));
        assertEquals("4 Lake View", text(activity.findViewById(android.R.id.content), R.id.tv_booking_address));

        badge.performClick();
        choose("Reject");
        // The server's status is checked first and then the badge text, since the badge changes
        // only after the response arrives.
        assertTrue(idleUntil(() -> "rejected".equals(booking(id).get("status").getAsString()), 5000));
        assertTrue(idleUntil(() -> "Rejected".equals(text(badge, R.id.tv_pop_menu)), 5000));
        // The action date is kept so that, after the Accept tap, an unchanged value shows that no
        // accept was recorded.
        String actedAt = booking(id).get("booking_action_date").getAsString();
        badge.performClick();
        choose("Accept");
        idle(500);
        assertEquals("rejected", booking(id).get("status").getAsString());
        assertEquals(actedAt, booking(id).get("booking_action_date").getAsString());

        // An offset of -2 gives a booking in the past, whose badge reads Expired and has no click
        // listener, so no menu can open.
        BookingDetailActivity past = open(book(meera, -2, "16:00:00"));
        assertEquals("Expired", text(past.findViewById(R.id.ll_pop_menu), R.id.tv_pop_menu));
        assertFalse(past.findViewById(R.id.ll_pop_menu).hasOnClickListeners());
    }

    @Test
    public void changeArtistOfABookedServiceIsSavedAndReloaded() throws Exception {
        loginOwner();
        long ravi = staff("Ravi Kumar", "9000000011");
        long neha = staff("Neha Das", "9000000012");
        long serviceId = firstService();
        // Passing the same service twice creates two booking-service rows for one booking.
        long id = store().addBooking(prefs().getStoreId(), customer("Meera Nair", "9000000001"),
                day(1) + " 12:00:00", serviceId, serviceId).get("id").getAsLong();
        // The loop shifts the previous match into without, so it ends with withArtist as the last
        // matching row and without as the one before; with the two rows made here, these are both
        // services.
        long withArtist = 0, without = 0;
        for (JsonObject bs : store().rows("bookingservices")) if (bs.get("booking").getAsLong() == id) {
            without = withArtist;
            withArtist = bs.get("id").getAsLong();
        }
        JsonObject owner = new JsonObject();
        owner.addProperty("user", prefs().getUserId());
        // The logged-in user is set as the artist of one row, which the list is then expected to
        // show as "Asha Rao".
        store().update("bookingservices", withArtist, owner);

        BookingDetailActivity activity = open(id);
        RecyclerView services = activity.findViewById(R.id.rv_booking_services);
        View assigned = row(services, R.id.tv_artist_name, "Asha Rao");
        assertEquals("Change", text(assigned, R.id.tv_change_artist));
        // Two services are listed: the one with an artist and the one without.
        assertEquals(2, count(services));
        // A service with no artist yet offers "Add Artist": the dialog opens with nobody ticked.
        RecyclerView first = artists(activity, row(services, R.id.tv_change_artist, "Add Artist"));
        for (int i = 0; i < count(first); i++) assertFalse(((android.widget.RadioButton) first.getChildAt(i)
                .findViewById(R.id.rb_service_types)).isChecked());
        pick(first, "Neha Das");
        // Lambdas capture only effectively final variables, and without and withArtist are
        // reassigned in the loop, so final copies are taken.
        final long added = without;
        assertTrue(idleUntil(() -> artistOf(added) == neha, 5000));
        row(services, R.id.tv_artist_name, "Neha Das");

        pick(artists(activity, assigned), "Ravi Kumar");
        final long changed = withArtist;
        assertTrue(idleUntil(() -> artistOf(changed) == ravi, 5000));
        assigned = row(services, R.id.tv_artist_name, "Ravi Kumar");
        assertEquals("Artist updated successfully", lastToast());
        // After a successful change the dialog's fragment has been removed.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ArtistSelectionDialog.TAG));

        // Someone who left the salon after the list was shown is refused by the server.
        RecyclerView artists = artists(activity, assigned);
        JsonObject gone = new JsonObject();
        gone.add("stores", new JsonArray());
        store().update("users", neha, gone);
        pick(artists, "Neha Das");
        assertTrue(idleUntil(() -> "Artist not found in this salon".equals(lastToast()), 5000));
        assertEquals(ravi, artistOf(changed));
    }

    /** Change → the salon's staff in a dialog. */
    private static RecyclerView artists(BookingDetailActivity activity, View serviceRow) throws Exception {
        // The change link opens the dialog, which is looked up by its TAG; the 200 ms idle lets
        // the fragment transaction commit.
        serviceRow.findViewById(R.id.tv_change_artist).performClick();
        idle(200);
        ArtistSelectionDialog dialog = (ArtistSelectionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ArtistSelectionDialog.TAG);
        RecyclerView staff = dialog.getView().findViewById(R.id.rv_artist_selection);
        // The list counts as ready once it holds three rows, the staff count these tests expect.
        assertTrue(idleUntil(() -> count(staff) == 3, 5000));
        return staff;
    }

    private static void pick(RecyclerView staff, String name) throws Exception {
        row(staff, R.id.tv_artist_name, name).performClick();
        idle(200);
    }
}
