/*
 * Binds ExpiryActivity's toolbar and two text views by resource id and attaches debounced click
 * listeners that call onClickButton and onClickPacks. Each clickable view is kept so unbind can
 * detach its listener. The one-argument constructor looks views up in the window's decor view.
 * unbind clears the fields and listeners and throws IllegalStateException if called again.
 */
package com.dralezo.digisalon.ui.membership;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ExpiryActivity_ViewBinding implements Unbinder {
  private ExpiryActivity target;

  private View view7f0a008e;

  private View view7f0a044d;

  @UiThread
  public ExpiryActivity_ViewBinding(ExpiryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpiryActivity_ViewBinding(final ExpiryActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes the lookup throw with the field named in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewDetail = Utils.findRequiredViewAsType(source, R.id.tv_package_validity, "field 'textViewDetail'", TextView.class);
    target.textViewExpiry = Utils.findRequiredViewAsType(source, R.id.tv_expiry, "field 'textViewExpiry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClickButton'");
    view7f0a008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_packs, "method 'onClickPacks'");
    view7f0a044d = view;
    // Debouncing drops a click that arrives too soon after another, so a double tap opens one
    // detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPacks();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpiryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above.
    this.target = null;

    target.toolbar = null;
    target.textViewDetail = null;
    target.textViewExpiry = null;

    view7f0a008e.setOnClickListener(null);
    view7f0a008e = null;
    view7f0a044d.setOnClickListener(null);
    view7f0a044d = null;
  }
}
