/*
 * Shows scheduled posts in a RecyclerView, sorted by scheduled publish time, and tracks a
 * multi-selection by post id. A long press turns on selecting mode and reports to the listener.
 * After that, each tap toggles the row's id in selectedIds, and each row shows its check icon when
 * its id is in that list. Callers read or replace the selection through getSelectedIds and
 * setSelectedIds, and switch the mode with setSelecting; every setter here redraws all rows.
 */
package com.dralezo.digisalon.ui.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.scheduled.Datum;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduledPostRecycleAdapter  extends RecyclerView.Adapter<ScheduledPostRecycleAdapter.ViewHolder>{

    private static final String TAG = ScheduledPostRecycleAdapter.class.getSimpleName();
    private Context context;
    /**
     * Holds the same list object that was passed to setDataList, not a copy. It starts empty, so
     * getItemCount is 0 until data arrives.
     */
    private List<Datum> dataList;
    private ScheduledListener listener;
    /**
     * Ids of the selected posts. Membership decides the check icon, not position, so a selection
     * follows its post when dataList is reordered.
     */
    private List<String> selectedIds;

    public ScheduledPostRecycleAdapter(Context context) {

        this.context=context;
        dataList=new ArrayList<>();
        selectedIds=new ArrayList<>();

    }

    /**
     * Set to true by the first long press. While it is false, a plain row tap does nothing.
     */
    private boolean isSelecting;

    @Override
    public ScheduledPostRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.itemview_scheduled_posts,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduledPostRecycleAdapter.ViewHolder viewHolder, int i) {

        // The listeners below capture data and are recreated on every bind, so a recycled holder's
        // listeners always refer to the item it currently shows.
        Datum data=dataList.get(i);

        viewHolder.imageViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener!=null){

                    // Toggle the item's selection before reporting the edit
                    if (selectedIds.contains(data.getId())){
                        selectedIds.remove(data.getId());
                    }else {
                        addSelectedIds(data.getId());
                    }

                    // getAdapterPosition gives the row's current position, which can differ from i
                    // if items moved after binding, and is -1 (NO_POSITION) if the item was
                    // removed.
                    listener.onClickEdit(viewHolder.getAdapterPosition());

                }

            }
        });

        Glide
                .with(context)
                .load(data.getPicture())
                .transform(new CircleCrop())
                .placeholder(context.getResources().getDrawable(R.drawable.cutomerdefaultimg))
                .into(viewHolder.imageViewPost);


        viewHolder.textViewMessage.setText(data.getMessage());

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Only the first long press enters selecting mode; later long presses during
                // selection are not reported.
                if (!isSelecting){
                    isSelecting=true;

                    if (listener!=null)
                        listener.onMultiSelection(viewHolder.getAdapterPosition());

                }

                // Returning false leaves the long press unconsumed, so the framework may still
                // deliver a click on release, and with isSelecting now true that click toggles
                // this item.
                return false;
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler only changes selectedIds and reports the position; the check icon
                // itself changes when the row is next bound.
                if (isSelecting) {

                    if (selectedIds.contains(data.getId())){
                        selectedIds.remove(data.getId());
                    }else {
                        addSelectedIds(data.getId());
                    }
                    if (listener!=null)
                        listener.onSelection(viewHolder.getAdapterPosition());

                }
            }
        });

        // The date and the time both come from the same scheduledPublishTime value, formatted by
        // CommonUtils.
        viewHolder.textViewScheduledDate.setText(CommonUtils.getFacebookDate(data.getScheduledPublishTime()));
        viewHolder.textViewScheduledTime.setText(CommonUtils.getFacebookTime(data.getScheduledPublishTime()));

        // Both branches set the visibility because holders are recycled; without the GONE branch,
        // a check left from a previous item would stay visible.
        if (selectedIds.contains(data.getId())){
            viewHolder.imageViewCheck.setVisibility(View.VISIBLE);
        }else {
            viewHolder.imageViewCheck.setVisibility(View.GONE);
        }

    }

    public void setDataList(List<Datum> dataList) {
        this.dataList = dataList;

        // Sorts the caller's list in place in ascending order, so times 300, 100, 200 become 100,
        // 200, 300. Long.compare avoids the overflow that subtracting two longs could cause.
        Collections.sort(dataList, new Comparator<Datum>() {
            @Override
            public int compare(Datum o1, Datum o2) {
                return Long.compare(o1.getScheduledPublishTime(), o2.getScheduledPublishTime());
            }
        });


        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates; the tap handlers call it only after contains
     * returns false.
     */
    public void addSelectedIds(String id) {

        selectedIds.add(id);
    }

    /**
     * Empties the selection but leaves isSelecting unchanged.
     */
    public void clearSelectionIds() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageViewPost,imageViewCheck,imageViewEdit;
        TextView textViewMessage,textViewScheduledDate,textViewScheduledTime;

        public ViewHolder(View itemView) {
            super(itemView);

            imageViewPost=itemView.findViewById(R.id.iv_scheduled_post);
            imageViewCheck=itemView.findViewById(R.id.iv_check);
            imageViewEdit=itemView.findViewById(R.id.iv_edit);

            textViewScheduledDate=itemView.findViewById(R.id.tv_scheduled_date);
            textViewScheduledTime=itemView.findViewById(R.id.tv_scheduled_time);

            textViewMessage=itemView.findViewById(R.id.tv_scheduled_message);

        }

    }

    public interface ScheduledListener{

        void onMultiSelection(int position);

        void onSelection(int position);

        void onClickEdit(int position);

    }

    public void setListener(ScheduledListener listener) {
        this.listener = listener;
    }

    public void setSelecting(boolean selecting) {
        isSelecting = selecting;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so any change a caller makes shows in the rows at their next bind.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Adopts the caller's list, which the tap handlers will then change directly.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }
}
