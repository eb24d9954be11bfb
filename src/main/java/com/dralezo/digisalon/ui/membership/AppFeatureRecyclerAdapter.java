/*
 * Shows a list of package features in a RecyclerView, one row per PackageFeatures item, using only
 * each item's feature name. The list starts empty, so getItemCount returns zero until
 * setMainFeatureList supplies data. That call swaps in the caller's list and asks the RecyclerView
 * to rebind every row.
 */
package com.dralezo.digisalon.ui.membership;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.PackageFeatures;

import java.util.ArrayList;
import java.util.List;

public class AppFeatureRecyclerAdapter extends RecyclerView.Adapter<AppFeatureRecyclerAdapter.ViewHolder> {

    private static final String TAG = "AppFeatureRecyclerAdapt";
    private Context context;
    /**
     * Replaced wholesale by setMainFeatureList, which keeps the caller's list reference rather
     * than copying it.
     */
    private List<PackageFeatures> packageFeaturesList;

    public AppFeatureRecyclerAdapter(Context context) {
        this.context = context;
        packageFeaturesList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.itemview_appfeature, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.textViewAppFeature.setText(packageFeaturesList.get(position).getFeatureName());
    }

    @Override
    public int getItemCount() {
        return packageFeaturesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewAppFeature;
        ImageView imageViewSelection;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewAppFeature = itemView.findViewById(R.id.tv_app_feature);
            imageViewSelection = itemView.findViewById(R.id.iv_app_feature);
        }
    }

    /**
     * A null argument would make getItemCount throw, so callers pass an empty list to clear the
     * rows.
     */
    public void setMainFeatureList(List<PackageFeatures> packageFeaturesList) {

        this.packageFeaturesList = packageFeaturesList;
        notifyDataSetChanged();

    }
}
