/*
 * Connects MyBookingActivity's toolbar field to the toolbar found under the activity window or a
 * given root, and clears it in unbind, which may run only once.
 */
package com.dralezo.digisalon.ui.booking;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class MyBookingActivity_ViewBinding implements Unbinder {
  private MyBookingActivity target;

  public MyBookingActivity_ViewBinding(MyBookingActivity target) {
    // The decor view is the root of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MyBookingActivity_ViewBinding(MyBookingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MyBookingActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
