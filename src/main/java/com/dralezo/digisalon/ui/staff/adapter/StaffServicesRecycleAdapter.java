/*
 * Shows service titles for a single staff row, limited to the first three services.
 * StaffRecycleAdapter creates one of these per bound row and fills it through setServiceList,
 * which replaces the list and rebinds.
 */
package com.dralezo.digisalon.ui.staff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;

import java.util.ArrayList;
import java.util.List;

public class StaffServicesRecycleAdapter extends RecyclerView.Adapter<StaffServicesRecycleAdapter.ViewHolder> {

    private static final String TAG = StaffServicesRecycleAdapter.class.getSimpleName();

    private Context context;
    private List<ServicesModel> serviceList;

    public StaffServicesRecycleAdapter(Context context) {
        this.context = context;
        serviceList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(this.context).inflate(R.layout.itemview_services, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ServicesModel serviceModel = this.serviceList.get(position);
        holder.textViewTitle.setText(serviceModel.getTitle());
    }

    @Override
    public int getItemCount() {
        // This cap keeps the nested row short. With 5 services the count is 3, so only positions 0
        // to 2 are bound, and the parent row's "+2" text stands for the rest.
        if (this.serviceList.size() > 3) {
            return 3;
        }
        return this.serviceList.size();
    }

    /**
     * Keeps the caller's list reference rather than copying it. The list must be non-null, because
     * getItemCount reads its size.
     */
    public void setServiceList(final List<ServicesModel> serviceList) {
        this.serviceList = serviceList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_service);
        }
    }
}
