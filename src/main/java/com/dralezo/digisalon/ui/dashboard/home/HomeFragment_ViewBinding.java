/*
 * Connects HomeFragment to its layout. The constructor finds three required views by id, assigns
 * them to the fragment's fields, and sets a debouncing click listener on the market view that
 * calls onClickMarket. unbind clears those fields and the listener, and a second call to it throws
 * IllegalStateException.
 */
package com.dralezo.digisalon.ui.dashboard.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.CustomViewPager;
import com.dralezo.digisalon.classes.PageIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View view7f0a0284;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.rv_home_content, "field 'recyclerViewContent'", RecyclerView.class);
        target.viewPagerBanner = Utils.findRequiredViewAsType(source, R.id.rv_home_banner, "field 'viewPagerBanner'", CustomViewPager.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'pageIndicator'", PageIndicator.class);
        // findRequiredView fails if the layout has no view with this id; the message names the
        // method it was meant for.
        view = Utils.findRequiredView(source, R.id.ll_home_fragment_market_salon, "method 'onClickMarket'");
        view7f0a0284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMarket();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewContent = null;
        target.viewPagerBanner = null;
        target.pageIndicator = null;

        view7f0a0284.setOnClickListener(null);
        view7f0a0284 = null;
    }
}
