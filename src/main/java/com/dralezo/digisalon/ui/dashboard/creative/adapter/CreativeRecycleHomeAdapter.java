/*
 * Shows a list of creative images in a RecyclerView and reports taps to a listener by adapter
 * position. onBindViewHolder loads each item's image path with Glide, prefixing it with a fixed
 * media host, and falls back to a default drawable. It also gives the first and last cards a 24dp
 * outer margin. Each holder records its card's layout margins once, when it is created, so every
 * bind can restore them before applying the edge margins.
 */
package com.dralezo.digisalon.ui.dashboard.creative.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.homecreative.HomeCreatives;
import com.dralezo.digisalon.data.model.homecreative.Image;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CreativeRecycleHomeAdapter extends RecyclerView.Adapter<CreativeRecycleHomeAdapter.ViewHolder> {

    private static final String TAG = CreativeRecycleHomeAdapter.class.getSimpleName();

    private CreativeListener listener;


    private Context context;
    private List<HomeCreatives> creativeList ;


    /**
     * The list starts empty, so getItemCount returns 0 until setCreativeList is called.
     */
    public CreativeRecycleHomeAdapter(Context context) {
        this.context = context;

        creativeList = new ArrayList<>();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_home_creative, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int pos) {


        Image image = creativeList.get(pos).getImage();


        // An item with no image or no URL shows the default drawable directly, which also replaces
        // any image left on a recycled holder.
        if (image != null && image.getUrl() != null) {

            String url = image.getUrl();

            // The stored URL is a relative path appended to a fixed host, and the default drawable
            // is shown while the load is pending.
            Glide.with(context).load("https://media.beautyapp.example/"+url).placeholder(context.getResources().getDrawable(R.drawable.defaulticonimg)).fitCenter().into(viewHolder.imageView);
        } else {

            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.defaulticonimg));
        }


        // A new listener is set on each bind, and getAdapterPosition is read at tap time so the
        // reported position stays current if items shift after binding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onClickCreative(viewHolder.getAdapterPosition());

                }
            }
        });


        // A recycled holder may still carry the 24dp margin from an earlier edge position, so the
        // original margins are restored first.
        ConstraintLayout.LayoutParams defaultParams = (ConstraintLayout.LayoutParams) viewHolder.cardView.getLayoutParams();
        defaultParams.setMarginStart(viewHolder.defaultMarginStart);
        defaultParams.setMarginEnd(viewHolder.defaultMarginEnd);
        viewHolder.cardView.setLayoutParams(defaultParams);

        // For example, with 5 items position 0 gets a 24dp start margin and position 4 a 24dp end
        // margin; with 1 item, both margins go on the same card.
        if (pos==0){

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.cardView.getLayoutParams();
            params.setMarginStart((int)CommonUtils.pxFromDp(context,24));

            viewHolder.cardView.setLayoutParams(params);
        }
        if (pos==creativeList.size()-1){

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.cardView.getLayoutParams();
            params.setMarginEnd((int)CommonUtils.pxFromDp(context,24));

            viewHolder.cardView.setLayoutParams(params);

        }




    }

    public void setListener(CreativeListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return creativeList.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it skip any notify call.
     */
    public List<HomeCreatives> getCreativeList() {
        return creativeList;
    }

    /**
     * Stores the given reference as is and redraws every row, so later changes to that list need
     * their own notify call.
     */
    public void setCreativeList(List<HomeCreatives> creativeList) {
        this.creativeList = creativeList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        MaterialCardView cardView;
        int defaultMarginStart;
        int defaultMarginEnd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_creative_image);
            cardView=itemView.findViewById(R.id.rl_content1);
            // The margins are read here from the freshly inflated layout, before any bind has
            // changed them.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            defaultMarginStart = params.getMarginStart();
            defaultMarginEnd = params.getMarginEnd();
        }
    }


    /**
     * The position may be RecyclerView.NO_POSITION (-1) if the tap lands while the item is being
     * removed.
     */
    public interface CreativeListener {
        void onClickCreative(int pos);
    }


}
