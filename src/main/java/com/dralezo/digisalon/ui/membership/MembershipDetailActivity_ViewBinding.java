/*
 * Connects MembershipDetailActivity's views from the layout to its fields and routes the subscribe
 * button's clicks to onClickButton. The single-argument constructor searches the window's decor
 * view, and each lookup throws if the id is absent or the view has another type. The button view
 * is also kept in its own field, so unbind can remove the click listener after the activity's
 * fields are cleared.
 */
package com.dralezo.digisalon.ui.membership;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class MembershipDetailActivity_ViewBinding implements Unbinder {
  private MembershipDetailActivity target;

  /**
   * Kept apart from target.buttonSubscribeNow because unbind drops target first, yet the listener
   * still has to be detached afterwards.
   */
  private View buttonSubscribeNowView;

  public MembershipDetailActivity_ViewBinding(MembershipDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MembershipDetailActivity_ViewBinding(final MembershipDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'textViewToolbar'", TextView.class);
    target.textViewFreemium = Utils.findRequiredViewAsType(source, R.id.tv_freemium, "field 'textViewFreemium'", TextView.class);
    target.textViewPremium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'textViewPremium'", TextView.class);
    target.textViewPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_package_price, "field 'textViewPackagePrice'", TextView.class);
    target.textViewPackageValidity = Utils.findRequiredViewAsType(source, R.id.tv_package_validity, "field 'textViewPackageValidity'", TextView.class);
    target.textViewPackageExpiry = Utils.findRequiredViewAsType(source, R.id.tv_package_expiry_month_year, "field 'textViewPackageExpiry'", TextView.class);
    target.textViewPackageStatus = Utils.findRequiredViewAsType(source, R.id.tv_package_status, "field 'textViewPackageStatus'", TextView.class);
    // Looked up as a plain View first, so the same reference serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_subscribe_now, "field 'buttonSubscribeNow' and method 'onClickButton'");
    target.buttonSubscribeNow = Utils.castView(view, R.id.btn_subscribe_now, "field 'buttonSubscribeNow'", Button.class);
    buttonSubscribeNowView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable step
    // it posts after the first one, so a fast double tap does not start two checkout screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
    target.recyclerViewAppFeature = Utils.findRequiredViewAsType(source, R.id.rv_appfeature, "field 'recyclerViewAppFeature'", RecyclerView.class);
    target.textViewCurrency = Utils.findRequiredViewAsType(source, R.id.iv_currency, "field 'textViewCurrency'", TextView.class);
    target.imageViewBanner = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'imageViewBanner'", ImageView.class);
    target.constraintLayoutDetail = Utils.findRequiredViewAsType(source, R.id.const_facebook_text, "field 'constraintLayoutDetail'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MembershipDetailActivity target = this.target;
    // Nulling target before the fields makes a second unbind call fail with an exception instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textViewToolbar = null;
    target.textViewFreemium = null;
    target.textViewPremium = null;
    target.textViewPackagePrice = null;
    target.textViewPackageValidity = null;
    target.textViewPackageExpiry = null;
    target.textViewPackageStatus = null;
    target.buttonSubscribeNow = null;
    target.recyclerViewAppFeature = null;
    target.textViewCurrency = null;
    target.imageViewBanner = null;
    target.constraintLayoutDetail = null;

    // Detaching the listener drops the anonymous listener's hold on the activity, which it
    // captured through the final target parameter.
    buttonSubscribeNowView.setOnClickListener(null);
    buttonSubscribeNowView = null;
  }
}
