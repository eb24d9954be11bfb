package com.dralezo.digisalon.ui.autopost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto-post range chips (e.g. "7", "15", "30" days). The chip at the saved selection position
 * is highlighted; a tap saves its position, highlights it and passes its value to the listener.
 */
public class AutoPostDaysAdapter extends RecyclerView.Adapter<AutoPostDaysAdapter.ViewHolder> {

    private static final String TAG = AutoPostDaysAdapter.class.getSimpleName();
    private final Context context;
    private List<String> arrList;
    private int selectedPosition;
    private GetAutoPostDaysListener listener;

    public AutoPostDaysAdapter(Context context) {
        this.context = context;
        this.arrList = new ArrayList<>();
        this.selectedPosition = AppPreferenceHelper.getInstance().getAutoPostSelectionPosition();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_auto_post_days, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        String day = arrList.get(position);
        holder.textViewDays.setText(String.format("%s Days", day));
        // Both looks are set on every bind, so a recycled chip never keeps the highlight.
        boolean selected = position == selectedPosition;
        holder.itemView.setBackgroundResource(selected ? R.drawable.background_primary_dark_round : R.drawable.background_gray_normal);
        holder.textViewDays.setTextColor(context.getResources().getColor(selected ? R.color.colorWhite : R.color.colorTextDark));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = adapterPosition;
                AppPreferenceHelper.getInstance().setAutoPostSelectionPosition(adapterPosition);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onGetAutoPostDaysClick(arrList.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * The list is kept by reference; a fixed-size list is fine, since it is never changed here.
     */
    public void setArrList(List<String> arrList) {
        this.arrList = arrList;
        notifyDataSetChanged();
    }

    public void setListener(GetAutoPostDaysListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDays;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewDays = itemView.findViewById(R.id.tv_days);
        }
    }

    public interface GetAutoPostDaysListener {
        /**
         * day is the tapped entry of the range list, e.g. "15".
         */
        void onGetAutoPostDaysClick(String day);
    }
}
