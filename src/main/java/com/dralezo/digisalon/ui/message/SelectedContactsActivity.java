/*
 * Shows the contacts handed over by SelectContactsActivity, lets the user drop some, and sends the
 * message to the server for the saved store. The server receives the adapter's remaining numbers
 * joined by commas. A success reply closes this task's activities, opens
 * TransparentMessageActivity and raises a OneSignal counter tag. A failed status shows the
 * server's message instead. Going back with the home button returns the remaining list as
 * RESULT_OK under "Object", and the previous screen adopts it as its selection.
 */
package com.dralezo.digisalon.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.onesignal.OneSignal;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.messageTemplateModel.SendMessageModel;
import com.dralezo.digisalon.data.model.phoneContact.MyContacts;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.message.adapter.SelectedContactsRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectedContactsActivity extends BaseActivity
    implements SelectedContactsRecycleAdapter.SelectedContactsListener {

  private static final String TAG = SelectedContactsActivity.class.getSimpleName();
  //adapter and listeners
  private SelectedContactsRecycleAdapter recyclerAdapter;
  /**
   * Lists the received contacts; the adapter reports count changes through onSelection.
   */
  @BindView(R.id.rv_selected_contact)
  RecyclerView recyclerSelectedContacts;
  //views declaration with @bindView
  @BindView(R.id.relative_layout)
  RelativeLayout relativeLayout;
  @BindView(R.id.cl_empty)
  ConstraintLayout constraintLayoutEmpty;


  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_selected_contacts_no)
  TextView tvSelectedContactsNo;
  @BindView(R.id.tv_select_msg)
  TextView tvSelectMsg;

  // Arraylist and extras
  private List<MyContacts> contacts = new ArrayList<>();
  private String message;
  private long templateId;


  public static Intent getStartIntent(Context context, Bundle bundle) {
    Intent starter = new Intent(context, SelectedContactsActivity.class);
    starter.putExtras(bundle);
    return starter;
  }

  @Override
  protected Unbinder setUnBinder() {
    return ButterKnife.bind(this);
  }

  /**
   * The grey span covers indexes 42 to 52, the text " 9am to 9pm", since the end index 53 is
   * exclusive and equals the string length; the bold span is set separately on its own range.
   */
  @Override
  protected void setUp() {
    //getting all extras from intent
    getExtras();

    setUpToolbar();
    setUpAdapter();

    String message = "Promotional messaging \nservices works from 9am to 9pm";
    Spannable spannable = new SpannableString(message);
    spannable.setSpan(
        new ForegroundColorSpan(Color.DKGRAY),
        42,  // start
        53, // end
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    );
    spannable.setSpan(
        new StyleSpan(Typeface.BOLD),
        41,  // start
        53, // end
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    );

    tvSelectMsg.setText(spannable);

  }

  private void setUpAdapter() {

    recyclerAdapter = new SelectedContactsRecycleAdapter(this, contacts);
    recyclerSelectedContacts.setAdapter(recyclerAdapter);
    recyclerAdapter.setListener(this);

    recyclerSelectedContacts.setLayoutManager(new LinearLayoutManager(this));
    recyclerSelectedContacts.setItemAnimator(new DefaultItemAnimator());
  }

  /**
   * The count label is filled only for a non-empty list; otherwise it keeps its layout text.
   */
  private void getExtras() {

    Bundle bundle = this.getIntent().getExtras();

    if (bundle != null) {

      message = bundle.getString(SelectContactsActivity.MESSAGE);
      contacts = bundle.getParcelableArrayList("Object");
      templateId = bundle.getLong("templateId");

      if (contacts != null && contacts.size() > 0) {
        String s = String.valueOf(contacts.size());
        tvSelectedContactsNo.setText(s);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {

      case R.id.action_search_phone_contact:
        return true;

      // Sends back the adapter's current list so SelectContactsActivity can update its ticks, then
      // closes.
      case android.R.id.home:

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("Object",
            (ArrayList<? extends Parcelable>) recyclerAdapter.getSelectedNoList());

        setResult(Activity.RESULT_OK, intent);

        finish();

        return true;

      default:
        throw new IllegalStateException("Unexpected value: " + item.getItemId());
    }
  }

  private void setUpToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
  }

  @OnClick(R.id.btn_confirm)
  public void onSelectionConfirm() {
    sendMessageApi();
  }


  /**
   * Builds a new list on each call from the adapter's current contacts, in adapter order.
   */
  private List<String> getNumbers() {

    List<String> stringList = new ArrayList<>();

    for (MyContacts myContacts : recyclerAdapter.getSelectedNoList()) {

      stringList.add(myContacts.getNumber());
    }
    return stringList;
  }

  /**
   * Stops with a prompt when no numbers remain. Two numbers "9876543210" and "9123456789" are sent
   * as "9876543210,9123456789". The store id is turned into a string by concatenation.
   */
  private void sendMessageApi() {

    if (getNumbers().size() == 0) {
      showMessage("Add atleast one contact");
      return;
    }

    String joined = TextUtils.join(",", getNumbers());

    String storeId = "" + AppPreferenceHelper.getInstance().getStoreId();

    SendMessageModel.Request request = new SendMessageModel.Request(message, storeId, joined);

    request.setTemplateId(templateId);
    showLoading();

    AppApiHelper.getApiHelper()
        .getSendMessage(request)
        .enqueue(new DigiCallback<SendMessageModel.Response>(this) {
          @Override
          public void onSuccess(SendMessageModel.Response response) {
            hideLoading();

            // Only a true status leaves the flow: finishAffinity closes the activities of this
            // task stack, and then the confirmation screen opens with a fade.
            if (response.isStatus()) {
              finishAffinity();

              Intent intent = new Intent(SelectedContactsActivity.this,
                  TransparentMessageActivity.class);
              startActivity(intent);

              overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

              updateOneSignal();

            } else {
              showMessage(response.getMessage());
            }
          }

          @Override
          public void onFailure() {
            hideLoading();
          }
        });
  }

  /**
   * Reads the tags asynchronously and writes promotional_sms back: an empty value becomes "0",
   * while "4" becomes "5". A non-numeric value makes parseInt throw, and the catch only prints it,
   * leaving the tag unchanged.
   */
  private void updateOneSignal() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
          @Override
          public void tagsAvailable(JSONObject tags) {

            try {
              String promotionalSMS = tags.optString("promotional_sms");
              Log.d(TAG, "tagsAvailable:-- " + promotionalSMS);
              Log.d(TAG, "tagsAvailable:--tags " + tags.toString());
              OneSignal.sendTag("promotional_sms", String.valueOf(
                  promotionalSMS.equals("") ? 0 : Integer.parseInt(promotionalSMS) + 1));

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    }).start();
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_selected_contacts;
  }

  /**
   * A count of zero clears the label instead of showing "0".
   */
  @Override
  public void onSelection(int selectedContacts) {
    tvSelectedContactsNo.setText(selectedContacts != 0 ? String.valueOf(selectedContacts) : "");
  }
}
