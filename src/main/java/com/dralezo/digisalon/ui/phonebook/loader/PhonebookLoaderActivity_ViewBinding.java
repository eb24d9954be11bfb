/*
 * Connects PhonebookLoaderActivity's ListView field to its view with id rv_phonebook, and clears
 * it again on unbind.
 */
package com.dralezo.digisalon.ui.phonebook.loader;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class PhonebookLoaderActivity_ViewBinding implements Unbinder {
  private PhonebookLoaderActivity target;

  @UiThread
  public PhonebookLoaderActivity_ViewBinding(PhonebookLoaderActivity target) {
    // Looks views up from the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhonebookLoaderActivity_ViewBinding(PhonebookLoaderActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view isn't a ListView; the message names the field.
    target.listViewPhone = Utils.findRequiredViewAsType(source, R.id.rv_phonebook, "field 'listViewPhone'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonebookLoaderActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewPhone = null;
  }
}
