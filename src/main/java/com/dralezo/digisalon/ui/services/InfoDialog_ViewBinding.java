/*
 * Connects InfoDialog's textViewTitle and textViewMessage to the tv_title and tv_message views and
 * sends clicks on iv_close_dialog to its onClickClose. The close view is kept so unbind can remove
 * its listener.
 */
package com.dralezo.digisalon.ui.services;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class InfoDialog_ViewBinding implements Unbinder {
  private InfoDialog target;

  private View view7f080080;

  @UiThread
  public InfoDialog_ViewBinding(final InfoDialog target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'textViewMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    view7f080080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDialog target = this.target;
    // target becomes null on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewMessage = null;

    view7f080080.setOnClickListener(null);
    view7f080080 = null;
  }
}
