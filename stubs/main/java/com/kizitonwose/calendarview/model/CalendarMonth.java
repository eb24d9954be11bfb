// Stand-in for the kizitonwose CalendarView 1.x library (com.github.kizitonwose:CalendarView),
// which is published only on JitPack and is not served here. Written from the app's calls in
// ui/booking/BookingCalendarFragment.java; only the members the app uses, doing the real work.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.temporal.TemporalAdjusters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A month and its grid: six weeks of seven days starting on the chosen first day of the week,
 * so the first and last weeks also hold days of the neighbouring months.
 */
public class CalendarMonth {

    public static final int WEEKS = 6;

    private final YearMonth yearMonth;
    private final List<List<CalendarDay>> weekDays;

    public CalendarMonth(YearMonth yearMonth, DayOfWeek firstDayOfWeek) {
        this.yearMonth = yearMonth;
        List<List<CalendarDay>> weeks = new ArrayList<>();
        LocalDate day = yearMonth.atDay(1).with(TemporalAdjusters.previousOrSame(firstDayOfWeek));
        for (int week = 0; week < WEEKS; week++) {
            List<CalendarDay> days = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                YearMonth month = YearMonth.from(day);
                DayOwner owner = month.equals(yearMonth) ? DayOwner.THIS_MONTH
                        : month.isBefore(yearMonth) ? DayOwner.PREVIOUS_MONTH : DayOwner.NEXT_MONTH;
                days.add(new CalendarDay(day, owner));
                day = day.plusDays(1);
            }
            weeks.add(Collections.unmodifiableList(days));
        }
        this.weekDays = Collections.unmodifiableList(weeks);
    }

    public YearMonth getYearMonth() {
        return yearMonth;
    }

    /** The grid, week by week. */
    public List<List<CalendarDay>> getWeekDays() {
        return weekDays;
    }
}
