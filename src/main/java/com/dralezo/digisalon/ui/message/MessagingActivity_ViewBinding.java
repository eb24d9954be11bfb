/*
 * ButterKnife binding for MessagingActivity, created through ButterKnife.bind in setUnBinder. It
 * finds the toolbar and both credit TextViews under the activity's decor view. It routes three
 * views' clicks to onClickButton, onClickCreditUsed and onClickContactUs. unbind clears the fields
 * and listeners, and may run only once.
 */
package com.dralezo.digisalon.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class MessagingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind to mark the bindings as cleared.
   */
  private MessagingActivity target;

  private View view7f0a009f;

  private View view7f0a00e5;

  private View view7f0a027c;

  @UiThread
  public MessagingActivity_ViewBinding(MessagingActivity target) {
    // Searches from the window's decor view, so the activity's layout must be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagingActivity_ViewBinding(final MessagingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail immediately if an id is missing or its view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCreditAvailable = Utils.findRequiredViewAsType(source, R.id.tv_credit_available, "field 'tvCreditAvailable'", TextView.class);
    target.tvCreditUsed = Utils.findRequiredViewAsType(source, R.id.tv_credit_used, "field 'tvCreditUsed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_template, "method 'onClickButton'");
    view7f0a009f = view;
    // Each click goes through DebouncingOnClickListener, which suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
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
    view = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'onClickContactUs'");
    view7f0a027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagingActivity target = this.target;
    // A second unbind throws rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCreditAvailable = null;
    target.tvCreditUsed = null;

    // Removing each listener releases its reference to the activity before the view reference is
    // dropped.
    view7f0a009f.setOnClickListener(null);
    view7f0a009f = null;
    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
    view7f0a027c.setOnClickListener(null);
    view7f0a027c = null;
  }
}
