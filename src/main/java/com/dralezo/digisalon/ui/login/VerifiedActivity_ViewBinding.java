/*
 * Connects VerifiedActivity to its views. The label view is assigned to textView, and the two
 * option rows are wired to onOwnerClick and onStaffClick through debouncing click listeners. The
 * single-argument constructor uses the activity's decor view as the search root. unbind nulls the
 * label, removes both listeners and clears target, and it throws if called a second time.
 */
package com.dralezo.digisalon.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  private View view7f0a036d;

  private View view7f0a03a7;

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedActivity_ViewBinding(final VerifiedActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if enter_no_tv is missing or is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.enter_no_tv, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.salon_owner_click_ll, "method 'onOwnerClick'");
    view7f0a036d = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens profile settings
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOwnerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.staff_owner_click_ll, "method 'onStaffClick'");
    view7f0a03a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStaffClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedActivity target = this.target;
    // Since target is nulled on the first call, repeating unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Removing both listeners releases their references to the activity before the fields are
    // nulled.
    view7f0a036d.setOnClickListener(null);
    view7f0a036d = null;
    view7f0a03a7.setOnClickListener(null);
    view7f0a03a7 = null;
  }
}
