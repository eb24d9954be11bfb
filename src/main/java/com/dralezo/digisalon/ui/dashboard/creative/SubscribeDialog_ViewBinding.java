/*
 * Connects a SubscribeDialog to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the dialog's fields. It also sends clicks on the button and
 * the close view to the dialog's two handlers. unbind then empties those fields and detaches the
 * listeners, so the dialog holds no views after teardown.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

/**
 * Binds SubscribeDialog's texts, its button and its close view. A missing id or wrong view type
 * throws at bind time.
 */
public class SubscribeDialog_ViewBinding implements Unbinder {
  private SubscribeDialog target;

  /**
   * Kept so that unbind can detach the listeners from the same views after the dialog's own fields
   * have been set to null.
   */
  private View buttonSubscribeView;
  private View closeView;

  @UiThread
  public SubscribeDialog_ViewBinding(final SubscribeDialog target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'textViewMessage'", TextView.class);
    target.textViewUpgradeMessage = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_message, "field 'textViewUpgradeMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'buttonSubscribe' and method 'onClickSubscribe'");
    target.buttonSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'buttonSubscribe'", Button.class);
    buttonSubscribeView = view;
    // DebouncingOnClickListener ignores a click that comes in while an earlier debounced click is
    // still pending, so a quick double tap reaches onClickSubscribe only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubscribe();
      }
    });
    // The close view has no field in the dialog; it is looked up only to attach onClickClose to
    // it.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  /**
   * Allowed once; a second call throws. It also removes the click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscribeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are, so the check above fires on any later call.
    this.target = null;

    target.textViewTitle = null;
    target.textViewMessage = null;
    target.textViewUpgradeMessage = null;
    target.buttonSubscribe = null;

    buttonSubscribeView.setOnClickListener(null);
    buttonSubscribeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
