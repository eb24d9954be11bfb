/*
 * Shows the staff as a single-choice list where each row has a name, a round photo and a radio
 * button, and selectedStaffId decides which button is checked. Tapping the radio button or
 * anywhere else in the row stores that staff id and reports it through ArtistSelectionListener. It
 * then rebinds every row so the earlier choice is unchecked.
 */
package com.dralezo.digisalon.ui.booking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.model.staff.Staff;

import java.util.ArrayList;
import java.util.List;

public class ArtistSelectionAdapter extends RecyclerView.Adapter<ArtistSelectionAdapter.ServiceTypesViewHolder> {

  private final Context context;
  private List<Staff> staffList = new ArrayList<>();
  private ArtistSelectionListener listener;
  /**
   * Id of the checked artist. It starts as the constructor value and is replaced on each tap. A
   * value that matches no staff id leaves every button unchecked.
   */
  private int selectedStaffId;

  public ArtistSelectionAdapter(Context context, int selectedStaffId) {
    this.context = context;
    this.selectedStaffId = selectedStaffId;
  }

  public void setListener(ArtistSelectionListener listener) {
    this.listener = listener;
  }

  /**
   * Keeps the given list by reference, so later changes to it show only after another notify call.
   */
  public void setStaffList(List<Staff> staffList) {
    this.staffList = staffList;
    notifyDataSetChanged();
  }

  @Override
  public ServiceTypesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

    View view = LayoutInflater.from(context).inflate(R.layout.itemview_booking_staff, viewGroup, false);
    return new ServiceTypesViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ServiceTypesViewHolder holder, int i) {

    final Staff staff = staffList.get(i);
    holder.textViewStaffName.setText(staff.getName());
    // Checked state is set on every bind, not only on tap, because a recycled row would otherwise
    // keep the previous row's state. The id is compared as a long, so staff id 7 is checked when
    // selectedStaffId is 7.
    holder.radioButtonServiceType.setChecked(staff.getId().longValue() == selectedStaffId);
    if (!TextUtils.isEmpty(staff.getImage())) {
      Glide.with(context)
          .load(staff.getImage())
          .circleCrop()
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(holder.imageView);
    } else {
      // Clearing cancels any pending load for this view and empties it, so a recycled row does not
      // keep another artist's photo.
      Glide.with(context).clear(holder.imageView);
    }
    holder.radioButtonServiceType.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Both click handlers do the same work. notifyDataSetChanged rebinds all rows against the
        // new id, which unchecks the previous one.
        selectedStaffId = staff.getId().intValue();
        if (listener != null) {
          listener.onStaffSelected(selectedStaffId);
        }
        notifyDataSetChanged();
      }
    });

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectedStaffId = staff.getId().intValue();
        if (listener != null) {
          listener.onStaffSelected(selectedStaffId);
        }
        notifyDataSetChanged();
      }
    });
  }

  @Override
  public int getItemCount() {
    return staffList.size();
  }

  public static class ServiceTypesViewHolder extends RecyclerView.ViewHolder {

    TextView textViewStaffName;
    RadioButton radioButtonServiceType;
    ImageView imageView;

    public ServiceTypesViewHolder(View itemView) {
      super(itemView);
      radioButtonServiceType = itemView.findViewById(R.id.rb_service_types);
      textViewStaffName = itemView.findViewById(R.id.tv_artist_name);
      imageView = itemView.findViewById(R.id.iv_artist);

    }
  }

  public interface ArtistSelectionListener {
    void onStaffSelected(int staffId);

  }
}
