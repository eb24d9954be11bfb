/*
 * Connects AppUpdateDialog to its layout: it finds the message text and skip button in the
 * dialog's root view, stores them in the dialog's fields, and wires the skip, close and update
 * views to the matching dialog methods. unbind reverses this and may be called once.
 */
package com.dralezo.digisalon.ui.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class AppUpdateDialog_ViewBinding implements Unbinder {
    private AppUpdateDialog target;

    private View buttonSkipView;
    private View closeView;
    private View nextView;


    public AppUpdateDialog_ViewBinding(AppUpdateDialog target, View source) {
        this.target = target;

        // A missing or mistyped view throws IllegalStateException whose message names the field
        // from this description text.
        target.textviewUpdateMessage = Utils.findRequiredViewAsType(source, R.id.tv_update_message, "field 'textviewUpdateMessage'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_force_update_dialog_skip, "field 'buttonSkip' and method 'onClickSkip'");
        target.buttonSkip = Utils.castView(view, R.id.btn_force_update_dialog_skip, "field 'buttonSkip'", Button.class);
        buttonSkipView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSkip();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_force_update_dialog, "method 'doNextClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        AppUpdateDialog target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textviewUpdateMessage = null;
        target.buttonSkip = null;

        // The click listeners are removed so the views no longer reach the dialog after unbind.
        buttonSkipView.setOnClickListener(null);
        buttonSkipView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
