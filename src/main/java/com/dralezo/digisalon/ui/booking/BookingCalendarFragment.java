/*
 * Shows the store's bookings on a paged month calendar and, below it, lists the bookings for one
 * chosen day. Each resume fetches every booking for the store into bookingList, redraws the
 * calendar so day cells are recoloured from that list, shows the total count, and filters the day
 * list to the last tapped day, or to today if no day has been tapped. Tapping a day records it in
 * currentDate and filters again. An update reported by the list adapter triggers a fresh fetch,
 * and tapping a list item opens the booking detail screen. Days are matched as zero-padded
 * day-month-year strings.
 */
package com.dralezo.digisalon.ui.booking;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.model.ScrollMode;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.BookingModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.booking.adapter.MyBookingAdapter;
import com.dralezo.digisalon.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.WeekFields;

public class BookingCalendarFragment extends BaseFragment {
    public static final String TAG="BookingCalendarFragment";

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_month_year)
    TextView textViewMonthYear;
    @BindView(R.id.tv_total_bookings)
    TextView textViewTotalBookings;
    @BindView(R.id.rv_booking)
    RecyclerView recyclerView;
    @BindView(R.id.rl_empty)
    RelativeLayout relativeLayoutEmpty;
    /**
     * Last tapped day, formatted as dd-MM-yyyy. It is null until the first tap, so the day list
     * falls back to today.
     */
    private String currentDate;

    private MyBookingAdapter myBookingAdapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_booking_calendar;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this,view);
    }

    @Override
    protected void setUp() {
        // The calendar is set up before any fetch, so the first render draws day cells from an
        // empty bookingList, without booking colours.
        setUpAdapter();
        setUpCalendar();

        Analytics.log("my_booking");
    }

    private void setUpAdapter() {
        myBookingAdapter = new MyBookingAdapter(getContext());
        recyclerView.setAdapter(myBookingAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        myBookingAdapter.setMyBookingCallback(new MyBookingAdapter.MyBookingCallback(){

            @Override
            public void onUpdate() {
                // Refetches all bookings and reapplies the filter for the current day.
                getUpcomingBookingWithFilter();
            }

            @Override
            public void onClickItem(int id) {
                Intent intent = BookingDetailActivity.getStartIntent(getContext());
                // The booking id is passed to the detail screen under the extra key "bookingId".
                intent.putExtra("bookingId",id);

                startActivity(intent);
            }
        });

        // Lets the booking list scroll together with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Replaced as a whole by each successful fetch. Both the day binder and filterBooking read it,
     * so the calendar must be redrawn after each replacement.
     */
    private List<BookingModel> bookingList = new ArrayList<>();

    private void getUpcomingBookingWithFilter() {
        showLoading();
        AppApiHelper.getApiHelper().getBooking(AppPreferenceHelper.getInstance().getStoreId()).enqueue(new DigiCallback<List<BookingModel>>(getContext()) {
            @Override
            public void onSuccess(List<BookingModel> model) {
                // The loading state is cleared before the attachment check, so it is also cleared
                // when the fragment has been detached.
                hideLoading();
                if(!isAdded()) return;

                bookingList = model;
                // Rebinds every visible day cell, so days that have bookings pick up their colours
                // from the new list.
                calendarView.notifyCalendarChanged();

                // This empty view is based on the total list; filterBooking, called just below,
                // sets it again from the chosen day's list.
                relativeLayoutEmpty.setVisibility(model.size()==0?View.VISIBLE:View.GONE);

                // Shows the count of all fetched bookings, not only those for the chosen day.
                textViewTotalBookings.setText(String.valueOf(model.size()));

                if(TextUtils.isEmpty(currentDate)){
                    // Formats today with the same zero-padded day-month-year pattern the day cells
                    // use, so the comparisons line up.
                    String date = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault()).format(new Date());
                    filterBooking(date);
                } else {
                    filterBooking(currentDate);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    /**
     * Month header binder. Its bind does nothing, so the header content comes only from its
     * layout.
     */
    class CalendarMonthHeader implements MonthHeaderFooterBinder<CalendarMonthHeader.ViewHolderMonth>{

        @Override
        public ViewHolderMonth create(View view) {
            return new ViewHolderMonth(view);
        }

        @Override
        public void bind(ViewHolderMonth viewHolderMonth, CalendarMonth calendarMonth) {

        }

        public class ViewHolderMonth extends ViewContainer{
            private LinearLayout linearLayoutLegend;
            public ViewHolderMonth(View view) {
                super(view);

                linearLayoutLegend = view.findViewById(R.id.legendLayout);

            }
        }
    }

    private void setUpCalendar() {
        final CalendarAdapter calendarAdapter = new CalendarAdapter();

        calendarView.setOrientation(RecyclerView.HORIZONTAL);

        final YearMonth currentMonth = YearMonth.now();
        // The calendar spans 12 months on either side of the current month, 25 months in all.
        final YearMonth firstMonth = currentMonth.minusMonths(12);
        final YearMonth lastMonth = currentMonth.plusMonths(12);
        // The week starts on the locale's first day, for example Sunday in a US locale and Monday
        // in most European ones.
        final DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();

        calendarView.setup(firstMonth,lastMonth,firstDayOfWeek);
        calendarView.scrollToMonth(currentMonth);
        calendarView.setDayBinder(calendarAdapter);
        calendarView.setMonthHeaderBinder(new CalendarMonthHeader());

        // PAGED scrolling snaps to one whole month per swipe.
        calendarView.setScrollMode(ScrollMode.PAGED);
        calendarView.scrollToMonth(currentMonth);

        // Runs each time a month comes into view and rewrites the header label.
        calendarView.setMonthScrollListener(calendarMonth -> {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM",Locale.getDefault());
            SimpleDateFormat simpleDateFormatMonth = new SimpleDateFormat("MMMM",Locale.getDefault());

            String month = "";

            try {
                // YearMonth.toString gives the ISO form (four-digit year, dash, two-digit month),
                // which this yyyy-MM parser reads. The parsed date is then formatted as the
                // locale's full month name.
                Date date = simpleDateFormat.parse(calendarMonth.getYearMonth().toString());

                month = simpleDateFormatMonth.format(date);

            } catch (ParseException e) {
                // If parsing fails, month stays empty and the label shows only the comma and the
                // year.
                e.printStackTrace();
            }

            // The label reads as the month name, a comma, then the year.
            String monthYear = String.format(Locale.getDefault(),"%s, %d",month,calendarMonth.getYearMonth().getYear());
            textViewMonthYear.setText(monthYear);


            // The listener is a Kotlin function type, so the lambda has to return Unit.
            return Unit.INSTANCE;
        });

    }

    class CalendarAdapter implements DayBinder<CalendarAdapter.CalendarViewHolder> {

        @Override
        public void bind(CalendarViewHolder calendarViewHolder, CalendarDay calendarDay) {
            calendarViewHolder.textView.setText(String.valueOf(calendarDay.getDate().getDayOfMonth()));
            if (calendarDay.getOwner() == DayOwner.THIS_MONTH) {

                calendarViewHolder.textView.setTextColor(getResources().getColor(R.color.colorTextDark));
                // Cells are recycled, so the background is reset first; otherwise a highlight from
                // another day would carry over.
                calendarViewHolder.textView.setBackground(null);

                String formattedDate = calendarDay.getDate().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
                Date currentDate = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                String date = simpleDateFormat.format(currentDate);
                // Today gets the gradient highlight, which a booking on the same day can then
                // override below.
                if(date.compareTo(formattedDate)==0){

                    calendarViewHolder.textView.setTextColor(getResources().getColor(R.color.colorWhite));
                    calendarViewHolder.textView.setBackground(getResources().getDrawable(R.drawable.background_gradient_all_corner));
                }

                // Only the first booking that matches this day decides the colour, because of the
                // break. A negative result from compareDateExtra gives the dark grey background, a
                // positive one the primary round background, and zero the gradient.
                for(BookingModel bookingModel:bookingList){
                    if(CommonUtils.formatDateBooking(bookingModel.getBookingDate()).compareTo(formattedDate)==0){
                        if(CommonUtils.compareDateExtra(bookingModel.getBookingDate())<0){
                            calendarViewHolder.textView.setBackground(getResources().getDrawable(R.drawable.background_gray_dark));
                        } else if(CommonUtils.compareDateExtra(bookingModel.getBookingDate())>0){
                            calendarViewHolder.textView.setTextColor(getResources().getColor(R.color.colorWhite));
                            calendarViewHolder.textView.setBackground(getResources().getDrawable(R.drawable.background_primary_dark_round));
                        } else if(CommonUtils.compareDateExtra(bookingModel.getBookingDate())==0){

                            calendarViewHolder.textView.setTextColor(getResources().getColor(R.color.colorWhite));
                            calendarViewHolder.textView.setBackground(getResources().getDrawable(R.drawable.background_gradient_all_corner));
                        }
                        break;
                    }
                }
            } else {
                calendarViewHolder.textView.setTextColor(getResources().getColor(R.color.colorTextLightGrey));
            }

            calendarViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped day is remembered, so a later refetch, such as on resume or after
                    // an update, keeps showing that day's bookings.
                    currentDate=calendarDay.getDate().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
                    filterBooking(calendarDay.getDate().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
                }
            });
        }

        @Override
        public CalendarViewHolder create(View view) {
            return new CalendarViewHolder(view);
        }

        public class CalendarViewHolder extends ViewContainer{
            TextView textView;

            public CalendarViewHolder(View view) {
                super(view);
                textView = view.findViewById(R.id.calendarDayText);
            }
        }
    }

    /**
     * Builds the chosen day's list from bookingList, keeping each booking for which
     * compareWithTodayDate returns true for the given dd-MM-yyyy string. The adapter is emptied at
     * once, and the filtered list is posted about 200 ms later on the main thread through the
     * Handler.
     */
    private void filterBooking(String date){
        final List<BookingModel> list = new ArrayList<>();
        myBookingAdapter.setBookingList(new ArrayList<>());
        for(BookingModel bookingModel:bookingList){
            try {
                if(CommonUtils.compareWithTodayDate(bookingModel.getBookingDate(),date)){
                    list.add(bookingModel);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // The empty view is updated right away, before the delayed list arrives.
        relativeLayoutEmpty.setVisibility(list.size()==0?View.VISIBLE:View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                myBookingAdapter.setBookingList(list);
            }
        },200);
    }

    @OnClick(R.id.iv_previous)
    public void onClickPrevious(){
        // Moves one month back from the first visible month; onClickNext moves one month forward
        // in the same way.
        calendarView.smoothScrollToMonth(calendarView.findFirstVisibleMonth().getYearMonth().minusMonths(1));
    }

    @OnClick(R.id.iv_next)
    public void onClickNext(){
        calendarView.smoothScrollToMonth(calendarView.findFirstVisibleMonth().getYearMonth().plusMonths(1));
    }

    /**
     * Fetching on every resume means changes made on the detail screen show up when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        getUpcomingBookingWithFilter();
    }
}
