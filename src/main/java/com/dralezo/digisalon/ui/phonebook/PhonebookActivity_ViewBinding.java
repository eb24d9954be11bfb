/*
 * Connects a PhonebookActivity's toolbar, list, confirm panel and swipe layout to views under a
 * root, and sends clicks on the confirm button to onSelectionConfirm. Fields are filled and the
 * listener set in the constructor; unbind clears both and may be called only once.
 */
package com.dralezo.digisalon.ui.phonebook;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class PhonebookActivity_ViewBinding implements Unbinder {
  private PhonebookActivity target;

  private View view7f090096;

  @UiThread
  public PhonebookActivity_ViewBinding(PhonebookActivity target) {
    // Without an explicit root the window's decor view is searched, which needs the content view
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhonebookActivity_ViewBinding(final PhonebookActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewPhone = Utils.findRequiredViewAsType(source, R.id.rv_phonebook, "field 'recyclerViewPhone'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The button has no field of its own; the view is found only to attach the listener and is
    // kept in view7f090096 so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onSelectionConfirm'");
    view7f090096 = view;
    // The debouncing listener ignores a repeat click arriving right after one it just handled, so
    // a quick double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectionConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonebookActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerViewPhone = null;
    target.relativeLayout = null;
    target.swipeRefreshLayout = null;

    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
