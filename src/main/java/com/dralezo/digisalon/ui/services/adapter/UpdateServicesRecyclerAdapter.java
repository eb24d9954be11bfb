/*
 * Offers a list of Service entries to pick from, with the selection held as service id strings in
 * ids. A tap on either the card or its checkbox toggles the id, keeps the Service's checked flag
 * in step, tells the listener, and redraws all rows. Unselected cards are dimmed by an overlay,
 * and the edit icon is shown only if the constructor asked for it. It passes a tap on to the
 * listener only for selected rows. getSelectedServices turns the picked services into ServicesDTO
 * objects. setServicesArrayList puts services already flagged as checked at the top.
 */
package com.dralezo.digisalon.ui.services.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.serviceTypeModel.Service;
import com.dralezo.digisalon.data.model.updateservices.ServicesDTO;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpdateServicesRecyclerAdapter extends RecyclerView.Adapter<UpdateServicesRecyclerAdapter.ViewHolder> {

    private static final String TAG = "UpdateServicesRecyclerAdapter";

    private List<Service> servicesArrayList;

    private Context context;

    /**
     * Service ids in string form. This list alone decides a row's checkbox, its overlay and
     * whether it appears in getSelectedServices.
     */
    private List<String> ids;

    private UpdateServiceListener listener;

    /**
     * Fixed at construction, and controls whether the edit icon shows on every row.
     */
    private boolean showEditOption;

    public UpdateServicesRecyclerAdapter(Context context, boolean showEditOption) {
        this.context = context;
        this.showEditOption = showEditOption;
        servicesArrayList = new ArrayList<>();
        ids = new ArrayList<>();
    }

    public void setListener(UpdateServiceListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_salon_services, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Service services = servicesArrayList.get(position);

        // Keeps this holder out of the reuse pool, so listeners and view state from one bind are
        // not carried over to another position.
        holder.setIsRecyclable(false);

        // The relative image path is added to a fixed base URL. The drawable is a placeholder
        // while the image loads, and it is used directly when there is no image or URL.
        if (services.getImage() != null && !TextUtils.isEmpty(services.getImage().getUrl())) {
            String url = "https://media.beauty-app.example/" + services.getImage().getUrl();
            Glide.with(context).load(url).placeholder(context.getResources().getDrawable(R.drawable.facial)).into(holder.imageView);
        } else {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.facial));
        }

        holder.servicesTitle.setText(services.getTitle());
        // Price and repeat days are strings on Service, and null shows as "0". Null repeat days
        // gives "0 days".
        holder.textViewServicePrice.setText(services.getPrice() != null ? services.getPrice() : "0");
        holder.textViewServiceDays.setText(String.format("%s days", services.getRepeatDays() != null ? services.getRepeatDays() : "0"));

        holder.checkBox.setChecked(ids.contains(String.valueOf(services.getId())));
        holder.viewLayer.setVisibility(ids.contains(String.valueOf(services.getId())) ? View.GONE : View.VISIBLE);

        // The card and the checkbox carry the same toggle. The listener is told before the ids
        // change. Setting the checked flag keeps Service in step with ids, which the sort in
        // setServicesArrayList relies on when the list is handed in again.
        holder.const_update_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null)
                    listener.onClickPerformed();

                if (ids.contains(String.valueOf(services.getId()))) {
                    ids.remove(String.valueOf(services.getId()));
                    services.setChecked(false);
                } else {
                    ids.add(String.valueOf(services.getId()));
                    services.setChecked(true);
                }

                notifyDataSetChanged();

            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null)
                    listener.onClickPerformed();

                if (ids.contains(String.valueOf(services.getId()))) {
                    ids.remove(String.valueOf(services.getId()));
                    services.setChecked(false);
                } else {
                    ids.add(String.valueOf(services.getId()));
                    services.setChecked(true);
                }

                // A full rebind is needed because the checkbox and the overlay of the tapped row
                // both come from ids.
                notifyDataSetChanged();
            }
        });

        holder.imageViewEdit.setVisibility(showEditOption ? View.VISIBLE : View.GONE);
        holder.imageViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden overlay means the service was selected at its last bind, so edits are
                // reported only for selected services, at their click-time position.
                if (listener != null && holder.viewLayer.getVisibility() == View.GONE)
                    listener.onChangeData(holder.getAdapterPosition());
            }
        });

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                holder.const_update_service.getLayoutParams();

        int bottomMargin = 0;
        // Only the last row gets an 80 dp bottom margin, and every other row gets 0. With 3 items,
        // position 2 is the only one given the extra space.
        int dp = position != servicesArrayList.size() - 1 ? bottomMargin : 80;

        layoutParams.setMargins(0, 0, 0, (int) CommonUtils.pxFromDp(context, dp));

        holder.const_update_service.setLayoutParams(layoutParams);

    }

    public void setServicesArrayList(List<Service> servicesArrayList) {
        // Sorts the caller's list in place with checked services first. Negating Boolean.compare
        // turns true-before-false into ascending order. The sort is stable, so the order within
        // each group is kept.
        Collections.sort(servicesArrayList, new Comparator<Service>() {
            @Override
            public int compare(Service o1, Service o2) {
                return -Boolean.compare(o1.isChecked(), o2.isChecked());
            }
        });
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
     * Results follow the order of the service list, not the order of ids. An id that matches no
     * listed service is dropped. The image id is set only for services that have an image.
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
                if (service.getImage() != null) {
                    servicesDTO.setImageId(service.getImage().getId());
                }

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
        TextView textViewServicePrice, textViewServiceDays;
        CheckBox checkBox;
        ConstraintLayout const_update_service;
        View viewLayer;
        ImageView imageViewEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            servicesTitle = itemView.findViewById(R.id.tv_title_itemview_services);
            imageView = itemView.findViewById(R.id.iv_itemview_services);
            relativeLayout = itemView.findViewById(R.id.rl_layout);
            textViewServicePrice = itemView.findViewById(R.id.tv_service_price);
            textViewServiceDays = itemView.findViewById(R.id.tv_service_days);
            checkBox = itemView.findViewById(R.id.cb_services);
            const_update_service = itemView.findViewById(R.id.const_update_service);
            viewLayer = itemView.findViewById(R.id.view_opaque);
            imageViewEdit = itemView.findViewById(R.id.iv_edit_service);
        }
    }


    public interface UpdateServiceListener {
        void onChangeData(int position);

        void onClickPerformed();
    }
}
