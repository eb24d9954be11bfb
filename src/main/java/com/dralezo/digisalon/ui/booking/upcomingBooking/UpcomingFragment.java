/*
 * Shows a store's upcoming bookings in a list and reloads them from the server when the fragment
 * resumes, on pull-to-refresh, and when the adapter reports an update. Each response replaces the
 * adapter's list and is kept in bookingList. The search box filters that kept list by customer
 * name, and closing the search restores it. An empty response shows the empty view, and tapping an
 * item opens the booking detail screen with the booking's id.
 */
package com.dralezo.digisalon.ui.booking.upcomingBooking;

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
import com.dralezo.digisalon.ui.booking.adapter.MyBookingAdapter;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UpcomingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = UpcomingFragment.class.getSimpleName();

    @BindView(R.id.rv_upcoming)
    RecyclerView recyclerUpcoming;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rl_empty)
    RelativeLayout relativeLayoutEmpty;

    private SearchView searchView;
    private MyBookingAdapter myBookingAdapter;
    /**
     * Starts empty, so filtering before the first response returns at once; each response then
     * replaces this reference rather than copying it.
     */
    private List<BookingModel> bookingList = new ArrayList<>();


    @Override
    protected int setLayout() {
        return R.layout.fragment_upcoming;
    }

    @Override
    protected Unbinder setUnBinder(View v) {
        return ButterKnife.bind(this, v);
    }


    @Override
    protected void setUp() {
        // Needed for onCreateOptionsMenu to be called, which is where the search view gets wired
        // up.
        setHasOptionsMenu(true);
        setUpAdapter();
        setUpSwipe();
    }

    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }

    private void setUpAdapter() {
        myBookingAdapter = new MyBookingAdapter(getBaseActivity());
        recyclerUpcoming.setAdapter(myBookingAdapter);
        recyclerUpcoming.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        myBookingAdapter.setMyBookingCallback(new MyBookingAdapter.MyBookingCallback() {
            @Override
            public void onUpdate() {
                // Any update signalled by the adapter refetches the whole list from the server
                // rather than patching it locally.
                getUpcomingBookingAPI();
            }

            @Override
            public void onClickItem(int bookingId) {
                Intent intent = BookingDetailActivity.getStartIntent(getContext());
                // The id is passed as an int extra under the key "bookingId".
                intent.putExtra("bookingId", bookingId);
                startActivity(intent);
            }
        });
    }


    private void getUpcomingBookingAPI() {
        // The request sends the saved store id together with the current date and time as strings
        // formatted by CommonUtils.
        String currentDate = CommonUtils.getCurrentDateWithFormat();
        String currentTime = CommonUtils.getCurrentTimeForBooking();
        AppApiHelper.getApiHelper().getUpcomingBooking(AppPreferenceHelper.getInstance().getStoreId(),
                currentDate, currentTime).enqueue(new DigiCallback<List<BookingModel>>(getContext()) {
            @Override
            public void onSuccess(List<BookingModel> response) {
                // hideLoading runs before the isAdded check, so the loader is cleared even after
                // detach, while the view updates below are skipped then.
                hideLoading();
                if (!isAdded()) return;

                // Stops the swipe spinner for every load, whether it came from a pull or from
                // onResume.
                swipeRefreshLayout.setRefreshing(false);

                if (response.size() == 0) {
                    relativeLayoutEmpty.setVisibility(View.VISIBLE);
                } else {
                    relativeLayoutEmpty.setVisibility(View.GONE);
                }
                // keep the full list for search filtering and reset on close
                bookingList = response;
                // A fresh response replaces any filtered result that is on screen, even while a
                // search query is still typed.
                myBookingAdapter.setBookingList(response);
            }

            @Override
            public void onFailure() {
                hideLoading();
                if (!isAdded()) return;

                // On failure the list and the empty view keep their previous state.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_feedback, menu);
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem menuItem = menu.findItem(R.id.action_search_feedback);
        searchView = (SearchView) menuItem.getActionView();
        // The two calls that follow clear the background again, so the white colour does not last.
        searchView.setBackgroundColor(Color.WHITE);
        searchView.setBackground(null);
        searchView.setBackgroundDrawable(null);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query matches every booking that has a customer name, because
                // contains("") is true.
                filterCustomer(newText.trim());
                return false;
            }
        });

        searchView.setOnCloseListener(() -> {
            // Closing the search restores the full list kept from the last response.
            myBookingAdapter.setBookingList(bookingList);
            // Returning false keeps SearchView's default close behaviour of clearing and
            // collapsing the field.
            return false;
        });
    }


    private void filterCustomer(String text) {
        List<BookingModel> filterBookingList = new ArrayList<>();
        // With no bookings loaded the adapter is left as it is and is not emptied.
        if (bookingList.size() == 0) return;
        for (BookingModel bookingModel : bookingList) {
            // Bookings with no customer or no name never appear in a filtered result, not even for
            // an empty query.
            if (bookingModel.getCustomer() == null || bookingModel.getCustomer().getName() == null) continue;
            String name = bookingModel.getCustomer().getName();
            // Matching ignores case, so the query "an" keeps a customer named "Anna".
            if (name.toLowerCase().contains(text.toLowerCase())) {
                filterBookingList.add(bookingModel);
            }
        }
        myBookingAdapter.setBookingList(filterBookingList);
    }


    @Override
    public void onRefresh() {
        getUpcomingBookingAPI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader is shown only here, because a pull-to-refresh already shows its own spinner.
        showLoading();
        getUpcomingBookingAPI();
    }
}
