/*
 * ButterKnife binding for the fragment. It looks up three required views by id in the inflated
 * layout and assigns them to the fragment's fields, and unbind sets those fields back to null.
 */
package com.dralezo.digisalon.ui.booking.upcomingBooking;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class UpcomingFragment_ViewBinding implements Unbinder {
  private UpcomingFragment target;

  public UpcomingFragment_ViewBinding(UpcomingFragment target, View source) {
    this.target = target;

    target.recyclerUpcoming = Utils.findRequiredViewAsType(source, R.id.rv_upcoming, "field 'recyclerUpcoming'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.relativeLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'relativeLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UpcomingFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerUpcoming = null;
    target.swipeRefreshLayout = null;
    target.relativeLayoutEmpty = null;
  }
}
