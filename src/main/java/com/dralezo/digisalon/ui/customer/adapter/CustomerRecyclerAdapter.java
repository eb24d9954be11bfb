/*
 * Shows customers as rows with name, contact number, a round-cropped photo or a default image, and
 * a points count that appears only while the loyalty flag in preferences is set. The caller hands
 * over a list through setCustomerArrayList, which sorts it by name and redraws. Until then the
 * list is empty and no rows show. Taps on a row or its feedback area go to the CustomerListener
 * registered with setCustomerListener, while the WhatsApp and SMS icons launch other apps straight
 * from the row. Preferences are read again on every bind, so a changed loyalty flag shows once
 * rows rebind.
 */
package com.dralezo.digisalon.ui.customer.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.customerModel.Customer;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomerRecyclerAdapter extends RecyclerView.Adapter<CustomerRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * Optional; while it is null, row and feedback taps do nothing.
     */
    private CustomerListener customerListener;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data is set;
     * setCustomerArrayList replaces it with the caller's own list instance.
     */
    private List<Customer> customerArrayList;
    private long storeId;
    private long userId;

    public CustomerRecyclerAdapter(Context context) {
        this.context = context;
        customerArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        storeId = AppPreferenceHelper.getInstance().getStoreId();
        userId = AppPreferenceHelper.getInstance().getUserId();
        final Customer customer = customerArrayList.get(position);
        // A null entry returns before any view is touched, so no text, image or click listener is
        // set for that bind.
        if (customer == null) {
            return;
        }

        if (AppPreferenceHelper.getInstance().getLoyaltyStatus()) {
            holder.linearLayoutPoints.setVisibility(View.VISIBLE);
            // Points are shown as their decimal text, e.g. 120 becomes "120".
            holder.textViewPoints.setText(String.valueOf(customer.getPointsEarned()));
        } else {
            holder.linearLayoutPoints.setVisibility(View.GONE);
        }
        // A null number or name clears that text view, so it does not keep the previous item's
        // text.
        if (customer.getContactNumber() != null) {
            holder.customerNumber.setText(customer.getContactNumber());
        } else {
            holder.customerNumber.setText("");
        }
        if (customer.getName() != null) {
            String servicesName = customer.getName();
            holder.customerName.setText(servicesName);
        } else {
            holder.customerName.setText("");
        }

        String customerImage = customer.getImage();
        // isEmpty is true for both null and "", so either takes the default-image branch. Glide
        // loads the URL off the main thread, shows the default image meanwhile, then cross-fades
        // to the circle-cropped photo.
        if (!TextUtils.isEmpty(customerImage)) {
            Glide.with(context)
                    .load(customerImage)
                    .transform(new CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(context.getResources().getDrawable(R.drawable.cutomerdefaultimg))
                    .into(holder.customerImg);
        } else {
            holder.customerImg.setImageDrawable(context.getResources().getDrawable(R.drawable.cutomerdefaultimg));
        }
        // Listeners are set anew on every bind, replacing those from the holder's previous item.
        // This one looks up the id by the position captured at bind time.
        holder.itemView.setOnClickListener(view -> {

            if (customerListener != null) {
                customerListener.onCustomerClick(customerArrayList.get(position).getId());
            }
        });
        holder.feedbackClick.setOnClickListener(view -> {
            if (customerListener != null) {
                // This one reads the holder's adapter position at tap time, so it follows the
                // row's current place in the adapter.
                customerListener.onFeedBackClick(holder.getAdapterPosition());
            }
        });
        holder.ivWhatsappClick.setOnClickListener(view -> {
            //Check if whatsapp is installed or not
            try {
                // String.format renders a null number as the text "null" in the SMS address. A null
                // number opens no chat.
                String contact = customer.getContactNumber();
                if (contact == null) {
                    return;
                }
                // Whether WhatsApp is present decides between opening a chat and sending the user
                // to the store page.
                if (whatsappInstalledOrNot("com.whatsapp")) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                    intent.putExtra("jid", String.format("91%s@s.whatsapp.net", contact));
                    context.startActivity(intent);
                } else {
                    // Without the package, a toast is shown and the market: URI asks a store app
                    // to open the WhatsApp page.
                    Uri uri = Uri.parse("market://details?id=com.whatsapp");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    context.startActivity(goToMarket);
                }
            } catch (Exception e) {
                // Failures such as no activity matching the explicit component or the market URI
                // are only printed, so the tap does nothing visible.
                e.printStackTrace();
            }
        });
        holder.ivSmsClick.setOnClickListener(view -> {
            // Any exception from startActivity is only printed.
            try {
                // e.g. "9876543210" becomes "smsto:+919876543210"; ACTION_SENDTO lets a messaging
                // app open a draft addressed to that number.
                Uri uri = Uri.parse("smsto:" + String.format("+91%s", customer.getContactNumber()));
                Intent smsTo = new Intent(Intent.ACTION_SENDTO, uri);
                context.startActivity(smsTo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Returns true when the package manager knows the package and false when getPackageInfo throws
     * NameNotFoundException; the returned info itself is not used.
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

    public void setCustomerListener(CustomerListener customerListener) {
        this.customerListener = customerListener;
    }

    @Override
    public int getItemCount() {
        return customerArrayList.size();
    }

    /**
     * Returns the held list itself, not a copy, so edits through it change what the adapter shows
     * only after a notify call.
     */
    public List<Customer> getCustomerArrayList() {
        return customerArrayList;
    }

    /**
     * Sorts the caller's list in place, comparing lowercased names, and keeps that same instance.
     * Every entry must be non-null, or the comparator throws; a null name sorts as empty. Later
     * changes the caller makes to the list show here once notified.
     */
    public void setCustomerArrayList(List<Customer> customerArrayList) {
        Collections.sort(customerArrayList, new Comparator<Customer>() {
            @Override
            public int compare(Customer first, Customer second) {
                // Names are compared lowercased, so "bob", null and "Alice" sort as null (read as
                // ""), then "Alice", then "bob".
                return (first.getName() == null ? "" : first.getName()).toLowerCase()
                        .compareTo((second.getName() == null ? "" : second.getName()).toLowerCase());
            }
        });
        this.customerArrayList = customerArrayList;
        notifyDataSetChanged();
    }

    /**
     * onCustomerClick receives the customer's id; onFeedBackClick receives the row's adapter
     * position.
     */
    public interface CustomerListener {
        void onCustomerClick(Long CustomerId);

        void onFeedBackClick(int position);
    }

    /**
     * Looks up the row's views once on creation so each bind only sets values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView customerImg, ivWhatsappClick, ivSmsClick;
        TextView customerName, customerNumber;
        LinearLayout feedbackClick, linearLayoutPoints;
        TextView textViewPoints;

        public ViewHolder(View itemView) {
            super(itemView);
            customerImg = itemView.findViewById(R.id.customer_img);
            customerName = itemView.findViewById(R.id.customer_name);
            customerNumber = itemView.findViewById(R.id.tv_customer_number);
            ivWhatsappClick = itemView.findViewById(R.id.iv_whatsapp_click);
            ivSmsClick = itemView.findViewById(R.id.iv_sms_click);
            feedbackClick = itemView.findViewById(R.id.feedback_send_ll_click);
            linearLayoutPoints = itemView.findViewById(R.id.ll_points);
            textViewPoints = itemView.findViewById(R.id.tv_points);
        }
    }
}
