// Stand-in for the kizitonwose CalendarView 1.x library (com.github.kizitonwose:CalendarView),
// which is published only on JitPack and is not served here. Written from the app's calls in
// ui/booking/BookingCalendarFragment.java; only the members the app uses, doing the real work.
package com.kizitonwose.calendarview.model;

/**
 * Which month a day cell belongs to: the month shown, or the one before or after it (the days
 * that fill the first and last weeks of the grid).
 */
public enum DayOwner {
    PREVIOUS_MONTH,
    THIS_MONTH,
    NEXT_MONTH
}
