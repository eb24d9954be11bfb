/*
 * Lists service types as radio buttons and tracks the selected type's id, which getSelectedType
 * returns. setServiceTypesModelList replaces the list and the selected id together. Checking a
 * button stores that row's id and redraws all rows, so every other button is unchecked.
 */
package com.dralezo.digisalon.ui.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServiceTypesModel;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.ServiceTypesViewHolder> {
    private final Context context;
    /**
     * Holds an id from ServiceTypesModel, not a list position.
     */
    private int selectedType;
    private List<ServiceTypesModel> serviceTypesModelList = new ArrayList<>();

    public ServiceTypeAdapter(Context context) {
        this.context = context;
    }


    public void setServiceTypesModelList(List<ServiceTypesModel> serviceTypesModelList, int selectedType) {
        this.serviceTypesModelList = serviceTypesModelList;
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    public int getSelectedType() {
        return selectedType;
    }

    @NonNull
    @Override
    public ServiceTypesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_service_types, parent, false);
        return new ServiceTypesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceTypesViewHolder holder, int position) {
        ServiceTypesModel serviceTypes = serviceTypesModelList.get(position);
        holder.radioButtonServiceType.setText(serviceTypes.getTitle());
        // The old listener is removed before setChecked, because a recycled holder still carries
        // the previous row's listener. Setting the checked state would fire it, change
        // selectedType and start another refresh during binding.
        holder.radioButtonServiceType.setOnCheckedChangeListener(null);
        holder.radioButtonServiceType.setChecked(serviceTypes.getId() == selectedType);
        holder.radioButtonServiceType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check counts; the previous row is unchecked by the refresh, not by its
                // own listener.
                if (isChecked) {
                    selectedType = serviceTypes.getId();
                    // Example: with rows of id 3 and 7 and 3 selected, tapping 7 sets selectedType
                    // to 7, and the rebind unchecks row 3 because 3 != 7.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceTypesModelList.size();
    }

    public static class ServiceTypesViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButtonServiceType;

        public ServiceTypesViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButtonServiceType = itemView.findViewById(R.id.rb_service_types);
        }
    }
}
