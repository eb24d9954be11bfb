/*
 * Binds MembershipActivity's toolbar and package list from the layout into its fields and clears
 * them again on unbind. A lookup throws if either view is missing or has the wrong type. unbind
 * may run only once, because it nulls target and a second call then throws.
 */
package com.dralezo.digisalon.ui.membership;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class MembershipActivity_ViewBinding implements Unbinder {
  private MembershipActivity target;

  public MembershipActivity_ViewBinding(MembershipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MembershipActivity_ViewBinding(MembershipActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewMembership = Utils.findRequiredViewAsType(source, R.id.rv_membership, "field 'recyclerViewMembership'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MembershipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerViewMembership = null;
  }
}
