/*
 * Attaches debounced click listeners on the phonebook and customer cards that call
 * SelectContactDialog's onClickPhonebook and onClickCustomer. Both views are kept in fields so
 * unbind can remove their listeners; no view fields are set on the dialog. unbind may run only
 * once.
 */
package com.dralezo.digisalon.ui.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class SelectContactDialog_ViewBinding implements Unbinder {
  private SelectContactDialog target;

  private View view7f0a012f;

  private View view7f0a012c;

  public SelectContactDialog_ViewBinding(SelectContactDialog target, View source) {
    this.target = target;

    View view;
    // Binding fails if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.cv_phonebook, "method 'onClickPhonebook'");
    view7f0a012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhonebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_customer, "method 'onClickCustomer'");
    view7f0a012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomer();
      }
    });
  }

  @Override
  public void unbind() {
    SelectContactDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    // Removing the listeners stops the cards from calling into a released dialog.
    view7f0a012f.setOnClickListener(null);
    view7f0a012f = null;
    view7f0a012c.setOnClickListener(null);
    view7f0a012c = null;
  }
}
