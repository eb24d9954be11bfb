/*
 * Takes a subscription package passed in the intent, shows its price and validity, lets the user
 * apply or remove a discount coupon, and takes payment through Razorpay Checkout. Pressing pay
 * first asks the API for an order id, then opens Checkout with that id. Checkout reports back
 * through onPaymentSuccess or onPaymentError. A successful payment is sent to the API for
 * verification, and only when verification succeeds are share counts reset and a confirmation
 * screen started. paymentStatus follows each stage and is saved to preferences when the activity
 * is destroyed.
 */
package com.dralezo.digisalon.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.onesignal.OneSignal;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.SharePermissionResponse;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.data.api.model.UpdateShareData;
import com.dralezo.digisalon.data.model.checkout.CheckoutResponse;
import com.dralezo.digisalon.data.model.checkout.PackageOrder;
import com.dralezo.digisalon.data.model.checkout.PaymentResponse;
import com.dralezo.digisalon.data.model.checkout.VerifyPaymentResponse;
import com.dralezo.digisalon.data.model.discount.DiscountModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.message.TransparentMessageActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.Date;

import org.json.JSONObject;

public class RazorPayCheckoutActivity extends BaseActivity implements PaymentResultWithDataListener {
    private static final String TAG = "CheckoutActivity";
    @BindView(R.id.btn_pay_now)
    Button buttonPayNow;
    @BindView(R.id.const_discount)
    ConstraintLayout constraintLayoutDiscount;
    @BindView(R.id.const_edt_coupon)
    ConstraintLayout constraintLayoutCoupon;
    @BindView(R.id.edt_coupon_code)
    EditText editTextCouponCode;
    @BindView(R.id.progress_load)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.progress_payment)
    ContentLoadingProgressBar progressBarPayment;
    @BindView(R.id.tv_apply_code)
    TextView textViewApplyCode;
    @BindView(R.id.tv_discount_response)
    TextView textViewDiscountResponse;
    @BindView(R.id.tv_discount)
    TextView textViewDiscount;
    @BindView(R.id.tv_package_description)
    TextView textViewPackageName;
    @BindView(R.id.tv_package_valid_date)
    TextView textViewPackageValidDate;
    @BindView(R.id.tv_subtotal)
    TextView textViewSubtotal;
    @BindView(R.id.tv_total_days)
    TextView textViewPackageTotalDays;
    @BindView(R.id.tv_total)
    TextView textViewTotal;
    @BindView(R.id.tv_verify_payment)
    TextView textViewVerifyPayment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String discountCoupon;
    /**
     * Moves from IDLE to PAYMENT_INITIATED, ORDER_CREATED and CHECKOUT, then to PAYMENT_SUCCESS or
     * PAYMENT_FAILURE, then to VERIFICATION_COMPLETE or VERIFICATION_PENDING; onDestroy stores
     * whichever stage was last reached.
     */
    private AppConstants.PaymentStatus paymentStatus = AppConstants.PaymentStatus.IDLE;
    /**
     * Package price in whole currency units; getFinalAmount applies the discount and scales it.
     */
    private long subtotal;
    /**
     * Package days plus any carried-over days; drives both the shown validity and the expiry date
     * sent with the order.
     */
    private long packageDuration;
    private String packageCurrency;
    /**
     * Coupon discount in the same units as subtotal; zero until a coupon is accepted, and reset to
     * zero on removal.
     */
    private long discount;
    private Subscriptionpackage mPackage;
    /**
     * Kept after the order request so startPayment can reuse the same total amount.
     */
    private PackageOrder packageOrder;

    public static Intent getStartIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RazorPayCheckoutActivity.class);
        // The bundle is expected to hold a parcelable under "Package"; initPackageDate
        // dereferences it without a null check.
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        // Lets Razorpay Checkout load its resources before the user presses pay.
        Checkout.preload(RazorPayCheckoutActivity.this);
        // getExtras must run before initData, which reads mPackage.
        getExtras();
        setUpToolbar();
        setUpViews();
        initData();
        Analytics.log("checkout_payment");

    }

    private void setUpViews() {

        editTextCouponCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Evaluates as (a non-null Enter key event) or a Done action; either one drops
                // focus from the coupon field, and returning false lets the editor's default
                // handling still run.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    editTextCouponCode.clearFocus();
                }
                return false;
            }
        });

    }

    private void getExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPackage = bundle.getParcelable("Package");
        }
    }

    private void initData() {
        initPackageDate();
        initPrice();
    }

    private void initPackageDate() {
        subtotal = mPackage.getPrice();
        textViewPackageName.setText(mPackage.getName());
        packageDuration = mPackage.getDuration();
        // A package with no currency of its own falls back to the currency from the country
        // preference.
        packageCurrency = TextUtils.isEmpty(mPackage.getCurrency()) ? AppPreferenceHelper.getCountryPreference().getCountryCurrency() : mPackage.getCurrency();
        Date packageDate = CommonUtils.getDate(AppPreferenceHelper.getInstance().getPackageExpiryDate());
        Date currentDate = CommonUtils.getDate(CommonUtils.getCurrentDateWithFormat());
        long daysDiff = CommonUtils.getDifference(currentDate, packageDate);
        // A basic current package carries no days over, whatever its stored expiry date.
        if (AppPreferenceHelper.getInstance().getPackageType().equalsIgnoreCase("basic"))
            daysDiff = 0;
        Log.d(TAG, "initPackageDate: " + packageDuration + " diff " + daysDiff);
        // Days still left on the current package are carried over to the new one
        if (daysDiff > 0) {
            // Example: a 30-day package bought while 10 paid days remain gives packageDuration 40.
            packageDuration = packageDuration + daysDiff;
        }
        Log.d(TAG, "initPackageDate: " + packageDuration);
        // Narrowed to int for the date helper; the same days count is shown next to it.
        textViewPackageValidDate.setText(CommonUtils.getValidityDate((int) packageDuration));
        textViewPackageTotalDays.setText(String.valueOf(packageDuration));
        // Seeds the tag that onClickApplyCode switches on; switching on a null tag would throw.
        textViewApplyCode.setTag(Coupon.APPLY);

    }

    private void initPrice() {

        // All three labels are recomputed from subtotal and discount, so this runs again after
        // every coupon change; e.g. 500 and 50 show 500, 50 and 450.
        textViewSubtotal.setText(CommonUtils.getPriceValue(subtotal, packageCurrency));
        textViewDiscount.setText(CommonUtils.getPriceValue(discount, packageCurrency));
        textViewTotal.setText(CommonUtils.getPriceValue((subtotal - discount), packageCurrency));

    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @OnClick({R.id.fl_checkout, R.id.cl_parent})
    public void onClickOutside() {
        // Taps on the background drop focus and hide the keyboard for the coupon field.
        editTextCouponCode.clearFocus();
        hideKeyboard(editTextCouponCode);
    }

    @OnClick(R.id.tv_have_coupon)
    public void onClickHaveCoupon() {

        // Only reveals the coupon row; nothing here hides it again.
        if (constraintLayoutCoupon.getVisibility() == View.GONE)
            constraintLayoutCoupon.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard(editTextCouponCode);
                return true;

        }
        // Items other than home go to the base handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the pay button each time the screen returns to the foreground, since onClickPay
        // disables it.
        buttonPayNow.setClickable(true);
    }

    private void fetchOrderId() {
        // A fresh order is built on each pay press from the current price, coupon and dates.
        packageOrder = new PackageOrder();
        packageOrder.setUserId(AppPreferenceHelper.getInstance().getUserId());
        packageOrder.setStoreId(AppPreferenceHelper.getInstance().getStoreId());
        // checkoutAmount is the undiscounted subtotal in whole units, while totalAmount below is
        // the discounted amount in the smallest unit.
        packageOrder.setCheckoutAmount(subtotal);
        packageOrder.setCouponCode(discountCoupon);
        packageOrder.setCurrency(packageCurrency);
        packageOrder.setDiscount(discount);
        // The expiry date sent to the server counts packageDuration days, including any
        // carried-over days.
        packageOrder.setPackageExpiryDate(CommonUtils.getValidityDateForCheckout((int) packageDuration));
        packageOrder.setTotalAmount(getFinalAmount());
        packageOrder.setPackageId(mPackage.getId());
        packageOrder.setSubscriptionId(AppPreferenceHelper.getInstance().getSubMainId());
        packageOrder.setPackageStartDate(CommonUtils.getCurrentDateWithFormat());
        progressBarPayment.show();
        AppApiHelper.getApiHelper().getOrderId(packageOrder).enqueue(new DigiCallback<CheckoutResponse>(this) {
            @Override
            public void onSuccess(CheckoutResponse checkout) {
                // Returns before touching views if the activity has already been destroyed.
                if (isDestroyed())
                    return;

                progressBarPayment.hide();
                // Checkout opens only when the API reports success; otherwise its message is shown
                // and the pay button is re-enabled for another try.
                if (checkout.getStatus()) {

                    paymentStatus = AppConstants.PaymentStatus.ORDER_CREATED;
                    startPayment(checkout.getRazorpayOrderId());
                } else {
                    showMessage(checkout.getMessage());
                    buttonPayNow.setClickable(true);
                }


            }

            @Override
            public void onFailure() {

                if (!isDestroyed()) {
                    buttonPayNow.setClickable(true);
                    progressBarPayment.hide();
                }

            }

        });

    }

    // Amount in the smallest currency unit
    private long getFinalAmount() {

        // Example: subtotal 500 with discount 50 gives (500 - 50) * 100 = 45000.
        return (subtotal - discount) * 100;
    }

    public void startPayment(String orderId) {
        // The Razorpay key is read from preferences when each payment starts.
        String apiKey = AppPreferenceHelper.getInstance().getPaymentApiKey();
        final Checkout checkout = new Checkout();
        checkout.setKeyID(apiKey);

        try {
            String description = String.format("My Digi Salon subscription package is %s", mPackage.getName());
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("description", description);

            options.put("currency", packageCurrency);
            // The same scaled total that was sent to create the order, passed as text.
            options.put("amount", String.valueOf(packageOrder.getTotalAmount()));
            options.put("order_id", orderId);

            JSONObject prefill = new JSONObject();
            prefill.put("email", AppPreferenceHelper.getInstance().getUserEmail());
            prefill.put("contact", AppPreferenceHelper.getInstance().getUserMobile());

            options.put("prefill", prefill);
            checkout.open(RazorPayCheckoutActivity.this, options);
            // CHECKOUT is recorded only when open returns without throwing; on an exception a
            // toast is shown and the status stays ORDER_CREATED.
            paymentStatus = AppConstants.PaymentStatus.CHECKOUT;
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void checkDiscount() {
        progressBar.show();
        // Clears any message left by an earlier coupon attempt.
        textViewDiscountResponse.setText("");
        AppApiHelper.getApiHelper().getDiscount(discountCoupon, AppPreferenceHelper.getInstance().getStoreId(), mPackage.getId()).enqueue(new DigiCallback<DiscountModel>(this) {
            @Override
            public void onSuccess(DiscountModel discount) {
                if (isDestroyed())
                    return;

                progressBar.hide();
                if (discount.getStatus()) {

                    // Qualified with the activity name because the parameter shadows the field.
                    RazorPayCheckoutActivity.this.discount = discount.getDiscountAmount();
                    textViewApplyCode.setText("Remove");
                    textViewApplyCode.setTag(Coupon.REMOVE);
                    constraintLayoutDiscount.setVisibility(View.VISIBLE);
                    // Drops focus and the keyboard once the coupon is accepted.
                    onClickOutside();
                    initPrice();


                } else {
                    // A rejected code is cleared so fetchOrderId sends no coupon; the tag stays
                    // APPLY and the discount keeps its previous value.
                    discountCoupon = "";
                    textViewDiscountResponse.setText(discount.getMessage());

                }

            }

            @Override
            public void onFailure() {
                if (!isDestroyed())
                    progressBar.hide();

            }

        });
    }

    @OnClick(R.id.btn_pay_now)
    public void onClickPay() {
        fetchOrderId();
        // Set after the request is enqueued; the reply handler later moves the status on to
        // ORDER_CREATED.
        paymentStatus = AppConstants.PaymentStatus.PAYMENT_INITIATED;
        // Disabled to block a second order while this one is in flight; the failure paths and
        // onResume re-enable it.
        buttonPayNow.setClickable(false);

    }

    @OnClick(R.id.tv_apply_code)
    public void onClickApplyCode() {

        // The tag decides whether this click applies the typed code or removes the applied one.
        switch ((Coupon) textViewApplyCode.getTag()) {
            case APPLY:
                discountCoupon = editTextCouponCode.getText().toString().trim();
                if (!TextUtils.isEmpty(discountCoupon)) {
                    checkDiscount();
                } else {
                    // A code that is empty after trimming never reaches the API.
                    textViewDiscountResponse.setText("Coupon is not valid.");
                }
                break;
            case REMOVE:
                // Removing restores the state initPackageDate set up: no coupon, zero discount and
                // an APPLY tag.
                discountCoupon = "";
                discount = 0;
                editTextCouponCode.setText("");
                textViewApplyCode.setText("Apply");
                textViewApplyCode.setTag(Coupon.APPLY);
                constraintLayoutDiscount.setVisibility(View.GONE);
                initPrice();

                break;
        }
    }

    private void verifyPayment(PaymentData paymentData) {

        // Copies the order id, payment id, signature and contact details returned by Checkout so
        // the server can check them.
        PaymentResponse paymentResponse = new PaymentResponse();
        paymentResponse.setRazorpayOrderId(paymentData.getOrderId());
        paymentResponse.setRazorpayPaymentId(paymentData.getPaymentId());
        paymentResponse.setRazorpaySignature(paymentData.getSignature());
        paymentResponse.setUserContact(paymentData.getUserContact());
        paymentResponse.setUserEmail(paymentData.getUserEmail());

        Log.d(TAG, "verifyPayment: " + paymentResponse.toString());
        showLoading();
        textViewVerifyPayment.setVisibility(View.VISIBLE);

        AppApiHelper.getApiHelper().verifyPayment(paymentResponse).enqueue(new DigiCallback<VerifyPaymentResponse>(this) {
            @Override
            public void onSuccess(VerifyPaymentResponse response) {
                // hideLoading runs before the destroyed check, so the indicator is dismissed on
                // every successful reply.
                hideLoading();
                if (isDestroyed())
                    return;

                textViewVerifyPayment.setVisibility(View.GONE);
                if (response.getStatus()) {

                    paymentStatus = AppConstants.PaymentStatus.VERIFICATION_COMPLETE;
                    // resetShareCount is sent without waiting for its reply, then finishAffinity
                    // closes this activity and the activities below it in the task that share its
                    // affinity, before the confirmation screen starts.
                    resetShareCount();
                    finishAffinity();
                    Intent intent = new Intent(RazorPayCheckoutActivity.this, TransparentMessageActivity.class);
                    intent.putExtra("Message", "Your transaction is complete");
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // Tags this device's push profile as a paid member.
                    OneSignal.sendTag("membership_type", "paid");

                } else {
                    // A negative verification keeps the user on this screen with the server's
                    // message.
                    paymentStatus = AppConstants.PaymentStatus.VERIFICATION_PENDING;
                    showMessage(response.getMessage());
                }
            }

            @Override
            public void onFailure() {
                // A failed verification request records VERIFICATION_PENDING for onDestroy to
                // store and also closes the affinity stack, without showing a confirmation screen.
                paymentStatus = AppConstants.PaymentStatus.VERIFICATION_PENDING;
                hideLoading();
                finishAffinity();
                if (!isDestroyed())
                    textViewVerifyPayment.setVisibility(View.GONE);
            }


        });
    }

    private void resetShareCount() {
        // Both handlers are empty, so the result of the reset is not acted on.
        AppApiHelper.getApiHelper().resetShareCount(new UpdateShareData.ResetCount(AppPreferenceHelper.getInstance().getStoreId())).enqueue(new DigiCallback<SharePermissionResponse>(this) {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(SharePermissionResponse response) {

            }
        });
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        // Records success from Checkout before server-side verification begins.
        paymentStatus = AppConstants.PaymentStatus.PAYMENT_SUCCESS;
        verifyPayment(paymentData);
    }

    @Override
    public void onPaymentError(int code, String description, PaymentData paymentData) {
        // Every error code records PAYMENT_FAILURE, but only codes 0 and 2 show a message; any
        // other code shows nothing.
        paymentStatus = AppConstants.PaymentStatus.PAYMENT_FAILURE;
        switch (code) {
            // payment cancelled by the user
            case 0:
                showMessage("Payment Cancelled");
                break;
            // network error
            case 2:
                showMessage("Network Error");
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the last stage reached, even IDLE, is written every time
        // this screen is destroyed.
        AppPreferenceHelper.getInstance().setPaymentStatus(paymentStatus);
    }

    /**
     * Held in textViewApplyCode's tag to say whether its next click applies a coupon or removes
     * one.
     */
    enum Coupon {
        APPLY, REMOVE
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_razorpay_checkout;
    }
}
