/*
 * Binds past bookings into rows of the itemview_upcoming layout and lets the user contact each
 * booking's customer. setBookingList sorts the list it is given in place by formatted booking
 * date, keeps that list and redraws. onBindViewHolder fills each row from that list, clears the
 * customer fields before refilling them, and wires row taps to the UpcomingCallback and the call,
 * SMS and WhatsApp icons to intents. getOpenCall builds a tel or smsto URI with a +91 prefix, and
 * getOpenMessage reuses it. getOpenWhatsapp opens a WhatsApp conversation or, when
 * whatsappInstalledOrNot finds no WhatsApp package, the store page.
 */
package com.dralezo.digisalon.ui.booking.adapter;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.BookingModel;
import com.dralezo.digisalon.data.api.model.BookingServices;
import com.dralezo.digisalon.data.api.model.Customer;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PastBookingAdapter extends RecyclerView.Adapter<PastBookingAdapter.ViewHolder> {

    private static final String TAG = PastBookingAdapter.class.getSimpleName();
    /**
     * Starts empty, so getItemCount is 0 until setBookingList runs; after that it is the caller's
     * own list object, not a copy.
     */
    private List<BookingModel> bookingList;
    private String customerNo = "";
    private Context context;
    private boolean isCheck = true;
    /**
     * Stays null until setUpcomingCallback is called; until then row taps do nothing.
     */
    UpcomingCallback upcomingCallback;

    public PastBookingAdapter(Context context) {
        this.context = context;
        bookingList = new ArrayList<>();
    }

    @Override
    public PastBookingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false applies the parent's layout params while leaving it
        // to RecyclerView to add the view.
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_upcoming, parent, false);
        return new PastBookingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PastBookingAdapter.ViewHolder holder, final int position) {

        // Customer may be null. In that case the number, name, date and time are cleared, the photo
        // shows the default image, and the status label is not set in this bind.
        final Customer customer = bookingList.get(position).getCustomer();
        // Read once into a final local so the click listener reports the id of the booking bound
        // here.
        final int bookingId = bookingList.get(position).getId();
        // String.valueOf turns a null description into the text "null".
        String dateHours = String.valueOf(bookingList.get(position).getDescription());

        holder.upcomingMsgTv.setText(dateHours);
        holder.tvVisitType.setText(CommonUtils.capitalize(bookingList.get(position).getAppointmentVisitType()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (upcomingCallback != null){
                    upcomingCallback.onClickItem(bookingId);
                }
            }
        });

        // Rows are recycled, so these fields are reset before the customer check; otherwise a
        // previous booking's number, name, date or photo could stay visible.
        holder.upcomingNumber.setText("");
        holder.upcomingName.setText("");
        holder.bookingDateTv.setText("");
        holder.tvBookingTime.setText("");
        // Cancels any Glide load still pending for this ImageView, so an image requested for an
        // earlier row cannot land after the default image is set.
        Glide.with(context).clear(holder.imvCustomerBooking);
        holder.imvCustomerBooking.setImageDrawable(context.getResources()
                .getDrawable(R.drawable.cutomerdefaultimg));

        if (customer != null) {

            // Any non-null status gives the label "Expired" and the expired gradient; the status
            // value itself is not inspected.
            if (bookingList.get(position).getStatus() != null) {
                holder.popMenuTv.setText("Expired");
                holder.popMenuClick.setBackgroundResource(R.drawable.expired_gradient);
                Log.d(TAG, "onBindViewHolder: " + bookingList.get(position).getBookingDate());
            }


            if (customer.getContactNumber() != null) {
                customerNo = customer.getContactNumber();
                holder.upcomingNumber.setText(customerNo);
            }

            if (customer.getName() != null) {
                String name = customer.getName();
                holder.upcomingName.setText( name);
            }

            // A non-empty thumbnail URL is loaded with a circle crop, and the default image shows
            // while it loads.
            if(!TextUtils.isEmpty(customer.getImageThumbnail()))
            {
                Glide.with(context)
                        .load(customer.getImageThumbnail())
                        .transform(new CircleCrop())
                        .placeholder(context.getResources().getDrawable(R.drawable.cutomerdefaultimg))
                        .into(holder.imvCustomerBooking);
            }
            else
            {
                holder.imvCustomerBooking.setImageDrawable(context.getResources()
                .getDrawable(R.drawable.cutomerdefaultimg));
            }

            // Date and time are both derived from the same booking date; when it is null both keep
            // the empty text set above.
            if (bookingList.get(position).getBookingDate() != null)
                holder.bookingDateTv.setText(CommonUtils.formatDate(bookingList.get(position).getBookingDate()));
            if (bookingList.get(position).getBookingDate() != null)
                holder.tvBookingTime.setText(CommonUtils.getCurrentTimeBooking(bookingList.get(position).getBookingDate()));

        }

        List<BookingServices> bookingServices = bookingList.get(position).getBookingServices();

        if (bookingServices != null) {

            // For example, 3 services gives "3 Services". An empty list gives "0 Services" and
            // hides the services row. A null list leaves both views as they were.
            holder.tvServiceCount.setText(String.format("%d Services",bookingServices.size()));
            holder.linearLayoutServices.setVisibility(bookingServices.size() == 0 ? View.GONE : View.VISIBLE);
        }

        // Formats the amount paid with the currency of the country stored in preferences.
        holder.tvServicePrice.setText(CommonUtils.getPriceWithCurrency(bookingList.get(position).getAmountPaid(), AppPreferenceHelper.getCountryPreference().getCountryCurrency()));



        // These listeners capture this bind's customer and are replaced at every bind, so a
        // recycled row acts on its current booking.
        holder.imvWhatsappClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOpenWhatsapp(customer);
            }
        });

        holder.imvMsgClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOpenMessage(customer, "smsto:", Intent.ACTION_SENDTO);
            }
        });

        holder.imvCallClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOpenCall(customer, "tel:", Intent.ACTION_DIAL);
            }
        });

    }

    /**
     * scheme is the URI scheme and action the intent action. The number gets a "+91" prefix, e.g.
     * "9876543210" becomes "tel:+919876543210".
     */
    private void getOpenCall(Customer customer, String scheme, String action) {
        // Returns without any action when there is no customer or no contact number.
        if (customer == null || customer.getContactNumber() == null) return;
        Uri uri = Uri.parse(scheme + String.format("+91%s", customer.getContactNumber()));

        Intent intent = new Intent(action, uri);
        // If no app handles the intent, the exception is printed and the user sees nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * SMS goes through the same URI building, for example "smsto:+919876543210" with
     * ACTION_SENDTO.
     */
    private void getOpenMessage(Customer customer, String scheme, String action) {
        getOpenCall(customer, scheme, action);
    }

    private void getOpenWhatsapp(Customer customer) {


        // Any exception thrown here, including from a null customer, is printed and swallowed.
        try {

            String mobileNumber = customer.getContactNumber();


            boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
            if (isWhatsappInstalled) {

                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                sendIntent.putExtra("jid", String.format("91%s@s.whatsapp.net", mobileNumber));//phone number without "+" prefix
                context.startActivity(sendIntent);
            } else {
                // The market URI opens WhatsApp's store listing; the toast is shown just before
                // it.
                Uri uri = Uri.parse("market://details?id=com.whatsapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                context.startActivity(goToMarket);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true unless getPackageInfo throws NameNotFoundException for the package.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = true;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;

        }
        return app_installed;
    }

    public void setBookingList(List<BookingModel> bookingList) {
        // Sorts the caller's list in place, so the caller's list is reordered too. The comparison
        // uses the text CommonUtils.formatDate returns for each booking date, so the order follows
        // that text.
        Collections.sort(bookingList, new Comparator<BookingModel>() {
            @Override
            public int compare(BookingModel bookingModel, BookingModel t1) {
                return CommonUtils.formatDate(bookingModel.getBookingDate()).
                        compareTo(CommonUtils.formatDate(t1.getBookingDate()));
            }
        });
        this.bookingList = bookingList;
        // Rebinds every row, because the whole list may have changed order or contents.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bookingList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binds reuse the references
     * instead of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView upcomingNumber;
        TextView upcomingName, tvService;
        TextView upcomingMsgTv;
        TextView bookingDateTv;
        ImageView imvWhatsappClick, imvCallClick, imvMsgClick, imvCustomerBooking;
        LinearLayout popMenuClick;
        TextView popMenuTv;
        TextView tvBookingTime;
        TextView tvServiceCount,tvVisitType,tvServicePrice;
        LinearLayout linearLayoutServices;

        public ViewHolder(View itemView) {
            super(itemView);
            upcomingMsgTv = itemView.findViewById(R.id.upcoming_msg_tv);
            upcomingName = itemView.findViewById(R.id.tv_upcoming_name);
            upcomingNumber = itemView.findViewById(R.id.tv_upcoming_no);
            tvService = itemView.findViewById(R.id.tv_service);

            imvWhatsappClick = itemView.findViewById(R.id.imv_whatsapp_click);
            imvMsgClick = itemView.findViewById(R.id.imv_msg_click);
            imvCallClick = itemView.findViewById(R.id.imv_call_click);
            imvCustomerBooking = itemView.findViewById(R.id.imv_customer_booking);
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

    public void setUpcomingCallback(UpcomingCallback upcomingCallback) {
        this.upcomingCallback = upcomingCallback;
    }

    /**
     * The host implements this: onClickItem receives the tapped booking's id, and onUpdate is
     * where the host reloads the list.
     */
    public interface UpcomingCallback{
        void onUpdate();
        void onClickItem(int id);
    }


}
