/*
 * Runs a Stripe card checkout for a subscription package passed in the intent extras. setUp reads
 * the package, works out the validity days and prices, and prepares coupon handling. The
 * apply/remove action is chosen by an enum stored as the apply view's tag. Pressing pay posts a
 * PackageOrder to the backend; the returned client secret is used to confirm the card with Stripe.
 * Stripe's result comes back through onActivityResult into PaymentResultCallback, which reports
 * the outcome to the backend for verification. A successful verification shows a completion screen
 * and closes the task's activities. paymentStatus records progress and is written to preferences
 * in onDestroy.
 */
package com.dralezo.digisalon.ui.membership;

import android.app.AlertDialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.onesignal.OneSignal;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.CommonResponse;
import com.dralezo.digisalon.data.api.model.SharePermissionResponse;
import com.dralezo.digisalon.data.api.model.StripePaymentResponse;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.data.api.model.UpdateShareData;
import com.dralezo.digisalon.data.api.model.VerifyStripePayment;
import com.dralezo.digisalon.data.model.checkout.PackageOrder;
import com.dralezo.digisalon.data.model.discount.DiscountModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.message.TransparentMessageActivity;
import com.dralezo.digisalon.utils.AppConstants.PaymentStatus;
import com.dralezo.digisalon.utils.CommonUtils;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardInputWidget;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Objects;

import okhttp3.Call;

