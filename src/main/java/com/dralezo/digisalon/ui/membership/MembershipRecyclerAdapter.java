/*
 * Shows subscription packages as full-width cards with name, price, currency symbol and duration
 * in days. The card whose package id matches the active subscription shows a status label, a
 * selection icon and the end date in place of the subscribe row. The package list and the active
 * subscription come in through separate setters, and each setter redraws every row, so they can
 * arrive in either order. Each package's theme id picks an AppConstants.PackageDrawable entry for
 * the arrow, the text colors and the background bitmap. The last card gets its own margins.
 */
package com.dralezo.digisalon.ui.membership;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.DataResponse;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MembershipRecyclerAdapter extends RecyclerView.Adapter<MembershipRecyclerAdapter.ViewHolder> {

    /**
     * Used for inflating rows, reading resources and converting dp to pixels.
     */
    private Context context;
    /**
     * Starts empty so getItemCount is 0 before any list is set; the setter replaces this reference
     * with the caller's list.
     */
    private List<Subscriptionpackage> subscriptionpackageList = new ArrayList<>();
    /**
     * While this is null, or holds no package, no card is marked active.
     */
    private DataResponse activeSubscriptionpackage;

    /**
     * Optional; taps do nothing while it is null.
     */
    private PackageListener listener;

    public MembershipRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(PackageListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.itemview_membership, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The position indexes straight into the current list, so it must stay in step with what
        // getItemCount reported.
        final Subscriptionpackage subscriptionpackage = subscriptionpackageList.get(position);
        holder.textViewName.setText(subscriptionpackage.getName());
        holder.textViewPrice.setText(String.valueOf(subscriptionpackage.getPrice()));
        // Duration is printed as a whole number, for example 30 gives "30 Days", with digits in
        // the default locale.
        holder.textViewValidity.setText(String.format(Locale.getDefault(), "%d Days", subscriptionpackage.getDuration()));

        // Every row is first reset to the inactive state because holders are recycled; without
        // this, a holder that last showed the active package would keep its active look on another
        // package.
        holder.textViewStatus.setVisibility(View.GONE);
        holder.imageViewSelection.setVisibility(View.GONE);
        holder.linearLayoutActive.setVisibility(View.GONE);
        holder.linearLayoutSubs.setVisibility(View.VISIBLE);
        if (activeSubscriptionpackage != null && activeSubscriptionpackage.getSubscriptionpackage() != null) {
            // Only the card whose package id equals the active subscription's package id switches
            // to the active layout.
            if (subscriptionpackage.getId() == activeSubscriptionpackage.getSubscriptionpackage().getId()) {
                holder.textViewStatus.setVisibility(View.VISIBLE);
                holder.imageViewSelection.setVisibility(View.VISIBLE);
                holder.linearLayoutActive.setVisibility(View.VISIBLE);
                holder.linearLayoutSubs.setVisibility(View.GONE);

                // The end date is shown on two lines, the day number above the short month and
                // year, both taken from the same end date.
                String date = String.format(Locale.getDefault(), "%s\n%s",
                        CommonUtils.getDateNumber(activeSubscriptionpackage.getEndDate()),
                        CommonUtils.getMonthYearThree(activeSubscriptionpackage.getEndDate()));
                holder.textViewExpiryDate.setText(date);

            }
        }
        // When the package has no currency (TextUtils.isEmpty is true for both null and ""), the
        // currency of the stored country preference is used instead.
        String currency = TextUtils.isEmpty(subscriptionpackage.getCurrency()) ?
                AppPreferenceHelper.getCountryPreference().getCountryCurrency() : subscriptionpackage.getCurrency();
        holder.textViewCurrency.setText(CommonUtils.getCurrencySymbol(currency));

        // The position is read with getAdapterPosition at tap time, not the bound position, so
        // items moved after binding still report where they are now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPackage(holder.getAdapterPosition());
                }
            }
        });

        // The theme id is used as an index into PackageDrawable.values(); for example, with three
        // constants, ids 0 to 2 style the card and 3 or more leave its styling unchanged.
        if (subscriptionpackage.getThemeId() < AppConstants.PackageDrawable.values().length) {
            AppConstants.PackageDrawable packageDrawable =
                    AppConstants.PackageDrawable.values()[subscriptionpackage.getThemeId()];

            holder.imageViewArrow.setImageDrawable(context.getResources().getDrawable(packageDrawable.getArrowDrawable()));
            holder.textViewBenefits.setTextColor(packageDrawable.getColor());

            // Asks for the background at an 800 by 600 target size instead of its full resource
            // size.
            Bitmap bitmap = CommonUtils.decodeSampledBitmapFromResource(context.getResources(),
                    packageDrawable.getBackgroundDrawable(), 800, 600, false);
            holder.imageViewCardBackground.setImageBitmap(bitmap);
            holder.textViewExpiryDate.setTextColor(packageDrawable.getColor());
            holder.textViewSubscribe.setTextColor(packageDrawable.getColor());
        }

        // The last card gets 24dp on the sides and bottom and 16dp on top; for example, at a
        // density of 2 that is 48px and 32px.
        if (position == subscriptionpackageList.size() - 1) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.cardView.getLayoutParams();
            int margin = (int) CommonUtils.pxFromDp(context, 24);
            params.setMargins(margin, (int) CommonUtils.pxFromDp(context, 16), margin, margin);
            holder.cardView.setLayoutParams(params);
        } else {
            // Every other card gets back the margins saved when its holder was built; a recycled
            // holder needs this if it last showed the final item.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.cardView.getLayoutParams();
            params.setMargins(holder.defaultMarginLeft, holder.defaultMarginTop,
                    holder.defaultMarginRight, holder.defaultMarginBottom);
            holder.cardView.setLayoutParams(params);
        }
    }


    @Override
    public int getItemCount() {
        return subscriptionpackageList.size();
    }

    /**
     * Returns the list the adapter is bound to, not a copy.
     */
    public List<Subscriptionpackage> getSubscriptionpackageList() {
        return subscriptionpackageList;
    }

    /**
     * Keeps the caller's list object itself and redraws all rows.
     */
    public void setSubscriptionpackageList(List<Subscriptionpackage> subscriptionpackageList) {
        this.subscriptionpackageList = subscriptionpackageList;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so the active marking moves to the new package, or goes away when null is
     * passed.
     */
    public void setActiveSubscriptionpackage(DataResponse activeSubscriptionpackage) {
        this.activeSubscriptionpackage = activeSubscriptionpackage;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once and saves the card's layout margins before any bind changes
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        TextView textViewPrice;
        TextView textViewValidity;
        TextView textViewExpiryDate;
        TextView textViewSubscribe;
        TextView textViewStatus;
        TextView textViewBenefits;

        ImageView imageViewSelection;
        ImageView imageViewArrow;
        ImageView imageViewCardBackground;

        TextView textViewCurrency;

        LinearLayout linearLayoutActive;
        LinearLayout linearLayoutSubs;
        CardView cardView;
        int defaultMarginLeft;
        int defaultMarginTop;
        int defaultMarginRight;
        int defaultMarginBottom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewName = itemView.findViewById(R.id.tv_package_name);
            textViewPrice = itemView.findViewById(R.id.tv_package_price);
            textViewExpiryDate = itemView.findViewById(R.id.tv_package_expiry_date);
            textViewSubscribe = itemView.findViewById(R.id.tv_subscribe);
            textViewValidity = itemView.findViewById(R.id.tv_package_validity);
            textViewStatus = itemView.findViewById(R.id.tv_package_status);
            textViewBenefits = itemView.findViewById(R.id.tv_benefits);

            imageViewSelection = itemView.findViewById(R.id.iv_package_selection);
            imageViewArrow = itemView.findViewById(R.id.iv_arrow);
            imageViewCardBackground = itemView.findViewById(R.id.iv_cardBackground);
            textViewCurrency = itemView.findViewById(R.id.iv_currency);

            linearLayoutActive = itemView.findViewById(R.id.ll_active_package_date);
            linearLayoutSubs = itemView.findViewById(R.id.ll_subscribe_now);


            cardView = itemView.findViewById(R.id.cardview);
            // The cast requires the card's layout params to be ConstraintLayout params; reading
            // them here, before any bind, records the values from the layout.
            ConstraintLayout.LayoutParams defaultParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            defaultMarginLeft = defaultParams.leftMargin;
            defaultMarginTop = defaultParams.topMargin;
            defaultMarginRight = defaultParams.rightMargin;
            defaultMarginBottom = defaultParams.bottomMargin;
        }
    }

    /**
     * Receives taps on a card, with the adapter position at the time of the tap.
     */
    public interface PackageListener {
        void onClickPackage(int position);
    }


}
