/*
 * Shows a list of countries, each row with its phone code, its name and a flag emoji built from
 * its alpha code, and marks at most one row as selected with a tick that plays a scale-up
 * animation. The list is replaced through setCountryModelList, which sorts it by name and clears
 * the selection. A row tap stores the tapped position, tells the registered CountryListener and
 * redraws every row, so the old tick hides and the new one shows. The selection is kept as a
 * position in the sorted list, with -1 meaning none.
 */
package com.dralezo.digisalon.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.CountryModel;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryRecycleAdapter extends RecyclerView.Adapter<CountryRecycleAdapter.ViewHolder> {
    private static final String TAG = CountryRecycleAdapter.class.getSimpleName();
    private Context context;
    private List<CountryModel> countryModelList;
    /**
     * Index into countryModelList of the ticked row, or -1 for none; because it is a position, it
     * must be reset whenever the list is replaced.
     */
    private int selectionPosition = -1;

    /**
     * Lets a caller pre-select a row; a full redraw is used because the previously ticked row is
     * not tracked separately and must also be rebound to hide its tick.
     */
    public void setSelectionPosition(int selectionPosition) {
        this.selectionPosition = selectionPosition;
        notifyDataSetChanged();
    }


    private CountryListener countryListener;

    /**
     * Starts with an empty list, so getItemCount returns 0 before any data is set.
     */
    public CountryRecycleAdapter(Context context) {
        this.context = context;
        countryModelList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_country, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The tick shows only when this row's position equals selectionPosition; every selection
     * change calls notifyDataSetChanged, so the animation replays on the ticked row whenever that
     * row is rebound, including when it scrolls back into view.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        final CountryModel countryModel = countryModelList.get(i);
        viewHolder.textViewCountryCode.setText(countryModel.getPhonecode());
        viewHolder.textViewCountryName.setText(countryModel.getName());
        viewHolder.textViewCountryFlag.setText(CommonUtils.localeToEmoji(countryModel.getAlphaCode()));

        viewHolder.imageViewSelection.setVisibility(selectionPosition == i ? View.VISIBLE : View.GONE);
        if (viewHolder.imageViewSelection.getVisibility() == View.VISIBLE) {
            Animation scaleUPAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_up);
            viewHolder.imageViewSelection.startAnimation(scaleUPAnimation);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's current adapter position is read at click time rather than the
                // bound i, so the stored index follows the row if it has moved since binding.
                selectionPosition = viewHolder.getAdapterPosition();
                if (countryListener != null) {
                    countryListener.onCountryClick(viewHolder.getAdapterPosition());
                }
                // The listener is told before this redraw and sees the new selectionPosition
                // already stored; the redraw then clears the previous tick.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryModelList.size();
    }

    public List<CountryModel> getCountryModelList() {
        return countryModelList;
    }

    /**
     * Sorts the given list in place, so the caller's list is reordered too, and keeps that same
     * list object; String.compareTo is case-sensitive, so e.g. "India", "Albania", "zambia" become
     * "Albania", "India", "zambia", and any null name makes the sort throw.
     */
    public void setCountryModelList(List<CountryModel> countryModelList) {
        Collections.sort(countryModelList, new Comparator<CountryModel>() {
            @Override
            public int compare(CountryModel lhs, CountryModel rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        this.countryModelList = countryModelList;
        // Positions from the old list mean nothing in the new one, so the selection is cleared.
        selectionPosition = -1;
        notifyDataSetChanged();
    }

    public void setCountryListener(CountryListener countryListener) {
        this.countryListener = countryListener;
    }

    public interface CountryListener {
        void onCountryClick(int position);
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewCountryFlag;
        TextView textViewCountryName;
        TextView textViewCountryCode;
        ImageView imageViewSelection;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewCountryFlag = itemView.findViewById(R.id.tv_countryFlag);
            textViewCountryName = itemView.findViewById(R.id.tv_countryName);
            textViewCountryCode = itemView.findViewById(R.id.tv_countryCode);
            imageViewSelection = itemView.findViewById(R.id.selection_tick);
        }
    }
}
