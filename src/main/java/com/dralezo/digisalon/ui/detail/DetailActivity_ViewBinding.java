/*
 * Connects DetailActivity's annotated fields and click handlers to views in the activity's layout,
 * and undoes that in unbind. The constructor looks up each required view by id and casts it, then
 * attaches debouncing click listeners to the three shortcut icons that call the matching activity
 * methods, keeping those views so unbind can remove the listeners. unbind nulls the activity's
 * view fields and clears the listeners, and may run only once per binding.
 */
package com.dralezo.digisalon.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View whatsappClickView;
  private View smsClickView;
  private View phoneClickView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity activity) {
    // With only an activity given, the search root is its window's decor view, so any view in the
    // window can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or its view has another
    // type; the description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewCustomerDetail = Utils.findRequiredViewAsType(source, R.id.rv_customer_detail, "field 'recyclerViewCustomerDetail'", RecyclerView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'customerName'", TextView.class);
    target.customerNumber = Utils.findRequiredViewAsType(source, R.id.tv_customer_no, "field 'customerNumber'", TextView.class);
    target.lastVisitLayout = Utils.findRequiredViewAsType(source, R.id.last_visit_tv, "field 'lastVisitLayout'", RelativeLayout.class);
    target.llHeaderList = Utils.findRequiredViewAsType(source, R.id.ll_header_list, "field 'llHeaderList'", LinearLayout.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.anniversaryTv = Utils.findRequiredViewAsType(source, R.id.anniversary_tv, "field 'anniversaryTv'", TextView.class);
    target.imgDetailCustomer = Utils.findRequiredViewAsType(source, R.id.img_detail_customer, "field 'imgDetailCustomer'", ImageView.class);
    target.linearLayoutPoints = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'linearLayoutPoints'", LinearLayout.class);
    target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'textViewPoints'", TextView.class);
    View view;
    // One local is reused for each shortcut view; the copy kept in a field is what unbind needs to
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.imv_whatsapp_click, "method 'onWhatsappClick'");
    whatsappClickView = view;
    // DebouncingOnClickListener drops a click that comes right after another handled click, which
    // keeps a double tap from starting two intents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWhatsappClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_msg_click, "method 'onsmsClick'");
    smsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onsmsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_call_click, "method 'onphoneClick'");
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onphoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind finds target null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerViewCustomerDetail = null;
    target.customerName = null;
    target.customerNumber = null;
    target.lastVisitLayout = null;
    target.llHeaderList = null;
    target.birthdayTv = null;
    target.anniversaryTv = null;
    target.imgDetailCustomer = null;
    target.linearLayoutPoints = null;
    target.textViewPoints = null;

    // Removing the listeners releases the anonymous classes that hold the activity, so views that
    // outlive the binding no longer reach it.
    whatsappClickView.setOnClickListener(null);
    whatsappClickView = null;
    smsClickView.setOnClickListener(null);
    smsClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
  }
}
