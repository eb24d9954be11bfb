/*
 * Binds ServicesViewEditDialog to its layout. The constructor fills the recycler and total fields
 * and wires the save button and close icon to onSaveService and onClickClose through debouncing
 * listeners. unbind, which is allowed once, nulls both fields and detaches both listeners using
 * the two stored views.
 */
package com.dralezo.digisalon.ui.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ServicesViewEditDialog_ViewBinding implements Unbinder {
  private ServicesViewEditDialog target;

  /**
   * The save button and close icon are both kept so that unbind can remove their listeners.
   */
  private View view2131361947;

  private View view2131362314;

  @UiThread
  public ServicesViewEditDialog_ViewBinding(final ServicesViewEditDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups fail on a missing id or a wrong view class instead of leaving nulls.
    target.recyclerViewService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'recyclerViewService'", RecyclerView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'textViewTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_service, "method 'onSaveService'");
    view2131361947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveService();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    view2131362314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    ServicesViewEditDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewService = null;
    target.textViewTotal = null;

    view2131361947.setOnClickListener(null);
    view2131361947 = null;
    view2131362314.setOnClickListener(null);
    view2131362314 = null;
  }
}
