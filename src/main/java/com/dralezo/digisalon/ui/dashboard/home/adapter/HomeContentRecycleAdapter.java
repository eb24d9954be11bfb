/*
 * Builds the home dashboard cards from the HomeItems enum, one card per constant, each with an
 * icon, a two-part label and a counter. Bookings, customers and sales counters start empty and are
 * filled later through their setters; each setter rebinds every card. A tap on a card hands its
 * HomeItems value to the optional HomeContentListener.
 */
package com.dralezo.digisalon.ui.dashboard.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeContentRecycleAdapter extends RecyclerView.Adapter<HomeContentRecycleAdapter.ViewHolder> {

    private static final String TAG = HomeContentRecycleAdapter.class.getSimpleName();
    /**
     * Counters start empty, so those cards show no number until their setter is called.
     */
    private String bookingCount = "";
    private String customerCount = "";
    private String salesCount = "";
    private Context context;
    private List<HomeItems> itemsList = new ArrayList<>();
    private HomeContentListener listener;

    public HomeContentRecycleAdapter(Context context) {
        this.context = context;
        // The list follows the enum's declaration order (MY_BOOKINGS, MY_CUSTOMER, MY_SERVICES,
        // BOOK_SALES), and that order fixes each card's position.
        Collections.addAll(itemsList,HomeItems.values());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemview_home_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the anonymous click listener can capture the item bound to this
        // holder.
        final HomeItems items = itemsList.get(position);

        holder.imageView.setImageDrawable(context.getResources().getDrawable(items.getDrawable()));
        holder.textViewInitial.setText(items.getInitial());
        holder.textView.setText(items.getTitle());
        // A new listener is set on every bind, so a recycled row reports the item it now shows and
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onClickCards(items);
                }
            }
        });

        // MY_SERVICES gets an explicit empty counter because a recycled holder may still show the
        // number of another card.
        switch (items) {
            case MY_SERVICES:
                holder.textViewCounter.setText("");
                break;
            case BOOK_SALES:
                holder.textViewCounter.setText(salesCount);
                break;
            case MY_BOOKINGS:
                holder.textViewCounter.setText(bookingCount);
                break;
            case MY_CUSTOMER:
                holder.textViewCounter.setText(customerCount);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * notifyDataSetChanged rebinds all four cards, even though only one counter changed.
     */
    public void setBookingCount(String bookingCount) {
        this.bookingCount = bookingCount;
        notifyDataSetChanged();
    }

    public void setCustomerCount(String customerCount) {
        this.customerCount = customerCount;
        notifyDataSetChanged();
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
        notifyDataSetChanged();
    }

    /**
     * The listener is optional; while it is null, taps on cards do nothing.
     */
    public void setListener(HomeContentListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView, textViewCounter, textViewInitial;
        ConstraintLayout ll_customer;


        public ViewHolder(View itemView) {
            super(itemView);
            ll_customer = itemView.findViewById(R.id.ll_customer);
            imageView = itemView.findViewById(R.id.iv_home_content);
            textView = itemView.findViewById(R.id.tv_home_content_text);
            textViewCounter = itemView.findViewById(R.id.tv_home_content_counter);
            textViewInitial = itemView.findViewById(R.id.tv_home_content_initial);
        }
    }

    /**
     * Each constant carries a short first label, a title and an icon drawable; for example
     * BOOK_SALES shows "Book" in the initial text and "Sales" in the title, with the booksaleicon
     * image.
     */
    public enum HomeItems {

        MY_BOOKINGS("My","Bookings", R.drawable.mybooking),MY_CUSTOMER("My","Customers", R.drawable.mycustomer), MY_SERVICES("My","Services", R.drawable.servicesicon), BOOK_SALES("Book","Sales", R.drawable.booksaleicon);

        private String initial;
        private String title;
        private int drawable;

        public String getTitle() {
            return title;
        }

        public int getDrawable() {
            return drawable;
        }

        public String getInitial() {
            return initial;
        }

        HomeItems(String initial, String title, int drawable) {
            this.initial = initial;
            this.title = title;
            this.drawable = drawable;
        }
    }

    /**
     * Callback that receives the card a user tapped.
     */
    public interface HomeContentListener{
        void onClickCards(HomeItems items);
    }
}
