/*
 * Lists services as checkboxes with a price in the country currency from preferences, and tracks
 * which are checked as a list of service ids in string form. Checking or unchecking a row adds or
 * removes its id. The caller reads the selection through getIds or seeds it through setIds, which
 * rebinds every row so the boxes match.
 */
package com.dralezo.digisalon.ui.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackServiceDialogAdapter extends RecyclerView.Adapter<FeedbackServiceDialogAdapter.ViewHolder> {

    private static final String TAG = "ServicesRecyclerDrawerA";

    private Context context;
    /**
     * Holds the checked state for every row; the checkboxes are redrawn from it on each bind
     * rather than keeping their own state.
     */
    private List<String> ids;
    private List<ServicesModel> storeByIdArrayList;

    public FeedbackServiceDialogAdapter(Context context) {
        this.context = context;
        ids = new ArrayList<>();
        storeByIdArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_addstaff_services, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServicesModel servicesStore = storeByIdArrayList.get(position);
        // Cleared before setChecked, or setting the state of a recycled box would fire the
        // listener of the row it showed before and add or remove that row's id.
        holder.servicesCb.setOnCheckedChangeListener(null);
        holder.servicesCb.setText(servicesStore.getTitle());
        // Ids are compared as strings, e.g. service id 12 is checked when "12" is in the list.
        holder.servicesCb.setChecked(ids.contains(String.valueOf(servicesStore.getId())));
        holder.servicesPrice.setVisibility(View.VISIBLE);
        holder.servicesPrice.setText(CommonUtils
                .getPriceWithCurrency(servicesStore.getPrice(),
                        AppPreferenceHelper.getCountryPreference().getCountryCurrency()));
        holder.servicesCb.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                ids.add(String.valueOf(servicesStore.getId()));
            } else {
                // remove(Object) drops only the first matching string.
                ids.remove(String.valueOf(servicesStore.getId()));
            }
        });
    }

    public void setStoreByIdArrayList(List<ServicesModel> storeByIdArrayList) {
        // Keeps the caller's list instance rather than copying it.
        this.storeByIdArrayList = storeByIdArrayList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so it reflects later checks and unchecks.
     */
    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return storeByIdArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView servicesPrice;
        CheckBox servicesCb;

        public ViewHolder(View itemView) {
            super(itemView);
            servicesPrice = itemView.findViewById(R.id.tv_services_price);
            servicesCb = itemView.findViewById(R.id.cb_services);
        }
    }
}
