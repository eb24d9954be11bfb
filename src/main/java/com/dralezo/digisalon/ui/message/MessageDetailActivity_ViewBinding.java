/*
 * ButterKnife binding for MessageDetailActivity, created through ButterKnife.bind in setUnBinder.
 * It finds each view under the activity's decor view and assigns it to the activity's fields. It
 * routes two views' clicks to onClickFloatButton and onClickOutside. unbind reverses all of this
 * once, nulling the fields and removing the listeners.
 */
package com.dralezo.digisalon.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private MessageDetailActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view7f0a009d;

  private View view7f0a0287;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or has another view type, and
    // the quoted text names the field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scrollView'", NestedScrollView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'textViewTitle'", TextView.class);
    target.textViewNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'textViewNumber'", TextView.class);
    target.textViewMsgTitle = Utils.findRequiredViewAsType(source, R.id.message_detail_title_tv, "field 'textViewMsgTitle'", TextView.class);
    target.characterLengthTv = Utils.findRequiredViewAsType(source, R.id.character_length_tv, "field 'characterLengthTv'", TextView.class);
    target.messageDecEdt = Utils.findRequiredViewAsType(source, R.id.message_dec_edt, "field 'messageDecEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_select_Contact, "method 'onClickFloatButton'");
    view7f0a009d = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the annotated
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFloatButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main, "method 'onClickOutside'");
    view7f0a0287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why its delayed scroll task checks
    // scrollView before use.
    target.toolbar = null;
    target.scrollView = null;
    target.textViewTitle = null;
    target.textViewNumber = null;
    target.textViewMsgTitle = null;
    target.characterLengthTv = null;
    target.messageDecEdt = null;

    // Removing the listeners drops their references to the activity.
    view7f0a009d.setOnClickListener(null);
    view7f0a009d = null;
    view7f0a0287.setOnClickListener(null);
    view7f0a0287 = null;
  }
}
