/*
 * Shows service types as selectable rows in a RecyclerView and highlights every row whose id
 * equals selectedServiceTypeId. setArrList sorts the caller's list in place by ascending id,
 * stores it along with the initial selection, and redraws. onBindViewHolder derives the
 * background, tick and text colour from that single id comparison and attaches a click handler. A
 * tap changes the selection only once a listener has been set through setListener, and rows
 * respond only if canSelect was true at construction.
 */
package com.dralezo.digisalon.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServiceTypesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SalonTypeAdapter extends RecyclerView.Adapter<SalonTypeAdapter.ViewHolder> {

    private static final String TAG = SalonTypeAdapter.class.getSimpleName();
    private List<ServiceTypesModel> serviceTypesModelList;
    private Context context;
    /**
     * Fixed at construction; when false every row is disabled, so its click listener never fires.
     */
    private boolean canSelect;
    /**
     * Stored as an id rather than a position, so it still matches after sorting; if no item has
     * this id, no row is highlighted.
     */
    private int selectedServiceTypeId;

    private SalonTypeListener listener;

    public SalonTypeAdapter(Context context, boolean canSelect) {
        this.context = context;
        this.canSelect = canSelect;
        serviceTypesModelList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_salon_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final ServiceTypesModel serviceTypesModel = serviceTypesModelList.get(i);
        viewHolder.textViewSalonType.setText(serviceTypesModel.getTitle());
        // These three checks must use the same comparison so that background, tick and white text
        // switch together; with selectedServiceTypeId 3, only rows with id 3 look selected.
        viewHolder.itemView.setBackgroundResource(serviceTypesModel.getId() == selectedServiceTypeId ? R.drawable.background_primary_dark_round : R.drawable.background_gray_normal);
        viewHolder.imgTick.setVisibility(serviceTypesModel.getId() == selectedServiceTypeId ? View.VISIBLE : View.GONE);
        viewHolder.textViewSalonType.setTextColor(context.getResources().getColor(serviceTypesModel.getId() == selectedServiceTypeId ? R.color.colorWhite : R.color.colorTextDark));

        // A fresh listener is set on each bind and replaces the one from the holder's previous
        // item when views are recycled.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the holder's current adapter position rather than the captured i, so
                    // it matches the row's place at tap time.
                    listener.onClickType(viewHolder.getAdapterPosition());
                    // The id is updated after the listener is told, and the whole list is redrawn
                    // because the previously selected row must also lose its highlight.
                    selectedServiceTypeId = serviceTypesModel.getId();
                    notifyDataSetChanged();
                }
            }
        });

        viewHolder.itemView.setEnabled(canSelect);

    }

    public void setArrList(List<ServiceTypesModel> serviceTypesModelList, int selectedServiceTypeId) {
        // Sorts the caller's own list, which the adapter then keeps; ids 5, 2, 9 become 2, 5, 9,
        // so positions passed to onClickType index that sorted order. Integer.compare avoids the
        // overflow that subtracting ids could cause.
        Collections.sort(serviceTypesModelList, new Comparator<ServiceTypesModel>() {
            @Override
            public int compare(ServiceTypesModel serviceTypesModel, ServiceTypesModel t1) {
                return Integer.compare(serviceTypesModel.getId(), t1.getId());
            }
        });
        this.selectedServiceTypeId = selectedServiceTypeId;
        this.serviceTypesModelList = serviceTypesModelList;
        notifyDataSetChanged();
    }

    public void setListener(SalonTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setArrList supplies data, because the constructor starts with an empty
        // list.
        return serviceTypesModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewSalonType;
        ImageView imgTick;

        public ViewHolder(View itemView) {
            super(itemView);
            this.textViewSalonType = itemView.findViewById(R.id.tv_salon_type);
            this.imgTick = itemView.findViewById(R.id.img_tick);

        }
    }

    public interface SalonTypeListener {
        void onClickType(int position);
    }

}
