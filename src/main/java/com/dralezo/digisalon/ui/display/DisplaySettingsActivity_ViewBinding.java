/*
 * Connects DisplaySettingsActivity's view fields and its submit handler to the views in its
 * layout, and undoes that in unbind. The one-argument constructor searches the window's decor
 * view; the two-argument one looks up each id under source. unbind can run once; a second call
 * throws.
 */
package com.dralezo.digisalon.ui.display;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class DisplaySettingsActivity_ViewBinding implements Unbinder {
    private DisplaySettingsActivity target;

    /**
     * Kept so unbind can detach the click listener from the submit button.
     */
    private View viewSubmit;

    @UiThread
    public DisplaySettingsActivity_ViewBinding(DisplaySettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisplaySettingsActivity_ViewBinding(DisplaySettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with a message naming the field when the id is missing or the view has
        // another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.editTextSalonName = Utils.findRequiredViewAsType(source, R.id.edt_salon_name, "field 'editTextSalonName'", EditText.class);
        target.editTextSalonNumber = Utils.findRequiredViewAsType(source, R.id.edt_salon_number, "field 'editTextSalonNumber'", EditText.class);
        target.switchDisplaySettings = Utils.findRequiredViewAsType(source, R.id.switch_display_settings, "field 'switchDisplaySettings'", Switch.class);
        target.switchDisplayArtist = Utils.findRequiredViewAsType(source, R.id.switch_display_artist, "field 'switchDisplayArtist'", Switch.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickButton'");
        viewSubmit = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap
        // calls onClickButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickButton();
            }
        });
    }

    @Override
    public void unbind() {
        DisplaySettingsActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.editTextSalonName = null;
        target.editTextSalonNumber = null;
        target.switchDisplaySettings = null;
        target.switchDisplayArtist = null;

        // Removing the listener drops the button's reference back to the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
