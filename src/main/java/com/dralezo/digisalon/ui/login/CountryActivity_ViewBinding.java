/*
 * Connects CountryActivity to its layout. The constructor looks up the toolbar, swipe layout,
 * country list and confirm panel by id and assigns them to the activity's fields. It also routes
 * clicks on the confirm button to onSelectionConfirm. unbind reverses both steps, nulling the
 * fields and removing the click listener.
 */
package com.dralezo.digisalon.ui.login;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class CountryActivity_ViewBinding implements Unbinder {
  private CountryActivity target;

  /**
   * Kept only so unbind can detach the click listener from the confirm button.
   */
  private View btnConfirmView;

  public CountryActivity_ViewBinding(CountryActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CountryActivity_ViewBinding(final CountryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewCountry = Utils.findRequiredViewAsType(source, R.id.rv_country, "field 'recyclerViewCountry'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onSelectionConfirm'");
    btnConfirmView = view;
    // The debouncing listener filters out a quick second click, which would otherwise call
    // onSelectionConfirm again and start another configuration request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectionConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    CountryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerViewCountry = null;
    target.relativeLayout = null;

    // Removing the listener stops a click arriving after unbind from calling onSelectionConfirm on
    // an activity whose views are already nulled.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
