/*
 * Assigns the fragment's RecyclerView and SwipeRefreshLayout from a caller-supplied view tree,
 * normally the fragment's root view, and clears them again on unbind. unbind may run only once,
 * the same as the activity binding.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class VideoCreativeFragment_ViewBinding implements Unbinder {
  private VideoCreativeFragment target;

  @UiThread
  public VideoCreativeFragment_ViewBinding(VideoCreativeFragment target, View source) {
    this.target = target;

    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'recyclerViewVideo'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCreativeFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment outlive its view without still holding the old view
    // hierarchy.
    target.recyclerViewVideo = null;
    target.swipeRefreshLayout = null;
  }
}
