/*
 * Shows a customer's payment history as expandable RecyclerView rows, with the newest payment
 * first. setPaymentHistoryList sorts the incoming list by creation time, keeps it as the backing
 * list and redraws every row. onBindViewHolder then fills each row from its PaymentHistory: price
 * with currency, date, order id, method, status badge, expiry date and package details. Each row
 * gets a click listener that shows or hides its detail section.
 */
package com.dralezo.digisalon.ui.membership.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.data.model.paymentHistoryModel.PaymentHistory;
import com.dralezo.digisalon.data.model.paymentHistoryModel.PaymentResponse;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ViewHolder> {

    /**
     * Starts empty and is replaced whole by setPaymentHistoryList; getItemCount and
     * onBindViewHolder both read this same reference.
     */
    private List<PaymentHistory> paymentHistoryList;
    private Context context;
    private static final String TAG = PaymentHistoryAdapter.class.getSimpleName();

    public PaymentHistoryAdapter(Context context){
        this.context=context;
        paymentHistoryList = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_payment_history,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        PaymentHistory paymentHistory  = paymentHistoryList.get(position);
        String currency;
        // TextUtils.isEmpty covers both null and "", so a payment with no currency falls back to
        // the currency of the saved country preference.
        if (TextUtils.isEmpty(paymentHistory.getCurrency()))
        {
            currency = AppPreferenceHelper.getCountryPreference().getCountryCurrency();
        }
        else {
            currency = paymentHistory.getCurrency();
        }
        viewHolder.tvPackagePrice1.setText(CommonUtils.getPriceWithCurrency(paymentHistory.getTotalAmount(),currency));
        viewHolder.tvDate.setText(CommonUtils.formatDate(paymentHistory.getCreatedAt()));
        viewHolder.tvOrderId.setText(String.valueOf(paymentHistory.getId()));
        PaymentResponse paymentResponse =  paymentHistory.getPaymentResponse();
        Subscriptionpackage subscriptionpackage = paymentHistory.getSubscriptionpackage();
        // Payment method and package fields are filled when those objects exist and cleared otherwise.
        if (paymentResponse != null)
        {
            // A method of "card" shows as "By card"; a null method shows nothing.
            viewHolder.tvMode.setText(paymentResponse.getMethod()!=null?String.format("By %s",paymentResponse.getMethod()):"");
        }
        else {
            viewHolder.tvMode.setText("");
        }

        String status = paymentHistory.getStatus();
        // The raw status is shown with its first letter upper-cased, so "completed" appears as
        // "Completed".
        viewHolder.tvStatus.setText(capitalize(status));

        // Statuses are matched ignoring case. Only these three values set a badge background here.
        if (status.equalsIgnoreCase("completed")) {
            viewHolder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.background_green_round));
        }
        else if (status.equalsIgnoreCase("failed")) {
            viewHolder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.background_red_round));
        }
        else if(status.equalsIgnoreCase("due")) {
            viewHolder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.background_primary_all_corner));
        }

        viewHolder.tvExpiry.setText(CommonUtils.getPaymentDate(paymentHistory.getPackageExpiryDate()));

        if (subscriptionpackage != null)
        {
            viewHolder.tvPackageName.setText(subscriptionpackage.getName());
            // A duration of 30 shows as "30 Days".
            viewHolder.tvPackageDuration.setText(String.format("%s Days",subscriptionpackage.getDuration()));
        }
        else {
            viewHolder.tvPackageName.setText("");
            viewHolder.tvPackageDuration.setText("");
        }

        // The listener is set again on every bind, so it always acts on the holder that is showing
        // this position.
        viewHolder.linearLayoutViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.constraintLayoutDetailView.setVisibility(viewHolder.constraintLayoutDetailView.getVisibility()==
                        View.GONE?View.VISIBLE:View.GONE);
                // The label is read after the toggle, so it names the next action: once the
                // details are VISIBLE it reads "View Less".
                viewHolder.tvViewMore.setText(viewHolder.constraintLayoutDetailView.getVisibility()==View.GONE?"View More":"View Less");
            }
        });

    }

    /**
     * Only the first character is upper-cased and the rest is left as it is: "due" becomes "Due"
     * and "fAILED" becomes "FAILED". Null or empty input is returned unchanged.
     */
    public static String capitalize(String str)
    {
        if(str == null || str.isEmpty()) {return str;}

        return str.substring(0, 1).toUpperCase() + str.substring(1);

    }



    @Override
    public int getItemCount() {
        return paymentHistoryList.size();
    }

    /**
     * Returns the live backing list rather than a copy, so changes made to it bypass the sort and
     * the change notification.
     */
    public List<PaymentHistory> getPaymentHistoryList() {
        return paymentHistoryList;
    }

    /**
     * Sorts the caller's list in place and then keeps that same list. notifyDataSetChanged rebinds
     * every row, because positions can all move after sorting.
     */
    public void setPaymentHistoryList(List<PaymentHistory> paymentHistoryList) {
        Collections.sort(paymentHistoryList, new Comparator<PaymentHistory>() {
            @Override
            public int compare(PaymentHistory o1, PaymentHistory o2) {
                // Negating the comparison reverses natural order, so the entry whose createdAt
                // compares greatest comes first.
                return -o1.getCreatedAt().compareTo(o2.getCreatedAt());
            }
        });
        this.paymentHistoryList = paymentHistoryList;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPackagePrice1,tvOrderId,tvDate,tvStatus,tvMode,tvExpiry,tvPackageName
                ,tvViewMore,tvPackageDuration;
        LinearLayout linearLayoutViewMore;
        ConstraintLayout constraintLayoutDetailView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPackagePrice1 = itemView.findViewById(R.id.tv_package_price1);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            tvDate = itemView.findViewById(R.id.tv_payment_date);
            tvExpiry = itemView.findViewById(R.id.tv_expiry_date);
            tvPackageName = itemView.findViewById(R.id.tv_package_name);
            tvStatus = itemView.findViewById(R.id.tv_payment_status);
            tvMode= itemView.findViewById(R.id.tv_payment_mode);
            tvViewMore= itemView.findViewById(R.id.tv_view_more);
            tvPackageDuration = itemView.findViewById(R.id.tv_package_duration);
            constraintLayoutDetailView= itemView.findViewById(R.id.const_detail_view);
            linearLayoutViewMore= itemView.findViewById(R.id.ll_view_more);

        }
    }
}
