/*
 * ButterKnife binding for PastFragment. The constructor finds the list, empty view and swipe
 * layout by id and assigns them to the fragment's fields. A view that is missing or of the wrong
 * type fails with a message naming its field. unbind sets those fields back to null.
 */
package com.dralezo.digisalon.ui.booking.pastBooking;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class PastFragment_ViewBinding implements Unbinder {
  private PastFragment target;

  public PastFragment_ViewBinding(PastFragment target, View source) {
    this.target = target;

    target.recyclerPast = Utils.findRequiredViewAsType(source, R.id.rv_past, "field 'recyclerPast'", RecyclerView.class);
    target.relativeLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'relativeLayoutEmpty'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PastFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPast = null;
    target.relativeLayoutEmpty = null;
    target.swipeRefreshLayout = null;
  }
}
