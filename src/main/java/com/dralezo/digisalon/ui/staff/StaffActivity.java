/*
 * Lists the current store's staff, with pull-to-refresh, an empty-state view and toolbar actions
 * for going back or adding a member. setUp builds the toolbar, adapter and swipe listener once,
 * and getStaffApi then fills the adapter on every resume and every pull. Tapping a row passes that
 * staff member's id to the detail screen.
 */
package com.dralezo.digisalon.ui.staff;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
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
import com.dralezo.digisalon.data.model.staff.Staff;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.staff.adapter.StaffRecycleAdapter;
import com.dralezo.digisalon.ui.staff.add.AddStaffActivity;
import com.dralezo.digisalon.ui.staff.detail.StaffDetailActivity;

import java.util.List;

public class StaffActivity extends BaseActivity implements StaffRecycleAdapter.StaffListener,
    SwipeRefreshLayout.OnRefreshListener {

  private static final String TAG = StaffActivity.class.getSimpleName();

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.swipe)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.rv_staff)
  RecyclerView recyclerViewStaff;

  /**
   * Shown only when the last fetch returned no staff.
   */
  @BindView(R.id.cl_empty)
  ConstraintLayout constraintLayoutEmpty;

  /**
   * Holds the list that onStaffClick reads by position, so positions always refer to the last list
   * passed to setStaffList.
   */
  private StaffRecycleAdapter staffRecycleAdapter;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, StaffActivity.class);
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_staff;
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
    // The list is fetched on every resume, so coming back from the add or detail screen shows the
    // current data.
    getStaffApi();
  }

  private void setUpSwipe() {
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
        getResources().getColor(R.color.colorPrimaryDark));
  }

  private void getStaffApi() {
    // The store id stored in preferences is sent as a string.
    AppApiHelper.getApiHelper()
        .getStaff(String.valueOf(AppPreferenceHelper.getInstance().getStoreId()))
        .enqueue(new DigiCallback<List<Staff>>(this) {
          @Override
          public void onSuccess(List<Staff> staffList) {
            // The loading indicator is hidden before the destroyed check, so it is cleared even
            // when the views are no longer used.
            hideLoading();
            if (isDestroyed()) {
              Log.i(TAG, "onSuccess: Activity is destroyed");
              return;
            }
            // Ends the pull-to-refresh spinner; this is harmless when the fetch came from onResume
            // and no pull was active.
            swipeRefreshLayout.setRefreshing(false);
            // An empty result shows the empty view, and the adapter is given the empty list too.
            if (staffList.size() != 0) {
              constraintLayoutEmpty.setVisibility(View.GONE);
              staffRecycleAdapter.setStaffList(staffList);
            } else {
              constraintLayoutEmpty.setVisibility(View.VISIBLE);
              staffRecycleAdapter.setStaffList(staffList);
            }
          }

          @Override
          public void onFailure() {
            hideLoading();
            // On failure only the indicators are reset, so the previously shown list and empty
            // view stay as they were.
            if (!isDestroyed()) {
              swipeRefreshLayout.setRefreshing(false);
            }
          }
        });
  }

  private void setUpAdapter() {
    staffRecycleAdapter = new StaffRecycleAdapter(this);
    recyclerViewStaff.setAdapter(staffRecycleAdapter);
    recyclerViewStaff.setLayoutManager(new LinearLayoutManager(this));
    // The listener is set after the adapter exists, and row taps come back to onStaffClick.
    staffRecycleAdapter.setStaffListener(this);
  }

  private void setUpToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_staff, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    switch (itemId) {
      case android.R.id.home:
        // The home arrow behaves like the Back key.
        super.onBackPressed();
        hideKeyboard();
        return true;
      case R.id.action_add_staff:
        openAddStaff();
        return true;
    }

    // Every menu item counts as handled, including ids not listed above.
    return true;
  }

  private void openAddStaff() {
    startActivity(AddStaffActivity.getStartIntent(this));
  }

  @Override
  public void onStaffClick(int position) {
    Intent intent = StaffDetailActivity.getStartIntent(this);
    // The id of the tapped row goes under the key "staffId"; the position must be inside the
    // adapter's current list.
    intent.putExtra("staffId", staffRecycleAdapter.getStaffList().get(position).getId());
    startActivity(intent);
  }

  @Override
  public void onRefresh() {
    // No loading overlay is shown here, because the swipe spinner already shows progress.
    getStaffApi();
  }
}
