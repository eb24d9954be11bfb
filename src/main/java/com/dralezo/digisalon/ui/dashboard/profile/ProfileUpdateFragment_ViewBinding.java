/*
 * Binds the profile update fragment's ViewPager and TabLayout from its inflated view through
 * ButterKnife, and releases them on unbind.
 */
package com.dralezo.digisalon.ui.dashboard.profile;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dralezo.digisalon.R;

public class ProfileUpdateFragment_ViewBinding implements Unbinder {
  private ProfileUpdateFragment target;

  public ProfileUpdateFragment_ViewBinding(ProfileUpdateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or holds another view type, so the
    // layout must contain both.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.result_tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ProfileUpdateFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
