/*
 * Holds one Calendar that starts at the argument's time or an hour ahead; the date and time
 * pickers each change part of it, and both labels are refreshed after each change. Post now and
 * Schedule each hand the result to the optional callback and then dismiss; Schedule converts the
 * calendar's milliseconds to seconds. Every button gets a debouncing listener, so rapid repeat
 * taps are dropped.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks when a Facebook post goes out: now, or at a chosen date and time. The argument "time"
 * (long, Unix seconds) is the time shown first; without it the dialog starts one hour from now.
 * The scheduled time reaches the callback in Unix seconds, as Graph's scheduled_publish_time
 * expects.
 */
public class FacebookDialog extends BaseDialogFragment {

    public static final String TAG = FacebookDialog.class.getSimpleName();

    private PostCallback callback;
    /**
     * The pickers change only their own fields, so a new date keeps the chosen time and a new time
     * keeps the chosen date.
     */
    private final Calendar calendar = Calendar.getInstance();
    private TextView textViewDate;
    private TextView textViewTime;

    public static FacebookDialog getInstance(Bundle bundle) {
        FacebookDialog dialog = new FacebookDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setCallback(PostCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_facebook_schedule;
    }

    /**
     * No generated binding: the views are looked up and wired here.
     */
    @Override
    protected Unbinder setUnBinder(View view) {
        textViewDate = view.findViewById(R.id.tv_date);
        textViewTime = view.findViewById(R.id.tv_time);
        textViewDate.setOnClickListener(click(this::onClickDate));
        textViewTime.setOnClickListener(click(this::onClickTime));
        view.findViewById(R.id.btn_post_now).setOnClickListener(click(this::onClickPostNow));
        view.findViewById(R.id.btn_schedule).setOnClickListener(click(this::onClickSchedule));
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(click(this::dismiss));
        return Unbinder.EMPTY;
    }

    @Override
    protected void setUp() {
        // A missing bundle or key gives 0, which falls through to the one-hour default; a value of
        // 1700000000 seconds becomes 1700000000000 milliseconds.
        long time = getArguments() == null ? 0 : getArguments().getLong("time");
        if (time > 0) {
            calendar.setTimeInMillis(time * 1000);
        } else {
            // Adds to the current moment, so 14:20 becomes 15:20, rolling over into the next day
            // after 23:00.
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        showTime();
    }

    private void showTime() {
        textViewDate.setText(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(calendar.getTime()));
        textViewTime.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(calendar.getTime()));
    }

    private void onClickDate() {
        new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // month is zero-based, as Calendar expects, so it is passed through unchanged.
                calendar.set(year, month, dayOfMonth);
                showTime();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void onClickTime() {
        new TimePickerDialog(requireContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // hourOfDay is 0 to 23 even though the picker (false: not 24-hour) shows a 12-hour
                // clock, which matches HOUR_OF_DAY.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                showTime();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
    }

    private void onClickPostNow() {
        if (callback != null) {
            callback.onPostNow();
        }
        dismiss();
    }

    private void onClickSchedule() {
        if (callback != null) {
            // Milliseconds are divided by 1000 and cut to int; for example 1700000000123 ms gives
            // 1700000000.
            callback.onSchedulePost((int) (calendar.getTimeInMillis() / 1000));
        }
        dismiss();
    }

    /**
     * Wraps a Runnable in a debouncing click listener so every button in the dialog shares the
     * same tap handling.
     */
    private static View.OnClickListener click(final Runnable action) {
        return new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                action.run();
            }
        };
    }

    public interface PostCallback {
        void onPostNow();

        void onSchedulePost(int time);
    }
}
