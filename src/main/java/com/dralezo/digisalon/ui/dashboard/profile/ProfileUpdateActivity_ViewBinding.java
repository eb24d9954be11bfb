/*
 * Binds ProfileUpdateActivity's view pager, tab layout and toolbar from the activity's views.
 * unbind sets those fields back to null.
 */
package com.dralezo.digisalon.ui.dashboard.profile;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dralezo.digisalon.R;

public class ProfileUpdateActivity_ViewBinding implements Unbinder {
  private ProfileUpdateActivity target;

  public ProfileUpdateActivity_ViewBinding(ProfileUpdateActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileUpdateActivity_ViewBinding(ProfileUpdateActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing or the view has
    // another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.result_tabs, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ProfileUpdateActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
