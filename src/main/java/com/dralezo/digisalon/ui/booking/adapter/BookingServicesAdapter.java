/*
 * Shows the services chosen for a booking. Each row has a title, a category and a price in the
 * stored country's currency, plus the artist's name and round photo when an artist is assigned.
 * Rows come from setServicesModelList. The only action, the change-artist link, passes the row's
 * current position to BookingServicesListener so the host screen can choose an artist for that
 * service.
 */
package com.dralezo.digisalon.ui.booking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.BookingServices;
import com.dralezo.digisalon.data.api.model.User;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BookingServicesAdapter extends RecyclerView.Adapter<BookingServicesAdapter.ServicesViewHolder> {

  private static final String TAG = "BookingServicesAdapter";
  private final Context context;
  private List<BookingServices> servicesModelList = new ArrayList<>();
  private BookingServicesListener listener;


  public BookingServicesAdapter(Context context) {
    this.context = context;
  }

  public void setListener(BookingServicesListener listener) {
    this.listener = listener;
  }

  @Override
  public ServicesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(context).inflate(R.layout.itemview_booking_services, viewGroup, false);
    return new ServicesViewHolder(view);
  }


  @Override
  public void onBindViewHolder(final ServicesViewHolder servicesViewHolder, int i) {

    final BookingServices bookingServices = servicesModelList.get(i);

    servicesViewHolder.textViewServiceTitle.setText(bookingServices.getTitle());

    // The currency is read from the stored country preference on each bind, and
    // CommonUtils.getPriceWithCurrency joins it with the service price.
    servicesViewHolder.textViewServicePrice.setText(CommonUtils.getPriceWithCurrency(bookingServices.getPrice() , AppPreferenceHelper.getCountryPreference().getCountryCurrency()));

    servicesViewHolder.textViewServiceCategory.setText(bookingServices.getCategorieTitle());

    // A null user means no artist is assigned to this service yet. The photo is then left
    // untouched, and the whole artist block is hidden further down.
    final User user = bookingServices.getUser();
    if (user != null) {
      servicesViewHolder.textViewArtistName.setText(user.getName());
      if (!TextUtils.isEmpty(user.getImage())) {
        Glide.with(context)
            .load(user.getImage())
            .circleCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(servicesViewHolder.imageView);
      } else {
        // Loading the default drawable through Glide, rather than setting it directly, also
        // replaces any photo request still pending on this recycled view.
        Glide.with(context)
            .load(context.getResources().getDrawable(R.drawable.cutomerdefaultimg))
            .into(servicesViewHolder.imageView);
      }

    }

    // Visibility and link text are set for both cases so a recycled row never keeps the previous
    // service's artist state. With no user the link reads Add Artist; otherwise it reads Change.
    servicesViewHolder.linearLayoutArtist.setVisibility(user == null ? View.GONE : View.VISIBLE);
    servicesViewHolder.textViewChangeArtist.setText(user == null ? "Add Artist" : "Change");

    servicesViewHolder.textViewChangeArtist.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          // getAdapterPosition is read at tap time instead of the bind index i, so the reported
          // position still matches the row if rows have moved since binding.
          listener.onChangeArtist(servicesViewHolder.getAdapterPosition());
        }
      }
    });
  }

  public void setServicesModelList(List<BookingServices> servicesModelList) {
    this.servicesModelList = servicesModelList;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // Returns 0 for a null list, so setServicesModelList(null) shows an empty list.
    return servicesModelList == null ? 0 : servicesModelList.size();
  }

  public static class ServicesViewHolder extends RecyclerView.ViewHolder {

    TextView textViewServiceTitle;
    TextView textViewServiceCategory;
    TextView textViewServicePrice;
    TextView textViewServiceArtistTitle;
    TextView textViewArtistName;
    TextView textViewChangeArtist;
    LinearLayout linearLayoutArtist;
    ImageView imageView;

    public ServicesViewHolder(View itemView) {
      super(itemView);

      textViewServiceTitle = itemView.findViewById(R.id.tv_service);
      textViewServiceCategory = itemView.findViewById(R.id.tv_service_category);
      textViewServicePrice = itemView.findViewById(R.id.tv_service_price);
      textViewServiceArtistTitle = itemView.findViewById(R.id.tv_artist_title);
      imageView = itemView.findViewById(R.id.iv_artist);
      textViewArtistName = itemView.findViewById(R.id.tv_artist_name);
      textViewChangeArtist = itemView.findViewById(R.id.tv_change_artist);
      linearLayoutArtist = itemView.findViewById(R.id.ll_artist);

    }
  }

  public interface BookingServicesListener {
    void onChangeArtist(int position);
  }
}
