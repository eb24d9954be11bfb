/*
 * Connects SelectedContactsActivity to its layout: the constructor looks up each required view by
 * id and stores it in the activity's matching field. The confirm button gets a debouncing click
 * listener that calls onSelectionConfirm, which sends the message. unbind clears the fields and
 * the listener, and it throws if called a second time.
 */
package com.dralezo.digisalon.ui.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class SelectedContactsActivity_ViewBinding implements Unbinder {
  private SelectedContactsActivity target;

  /**
   * Kept so unbind can remove the listener it set on the confirm button.
   */
  private View view7f0a008c;

  @UiThread
  public SelectedContactsActivity_ViewBinding(SelectedContactsActivity target) {
    // Searches the ids inside the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedContactsActivity_ViewBinding(final SelectedContactsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSelectedContactsNo = Utils.findRequiredViewAsType(source, R.id.tv_selected_contacts_no, "field 'tvSelectedContactsNo'", TextView.class);
    target.tvSelectMsg = Utils.findRequiredViewAsType(source, R.id.tv_select_msg, "field 'tvSelectMsg'", TextView.class);
    target.recyclerSelectedContacts = Utils.findRequiredViewAsType(source, R.id.rv_selected_contact, "field 'recyclerSelectedContacts'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onSelectionConfirm'");
    view7f0a008c = view;
    // Repeat taps in quick succession are ignored, which keeps a double tap from sending the
    // message request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectionConfirm();
      }
    });
  }

  /**
   * Clearing target first lets a second unbind detect the earlier call and throw
   * IllegalStateException; the view fields are then nulled so the activity holds no views after
   * teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectedContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSelectedContactsNo = null;
    target.tvSelectMsg = null;
    target.recyclerSelectedContacts = null;
    target.relativeLayout = null;
    target.constraintLayoutEmpty = null;

    view7f0a008c.setOnClickListener(null);
    view7f0a008c = null;
  }
}
