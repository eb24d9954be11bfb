/*
 * Lists staff members. Each row shows the name, a circular thumbnail, a role badge, and a nested
 * horizontal list of up to three services, with "+n" for any further services. setStaffList sorts
 * the incoming list in place by role id, keeping names alphabetical within each role, and then
 * rebinds. A tap on the row or on its edit icon reports the current adapter position to the
 * optional StaffListener. The host can then look up that staff member through getStaffList.
 */
package com.dralezo.digisalon.ui.staff.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.model.staff.Staff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class StaffRecycleAdapter  extends RecyclerView.Adapter<StaffRecycleAdapter.ViewHolder> {

    private static final String TAG = StaffRecycleAdapter.class.getSimpleName();

    private Context context;

    private List<Staff> staffList;

    /**
     * Receives an adapter position, not a Staff. Callers index into getStaffList to get the
     * member.
     */
    public interface StaffListener {
        void onStaffClick(int pos);
    }

    private StaffListener staffListener;

    public StaffRecycleAdapter(Context context) {
        this.staffList = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(this.context).inflate(R.layout.itemview_staff, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final Staff staff = this.staffList.get(position);

        holder.textViewName.setText(staff.getName());

        holder.imageViewEdit.setOnClickListener(view -> {
            if (this.staffListener != null) {
                // The position is read when the click happens, not captured at bind time, so it
                // stays correct after items shift. RecyclerView returns NO_POSITION (-1) for a row
                // that is being removed.
                this.staffListener.onStaffClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if (this.staffListener != null) {
                this.staffListener.onStaffClick(holder.getAdapterPosition());
            }
        });
        // A null or empty thumbnail URL falls through to the default drawable. It is set
        // explicitly so that a recycled row does not keep the previous member's picture.
        final String imageProfile = staff.getImageThumbnail();
        if (!TextUtils.isEmpty(imageProfile)) {
            Glide.with(this.context)
                .load(imageProfile)
                .transform(new CircleCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(this.context.getResources().getDrawable(R.drawable.cutomerdefaultimg))
                .into(holder.imageViewProfile);
        } else {
            holder.imageViewProfile.setImageDrawable(this.context.getResources().getDrawable(R.drawable.cutomerdefaultimg));
        }

        // Only role id 3 shows the badge. Other roles hide it with GONE, so it takes up no space.
        holder.textViewRoleType.setVisibility(staff.getRoleId() == 3 ? View.VISIBLE : View.GONE);

        final List<ServicesModel> servicesList = staff.getServices();
        // Rows without services clear the count text and the nested list, then stop here.
        if (servicesList == null || servicesList.size() == 0) {
            holder.textViewRemain.setText("");
            holder.recyclerView.setAdapter(null);
            return;
        }
        // The nested list shows at most three services, so the count covers the rest. For example,
        // 5 services give 5 - 3 = 2 and the text "+2", while 3 or fewer give an empty text.
        int remainSize = servicesList.size() - 3;
        if (remainSize > 0) {
            holder.textViewRemain.setText(String.format(Locale.getDefault(), "+%d", (remainSize)));
        } else {
            holder.textViewRemain.setText("");
        }
        // Each bind creates a fresh nested adapter and layout manager. The nested adapter caps its
        // own count at three to match the "+n" text.
        final StaffServicesRecycleAdapter adapter = new StaffServicesRecycleAdapter(this.context);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        adapter.setServiceList(servicesList);
    }

    @Override
    public int getItemCount() {
        return this.staffList.size();
    }

    public List<Staff> getStaffList() {
        return this.staffList;
    }

    public void setStaffList(final List<Staff> staffList) {
        // The list is sorted twice in place, which changes the caller's list. Every name must be
        // non-null here.
        Collections.sort(staffList, new Comparator<Staff>() {
            @Override
            public int compare(final Staff o1, final Staff o2) {
                return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
            }
        });
        // Collections.sort is stable, so this second sort by role id keeps the alphabetical order
        // within each role. For example, (2,"bob"), (1,"zoe"), (1,"amy") become amy and zoe with
        // role 1, then bob with role 2.
        Collections.sort(staffList, new Comparator<Staff>() {
            @Override
            public int compare(final Staff o1, final Staff o2) {
                return Integer.compare(o1.getRoleId(), o2.getRoleId());
            }
        });
        this.staffList = staffList;
        notifyDataSetChanged();
    }

    public void setStaffListener(final StaffListener listener) {
        this.staffListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewProfile, imageViewEdit;
        TextView textViewName, textViewServiceOne, textViewServiceTwo, textViewServiceThree, textViewRemain, textViewRoleType;
        RecyclerView recyclerView;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);

            imageViewProfile = itemView.findViewById(R.id.iv_staff_profile);
            imageViewEdit = itemView.findViewById(R.id.iv_edit);
            textViewName = itemView.findViewById(R.id.tv_staff_name);
            textViewServiceOne = itemView.findViewById(R.id.tv_staff_service_one);
            textViewServiceTwo = itemView.findViewById(R.id.tv_staff_service_two);
            textViewServiceThree = itemView.findViewById(R.id.tv_staff_service_three);
            textViewRemain = itemView.findViewById(R.id.tv_staff_numbers);
            recyclerView = itemView.findViewById(R.id.rv_staff_service);
            textViewRoleType = itemView.findViewById(R.id.tv_role_type);
        }
    }
}
