/*
 * Connects CustomerActivity's annotated fields to views found in its window and routes clicks on
 * the contact button to onClickFloatButton, and unbind undoes both. Binding fails at once if a
 * required view is missing or has the wrong type. unbind may run only once.
 */
package com.dralezo.digisalon.ui.customer;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralezo.digisalon.R;

public class CustomerActivity_ViewBinding implements Unbinder {
    private CustomerActivity target;

    private View view7f0a01a5;

    public CustomerActivity_ViewBinding(CustomerActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public CustomerActivity_ViewBinding(final CustomerActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerViewCustomer = Utils.findRequiredViewAsType(source, R.id.rv_customer, "field 'recyclerViewCustomer'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_customer_title, "field 'textViewTitle'", TextView.class);
        // One lookup serves both the field and the click handler, and view7f0a01a5 keeps the view
        // so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.fb_fetch_contact, "field 'floatingActionButton' and method 'onClickFloatButton'");
        target.floatingActionButton = Utils.castView(view, R.id.fb_fetch_contact, "field 'floatingActionButton'", FloatingActionButton.class);
        view7f0a01a5 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, even before onClickFloatButton
        // makes the button unclickable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFloatButton();
            }
        });
    }

    @Override
    public void unbind() {
        CustomerActivity target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerViewCustomer = null;
        target.swipeRefreshLayout = null;
        target.constraintLayoutEmpty = null;
        target.textViewTitle = null;
        target.floatingActionButton = null;

        // Clearing the listener drops the view's reference to the activity through the anonymous
        // click handler.
        view7f0a01a5.setOnClickListener(null);
        view7f0a01a5 = null;
    }
}
