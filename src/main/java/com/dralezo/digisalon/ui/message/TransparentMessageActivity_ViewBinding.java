/*
 * Connects TransparentMessageActivity's three views to its fields and routes clicks on the root
 * RelativeLayout to onClickLayout. Each id is looked up in the given root view (the decor view by
 * default) and checked against the field's type. unbind clears the fields and the click listener,
 * and it throws if called twice.
 */
package com.dralezo.digisalon.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class TransparentMessageActivity_ViewBinding implements Unbinder {
  private TransparentMessageActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the click listener after it
   * has nulled the activity's references.
   */
  private View relativeLayoutView;

  @UiThread
  public TransparentMessageActivity_ViewBinding(TransparentMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransparentMessageActivity_ViewBinding(final TransparentMessageActivity target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageviewTrans, "field 'imageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout' and method 'onClickLayout'");
    target.relativeLayout = Utils.castView(view, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    relativeLayoutView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another before the next
    // frame, so a quick double tap calls onClickLayout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayout();
      }
    });
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.tv_thanks_message, "field 'textViewMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransparentMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.relativeLayout = null;
    target.textViewMessage = null;

    relativeLayoutView.setOnClickListener(null);
    relativeLayoutView = null;
  }
}
