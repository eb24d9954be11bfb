// Stand-in for the kizitonwose CalendarView 1.x library (com.github.kizitonwose:CalendarView),
// which is published only on JitPack and is not served here. Written from the app's calls in
// ui/booking/BookingCalendarFragment.java; only the members the app uses, doing the real work.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.LocalDate;

/**
 * One day cell of a month grid.
 */
public class CalendarDay {

    private final LocalDate date;
    private final DayOwner owner;

    public CalendarDay(LocalDate date, DayOwner owner) {
        this.date = date;
        this.owner = owner;
    }

    public LocalDate getDate() {
        return date;
    }

    public DayOwner getOwner() {
        return owner;
    }
}
