/*
 * Lists staff members as checkboxes and records which are picked as a list of id strings. A row's
 * checked state is worked out from that list at each bind, and each tap adds or removes the id and
 * then redraws every row. setStaffList orders the staff by role id, and within a role by name
 * without regard to case. setIds and getIds share the selection list with the caller directly.
 */
package com.dralezo.digisalon.ui.services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.staff.Staff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder> {

    private static final String TAG = StaffAdapter.class.getSimpleName();

    private List<Staff> staffList;

    private Context context;

    /**
     * Staff ids in string form. A row is checked exactly when its id string appears here.
     */
    private List<String> ids;


    public StaffAdapter(Context context) {
        this.staffList = new ArrayList<>();
        this.ids = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_addstaff_services, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final Staff staff = staffList.get(position);

        holder.checkBox.setText(staff.getName());
        // Checked state comes from the id list, not from the checkbox's own last state, so a
        // reused row always matches the selection.
        holder.checkBox.setChecked(ids.contains(String.valueOf(staff.getId())));

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: an id already present is removed and a missing one is added, so each id
                // appears at most once through taps.
                if (ids.contains(String.valueOf(staff.getId())))
                    ids.remove(String.valueOf(staff.getId()));
                else
                    ids.add(String.valueOf(staff.getId()));

                notifyDataSetChanged();

            }
        });

    }


    @Override
    public int getItemCount() {
        return staffList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.cb_services);
        }

    }


    public List<String> getIds() {
        return ids;
    }

    /**
     * The adapter keeps the caller's list, so later changes either side makes are seen by the
     * other.
     */
    public void setIds(List<String> ids) {
        this.ids = ids;
        notifyDataSetChanged();
    }

    public void setStaffList(List<Staff> staffList) {

        // Sorts the caller's list in place. Collections.sort is stable, so after the second sort
        // by role id, staff who share a role stay in name order. For example, (role 2 Ann), (1
        // bob), (1 Al) becomes Al, bob, Ann.
        Collections.sort(staffList, new Comparator<Staff>() {
            @Override
            public int compare(Staff staff, Staff t1) {
                return staff.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
            }
        });

        Collections.sort(staffList, new Comparator<Staff>() {
            @Override
            public int compare(Staff staff, Staff t1) {
                return Integer.compare(staff.getRoleId(), t1.getRoleId());
            }
        });

        this.staffList = staffList;
        notifyDataSetChanged();
    }
}
