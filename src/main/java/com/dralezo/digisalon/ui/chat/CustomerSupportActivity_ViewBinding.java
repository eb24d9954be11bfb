/*
 * Wires CustomerSupportActivity's views to its fields and the send icon to onClickSend, then
 * undoes both in unbind. Construct it only after the activity's layout is set, because every
 * lookup is required; unbind works once, since the target field doubles as the bound flag.
 */
package com.dralezo.digisalon.ui.chat;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

/**
 * Binds CustomerSupportActivity's toolbar, message list and input, and attaches the send click
 * handler; unbind detaches it again.
 */
public class CustomerSupportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CustomerSupportActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View sendView;

  @UiThread
  public CustomerSupportActivity_ViewBinding(CustomerSupportActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSupportActivity_ViewBinding(final CustomerSupportActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the quoted field name
    // goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'recyclerViewChat'", RecyclerView.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'editTextMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'onClickSend'");
    sendView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSupportActivity target = this.target;
    // A second call fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerViewChat = null;
    target.editTextMessage = null;

    // Removing the listener drops its captured reference to the activity.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
