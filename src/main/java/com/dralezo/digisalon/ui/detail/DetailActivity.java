/*
 * Shows one customer's profile and feedback history and offers dial, SMS and chat shortcuts to
 * that customer's number. setUp reads the customer id from the launch extras first, because both
 * requests sent right after use that id; the toolbar and feedback adapter are prepared before the
 * requests so the callbacks have views and an adapter to fill. The customer request fills the
 * header and stores the contact number used by the three shortcut handlers, while the feedback
 * request fills the list or shows the last-visit panel. Tapping a feedback row opens a rating
 * dialog, and onDestroy cancels both requests.
 */
package com.dralezo.digisalon.ui.detail;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.customerModel.Customer;
import com.dralezo.digisalon.data.model.feedbackDetailModel.CustomerFeedbackModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.detail.adapter.CustomerDetailAdapter;
import com.dralezo.digisalon.ui.feedback.FeedbackRatingDialog;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.List;

import retrofit2.Call;

public class DetailActivity extends BaseActivity implements CustomerDetailAdapter.GetFeedbackListener {
    private static final String TAG = DetailActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_customer_detail)
    RecyclerView recyclerViewCustomerDetail;
    CustomerDetailAdapter customerDetailAdapter;
    @BindView(R.id.tv_customer_name)
    TextView customerName;
    @BindView(R.id.tv_customer_no)
    TextView customerNumber;
    @BindView(R.id.last_visit_tv)
    RelativeLayout lastVisitLayout;
    @BindView(R.id.ll_header_list)
    LinearLayout llHeaderList;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.anniversary_tv)
    TextView anniversaryTv;
    @BindView(R.id.img_detail_customer)
    ImageView imgDetailCustomer;
    @BindView(R.id.ll_points)
    LinearLayout linearLayoutPoints;
    @BindView(R.id.tv_points)
    TextView textViewPoints;

    /**
     * Stays empty until the customer request succeeds, so a shortcut tapped earlier gets only the
     * fixed prefix.
     */
    private String number = "";
    FeedbackRatingDialog feedbackRatingDialog;
    /**
     * Zero when the intent has no extras; getLong also returns zero when extras exist but lack the
     * key.
     */
    private long customerId;
    /**
     * Both calls are kept in fields so onDestroy can cancel them.
     */
    private Call<List<CustomerFeedbackModel>> feedbackCall;
    private Call<Customer> customerCall;

    /**
     * Returns an intent without the customerId extra; callers must add it as a long under the key
     * customerId, or the requests run with id 0.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, DetailActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_detail;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        getExtras();
        setUpToolbar();
        setupFeedbackAdapter();
        getCustomerIdAPI();
        getFeedbackIdAPI();
    }

    private void getExtras() {
        if (getIntent().getExtras() != null) {
            customerId = getIntent().getExtras().getLong("customerId");
            Log.d(TAG, "getExtras:--id "+customerId);
        }
    }

    private void setupFeedbackAdapter() {
        customerDetailAdapter = new CustomerDetailAdapter(this);
        recyclerViewCustomerDetail.setAdapter(customerDetailAdapter);
        recyclerViewCustomerDetail.setLayoutManager(new LinearLayoutManager(this));
        customerDetailAdapter.setGetFeedbackListener(this);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @OnClick(R.id.imv_whatsapp_click)
    public void onWhatsappClick() {
        try {
            // When the package is present the chat screen is started directly with a chat id built
            // from 91, the number and a fixed suffix; otherwise a toast is shown and the store
            // listing is opened. Any exception, such as no app able to open the store link, is
            // printed and swallowed.
            boolean isInstalled = whatsappInstalledOrNot("com.whatsapp");
            if (isInstalled) {
                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                sendIntent.putExtra("jid", String.format("91%s@s.whatsapp.net", number));
                startActivity(sendIntent);
            } else {
                Uri uri = Uri.parse("market://details?id=com.whatsapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                startActivity(goToMarket);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.imv_msg_click)
    public void onsmsClick() {
        // For number 12345 this gives the URI smsto:+9112345; when no app handles it the failure
        // is only logged.
        Uri uri = Uri.parse("smsto:" + String.format("+91%s", number));
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        try {
            startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.imv_call_click)
    public void onphoneClick() {
        Uri uri = Uri.parse("tel:" + String.format("+91%s", number));
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is turned into
     * false.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button is handled; any other menu item id throws
        // IllegalStateException.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                return true;
            default:
                throw new IllegalStateException("Unexpected value: " + item.getItemId());
        }
    }

    private void getCustomerIdAPI() {
        showLoading();
        customerCall = AppApiHelper.getApiHelper().getCustomersId(customerId);
        customerCall.enqueue(new DigiCallback<Customer>(this) {
            @Override
            public void onSuccess(Customer customer) {
                // Loading is hidden before the destroyed check so it is cleared even when the
                // result is discarded; the check keeps the callback from touching views after the
                // activity is gone.
                hideLoading();
                if (isDestroyed()) {
                    return;
                }

                String name = customer.getName();
                // number takes the server value, or stays empty when it is null. The name and
                // number are shown only when both are non-null.
                String contactNumber = customer.getContactNumber();
                number = contactNumber != null ? contactNumber : "";
                String image = customer.getImage();
                String marriageAnniversary = customer.getMarriageAnniversary();
                String dateOfBirth = customer.getDateOfBirth();
                // A null date shows as two dashes; otherwise CommonUtils.formatDateMD formats it.
                anniversaryTv.setText(marriageAnniversary != null ? CommonUtils.formatDateMD(marriageAnniversary) : "--");
                birthdayTv.setText(dateOfBirth != null ? CommonUtils.formatDateMD(dateOfBirth) : "--");
                if (name != null && contactNumber != null) {
                    customerName.setText(name);
                    customerNumber.setText(number);
                }


                // The points row is only ever made visible here, so with the loyalty flag off it
                // keeps the visibility given in the layout.
                if (AppPreferenceHelper.getInstance().getLoyaltyStatus()) {
                    linearLayoutPoints.setVisibility(View.VISIBLE);
                    textViewPoints.setText(String.valueOf(customer.getPointsEarned()));
                }

                // With no image URL the view keeps what the layout gives it; with one, Glide crops
                // it to a circle and cross-fades it in over the placeholder.
                if (!TextUtils.isEmpty(image)) {
                    Glide.with(DetailActivity.this)
                            .load(image).transform(new CircleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade()).
                            placeholder(getResources().getDrawable(R.drawable.cutomerdefaultimg))
                            .into(imgDetailCustomer);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    private void getFeedbackIdAPI() {
        showLoading();
        feedbackCall = AppApiHelper.getApiHelper().getFeedbackId(customerId);
        feedbackCall.enqueue(new DigiCallback<List<CustomerFeedbackModel>>(this) {
            @Override
            public void onSuccess(@NonNull List<CustomerFeedbackModel> feedbackModelList) {
                hideLoading();
                if (isDestroyed()) {
                    return;
                }
                // A non-empty list goes to the adapter and the list header replaces the last-visit
                // panel; an empty list shows the panel and hides the header. On failure neither
                // view changes.
                if (feedbackModelList.size() != 0) {
                    customerDetailAdapter.setFeedbackModelList(feedbackModelList);
                    lastVisitLayout.setVisibility(View.GONE);
                    llHeaderList.setVisibility(View.VISIBLE);
                } else {
                    lastVisitLayout.setVisibility(View.VISIBLE);
                    llHeaderList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    @Override
    public void onGetFeedBackClick(int position) {
        getFeedbackDetailDialog(position);
    }

    private void getFeedbackDetailDialog(int position) {
        // Returns when the adapter holds no feedback; otherwise the tapped position is used as the
        // list index without further checks.
        if (customerDetailAdapter.getFeedbackModelList().size() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("FeedbackModel", (Parcelable) customerDetailAdapter.getFeedbackModelList().get(position));
        // Skips showing when a dialog with this tag is already attached, so quick repeated taps
        // open only one.
        if (getSupportFragmentManager().findFragmentByTag(FeedbackRatingDialog.TAG) == null) {
            feedbackRatingDialog = FeedbackRatingDialog.getInstance(bundle);
            feedbackRatingDialog.show(getSupportFragmentManager(), FeedbackRatingDialog.TAG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A call is cancelled only after it has been enqueued, which setUp always does; cancelling
        // ends a request that is still waiting on the network.
        if (feedbackCall != null && feedbackCall.isExecuted()) {
            feedbackCall.cancel();
        }

        if (customerCall != null && customerCall.isExecuted()) {
            customerCall.cancel();
        }
    }
}
