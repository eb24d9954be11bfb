/*
 * Shows services from a Service list, each with a title, an image and a checkbox, and collects the
 * ids of checked services as strings. Each bind detaches the checkbox listener before restoring
 * the box and then attaches a new one, so only user toggles and row taps change ids. A row tap
 * edits ids directly and then rebinds that row to update the box. setServiceList swaps in new
 * services and empties the selection, and getIds returns the id list the adapter uses.
 */
package com.dralezo.digisalon.ui.services.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.serviceTypeModel.Service;

import java.util.ArrayList;
import java.util.List;

public class ServicesRecycleAdapter extends RecyclerView.Adapter<ServicesRecycleAdapter.ViewHolder> {

    private static final String TAG = ServicesRecycleAdapter.class.getSimpleName();

    private List<Service> serviceList;
    private Context context;
    /**
     * Checked service ids stored as decimal strings made with String.valueOf(getId()).
     */
    private List<String> ids;

    public ServicesRecycleAdapter(Context context) {
        this.context = context;
        serviceList = new ArrayList<>();
        ids = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_services_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Service service = serviceList.get(position);

        holder.textViewTitle.setText(service.getTitle());
        // Detaching first stops setChecked below from firing the listener left from this holder's
        // previous service, which would add or remove that other service's id.
        holder.checkBox.setOnCheckedChangeListener(null);

        if (service.getImage() != null && !TextUtils.isEmpty(service.getImage().getUrl())) {
            // The stored image path is relative, so a fixed base address is put in front of it
            // before loading.
            String url = "https://images.example/".concat(service.getImage().getUrl());

            Glide.with(context)
                    .load(url)
                    .into(holder.imageView);
        } else {
            // Without an image, the pending load is cancelled and the bundled facial drawable is
            // shown, so a reused row does not keep an older picture.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.facial));
        }

        if (ids.contains(String.valueOf(service.getId()))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                ids.add(String.valueOf(service.getId()));
            } else {
                ids.remove(String.valueOf(service.getId()));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works from the box's current state: a checked row loses its id and an unchecked
                // row gains it. notifyItemChanged then rebinds the row, which sets the box while
                // its listener is detached.
                if (holder.checkBox.isChecked()) {
                    ids.remove(String.valueOf(service.getId()));
                } else {
                    ids.add(String.valueOf(service.getId()));
                }
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    public List<String> getIds() {
        return ids;
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    public void setServiceList(List<Service> serviceList) {
        this.serviceList = serviceList;
        // The selection is emptied with every new list, so ids never refer to services from an
        // earlier list.
        this.ids.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;
        ImageView imageView;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_title_itemview_services);
            imageView = itemView.findViewById(R.id.iv_itemview_services);
            checkBox = itemView.findViewById(R.id.cb_itemview_services);
        }
    }
}
