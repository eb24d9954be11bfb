/*
 * Connects MessagingFragment's three view fields and three click handlers to views in a given
 * layout, and undoes that connection. The constructor looks up each required view by id; each
 * clickable view gets a DebouncingOnClickListener that forwards to the matching fragment method
 * and is kept in a field so unbind can detach it. unbind may run only once per instance.
 */
package com.dralezo.digisalon.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class MessagingFragment_ViewBinding implements Unbinder {
  private MessagingFragment target;

  private View view7f0a009f;

  private View view7f0a027c;

  private View view7f0a00e5;

  public MessagingFragment_ViewBinding(final MessagingFragment target, View source) {
    this.target = target;

    View view;
    // Lookup fails at bind time if the id is absent or the view is not of the given type; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCreditAvailable = Utils.findRequiredViewAsType(source, R.id.tv_credit_available, "field 'tvCreditAvailable'", TextView.class);
    target.tvCreditUsed = Utils.findRequiredViewAsType(source, R.id.tv_credit_used, "field 'tvCreditUsed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_template, "method 'onClickButton'");
    view7f0a009f = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'onClickContactUs'");
    view7f0a027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.const_credit_used, "method 'onClickCreditUsed'");
    view7f0a00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreditUsed();
      }
    });
  }

  @Override
  public void unbind() {
    MessagingFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCreditAvailable = null;
    target.tvCreditUsed = null;

    // Removing each listener stops the views from holding a reference back to the fragment.
    view7f0a009f.setOnClickListener(null);
    view7f0a009f = null;
    view7f0a027c.setOnClickListener(null);
    view7f0a027c = null;
    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
  }
}
