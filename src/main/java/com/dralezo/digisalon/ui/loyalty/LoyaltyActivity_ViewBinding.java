/*
 * Connects LoyaltyActivity to its views. The constructor assigns the toolbar, both point inputs,
 * the currency and detail labels and the loyalty switch. It then wires the save button to
 * onClickUpdate through a debouncing click listener. The single-argument constructor searches the
 * activity's decor view. unbind nulls each assigned field, removes the button listener and clears
 * target.
 */
package com.dralezo.digisalon.ui.loyalty;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class LoyaltyActivity_ViewBinding implements Unbinder {
  private LoyaltyActivity target;

  /**
   * Kept so that unbind can detach the save button's listener.
   */
  private View view7f0a0093;

  @UiThread
  public LoyaltyActivity_ViewBinding(LoyaltyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoyaltyActivity_ViewBinding(final LoyaltyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so a layout mismatch
    // fails at bind time rather than on first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editTextAward = Utils.findRequiredViewAsType(source, R.id.edt_points_award, "field 'editTextAward'", EditText.class);
    target.editTextRedeem = Utils.findRequiredViewAsType(source, R.id.edt_points_redeem, "field 'editTextRedeem'", EditText.class);
    target.textViewCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'textViewCurrency'", TextView.class);
    target.textViewDetail = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'textViewDetail'", TextView.class);
    target.switchLoyalty = Utils.findRequiredViewAsType(source, R.id.switch_loyalty, "field 'switchLoyalty'", Switch.class);
    // Only the button click is bound here; the switch and editor listeners are set in
    // LoyaltyActivity.setUp.
    view = Utils.findRequiredView(source, R.id.btn_loyalty, "method 'onClickUpdate'");
    view7f0a0093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoyaltyActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editTextAward = null;
    target.editTextRedeem = null;
    target.textViewCurrency = null;
    target.textViewDetail = null;
    target.switchLoyalty = null;

    // Removing the listener releases the click handler's reference to the activity.
    view7f0a0093.setOnClickListener(null);
    view7f0a0093 = null;
  }
}
