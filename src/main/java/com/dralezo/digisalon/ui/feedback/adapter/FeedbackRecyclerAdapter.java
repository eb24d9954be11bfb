/*
 * Shows a list of customers followed by one trailing add-customer row. getItemCount reports one
 * more than the customer count, and getItemViewType marks the last position, or the only one when
 * the list is empty, as type 1, which onCreateViewHolder inflates as the add button. Taps on a
 * customer row report its position, and taps on the add row call onClickAddCustomer, both through
 * the optional FeedbackInterface. setCustomerArrayList and setVisible each refresh every row.
 */
package com.dralezo.digisalon.ui.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.customerModel.Customer;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held by reference as passed to setCustomerArrayList, and getCustomerArrayList returns that
     * same list.
     */
    private List<Customer> customerArrayList = new ArrayList<>();
    private Context context;
    private FeedbackRecyclerAdapter.FeedbackInterface listener;
    /**
     * False by default, so the add row stays hidden until setVisible(true) is called.
     */
    private boolean isVisible;

    public FeedbackRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(FeedbackInterface listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the add-customer row; every other type, including the default 0, is a customer
        // row.
        if (viewType == 1){
            View itemView = LayoutInflater.from(context).inflate(R.layout.itemview_add_customer_button,parent,false);
            return new ViewHolderAddButton(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.itemview_feedback, parent, false);
            return new ViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The size check keeps a customer holder from reading past the end of the list.
        if (viewHolder instanceof ViewHolder && position < customerArrayList.size()) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Customer customer = customerArrayList.get(position);
            holder.feedbackName.setText(customer.getName());
            holder.feedbackNumber.setText(customer.getContactNumber());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read when the tap happens, not captured at bind time, so
                        // it matches the row's current place in the adapter.
                        listener.onClickItem(viewHolder.getAdapterPosition());
                    }
                }
            });

        } else if (viewHolder instanceof ViewHolderAddButton){
            ((FeedbackRecyclerAdapter.ViewHolderAddButton) viewHolder).constraintLayout.setVisibility(
                isVisible ? View.VISIBLE : View.GONE
            );
            ((ViewHolderAddButton) viewHolder).constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickAddCustomer();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 customers give 4 items: positions 0 to 2 are customers and position 3 is
        // the add row. An empty list gives 1 item.
        return customerArrayList.size() + 1;
    }

    public void setCustomerArrayList(List<Customer> customerArrayList) {
        this.customerArrayList = customerArrayList;
        notifyDataSetChanged();
    }

    public List<Customer> getCustomerArrayList() {
        return customerArrayList;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 customers only position 3 matches; with none, position 0 does.
        if (customerArrayList.size() == 0 || position == customerArrayList.size()) {
            return 1;
        }

        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView feedbackName;
        TextView feedbackNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            feedbackName=itemView.findViewById(R.id.tv_feedback_name);
            feedbackNumber=itemView.findViewById(R.id.tv_feedback_number);
        }
    }

    public class ViewHolderAddButton extends RecyclerView.ViewHolder{
        ConstraintLayout constraintLayout;
        public ViewHolderAddButton(View itemView){
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.const_add_customer);
        }
    }

    public interface FeedbackInterface {
        void onClickItem(int position);
        void onClickAddCustomer();
    }
}
