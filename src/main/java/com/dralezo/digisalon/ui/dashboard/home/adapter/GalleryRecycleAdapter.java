/*
 * Shows ten rounded image tiles in a RecyclerView, each loaded by Glide from one fixed remote
 * image into the gallery banner item layout. onCreateViewHolder inflates the row and the
 * ViewHolder keeps its ImageView. onBindViewHolder ignores the position and only starts the image
 * load, so the rows differ only in what the server returns for each request.
 */
package com.dralezo.digisalon.ui.dashboard.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.utils.CommonUtils;

public class GalleryRecycleAdapter extends RecyclerView.Adapter<GalleryRecycleAdapter.ViewHolder> {

    private Context context;

    public GalleryRecycleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the view the RecyclerView's layout params but leaves
        // attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_gallery_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The corner radius is 25 dp turned into pixels by CommonUtils.pxFromDp, so the rounding
        // looks the same at any screen density; skipMemoryCache(false) keeps Glide's memory cache
        // in use.
        Glide.with(context)
                .load("https://picsum.photos/500")
                .transform(new RoundedCorners((int) CommonUtils.pxFromDp(context, 25
                ))).skipMemoryCache(false)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten and does not depend on any data.
        return 10;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_home_banner);
        }
    }
}
