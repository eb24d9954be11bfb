/*
 * Fills PackageActivity's @BindView fields with views found by id under a root view. Clicks on
 * btn_continue go through ButterKnife's DebouncingOnClickListener to onClickButton. unbind sets
 * those fields to null and removes the click listener, and it works only once.
 */
package com.dralezo.digisalon.ui.membership;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class PackageActivity_ViewBinding implements Unbinder {
    private PackageActivity target;

    private View btnContinueView;

    @UiThread
    public PackageActivity_ViewBinding(PackageActivity target) {
        // For an activity, the decor view is used as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PackageActivity_ViewBinding(final PackageActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, so a
        // layout change shows up at bind time.
        target.textViewExpiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'textViewExpiry'", TextView.class);
        target.textViewValidityMessage = Utils.findRequiredViewAsType(source, R.id.tv_package_validity, "field 'textViewValidityMessage'", TextView.class);
        target.textViewPackageHeading = Utils.findRequiredViewAsType(source, R.id.tv_package_heading, "field 'textViewPackageHeading'", TextView.class);
        target.constraintLayoutExpiry = Utils.findRequiredViewAsType(source, R.id.const_fb_connect, "field 'constraintLayoutExpiry'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClickButton'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        // Kept so that unbind can remove its click listener after the target's field is set to
        // null.
        btnContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickButton();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_packages, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PackageActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewExpiry = null;
        target.textViewValidityMessage = null;
        target.textViewPackageHeading = null;
        target.constraintLayoutExpiry = null;
        target.btnContinue = null;
        target.recyclerView = null;


        btnContinueView.setOnClickListener(null);
        btnContinueView = null;

    }
}
