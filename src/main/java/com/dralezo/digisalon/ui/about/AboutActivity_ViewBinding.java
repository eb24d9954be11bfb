/*
 * Binds AboutActivity's toolbar and about text to their views and routes clicks on the type label
 * to onClickType; unbind undoes all of this and may run only once.
 */
package com.dralezo.digisalon.ui.about;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View typeAboutView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the layout lacks the id or the view has another type, so a layout
    // change fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'textViewAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type_about, "method 'onClickType'");
    typeAboutView = view;
    // The debouncing listener drops taps that follow each other too closely, so one tap opens a
    // single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickType();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textViewAbout = null;

    // Removing the listener stops the view from keeping the activity reachable.
    typeAboutView.setOnClickListener(null);
    typeAboutView = null;
  }
}
