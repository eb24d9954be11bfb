/*
 * Shows a customer passed in through the start bundle, lets the user pick services and a staff
 * member, totals the chosen services and, when the loyalty program is on, fetches loyalty pricing
 * before posting a feedback request. Both selection dialogs hand back a list that replaces
 * storeServicesSelected, then executeTotal and getLoyalty run in that order. sumTotal, discount
 * and loyaltyResponse are shared state: executeTotal resets them, a successful pricing response
 * fills the last two, and onGetFeedback reads all three to build the request. The staff spinner
 * and staffList are filled together, so a spinner position indexes staffList.
 */
package com.dralezo.digisalon.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.model.feedbackresponse.AddFeedbackResponse;
import com.dralezo.digisalon.data.model.loyalty.LoyaltyPrice;
import com.dralezo.digisalon.data.model.staff.Staff;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.gujun.android.taggroup.TagGroup;

/**
 * Implements the chooser dialog's listener so that dialog can return its selection through
 * onSubmit.
 */
public class FeedbackLoyaltyActivity extends BaseActivity
        implements ChooseServicesDialog.FeedbackListener {

    @BindView(R.id.rl_service)
    RelativeLayout relativeLayoutSS;
    @BindView(R.id.tag_group)
    TagGroup chipGroup;
    @BindView(R.id.salon_spinner)
    Spinner salonSpinner;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_total)
    RelativeLayout relativeLayoutTotal;
    @BindView(R.id.rl_chips)
    RelativeLayout relativeLayoutChips;

    @BindView(R.id.tv_feedback_name)
    TextView textViewName;
    @BindView(R.id.tv_feedback_number)
    TextView textViewNumber;
    @BindView(R.id.tv_feedback_email)
    TextView textViewEmail;

    @BindView(R.id.const_pricing)
    ConstraintLayout constraintLayoutPricing;
    @BindView(R.id.tv_points_redeem)
    TextView textViewPointsRedeem;
    @BindView(R.id.tv_total)
    TextView textViewTotalAmount;
    @BindView(R.id.tv_net_amount)
    TextView textViewNetAmount;
    @BindView(R.id.tv_points_earned)
    TextView textViewPointsEarned;

    /**
     * Toggles point redemption; a user click re-requests pricing with the new checked state.
     */
    @BindView(R.id.switch_loyalty)
    Switch switchSalon;

    private String name;
    private String number;
    private String email;

    /**
     * Sorted by role id and filled in the same order as spinnerList, which lets onItemSelected use
     * the spinner position as an index here.
     */
    private List<Staff> staffList = new ArrayList<>();
    private List<String> spinnerList = new ArrayList<>();
    private ArrayAdapter spinnerAdapter;
    /**
     * Changes only when the spinner reports a selection, so it stays 0 until then and 0 is what a
     * feedback request carries.
     */
    private long staffId;
    /**
     * Read from the "customerID" extra; Bundle.getLong yields 0 when the key is absent.
     */
    private long customerId;
    /**
     * Null means there is no pricing for the current selection; executeTotal clears it and
     * onGetFeedback takes points and net amount from it when set.
     */
    private LoyaltyPrice.Response loyaltyResponse;

    /**
     * Replaced wholesale by whichever dialog submits; the casts that put it into bundles need it
     * to be an ArrayList at runtime.
     */
    private List<ServicesModel> storeServicesSelected = new ArrayList<>();
    /**
     * Sum of the selected services' prices, recomputed by executeTotal and sent as the pricing
     * request amount.
     */
    private int sumTotal;
    /**
     * Set only by a successful loyalty price response, as amount minus net amount. Until then it
     * stays 0, and executeTotal() resets it to 0 whenever the selection changes.
     */
    private int discount;

    /**
     * The bundle should carry "name", "number", "email" and "customerID", the keys getExtra reads.
     */
    public static Intent getStartIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FeedbackLoyaltyActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback_loyalty;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    /**
     * getExtra runs first so the text views get the values, and setUpSpinner runs before
     * getStaffApi because the staff callback notifies spinnerAdapter.
     */
    @Override
    protected void setUp() {
        getExtra();
        setUpToolbar();
        setUpSpinner();
        getStaffApi();

        // A click listener rather than a check-change listener, so the setChecked calls in the
        // pricing callbacks don't start another request.
        switchSalon.setOnClickListener(view -> getLoyaltyPrices(switchSalon.isChecked()));

        textViewName.setText(name);
        textViewNumber.setText(number);
        textViewEmail.setText(email);
        // Hidden when the email is null or empty.
        textViewEmail.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Without extras the strings stay null and customerId stays 0.
     */
    private void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
            number = bundle.getString("number");
            email = bundle.getString("email");
            customerId = bundle.getLong("customerID");
        }
    }

    private void setUpSpinner() {

        spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        salonSpinner.setAdapter(spinnerAdapter);
        salonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Valid only because spinnerList was built from staffList in the same sorted
                // order.
                staffId = staffList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        relativeLayoutSS.setOnClickListener(view -> {
            selectServicesDialog();
        });
    }

    /**
     * Passes the current selection as "selected" so the chooser can show it; the tag lookup keeps
     * a second copy from opening on a repeated tap.
     */
    private void selectServicesDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("number", number);
        bundle.putLong("customerID", customerId);
        bundle.putParcelableArrayList("selected", (ArrayList<? extends Parcelable>) storeServicesSelected);
        if (getSupportFragmentManager()
                .findFragmentByTag(ChooseServicesDialog.TAG)
                == null) {
            ChooseServicesDialog dialog = ChooseServicesDialog.getInstance(bundle);
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), ChooseServicesDialog.TAG);
        }
    }

    /**
     * Opens the view/edit dialog on the current selection; its submit takes the same path as
     * onSubmit.
     */
    @OnClick(R.id.ll_view_edit)
    public void onClickView() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("service",
                (ArrayList<? extends Parcelable>) storeServicesSelected);
        if (getSupportFragmentManager()
                .findFragmentByTag(ServicesViewEditDialog.TAG)
                == null) {
            ServicesViewEditDialog dialog = ServicesViewEditDialog.getInstance(bundle);
            dialog.setListener(new ServicesViewEditDialog.ServiceViewInterface() {
                @Override
                public void onSubmit(List<ServicesModel> selectedServicesList) {
                    storeServicesSelected = selectedServicesList;
                    executeTotal();
                    getLoyalty();
                }
            });
            dialog.show(getSupportFragmentManager(), ServicesViewEditDialog.TAG);
        }
    }

    //-----  Get Staff API  ----
    private void getStaffApi() {
        AppApiHelper.getApiHelper().getStaff(String.valueOf(AppPreferenceHelper.getInstance()
                .getStoreId()))
                .enqueue(new DigiCallback<List<Staff>>(FeedbackLoyaltyActivity.this) {
                    @Override
                    public void onSuccess(List<Staff> response) {
                        // Drops the result if the activity is gone, since it would touch the
                        // adapter and views.
                        if (isDestroyed()) return;
                        staffList = response;
                        // Orders staff by ascending role id, e.g. roles 3, 1, 2 become 1, 2, 3,
                        // before names are copied into the spinner list.
                        Collections.sort(staffList, new Comparator<Staff>() {
                            @Override
                            public int compare(Staff staff1, Staff staff2) {
                                return Integer.compare(staff1.getRoleId(), staff2.getRoleId());
                            }
                        });
                        // Appends to spinnerList, which is only filled here, once from setUp.
                        for (Staff staff : staffList) {
                            spinnerList.add(staff.getName());
                        }
                        spinnerAdapter.notifyDataSetChanged();
                    }

                    // On failure the spinner stays empty and staffId stays 0.
                    @Override
                    public void onFailure() {

                    }
                });
    }

    //---- Feedback api -------
    private void addFeedbackAPI(AddFeedbackResponse.Request request) {
        showLoading();
        AppApiHelper.getApiHelper()
                .addFeedback(request)
                .enqueue(new DigiCallback<AddFeedbackResponse.Response>(this) {
                    @Override
                    public void onSuccess(AddFeedbackResponse.Response response) {
                        hideLoading();
                        showMessage("Feedback requested");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

    /**
     * Returns true for every item, including ones that are not Home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            super.onBackPressed();
            hideKeyboard();
        }
        return true;
    }

    /**
     * Totals must be recomputed before pricing, because getLoyaltyPrices sends sumTotal.
     */
    @Override
    public void onSubmit(List<ServicesModel> selectedServicesList) {
        storeServicesSelected = selectedServicesList;
        executeTotal();
        getLoyalty();
    }

    private void getLoyalty() {

        // With loyalty off, no pricing request is made. The pricing panel stays as it was.
        if (!AppPreferenceHelper.getInstance().getLoyaltyStatus()) {
            //when loyalty program off
            return;
        }
        // After each selection change, pricing is requested with redemption on.
        getLoyaltyPrices(true);
    }

    /**
     * Sends sumTotal, customer, store and the redeem flag; a successful response shows the pricing
     * panel, stores itself as loyaltyResponse, shows amount, net amount and points, derives
     * discount and syncs the switch to isRedeem.
     */
    private void getLoyaltyPrices(boolean isRedeem) {
        LoyaltyPrice.Request request = new LoyaltyPrice.Request();
        request.setAmount(sumTotal);
        request.setCustomerId(customerId);
        request.setStoreId(AppPreferenceHelper.getInstance().getStoreId());
        request.setRedeem(isRedeem);

        showLoading();
        AppApiHelper.getApiHelper().getLoyaltyPrices(request)
                .enqueue(new DigiCallback<LoyaltyPrice.Response>(this) {
                    @Override
                    public void onSuccess(LoyaltyPrice.Response response) {
                        hideLoading();
                        // The loader is hidden before the destroyed check so it is dismissed in
                        // both cases.
                        if (isDestroyed()) return;

                        // A false status leaves the panel, the switch and loyaltyResponse as they
                        // were, which may be null after executeTotal.
                        if (response.isStatus()) {

                            constraintLayoutPricing.setVisibility(View.VISIBLE);
                            loyaltyResponse = response;
                            // The response amount is a string; it must parse as a number or this
                            // throws.
                            textViewTotalAmount.setText(CommonUtils.getPriceWithCurrency(Long.parseLong(response.getAmount()),
                                    AppPreferenceHelper.getCountryPreference().getCountryCurrency()));
                            textViewNetAmount.setText(CommonUtils.getPriceWithCurrency(response.getNetAmount(),
                                    AppPreferenceHelper.getCountryPreference().getCountryCurrency()));
                            textViewPointsEarned.setText(String.valueOf(response.getPointsEarned()));

                            // E.g. amount "500" and net amount 450 give a discount of 50, shown as
                            // "<points> point = <50 with currency> discount".
                            discount = Integer.parseInt(response.getAmount()) - response.getNetAmount();
                            String netAmount = CommonUtils.getPriceWithCurrency(discount,
                                    AppPreferenceHelper.getCountryPreference().getCountryCurrency());
                            textViewPointsRedeem.setText(String.format(Locale.getDefault(),
                                    "%d point = %s discount", response.getPointsRedeem(), netAmount));

                            // Brings the switch in line with the request that succeeded, including
                            // the redeem=true request made after a selection change.
                            switchSalon.setChecked(isRedeem);

                        }
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        // The user's click has already flipped the switch, so it is flipped back;
                        // with no earlier pricing it is left as clicked.
                        if (!isDestroyed() && loyaltyResponse != null) switchSalon.setChecked(!isRedeem);
                    }
                });
    }


    /**
     * Clearing loyaltyResponse and discount keeps pricing for an older selection out of a
     * submission. E.g. prices 200 and 300 give sumTotal 500; an empty selection gives 0 and no
     * chips. The pricing panel's visibility is not changed here.
     */
    private void executeTotal() {
        relativeLayoutTotal.setVisibility(View.VISIBLE);
        relativeLayoutChips.setVisibility(View.VISIBLE);

        List<String> chipList = new ArrayList<>();

        sumTotal = 0;
        loyaltyResponse = null;
        discount = 0;
        for (ServicesModel model : storeServicesSelected) {
            sumTotal += (model.getPrice());
            chipList.add(model.getTitle());
        }
        //Add chips
        chipGroup.setTags(chipList);

        // Shows the gross total; a later pricing response overwrites it with the response amount.
        textViewTotalAmount.setText(CommonUtils.getPriceWithCurrency(sumTotal,
                AppPreferenceHelper.getCountryPreference().getCountryCurrency()));
    }

    /**
     * Requires at least one service; service ids go out as strings along with store, user,
     * customer and staffId.
     */
    @OnClick(R.id.btn_feedback)
    public void onGetFeedback() {

        List<String> servicesId = new ArrayList<>();
        if (storeServicesSelected.size() == 0) {
            showMessage("Select Services");
            return;
        }

        for (ServicesModel model : storeServicesSelected) {
            servicesId.add(String.valueOf(model.getId()));
        }
        AddFeedbackResponse.Request request = new AddFeedbackResponse.Request(
                AppPreferenceHelper.getInstance().getStoreId(),
                AppPreferenceHelper.getInstance().getUserId(),
                customerId,
                servicesId,
                staffId
        );
        //set paid amount (without loyalty)
        request.setPaidAmount(sumTotal);
        // Without pricing, discount is still 0, since it is only set together with
        // loyaltyResponse.
        request.setDiscount(discount);

        // With loyalty off, the request goes out with paid amount sumTotal and no points.
        if (!AppPreferenceHelper.getInstance().getLoyaltyStatus()) {
            //when loyalty program off
            //call a simply api and return
            addFeedbackAPI(request);
            return;
        }


        showLoading();
        // With pricing, paid amount becomes the net amount and points come from the response;
        // without it, the request keeps sumTotal and discount 0.
        if (loyaltyResponse != null) {
            request.setPointsEarned(loyaltyResponse.getPointsEarned());
            request.setPointsRedeem(loyaltyResponse.getPointsRedeem());
            request.setTotalPointsEarned(loyaltyResponse.getCustomerNewTotalPointsEarned());

            request.setPaidAmount(loyaltyResponse.getNetAmount());
            request.setDiscount(discount);
        }

        // Same outcome as addFeedbackAPI: success returns RESULT_OK and finishes, failure only
        // hides the loader.
        AppApiHelper.getApiHelper().addFeedback(request)
                .enqueue(new DigiCallback<AddFeedbackResponse.Response>(this) {
                    @Override
                    public void onSuccess(AddFeedbackResponse.Response response) {
                        hideLoading();
                        showMessage("Feedback requested");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

}
