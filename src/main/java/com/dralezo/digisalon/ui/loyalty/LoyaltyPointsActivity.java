/*
 * Shows a loyalty quote for a visit and submits the visit as feedback. setUp reads the staff,
 * customer, total and service extras, then requests a quote with redemption on. Each tap on the
 * switch requests again with the switch's new state. A successful quote is kept in loyaltyResponse
 * and fills the amount, net, earned and redeem texts. The feedback button sends the points from
 * that last quote, so it does nothing until one has arrived.
 */
package com.dralezo.digisalon.ui.loyalty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.feedbackresponse.AddFeedbackResponse;
import com.dralezo.digisalon.data.model.loyalty.LoyaltyPrice;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.List;
import java.util.Locale;

public class LoyaltyPointsActivity extends BaseActivity {

    private static final String TAG = "LoyaltyPointsActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_points_redeem)
    TextView textViewPointsRedeem;

    @BindView(R.id.tv_total)
    TextView textViewTotalAmount;

    @BindView(R.id.tv_net_amount)
    TextView textViewNetAmount;

    @BindView(R.id.tv_points_earned)
    TextView textViewPointsEarned;

    @BindView(R.id.switch_loyalty)
    Switch switchSalon;


    /**
     * Filled from the launching intent's extras; if the intent carries none, these stay 0 or null
     * and are sent as such.
     */
    private long customerId;
    private long staffId;
    private int totalPrice;
    private LoyaltyPrice.Response loyaltyResponse;
    private List<String> serviceList;

    public static Intent getStartIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoyaltyPointsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_loyalty_points;

    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        getExtras();
        setUpToolbar();
        getLoyaltyPrices(true);

        // The click fires after the switch has already toggled, so isChecked is the state being
        // asked for; the callbacks below then confirm or revert it.
        switchSalon.setOnClickListener(v -> getLoyaltyPrices(switchSalon.isChecked()));
    }

    /**
     * Asks the server for the totals with or without points redeemed; the store id comes from
     * saved preferences, not from the intent.
     */
    private void getLoyaltyPrices(boolean isRedeem) {
        LoyaltyPrice.Request request = new LoyaltyPrice.Request();
        request.setAmount(totalPrice);
        request.setCustomerId(customerId);
        request.setStoreId(AppPreferenceHelper.getInstance().getStoreId());
        request.setRedeem(isRedeem);

        showLoading();

        AppApiHelper.getApiHelper().getLoyaltyPrices(request).enqueue(new DigiCallback<LoyaltyPrice.Response>(this) {
            @Override
            public void onSuccess(LoyaltyPrice.Response data) {
                // Loading is hidden before the destroyed check, so the indicator is cleared even
                // when the result is dropped.
                hideLoading();
                if (isDestroyed()) return;
                loyaltyResponse = data;
                textViewTotalAmount.setText(data.getAmount());
                textViewNetAmount.setText(String.valueOf(data.getNetAmount()));
                textViewPointsEarned.setText(String.valueOf(data.getPointsEarned()));

                // The discount is the gross amount minus the net amount, so amount must parse as a
                // whole number; for amount "500" and net 450 the text shows 50 in the country's
                // currency.
                String discountBalance = CommonUtils.getPriceWithCurrency(Integer.parseInt(data.getAmount()) - data.getNetAmount(), AppPreferenceHelper.getCountryPreference().getCountryCurrency());

                textViewPointsRedeem.setText(String.format(Locale.getDefault(), "%d point = %s discount", data.getPointsRedeem(), discountBalance));
                // Sets the switch to the state that was requested, which also covers the first
                // call made before any tap.
                switchSalon.setChecked(isRedeem);

            }

            @Override
            public void onFailure() {
                hideLoading();
                // Undoes the toggle the tap made, but only once an earlier quote exists; a failed
                // first request leaves the switch where it is.
                if (!isDestroyed() && loyaltyResponse != null) switchSalon.setChecked(!isRedeem);
            }
        });
    }

    private void getExtras() {
        if (getIntent().getExtras() != null) {
            staffId = getIntent().getExtras().getLong("staffId");
            totalPrice = getIntent().getExtras().getInt("total");
            customerId = getIntent().getExtras().getLong("customerId");
            serviceList = getIntent().getExtras().getStringArrayList("services");
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @OnClick(R.id.btn_feedback)
    public void onGetFeedback() {
        // Without a quote there are no points to send, so the tap is ignored.
        if (loyaltyResponse == null) return;
        showLoading();
        AddFeedbackResponse.Request request = new AddFeedbackResponse.Request(AppPreferenceHelper.getInstance().getStoreId(), AppPreferenceHelper.getInstance().getUserId(), customerId, serviceList, staffId);
        request.setPointsEarned(loyaltyResponse.getPointsEarned());
        request.setPointsRedeem(loyaltyResponse.getPointsRedeem());
        // The points come from whichever quote arrived last, so they match the switch state that
        // quote was requested for.
        request.setTotalPointsEarned(loyaltyResponse.getCustomerNewTotalPointsEarned());


        AppApiHelper.getApiHelper().addFeedback(request).enqueue(new DigiCallback<AddFeedbackResponse.Response>(this) {
            @Override
            public void onSuccess(AddFeedbackResponse.Response data) {
                hideLoading();
                // The screen closes only on success; on failure it stays open so the user can tap
                // again.
                finish();

            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }
}
