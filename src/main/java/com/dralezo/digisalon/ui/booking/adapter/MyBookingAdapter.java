/*
 * Binds a list of bookings. Each row shows the customer's name, number and photo, the booking date
 * and time, the visit type, the service count, the amount paid and a coloured status badge. The
 * badge opens a popup menu whose Accept or Reject choice goes to bookingStatusApi. That method
 * sends the new status to the server and, on success, calls MyBookingCallback.onUpdate so the host
 * can reload. setBookingList sorts incoming bookings by date before showing them, and the call,
 * message and WhatsApp icons pass the customer's number to other apps through intents.
 */
package com.dralezo.digisalon.ui.booking.adapter;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.BookingModel;
import com.dralezo.digisalon.data.api.model.BookingServices;
import com.dralezo.digisalon.data.api.model.Customer;
import com.dralezo.digisalon.data.model.bookingModel.BookingStatus;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyBookingAdapter extends RecyclerView.Adapter<MyBookingAdapter.ViewHolder> {

  private static final String TAG = MyBookingAdapter.class.getSimpleName();
  private List<BookingModel> bookingList;
  private Context context;
  TextView selectedTextView = null;
  private boolean isCheck = true;
  private String statusValue;
  BaseActivity baseActivity;
  /**
   * Receives row taps, with the booking id, and the signal that a status change succeeded. It may
   * be null, and every use checks for that.
   */
  MyBookingCallback myBookingCallback;


  public MyBookingAdapter(Context context) {
    this.context = context;
    this.bookingList = new ArrayList<>();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.itemview_upcoming, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

    // These values are read once per bind and captured by the click handlers below. Popup
    // decisions therefore use the status as it was when the row was bound.
    final Customer customer = bookingList.get(position).getCustomer();
    final int bookingId = bookingList.get(position).getId();
    final String customerNo = customer.getContactNumber();
    final String description = bookingList.get(position).getDescription();
    final String status = bookingList.get(position).getStatus();
    viewHolder.upcomingMsgTv.setText(description);

    viewHolder.tvVisitType.setText(CommonUtils.capitalize(bookingList.get(position).getAppointmentVisitType()));
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (myBookingCallback != null)
          myBookingCallback.onClickItem(bookingId);
      }
    });

    // Accepted and rejected each get their own badge text and colour. Any other non-null status
    // shows as Due.
    if (bookingList.get(position).getStatus() != null) {
      if (bookingList.get(position).getStatus().equals("accepted")) {
        viewHolder.popMenuTv.setText("Accepted");
        viewHolder.popMenuClick.setBackgroundResource(R.drawable.green_gradeint);
      } else if (bookingList.get(position).getStatus().equals("rejected")) {
        viewHolder.popMenuTv.setText("Rejected");
        viewHolder.popMenuClick.setBackgroundResource(R.drawable.orange_gradeint);

      } else {
        viewHolder.popMenuTv.setText("Due");
        viewHolder.popMenuClick.setBackgroundResource(R.drawable.yellow_gradeint);
      }
    }

    // When CommonUtils.compareDateTime returns true for the booking date, the row is marked
    // Expired whatever its status. The badge click is removed, so no status change can be sent
    // from it.
    if (CommonUtils.compareDateTime(bookingList.get(position).getBookingDate())) {
      viewHolder.popMenuTv.setText("Expired");
      viewHolder.popMenuClick.setBackgroundResource(R.drawable.expired_gradient);
      viewHolder.popMenuClick.setOnClickListener(null);

    } else {
      // Only bookings that are not expired and not rejected get the popup. Setting the listener to
      // null in the other cases matters because a recycled view would otherwise keep an earlier
      // row's handler.
      if (!"rejected".equals(bookingList.get(position).getStatus())) {
        viewHolder.popMenuClick.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            final PopupMenu popupMenu = new PopupMenu(context, viewHolder.popMenuClick);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
              @Override
              public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getTitle().equals("Accept")) {
                  statusValue = "accepted";
                } else if (menuItem.getTitle().equals("Reject")) {
                  statusValue = "rejected";
                } else {
                  statusValue = "due";
                }

                // The menu id decides the request. Accept is sent only while the bound status is
                // neither accepted nor rejected, Reject only while it is not already rejected, and
                // any other item sends nothing. For example, a booking bound as accepted can still
                // be rejected but not accepted again.
                switch (menuItem.getItemId()) {
                  case R.id.accept:
                    if (!("accepted".equals(status) || "rejected".equals(status))) {
                      bookingStatusApi(bookingId, customerNo, "accepted");
                    }
                    break;
                  case R.id.reject:
                    if (!"rejected".equals(status)) {
                      bookingStatusApi(bookingId, customerNo, "rejected");
                    }
                    break;
                }
                // Returning true marks the menu click as handled.
                return true;
              }
            });
            popupMenu.show();
          }

        });
      } else {
        viewHolder.popMenuClick.setOnClickListener(null);
      }

    }


    if (customerNo != null) {
      viewHolder.upcomingNumber.setText(customerNo);
    }
    if (customer.getName() != null) {


      String name = customer.getName();
      viewHolder.upcomingName.setText(name);

    }


    // With no thumbnail, the pending load is cleared before the default picture is set, so a late
    // load for an earlier customer cannot overwrite it.
    if (!TextUtils.isEmpty(customer.getImageThumbnail())) {
      Glide.with(context)
          .load(customer.getImageThumbnail())
          .transform(new CircleCrop())
          .placeholder(context.getResources().getDrawable(R.drawable.cutomerdefaultimg))
          .into(viewHolder.imvCustomerBooking);
    } else {
      Glide.with(context).clear(viewHolder.imvCustomerBooking);
      viewHolder.imvCustomerBooking.setImageDrawable(context.getResources().getDrawable(R.drawable.cutomerdefaultimg));
    }
    if (bookingList.get(position).getBookingDate() != null) {
      viewHolder.bookingDateTv.setText(CommonUtils.formatDate(bookingList.get(position)
          .getBookingDate()));
    }
    if (bookingList.get(position).getBookingDate() != null) {
      viewHolder.tvBookingTime.setText(CommonUtils.getCurrentTimeBooking(bookingList.get(position)
          .getBookingDate()));
    }

    List<BookingServices> bookingServices = bookingList.get(position).getBookingServices();
    // An empty list shows 0 Services and hides the services section. A list with three entries
    // shows 3 Services and keeps the section visible.
    if (bookingServices != null) {
      viewHolder.tvServiceCount.setText(String.format("%d Services", bookingServices.size()));
      viewHolder.linearLayoutServices.setVisibility(bookingServices.size() == 0 ? View.GONE : View.VISIBLE);
    }
    // Shows the booking's amount paid, not a sum of service prices, using the currency from the
    // stored country preference.
    viewHolder.tvServicePrice.setText(CommonUtils.getPriceWithCurrency(bookingList.get(position).getAmountPaid() , AppPreferenceHelper.getCountryPreference().getCountryCurrency()));

    viewHolder.imvWhatsappClick.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        getOpenWhatsapp(customer);


      }
    });

    viewHolder.imvMsgClick.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getOpenMessage(customer, "smsto:", Intent.ACTION_SENDTO);


      }
    });
    viewHolder.imvCallClick.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getOpenCall(customer, "tel:", Intent.ACTION_DIAL);


      }
    });
  }

  @Override
  public int getItemCount() {
    return bookingList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    TextView upcomingMsgTv;
    TextView upcomingName;
    TextView upcomingNumber;
    TextView tvService;
    TextView popMenuTv;
    TextView bookingDateTv;
    TextView tvBookingTime;
    ImageView imvWhatsappClick;
    ImageView imvMsgClick;
    ImageView imvCallClick;
    LinearLayout popMenuClick;
    ImageView imvCustomerBooking;
    TextView tvVisitType, tvServicePrice, tvServiceCount;
    LinearLayout linearLayoutServices;

    public ViewHolder(@NonNull final View itemView) {
      super(itemView);
      upcomingMsgTv = itemView.findViewById(R.id.upcoming_msg_tv);
      imvCustomerBooking = itemView.findViewById(R.id.imv_customer_booking);
      upcomingName = itemView.findViewById(R.id.tv_upcoming_name);
      upcomingNumber = itemView.findViewById(R.id.tv_upcoming_no);
      tvService = itemView.findViewById(R.id.tv_service);
      imvWhatsappClick = itemView.findViewById(R.id.imv_whatsapp_click);
      imvMsgClick = itemView.findViewById(R.id.imv_msg_click);
      imvCallClick = itemView.findViewById(R.id.imv_call_click);
      popMenuClick = itemView.findViewById(R.id.pop_menu_click_ll);
      popMenuTv = itemView.findViewById(R.id.pop_menu_tv);
      bookingDateTv = itemView.findViewById(R.id.booking_date_tv);
      tvBookingTime = itemView.findViewById(R.id.tv_booking_time);
      tvVisitType = itemView.findViewById(R.id.tv_visit_type);
      tvServiceCount = itemView.findViewById(R.id.tv_services_count);
      tvServicePrice = itemView.findViewById(R.id.tv_services_price);
      linearLayoutServices = itemView.findViewById(R.id.ll_services);

    }


  }

  /**
   * scheme is the URI scheme and action the intent action. With "tel:" and DIAL, the dialer opens
   * with the number filled in and nothing is dialled.
   */
  private void getOpenCall(Customer customer, String scheme, String action) {
    // Called with smsto: and ACTION_SENDTO, the same code opens a messaging app addressed to the
    // number. If no app handles the intent, the exception is printed and nothing else happens.
    Uri uri = Uri.parse(scheme + customer.getContactNumber());
    Intent open = new Intent(action, uri);
    try {
      context.startActivity(open);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }


  /**
   * Messaging reuses getOpenCall and differs only in the scheme and action passed from
   * onBindViewHolder.
   */
  private void getOpenMessage(Customer customer, String scheme, String action) {
    getOpenCall(customer, scheme, action);
  }


  private void getOpenWhatsapp(Customer customer) {

    // Any exception thrown while starting either activity is printed and otherwise ignored.
    try {
      String contactNumber = customer.getContactNumber();

      // The installed check decides between opening a chat directly and sending the user to the
      // store listing.
      boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
      if (isWhatsappInstalled) {
        Intent sendIntent = new Intent(Intent.ACTION_MAIN);

        // Targets the app's conversation screen directly, passing as the jid extra a string built
        // by the format around the contact number.
        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
        sendIntent.putExtra("jid", String.format("91%s@s.whatsapp.net", contactNumber));
        context.startActivity(sendIntent);
      } else {

        // A market: URI opens the store's details page for the package. The toast is shown just
        // before the store opens.
        Uri uri = Uri.parse("market://details?id=com.whatsapp");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        Toast.makeText(context, "WhatsApp not Installed",
            Toast.LENGTH_SHORT).show();
        context.startActivity(goToMarket);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * getPackageInfo throws NameNotFoundException when the package is absent, and that exception is
   * the only signal used to return false.
   */
  private boolean whatsappInstalledOrNot(String packageName) {
    PackageManager pm = context.getPackageManager();
    boolean app_installed;
    try {
      pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      app_installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      app_installed = false;
    }
    return app_installed;
  }


  /**
   * Sorts the caller's list in place, then keeps it by reference. The comparator orders the
   * strings from CommonUtils.getDateFormat as text, so the result matches time order only when
   * that format puts larger units first.
   */
  public void setBookingList(List<BookingModel> bookingList) {

    Collections.sort(bookingList, new Comparator<BookingModel>() {
      @Override
      public int compare(BookingModel o1, BookingModel o2) {

        String date1 = CommonUtils.getDateFormat(o1.getBookingDate());
        String date2 = CommonUtils.getDateFormat(o2.getBookingDate());
        return date1.compareTo(date2);
      }
    });

    this.bookingList = bookingList;
    notifyDataSetChanged();
  }

  private void bookingStatusApi(int bookingId, String customerNo, String status) {

    // The loading view is shown only when the adapter lives in a BaseActivity. That activity's
    // reference is then kept for the callbacks below.
    if (context instanceof BaseActivity) {
      baseActivity = (BaseActivity) context;
      baseActivity.showLoading();
    }
    AppApiHelper.getApiHelper()
        .putBookingStatus(bookingId, new BookingStatus.Request(customerNo, status))
        .enqueue(new DigiCallback<BookingStatus.Response>(context) {
          @Override
          public void onSuccess(BookingStatus.Response response) {
            baseActivity.hideLoading();
            baseActivity.showMessage(response.getMessage());
            if (myBookingCallback != null) {
              myBookingCallback.onUpdate();
            }
          }

          @Override
          public void onFailure() {
            // On failure only the loading view is hidden, and the row keeps its old status.
            baseActivity.hideLoading();
          }
        });

  }

  public void setMyBookingCallback(MyBookingCallback myBookingCallback) {
    this.myBookingCallback = myBookingCallback;
  }

  /**
   * Hooks for the host screen. onClickItem receives the booking id of a tapped row, and onUpdate
   * is called after a status change succeeds.
   */
  public interface MyBookingCallback {
    void onClickItem(int id);

    void onUpdate();
  }

}
