/*
 * Lists the service titles of one visit, one row per ServicesModel, as the horizontal inner list
 * that CustomerDetailAdapter builds for each visit row. The list is kept by reference, so the row
 * count follows its size at the time RecyclerView asks.
 */
package com.dralezo.digisalon.ui.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;

import java.util.List;

public class CustomerFeedbackAdapter extends RecyclerView.Adapter<CustomerFeedbackAdapter.ViewHolder> {

    private static final  String TAG = CustomerFeedbackAdapter.class.getSimpleName();

    private Context context;
    private List<ServicesModel> serviceList;

    public CustomerFeedbackAdapter(Context context, List<ServicesModel> serviceList) {
        this.context = context;
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_booking_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ServicesModel model = serviceList.get(i);
        // A null entry skips setText, so the row keeps whatever text its view already held.
        if (model!=null)
        {
            viewHolder.tvService.setText(model.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        // serviceList must not be null, because size() is called on it directly.
        return serviceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvService;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvService = itemView.findViewById(R.id.tv_service);
        }
    }

}
