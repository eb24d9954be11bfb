package com.dralezo.digisalon.ui.booking;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bookings made by customers, listed as upcoming and past, searched by name and shown on the calendar. */
public class MyBookingActivityTest extends AppTest {

    /** The first view under root (itself included) that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        // The search is depth-first and checks the root before its children, with children in
        // index order, so the first match in layout order wins; a view that is not a group only
        // tests itself.
        if (match.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    public static String text(View root, int id) {
        // This throws if the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static int count(RecyclerView rv) {
        // -1 tells "no adapter yet" apart from an empty list (0), so a wait on a count cannot pass
        // before the adapter is set.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    public static View row(RecyclerView rv, int position) {
        // The holder is null when the position is not laid out, and the assertion reports that
        // instead of a NullPointerException.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", holder);
        return holder.itemView;
    }

    /** The laid-out row of the list whose text view shows the given text, once there is one. */
    public static View row(RecyclerView rv, int textId, String text) throws InterruptedException {
        // Only direct children of the list count as matches, so the whole row is returned rather
        // than the text view nested inside it; the list itself never matches because it is not its
        // own parent.
        Predicate<View> match = v -> v.getParent() == rv && v.findViewById(textId) != null && text.equals(text(v, textId));
        // The wait lasts up to 5 s, and the row is then found again because the lambda cannot hand
        // it back.
        assertTrue("row " + text, idleUntil(() -> find(rv, match) != null, 5000));
        return find(rv, match);
    }

