/*
 * Shows services as rows with editable price and repeat-day fields, the stored currency symbol,
 * and a tick that is tinted when a service matches an entry in storeServiceList. Each bind
 * attaches text watchers that write every edit back into the Service at that position. Because of
 * this, getSelectedServices builds its ServicesDTO objects from the values the user typed. A tap
 * on a row toggles that service's id in ids and redraws only that row.
 */
package com.dralezo.digisalon.ui.services.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.serviceTypeModel.Service;
import com.dralezo.digisalon.data.model.storeServices.StoreService;
import com.dralezo.digisalon.data.model.updateservices.ServicesDTO;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateServicesRecyclerAdapter2 extends RecyclerView.Adapter<UpdateServicesRecyclerAdapter2.ViewHolder> {

    private static final String TAG = "UpdateServicesRecyclerAdapter";

    private List<Service> servicesArrayList;

    private Context context;

    private List<String> ids;

    /**
     * Store entries whose id equals a service's parsed id replace the price and days shown in that
     * service's row.
     */
    private List<StoreService> storeServiceList;

    public UpdateServicesRecyclerAdapter2(Context context) {
        this.context = context;

        servicesArrayList = new ArrayList<>();
        storeServiceList = new ArrayList<>();

        ids = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_service_update, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Service services = servicesArrayList.get(position);

        if (services.getImage() != null && !TextUtils.isEmpty(services.getImage().getUrl())) {
            String url = "https://media.beauty-app.example/" + services.getImage().getUrl();
            Glide.with(context).load(url).placeholder(context.getResources().getDrawable(R.drawable.facial)).into(holder.imageView);
        } else {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.facial));
        }

        holder.textViewCurrency.setText(CommonUtils.getCurrencySymbol(AppPreferenceHelper.getCountryPreference().getCountryCurrency()));

        holder.servicesTitle.setText(services.getTitle());

        // setText fires onTextChanged. Removing the watchers left by an earlier bind stops them
        // from writing this row's starting values into the Service at their old, captured
        // position.
        if (holder.priceWatcher != null) holder.editTextPrice.removeTextChangedListener(holder.priceWatcher);
        if (holder.daysWatcher != null) holder.editTextDays.removeTextChangedListener(holder.daysWatcher);

        holder.editTextPrice.setText(services.getPrice() != null ? services.getPrice() : "0");
        // These values go into the fields while no watcher is attached, so they are not written
        // back to the Service.
        holder.editTextDays.setText(services.getRepeatDays() != null ? services.getRepeatDays() : "0");

        for (StoreService service : storeServiceList) {
            // Long.parseLong needs a numeric service id and throws NumberFormatException
            // otherwise. Because of the break, only the first matching store entry is used.
            if (service.getId() == Long.parseLong(services.getId())) {

                // Store values are shown but not copied into the Service, since the watchers are
                // attached later. getSelectedServices therefore reports the Service's own price
                // and days unless the user edits the field.
                holder.editTextPrice.setText(String.valueOf(service.getPrice()));
                holder.editTextDays.setText(String.valueOf(service.getRepeatAfterDays()));
                holder.imageViewTick.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimaryDark)));
                break;
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ids.contains(String.valueOf(services.getId())))
                    ids.remove(String.valueOf(services.getId()));
                else
                    ids.add(String.valueOf(services.getId()));

                // Only the tapped row is rebound, at its click-time adapter position.
                notifyItemChanged(holder.getAdapterPosition());

            }
        });

        // The watcher keeps the bind-time position. The size check keeps a stale watcher from
        // reading past a list that has since been replaced with a shorter one. Each keystroke
        // overwrites the price, so typing "25" stores "2" and then "25".
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (position < servicesArrayList.size()) {
                    servicesArrayList.get(position).setPrice(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.editTextPrice.addTextChangedListener(holder.priceWatcher);

        // Works the same as the price watcher, but writes the repeat days for the same bound
        // position.
        holder.daysWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (position < servicesArrayList.size()) {
                    servicesArrayList.get(position).setRepeatDays(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.editTextDays.addTextChangedListener(holder.daysWatcher);
    }

    public void setServicesArrayList(List<Service> servicesArrayList) {
        this.servicesArrayList = servicesArrayList;
        notifyDataSetChanged();
    }


    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
        notifyDataSetChanged();
    }

    /**
     * Keeps the order of the service list, and the price and days include any edits made through
     * the watchers. No image id is set here.
     */
    public List<ServicesDTO> getSelectedServices() {
        List<ServicesDTO> selectedServices = new ArrayList<>();

        for (Service service : servicesArrayList) {
            if (ids.contains(String.valueOf(service.getId()))) {
                ServicesDTO servicesDTO = new ServicesDTO();

                servicesDTO.setServiceId(service.getId());
                servicesDTO.setPrice(service.getPrice());
                servicesDTO.setRepeatDays(service.getRepeatDays());
                servicesDTO.setServiceName(service.getTitle());

                selectedServices.add(servicesDTO);
            }
        }

        return selectedServices;
    }

    @Override
    public int getItemCount() {
        return servicesArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView servicesTitle;
        ImageView imageView;
        RelativeLayout relativeLayout;
        EditText editTextPrice, editTextDays;
        ImageView imageViewTick;
        ConstraintLayout constPrices;
        TextView textViewCurrency;
        /**
         * Kept on the holder so that the next bind can detach them before setting new text.
         */
        TextWatcher priceWatcher, daysWatcher;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            servicesTitle = itemView.findViewById(R.id.tv_title_itemview_services);
            imageView = itemView.findViewById(R.id.iv_itemview_services);
            relativeLayout = itemView.findViewById(R.id.rl_layout);
            editTextPrice = itemView.findViewById(R.id.edt_service_price);
            editTextDays = itemView.findViewById(R.id.edt_service_days);
            imageViewTick = itemView.findViewById(R.id.iv_update_tick);
            constPrices = itemView.findViewById(R.id.const_background);
            textViewCurrency = itemView.findViewById(R.id.tv_currency);

        }
    }


}
