/*
 * Connects the tab bar and pager fields of BookingListFragment to views found under a given root,
 * and nulls them in unbind, which may run only once.
 */
package com.dralezo.digisalon.ui.booking;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dralezo.digisalon.R;

public class BookingListFragment_ViewBinding implements Unbinder {
  private BookingListFragment target;

  /**
   * Only the form with an explicit root exists; the root is the view the fragment passes to
   * ButterKnife.bind in setUnBinder.
   */
  public BookingListFragment_ViewBinding(BookingListFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookingListFragment target = this.target;
    // A repeat call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
