/*
 * Binds the views of a VideoCreativeActivity layout to the activity's fields, routes taps on three
 * views to the activity's click handlers, and undoes all of it on unbind. The constructor looks up
 * each view by id in the source tree and casts it to the field's type. For each clickable view it
 * also keeps its own reference, so unbind can detach that view's listener after the activity's
 * fields are cleared. unbind may run only once, because the second call finds target already null
 * and throws.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dralezo.digisalon.R;

public class VideoCreativeActivity_ViewBinding implements Unbinder {
  private VideoCreativeActivity target;

  private View view7f0a0415;

  private View view7f0a00ee;

  private View view7f0a02b7;

  @UiThread
  public VideoCreativeActivity_ViewBinding(VideoCreativeActivity target) {
    // The window's decor view is the lookup root here, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCreativeActivity_ViewBinding(final VideoCreativeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'imageView'", ImageView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'playerView'", PlayerView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'playButton'", ImageView.class);
    // findRequiredView throws rather than returning null when the id is absent, and the
    // description string names both the field and the handler so the error shows which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.tv_already_shared, "field 'textViewShared' and method 'onClickDate'");
    target.textViewShared = Utils.castView(view, R.id.tv_already_shared, "field 'textViewShared'", TextView.class);
    // This reference is kept in a field because unbind nulls the activity's field before it
    // removes the listener.
    view7f0a0415 = view;
    // The debouncing listener ignores repeated taps that arrive before it re-enables itself, so a
    // quick double tap calls onClickDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDate();
      }
    });
    target.editTextAbout = Utils.findRequiredViewAsType(source, R.id.edt_blurb, "field 'editTextAbout'", EditText.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
    target.textViewFacebook = Utils.findRequiredViewAsType(source, R.id.tv_share_facebook, "field 'textViewFacebook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.const_facebook, "field 'constraintLayoutFacebook' and method 'onClickFacebook'");
    target.constraintLayoutFacebook = Utils.castView(view, R.id.const_facebook, "field 'constraintLayoutFacebook'", ConstraintLayout.class);
    view7f0a00ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFacebook();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_load, "field 'progressBar'", ContentLoadingProgressBar.class);
    // nested_scroll is bound only for its click handler, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.nested_scroll, "method 'onClickOutside'");
    view7f0a02b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOutside();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoCreativeActivity target = this.target;
    // The first call nulls target, so a repeated unbind throws here instead of touching the
    // activity's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.playerView = null;
    target.playButton = null;
    target.textViewShared = null;
    target.editTextAbout = null;
    target.textViewTitle = null;
    target.textViewFacebook = null;
    target.constraintLayoutFacebook = null;
    target.progressBar = null;

    // Clearing the listeners stops the views from keeping alive the anonymous listeners, each of
    // which captures the activity.
    view7f0a0415.setOnClickListener(null);
    view7f0a0415 = null;
    view7f0a00ee.setOnClickListener(null);
    view7f0a00ee = null;
    view7f0a02b7.setOnClickListener(null);
    view7f0a02b7 = null;
  }
}
