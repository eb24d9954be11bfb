/*
 * Lists the brand's customers, lets staff filter them by contact number from the toolbar search,
 * and opens FeedbackLoyaltyActivity for the chosen customer or for one just added through
 * CustomerDialog. setUp binds the toolbar, pull-to-refresh and adapter and starts the customer
 * fetch; later fetches, from a refresh or after adding a customer, go through the same
 * getCustomerAPI. customerList holds the last non-empty fetch and is the source for filtering and
 * for restoring the list when search closes, while the adapter may hold a filtered copy. When the
 * feedback screen returns RESULT_OK, this activity finishes too.
 */
package com.dralezo.digisalon.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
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
import com.dralezo.digisalon.data.model.addCustomer.AddCustomer;
import com.dralezo.digisalon.data.model.customerModel.Customer;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.customer.CustomerDialog;
import com.dralezo.digisalon.ui.feedback.adapter.FeedbackRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/*
    Shows list of customers and displays all customers.
    Also it provides functionality to search for customers or add new customers to the system.

    1. onClickItem(): On Click Customers it opens the feedback screen for that customer.

 */

public class FeedbackActivity extends BaseActivity implements FeedbackRecyclerAdapter.FeedbackInterface
                                                            , SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = FeedbackActivity.class.getSimpleName();

    /**
     * Request code for the feedback screen; only a result with this code and RESULT_OK closes this
     * activity.
     */
    private static int FEEDBACK_CODE = 1010;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rv_customer) RecyclerView recyclerViewFeedback;
    @BindView(R.id.swipe) SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.cl_empty) ConstraintLayout constraintLayoutEmpty;

    private FeedbackRecyclerAdapter feedbackRecyclerAdapter;

    /**
     * Assigned only in onCreateOptionsMenu; openAddCustomer reads its query, so it relies on the
     * menu having been created.
     */
    private SearchView searchView    ;

    /**
     * Last non-empty list from the server; an empty response leaves the previous contents in
     * place.
     */
    private List<Customer> customerList = new ArrayList<>();

    public FeedbackActivity() {
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();

        setUpSwipe();

        setupFeedbackAdapter();

        // Hidden again by either callback of getCustomerAPI.
        showLoading();

        getCustomerAPI();
    }

    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }

    private void setupFeedbackAdapter() {
        feedbackRecyclerAdapter = new FeedbackRecyclerAdapter(this);
        feedbackRecyclerAdapter.setListener(this);
        recyclerViewFeedback.setAdapter(feedbackRecyclerAdapter);
        recyclerViewFeedback.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setUpToolbar() {

        setSupportActionBar(toolbar);
        // setDisplayOptions replaces all display flags, so only the up arrow is on; a tap on it
        // arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feedback, menu);

        MenuItem moreMenuItem = menu.findItem(R.id.action_search_feedback);
        searchView = (SearchView) moreMenuItem.getActionView();
        // Numeric keyboard, since the filter matches contact numbers.
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchView.setQueryHint("Search Contact");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String queryText = newText.trim();
                filterCustomer(queryText);
                return false;
            }
        });

        searchView.setOnCloseListener(() -> {
            feedbackRecyclerAdapter.setCustomerArrayList(customerList);
            return false;
        });

        return true;
    }

    /**
     * Keeps customers whose contact number contains the query as a substring, so "98" matches
     * "9876543210". The adapter's visible flag is set for any non-empty query, and the filtered
     * list replaces the adapter's list but not customerList.
     */
    private void filterCustomer(String queryText) {

        List<Customer> filterList = new ArrayList<>();

        if(customerList==null)
            return;

        for(Customer customer : customerList) {
            if(customer.getContactNumber().contains(queryText)){
                filterList.add(customer);
            }
        }

        feedbackRecyclerAdapter.setVisible(!TextUtils.isEmpty(queryText));

        feedbackRecyclerAdapter.setCustomerArrayList(filterList);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item returns true, so no menu item falls through to the superclass.
        if (id == android.R.id.home) {
            super.onBackPressed();
            hideKeyboard();
            return true;
        }

        return true;
    }


    private void getCustomerAPI() {

        long brandId = AppPreferenceHelper.getInstance().getBrandId();

        AppApiHelper.getApiHelper().getCustomers(brandId).enqueue(new DigiCallback<List<Customer>>(this) {
            @Override
            public void onSuccess(List<Customer> data) {
                hideLoading();

                // The response may arrive after the activity is destroyed; it then stops before
                // touching any view.
                if(isDestroyed())
                    return;

                swipeRefreshLayout.setRefreshing(false);

                // An empty result shows the empty view and sets the adapter's visible flag, but
                // keeps the old customerList and adapter rows.
                if(data.size()!=0) {
                    constraintLayoutEmpty.setVisibility(View.GONE);
                    customerList = data;
                    feedbackRecyclerAdapter.setVisible(false);
                    feedbackRecyclerAdapter.setCustomerArrayList(customerList);
                } else {
                    feedbackRecyclerAdapter.setVisible(true);
                    constraintLayoutEmpty.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure() {
                hideLoading();

                if(isDestroyed())
                    return;

                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClickItem(int position) {

        // position indexes the adapter's current list, which may be a filtered subset, so the
        // customer is read from the adapter rather than from customerList.
        Customer customer = (Customer) feedbackRecyclerAdapter.getCustomerArrayList().get(position);

        // Collapses the expanded search before leaving for the feedback screen.
        toolbar.collapseActionView();

        requestFeedback(customer.getName(),customer.getContactNumber(),customer.getId(),customer.getEmail());
    }

    @Override
    public void onClickAddCustomer() {
        openAddCustomer();
    }

    /**
     * The bundle goes to FeedbackLoyaltyActivity.getStartIntent, and its result comes back through
     * onActivityResult with FEEDBACK_CODE.
     */
    private void requestFeedback(String name,String contactNumber,long customerId,String email) {

        Bundle args = new Bundle();
        args.putString("name",name);
        args.putString("number",contactNumber);
        args.putString("email",email);
        args.putLong("customerID",customerId);

        startActivityForResult(FeedbackLoyaltyActivity.getStartIntent(this,args), FEEDBACK_CODE);
    }

    public void openAddCustomer() {

        Bundle args = new Bundle();
        // A number typed into the search is passed to CustomerDialog under "number".
        if(!TextUtils.isEmpty(searchView.getQuery())) {
            args.putString("number", searchView.getQuery().toString());
        }

        toolbar.collapseActionView();
        // The tag check stops a second dialog from being shown while one is already attached.
        if(getSupportFragmentManager().findFragmentByTag(CustomerDialog.TAG) == null) {
            CustomerDialog customerDialog = CustomerDialog.getInstance(args);
            customerDialog.show(getSupportFragmentManager(),CustomerDialog.TAG);
            // The callback closes the dialog and sends the entered details to the server.
            customerDialog.setCallback((name, number, email) -> {

                hideKeyboard();
                customerDialog.dismiss();

                addCustomerAPI(name, number, email);
            });

        }
    }

    private void addCustomerAPI(String name, String number,String email) {

        long brandId = AppPreferenceHelper.getInstance().getBrandId();
        long storeId = AppPreferenceHelper.getInstance().getStoreId();

        showLoading();

        AddCustomer.Request addCustomerRequest = new AddCustomer.Request(name,number,email,brandId,storeId);

        AppApiHelper.getApiHelper().addCustomer(addCustomerRequest).enqueue(new DigiCallback<AddCustomer.Response>(this) {
            @Override
            public void onSuccess(AddCustomer.Response data) {

                hideLoading();

                // The new customer's feedback screen opens straight away, and the customer list is
                // fetched again behind it.
                requestFeedback(data.getName(),data.getContactNumber(),data.getId(),data.getEmail());

                getCustomerAPI();

            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==RESULT_OK && requestCode == FEEDBACK_CODE) {
            finish();
        }

    }

    /**
     * Pull-to-refresh reuses the normal fetch, whose callbacks stop the spinner.
     */
    @Override
    public void onRefresh() {
        getCustomerAPI();
    }
}
