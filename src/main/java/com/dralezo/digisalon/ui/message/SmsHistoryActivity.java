/*
 * Shows the store's SMS history in a list with pull-to-refresh and an empty-state view. setUp
 * wires the toolbar, the adapter and the swipe listener. Every onResume then shows the loading
 * indicator and fetches the history for the store id held in AppPreferenceHelper, while a swipe
 * fetches again without that indicator. The fetch callback stops both indicators, drops entries
 * whose SMS count is not positive, hands the rest to the adapter and shows the empty view when
 * nothing is left.
 */
package com.dralezo.digisalon.ui.message;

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
import com.dralezo.digisalon.data.model.messageTemplateModel.SmsHistory;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.message.adapter.SmsHistoryRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmsHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = SmsHistoryActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_sms_history)
    RecyclerView recyclerViewSmsHistory;
    @BindView(R.id.cl_empty)
    ConstraintLayout constraintLayoutEmpty;

    /**
     * Created once in setUpAdapter and never replaced here; the fetch callback writes into it, so
     * it must exist before any result arrives.
     */
    private SmsHistoryRecycleAdapter smsHistoryRecycleAdapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SmsHistoryActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_sms_history;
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        getSmsHistory();
    }

    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }

    private void setUpAdapter() {
        smsHistoryRecycleAdapter = new SmsHistoryRecycleAdapter(this);
        recyclerViewSmsHistory.setAdapter(smsHistoryRecycleAdapter);
        recyclerViewSmsHistory.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            hideKeyboard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        getSmsHistory();
    }

    private void getSmsHistory() {
        AppApiHelper.getApiHelper()
                .getSmsHistory(AppPreferenceHelper.getInstance().getStoreId())
                .enqueue(new DigiCallback<List<SmsHistory>>(this) {
                    @Override
                    public void onSuccess(final List<SmsHistory> list) {
                        // hideLoading runs before the destroyed check, so the loading state ends
                        // even if the activity is gone; the check then keeps the callback from
                        // touching views of an activity destroyed while the request ran.
                        hideLoading();
                        if (isDestroyed()) {
                            return;
                        }

                        swipeRefreshLayout.setRefreshing(false);
                        // Empty-view visibility follows the filtered list.
                        if (list.size() != 0) {
                            // Keeps only entries with getSmsNumberCount() above zero. For three
                            // entries with counts 0, 2 and 5, the adapter gets the last two; if
                            // every count is 0, the filtered list is empty and the empty view
                            // shows.
                            List<SmsHistory> filteredList = new ArrayList<>();
                            for (SmsHistory s : list) {
                                if (s.getSmsNumberCount() > 0) {
                                    filteredList.add(s);
                                }
                            }
                            smsHistoryRecycleAdapter.setSmsHistoryList(filteredList);
                            constraintLayoutEmpty.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
                            return;
                        }
                        // A response with no entries clears whatever an earlier load displayed.
                        smsHistoryRecycleAdapter.setSmsHistoryList(new ArrayList<>());
                        constraintLayoutEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        if (isDestroyed()) {
                            return;
                        }

                        // On failure only the spinners stop; the adapter keeps the previous list
                        // and the empty view keeps its visibility.
                        swipeRefreshLayout.setRefreshing(false);

                    }
                });
    }
}
