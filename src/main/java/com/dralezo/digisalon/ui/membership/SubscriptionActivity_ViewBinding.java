/*
 * Binds SubscriptionActivity's five view fields and routes taps on the select-package button and
 * the explore-packs link to its handlers, and unbind reverses this. Lookups run under the decor
 * view when only the activity is given, and they throw if a required id is missing. Both clickable
 * views are kept in fields so their listeners can be removed, and a second unbind throws.
 */
package com.dralezo.digisalon.ui.membership;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
    private SubscriptionActivity target;

    /**
     * Kept only so unbind can clear their listeners, since the activity has no fields for these
     * two views.
     */
    private View selectPackageClick;
    private View explorePacksClick;

    public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textViewRenew = Utils.findRequiredViewAsType(source, R.id.tv_renew_message, "field 'textViewRenew'", TextView.class);
        target.textViewHeading = Utils.findRequiredViewAsType(source, R.id.tv_subscription_heading, "field 'textViewHeading'", TextView.class);
        target.textViewValidity = Utils.findRequiredViewAsType(source, R.id.tv_subscription_validity, "field 'textViewValidity'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_load, "field 'progressBar'", ContentLoadingProgressBar.class);

        View view = Utils.findRequiredView(source, R.id.btn_select_package, "method 'onClickButton'");
        selectPackageClick = view;
        // Debounced, so a quick double tap on select package forwards one call to onClickButton
        // rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_explore_packs, "method 'onClickPacks'");
        explorePacksClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPacks();
            }
        });
    }

    @Override
    public void unbind() {
        SubscriptionActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.textViewRenew = null;
        target.textViewHeading = null;
        target.textViewValidity = null;
        target.progressBar = null;

        // Each listener captures the activity, so detaching the listeners lets the views release
        // it.
        selectPackageClick.setOnClickListener(null);
        selectPackageClick = null;
        explorePacksClick.setOnClickListener(null);
        explorePacksClick = null;
    }
}
