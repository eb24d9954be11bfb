/*
 * Shows phone contacts in a RecyclerView, sorted by name, and lets the user pick one row, which is
 * marked with a tick and reported to a listener. setContactsList(List) sorts the given list in
 * place, stores it and clears the selection, and onBindViewHolder then reads that list by
 * position. The field selectedPosition links clicks and binding: a tap records the row's adapter
 * position and rebinds every row, so only the matching row shows the tick and plays its scale-up
 * animation. The contact is then passed to the listener. Two private helpers look up a phone
 * number or a display name for a contact id in the device contacts provider.
 */
package com.dralezo.digisalon.ui.phonebook;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.phoneContact.MyContacts;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhonebookRecycleAdapter extends RecyclerView.Adapter<PhonebookRecycleAdapter.ViewHolder> {

    private List<MyContacts> contactsList = new ArrayList<>();
    private Context context;
    private ContactListener listener;
    /**
     * -1 means nothing is selected; adapter positions start at 0, so no row matches it and every
     * tick stays hidden.
     */
    private int selectedPosition = -1;
    private Map<String, String> hashmap = new HashMap<>();
    private Cursor cursor;

    public PhonebookRecycleAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_phonebook, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final MyContacts user = contactsList.get(position);

        holder.textViewName.setText(user.getName());
        holder.textViewNumber.setText(user.getNumber());

        // A tap does nothing unless setListener has been called. Without a listener, the selection
        // is neither recorded nor redrawn.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // notifyDataSetChanged rebinds every visible row, which hides the tick on the
                    // previously selected row and shows it on this one.
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    listener.onContactSelection(contactsList.get(position));
                }
            }
        });

        // Visibility is set both ways on every bind because holders are recycled; a reused view
        // would otherwise keep the tick of the row it last showed.
        holder.imageViewSelection.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // The animation runs each time the selected row is bound, including on every full rebind
        // after a tap or a new list.
        if(holder.imageViewSelection.getVisibility()==View.VISIBLE)
        {
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.scale_up);
            holder.imageViewSelection.startAnimation(animation);
        }

        //set last items margin bottom
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.constraintLayout.getLayoutParams();;
        // Only the last row gets the larger gap. With 5 contacts, position 4 gets 80 and positions
        // 0 to 3 get 8; the value goes through CommonUtils.pxFromDp because setMargins takes
        // pixels.
        int marginBottom = position == contactsList.size() - 1 ? 80 : 8;
        params.setMargins(0, 0, 0, (int) CommonUtils.pxFromDp(context, marginBottom));
        // Every row writes its margin, so a recycled view that was last row goes back to 8 when it
        // shows another position.
        holder.constraintLayout.setLayoutParams(params);
    }

    /**
     * @return phone number matched with contact id i.e @param id
     */
    private String getPhoneNumber(String id) {
        String phoneNumber = "";
        ContentResolver cr = context.getContentResolver();
        // The Phone data table is filtered by contact id through a bound argument. No sort order
        // is given, so a contact with several numbers yields whichever row the provider returns
        // first.
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{id}, null);
        // A null cursor or a query with no matching row leaves the result as an empty string; the
        // cursor is closed in both cases.
        if (pCur != null) {
            if (pCur.moveToFirst()) {
                phoneNumber = pCur.getString(1);
            }
            pCur.close();
        }
        return phoneNumber;
    }

    /**
     * @return display name matched with contact id i.e @param id
     */
    private String getName(String id) {
        String name = "";
        ContentResolver cr = context.getContentResolver();
        // Same pattern as getPhoneNumber, but against the Contacts table keyed by _ID, reading
        // DISPLAY_NAME from column 1.
        Cursor pCur = cr.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, ContactsContract.Contacts._ID + " = ?",
                new String[]{id}, null);
        if (pCur != null) {
            if (pCur.moveToFirst()) {
                name = pCur.getString(1);
            }
            pCur.close();
        }
        return name;
    }

    public Map<String, String> getHashmap() {
        return hashmap;
    }

    @Override
    public int getItemCount() {
        return contactsList.size();
    }

    /**
     * Every contact needs a non-null name, since compare calls toLowerCase on it. Names compare
     * lower-cased, so "alice" sorts before "Bob".
     */
    public void setContactsList(List<MyContacts> contactsList) {

        Collections.sort(contactsList, new Comparator<MyContacts>() {
            @Override
            public int compare(MyContacts myContacts, MyContacts t1) {
                return myContacts.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
            }
        });
        this.contactsList = contactsList;
        // The selection is reset so that an index from the previous list doesn't put the tick on a
        // different contact.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Only the cursor and the selection change here; getItemCount and onBindViewHolder still read
     * contactsList.
     */
    public void setContactsList(Cursor cursor) {
        this.cursor = cursor;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setListener(ContactListener listener) {
        this.listener = listener;
    }

    /**
     * Called on tap after selectedPosition has been updated and the rows redrawn.
     */
    public interface ContactListener {
        void onContactSelection(MyContacts contact);
    }

    /**
     * Looks up the two text views, the layout whose bottom margin is adjusted and the tick image
     * once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName, textViewNumber;
        ConstraintLayout constraintLayout;
        ImageView imageViewSelection;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.tv_phonebook_name);
            textViewNumber = itemView.findViewById(R.id.tv_phonebook_number);
            constraintLayout = itemView.findViewById(R.id.const_layout);
            imageViewSelection = itemView.findViewById(R.id.selection_tick);
        }
    }
}
