/*
 * Shows the chosen contacts and lets the user remove one by tapping it. The adapter works on the
 * list passed to its constructor, not a copy, so each removal also changes the caller's list, and
 * getSelectedNoList returns that same list. After a removal, notifyItemRemoved animates the row
 * out and the SelectedContactsListener receives the new size.
 */
package com.dralezo.digisalon.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.phoneContact.MyContacts;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.List;

public class SelectedContactsRecycleAdapter extends RecyclerView.Adapter<SelectedContactsRecycleAdapter.ViewHolder> {

    private static final String TAG = SelectedContactsRecycleAdapter.class.getSimpleName();
    private Context context;
    private List<MyContacts> myContacts;
    private SelectedContactsListener listener;

    public interface SelectedContactsListener {
        /**
         * Receives the number of contacts left after a removal, for example 2 after removing one
         * of three.
         */
        void onSelection(int size);
    }

    public SelectedContactsRecycleAdapter(Context context, List<MyContacts> myContacts) {
        this.context = context;
        this.myContacts = myContacts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_contacts, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final MyContacts contacts = myContacts.get(position);
        holder.textViewName.setText(contacts.getName());
        holder.textViewNumber.setText(contacts.getNumber());

        // A non-empty URL goes through Glide with a circle crop and cross-fade; otherwise the
        // default drawable is set, so a recycled row drops an old photo.
        if (!TextUtils.isEmpty(contacts.getImageUrl())) {
            Glide.with(context)
                    .load(contacts.getImageUrl())
                    .transform(new CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(context.getResources().getDrawable(R.drawable.cutomerdefaultimg))
                    .into(holder.imageViewCustomer);
        } else {
            holder.imageViewCustomer.setImageDrawable(context.getResources().getDrawable(R.drawable.cutomerdefaultimg));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove(Object) deletes the first element equal to this contact before the
                // holder's position is notified. This order means getItemCount already reflects
                // the smaller size when RecyclerView processes the removal.
                myContacts.remove(contacts);
                notifyItemRemoved(holder.getAdapterPosition());
                if (listener != null) {
                    listener.onSelection(myContacts.size());
                }
            }
        });


        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.constraintLayout.getLayoutParams();
        // Uses the same margins as the contacts list: 8 on top of the first row, 100 below the
        // last, and 8 below every other row, through CommonUtils.pxFromDp.
        int marginBottom = position != myContacts.size() - 1 ? 8 : 100;
        int marginTop = position != 0 ? 0 : 8;
        layoutParams.setMargins(0, (int) CommonUtils.pxFromDp(context, marginTop), 0, (int) CommonUtils.pxFromDp(context, marginBottom));
        holder.constraintLayout.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return myContacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewNumber;
        ConstraintLayout constraintLayout;
        ImageView imageViewSelection;
        ImageView imageViewCustomer;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.tv_phonebook_name);
            textViewNumber = itemView.findViewById(R.id.tv_phonebook_number);
            constraintLayout = itemView.findViewById(R.id.const_layout);
            // Looks up a different tick id than ContactsRecycleAdapter does, and onBindViewHolder
            // never changes it.
            imageViewSelection = itemView.findViewById(R.id.remove_selection_tick);
            imageViewCustomer = itemView.findViewById(R.id.customer_img);
        }
    }

    public void setListener(SelectedContactsListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so it reflects every removal made by taps.
     */
    public List<MyContacts> getSelectedNoList() {
        return myContacts;
    }
}
