/*
 * Binds Service rows, each with an image, a title and a checkbox, for a drawer list, and tracks
 * the ids of checked services as strings. A placeholder image shows while Glide loads, and
 * services without an image get the bundled facial drawable. User toggles of the box and taps on
 * the row both edit ids, and a row tap then rebinds its row. setIds can seed the selection, and
 * setServicesArrayList leaves ids as they are, so earlier checks carry over to a new list.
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
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ServicesRecyclerDrawerAdapter extends RecyclerView.Adapter<ServicesRecyclerDrawerAdapter.ViewHolder> {

    private static final String TAG = "ServicesRecyclerDrawerA";

    private Context context;
    private List<Service> servicesArrayList;
    /**
     * Checked service ids as decimal strings; the list starts empty and is replaced as a whole by
     * setIds.
     */
    private List<String> ids;

    public ServicesRecyclerDrawerAdapter(Context context) {
        this.context = context;
        servicesArrayList = new ArrayList<>();
        ids = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_services_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        final Service services = servicesArrayList.get(i);

        if (services.getImage() != null && !TextUtils.isEmpty(services.getImage().getUrl())) {
            String url = "https://images.example/".concat(services.getImage().getUrl());

            Glide.with(context)
                    .load(url)
                    .placeholder(context.getResources().getDrawable(R.drawable.facial))
                    .into(viewHolder.imageView);

        } else {
            // With no image path, the pending request is cancelled before the drawable is set, so
            // a late load cannot overwrite it.
            Glide.with(context).clear(viewHolder.imageView);
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.facial));
        }

        viewHolder.servicesTitle.setText(services.getTitle());
        // The listener is removed before setChecked, so restoring this service's state does not
        // run the previous service's listener.
        viewHolder.servicesCb.setOnCheckedChangeListener(null);

        viewHolder.servicesCb.setChecked(ids.contains(String.valueOf(services.getId())));

        viewHolder.servicesCb.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // A check adds the id only when it is not already listed, so this branch never stores
            // a duplicate.
            if (isChecked && !ids.contains(String.valueOf(services.getId()))) {
                ids.add(String.valueOf(services.getId()));
            } else {
                ids.remove(String.valueOf(services.getId()));
            }

        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles ids based on the box's current state, then notifyItemChanged rebinds the
                // row. The rebind sets the box with its listener detached, so ids changes once per
                // tap.
                if (viewHolder.servicesCb.isChecked()) {
                    ids.remove(String.valueOf(services.getId()));
                } else {
                    ids.add(String.valueOf(services.getId()));
                }
                notifyItemChanged(viewHolder.getAdapterPosition());
            }
        });

        // Extra bottom space under the last item
        ConstraintLayout.LayoutParams constLytParam = (ConstraintLayout.LayoutParams) viewHolder.relativeLayout.getLayoutParams();
        // Only the last index gets 80dp (index 9 in a list of 10), and all others get 0 so
        // recycled rows lose the gap. The cast requires rl_layout to sit directly inside a
        // ConstraintLayout.
        int bottomMarginDp = i == (this.servicesArrayList.size() - 1) ? 80 : 0;
        constLytParam.setMargins(0, 0, 0, (int) CommonUtils.pxFromDp(context, bottomMarginDp));
        viewHolder.relativeLayout.setLayoutParams(constLytParam);
    }

    public void setServicesArrayList(List<Service> servicesArrayList) {
        this.servicesArrayList = servicesArrayList;
        notifyDataSetChanged();
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        // Stores the caller's list itself, so later toggles change that list.
        this.ids = ids;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return servicesArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView servicesTitle;
        CheckBox servicesCb;
        ImageView imageView;
        RelativeLayout relativeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            servicesTitle = itemView.findViewById(R.id.tv_title_itemview_services);
            servicesCb = itemView.findViewById(R.id.cb_itemview_services);
            imageView = itemView.findViewById(R.id.iv_itemview_services);
            relativeLayout = itemView.findViewById(R.id.rl_layout);
        }
    }
}
