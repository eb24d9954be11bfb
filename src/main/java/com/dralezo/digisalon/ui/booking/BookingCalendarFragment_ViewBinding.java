/*
 * Connects the booking calendar fragment to its inflated layout. It finds the calendar, the month
 * label, the total count, the booking list and the empty view by id and assigns each to the
 * fragment's matching field. It also routes taps on the previous and next icons to onClickPrevious
 * and onClickNext through debounced listeners, so rapid repeated taps fire only once. unbind sets
 * every field back to null and removes both listeners, releasing the fragment.
 */
package com.dralezo.digisalon.ui.booking;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kizitonwose.calendarview.CalendarView;
import com.dralezo.digisalon.R;

public class BookingCalendarFragment_ViewBinding implements Unbinder {
  private BookingCalendarFragment target;

  private View viewPrevious;

  private View viewNext;

  public BookingCalendarFragment_ViewBinding(final BookingCalendarFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type, so any layout
    // change must keep these ids and types.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.textViewMonthYear = Utils.findRequiredViewAsType(source, R.id.tv_month_year, "field 'textViewMonthYear'", TextView.class);
    target.textViewTotalBookings = Utils.findRequiredViewAsType(source, R.id.tv_total_bookings, "field 'textViewTotalBookings'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_booking, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'relativeLayoutEmpty'", RelativeLayout.class);
    // The icon views are kept in fields so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'onClickPrevious'");
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClickNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    BookingCalendarFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.textViewMonthYear = null;
    target.textViewTotalBookings = null;
    target.recyclerView = null;
    target.relativeLayoutEmpty = null;

    // Removing the listeners drops their references to the fragment.
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
