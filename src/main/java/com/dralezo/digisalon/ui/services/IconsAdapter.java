/*
 * Shows a grid of icons from IconsData and reports taps to an IconListener. setIcons replaces the
 * whole icon list. selectedIconId is compared with each item's image id to decide which item shows
 * its selection overlay. A tap records the tapped id as selected and forwards the id and URL to
 * the listener. The tap itself does not redraw the grid.
 */
package com.dralezo.digisalon.ui.services;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.IconsData;

import java.util.ArrayList;
import java.util.List;

class IconsAdapter extends RecyclerView.Adapter<IconsAdapter.ViewHolder> {

    private static final String TAG = "IconsAdapter";
    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setIcons is first called.
     */
    private List<IconsData> icons = new ArrayList<>();

    private IconListener listener;
    /**
     * Defaults to 0, so before setSelectedIcon is called an item whose image id is 0 shows as
     * selected.
     */
    private int selectedIconId;
    public IconsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_service_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IconsData iconsData = icons.get(position);
        String imageUrl = iconsData.getImage();
        // With an empty URL no load starts, so the image view is cleared instead.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context)
                    .load(imageUrl)
                    .transition(
                            new DrawableTransitionOptions().crossFade())
                    .into(holder.imageView);
        } else {
            // Clearing also cancels a load still pending for this recycled holder, so an earlier
            // item's image cannot land here later.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }

        // Visibility is set on every bind because a reused holder may still show another item's
        // overlay.
        holder.viewSelected.setVisibility(iconsData.getImageId() == selectedIconId ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, and the selection is not recorded either.
                if (listener != null){
                    // No refresh happens here, so the overlay moves only on a later rebind,
                    // setSelectedIcon or setIcons.
                    selectedIconId = iconsData.getImageId();
                    listener.onIconSelection(selectedIconId, imageUrl);
                }
            }
        });
    }

    public void setListener(IconListener listener) {
        this.listener = listener;
    }

    public void setSelectedIcon(int selectedIconId) {
        this.selectedIconId = selectedIconId;
        notifyDataSetChanged();
    }
    /**
     * Keeps the list reference it is given and redraws every item.
     */
    public void setIcons(List<IconsData> icons){
        this.icons = icons;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return icons.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        View viewSelected;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_itemview_services);
            viewSelected = itemView.findViewById(R.id.view_selected);
        }
    }

    public interface IconListener{
        public void onIconSelection(int imageId, String imageUrl);
    }
}
