/*
 * Shows the current store's payment history as a list that can be refreshed. Each time the screen
 * resumes, it shows a loading indicator and asks the API for the store's payments. A swipe-down
 * runs the same request without that indicator. Every reply replaces the adapter's list, and an
 * empty reply also reveals the empty-state layout. setUp wires the toolbar, adapter and swipe
 * listener, and the reply handler relies on the adapter already existing.
 */
package com.dralezo.digisalon.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.dralezo.digisalon.data.model.paymentHistoryModel.PaymentHistory;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.membership.adapter.PaymentHistoryAdapter;

import java.util.List;

public class PaymentHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = PaymentHistoryActivity.class.getSimpleName();

    @BindView(R.id.cl_empty)
    ConstraintLayout constraintLayoutEmpty;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_payment_history)
    RecyclerView recyclerViewPayment;
    /**
     * Created once in setUpAdapter; every successful reply replaces the list it holds.
     */
    private PaymentHistoryAdapter paymentHistoryAdapter;


    /**
     * Explicit intent for this screen; no extras are needed.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, PaymentHistoryActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        // Binds the annotated view fields to the inflated layout; the returned Unbinder is what
        // clears them again.
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        // The adapter must exist before the first reply arrives, since onSuccess hands the list
        // straight to it.
        setUpAdapter();
        setUpSwipe();
    }

    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these two colours while a swipe refresh runs.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }

    private void getPaymentHistoryApi() {

        // The store id is read from preferences at call time and sent as its decimal text, e.g.
        // store 42 is sent as "42".
        AppApiHelper.getApiHelper().getPaymentHistory(String.valueOf(AppPreferenceHelper.getInstance().getStoreId())).enqueue(new DigiCallback<List<PaymentHistory>>(this) {
            @Override
            public void onSuccess(List<PaymentHistory> paymentHistory) {
                // hideLoading runs before the destroyed check, so the indicator shown in onResume
                // is dismissed on every successful reply.
                hideLoading();
                if (isDestroyed()) {
                    Log.i(TAG, "onSuccess: Activity is destroyed");
                    return;
                }

                // Stops the swipe spinner whether the request came from a swipe or from onResume.
                swipeRefreshLayout.setRefreshing(false);

                // Every reply reaches the adapter. An empty reply also shows the empty
                // view.
                if (paymentHistory.size() != 0) {
                    constraintLayoutEmpty.setVisibility(View.GONE);
                    paymentHistoryAdapter.setPaymentHistoryList(paymentHistory);

                } else {
                    paymentHistoryAdapter.setPaymentHistoryList(paymentHistory);
                    constraintLayoutEmpty.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure() {
                // On failure the list and empty view keep whatever the last successful reply left.
                hideLoading();
                if (!isDestroyed())
                    swipeRefreshLayout.setRefreshing(false);
            }

        });

    }


    private void setUpAdapter() {
        paymentHistoryAdapter = new PaymentHistoryAdapter(this);
        recyclerViewPayment.setAdapter(paymentHistoryAdapter);
        recyclerViewPayment.setLayoutManager(new LinearLayoutManager(this));

    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home goes back and hides the keyboard; every other item is also reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                return true;

        }
        return true;
    }

    @Override
    public void onRefresh() {
        // Swipe path: no showLoading here, so the swipe spinner is the only indicator.
        getPaymentHistoryApi();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded every time the screen comes to the foreground, not only on first
        // start.
        showLoading();
        getPaymentHistoryApi();

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_payment_history;
    }
}
