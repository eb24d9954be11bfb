/*
 * Shows each service in the store catalogue as a checkbox row and records which service ids are
 * ticked. The ticked state lives in the ids list rather than in the row views, because rows are
 * recycled. Binding a row reads from ids, and the row's listener writes back to it. setServiceList
 * supplies the catalogue and setServiceListStaff supplies the services the staff member already
 * has; they can arrive in either order, and both call addStaffIds so the staff's services end up
 * selected whichever arrives last. Callers read the result through getIds.
 */
package com.dralezo.digisalon.ui.staff.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;

import java.util.ArrayList;
import java.util.List;

public class AddStaffServicesRecycleAdapter extends RecyclerView.Adapter<AddStaffServicesRecycleAdapter.ViewHolder> {

    private static final String TAG = AddStaffServicesRecycleAdapter.class.getSimpleName();

    private Context context;
    private List<ServicesModel> serviceList = new ArrayList<>();
    private List<ServicesModel> serviceListStaff = new ArrayList<>();
    /**
     * Service ids as strings, each held at most once.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * When false, every checkbox is shown but disabled, so the user cannot change the ticks.
     */
    private boolean canSelect;

    public AddStaffServicesRecycleAdapter(Context context,boolean canSelect) {
        this.context = context;
        this.canSelect = canSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.itemview_addstaff_services, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ServicesModel model = serviceList.get(i);

        viewHolder.checkBox.setText(model.getTitle());
        // The listener is removed first because a recycled row still carries the previous
        // service's listener. For example, reusing the row of ticked service 3 for unticked
        // service 7 would otherwise remove "3" from ids when setChecked(false) runs.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(ids.contains(String.valueOf(model.getId())));

        for (ServicesModel servicesModel : serviceListStaff) {
            if (servicesModel.getId() == model.getId()) {
                viewHolder.checkBox.setChecked(true);
                // A row is bound again whenever either list arrives, so the id is kept once.
                if (!ids.contains(String.valueOf(model.getId()))) ids.add(String.valueOf(model.getId()));
                break;
            }
        }
        viewHolder.checkBox.setEnabled(canSelect);
        viewHolder.checkBox.setOnCheckedChangeListener((CompoundButton compoundButton, boolean isSelected) -> {
            if (isSelected) {
                if (!ids.contains(String.valueOf(model.getId()))) ids.add(String.valueOf(model.getId()));
            } else {
                ids.remove(String.valueOf(model.getId()));
            }
        });

    }

    public List<String> getIds() {
        // Returns the live list, not a copy, so later ticks and unticks show up in it.
        return ids;
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    /**
     * A new catalogue discards earlier selections. Services assigned to the staff member are
     * selected again.
     */
    public void setServiceList(List<ServicesModel> serviceList) {
        this.serviceList = serviceList;
        ids.clear();
        // Re-applies the staff's services to the new catalogue. For example, staff services 2 and
        // 5 with catalogue 1, 2 and 3 leave ids holding only "2".
        addStaffIds();
        notifyDataSetChanged();
    }

    public void setServiceListStaff(List<ServicesModel> serviceListStaff) {
        this.serviceListStaff = serviceListStaff;
        // ids is not cleared here, so ticks the user has already made are kept.
        addStaffIds();
        notifyDataSetChanged();
    }

    /**
     * Adds every service found in both lists by comparing ids, so staff services missing from the
     * catalogue are never added.
     */
    private void addStaffIds() {
        for (ServicesModel model : serviceList) {
            for (ServicesModel servicesModel : serviceListStaff) {
                if (servicesModel.getId() == model.getId()) {
                    if (!ids.contains(String.valueOf(model.getId()))) ids.add(String.valueOf(model.getId()));
                    break;
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;
        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_services_price);
            checkBox = itemView.findViewById(R.id.cb_services);

        }
    }
}
