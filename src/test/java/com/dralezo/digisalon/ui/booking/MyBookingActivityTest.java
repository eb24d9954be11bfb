package com.dralezo.digisalon.ui.booking;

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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Bookings made by customers, listed as upcoming and past, searched by name and shown on the calendar. */
public class MyBookingActivityTest extends AppTest {

    /** A customer of the logged-in owner's salon, as the booking page stores one. */
    static long customer(String name, String number) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("contact_number", number);
        c.addProperty("brand", prefs().getBrandId());
        c.addProperty("address", "4 Lake View");
        return store().add("customers", c).get("id").getAsLong();
    }

    /** The first service of the logged-in owner's salon. */
    static long firstService() {
        for (JsonObject sv : store().rows("storeservices")) {
            if (sv.get("store").getAsLong() == prefs().getStoreId()) return sv.get("id").getAsLong();
        }
        throw new AssertionError("no store service");
    }

    /** A booking a customer made for the day offset from today at the given time. */
    static long book(long customerId, int dayOffset, String time) {
        return store().addBooking(prefs().getStoreId(), customerId, day(dayOffset) + " " + time, firstService())
                .get("id").getAsLong();
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    static JsonObject booking(long id) {
        for (JsonObject b : store().rows("bookings")) if (b.get("id").getAsLong() == id) return b;
        throw new AssertionError("no booking " + id);
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", holder);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks an item of the popup menu on screen, as a tap on it would. */
    static void choose(String title) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup menu is shown", window);
        ListView list = listIn(window.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.contentEquals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        fail("no popup item " + title);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void upcomingAndPastListsSearchByNameAndCalendarMarksBookedDays() throws Exception {
        loginOwner();
        long meera = customer("Meera Nair", "9000000001");
        long kavya = customer("Kavya Iyer", "9000000002");
        book(meera, 1, "10:00:00");
        book(kavya, 1, "11:30:00");
        book(meera, -1, "10:00:00");

        MyBookingActivity activity = launch(MyBookingActivity.class);
        RecyclerView upcoming = activity.findViewById(R.id.rv_upcoming);
        assertTrue(idleUntil(() -> count(upcoming) == 2, 5000));
        idle(100);
        View first = row(upcoming, 0);
        assertEquals("Meera Nair", text(first, R.id.tv_upcoming_name));
        assertEquals("Due", text(first, R.id.pop_menu_tv));
        assertEquals("1 Services", text(first, R.id.tv_services_count));
        assertEquals("10:00 AM", text(first, R.id.tv_booking_time));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search_feedback).getActionView();
        search.setQuery("kav", false);
        assertEquals(1, count(upcoming));
        idle(100);
        assertEquals("Kavya Iyer", text(row(upcoming, 0), R.id.tv_upcoming_name));
        search.setQuery("", false);
        assertEquals(2, count(upcoming));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        RecyclerView past = activity.findViewById(R.id.rv_past);
        assertTrue(idleUntil(() -> past != null && count(past) == 1, 5000));
        idle(100);
        assertEquals("Meera Nair", text(row(past, 0), R.id.tv_upcoming_name));
        assertEquals("Expired", text(row(past, 0), R.id.pop_menu_tv));

        // The calendar, from the menu: every booking counted, booked days of this month marked.
        toolbar.getMenu().performIdentifierAction(R.id.action_change_type, 0);
        idle(300);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("BookingCalendarFragment"));
        TextView total = activity.findViewById(R.id.tv_total_bookings);
        assertTrue(idleUntil(() -> "3".contentEquals(total.getText()), 5000));
        assertEquals("List View", String.valueOf(toolbar.getMenu().findItem(R.id.action_change_type).getTitle()));

        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        c.add(Calendar.DAY_OF_MONTH, 1);
        boolean tomorrowThisMonth = c.get(Calendar.MONTH) == month;
        if (!tomorrowThisMonth) c.add(Calendar.DAY_OF_MONTH, -2);
        TextView cell = dayCell(activity.findViewById(R.id.calendarView), String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        assertEquals(tomorrowThisMonth ? R.drawable.background_primary_dark_round : R.drawable.background_gray_dark,
                shadowOf(cell.getBackground()).getCreatedFromResId());
        cell.performClick();
        idle(400);
        RecyclerView dayList = activity.findViewById(R.id.rv_booking);
        assertEquals(tomorrowThisMonth ? 2 : 1, count(dayList));

        toolbar.getMenu().performIdentifierAction(R.id.action_change_type, 0);
        idle(300);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(BookingListFragment.TAG));
    }

    /** The cell of this month's day with the given number (days of other months are dimmed, and skipped). */
    private static TextView dayCell(View calendar, String dayOfMonth) {
        TextView found = findDay(calendar, dayOfMonth, false);
        assertNotNull("day " + dayOfMonth + " on screen", found);
        return found;
    }

    private static TextView findDay(View view, String dayOfMonth, boolean any) {
        if (view instanceof TextView && view.getId() == R.id.calendarDayText
                && dayOfMonth.contentEquals(((TextView) view).getText())
                && ((TextView) view).getCurrentTextColor() != view.getResources().getColor(R.color.colorTextLightGrey)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findDay(((ViewGroup) view).getChildAt(i), dayOfMonth, any);
                if (found != null) return found;
            }
        }
        return null;
    }
}
