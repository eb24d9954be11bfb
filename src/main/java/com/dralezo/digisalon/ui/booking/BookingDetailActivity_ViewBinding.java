/*
 * Connects the view fields of BookingDetailActivity to the views in its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches whatever root it is given, and every lookup is done once at construction. unbind
 * nulls each field and may be called only once per binding.
 */
package com.dralezo.digisalon.ui.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class BookingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private BookingDetailActivity target;

  public BookingDetailActivity_ViewBinding(BookingDetailActivity target) {
    // The decor view is the window's root, so every view in the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public BookingDetailActivity_ViewBinding(BookingDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; a missing view or one
    // of another type fails with an exception that quotes the field name given here, so a layout
    // change that drops or retypes one of these ids breaks the screen at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.constraintLayoutBookings = Utils.findRequiredViewAsType(source, R.id.const_bookings_detail, "field 'constraintLayoutBookings'", ConstraintLayout.class);
    target.constraintLayoutServices = Utils.findRequiredViewAsType(source, R.id.const_booking_services, "field 'constraintLayoutServices'", ConstraintLayout.class);
    target.linearLayoutAddress = Utils.findRequiredViewAsType(source, R.id.ll_booking_address, "field 'linearLayoutAddress'", LinearLayout.class);
    target.recyclerViewBookingServices = Utils.findRequiredViewAsType(source, R.id.rv_booking_services, "field 'recyclerViewBookingServices'", RecyclerView.class);
    target.linearLayoutPopMenu = Utils.findRequiredViewAsType(source, R.id.ll_pop_menu, "field 'linearLayoutPopMenu'", LinearLayout.class);
    target.textViewCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'textViewCustomerName'", TextView.class);
    target.textViewCustomerNumber = Utils.findRequiredViewAsType(source, R.id.tv_customer_number, "field 'textViewCustomerNumber'", TextView.class);
    target.textViewBookingDate = Utils.findRequiredViewAsType(source, R.id.tv_booking_date, "field 'textViewBookingDate'", TextView.class);
    target.textViewBookingTime = Utils.findRequiredViewAsType(source, R.id.tv_booking_time, "field 'textViewBookingTime'", TextView.class);
    target.imageViewCustomer = Utils.findRequiredViewAsType(source, R.id.iv_customer, "field 'imageViewCustomer'", ImageView.class);
    target.textViewBookingAddress = Utils.findRequiredViewAsType(source, R.id.tv_booking_address, "field 'textViewBookingAddress'", TextView.class);
    target.textViewBookingMessage = Utils.findRequiredViewAsType(source, R.id.tv_booking_message, "field 'textViewBookingMessage'", TextView.class);
    target.textViewPopMenu = Utils.findRequiredViewAsType(source, R.id.tv_pop_menu, "field 'textViewPopMenu'", TextView.class);
    target.textViewVisitType = Utils.findRequiredViewAsType(source, R.id.tv_visit_type, "field 'textViewVisitType'", TextView.class);
    target.textViewServiceTotal = Utils.findRequiredViewAsType(source, R.id.tv_service_total, "field 'textViewServiceTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingDetailActivity target = this.target;
    // A second call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    // After this, any use of these fields in the activity finds null, so callbacks arriving after
    // unbind must not touch views.
    target.toolbar = null;
    target.constraintLayoutBookings = null;
    target.constraintLayoutServices = null;
    target.linearLayoutAddress = null;
    target.recyclerViewBookingServices = null;
    target.linearLayoutPopMenu = null;
    target.textViewCustomerName = null;
    target.textViewCustomerNumber = null;
    target.textViewBookingDate = null;
    target.textViewBookingTime = null;
    target.imageViewCustomer = null;
    target.textViewBookingAddress = null;
    target.textViewBookingMessage = null;
    target.textViewPopMenu = null;
    target.textViewVisitType = null;
    target.textViewServiceTotal = null;
  }
}
