/*
 * Feeds the help-video list: setHelpVideosArrayList swaps in a whole new list and redraws it, and
 * onBindViewHolder shows each title and attaches a tap handler. The handler captures that row's
 * HelpVideos and starts a view intent from the context given to the constructor.
 */
package com.dralezo.digisalon.ui.helpMedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.helpMediaModel.HelpVideos;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists help videos by title. A tap opens the video's URL with ACTION_VIEW, so the YouTube app or
 * a browser plays it.
 */
public class YoutubeVideoAdapter extends RecyclerView.Adapter<YoutubeVideoAdapter.ViewHolder> {

    private static final String TAG = YoutubeVideoAdapter.class.getSimpleName();
    private final Context context;
    private List<HelpVideos> helpVideosArrayList;

    public YoutubeVideoAdapter(Context context) {
        this.context = context;
        // Starts empty so getItemCount() returns 0 before any data arrives.
        this.helpVideosArrayList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_youtube_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener captures this row's video; the listener is set again on
        // every bind, so a recycled row opens the video it now shows, not the one it showed
        // before.
        final HelpVideos helpVideos = helpVideosArrayList.get(position);
        holder.textViewTitle.setText(helpVideos.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A video without a URL has nothing to open.
                if (TextUtils.isEmpty(helpVideos.getUrl())) {
                    return;
                }
                // Uri.parse takes the stored URL as it is; the system picks the app that handles
                // it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(helpVideos.getUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return helpVideosArrayList.size();
    }

    /**
     * The list passed in is stored as it is and replaces the old one; every row is redrawn.
     */
    public void setHelpVideosArrayList(List<HelpVideos> helpVideosArrayList) {
        this.helpVideosArrayList = helpVideosArrayList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_video_title);
        }
    }
}