    /** A tap, then a frame (ButterKnife's click handlers take one tap per frame). */
    public static void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        // The 50 ms of looper time lets the handler accept the next tap.
        idle(50);
    }

    /** The toolbar's menu item, as a tap on it. */
    public static void menu(Activity activity, int id) throws InterruptedException {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // The item's action runs as a tap would, then the looper runs so the screen reacts.
        idle(50);
    }

    /** A customer of the logged-in owner's brand. */
    static long customer(String name, String number) {
        // The JSON uses single quotes and unquoted keys, which Gson's lenient parser accepts; a
        // name containing a quote would break it. The brand id ties the customer to the logged-in
        // owner.
        return store().add("customers", JsonParser.parseString(String.format(Locale.US,
                "{name: '%s', contact_number: '%s', brand: %d, address: '4 Lake View'}", name, number, prefs().getBrandId()))
                .getAsJsonObject()).get("id").getAsLong();
    }

    static long firstService() {
        for (JsonObject sv : store().rows("storeservices")) {
            if (sv.get("store").getAsLong() == prefs().getStoreId()) return sv.get("id").getAsLong();
        }
        throw new AssertionError("no store service");
    }

    /** A booking the customer made on the salon's booking page, dayOffset days from today. */
    static long book(long customerId, int dayOffset, String time) {
        // The date and time are joined as "yyyy-MM-dd HH:mm:ss", for example day(1) + " 10:00:00"
        // for tomorrow at ten, with one service booked.
        return store().addBooking(prefs().getStoreId(), customerId, day(dayOffset) + " " + time, firstService())
                .get("id").getAsLong();
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so an offset of 1 on the last day of a
        // month gives the 1st of the next.
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Locale.US keeps the digits ASCII whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    static JsonObject booking(long id) {
        for (JsonObject b : store().rows("bookings")) if (b.get("id").getAsLong() == id) return b;
        throw new AssertionError("no booking " + id);
    }

    /** Picks an item of the popup menu on screen, as a tap on it would. */
    static void choose(String title) {
        // The shadow application tracks the latest popup window shown, and the popup menu's items
        // sit in a ListView inside it.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) find(window.getContentView(), v -> v instanceof ListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Menu titles are CharSequences, so contentEquals compares them by content.
            if (title.contentEquals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                // Clicking with a null view still runs the list's item listener for that position;
                // only the first matching title is used.
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    @Test
    public void upcomingAndPastListsSearchByNameAndCalendarMarksBookedDays() throws Exception {
        loginOwner();
        long meera = customer("Meera Nair", "9000000001");
        // There are two bookings tomorrow and one yesterday, which makes two upcoming, one past
        // and three in all.
        book(meera, 1, "10:00:00");
        book(customer("Kavya Iyer", "9000000002"), 1, "11:30:00");
        book(meera, -1, "10:00:00");

        MyBookingActivity activity = launch(MyBookingActivity.class);
        RecyclerView upcoming = activity.findViewById(R.id.rv_upcoming);
        View first = row(upcoming, R.id.tv_upcoming_name, "Meera Nair");
        assertEquals(2, count(upcoming));
        assertEquals("Due", text(first, R.id.pop_menu_tv));
        // book adds exactly one service, hence "1 Services".
        assertEquals("1 Services", text(first, R.id.tv_services_count));
        assertEquals("10:00 AM", text(first, R.id.tv_booking_time));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search_feedback).getActionView();
        // Setting the query without submitting still filters the list: "kav" leaves only Kavya
        // Iyer, and an empty query restores both rows.
        search.setQuery("kav", false);
        assertEquals(1, count(upcoming));
        row(upcoming, R.id.tv_upcoming_name, "Kavya Iyer");
        search.setQuery("", false);
        assertEquals(2, count(upcoming));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(100);
        RecyclerView past = activity.findViewById(R.id.rv_past);
        assertEquals("Expired", text(row(past, R.id.tv_upcoming_name, "Meera Nair"), R.id.pop_menu_tv));
        assertEquals(1, count(past));

        // The calendar, from the menu: every booking counted, booked days of this month marked.
        menu(activity, R.id.action_change_type);
        assertTrue(idleUntil(() -> activity.findViewById(R.id.tv_total_bookings) != null
                && "3".equals(text(activity.findViewById(android.R.id.content), R.id.tv_total_bookings)), 5000));
        assertEquals("List View", ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_change_type).getTitle().toString());
        // This picks a booked day inside the shown month: tomorrow if it falls in this month,
        // otherwise yesterday (tomorrow minus two). On a month's last day, for example,
        // yesterday's past booking is used.
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        c.add(Calendar.DAY_OF_MONTH, 1);
        boolean tomorrowThisMonth = c.get(Calendar.MONTH) == month;
        if (!tomorrowThisMonth) c.add(Calendar.DAY_OF_MONTH, -2);
        String dayText = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // Days from neighbouring months are drawn in the dimmed colour, so excluding it stops the
        // same day number from the adjacent month being matched.
        int dimmed = activity.getResources().getColor(R.color.colorTextLightGrey);
        TextView cell = (TextView) find(activity.findViewById(R.id.calendarView), v -> v.getId() == R.id.calendarDayText
                && dayText.contentEquals(((TextView) v).getText()) && ((TextView) v).getCurrentTextColor() != dimmed);
        // Tomorrow's cell is expected with the primary round background and yesterday's with the
        // dark grey one.
        assertEquals(tomorrowThisMonth ? R.drawable.background_primary_dark_round : R.drawable.background_gray_dark,
                shadowOf(cell.getBackground()).getCreatedFromResId());
        cell.performClick();
        idle(400);
        // Tapping the day lists its bookings: two for tomorrow or one for yesterday.
        assertEquals(tomorrowThisMonth ? 2 : 1, count(activity.findViewById(R.id.rv_booking)));

        // Toggling again returns to the list mode, whose fragment is found by
        // BookingListFragment.TAG.
        menu(activity, R.id.action_change_type);
        idle(200);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(BookingListFragment.TAG));
    }

    @Test
    public void badgePopupAcceptsThenRejectsAndTheMenuFollowsTheStatus() throws Exception {
        loginOwner();
        // The booking is two days ahead, so it is the only row in the upcoming list.
        long id = book(customer("Meera Nair", "9000000001"), 2, "09:30:00");
        MyBookingActivity activity = launch(MyBookingActivity.class);
        RecyclerView upcoming = activity.findViewById(R.id.rv_upcoming);
        row(upcoming, R.id.tv_upcoming_name, "Meera Nair").findViewById(R.id.pop_menu_click_ll).performClick();
        choose("Accept");
        assertTrue(idleUntil(() -> "accepted".equals(booking(id).get("status").getAsString()), 5000));
        // Row 0 is used because this booking is the only row.
        assertTrue(idleUntil(() -> "Accepted".equals(text(row(upcoming, 0), R.id.pop_menu_tv)), 5000));
        assertEquals("Booking accepted", lastToast());
        String actedAt = booking(id).get("booking_action_date").getAsString();

        // Accept is not sent again once accepted; Reject still is, and a rejected row has no menu.
        row(upcoming, 0).findViewById(R.id.pop_menu_click_ll).performClick();
        choose("Accept");
        idle(500);
        // An unchanged action date shows that the second Accept was not sent.
        assertEquals(actedAt, booking(id).get("booking_action_date").getAsString());
        row(upcoming, 0).findViewById(R.id.pop_menu_click_ll).performClick();
        choose("Reject");
        assertTrue(idleUntil(() -> "rejected".equals(booking(id).get("status").getAsString()), 5000));
        assertTrue(idleUntil(() -> "Rejected".equals(text(row(upcoming, 0), R.id.pop_menu_tv)), 5000));
        // A rejected row's badge loses its click listener, so it offers no menu.
        assertFalse(row(upcoming, 0).findViewById(R.id.pop_menu_click_ll).hasOnClickListeners());
    }
}
