/*
 * Binds SalonOffActivity's info text, name text and salon switch by id, and routes taps on the
 * continue button to onContinue through a debouncing listener. unbind can run only once: it clears
 * those fields and the button's listener, and a second call throws.
 */
package com.dralezo.digisalon.ui.dashboard;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class SalonOffActivity_ViewBinding implements Unbinder {
  private SalonOffActivity target;

  /**
   * Held only so unbind can detach the continue button's listener.
   */
  private View view2131361934;

  public SalonOffActivity_ViewBinding(SalonOffActivity target) {
    // Binding from an activity uses its window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SalonOffActivity_ViewBinding(final SalonOffActivity target, View source) {
    this.target = target;

    View view;
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'textViewInfo'", TextView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textViewName'", TextView.class);
    target.switchSalon = Utils.findRequiredViewAsType(source, R.id.switch_salon, "field 'switchSalon'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinue'");
    view2131361934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
  }

  @Override
  public void unbind() {
    SalonOffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so any later unbind call fails the check above.
    this.target = null;

    target.textViewInfo = null;
    target.textViewName = null;
    target.switchSalon = null;

    view2131361934.setOnClickListener(null);
    view2131361934 = null;
  }
}
