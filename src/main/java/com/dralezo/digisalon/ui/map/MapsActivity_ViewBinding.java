/*
 * Connects MapsActivity's annotated views to its layout and sends debounced taps on the select
 * text to onClickSelect. unbind clears the fields and that listener and may run only once.
 */
package com.dralezo.digisalon.ui.map;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.StatusBarView;

public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  private View tvSelectView;

  public MapsActivity_ViewBinding(MapsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapsActivity_ViewBinding(MapsActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the textViewSelect field and its click handler; castView then
    // checks the type.
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'textViewSelect' and method 'onClickSelect'");
    target.textViewSelect = Utils.castView(view, R.id.tv_select, "field 'textViewSelect'", TextView.class);
    // Kept so unbind can detach the click listener.
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSelect();
      }
    });
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'textViewAddress'", TextView.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusbar, "field 'statusBarView'", StatusBarView.class);
  }

  @Override
  public void unbind() {
    MapsActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSelect = null;
    target.textViewAddress = null;
    target.statusBarView = null;

    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
  }
}
