/*
 * Lists either the salon's customers, fetched from the server for the saved brand, or the device's
 * phone contacts whose number has at least 10 characters, and lets the user filter them by name
 * and tick entries. setUp reads the extras first so that getModeApi sees the requested mode; the
 * same getModeApi path runs again on every swipe refresh. The field contacts always holds the full
 * unfiltered list; search narrows only what the adapter shows, and closing search puts the full
 * list back. Confirming passes the ticked contacts, message and template id to
 * SelectedContactsActivity. Its RESULT_OK reply replaces the adapter's selection.
 */
package com.dralezo.digisalon.ui.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.customerModel.Customer;
import com.dralezo.digisalon.data.model.phoneContact.MyContacts;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.message.adapter.ContactsRecycleAdapter;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsActivity extends BaseActivity implements ContactsRecycleAdapter.ContactListener, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = SelectContactsActivity.class.getSimpleName();

    /**
     * Full list for the current mode, replaced by each customer fetch or loader delivery;
     * filterCustomer reads it and the search close listener restores it, so it must not be
     * overwritten with a filtered list.
     */
    private List<MyContacts> contacts = new ArrayList<>();
    private List<Customer> customerList;
    /**
     * Holds the adapter's selection when confirming, and whatever the next screen returns under
     * "Object".
     */
    private List<MyContacts> selectedList = new ArrayList<>();
    private String message;
    private long templateId;

    /**
     * Stays CUSTOMER only when the intent carries no extras bundle at all; otherwise getExtras
     * overwrites it from CONTACT_MODE.
     */
    private AppConstants.ContactMode contactMode = AppConstants.ContactMode.CUSTOMER;


    //adapters and listeners
    private ContactsRecycleAdapter recyclerAdapter;

    @BindView(R.id.relative_layout)    RelativeLayout relativeLayout;
    @BindView(R.id.swipe)    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.cl_empty)    ConstraintLayout constraintLayoutEmpty;
    @BindView(R.id.rv_phonebook)    RecyclerView recyclerViewPhone;
    @BindView(R.id.toolbar)    Toolbar toolbar;

    private SearchView searchView;
    private TranslateAnimation translateAnimation;
    private Animation bottomUp;

    /**
     * Extra keys the caller must use; SelectedContactsActivity also reads MESSAGE through this
     * constant.
     */
    public static final String MESSAGE = "MESSAGE";
    public static final String CONTACT_MODE = "CONTACT_MODE";

    public static Intent getStartIntent(Context context, Bundle bundle) {
        Intent starter = new Intent(context, SelectContactsActivity.class);
        starter.putExtras(bundle);
        return starter;
    }

    @Override protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    /**
     * Order matters: getExtras sets contactMode and must run before getModeApi, and the adapter
     * must exist before any result can be pushed into it.
     */
    @Override protected void setUp() {
        getExtras();
        setUpToolbar();
        setUpSwipe();
        setUpAnimator();
        setUpAdapter();
        getModeApi();
    }

    /**
     * Shared by first start and swipe refresh. In PHONEBOOK mode, initLoader with the fixed id 122
     * reuses an existing loader rather than starting a new query. Without the contacts permission
     * the user only sees a toast; no permission request is made here.
     */
    private void getModeApi() {

        switch (contactMode){

            case CUSTOMER:
                showLoading();
                getCustomerAPI();
                break;

            case PHONEBOOK:

                if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_CONTACTS)  == PackageManager.PERMISSION_GRANTED) {
                    LoaderManager.getInstance(this).initLoader(122, null, this);
                } else {
                    Toast.makeText(getApplicationContext(), "Requires Access to fetch contacts.", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + contactMode);

        }
    }

    /**
     * The adapter reports ticks back through onContactSelection, which is why this activity is set
     * as its listener.
     */
    private void setUpAdapter() {
        recyclerAdapter = new ContactsRecycleAdapter(this);
        recyclerAdapter.setListener(this);
        recyclerViewPhone.setAdapter(recyclerAdapter);
        recyclerViewPhone.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPhone.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * bottomUp is the animation used to reveal the confirm panel; translateAnimation would slide a
     * view up from 100 px below its place over 1000 ms and stay at its end.
     */
    private void setUpAnimator() {
        bottomUp = AnimationUtils.loadAnimation(this,
            R.anim.bottom_up);

        translateAnimation = new TranslateAnimation(
            0.0f, 0.0f, 100.0f, 0.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillEnabled(true);
    }

    /**
     * When a key is missing, templateId falls back to 0 and message to null; both are forwarded
     * unchanged on confirm.
     */
    private void getExtras() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            message = bundle.getString(MESSAGE);
            contactMode = (AppConstants.ContactMode) bundle.getSerializable(CONTACT_MODE);
            templateId = bundle.getLong("templateId");
        }
    }

    private void getPhonebookContact() {

        showLoading();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contacts = CommonUtils.getAllContacts(SelectContactsActivity.this);

                hideLoading();
                //updating item
                recyclerAdapter.setContactsList(contacts);
            }
        }, 500);
    }

    /**
     * The swipe spinner is stopped at once because showLoading inside getModeApi gives the
     * progress feedback instead.
     */
    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                getModeApi();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_phonebook, menu);


        MenuItem searchItem = menu.findItem(R.id.action_search_phone_contact);

        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String s) {
                return false;
            }

            // Filters on every keystroke, not only on submit; returning false leaves default
            // SearchView handling in place.
            @Override public boolean onQueryTextChange(String s) {
                filterCustomer(s.trim());
                return false;
            }
        });

        // Restores the full list of the current mode when the search box is closed.
        searchView.setOnCloseListener(() -> {
            recyclerAdapter.setContactsList(contacts);
            return false;
        });


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_search_phone_contact:
                return true;

            // Goes back and then hides the keyboard that search may have opened.
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                return true;

            default:
                throw new IllegalStateException("Unexpected value: " + item.getItemId());
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }


    /**
     * Case-insensitive prefix match on the name: "an" keeps "Anita" and "ANDY" but drops "Joanna".
     * An empty query matches everyone, so clearing the text shows the full list again. With no
     * contacts loaded it returns without touching the adapter.
     */
    private void filterCustomer(String string) {

        List<MyContacts> filteredList = new ArrayList<>();

        if (contacts.size() == 0)
            return;

        for (MyContacts contact : contacts) {

            if (contact.getName().toLowerCase().startsWith(string.toLowerCase())) {

                filteredList.add(contact);
            }
        }
        recyclerAdapter.setContactsList(filteredList);
    }

    /**
     * Uses the brand id saved in preferences, maps each Customer to a MyContacts row, and keeps it
     * in both the adapter and contacts so search works on it.
     */
    private void getCustomerAPI() {

        long brandId = AppPreferenceHelper.getInstance().getBrandId();

        AppApiHelper.getApiHelper().getCustomers(brandId).enqueue(new DigiCallback<List<Customer>>(this) {

            @Override public void onSuccess(List<Customer> customerList) {
                // Loading is hidden before the destroyed check so the dialog is dismissed even
                // when the activity has gone; views are touched only after that check.
                hideLoading();

                if (SelectContactsActivity.this.isDestroyed()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);


                // An empty reply only shows the empty view; the adapter keeps whatever list it
                // showed before.
                if (customerList.size() != 0) {
                    constraintLayoutEmpty.setVisibility(View.GONE);

                    SelectContactsActivity.this.customerList = customerList;

                    List<MyContacts> list = new ArrayList<>();

                    for (Customer customer : SelectContactsActivity.this.customerList) {

                        // This loop variable is scoped to the loop body, so the assignment after
                        // the loop targets the field contacts, not this local.
                        MyContacts contacts = new MyContacts();
                        contacts.setName(customer.getName());
                        contacts.setNumber(customer.getContactNumber());

                        String image = customer.getImage();
                        // An image URL is set only when non-empty, leaving the MyContacts default
                        // otherwise.
                        if (!TextUtils.isEmpty(image)) {
                            contacts.setImageUrl(image);
                        }

                        list.add(contacts);
                    }
                    contacts = list;
                    recyclerAdapter.setContactsList(list);

                } else {
                    constraintLayoutEmpty.setVisibility(View.VISIBLE);
                }

            }

            @Override public void onFailure() {
                hideLoading();
                if (!SelectContactsActivity.this.isDestroyed()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Requires at least one ticked contact. Keys "MESSAGE", "Object" and "templateId" must match
     * what SelectedContactsActivity reads. onActivityResult ignores the request code 221 and
     * checks only the result.
     */
    @OnClick(R.id.btn_confirm)
    public void onSelectionConfirm() {

        if (recyclerAdapter.getSelectedList().size() == 0) {
            showMessage("Select contact");
            return;
        }
        selectedList = recyclerAdapter.getSelectedList();

        //Adding values to parcels
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE", message);
        bundle.putParcelableArrayList("Object", (ArrayList<? extends Parcelable>) selectedList);
        bundle.putLong("templateId", templateId);

        //starting next activity
        startActivityForResult(SelectedContactsActivity.getStartIntent(this, bundle), 221);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK reply with data replaces the selection with the list the next screen sends
        // back, so removals made there show up here as unticked rows.
        if (resultCode == RESULT_OK && data != null) {
            //getting data from parcels

            selectedList = data.getParcelableArrayListExtra("Object");
            recyclerAdapter.setSelectedList(selectedList);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_select_contacts;
    }

    /**
     * Called by the adapter when a contact is ticked. It drops search focus, and it runs the
     * bottomUp reveal only while the panel is GONE, so later ticks do not replay the animation.
     */
    @Override
    public void onContactSelection() {
        searchView.clearFocus();
        if (relativeLayout.getVisibility() == View.GONE) {

            relativeLayout.startAnimation(bottomUp);
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queries phone-number rows whose NUMBER text has at least 10 characters; "9876543210"
     * qualifies, while "12345" is left out. Spaces and symbols count toward that length.
     */
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {

        String[] PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        String SELECTION = "LENGTH(" + ContactsContract.CommonDataKinds.Phone.NUMBER + ")>=10";

        showLoading();
        // Returns a new CursorLoader
        return new CursorLoader(
                this,   // Parent activity context
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,    // Table to query
                null,        // All columns
                SELECTION,   // Numbers with at least 10 characters
                null,            // No selection arguments
                null          // Default sort order
        );
    }

    /**
     * Rewinds the cursor, converts it into MyContacts through CommonUtils and replaces both the
     * adapter list and contacts; CursorLoader may call this again when the contacts data changes.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        data.moveToFirst();
        contacts = CommonUtils.getAllContactsOptimize(data);
        recyclerAdapter.setContactsList(contacts);
        hideLoading();
    }

    /**
     * The activity keeps only the converted list, not the cursor, so there is nothing to release
     * here.
     */
    @Override public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }
}
