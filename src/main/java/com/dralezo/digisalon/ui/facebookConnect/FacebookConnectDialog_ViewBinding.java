/*
 * Connects two views in a FacebookConnectDialog view tree to its click methods through Butter
 * Knife, and detaches them again. The two-argument constructor finds each view by id, fails if one
 * is missing, and keeps it so that unbind can remove its listener. unbind may run only once.
 */
package com.dralezo.digisalon.ui.facebookConnect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

/**
 * Attaches FacebookConnectDialog's connect and close click handlers; unbind detaches them again.
 */
public class FacebookConnectDialog_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: unbind sets it to null, and a second unbind then throws.
   */
  private FacebookConnectDialog target;

  private View connectView;
  private View closeView;

  @UiThread
  public FacebookConnectDialog_ViewBinding(FacebookConnectDialog target) {
    // The window's decor view covers the whole window, so both ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacebookConnectDialog_ViewBinding(final FacebookConnectDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the handler in the exception thrown when the layout has no such
    // id.
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onClickConnect'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    closeView = view;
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
    FacebookConnectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, which refer
    // back to the activity.
    connectView.setOnClickListener(null);
    connectView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
