/*
 * Shows the brand's customers in a list that reloads on every resume and on pull-to-refresh, and
 * filters it by phone number as the user types in the toolbar search. New customers are added
 * through CustomerDialog, either typed in by hand or picked from the phonebook once the contacts
 * permission is granted; both paths prefill the same dialog. A confirmed dialog posts the new
 * customer, opens the feedback screen for it and then reloads the list. customerList keeps the
 * last full server response while the adapter may hold a filtered subset, and the search view must
 * exist before the add dialog opens because its query seeds the number.
 */
package com.dralezo.digisalon.ui.customer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.addCustomer.AddCustomer;
import com.dralezo.digisalon.data.model.customerModel.Customer;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.customer.adapter.CustomerRecyclerAdapter;
import com.dralezo.digisalon.ui.detail.DetailActivity;
import com.dralezo.digisalon.ui.feedback.FeedbackLoyaltyActivity;
import com.dralezo.digisalon.ui.phonebook.PhonebookActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomerActivity extends BaseActivity implements CustomerRecyclerAdapter.CustomerListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = CustomerActivity.class.getSimpleName();

    /**
     * Shared by the permission request and the phonebook activity result, so both callbacks filter
     * on this same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_customer)
    RecyclerView recyclerViewCustomer;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.cl_empty)
    ConstraintLayout constraintLayoutEmpty;

    @BindView(R.id.tv_customer_title)
    TextView textViewTitle;

    @BindView(R.id.fb_fetch_contact)
    FloatingActionButton floatingActionButton;


    private CustomerDialog customerDialog;
    private SearchView searchView;

    /**
     * Full, unfiltered list from the latest fetch; it stays null until the first successful
     * response, and filterCustomer treats null as nothing to filter.
     */
    private List<Customer> customerList;

    private CustomerRecyclerAdapter customerRecyclerAdapter;

    private Long customerID;

    private long storeId;
    private long userId;
    /**
     * Read from preferences in setUp and used as the key both when fetching and when adding
     * customers.
     */
    private long brandId;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, CustomerActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_customer;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        // The loader shown at the end is hidden only by the callbacks of getCustomerAPI or
        // addCustomerAPI, and the fetch itself is started from onResume.
        getExtra();
        setUpToolbar();
        getCustomerAdapter();
        setUpSwipe();
        storeId = AppPreferenceHelper.getInstance().getStoreId();
        userId = AppPreferenceHelper.getInstance().getUserId();
        brandId = AppPreferenceHelper.getInstance().getBrandId();

        Analytics.log("my_customer");

        showLoading();
    }


    /* --------get extra from bundle ----------*/

    private void getExtra() {
        // Without extras the title view keeps its layout text; with extras but no title key,
        // getString returns null and the view shows nothing.
        if (getIntent().getExtras() != null) {
            String name = getIntent().getExtras().getString("title");
            textViewTitle.setText(name);
        }
    }

    /* --------Endregion----------*/


    /* ---------------set up swipe refresh layout----------- */

    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
    }

    /* ------------set up of customer adapter of recycler view----------------*/

    private void getCustomerAdapter() {
        customerRecyclerAdapter = new CustomerRecyclerAdapter(this);
        recyclerViewCustomer.setAdapter(customerRecyclerAdapter);
        recyclerViewCustomer.setLayoutManager(new LinearLayoutManager(this));
        customerRecyclerAdapter.setCustomerListener(this);
    }

    /* ---------- region of set up toolbar as support action bar---------- */

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // setDisplayOptions with a single flag clears all other display options, so the toolbar
        // shows only the up arrow and no title of its own; textViewTitle carries the heading
        // instead.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }

    /* ---------- Region of options menu to search and add customer------------*/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customer, menu);
        MenuItem item = menu.findItem(R.id.action_search_customer);
        searchView = (SearchView) item.getActionView();
        // Numeric keyboard, because filterCustomer matches only against contact numbers.
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchView.setQueryHint("Search Contact");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; returning false leaves SearchView's default handling
                // in place.
                filterCustomer(newText.trim());
                return false;
            }
        });
        // Closing the search puts the full list from the last fetch back into the adapter.
        searchView.setOnCloseListener(() -> {
            customerRecyclerAdapter.setCustomerArrayList(customerList);
            return false;
        });
        return true;
    }

    /**
     * Substring match on the contact number, already trimmed by the caller: typing 45 keeps a
     * customer numbered 9845012 and drops 9812367. An empty constraint matches every customer
     * because contains of an empty string is true. Only the adapter gets the result; customerList
     * stays whole.
     */
    private void filterCustomer(String constraint) {
        List<Customer> temp = new ArrayList<>();

        if (customerList == null) {
            return;
        }

        for (Customer customer : customerList) {
            if (customer.getContactNumber().contains(constraint)) {
                temp.add(customer);
            }
        }
        customerRecyclerAdapter.setCustomerArrayList(temp);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than these three throws, so a new menu entry needs its own case. The
        // search item returns true because its work happens in the expanded SearchView.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                return true;
            case R.id.action_add_customer:
                // Null values let openAddCustomer fall back to the current search query for the
                // number.
                openAddCustomer(null, null, null);
                return true;
            case R.id.action_search_customer:
                return true;
            default:
                throw new IllegalStateException("Unexpected value: " + item.getItemId());
        }

    }


    /* ---------------End region of menu option----------------- */

    /* -----Region to fetch the customer list from the API----*/

    private void getCustomerAPI() {
        // Asynchronous fetch of every customer for brandId; each response replaces customerList
        // and the adapter contents.
        AppApiHelper.getApiHelper().getCustomers(brandId).enqueue(new DigiCallback<List<Customer>>(this) {
            @Override
            public void onSuccess(List<Customer> response) {
                // hideLoading runs before the destroyed check so the loader is cleared in every
                // case, while the view updates below are skipped once the activity is destroyed.
                hideLoading();
                if (isDestroyed()) {
                    return;
                }

                swipeRefreshLayout.setRefreshing(false);
                int size = response.size();
                // customerList is replaced by every response. An empty one also asks for a first
                // customer.
                if (size != 0) {
                    constraintLayoutEmpty.setVisibility(View.GONE);
                    customerList = response;
                    customerRecyclerAdapter.setCustomerArrayList(customerList);
                } else {
                    customerList = response;
                    customerRecyclerAdapter.setCustomerArrayList(customerList);
                    openAddCustomer(null, null, null);
                    constraintLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                if (isDestroyed()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /* ---------------End of this region----------- */

    /* ---------- region of customer adapter interface methods-------- */

    @Override
    public void onCustomerClick(Long id) {
        toolbar.collapseActionView();
        Intent intent = DetailActivity.getStartIntent(this);
        intent.putExtra("customerId", id);
        startActivity(intent);
    }

    @Override
    public void onFeedBackClick(int position) {
        // Reads from the adapter's current list, not customerList, because position indexes what
        // the adapter shows, which may be a filtered subset.
        Customer customer = customerRecyclerAdapter.getCustomerArrayList().get(position);
        toolbar.collapseActionView();
        requestFeedback(customer.getName(), customer.getContactNumber(), customer.getId(), customer.getEmail());
    }

    /*--------------End of this region -------------- */


    /* --------------region to request feedback from customer, helper method of customer adapter interface -----------*/


    private void requestFeedback(String name, String number, long customerID, String email) {
        // Name, number, email and customerID travel in one bundle to FeedbackLoyaltyActivity; a
        // null name or email is stored as null.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("number", number);
        bundle.putString("email", email);
        bundle.putLong("customerID", customerID);
        startActivity(FeedbackLoyaltyActivity.getStartIntent(this, bundle));
    }

    /* ---------------End of this region------------------ */


    /* --------------region to open add customer in dialog fragment ------------ */

    private void openAddCustomer(String name, String number, String email) {
        // The number is chosen in two steps: a non-empty search query is put first and a non-empty
        // explicit number overwrites it. With query 98 and a null number the dialog gets 98; with
        // number 9812345678 it gets that number. searchView must already have been set by
        // onCreateOptionsMenu.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("email", email);
        if (!TextUtils.isEmpty(searchView.getQuery())) {
            bundle.putString("number", searchView.getQuery().toString());
        }
        if (!TextUtils.isEmpty(number)) {
            bundle.putString("number", number);
        }
        toolbar.collapseActionView();
        // If a dialog with this tag is already showing, nothing happens and the new values are
        // dropped, so at most one add dialog exists at a time.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CustomerDialog.TAG);
        if (fragment == null) {
            customerDialog = CustomerDialog.getInstance(bundle);
            customerDialog.show(getSupportFragmentManager(), CustomerDialog.TAG);
            // The callback dismisses the dialog itself; CustomerDialog only validates the typed
            // values and reports them.
            customerDialog.setCallback((typedName, typedNumber, typedEmail) -> {
                hideKeyboard();
                customerDialog.dismiss();
                addCustomerAPI(typedName, typedNumber, typedEmail);
            });
        }
    }

    /* -----------End of this region----------------- */


    /* -------------region of add customer API ---------------*/

    private void addCustomerAPI(String name, String number, String email) {
        showLoading();
        // The store id is reread from preferences at call time.
        long storeId = AppPreferenceHelper.getInstance().getStoreId();
        AppApiHelper.getApiHelper().addCustomer(new AddCustomer.Request(name, number, email, brandId, storeId))
                .enqueue(new DigiCallback<AddCustomer.Response>(this) {
                    @Override
                    public void onSuccess(AddCustomer.Response response) {
                        hideLoading();
                        // Feedback opens with the server's name, number and id but with the email
                        // typed in the dialog; the list is then fetched again.
                        requestFeedback(response.getName(), response.getContactNumber(), response.getId(), email);
                        getCustomerAPI();
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });

    }
    /*-----------------End of this region---------------*/

    /* ------------click method to manage permission -------------*/
    @OnClick(R.id.fb_fetch_contact)
    public void onClickFloatButton() {
        // With the permission held the phonebook opens at once; otherwise the system prompt is
        // shown and onRequestPermissionsResult carries on.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(PhonebookActivity.getStartIntent(this), PERMISSION_REQUEST_CODE);
            // Made unclickable so repeated taps cannot start the phonebook twice; onResume makes
            // it clickable again.
            floatingActionButton.setClickable(false);
        } else {
            requestPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        floatingActionButton.setClickable(true);
        // Every resume reloads the list, which covers the first load and each return from the
        // detail, feedback or phonebook screens.
        getCustomerAPI();
    }

    @Override
    public void onRefresh() {
        getCustomerAPI();
    }
    /* ----------- End of this region --------------*/


    /* -------- region of methods to manage permission and fetch contacts ---------*/

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a phonebook result with RESULT_OK gets past this check; a cancelled pick or missing
        // data leaves the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == PERMISSION_REQUEST_CODE) {
            if (data == null) {
                return;
            }
            // The Name, Number and Email extras prefill the add dialog; a missing extra arrives as
            // null.
            String name = data.getStringExtra("Name");
            String number = data.getStringExtra("Number");
            String email = data.getStringExtra("Email");
            openAddCustomer(name, number, email);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults is empty when the request is interrupted, so its length is checked
            // before index 0; index 0 is the only entry checked because one permission was
            // requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(PhonebookActivity.getStartIntent(this), PERMISSION_REQUEST_CODE);
            } else {
                Toast.makeText(getApplicationContext(), "Requires Access to fetch contacts.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*-------- ---End of permission region ----------*/
}
