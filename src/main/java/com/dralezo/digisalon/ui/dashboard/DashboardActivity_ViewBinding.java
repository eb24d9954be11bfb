/*
 * Connects DashboardActivity to its layout: the constructor looks up the activity's views by id,
 * writes them into its fields, and wires four views to click methods on the activity. Lookups fail
 * fast with IllegalStateException when a required view is missing or of another type. unbind nulls
 * the fields and removes the click listeners, and works only once; a second call throws.
 */
package com.dralezo.digisalon.ui.dashboard;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.StatusBarView;

public class DashboardActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null as the marker that bindings are cleared.
     */
    private DashboardActivity target;

    /**
     * Views kept solely so unbind can remove the click listeners set on them.
     */
    private View salonTypeView;
    private View cardClickView;
    private View floatActionView;
    private View navigationTopView;

    public DashboardActivity_ViewBinding(DashboardActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the description so a missing view's error says which one
        // failed.
        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textViewToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_dashboard, "field 'textViewToolbar'", TextView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.lv_navigation_expandable, "field 'expandableListView'", ExpandableListView.class);
        // This view is both stored in a field and given a click handler, so it is looked up once
        // as a plain View and cast afterwards.
        View view = Utils.findRequiredView(source, R.id.tv_navigation_salon_type, "field 'textViewNavSalonType' and method 'onClickSalonType'");
        target.textViewNavSalonType = Utils.castView(view, R.id.tv_navigation_salon_type, "field 'textViewNavSalonType'", TextView.class);
        salonTypeView = view;
        // Debouncing drops further clicks until the main thread has handled the first, so a quick
        // double tap calls onClickSalonType once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSalonType();
            }
        });
        target.textViewNavSalonName = Utils.findRequiredViewAsType(source, R.id.tv_navigation_salon, "field 'textViewNavSalonName'", TextView.class);
        target.textViewNavWelcome = Utils.findRequiredViewAsType(source, R.id.tv_navigation_welcome, "field 'textViewNavWelcome'", TextView.class);
        target.textViewAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'textViewAppVersion'", TextView.class);
        target.textViewPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'textViewPackageName'", TextView.class);
        target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.tv_package_status, "field 'textViewStatus'", TextView.class);
        target.imageViewPackageBackground = Utils.findRequiredViewAsType(source, R.id.iv_cardBackground, "field 'imageViewPackageBackground'", ImageView.class);
        // Tapping the card calls onClickCard; the card is also kept in cardView.
        view = Utils.findRequiredView(source, R.id.cardview, "field 'cardView' and method 'onClickCard'");
        target.cardView = Utils.castView(view, R.id.cardview, "field 'cardView'", CardView.class);
        cardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCard();
            }
        });
        target.imageViewArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'imageViewArrow'", ImageView.class);
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusBarView'", StatusBarView.class);
        target.switchSalon = Utils.findRequiredViewAsType(source, R.id.switch_salon, "field 'switchSalon'", Switch.class);
        // The float action view is stored as an ImageView in autoPostIcon and calls
        // onClickFloatAction when tapped.
        view = Utils.findRequiredView(source, R.id.float_action, "field 'autoPostIcon' and method 'onClickFloatAction'");
        target.autoPostIcon = Utils.castView(view, R.id.float_action, "field 'autoPostIcon'", ImageView.class);
        floatActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFloatAction();
            }
        });
        // This view gets no field; it is looked up only to route taps to onClickOutDrawer.
        view = Utils.findRequiredView(source, R.id.const_navigation_top, "method 'onClickOutDrawer'");
        navigationTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOutDrawer();
            }
        });
    }

    @Override
    public void unbind() {
        DashboardActivity target = this.target;
        // A second unbind throws rather than clearing an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity release its views after unbind.
        target.bottomNavigationView = null;
        target.drawerLayout = null;
        target.toolbar = null;
        target.textViewToolbar = null;
        target.expandableListView = null;
        target.textViewNavSalonType = null;
        target.textViewNavSalonName = null;
        target.textViewNavWelcome = null;
        target.textViewAppVersion = null;
        target.textViewPackageName = null;
        target.textViewStatus = null;
        target.imageViewPackageBackground = null;
        target.cardView = null;
        target.imageViewArrow = null;
        target.statusBarView = null;
        target.switchSalon = null;
        target.autoPostIcon = null;

        // Each click listener is removed before its reference is dropped, so the views stop
        // calling into the activity.
        salonTypeView.setOnClickListener(null);
        salonTypeView = null;
        cardClickView.setOnClickListener(null);
        cardClickView = null;
        floatActionView.setOnClickListener(null);
        floatActionView = null;
        navigationTopView.setOnClickListener(null);
        navigationTopView = null;
    }
}
