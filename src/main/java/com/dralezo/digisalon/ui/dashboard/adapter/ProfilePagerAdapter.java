package com.dralezo.digisalon.ui.dashboard.adapter;

import androidx.fragment.app.FragmentManager;

import com.dralezo.digisalon.ui.booking.adapter.BookingPagerAdapter;

/**
 * The profile screens' tab pager (Salon Type, Contact). It is the same titled-fragment pager as
 * the bookings one, so it only inherits it.
 */
public class ProfilePagerAdapter extends BookingPagerAdapter {

    public ProfilePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
