/*
 * Binds the RecyclerView field of ShareFragment from the inflated view in its constructor and
 * clears it again in unbind; unbind may run only once per binding, since a second call finds
 * target null and throws IllegalStateException.
 */
package com.dralezo.digisalon.ui.dashboard.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  @UiThread
  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    target.recyclerViewShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'recyclerViewShare'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShare = null;
  }
}
