/*
 * Shows the current store's past bookings in a list that can be refreshed by swiping and filtered
 * by customer name. setUp turns on the options menu, builds the adapter, wires the swipe and
 * starts the first fetch, which shows a loading indicator. Each fetch stores its result in
 * bookingList and hands the same list to the adapter. Search builds filtered lists from
 * bookingList, and closing the search restores it. Tapping a row opens BookingDetailActivity with
 * the booking id.
 */
package com.dralezo.digisalon.ui.booking.pastBooking;

import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.BookingModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.booking.BookingDetailActivity;
import com.dralezo.digisalon.ui.booking.adapter.PastBookingAdapter;

import java.util.ArrayList;
import java.util.List;

public class PastFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = PastFragment.class.getSimpleName();
    @BindView(R.id.rl_empty)
    RelativeLayout relativeLayoutEmpty;
    @BindView(R.id.rv_past)
    RecyclerView recyclerPast;
    PastBookingAdapter pastBookingAdapter;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the full list from the last fetch, which search filters and close restores. It is the
     * same object the adapter holds, so the adapter's in-place sort orders it too.
     */
    private List<BookingModel> bookingList = new ArrayList<>();
    private SearchView searchView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_past;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        // Without this, onCreateOptionsMenu is not called and the search action never appears.
        setHasOptionsMenu(true);
        setUpAdapter();
        setUpSwipe();
        // The adapter and the swipe listener are set up before the fetch, so the callbacks find
        // them ready.
        showLoading();
        getPastBookingAPI();
    }

    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }

    private void setUpAdapter() {

        pastBookingAdapter = new PastBookingAdapter(getBaseActivity());
        recyclerPast.setAdapter(pastBookingAdapter);
        recyclerPast.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        pastBookingAdapter.setUpcomingCallback(new PastBookingAdapter.UpcomingCallback() {
            @Override
            public void onUpdate() {
                // onUpdate reloads the list from the server.
                getPastBookingAPI();
            }

            @Override
            public void onClickItem(int id) {
                Intent i = BookingDetailActivity.getStartIntent(getContext());
                // BookingDetailActivity reads the booking id from the "bookingId" extra.
                i.putExtra("bookingId",id);
                startActivity(i);
            }
        });

    }

    private void getPastBookingAPI() {
        // Fetches asynchronously with the stored store id; results arrive in onSuccess or
        // onFailure.
        AppApiHelper.getApiHelper().getPastBooking(AppPreferenceHelper.getInstance().getStoreId())
                .enqueue(new DigiCallback<List<BookingModel>>(getContext()) {
                    @Override
                    public void onSuccess(List<BookingModel> result) {
                        // hideLoading runs before the isAdded check, so the indicator is dismissed
                        // even when the fragment has been detached; the return then keeps detached
                        // views untouched.
                        hideLoading();
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                        // An empty result shows the empty view and clears the adapter and
                        // bookingList.
                        if (result.size() != 0) {
                            relativeLayoutEmpty.setVisibility(View.GONE);

                            bookingList = result;
                            pastBookingAdapter.setBookingList(result);

                        } else {
                            relativeLayoutEmpty.setVisibility(View.VISIBLE);
                            bookingList = result;
                            pastBookingAdapter.setBookingList(result);
                        }
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        if (!isAdded())
                            return;
                        // On failure only the refresh spinner stops; the list and empty view stay
                        // as they were.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_feedback, menu);
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem searchService = menu.findItem(R.id.action_search_feedback);
        searchView = (SearchView) searchService.getActionView();
        searchView.setBackgroundColor(Color.WHITE);
        searchView.setBackground(null);
        searchView.setBackgroundDrawable(null);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke using the trimmed text; returning false leaves
                // SearchView's default handling in place.
                filterCustomer(s.trim());
                return false;
            }
        });

        searchView.setOnCloseListener(() -> {
            // Gives the adapter the full fetched list again when the search view closes.
            pastBookingAdapter.setBookingList(bookingList);
            return false;
        });
    }

    /**
     * Keeps bookings whose customer name contains the text, ignoring case; for example "ann"
     * matches "Joanna". Bookings with no customer or name never match. Empty text matches every
     * booking that has a named customer.
     */
    private void filterCustomer(String filterString) {

        List<BookingModel> search = new ArrayList<>();

        if (bookingList == null)
            return;
        for (BookingModel bookingModel : bookingList) {
            if (bookingModel.getCustomer() != null && bookingModel.getCustomer().getName() != null
                    && bookingModel.getCustomer().getName().toLowerCase().contains(filterString.toLowerCase())) {
                search.add(bookingModel);
            }
        }
        pastBookingAdapter.setBookingList(search);
    }


    @Override
    public void onRefresh() {
        // A swipe starts a new fetch; either callback stops the spinner.
        getPastBookingAPI();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
