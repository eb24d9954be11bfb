// Stand-in for the kizitonwose CalendarView 1.x library (com.github.kizitonwose:CalendarView),
// which is published only on JitPack and is not served here. Written from the app's calls in
// ui/booking/BookingCalendarFragment.java; only the members the app uses, doing the real work.
package com.kizitonwose.calendarview.model;

/**
 * CONTINUOUS scrolls freely; PAGED snaps to one whole month at a time.
 */
public enum ScrollMode {
    CONTINUOUS,
    PAGED
}
