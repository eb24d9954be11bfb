/*
 * Lists phone contacts for multi-selection. setContactsList sorts the contacts by name and shows
 * them. Each tap toggles the contact in a map keyed by phone number, updates the tick icon and
 * notifies the ContactListener, with at most MAX_SELECTION contacts selected. setSelectedList
 * restores a selection from outside and getSelectedList hands it back, so the map, not the row
 * views, holds the selection across rebinds.
 */
package com.dralezo.digisalon.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.phoneContact.MyContacts;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsRecycleAdapter extends RecyclerView.Adapter<ContactsRecycleAdapter.ViewHolder> {
    private static final String TAG = ContactsRecycleAdapter.class.getSimpleName();
    private List<MyContacts> contactsList = new ArrayList<>();
    private List<MyContacts> selectedList = new ArrayList<>();
    private Context context;
    /**
     * Selected contacts by phone number. Contacts sharing a number share one entry, so they count
     * as one selection and both rows show the tick when bound.
     */
    private Map<String, MyContacts> hashMap = new HashMap<>();
    private ContactListener listener;
    private static final int MAX_SELECTION = 50;

    public ContactsRecycleAdapter(Context context) {
        this.context = context;
    }

    public interface ContactListener {
        void onContactSelection();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_contacts, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyContacts contacts = contactsList.get(position);
        holder.textViewName.setText(contacts.getName());
        holder.textViewNumber.setText(contacts.getNumber());
        // Tick visibility comes from the map on every bind, because a recycled holder still
        // carries the previous row's state.
        holder.imageViewSelection.setVisibility(getChecked(contacts.getNumber()) ? View.VISIBLE : View.GONE);

        // With no image URL the default drawable is set directly, so a recycled row does not keep
        // an earlier contact's photo.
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

                // A full selection blocks only new numbers. With 50 selected, tapping a 51st
                // contact shows the toast and changes nothing, while tapping a selected one still
                // drops the count to 49. The listener is not called on the rejected tap.
                if (hashMap.size() == MAX_SELECTION && !hashMap.containsKey(contacts.getNumber())) {
                    Toast.makeText(context, "You can select only " + MAX_SELECTION + " Customers", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!hashMap.containsKey(contacts.getNumber())) {
                    hashMap.put(contacts.getNumber(), contacts);
                    holder.imageViewSelection.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_up);
                    holder.imageViewSelection.startAnimation(animation);
                } else {
                    holder.imageViewSelection.setVisibility(View.GONE);
                    hashMap.remove(contacts.getNumber());
                }

                // Called after every accepted toggle, but not by setSelectedList.
                if (listener != null) {
                    listener.onContactSelection();
                }

            }
        });

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.constraintLayout.getLayoutParams();
        // The first row gets 8 on top, the last row 100 at the bottom, and every other row 0 on
        // top and 8 at the bottom, each passed through CommonUtils.pxFromDp. In a three-item list,
        // row 0 gets top 8 and bottom 8, and row 2 gets top 0 and bottom 100.
        int marginBottom = position != contactsList.size() - 1 ? 8 : 100;
        int marginTop = position != 0 ? 0 : 8;
        layoutParams.setMargins(0, (int) CommonUtils.pxFromDp(context, marginTop), 0, (int) CommonUtils.pxFromDp(context, marginBottom));
        holder.constraintLayout.setLayoutParams(layoutParams);

    }

    /**
     * Gives the same result as hashMap.containsKey(number), found by walking the keys.
     */
    private boolean getChecked(String number) {
        for (String key : hashMap.keySet()) {
            if (key.equals(number)) {
                return true;
            }
        }
        return false;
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
            imageViewSelection = itemView.findViewById(R.id.selection_tick);
            imageViewCustomer = itemView.findViewById(R.id.customer_img);
        }
    }

    public List<MyContacts> getSelectedList() {
        // Returns a new list on each call, so callers can change it without touching the
        // selection; its order follows the HashMap, not the displayed sort.
        return new ArrayList<>(hashMap.values());
    }

    public void setSelectedList(List<MyContacts> selectedList) {
        // Replaces the whole selection without checking MAX_SELECTION, then rebinds all rows so
        // the ticks match.
        hashMap.clear();
        for (MyContacts myContacts : selectedList) {
            hashMap.put(myContacts.getNumber(), myContacts);
        }
        notifyDataSetChanged();
    }

    public List<MyContacts> getContactList() {
        return contactsList;
    }

    @Override
    public int getItemCount() {
        return contactsList.size();
    }

    public void setContactsList(List<MyContacts> contactsList) {
        // Sorts the caller's list in place by lowercased name and then keeps that same list
        // object, so the caller and this adapter share it.
        Collections.sort(contactsList, new Comparator<MyContacts>() {
            @Override
            public int compare(MyContacts myContacts, MyContacts t1) {
                return myContacts.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
            }
        });
        this.contactsList = contactsList;
        notifyDataSetChanged();
    }

    public void setListener(ContactListener listener) {
        this.listener = listener;
    }
}
