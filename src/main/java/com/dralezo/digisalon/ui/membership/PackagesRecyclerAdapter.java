/*
 * Shows packages as small grid cards with the package name and a theme background. The card whose
 * package id matches the active subscription shows a selection icon and the number of days left.
 * The package list and the active subscription come in through separate setters, and each setter
 * redraws every row. Taps report the current adapter position to the listener.
 */
package com.dralezo.digisalon.ui.membership;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.DataResponse;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PackagesRecyclerAdapter extends RecyclerView.Adapter<PackagesRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty so the grid is empty until a list is set.
     */
    private List<Subscriptionpackage> subscriptionpackageList = new ArrayList<>();
    private DataResponse activeSubscriptionpackage;

    private PackageListener listener;

    public PackagesRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(PackageListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.itemview_packages, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The position indexes the current list directly.
        Subscriptionpackage subscriptionpackage = subscriptionpackageList.get(position);
        holder.textViewName.setText(subscriptionpackage.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it matches the item's current place in
                    // the list.
                    listener.onClickPackage(holder.getAdapterPosition());
                }
            }
        });

        // Resets the active marking on each bind because holders are recycled.
        holder.imageViewSelection.setVisibility(View.GONE);
        holder.linearLayoutHighlight.setVisibility(View.GONE);

        if (activeSubscriptionpackage != null && activeSubscriptionpackage.getSubscriptionpackage() != null) {
            // The card is marked only when its package id equals the active subscription's package
            // id.
            if (subscriptionpackage.getId() == activeSubscriptionpackage.getSubscriptionpackage().getId()) {

                holder.imageViewSelection.setVisibility(View.VISIBLE);
                holder.linearLayoutHighlight.setVisibility(View.VISIBLE);

                // Shows days left, for example 12 gives "12 Days", with digits in the default
                // locale.
                String highlight = String.format(Locale.getDefault(), "%d Days", activeSubscriptionpackage.getExpiryDaysLeft());
                holder.textViewHighlight.setText(highlight);
            }
        }

        // The theme id indexes PackageDrawable.values(); an id at or beyond the number of
        // constants skips setting the background.
        if (subscriptionpackage.getThemeId() < AppConstants.PackageDrawable.values().length) {
            AppConstants.PackageDrawable packageDrawable =
                    AppConstants.PackageDrawable.values()[subscriptionpackage.getThemeId()];

            // Uses a 200 by 200 target size, smaller than in the full-width cards, to match the
            // small grid cells.
            Bitmap bitmap = CommonUtils.decodeSampledBitmapFromResource(context.getResources(),
                    packageDrawable.getBackgroundDrawable(), 200, 200, false);
            holder.imageViewCardBackground.setImageBitmap(bitmap);

        }
    }


    @Override
    public int getItemCount() {
        return subscriptionpackageList.size();
    }

    public List<Subscriptionpackage> getSubscriptionpackageList() {
        return subscriptionpackageList;
    }

    /**
     * Keeps the caller's list object and redraws all rows; PackageActivity passes the same list it
     * reads on taps.
     */
    public void setSubscriptionpackageList(List<Subscriptionpackage> subscriptionpackageList) {
        this.subscriptionpackageList = subscriptionpackageList;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so the highlight follows the new active package.
     */
    public void setActiveSubscriptionpackage(DataResponse activeSubscriptionpackage) {
        this.activeSubscriptionpackage = activeSubscriptionpackage;
        notifyDataSetChanged();
    }

    /**
     * Looks up each card's views once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        TextView textViewHighlight;
        LinearLayout linearLayoutHighlight;
        MaterialCardView cardView;
        ImageView imageViewSelection;
        ImageView imageViewCardBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewName = itemView.findViewById(R.id.tv_package_name);
            textViewHighlight = itemView.findViewById(R.id.tv_highlight);
            linearLayoutHighlight = itemView.findViewById(R.id.ll_package_highlight);
            cardView = itemView.findViewById(R.id.material_card);
            imageViewSelection = itemView.findViewById(R.id.iv_selection);
            imageViewCardBackground = itemView.findViewById(R.id.iv_card_background);

        }
    }

    /**
     * PackageActivity implements this to open the detail screen for the tapped position.
     */
    public interface PackageListener {
        void onClickPackage(int position);
    }


}
