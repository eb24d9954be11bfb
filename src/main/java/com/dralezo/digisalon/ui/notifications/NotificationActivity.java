/*
 * Screen that lists notifications by joining the server's notifications for the current store with
 * those kept in the local database. setUp wires the toolbar, the adapter and pull-to-refresh
 * before the first request, because the request callback uses all three. Each server response, and
 * each refresh, replaces notificationList. mergeNotifications then reads the local rows on a
 * background thread, appends them, and hands the combined list to the adapter on the UI thread.
 * Row taps come back through NotificationListener and open the booking, membership, detail or
 * auto-post screen.
 */
package com.dralezo.digisalon.ui.notifications;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.db.AppDatabase;
import com.dralezo.digisalon.data.model.notificationModel.Notification;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.autopost.AutoPostActivity;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.booking.MyBookingActivity;
import com.dralezo.digisalon.ui.detail.DetailActivity;
import com.dralezo.digisalon.ui.membership.PaymentHistoryActivity;
import com.dralezo.digisalon.ui.notifications.adapter.NotificationAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NotificationAdapter.NotificationListener {
    private static final String TAG = NotificationActivity.class.getSimpleName();

    private NotificationAdapter notificationAdapter;
    /**
     * Holds the most recent server result. It is replaced on every successful response, and
     * mergeNotifications appends the local rows to that same list object.
     */
    private List<Notification> notificationList = new ArrayList<>();

    //Binding Views
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_notifications)
    RecyclerView rvNotifications;

    @BindView(R.id.cl_empty)
    ConstraintLayout constraintLayoutEmpty;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, NotificationActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_notification;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        setUpAdapter();
        setUpSwipe();
        showLoading();
        // Only the first load shows the loading indicator; a pull-to-refresh relies on the swipe
        // spinner instead.
        getNotificationApi();
    }


    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    /**
     * This Method Will Set The Swipe Refresh Layout
     */
    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }


    /**
     * This Method Will Initialize The Adapters
     */
    private void setUpAdapter() {
        notificationAdapter = new NotificationAdapter(this);
        notificationAdapter.setListener(this);
        rvNotifications.setAdapter(notificationAdapter);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * This Method Will Make API Call And Get Notification From The Server
     */
    private void getNotificationApi() {
        // Notifications are requested for the store ID saved in AppPreferenceHelper. Each call,
        // including each refresh, sends a new request.
        AppApiHelper.getApiHelper().getNotification(AppPreferenceHelper.getInstance().getStoreId()).enqueue(new DigiCallback<List<Notification>>(this) {
            @Override
            public void onSuccess(List<Notification> response) {
                // hideLoading runs before the destroyed check, so it is called even when the
                // activity has already been destroyed.
                hideLoading();
                // Once the activity is destroyed, its bound views are no longer used and the
                // result is dropped.
                if (isDestroyed()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // An empty response shows the empty view and starts a fresh list, but the merge
                // still runs, so local notifications can hide that view again.
                if (response.size() != 0) {
                    constraintLayoutEmpty.setVisibility(View.GONE);
                    notificationList = response;
                } else {
                    constraintLayoutEmpty.setVisibility(View.VISIBLE);
                    notificationList = new ArrayList<>();
                }
                // The merge runs after both branches, so local notifications are shown even when
                // the server returns nothing.
                mergeNotifications();
            }

            @Override
            public void onFailure() {
                hideLoading();
                if (isDestroyed()) {
                    return;
                }
                // On failure the spinner stops but the list keeps what it last showed, and no
                // merge takes place.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * This Method Will Merge Notification Which Are Saved In The Local Database and Show in UI
     */
    private void mergeNotifications() {
        // The current list is captured in a final local, so the background thread works on the
        // list from this response even if a later refresh replaces the field.
        final List<Notification> list = notificationList;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database is read on this worker thread so the query does not block the UI
                // thread.
                List<Notification> localNotification = AppDatabase.getInstance().getDigiDatabase().localNotificationDao().getAllNotifications();
                // Local rows are appended without comparing them to server rows, so an item stored
                // in both places appears twice. Each refresh starts from a new server list, so
                // local rows are not added up across refreshes.
                list.addAll(localNotification);
                // The adapter and views are touched only on the UI thread, after the activity is
                // checked again because it may have been destroyed while the query ran.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        notificationAdapter.setNotificationList(list);
                        // Visibility is worked out again from the merged list, which replaces the
                        // choice made earlier in onSuccess.
                        constraintLayoutEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });

            }
        }).start();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow acts like the back button and also closes the keyboard.
                super.onBackPressed();
                hideKeyboard();
                return (true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // A refresh only sends the request again; onSuccess or onFailure turns off the swipe
        // spinner.
        getNotificationApi();
    }

    @Override
    public void onClickBooking() {
        startActivity(MyBookingActivity.getStartIntent(this));
    }

    @Override
    public void onClickMembership() {
        startActivity(PaymentHistoryActivity.getStartIntent(this));
    }

    @Override
    public void onClickFeedBack(long customerId) {
        Intent intent = DetailActivity.getStartIntent(this);
        // The notification's action ID is passed to DetailActivity under the key "customerId".
        intent.putExtra("customerId", customerId);
        startActivity(intent);
    }

    @Override
    public void onClickAutoPost() {
        startActivity(AutoPostActivity.getStartIntent(this));
    }
}
