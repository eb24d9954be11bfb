/*
 * Connects SplashActivity to its layout. The constructor finds the version label by id in the
 * given view and assigns it to the activity's field, and unbind clears that field and can run only
 * once per binding.
 */
package com.dralezo.digisalon.ui.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // The single-argument form searches the window's decor view, which contains the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.textViewAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'textViewAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewAppVersion = null;
  }
}
