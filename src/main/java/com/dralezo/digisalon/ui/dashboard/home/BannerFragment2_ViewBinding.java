/*
 * Connects BannerFragment2 to its inflated layout. The constructor stores the iv_about image in
 * the fragment's field and sends its clicks to onClickImageOne, and unbind undoes both, once.
 */
package com.dralezo.digisalon.ui.dashboard.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class BannerFragment2_ViewBinding implements Unbinder {
  private BannerFragment2 target;

  private View ivAboutView;

  public BannerFragment2_ViewBinding(final BannerFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.iv_about, "field 'imageViewFirst' and method 'onClickImageOne'");
    target.imageViewFirst = Utils.castView(view, R.id.iv_about, "field 'imageViewFirst'", ImageView.class);
    ivAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageOne();
      }
    });
  }

  @Override
  public void unbind() {
    BannerFragment2 target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewFirst = null;

    ivAboutView.setOnClickListener(null);
    ivAboutView = null;
  }
}
