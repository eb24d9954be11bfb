/*
 * Shows the user's bookings in one container, switching between the tabbed list and a calendar
 * from a toolbar item. bookingType records which one is showing, and setUp starts with the list.
 * onOptionsItemSelected flips the type, updates the item's icon and title, and swaps the fragment.
 * onCreateOptionsMenu reads the same field so a rebuilt menu still matches the current view.
 */
package com.dralezo.digisalon.ui.booking;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.ui.base.BaseActivity;

public class MyBookingActivity extends BaseActivity {
    private final static String TAG = MyBookingActivity.class.getSimpleName();
    /**
     * Starts as List to match the showList call in setUp.
     */
    BookingType bookingType = BookingType.List;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Both fragments are created once in setUp and the same instances are put back on every
     * switch.
     */
    private BookingCalendarFragment calendarFragment;
    private BookingListFragment listFragment;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyBookingActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        Analytics.log("my_booking");
        calendarFragment = new BookingCalendarFragment();
        listFragment = new BookingListFragment();
        showList();
    }


    private void showList() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The replace is skipped when a fragment with the list tag is already attached, so a
        // repeat call leaves the current one in place and the transaction is never committed.
        if (fragmentManager.findFragmentByTag(BookingListFragment.TAG) == null) {
            fragmentTransaction.replace(R.id.fl_booking, listFragment, BookingListFragment.TAG);
            // No back stack entry is kept, so back leaves the activity instead of returning to the
            // other view.
            fragmentTransaction.disallowAddToBackStack();
            fragmentTransaction.commit();
        }
    }

    private void showCalendar() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The calendar is tagged with this literal string, which must match the tag used in the
        // replace below.
        if (fragmentManager.findFragmentByTag("BookingCalendarFragment") == null) {
            fragmentTransaction.replace(R.id.fl_booking, calendarFragment, "BookingCalendarFragment");
            fragmentTransaction.disallowAddToBackStack();
            fragmentTransaction.commit();
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // setDisplayOptions replaces all display flags with DISPLAY_HOME_AS_UP alone, so the title
        // is not shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_booking;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_booking, menu);
        // The list's search items rebuild the menu, so it names the view the next tap switches to.
        if (bookingType == BookingType.Calendar) {
            menu.findItem(R.id.action_change_type).setIcon(R.drawable.listviewicon).setTitle("List View");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                break;
            case (R.id.action_change_type):
                // Each case sets the item to name the other view: moving to Calendar shows the
                // list icon with "List View", moving to List shows the calendar icon with
                // "Calendar View".
                switch (bookingType) {
                    case Calendar:
                        item.setIcon(getResources().getDrawable(R.drawable.calendarviewicon));
                        item.setTitle("Calendar View");
                        bookingType = BookingType.List;
                        showList();
                        break;
                    case List:
                        item.setIcon(getResources().getDrawable(R.drawable.listviewicon));
                        item.setTitle("List View");
                        bookingType = BookingType.Calendar;
                        showCalendar();
                        break;
                }
                break;
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    /**
     * The two views the container can show; only the change-type item moves between them.
     */
    enum BookingType {List, Calendar}

}
