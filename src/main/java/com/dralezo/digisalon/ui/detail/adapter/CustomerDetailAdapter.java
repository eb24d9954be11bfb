/*
 * Shows a customer's past visits as rows of a vertical list, each with amount paid, discount,
 * rating, date, time, loyalty points and a horizontal strip of that visit's services. Callers hand
 * visits in through setFeedbackModelList, which sorts them and redraws every row.
 * getFeedbackModelList returns that same list, so the position reported by the optional
 * GetFeedbackListener can be mapped back to its visit. Each bind gives the row's inner list a
 * fresh CustomerFeedbackAdapter over that visit's services.
 */
package com.dralezo.digisalon.ui.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.model.feedbackDetailModel.Customer;
import com.dralezo.digisalon.data.model.feedbackDetailModel.CustomerFeedbackModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomerDetailAdapter extends RecyclerView.Adapter<CustomerDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount is 0 before any data arrives. It is then replaced by the list
     * passed to setFeedbackModelList, not a copy of it.
     */
    private List<CustomerFeedbackModel> feedbackModelList;
    private GetFeedbackListener getFeedbackListener;
    private List<Customer> customerArrayList;

    public CustomerDetailAdapter(Context context) {
        this.context = context;
        feedbackModelList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_past_services, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        List<ServicesModel> storeservices = feedbackModelList.get(i).getStoreservices();
        // The currency comes from the country preference at bind time, so rows bound after that
        // preference changes show the new currency.
        viewHolder.textViewAmount.setText(CommonUtils.getPriceWithCurrency(feedbackModelList.get(i).getAmountPaid(),
                AppPreferenceHelper.getCountryPreference().getCountryCurrency()));
        viewHolder.textViewDiscount.setText(CommonUtils.getPriceWithCurrency(feedbackModelList.get(i).getDiscount(),
                AppPreferenceHelper.getCountryPreference().getCountryCurrency()));
        viewHolder.rateBar.setRating(feedbackModelList.get(i).getRating());
        if (feedbackModelList.get(i).getCreatedAt() != null) {
            viewHolder.bookingDateTv.setText(CommonUtils.formatDate(feedbackModelList.get(i).getCreatedAt()));
        } else {
            viewHolder.bookingDateTv.setText("");
        }
        // The date and time are set only when createdAt is present. With no timestamp, both fields
        // are cleared so a recycled row does not keep another visit's values.
        if (feedbackModelList.get(i).getCreatedAt() != null) {
            viewHolder.bookingTimeTv.setText(CommonUtils.getCurrentTimeUsingDate(feedbackModelList.get(i).getCreatedAt()));
        } else {
            viewHolder.bookingTimeTv.setText("");
        }
        // The loyalty flag hides the whole points block, so earned and redeemed values are only
        // written when they will be visible.
        viewHolder.constraintLayoutPoints.setVisibility(AppPreferenceHelper.getInstance().getLoyaltyStatus() ? View.VISIBLE : View.GONE);
        if (AppPreferenceHelper.getInstance().getLoyaltyStatus()) {
            viewHolder.textViewEarned.setText(String.valueOf(feedbackModelList.get(i).getPointsEarned()));
            viewHolder.textViewRedeem.setText(String.valueOf(feedbackModelList.get(i).getPointsRedeem()));
        }

        // The listener is read when the click happens, so one set after binding still receives it.
        // getAdapterPosition is used instead of i because i may be stale after the list changes,
        // and it can be NO_POSITION (-1) while the row is being removed.
        viewHolder.viewDetailLl.setOnClickListener(view -> {
            if (getFeedbackListener != null) {
                getFeedbackListener.onGetFeedBackClick(viewHolder.getAdapterPosition());
            }

        });


        // A new adapter and layout manager per bind make a recycled row show the services of the
        // visit now bound to it, not the previous one.
        CustomerFeedbackAdapter adapter = new CustomerFeedbackAdapter(context, storeservices);
        viewHolder.rvFeedbackService.setAdapter(adapter);
        viewHolder.rvFeedbackService.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

    }

    @Override
    public int getItemCount() {
        return feedbackModelList.size();
    }

    public void setGetFeedbackListener(GetFeedbackListener getFeedbackListener) {
        this.getFeedbackListener = getFeedbackListener;
    }

    public List<CustomerFeedbackModel> getFeedbackModelList() {
        return feedbackModelList;
    }

    /**
     * Sorts the caller's list in place and then keeps that same list, so the caller sees the new
     * order too.
     */
    public void setFeedbackModelList(List<CustomerFeedbackModel> feedbackModelList) {
        Collections.sort(feedbackModelList, new Comparator<CustomerFeedbackModel>() {
            @Override
            public int compare(CustomerFeedbackModel o1, CustomerFeedbackModel o2) {
                // Negating compareTo reverses the order: if o1's derived date is after o2's,
                // compareTo is positive, the negation is negative, and o1 comes first, giving
                // descending order.
                return -CommonUtils.getDateFormat(o1.getCreatedAt())
                        .compareTo(CommonUtils.getDateFormat(o2.getCreatedAt()));
            }
        });
        this.feedbackModelList = feedbackModelList;
        // Every row is rebound because the whole list may have been reordered.
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView bookingDateTv, bookingTimeTv, textViewPoints, textViewAmount, textViewDiscount, textViewEarned, textViewRedeem;
        RecyclerView rvFeedbackService;
        RatingBar rateBar;
        LinearLayout viewDetailLl, linearLayoutPoints;
        ConstraintLayout constraintLayoutPoints;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bookingDateTv = itemView.findViewById(R.id.booking_date_tv);
            bookingTimeTv = itemView.findViewById(R.id.booking_time_tv);
            rvFeedbackService = itemView.findViewById(R.id.rv_feedback_service);
            rateBar = itemView.findViewById(R.id.rate_Bar);
            viewDetailLl = itemView.findViewById(R.id.view_detail_ll);
            linearLayoutPoints = itemView.findViewById(R.id.ll_points);
            textViewPoints = itemView.findViewById(R.id.tv_points);
            textViewAmount = itemView.findViewById(R.id.tv_amount);
            textViewDiscount = itemView.findViewById(R.id.tv_discount);
            textViewEarned = itemView.findViewById(R.id.tv_earned);
            textViewRedeem = itemView.findViewById(R.id.tv_redeem);
            constraintLayoutPoints = itemView.findViewById(R.id.const_points);
        }
    }

    /**
     * Implemented by the screen that opens a visit's detail and receives the adapter position of
     * the tapped row.
     */
    public interface GetFeedbackListener {
        void onGetFeedBackClick(int position);
    }
}
