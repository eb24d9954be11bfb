/*
 * Binds notifications to list rows, choosing a label, colours and icon from each notification's
 * action string. The label is the action in upper case with underscores turned into spaces. A tap
 * is routed by that same action to one of the four NotificationListener callbacks.
 * setNotificationList sorts the list it is given newest first, keeps that list, and redraws every
 * row.
 */
package com.dralezo.digisalon.ui.notifications.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.notificationModel.Notification;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private static final String TAG = NotificationAdapter.class.getSimpleName();
    /**
     * Empty until setNotificationList is called.
     */
    private List<Notification> notificationList;
    private Context context;
    /**
     * May be null; taps are ignored until setListener supplies a listener.
     */
    private NotificationAdapter.NotificationListener listener;

    public NotificationAdapter(Context context) {
        this.context = context;
        this.notificationList = new ArrayList<>();
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_notification, viewGroup, false);
        return new NotificationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NotificationAdapter.ViewHolder holder, int position) {
        final Notification notification = notificationList.get(position);

        // getAction must not be null here, since it is used directly. The text set here is
        // replaced below when the action contains an underscore.
        holder.tvNotificationTag.setText(notification.getAction().toUpperCase());
        holder.tvNotificationMessage.setText(notification.getMessage());
        if (notification.getAction().contains("_")) {
            // Example: "discount_coupon" becomes "discount coupon" and is shown as "DISCOUNT
            // COUPON".
            String tag = notification.getAction().replace("_", " ");
            holder.tvNotificationTag.setText(tag.toUpperCase());
        }


        // Rows are recycled, so each branch sets all five style properties; otherwise a row would
        // keep the colours of the item it showed before. Matching ignores case, and any other
        // action, "membership" included, falls to the green style at the end.
        if (notification.getAction().equalsIgnoreCase("Booking")) {
            holder.tvNotificationTag.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.bookingicon));
            holder.ivNotificationIcon.setBackground(context.getResources().getDrawable(R.drawable.circle_gradient_services));
            holder.viewVertical.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.mainClNotification.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryLightAlpha));

        } else if (notification.getAction().equalsIgnoreCase("Feedback")) {
            holder.tvNotificationTag.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.feedback));
            holder.ivNotificationIcon.setBackground(context.getResources().getDrawable(R.drawable.circle_gradient));
            holder.viewVertical.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
            holder.mainClNotification.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryAlpha));
        } else if (notification.getAction().equalsIgnoreCase("discount_coupon")) {
            holder.tvNotificationTag.setTextColor(context.getResources().getColor(R.color.colorCoupon));
            holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.couponicon));
            holder.ivNotificationIcon.setBackground(context.getResources().getDrawable(R.drawable.circle_gradient_red));
            holder.viewVertical.setBackgroundColor(context.getResources().getColor(R.color.colorCoupon));
            holder.mainClNotification.setBackgroundColor(context.getResources().getColor(R.color.colorCouponAlpha));
        } else {
            holder.tvNotificationTag.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.ivNotificationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.announcementicon));
            holder.ivNotificationIcon.setBackground(context.getResources().getDrawable(R.drawable.circle_gradient_green));
            holder.viewVertical.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
            holder.mainClNotification.setBackgroundColor(context.getResources().getColor(R.color.colorGreenAlpha));
        }

        // A null createdAt leaves the date blank, and the check below does the same for the time,
        // so a reused row never shows an earlier item's timestamp.
        if (notificationList.get(position).getCreatedAt() != null) {
            holder.tvNotificationDate.setText(CommonUtils.formatDate(notificationList.get(position).getCreatedAt()));
        } else {
            holder.tvNotificationDate.setText("");
        }

        if (notificationList.get(position).getCreatedAt() != null) {
            holder.tvNotificationTime.setText(CommonUtils.getCurrentTimeUsingDate(notificationList.get(position).getCreatedAt()));
        } else {
            holder.tvNotificationTime.setText("");
        }


        // A new listener is set on every bind and captures this position's notification, so a tap
        // always acts on the item now shown in the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                // The actions matched here differ from the styling branches. "membership",
                // "fb_not_connected" and "facebook_autopost" open screens but use the default
                // style, while "discount_coupon" and any unmatched action do nothing when tapped.
                if (notification.getAction().equalsIgnoreCase("Booking")) {
                    listener.onClickBooking();
                } else if (notification.getAction().equalsIgnoreCase("Feedback")) {
                    // The notification's actionId is passed on as the customer ID.
                    listener.onClickFeedBack(notification.getActionId());
                } else if (notification.getAction().equalsIgnoreCase("membership")) {
                    listener.onClickMembership();
                } else if (notification.getAction().equalsIgnoreCase("fb_not_connected") || notification.getAction().equalsIgnoreCase("facebook_autopost")) {
                    listener.onClickAutoPost();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return notificationList.size();
    }


    /**
     * Sorts the given list newest first and shows it.
     */
    public void setNotificationList(List<Notification> notificationList) {
        // Sorts the given list in place, newest first, by negating the comparison of the values
        // CommonUtils.getDateFormat returns for createdAt. If a was created before b, the negated
        // result is positive and b comes first.
        Collections.sort(notificationList, new Comparator<Notification>() {
            @Override
            public int compare(Notification notification, Notification t1) {
                return -CommonUtils.getDateFormat(notification.getCreatedAt()).compareTo(CommonUtils.getDateFormat(t1.getCreatedAt()));
            }
        });
        // The given list itself is kept, so the caller should not change it afterwards without
        // calling this method again.
        this.notificationList = notificationList;
        notifyDataSetChanged();
    }

    public void setListener(NotificationListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder in the constructor and reused on every bind.
         */
        TextView tvNotificationTag, tvNotificationMessage, tvNotificationDate, tvNotificationTime;
        ImageView ivNotificationIcon;
        View viewVertical;
        ConstraintLayout mainClNotification;

        public ViewHolder(View itemView) {
            super(itemView);

            tvNotificationTag = itemView.findViewById(R.id.tv_notification_tag);
            tvNotificationMessage = itemView.findViewById(R.id.tv_notification_message);
            tvNotificationDate = itemView.findViewById(R.id.tv_notification_date);
            tvNotificationTime = itemView.findViewById(R.id.tv_notification_time);
            ivNotificationIcon = itemView.findViewById(R.id.iv_notification_icon);
            viewVertical = itemView.findViewById(R.id.view_vertical);
            mainClNotification = itemView.findViewById(R.id.main_cl_notification);
        }
    }


    /**
     * Implemented by the hosting screen to open the page that matches a tapped notification. Set
     * through setListener.
     */
    public interface NotificationListener {

        void onClickBooking();

        void onClickMembership();

        void onClickFeedBack(long customerId);

        void onClickAutoPost();
    }
}