public class StripeCheckoutActivity extends BaseActivity {
  private static final String TAG = "StripeCheckoutActivity";
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_package_description)
  TextView textViewPackageName;
  @BindView(R.id.tv_package_valid_date)
  TextView textViewPackageValidDate;
  @BindView(R.id.tv_total_days)
  TextView textViewPackageTotalDays;
  @BindView(R.id.tv_apply_code)
  TextView textViewApplyCode;
  @BindView(R.id.edt_coupon_code)
  EditText editTextCouponCode;
  @BindView(R.id.tv_subtotal)
  TextView textViewSubtotal;
  @BindView(R.id.tv_discount)
  TextView textViewDiscount;
  @BindView(R.id.tv_discount_response)
  TextView textViewDiscountResponse;
  @BindView(R.id.tv_total)
  TextView textViewTotal;
  @BindView(R.id.tv_verify_payment)
  TextView textViewVerifyPayment;
  @BindView(R.id.progress_load)
  ContentLoadingProgressBar progressBar;
  @BindView(R.id.progress_payment)
  ContentLoadingProgressBar progressBarPayment;
  @BindView(R.id.const_edt_coupon)
  ConstraintLayout constraintLayoutCoupon;
  @BindView(R.id.const_discount)
  ConstraintLayout constraintLayoutDiscount;
  @BindView(R.id.cardInputWidget)
  CardInputWidget cardInputWidget;
  @BindView(R.id.btn_pay_now)
  Button buttonPayNow;
  /**
   * Read from the "Package" extra. Nearly every setup and order step dereferences it, so the
   * activity must be started with that extra.
   */
  private Subscriptionpackage mPackage;
  /**
   * Subtotal and discount are kept in whole currency units, as shown to the user. getFinalAmount
   * scales their difference by 100 for the order total.
   */
  private long subtotal;
  /**
   * Validity in days. initPackageDate extends it by the days left on a current non-basic package.
   */
  private long packageDuration;
  private long discount;
  /**
   * Null until a coupon is entered. It is reset to empty when a coupon is rejected or removed, and
   * it is sent as-is in the order.
   */
  private String discountCoupon;
  private String packageCurrency;
  private PackageOrder packageOrder;
  private Stripe stripe;
  private Call.Factory httpClient;
  /**
   * Typical order: IDLE, PAYMENT_INITIATED, ORDER_CREATED, CHECKOUT, then PAYMENT_SUCCESS,
   * VERIFICATION_PENDING or PAYMENT_FAILURE.
   */
  private PaymentStatus paymentStatus = PaymentStatus.IDLE;
  /**
   * Set from the order response and sent back with the verification, which ties the Stripe result
   * to the backend order.
   */
  private String paymentRequestId;


  /**
   * The extras must carry a parcelable "Package", which getExtras reads.
   */
  public static Intent getStartIntent(Context context, Bundle extras) {
    Intent intent = new Intent(context, StripeCheckoutActivity.class);
    intent.putExtras(extras);
    return intent;
  }

  @Override
  protected Unbinder setUnBinder() {
    return ButterKnife.bind(this);
  }

  @Override
  protected void setUp() {
    // requireNonNull makes setUp throw if no payment key is stored. getExtras must run before
    // initData, because initData reads mPackage.
    stripe = new Stripe(getApplicationContext(),
        Objects.requireNonNull(AppPreferenceHelper.getInstance().getPaymentApiKey()));
    getExtras();
    setUpToolbar();
    setUpViews();
    initData();
    Analytics.log("checkout_payment");
  }

  private void setUpViews() {
    // Enter or Done only drops focus. Returning false still lets the default editor action run.
    editTextCouponCode.setOnEditorActionListener((v, actionId, event) -> {
      if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
        editTextCouponCode.clearFocus();
      }
      return false;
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

  /**
   * Builds the order from the current state. For example, subtotal 500 and discount 50 give
   * checkoutAmount 500, discount 50 and totalAmount 45000.
   */
  private void startCheckout() {
    packageOrder = new PackageOrder();
    packageOrder.setUserId(AppPreferenceHelper.getInstance().getUserId());
    packageOrder.setStoreId(AppPreferenceHelper.getInstance().getStoreId());
    packageOrder.setCheckoutAmount(subtotal);
    packageOrder.setCouponCode(discountCoupon);
    packageOrder.setCurrency(packageCurrency);
    packageOrder.setDiscount(discount);
    packageOrder.setPackageExpiryDate(CommonUtils.getValidityDateForCheckout((int) packageDuration));
    packageOrder.setTotalAmount(getFinalAmount());
    packageOrder.setPackageId(mPackage.getId());
    packageOrder.setSubscriptionId(AppPreferenceHelper.getInstance().getSubMainId());
    packageOrder.setPackageStartDate(CommonUtils.getCurrentDateWithFormat());
    AppApiHelper.getApiHelper().stripePayment(packageOrder).enqueue(new DigiCallback<StripePaymentResponse>(this) {
      @Override
      public void onSuccess(StripePaymentResponse response) {
        // Skipped once the activity is destroyed so no released views are touched.
        if (isDestroyed()) return;
        hideLoading();
        if (response.isStatus()) {
          paymentStatus = PaymentStatus.ORDER_CREATED;
          // The card widget yields null when the entered card is incomplete or invalid. In that
          // case the button is re-enabled and the status stays ORDER_CREATED.
          PaymentMethodCreateParams params =
              cardInputWidget.getPaymentMethodCreateParams();
          if (params != null) {
            progressBarPayment.show();
            paymentStatus = PaymentStatus.CHECKOUT;
            paymentRequestId = response.getPaymentRequestId();
            ConfirmPaymentIntentParams confirmParams = ConfirmPaymentIntentParams
                .createWithPaymentMethodCreateParams(params, response.getClientSecret());
            // Stripe runs the confirmation, including any authentication screen. The outcome
            // returns through onActivityResult.
            stripe.confirmPayment(StripeCheckoutActivity.this, confirmParams);
          } else {
            buttonPayNow.setClickable(true);
          }

        } else {
          showMessage(response.getMessage());
          buttonPayNow.setClickable(true);
        }
      }

      @Override
      public void onFailure() {
        if (isDestroyed()) return;
        buttonPayNow.setClickable(true);
        hideLoading();
        showMessage("Error in payment intent");
      }
    });
  }

  private void displayAlert(@NonNull String title,
                            @Nullable String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message);
    builder.setPositiveButton("Ok", null);
    builder.create().show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result is passed to Stripe, which calls PaymentResultCallback for its own
    // payment results.
    stripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
  }

  /**
   * Example: a 30-day package bought while the current package has 10 days left gives 40 days. A
   * basic package type forces the carry-over to zero, and only a positive difference is added.
   */
  private void initPackageDate() {
    subtotal = mPackage.getPrice();
    textViewPackageName.setText(mPackage.getName());
    packageDuration = mPackage.getDuration();
    // When the package has no currency, the country preference's currency is used.
    packageCurrency = TextUtils.isEmpty(mPackage.getCurrency())
        ? AppPreferenceHelper.getCountryPreference().getCountryCurrency() : mPackage.getCurrency();
    Date packageExpDate = CommonUtils.getDate(
        AppPreferenceHelper.getInstance().getPackageExpiryDate()
    );
    Date currentDate = CommonUtils.getDate(CommonUtils.getCurrentDateWithFormat());
    long diff = CommonUtils.getDifference(currentDate, packageExpDate);
    if (AppPreferenceHelper.getInstance().getPackageType().equalsIgnoreCase("basic"))
      diff = 0;
    Log.d(TAG, "initPackageDate: " + packageDuration + " diff " + diff);
    if (diff > 0) {
      packageDuration = packageDuration + diff;
    }
    Log.d(TAG, "initPackageDate: " + packageDuration);
    textViewPackageValidDate.setText(CommonUtils.getValidityDate((int) packageDuration));
    textViewPackageTotalDays.setText(String.valueOf(packageDuration));
    // onClickApplyCode casts and switches on this tag, so the tag must be set before the first
    // click.
    textViewApplyCode.setTag(Coupon.APPLY);
  }

  private void initPrice() {
    textViewSubtotal.setText(CommonUtils.getPriceValue(subtotal, packageCurrency));
    textViewDiscount.setText(CommonUtils.getPriceValue(discount, packageCurrency));
    // The displayed total is the unscaled difference, unlike getFinalAmount.
    textViewTotal.setText(CommonUtils.getPriceValue((subtotal - discount), packageCurrency));
  }

  private void setUpToolbar() {
    setSupportActionBar(toolbar);
    // setSupportActionBar has just installed the toolbar, so the action bar lookups here are not
    // null.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  @OnClick({R.id.nested_scroll, R.id.const_main})
  public void onClickOutside() {
    editTextCouponCode.clearFocus();
    hideKeyboard(editTextCouponCode);
  }

  @OnClick(R.id.ll_coupon)
  public void onClickHaveCoupon() {
    // Only reveals the coupon field. Nothing in this method hides it again.
    if (constraintLayoutCoupon.getVisibility() == View.GONE)
      constraintLayoutCoupon.setVisibility(View.VISIBLE);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Goes back first, then dismisses the keyboard that the coupon field may have opened.
        super.onBackPressed();
        hideKeyboard(editTextCouponCode);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the return from Stripe's confirmation screen.
    buttonPayNow.setClickable(true);
  }

  /**
   * Validates discountCoupon against the store and package. A valid coupon stores the amount,
   * flips the action to REMOVE, shows the discount row and reprices. A rejected coupon is cleared
   * and the server message is shown. A network failure only hides the spinner.
   */
  private void checkDiscount() {
    progressBar.show();
    textViewDiscountResponse.setText("");
    AppApiHelper.getApiHelper().getDiscount(discountCoupon, AppPreferenceHelper.getInstance().getStoreId(),
        mPackage.getId()).enqueue(new DigiCallback<DiscountModel>(this) {
      @Override
      public void onSuccess(DiscountModel response) {
        if (isDestroyed()) return;
        progressBar.hide();
        if (response.getStatus()) {
          discount = response.getDiscountAmount();
          textViewApplyCode.setText("Remove");
          textViewApplyCode.setTag(Coupon.REMOVE);
          constraintLayoutDiscount.setVisibility(View.VISIBLE);
          // Reuses the outside-tap handler to drop focus and hide the keyboard after a discount is
          // accepted.
          onClickOutside();
          initPrice();
        } else {
          discountCoupon = "";
          textViewDiscountResponse.setText(response.getMessage());
        }
      }

      @Override
      public void onFailure() {
        if (isDestroyed()) return;
        progressBar.hide();
      }
    });
  }

  /**
   * Example: subtotal 499 and discount 100 give (499 - 100) × 100 = 39900.
   */
  private long getFinalAmount() {
    return (subtotal - discount) * 100;
  }

  @OnClick(R.id.btn_pay_now)
  public void onClickPay() {
    // The button stays unclickable until a failure path or onResume re-enables it, which blocks
    // repeat orders.
    paymentStatus = PaymentStatus.PAYMENT_INITIATED;
    buttonPayNow.setClickable(false);
    showLoading();
    startCheckout();
  }

  @OnClick(R.id.tv_apply_code)
  public void onClickApplyCode() {
    Coupon tag = (Coupon) (textViewApplyCode.getTag());
    switch (tag) {
      case APPLY:
        discountCoupon = editTextCouponCode.getText().toString().trim();
        // A blank or whitespace-only code is rejected locally without a network call.
        if (TextUtils.isEmpty(discountCoupon)) {
          textViewDiscountResponse.setText("Coupon is not valid.");
          return;
        }
        checkDiscount();
        break;
      case REMOVE:
        // Undoes an applied coupon and returns the action tag to APPLY so the next tap validates
        // again.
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

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stores whatever stage the payment reached when this activity goes away.
    AppPreferenceHelper.getInstance().setPaymentStatus(paymentStatus);
  }

  /**
   * status is "succeeded" or "failed". paymentIntent is null when Stripe reported an error.
   */
  private void verifyStripePayment(String status, PaymentIntent paymentIntent) {
    showLoading();
    VerifyStripePayment payment = new VerifyStripePayment();
    payment.setPaymentRequestId(paymentRequestId);
    payment.setStatus(status);
    payment.setPaymentIntent(paymentIntent);
    AppApiHelper.getApiHelper().stripePaymentVerify(payment).enqueue(new DigiCallback<CommonResponse>(this) {
      @Override
      public void onSuccess(CommonResponse response) {
        if (isDestroyed()) return;
        hideLoading();
        if (response.isStatus()) {
          paymentStatus = PaymentStatus.PAYMENT_SUCCESS;
          // The share-count reset runs as a separate request whose result is ignored.
          resetShareCount();
          Intent intent = new Intent(StripeCheckoutActivity.this, TransparentMessageActivity.class);
          intent.putExtra("Message", "Your transaction is complete");
          startActivity(intent);
          overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
          OneSignal.sendTag("membership_type", "paid");
          // Closes this activity and those below it in the task, leaving the completion message on
          // top.
          finishAffinity();
        } else {
          paymentStatus = PaymentStatus.VERIFICATION_PENDING;
          showMessage(response.getMessage());
        }
      }

      @Override
      public void onFailure() {
        // Unlike onSuccess, the status is updated before the destroyed check.
        paymentStatus = PaymentStatus.VERIFICATION_PENDING;
        if (isDestroyed()) return;
        hideLoading();
      }
    });
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_stripe_checkout;
  }

  /**
   * Kept as the apply view's tag to choose between validating and clearing a coupon.
   */
  enum Coupon {
    APPLY,
    REMOVE
  }

  private void resetShareCount() {
    AppApiHelper.getApiHelper()
        .resetShareCount(new UpdateShareData.ResetCount(AppPreferenceHelper.getInstance().getStoreId()))
        .enqueue(new DigiCallback<SharePermissionResponse>(this) {
          @Override
          public void onSuccess(SharePermissionResponse response) {


          }

          @Override
          public void onFailure() {

          }
        });
  }

  /**
   * Handles Stripe's confirmation result. It holds the activity weakly and returns early when it
   * is gone.
   */
  private final class PaymentResultCallback
      implements ApiResultCallback<PaymentIntentResult> {
    @NonNull
    private final WeakReference<StripeCheckoutActivity> activityRef;

    PaymentResultCallback(@NonNull StripeCheckoutActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onSuccess(@NonNull PaymentIntentResult result) {
      final StripeCheckoutActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }

      PaymentIntent paymentIntent = result.getIntent();
      StripeIntent.Status status = paymentIntent.getStatus();
      // A local String that shadows the activity's PaymentStatus field. Succeeded, Processing and
      // RequiresCapture report "succeeded"; any other status reports "failed".
      String paymentStatus = "failed";
      if (status == StripeIntent.Status.Succeeded) {
        paymentStatus = "succeeded";
      } else if (status == StripeIntent.Status.Processing) {
        paymentStatus = "succeeded";
      } else if (status == StripeIntent.Status.RequiresCapture) {
        paymentStatus = "succeeded";
      }
      progressBarPayment.hide();
      verifyStripePayment(paymentStatus, paymentIntent);
    }

    @Override
    public void onError(@NonNull Exception e) {
      final StripeCheckoutActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      // Marks the failure, then still reports "failed" with no intent for the current
      // paymentRequestId. The verification callbacks then overwrite this status.
      paymentStatus = PaymentStatus.PAYMENT_FAILURE;
      progressBarPayment.hide();
      verifyStripePayment("failed", null);
    }
  }
}
