/*
 * Shows the bookings list as two swipeable tabs, upcoming and past, each a child fragment held by
 * BookingPagerAdapter. setUp links the TabLayout to the ViewPager and then sets the adapter, from
 * which the tabs take their titles in the order the pages were added.
 */
package com.dralezo.digisalon.ui.booking;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.booking.adapter.BookingPagerAdapter;
import com.dralezo.digisalon.ui.booking.pastBooking.PastFragment;
import com.dralezo.digisalon.ui.booking.upcomingBooking.UpcomingFragment;

public class BookingListFragment extends BaseFragment {

    /**
     * MyBookingActivity looks this tag up to tell whether the list is already shown.
     */
    public static final String TAG = "BookingListFragment";
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        setupViewPager();
    }

    private void setupViewPager() {
        tabLayout.setupWithViewPager(viewPager);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        BookingPagerAdapter adapter = new BookingPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new UpcomingFragment(), "Upcoming");
        adapter.addFragment(new PastFragment(), "Past");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_booking_list;
    }
}
