/*
 * Lists booked services by title, one text row per ServicesModel, taken from the list passed to
 * the constructor.
 */
package com.dralezo.digisalon.ui.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;

import java.util.List;

public class BookingRecyclerAdapter extends RecyclerView.Adapter<BookingRecyclerAdapter.ViewHolder> {

  private static final String TAG = BookingRecyclerAdapter.class.getSimpleName();
  /**
   * Held by reference and never replaced here, so new data appears only after the caller changes
   * this list and then notifies the adapter.
   */
  private List<ServicesModel> serviceList;
  private Context context;

  public BookingRecyclerAdapter(Context context, List<ServicesModel> serviceList) {
    this.context = context;
    this.serviceList = serviceList;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_booking_layout, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    ServicesModel model = serviceList.get(position);
    // A null entry still takes a row, but its title is not set.
    if (model != null) {
      holder.tvService.setText(model.getTitle());
    }
  }

  @Override
  public int getItemCount() {
    return serviceList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView tvService;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      tvService = itemView.findViewById(R.id.tv_service);
    }
  }
}
