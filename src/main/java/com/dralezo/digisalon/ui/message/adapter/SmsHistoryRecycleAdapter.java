/*
 * Shows a list of sent SMS history entries, each row giving the template text, the SMS count and
 * the date and time taken from the entry's creation timestamp. The list starts empty and is
 * replaced as a whole through setSmsHistoryList, which first sorts it newest first and then
 * redraws every row.
 */
package com.dralezo.digisalon.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.messageTemplateModel.SmsHistory;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmsHistoryRecycleAdapter extends RecyclerView.Adapter<SmsHistoryRecycleAdapter.ViewHolder> {
    private static final String TAG = SmsHistoryRecycleAdapter.class.getSimpleName();
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 and nothing is drawn until
     * setSmsHistoryList is called.
     */
    private List<SmsHistory> smsHistoryList;

    public SmsHistoryRecycleAdapter(Context context) {
        this.smsHistoryList = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public SmsHistoryRecycleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_sms_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SmsHistoryRecycleAdapter.ViewHolder holder, final int position) {
        final SmsHistory smsHistory = smsHistoryList.get(position);
        holder.textViewSmsDetail.setText(smsHistory.getTemplatesDetails());
        // The count goes through String.valueOf because TextView.setText(int) would read a bare
        // int as a string resource ID, not as text.
        holder.textViewSmsCount.setText(String.valueOf(smsHistory.getSmsNumberCount()));
        // Date and time both come from the same createdAt value and are formatted separately by
        // CommonUtils for the two text views.
        holder.textViewSmsDate.setText(CommonUtils.formatDate(smsHistory.getCreatedAt()));
        holder.textViewSmsTime.setText(CommonUtils.getCurrentTimeUsingDate(smsHistory.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return smsHistoryList.size();
    }

    /**
     * Sorts the caller's list in place and then keeps that same list object, so the caller's list
     * is reordered and later changes to it show up here after the next redraw.
     */
    public void setSmsHistoryList(List<SmsHistory> smsHistoryList) {
        Collections.sort(smsHistoryList, new Comparator<SmsHistory>() {
            @Override
            public int compare(SmsHistory smsHistory, SmsHistory t1) {
                // The minus sign turns ascending order into descending: if this entry is older
                // than t1, compareTo returns a negative number, the negation makes it positive,
                // and t1 is placed first.
                return -CommonUtils.getDateFormat(smsHistory.getCreatedAt()).compareTo(CommonUtils.getDateFormat(t1.getCreatedAt()));
            }
        });
        this.smsHistoryList = smsHistoryList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewSmsDetail;
        TextView textViewSmsCount;
        TextView textViewSmsDate;
        TextView textViewSmsTime;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewSmsDetail = itemView.findViewById(R.id.tv_sms_detail);
            textViewSmsCount = itemView.findViewById(R.id.tv_sms_count);
            textViewSmsDate = itemView.findViewById(R.id.tv_sms_date);
            textViewSmsTime = itemView.findViewById(R.id.tv_sms_time);

        }
    }
}
