/*
 * Lets the user pick one phone contact and returns its name, number and email to the calling
 * activity. Once the contacts permission is granted, onResume starts a loader whose cursor fills
 * the contacts list and the adapter; typing in the search view filters that list by name prefix,
 * and tapping an item stores it and slides up the confirm panel. Confirming puts the stored
 * contact into the result intent and finishes.
 */
package com.dralezo.digisalon.ui.phonebook;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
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
import com.dralezo.digisalon.data.model.phoneContact.MyContacts;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhonebookActivity extends BaseActivity implements PhonebookRecycleAdapter.ContactListener, LoaderManager.LoaderCallbacks<Cursor> {

  /**
   * Full list from the last load; null until the loader delivers, and the list that search close
   * returns to and filtering works from.
   */
  private List<MyContacts> contacts;
  private PhonebookRecycleAdapter recyclerAdapter;
  private SearchView searchView;
  private static final String TAG = PhonebookActivity.class.getSimpleName();
  /**
   * Contact last tapped; stays null until onContactSelection runs, which is what confirm checks.
   */
  private MyContacts myContacts;
  private TranslateAnimation translateAnimation;
  private Animation bottomUp;

  public static Intent getStartIntent(Context context){
    return new Intent(context,PhonebookActivity.class);
  }


  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.rv_phonebook)
  RecyclerView recyclerViewPhone;
  @BindView(R.id.relative_layout)
  RelativeLayout relativeLayout;
  @BindView(R.id.swipe)
  SwipeRefreshLayout swipeRefreshLayout;


  @Override
  protected Unbinder setUnBinder() {
    return ButterKnife.bind(this);
  }

  @Override
  protected void setUp() {

    setUpToolbar();
    setUpSwipe();
    setUpAnimator();


    recyclerAdapter = new PhonebookRecycleAdapter(this);

    recyclerAdapter.setListener(this);

    recyclerViewPhone.setAdapter(recyclerAdapter);


    recyclerViewPhone.setLayoutManager(new LinearLayoutManager(this));
    recyclerViewPhone.setItemAnimator(new DefaultItemAnimator());
  }

  private void setUpAnimator() {
    bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
    // Slides the panel from 75% of its own height below its final position up into place, over 200
    // ms.
    translateAnimation = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.75f,
        Animation.RELATIVE_TO_SELF, 0.0f);

    translateAnimation.setDuration(200);
    translateAnimation.setFillEnabled(true);


  }

  private void initData() {
    showLoading();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        contacts =CommonUtils.getAllContacts(PhonebookActivity.this);
        hideLoading();
        recyclerAdapter.setContactsList(contacts);
      }
    },100);
  }

  private void setUpSwipe() {

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull gesture only hides the refresh spinner again; contacts are filled by the loader.
        swipeRefreshLayout.setRefreshing(false);
      }
    });
    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.colorPrimaryDark));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    getMenuInflater().inflate(R.menu.menu_phonebook,menu);
    MenuItem searchItem = menu.findItem(R.id.action_search_phone_contact);
    searchView = (SearchView) searchItem.getActionView();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

      @Override
      public boolean onQueryTextSubmit(String query) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
          // Leading and trailing spaces are trimmed, so "  jo " filters as "jo".
          PhonebookActivity.this.filterCustomer(newText.trim());
        return false;
      }
    });
    // Closing the search shows the full list again, dropping any filter.
    searchView.setOnCloseListener(() -> {
      recyclerAdapter.setContactsList(contacts);
      return false;
    });
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Every item is reported as handled, including ones other than home.
    if (item.getItemId()==android.R.id.home){
      super.onBackPressed();
      hideKeyboard();
    }
    return true;
  }

  private void setUpToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
  }

  /**
   * Keeps contacts whose name starts with the query, ignoring case: "jo" keeps "John" and "JOANNE"
   * but not "Bojo", and an empty query keeps all. Before the first load contacts is null and the
   * displayed list is left unchanged.
   */
  private void filterCustomer(String string) {
    List<MyContacts> filterContacts = new ArrayList<>();
    if (contacts == null)
      return;
    for (MyContacts myContact : contacts) {
      if (myContact.getName().toLowerCase().startsWith(string.toLowerCase())) {
        filterContacts.add(myContact);
      }
    }
    recyclerAdapter.setContactsList(filterContacts);
  }


  @Override
  public void onContactSelection(MyContacts myContacts) {
    this.myContacts = myContacts;
    searchView.clearFocus();
    // The animation runs only on the first selection; later taps just replace the stored contact
    // while the panel stays visible.
    if (relativeLayout.getVisibility()== View.GONE) {
      relativeLayout.startAnimation(translateAnimation);
      relativeLayout.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.btn_confirm)
  public void onSelectionConfirm(){
    // Confirming before any contact was tapped shows a message and keeps the activity open.
    if (myContacts == null)
      showMessage("Please Select");
    else {
      Intent intent = new Intent();
      intent.putExtra("Name",myContacts.getName());
      intent.putExtra("Number",myContacts.getNumber());
      // The email is looked up by contact id only at confirm time, not while the list loads.
      intent.putExtra("Email",CommonUtils.getEmailAddress(this,myContacts.getContactId()));

      setResult(RESULT_OK,intent);
      finish();
    }
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_phonebook;
  }

  @Override
  protected void onResume() {
    super.onResume();
      // Checked on every resume, so granting the permission in settings and coming back starts the
      // load.
      int hasReadContactPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
          Manifest.permission.READ_CONTACTS);

      if (hasReadContactPermission == PackageManager.PERMISSION_GRANTED) {


        // initLoader reuses an existing loader with this id, so later resumes reconnect to it
        // instead of creating a new one.
        LoaderManager.getInstance(this).initLoader(122, null, this);


      } else {
        // Handle the case when permission is not granted
        Toast.makeText(getApplicationContext(), "Requires Access to fetch contacts.", Toast.LENGTH_SHORT).show();
      }



  }


  @NonNull
  @Override
  public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {

    String[] projection = {Phone.NUMBER, Phone.DISPLAY_NAME};

    showLoading();
    // Queries every phone row whose number column (data1) has at least ten characters, e.g.
    // "0412345678" passes and "12345" is dropped; the null projection returns all columns. The
    // loading indicator shown above is hidden in onLoadFinished.
    return new CursorLoader(this, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "LENGTH(data1)>=10", null, null);

  }

  @Override
  public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
    Log.d(TAG, "onLoadFinished: Start" + new Date().toString()+data.getCount());
    // The cursor is moved to its first row before being handed to the conversion helper, and the
    // resulting list replaces both contacts and the adapter's data.
    data.moveToFirst();
    contacts = CommonUtils.getAllContactsOptimize(data);
    recyclerAdapter.setContactsList(contacts);
    Log.d(TAG, "onLoadFinished: Finish" + new Date().toString());
    hideLoading();
  }

  @Override
  public void onLoaderReset(@NonNull Loader<Cursor> loader) {
  }
}
