/*
 * Connects the artist dialog to its inflated layout: it finds the list by id and stores it in the
 * dialog's field, and it routes taps on the close icon to onClickClose. The close listener is
 * debounced, so rapid repeated taps do not fire it several times. unbind clears the field and the
 * listener.
 */
package com.dralezo.digisalon.ui.booking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class ArtistSelectionDialog_ViewBinding implements Unbinder {
  private ArtistSelectionDialog target;

  private View viewClose;

  public ArtistSelectionDialog_ViewBinding(ArtistSelectionDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.recyclerViewServiceType = Utils.findRequiredViewAsType(source, R.id.rv_artist_selection, "field 'recyclerViewServiceType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    ArtistSelectionDialog target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewServiceType = null;

    // Removing the click listener releases its reference to the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
