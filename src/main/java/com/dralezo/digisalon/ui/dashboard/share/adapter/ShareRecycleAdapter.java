/*
 * Supplies the rows of the share list straight from the ShareItems enum: each row's position
 * indexes ShareItems.values(), so rows appear in declaration order and the row count equals the
 * number of constants. Each bound row shows the constant's icon and title and forwards taps, with
 * the constant itself, to the ShareClickListener set through setListener. The enum also carries
 * the chooser title and message prefix that the listener uses to build the shared text.
 */
package com.dralezo.digisalon.ui.dashboard.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;

public class ShareRecycleAdapter extends RecyclerView.Adapter<ShareRecycleAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to resolve icon drawables.
     */
    private Context context;
    private ShareClickListener listener;

    public ShareRecycleAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Position 0 maps to WEBSITE and position 3 to FACEBOOK; the click handler captures this
        // constant, so a recycled holder reports the item it was last bound to.
        final ShareItems items = ShareItems.values()[i];
        viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(items.getDrawable()));
        viewHolder.textView.setText(items.getTitle());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener is called are dropped rather than failing.
                if (listener != null) {
                    listener.onClickItem(items);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ShareItems.values().length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_share);
            textView = itemView.findViewById(R.id.tv_share_text);
        }
    }

    public void setListener(ShareClickListener listener) {
        this.listener = listener;
    }

    public interface ShareClickListener {
        void onClickItem(ShareItems items);
    }

    /**
     * Each constant gives, in order, the list title, the chooser title, the prefix of the shared
     * message and the icon resource.
     */
    public enum ShareItems {

        WEBSITE("Your Business Website", "Sharing Website", "Kindly follow this link to know more about our Salon",
                R.drawable.website_icon),

        BOOKING_FORM("Booking Form", "Sharing Appointment Form", "Kindly follow this link to book an appointment with us",
                R.drawable.booking_icon),
        LOCATION("Store Location", "Sharing Location", "Kindly follow this link to locate our Salon", R.drawable.loction_icon),
        FACEBOOK("Your Business Page", "Sharing Facebook Page", "Please follow my Facebook page to get the latest updates.",
                R.drawable.facebook_icon);

        private String title;
        private String shareTitle;
        private String shareDescription;
        private int drawable;

        ShareItems(String title, String shareTitle, String shareDescription, int drawable) {
            this.title = title;
            this.shareTitle = shareTitle;
            this.shareDescription = shareDescription;
            this.drawable = drawable;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public int getDrawable() {
            return drawable;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public String getTitle() {
            return title;
        }
    }

}
