/*
 * Feeds a ViewPager with one BannerFragment2 page per Creative, passing that creative's image URL,
 * title, description and id as Bundle arguments. The list starts empty, so the pager shows no
 * pages until setCreatives is called. That call swaps in the new list and tells the pager to
 * rebuild its pages.
 */
package com.dralezo.digisalon.ui.dashboard.home.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dralezo.digisalon.data.model.creatives.Creative;
import com.dralezo.digisalon.ui.dashboard.home.BannerFragment2;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerPagerAdapter extends FragmentStatePagerAdapter {

    private List<Creative> creatives = new ArrayList<>();

    public HomeBannerPagerAdapter(FragmentManager fm) {
        // With this behavior only the page on screen reaches the resumed state; the other pages
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The pager only asks for positions from 0 to getCount() - 1, so this lookup stays inside
        // the list.
        Creative creative = creatives.get(position);
        bundle.putString("KEY_FIRST_IMAGE", creative.getImageUrl());
        bundle.putString("KEY_FIRST_TITLE", creative.getTitle());
        bundle.putString("KEY_FIRST_DESC", creative.getDescription());
        bundle.putLong("KEY_FIRST_CREATIVE_ID", creative.getId());
        return BannerFragment2.getInstance(bundle);
    }

    @Override
    public int getCount() {
        return creatives.size();
    }

    public void setCreatives(List<Creative> creatives) {
        // The caller's list is kept by reference, so getCount and getItem read whatever that list
        // holds afterwards.
        this.creatives = creatives;
        notifyDataSetChanged();
    }
}
