/*
 * Connects ProfileSalonTypeFragment to its inflated layout. The constructor finds each required
 * view by id, casts it into the fragment's fields and attaches debounced click listeners for
 * ll_main and iv_add_logo. unbind reverses this: it nulls the fragment's fields and detaches both
 * listeners. A second unbind throws.
 */
package com.dralezo.digisalon.ui.dashboard.profile.profileFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ProfileSalonTypeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the bindings as already released.
   */
  private ProfileSalonTypeFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View llMainView;

  private View ivAddLogoView;

  public ProfileSalonTypeFragment_ViewBinding(final ProfileSalonTypeFragment target, View source) {
    this.target = target;

    View view;
    // ll_main carries a field and two click methods, so one lookup serves all three. Both methods
    // run in order from a single listener.
    view = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain', method 'hideOutesideKeyboard', and method 'onClickOutside'");
    target.llMain = Utils.castView(view, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    llMainView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so the two methods run once per
    // accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideOutesideKeyboard();
        target.onClickOutside();
      }
    });
    target.usernameEdt = Utils.findRequiredViewAsType(source, R.id.username_edt, "field 'usernameEdt'", EditText.class);
    target.emailEdt = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'emailEdt'", EditText.class);
    target.editTextMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'editTextMobile'", EditText.class);
    target.salonNameEdt = Utils.findRequiredViewAsType(source, R.id.salon_name_edt, "field 'salonNameEdt'", EditText.class);
    target.salonDec = Utils.findRequiredViewAsType(source, R.id.salon_dec, "field 'salonDec'", EditText.class);
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'imageViewLogo'", ImageView.class);
    target.linearLayoutLogo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'linearLayoutLogo'", LinearLayout.class);
    target.textViewLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'textViewLogo'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scrollView'", NestedScrollView.class);
    target.radioGroupAppoint = Utils.findRequiredViewAsType(source, R.id.radio_group2, "field 'radioGroupAppoint'", RadioGroup.class);
    target.recyclerViewSalonType = Utils.findRequiredViewAsType(source, R.id.rv_salon_type, "field 'recyclerViewSalonType'", RecyclerView.class);
    // iv_add_logo has no field in the fragment; it is looked up only to attach the logo click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_add_logo, "method 'onClickAddLogo'");
    ivAddLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddLogo();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSalonTypeFragment target = this.target;
    // Calling unbind twice fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.usernameEdt = null;
    target.emailEdt = null;
    target.editTextMobile = null;
    target.salonNameEdt = null;
    target.salonDec = null;
    target.imageViewLogo = null;
    target.linearLayoutLogo = null;
    target.textViewLogo = null;
    target.scrollView = null;
    target.radioGroupAppoint = null;
    target.recyclerViewSalonType = null;

    // Removing the listeners stops these views from keeping a reference to the fragment through
    // the anonymous listeners.
    llMainView.setOnClickListener(null);
    llMainView = null;
    ivAddLogoView.setOnClickListener(null);
    ivAddLogoView = null;
  }
}
