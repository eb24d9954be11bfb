// Stand-in for the kizitonwose CalendarView 1.x library (com.github.kizitonwose:CalendarView),
// which is published only on JitPack and is not served here. Written from the app's calls in
// ui/booking/BookingCalendarFragment.java; only the members the app uses, doing the real work.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.ScrollMode;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.YearMonth;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A list of months, one item per month from setup()'s first to last month. Each month shows the
 * header layout (app:cv_monthHeaderResource, optional) above a grid of six weeks of seven day
 * cells (app:cv_dayViewResource, required), bound through the DayBinder and the
 * MonthHeaderFooterBinder. Day cells share the width equally; a cell whose layout has no fixed
 * height is made square. The month scroll listener hears the first visible month each time it
 * changes, after layout and when a scroll comes to rest.
 */
public class CalendarView extends RecyclerView {

    private static final String ATTR_DAY_VIEW = "cv_dayViewResource";
    private static final String ATTR_MONTH_HEADER = "cv_monthHeaderResource";
    private static final int DAYS_PER_WEEK = 7;

    private int dayViewResource;
    private int monthHeaderResource;

    private DayBinder<ViewContainer> dayBinder;
    private MonthHeaderFooterBinder<ViewContainer> monthHeaderBinder;
    private Function1<CalendarMonth, Unit> monthScrollListener;

    private final List<CalendarMonth> months = new ArrayList<>();
    private final LinearLayoutManager calendarLayoutManager;
    private final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    private final MonthAdapter monthAdapter = new MonthAdapter();

    /** Month last asked for by a scroll call, used until the list has been laid out. */
    private int requestedPosition = NO_POSITION;
    private YearMonth reportedMonth;

    private final Runnable reportVisibleMonth = new Runnable() {
        @Override
        public void run() {
            notifyMonthScrollListener();
        }
    };

