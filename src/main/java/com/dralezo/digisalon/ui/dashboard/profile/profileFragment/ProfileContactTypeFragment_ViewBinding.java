/*
 * Wires the fragment's views and click handlers to the layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields and attaches debounced listeners that
 * call the fragment's click methods. unbind reverses this by clearing those fields and removing
 * the listeners, and it may run only once per binding.
 */
package com.dralezo.digisalon.ui.dashboard.profile.profileFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ProfileContactTypeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private ProfileContactTypeFragment target;

  /**
   * These fields keep each clickable view so unbind can detach its listener.
   */
  private View view2131362860;

  private View view2131362909;

  private View view2131362456;

  private View view2131362439;

  public ProfileContactTypeFragment_ViewBinding(final ProfileContactTypeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.edtLine1 = Utils.findRequiredViewAsType(source, R.id.edt_line1, "field 'edtLine1'", EditText.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edt_city, "field 'edtCity'", EditText.class);
    target.edtState = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edtState'", EditText.class);
    target.edtCountry = Utils.findRequiredViewAsType(source, R.id.edt_country, "field 'edtCountry'", EditText.class);
    target.edtLatitude = Utils.findRequiredViewAsType(source, R.id.edt_latitude, "field 'edtLatitude'", EditText.class);
    target.edtLongitude = Utils.findRequiredViewAsType(source, R.id.edt_longitude, "field 'edtLongitude'", EditText.class);
    // Views with a click handler are looked up once as View, cast for the field, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_latlon, "field 'tvGetLatlon' and method 'onChanged'");
    target.tvGetLatlon = Utils.castView(view, R.id.tv_get_latlon, "field 'tvGetLatlon'", TextView.class);
    view2131362909 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts one location
    // lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChanged();
      }
    });
    target.edtWebsite = Utils.findRequiredViewAsType(source, R.id.edt_website, "field 'edtWebsite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_web_click_here, "field 'llWebClickHere' and method 'webClick'");
    target.llWebClickHere = Utils.castView(view, R.id.ll_web_click_here, "field 'llWebClickHere'", LinearLayout.class);
    view2131362456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain' and method 'hideOutesideKeyboard'");
    target.llMain = Utils.castView(view, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    view2131362439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideOutesideKeyboard();
      }
    });
    // tv_contact_us has no field in the fragment, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'onClickContactUs'");
    view2131362860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactUs();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileContactTypeFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtLine1 = null;
    target.edtCity = null;
    target.edtState = null;
    target.edtCountry = null;
    target.edtLatitude = null;
    target.edtLongitude = null;
    target.tvGetLatlon = null;
    target.edtWebsite = null;
    target.llWebClickHere = null;
    target.llMain = null;

    // Detaching the listeners drops their references to the fragment along with the stored views.
    view2131362909.setOnClickListener(null);
    view2131362909 = null;
    view2131362456.setOnClickListener(null);
    view2131362456 = null;
    view2131362439.setOnClickListener(null);
    view2131362439 = null;
    view2131362860.setOnClickListener(null);
    view2131362860 = null;
  }
}
