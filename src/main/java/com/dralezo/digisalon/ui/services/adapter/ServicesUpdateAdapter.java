/*
 * Shows a salon's services as cards, each with an image, title, price in the stored country
 * currency, repeat interval, an active checkbox and an edit button. The caller hands in a list of
 * ServicesModel objects, and the adapter keeps that same list. Ticking the checkbox flips the
 * status on the model object itself, so the caller sees the change through getServicesModelList.
 * Edit taps are passed to the ServicesListener as the row's current position. The last card gets
 * extra bottom space.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServicesUpdateAdapter extends RecyclerView.Adapter<ServicesUpdateAdapter.ServicesViewHolder> {

    private static final String TAG = "ServicesUpdateAdapter";

    /**
     * Swapped out whole by setServicesModelList. Checkbox taps change the status of the items in
     * place, so the list returned by getServicesModelList holds the user's toggles.
     */
    private List<ServicesModel> servicesModelList = new ArrayList<>();

    private final Context context;

    private ServicesListener listener;

    public ServicesUpdateAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ServicesListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ServicesUpdateAdapter.ServicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_salon_services, parent, false);
        return new ServicesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ServicesUpdateAdapter.ServicesViewHolder holder, int position) {
        final ServicesModel serviceModel = servicesModelList.get(position);
        serviceModel.getId();

        // A holder marked this way is not put back in the pool for reuse at another position, so
        // state left by an earlier bind cannot carry over. The cost is that RecyclerView inflates
        // more item views.
        holder.setIsRecyclable(false);
        String serviceImageUrl = serviceModel.getImage();
        // With a null or empty URL no load starts, and the image view keeps whatever the layout or
        // an earlier bind put there.
        if (!TextUtils.isEmpty(serviceImageUrl))
            Glide.with(context).load(serviceImageUrl).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);

        holder.servicesTitle.setText(serviceModel.getTitle());
        holder.textViewServicePrice.setText(CommonUtils.getPriceWithCurrency(serviceModel.getPrice(), AppPreferenceHelper.getCountryPreference().getCountryCurrency()));
        // With a repeat value of 30 this shows "30 days". The %d conversion needs an integral
        // value.
        holder.textViewServiceDays.setText(String.format(Locale.getDefault(), "%d days", serviceModel.getRepeatAfterDays()));

        holder.checkBox.setChecked(serviceModel.isStatus());
        // The overlay view covers a card only while its service is inactive, and goes away when
        // the status is true.
        holder.viewLayer.setVisibility(serviceModel.isStatus() ? View.GONE : View.VISIBLE);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model's status, then does a full rebind so that both the checkbox and
                // the overlay are drawn from the new value.
                serviceModel.setStatus(!serviceModel.isStatus());
                notifyDataSetChanged();
            }
        });

        holder.imageViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // tracks later inserts and removals. RecyclerView can report NO_POSITION (-1)
                // while an update is pending.
                if (listener != null)
                    listener.onServiceEdit(holder.getAdapterPosition());
            }
        });

        // The cast needs the card's parent to be a ConstraintLayout, because the view's
        // LayoutParams type comes from its parent.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                holder.const_update_service.getLayoutParams();

        int bottomMargin = 0;
        // Only the last row gets an 80 dp bottom margin, and every other row gets 0. With 5 items,
        // position 4 gets 80 dp, converted to pixels for this display and truncated to an int.
        int dp = position != servicesModelList.size() - 1 ? bottomMargin : 80;

        layoutParams.setMargins(0, 0, 0, (int) CommonUtils.pxFromDp(context, dp));

        holder.const_update_service.setLayoutParams(layoutParams);
    }


    public void setServicesModelList(List<ServicesModel> servicesModelList) {
        this.servicesModelList = servicesModelList;
        notifyDataSetChanged();
    }

    public List<ServicesModel> getServicesModelList() {
        return servicesModelList;
    }

    @Override
    public int getItemCount() {
        return servicesModelList.size();
    }

    public static class ServicesViewHolder extends RecyclerView.ViewHolder {

        TextView servicesTitle;
        ImageView imageView;
        RelativeLayout relativeLayout;
        TextView textViewServicePrice, textViewServiceDays;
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

    /**
     * Gets the adapter position of the card whose edit icon was tapped.
     */
    public interface ServicesListener {
        void onServiceEdit(int i);
    }

}
