/*
 * Connects BannerFragment to its inflated layout. The constructor fills the two image fields and
 * the two progress bar fields from the view tree and sends each image's clicks to its own handler.
 * unbind clears those references and listeners, so the fragment no longer holds the views.
 */
package com.dralezo.digisalon.ui.dashboard.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class BannerFragment_ViewBinding implements Unbinder {
  private BannerFragment target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View ivFirstHomeBannerView;

  private View ivSecondHomeBannerView;

  public BannerFragment_ViewBinding(final BannerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_first_home_banner, "field 'imageViewFirst' and method 'onClickImageOne'");
    target.imageViewFirst = Utils.castView(view, R.id.iv_first_home_banner, "field 'imageViewFirst'", ImageView.class);
    ivFirstHomeBannerView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before the handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_second_home_banner, "field 'imageViewSecond' and method 'onClickImageTwo'");
    target.imageViewSecond = Utils.castView(view, R.id.iv_second_home_banner, "field 'imageViewSecond'", ImageView.class);
    ivSecondHomeBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageTwo();
      }
    });
    // The progress bars are looked up without any click handling, and the lookup throws when
    // either id is missing from the layout.
    target.progressBarImage1 = Utils.findRequiredViewAsType(source, R.id.progress_image1, "field 'progressBarImage1'", ProgressBar.class);
    target.progressBarImage2 = Utils.findRequiredViewAsType(source, R.id.progress_image2, "field 'progressBarImage2'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BannerFragment target = this.target;
    // Calling unbind twice throws, because the field is cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewFirst = null;
    target.imageViewSecond = null;
    target.progressBarImage1 = null;
    target.progressBarImage2 = null;

    // Removing the listeners ends the anonymous classes' hold on the fragment through target.
    ivFirstHomeBannerView.setOnClickListener(null);
    ivFirstHomeBannerView = null;
    ivSecondHomeBannerView.setOnClickListener(null);
    ivSecondHomeBannerView = null;
  }
}
