/*
 * Shows a salon's services as selectable cards and keeps a list of selected service ids. The owner
 * fills it with setServicesModelList and may seed or read the selection through
 * setSelectedServiceIds and getSelectedServiceIds. Tapping a card or its checkbox flips one id
 * through updateServicesSelection, which tells the ServicesListener and then redraws every row.
 * getServicesModelList turns the id list back into the matching models, and the edit icon reports
 * an adapter position to the listener.
 */
package com.dralezo.digisalon.ui.services.adapter;

import android.annotation.SuppressLint;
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServicesViewHolder> {

    private static final String TAG = "ServicesAdapter";
    private final Context context;
    private ServicesListener listener;
    private List<ServicesModel> servicesModelList = new ArrayList<>();
    /**
     * Ids of checked services in the order they were tapped; a toggle removes an id that is
     * already present, so taps alone never add an id twice.
     */
    private List<Integer> selectedServiceIds = new ArrayList<>();

    public ServicesAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ServicesListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ServicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.itemview_salon_services, parent, false);
        return new ServicesViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ServicesViewHolder servicesViewHolder, int i) {

        ServicesModel servicesModel = servicesModelList.get(i);
        int servicesId = servicesModel.getId();
        // Marks this holder as not recyclable, so RecyclerView keeps it out of the shared pool and
        // each bind works on a row view of its own.
        servicesViewHolder.setIsRecyclable(false);
        String imageUrl = servicesModel.getImage();

        // When there is no image URL, the ImageView keeps whatever it already shows.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(servicesViewHolder.imageView);
        }

        servicesViewHolder.servicesTitle.setText(servicesModel.getTitle());
        // The price text combines the model's price with the currency of the country saved in
        // AppPreferenceHelper.
        servicesViewHolder.textViewServicePrice.setText(CommonUtils.getPriceWithCurrency(
                servicesModel.getPrice(),
                AppPreferenceHelper.getCountryPreference().getCountryCurrency()
        ));
        // Locale.getDefault() formats the number with the device's digits, so a value of 30 gives
        // "30 days".
        servicesViewHolder.textViewServiceDays.setText(String.format(Locale.getDefault(), "%d days", servicesModel.getRepeatAfterDays()));
        servicesViewHolder.checkBox.setChecked(selectedServiceIds.contains(servicesId));
        // A selected service hides the overlay view, and an unselected one shows it over the card.
        servicesViewHolder.viewLayer
                .setVisibility(selectedServiceIds.contains(servicesId) ? View.GONE : View.VISIBLE);

        // The card and the checkbox both call the same toggle, so either tap flips the selection
        // of this id.
        servicesViewHolder.const_update_service.setOnClickListener(view -> updateServicesSelection(servicesId));

        servicesViewHolder.checkBox.setOnClickListener(view -> updateServicesSelection(servicesId));

        servicesViewHolder.imageViewEdit.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read at click time rather than taken from i, so it reflects
                // changes made since binding; it is RecyclerView.NO_POSITION (-1) while the row
                // has no current position.
                listener.onServiceEdit(servicesViewHolder.getAdapterPosition());
            }
        });

        // Extra bottom space under the last item
        ConstraintLayout.LayoutParams constLytParam = (ConstraintLayout.LayoutParams) servicesViewHolder.const_update_service.getLayoutParams();
        // Rows other than the last are set back to 0 so no row keeps a gap it got earlier. With 5
        // services, only i == 4 gets 80dp, which is converted to pixels for setMargins.
        int bottomMarginDp = i == (this.servicesModelList.size() - 1) ? 80 : 0;
        constLytParam.setMargins(0, 0, 0, (int) CommonUtils.pxFromDp(context, bottomMarginDp));
        servicesViewHolder.const_update_service.setLayoutParams(constLytParam);
    }

    private void updateServicesSelection(int servicesId) {
        // The listener runs before the toggle, so reading getSelectedServiceIds inside
        // onServiceSelection returns the selection as it was before this tap.
        if (listener != null) listener.onServiceSelection();

        if (selectedServiceIds.contains(servicesId)) {
            // The Integer cast selects List.remove(Object). Without it, remove(int) would treat
            // the id as an index, so id 7 would drop the eighth entry or throw.
            selectedServiceIds.remove((Integer) servicesId);
        } else {
            selectedServiceIds.add(servicesId);
        }
        // A full refresh rebinds every row so all checkboxes and overlays match
        // selectedServiceIds.
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedServiceIds() {
        // Returns the adapter's own list, so a caller that changes it alters what rows show on the
        // next bind.
        return selectedServiceIds;
    }

    public void setSelectedServiceIds(List<Integer> selectedServiceIds) {
        // The given list becomes the selection store itself, and later taps add ids to it and
        // remove ids from it.
        this.selectedServiceIds = selectedServiceIds;
        notifyDataSetChanged();
    }

    public List<ServicesModel> getServicesModelList() {
        // Builds a new list holding only the selected models, in display order. It is empty when
        // nothing is selected, and selected ids with no matching model are skipped.
        List<ServicesModel> list = new ArrayList<>();

        for (ServicesModel servicesModel : servicesModelList) {
            if (selectedServiceIds.contains(servicesModel.getId()))
                list.add(servicesModel);
        }
        return list;
    }

    public void setServicesModelList(List<ServicesModel> servicesModelList) {
        this.servicesModelList = servicesModelList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return servicesModelList.size();
    }

    public interface ServicesListener {
        void onServiceSelection();

        void onServiceEdit(int position);
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * view tree again.
     */
    public static class ServicesViewHolder extends RecyclerView.ViewHolder {

        TextView servicesTitle;
        ImageView imageView;
        RelativeLayout relativeLayout;
        TextView textViewServicePrice,
                textViewServiceDays;
        CheckBox checkBox;
        ConstraintLayout const_update_service;
        View viewLayer;
        ImageView imageViewEdit;

        public ServicesViewHolder(@NonNull View itemView) {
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
}
