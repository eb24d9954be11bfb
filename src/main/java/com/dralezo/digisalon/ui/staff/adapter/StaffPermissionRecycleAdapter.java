/*
 * Shows module permissions as a list of titled switches and keeps track of which permission ids
 * are switched on. setPermissionList supplies the rows and setStaffPermissionList supplies the
 * permissions that should start checked; each setter replaces its list and rebinds every row.
 * onBindViewHolder both reads and adds to permissionIds, and user toggles add or remove ids.
 * getPermissionIds returns that same list, not a copy, so the caller sees every later change. When
 * canSelect is false the switches are still drawn with their state, but they are disabled.
 */
package com.dralezo.digisalon.ui.staff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.permission.ModulePermission;

import java.util.ArrayList;
import java.util.List;

public class StaffPermissionRecycleAdapter extends RecyclerView.Adapter<StaffPermissionRecycleAdapter.ViewHolder> {

    private static final String TAG = StaffPermissionRecycleAdapter.class.getSimpleName();

    private Context context;

    private List<ModulePermission> permissionList;
    /**
     * Permissions already granted to a staff member. Rows are matched against it by id, and it
     * starts empty, so no row is pre-checked until the setter is called.
     */
    private List<ModulePermission> staffPermissionList;
    /**
     * Ids currently switched on. Binding and switch changes both write to it, and it is shared
     * with the caller through getPermissionIds.
     */
    private List<Long> permissionIds;

    /**
     * When false, every switch is disabled, so the list becomes read-only.
     */
    private boolean canSelect;

    public StaffPermissionRecycleAdapter(Context context, boolean canSelect) {
        this.context = context;
        permissionList = new ArrayList<>();
        staffPermissionList = new ArrayList<>();
        permissionIds = new ArrayList<>();
        this.canSelect = canSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(this.context).inflate(R.layout.itemview_module_permission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ModulePermission permission = this.permissionList.get(position);
        holder.textViewTitle.setText(permission.getTitle());
        // The listener is removed before setChecked so that restoring a recycled row's state does
        // not fire the previous row's listener and change another permission's id in
        // permissionIds.
        holder.aSwitch.setOnCheckedChangeListener(null);
        holder.aSwitch.setChecked(this.permissionIds.contains(permission.getId()));
        // A row starts checked when its id matches an entry in staffPermissionList, and binding
        // also records that id as selected, once however often the row is bound.
        if (this.staffPermissionList.size() != 0) {
            for (final ModulePermission model: staffPermissionList) {
                if (model.getId() == permission.getId()) {
                    holder.aSwitch.setChecked(true);
                    if (!this.permissionIds.contains(permission.getId())) this.permissionIds.add(permission.getId());
                    break;
                }
            }
        }
        holder.aSwitch.setEnabled(this.canSelect);
        // This listener is attached after the checked state is set, so only user toggles reach it.
        // Turning a switch on adds the id and turning it off removes it.
        holder.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                if (b) {
                    StaffPermissionRecycleAdapter.this.permissionIds.add(permission.getId());
                } else {
                    StaffPermissionRecycleAdapter.this.permissionIds.remove(permission.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.permissionList.size();
    }

    /**
     * Stores the caller's list itself and rebinds, so the matching in onBindViewHolder uses the
     * new entries.
     */
    public void setStaffPermissionList(final List<ModulePermission> staffPermissionList) {
        this.staffPermissionList = staffPermissionList;
        notifyDataSetChanged();
    }

    public List<Long> getPermissionIds() {
        return this.permissionIds;
    }

    public void setPermissionList(final List<ModulePermission> permissionList) {
        this.permissionList = permissionList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle;
        Switch aSwitch;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.tv_permission);
            aSwitch = itemView.findViewById(R.id.switch_permission);
        }
    }
}