    public CalendarView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only cv_dayViewResource and cv_monthHeaderResource are read from XML here. Other
        // attributes of the library, such as cv_orientation, cv_scrollMode,
        // cv_monthFooterResource, cv_inDateStyle, cv_outDateStyle and cv_maxRowCount, are ignored,
        // so orientation and scroll mode must be set through their setters.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (ATTR_DAY_VIEW.equals(name)) {
                    dayViewResource = attrs.getAttributeResourceValue(i, 0);
                } else if (ATTR_MONTH_HEADER.equals(name)) {
                    monthHeaderResource = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        calendarLayoutManager = new LinearLayoutManager(context, VERTICAL, false);
        setLayoutManager(calendarLayoutManager);
        setAdapter(monthAdapter);
    }

    /** Shows the months from startMonth to endMonth, weeks starting on firstDayOfWeek. */
    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        months.clear();
        for (YearMonth month = startMonth; !month.isAfter(endMonth); month = month.plusMonths(1)) {
            months.add(new CalendarMonth(month, firstDayOfWeek));
        }
        requestedPosition = NO_POSITION;
        reportedMonth = null;
        monthAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<?> dayBinder) {
        this.dayBinder = (DayBinder<ViewContainer>) dayBinder;
        monthAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> monthHeaderBinder) {
        this.monthHeaderBinder = (MonthHeaderFooterBinder<ViewContainer>) monthHeaderBinder;
        monthAdapter.notifyDataSetChanged();
    }

    public void setMonthScrollListener(Function1<CalendarMonth, Unit> monthScrollListener) {
        this.monthScrollListener = monthScrollListener;
        reportedMonth = null;
        removeCallbacks(reportVisibleMonth);
        post(reportVisibleMonth);
    }

    /** RecyclerView.HORIZONTAL or RecyclerView.VERTICAL. */
    public void setOrientation(int orientation) {
        calendarLayoutManager.setOrientation(orientation);
    }

    /** PAGED snaps to one month per swipe; CONTINUOUS scrolls freely. */
    public void setScrollMode(ScrollMode scrollMode) {
        pagerSnapHelper.attachToRecyclerView(scrollMode == ScrollMode.PAGED ? this : null);
    }

    /** Jumps to the month; a month outside the set-up range is ignored. */
    public void scrollToMonth(YearMonth month) {
        int position = indexOf(month);
        if (position == NO_POSITION) {
            return;
        }
        requestedPosition = position;
        calendarLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /** Scrolls smoothly until the month is the first one; a month outside the range is ignored. */
    public void smoothScrollToMonth(YearMonth month) {
        int position = indexOf(month);
        if (position == NO_POSITION) {
            return;
        }
        requestedPosition = position;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        calendarLayoutManager.startSmoothScroll(scroller);
    }

    /** The first month on screen (before the first layout, the month last scrolled to). */
    @Nullable
    public CalendarMonth findFirstVisibleMonth() {
        if (months.isEmpty()) {
            return null;
        }
        int position = calendarLayoutManager.findFirstVisibleItemPosition();
        if (position == NO_POSITION) {
            position = requestedPosition == NO_POSITION ? 0 : requestedPosition;
        }
        return months.get(Math.min(position, months.size() - 1));
    }

    /** Binds every shown day and header again. */
    public void notifyCalendarChanged() {
        monthAdapter.notifyDataSetChanged();
    }

    private int indexOf(YearMonth month) {
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).getYearMonth().equals(month)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    private void notifyMonthScrollListener() {
        if (monthScrollListener == null || getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        CalendarMonth month = findFirstVisibleMonth();
        if (month != null && !month.getYearMonth().equals(reportedMonth)) {
            reportedMonth = month.getYearMonth();
            monthScrollListener.invoke(month);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            notifyMonthScrollListener();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reported after the layout pass, since the listener usually changes other views.
        removeCallbacks(reportVisibleMonth);
        post(reportVisibleMonth);
    }

    /** One row of seven day cells of equal width; cells without a fixed height are square. */
    private static final class WeekRow extends LinearLayout {

        private final boolean squareCells;

        WeekRow(Context context, boolean squareCells) {
            super(context);
            setOrientation(HORIZONTAL);
            this.squareCells = squareCells;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (squareCells && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int cell = MeasureSpec.getSize(widthMeasureSpec) / DAYS_PER_WEEK;
                for (int i = 0; i < getChildCount(); i++) {
                    LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
                    params.height = Math.max(0, cell - params.topMargin - params.bottomMargin);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private static final class MonthViewHolder extends ViewHolder {

        final View header;
        final View[] dayViews;
        ViewContainer headerContainer;
        MonthHeaderFooterBinder<ViewContainer> headerContainerBinder;
        final ViewContainer[] dayContainers;
        DayBinder<ViewContainer> dayContainerBinder;

        MonthViewHolder(View itemView, View header, View[] dayViews) {
            super(itemView);
            this.header = header;
            this.dayViews = dayViews;
            this.dayContainers = new ViewContainer[dayViews.length];
        }
    }

    private final class MonthAdapter extends Adapter<MonthViewHolder> {

        @NonNull
        @Override
        public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (dayViewResource == 0) {
                throw new IllegalStateException("No day layout: set app:" + ATTR_DAY_VIEW + " on the CalendarView.");
            }
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            monthView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // Only a month header is built. The library can also add a month footer
            // (cv_monthFooterResource with a footer binder), which has no counterpart in this
            // class.
            View header = null;
            if (monthHeaderResource != 0) {
                header = inflater.inflate(monthHeaderResource, monthView, false);
                monthView.addView(header);
            }

            // Every month view is built with CalendarMonth.WEEKS rows of seven cells. The library,
            // with its default END_OF_ROW out-date style, gives each month only as many rows as
            // its dates need.
            View[] dayViews = new View[CalendarMonth.WEEKS * DAYS_PER_WEEK];
            for (int week = 0; week < CalendarMonth.WEEKS; week++) {
                WeekRow row = null;
                for (int day = 0; day < DAYS_PER_WEEK; day++) {
                    View dayView = inflater.inflate(dayViewResource, monthView, false);
                    ViewGroup.LayoutParams source = dayView.getLayoutParams();
                    int height = source == null ? ViewGroup.LayoutParams.WRAP_CONTENT : source.height;
                    if (row == null) {
                        row = new WeekRow(context, height < 0);
                        monthView.addView(row, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            height < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height, 1f);
                    if (source instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
                        params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                    }
                    row.addView(dayView, params);
                    dayViews[week * DAYS_PER_WEEK + day] = dayView;
                }
            }
            return new MonthViewHolder(monthView, header, dayViews);
        }

        @Override
        public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
            CalendarMonth month = months.get(position);

            if (holder.header != null && monthHeaderBinder != null) {
                if (holder.headerContainerBinder != monthHeaderBinder) {
                    holder.headerContainer = monthHeaderBinder.create(holder.header);
                    holder.headerContainerBinder = monthHeaderBinder;
                }
                monthHeaderBinder.bind(holder.headerContainer, month);
            }

            if (dayBinder != null) {
                if (holder.dayContainerBinder != dayBinder) {
                    for (int i = 0; i < holder.dayViews.length; i++) {
                        holder.dayContainers[i] = dayBinder.create(holder.dayViews[i]);
                    }
                    holder.dayContainerBinder = dayBinder;
                }
                int index = 0;
                for (List<CalendarDay> week : month.getWeekDays()) {
                    for (CalendarDay day : week) {
                        dayBinder.bind(holder.dayContainers[index++], day);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }
}
