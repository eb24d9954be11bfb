/*
 * Lists services with one editable price field each and writes edits straight into the
 * ServicesModel items of the list it was given. Typing stores each parsable value in its item.
 * Pressing Done validates the field, records the outcome in status and, on success, calls
 * TotalListener.onPriceChange so the owner can recompute the total. Each row keeps its current
 * TextWatcher in its holder, so a recycled row can drop the old watcher before it is bound to
 * another service.
 */
package com.dralezo.digisalon.ui.feedback.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceRecyclerAdapter extends RecyclerView.Adapter<ServiceRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference: setStoreServicesSelected stores the caller's list, so price edits change
     * items the caller also sees, and getStoreServicesSelected returns that same list.
     */
    private List<ServicesModel> storeServicesSelected = new ArrayList<>();
    /**
     * Result of the most recent Done on any row. It stays true until a Done finds an empty or
     * unparsable field.
     */
    private boolean status = true;
    private TotalListener listener;

    public ServiceRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(TotalListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_service_edit,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Positions come from getItemCount, which counts this same list, so every bound position
        // has an item.
        ServicesModel storeService = storeServicesSelected.get(position);


        // The currency symbol is read from the country preference on every bind.
        viewHolder.textViewCurrency.setText(CommonUtils.getCurrencySymbol(
            AppPreferenceHelper.getCountryPreference().getCountryCurrency()
        ));
        viewHolder.textViewService.setText(storeService.getTitle());
        // The row's watcher from an earlier bind belongs to another service, so it goes before the
        // price is set.
        viewHolder.editTextPrice.removeTextChangedListener(viewHolder.priceWatcher);
        viewHolder.editTextPrice.setText(String.valueOf(storeService.getPrice()));

        // On Done, a non-empty field within int range stores the price, sets status to true and
        // asks the listener to refresh the total. Any other field shows a toast and sets status to
        // false. Returning false leaves the event unconsumed, so the default Done handling still
        // runs.
        viewHolder.editTextPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(viewHolder.editTextPrice.getText())) {
                        try {
                            // For example, "120" stores 120, while "99999999999" exceeds int
                            // range, throws, and counts as invalid.
                            int price = Integer.parseInt(viewHolder.editTextPrice.getText().toString());
                            storeService.setPrice(price);
                        } catch (NumberFormatException e) {
                            Toast.makeText(context,"Invalid price",Toast.LENGTH_SHORT).show();
                            status = false;
                            return false;
                        }
                        status = true;

                        if (listener != null) {
                            listener.onPriceChange();
                        }
                    } else {
                        Toast.makeText(context,"Invalid price",Toast.LENGTH_SHORT).show();
                        status = false;
                        return false;
                    }
                }

                return false;
            }
        });

        // The watcher is added only after setText, so filling the field with the stored price does
        // not run it. Storing it in the holder lets the next bind remove it.
        viewHolder.editTextPrice.addTextChangedListener(viewHolder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing updates the model on every change but does not notify the listener, so
                // the total refreshes only on Done. A number beyond int range keeps the last price,
                // and Done then reports it invalid.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        int price = Integer.parseInt(s.toString());
                        storeService.setPrice(price);
                    } catch (NumberFormatException e) {
                        // left to Done
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return storeServicesSelected.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView textViewService, textViewCurrency;
        EditText editTextPrice;
        /**
         * The watcher currently attached to editTextPrice. It is replaced on every bind and is
         * null before the first bind.
         */
        TextWatcher priceWatcher;
        public ViewHolder(View itemView) {
            super(itemView);
            textViewService = itemView.findViewById(R.id.tv_service_name);
            editTextPrice = itemView.findViewById(R.id.edt_service_price);
            textViewCurrency = itemView.findViewById(R.id.tv_currency);
        }
    }

    /**
     * Reports only the last Done outcome; rows changed only by typing do not affect it.
     */
    public boolean isStatus() {
        return status;
    }

    public List<ServicesModel> getStoreServicesSelected() {
        return storeServicesSelected;
    }

    public void setStoreServicesSelected(List<ServicesModel> storeServicesSelected) {
        // Every row is rebound against the new list.
        this.storeServicesSelected = storeServicesSelected;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owner to recompute its total. It is called only after a Done that stored
     * a valid price.
     */
    public interface TotalListener {
        void onPriceChange();
    }
}
