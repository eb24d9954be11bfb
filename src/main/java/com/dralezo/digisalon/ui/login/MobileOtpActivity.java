/*
 * Verifies the mobile number stored in preferences with a four-digit code entered across four
 * one-character boxes. setUp starts SMS user consent, registers smsVerificationReceiver, starts a
 * 60-second countdown and wires the boxes. When the user grants consent to a received SMS,
 * onActivityResult fills the boxes from it and calls doNextClick, the same path as the next
 * button, which calls verifyOtpApi. countDownTimer is shared by setUpTimer, the first box's
 * watcher and onDestroy, and shouldClear is shared by the key listeners of boxes two to four. The
 * receiver registered in setUp is unregistered in onDestroy.
 */
package com.dralezo.digisalon.ui.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.onesignal.OneSignal;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.classes.CustomTextWatcher;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.loginModel.GenerateOtp;
import com.dralezo.digisalon.data.model.loginModel.MobileVerification;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.utils.AppConstants;

import java.util.Locale;

/**
 * This Activity Registers Number and Receives OTP Message.
 * Parses The OTP and Register Screen opens
 */

public class MobileOtpActivity extends BaseActivity {

  private static final String TAG = MobileOtpActivity.class.getSimpleName();
  /**
   * Passed to startActivityForResult for the consent screen and matched in onActivityResult, where
   * any other request code throws.
   */
  private static final int SMS_CONSENT_REQUEST = 2;

  /**
   * private member variables.
   */
  private boolean shouldClear;
  private CountDownTimer countDownTimer;

  @BindView(R.id.edt_otp1)
  EditText edtOtpOne;
  @BindView(R.id.edt_otp2)
  EditText edtOtpTwo;
  @BindView(R.id.edt_otp3)
  EditText edtOtpThree;
  @BindView(R.id.edt_otp4)
  EditText edtOtpfour;
  @BindView(R.id.tv_timertext)
  TextView timerText;
  @BindView(R.id.resend_tv_click)
  TextView resend;
  @BindView(R.id.enter_no_tv)
  TextView textViewOtpNumber;
  @BindView(R.id.progressbar)
  ProgressBar progressbar;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, MobileOtpActivity.class);
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_mobile_otp;
  }

  @Override
  protected Unbinder setUnBinder() {
    return ButterKnife.bind(this);
  }

  @Override
  protected void setUp() {
    setUpStatusBar();
    // Init SmsRetriever client
    SmsRetriever.getClient(this).startSmsUserConsent(null);
    // Register broadcast receiver
    IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
    // Only broadcasts from senders holding SmsRetriever.SEND_PERMISSION reach the receiver, and
    // the null sender passed to startSmsUserConsent lets an SMS from any number trigger consent.
    registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    textViewOtpNumber.setText(String.format("%s %s", getString(R.string.otp_has_been_sent_on_your_mobile_number),
        AppPreferenceHelper.getInstance().getUserMobile()));
    // The timer has to exist before setUpEditor runs, because the first box's watcher calls
    // countDownTimer.cancel() without a null check.
    setUpTimer();
    setUpEditor();
  }

  private void setUpStatusBar() {
    // The layout is drawn behind the status bar, which is then tinted with a translucent color.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
  }

  @OnClick(R.id.rl_main_otp)
  public void onClickLayout() {
    hideKeyboard();
  }

  private void setUpEditor() {
    // Each box moves focus to the next as soon as it holds one character, so typing four digits in
    // a row walks through every box.
    edtOtpOne.addTextChangedListener(new CustomTextWatcher() {
      @Override
      public void afterTextChanged(Editable text) {
        // The first digit, typed or filled from the SMS, stops the countdown. Because cancel()
        // prevents onFinish, the resend link is enabled here.
        if (text.length() == 1) {
          edtOtpTwo.requestFocus();
          countDownTimer.cancel();
          resend.setEnabled(true);
          resend.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
          timerText.setText("");
          progressbar.setVisibility(View.GONE);
          shouldClear = false;
        }
      }
    });

    edtOtpTwo.addTextChangedListener(new CustomTextWatcher() {
      @Override
      public void afterTextChanged(Editable text) {
        if (text.length() == 1) {
          edtOtpThree.requestFocus();
          shouldClear = false;
        }
      }
    });
    // Delete on an empty box needs two key events before focus moves back. For example, with box
    // three empty, the first delete sets shouldClear and leaves focus there, and the next one
    // moves focus to box two and resets the flag. Typing a digit in any box resets the flag.
    // Returning false lets the EditText handle the key as well.
    edtOtpTwo.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(edtOtpTwo.getText())) {

          if (shouldClear) {
            edtOtpOne.requestFocus();
            shouldClear = false;
          } else {
            shouldClear = true;
          }
        }
        return false;
      }
    });

    edtOtpThree.addTextChangedListener(new CustomTextWatcher() {
      @Override
      public void afterTextChanged(Editable text) {
        if (text.length() == 1) {
          edtOtpfour.requestFocus();
          shouldClear = false;
        }
      }
    });
    edtOtpThree.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(edtOtpThree.getText())) {

          if (shouldClear) {
            edtOtpTwo.requestFocus();
            shouldClear = false;
          } else {
            shouldClear = true;
          }
        }
        return false;
      }
    });

    edtOtpfour.addTextChangedListener(new CustomTextWatcher() {
      @Override
      public void afterTextChanged(Editable text) {
        if (text.length() == 1) {
          shouldClear = false;
        }
      }
    });

    edtOtpfour.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(edtOtpfour.getText())) {

          if (shouldClear) {
            edtOtpThree.requestFocus();
            shouldClear = false;
          } else {
            shouldClear = true;
          }
        }
        return false;
      }
    });
  }

  @OnClick(R.id.resend_tv_click)
  public void onResendClick() {
    // Clearing the boxes fires their watchers with length 0, which they ignore, so the countdown
    // is not touched here.
    edtOtpOne.setText("");
    edtOtpTwo.setText("");
    edtOtpThree.setText("");
    edtOtpfour.setText("");

    edtOtpOne.requestFocus();
    String mobileNumber = AppPreferenceHelper.getInstance().getUserMobile();
    // With no stored number, the boxes are cleared but no request is sent and no message is shown.
    if (TextUtils.isEmpty(mobileNumber)) {
      return;
    }
    resendOtpRequestApi(mobileNumber);
  }

  @OnClick(R.id.iv_next_click)
  public void doNextClick() {

    String otp1 = edtOtpOne.getText().toString();
    String otp2 = edtOtpTwo.getText().toString();
    String otp3 = edtOtpThree.getText().toString();
    String otp4 = edtOtpfour.getText().toString();

    // The first empty box gets focus and nothing is sent until all four hold a digit.
    if (TextUtils.isEmpty(otp1)) {
      edtOtpOne.requestFocus();
      return;
    }
    if (TextUtils.isEmpty(otp2)) {
      edtOtpTwo.requestFocus();
      return;
    }
    if (TextUtils.isEmpty(otp3)) {
      edtOtpThree.requestFocus();
      return;
    }

    if (TextUtils.isEmpty(otp4)) {
      edtOtpfour.requestFocus();
      return;
    }

    StringBuilder stringBuilder = new StringBuilder();
    // The boxes are joined in order, e.g. "4", "8", "2", "1" becomes "4821".
    stringBuilder.append(otp1).append(otp2).append(otp3).append(otp4);
    String mobileNumber = AppPreferenceHelper.getInstance().getUserMobile();
    if (TextUtils.isEmpty(mobileNumber)) {
      showMessage(R.string.valid_number);
      return;
    }
    verifyOtpApi(mobileNumber, stringBuilder.toString());
  }

  // change counter text
  private void setUpTimer() {
    progressbar.setVisibility(View.VISIBLE);
    // Cancelling any running timer first keeps only one countdown writing to the views, for
    // example after a resend during a countdown.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    // Runs 60 seconds and ticks every second.
    countDownTimer = new CountDownTimer(60000, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        try {
          resend.setEnabled(false);
          resend.setTextColor(getResources().getColor(R.color.colorTextGrey));
          // Whole seconds left come from integer division, e.g. 45,300 ms gives 45 and the text
          // ends in "00:45".
          timerText.setText(String.format(Locale.getDefault(), "Trying to auto capture in 00:%02d", millisUntilFinished / 1000));
        } catch (NullPointerException e) {
          e.printStackTrace();
        }

      }

      @Override
      public void onFinish() {
        // Once the countdown ends without a digit typed, resend becomes usable and the progress
        // bar is hidden.
        try {
          timerText.setText("");
          resend.setEnabled(true);
          resend.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
          progressbar.setVisibility(View.GONE);
        } catch (NullPointerException e) {
          e.printStackTrace();
        }
      }
    }.start();

  }

  private void verifyOtpApi(String mobileNumber, String otp) {

    // Both callbacks call hideLoading, so the loader is dismissed whether or not the request
    // succeeds.
    showLoading();
    // The request carries the number, the code, the platform string "android" and the stored
    // device token.
    AppApiHelper.getNoHeaderApiHelper().getOtpVerification(
        new MobileVerification.Request(mobileNumber, otp,
            "android", AppPreferenceHelper.getInstance().getDeviceToken())).enqueue(new DigiCallback<MobileVerification.Response>(this) {

      @Override
      public void onSuccess(MobileVerification.Response response) {
        hideLoading();

        if (response.getStatus()) {
          // New users move on to VerifiedActivity while this screen stays in the back stack.
          // Existing users have their info saved and are marked logged in, then the dashboard
          // opens and finishAffinity closes this task's activities below it.
          if (response.getIsNewuser()) {
            startActivity(VerifiedActivity.getStartIntent(MobileOtpActivity.this));
          } else {
            if (response.getUserInfo() == null) {
              // A success without user info ends here with no navigation and no message.
              return;
            }
            AppPreferenceHelper.getInstance().saveUserInfo(response.getUserInfo());
            AppPreferenceHelper.getInstance().setLoggedIn(AppConstants.Mode.LOGGED_IN);
            AppPreferenceHelper.getInstance().setClearData(false);
            OneSignal.setSubscription(true);
            startActivity(DashboardActivity.getStartIntent(MobileOtpActivity.this));
            Analytics.log("login");
            finishAffinity();
          }
        } else {
          // A rejected code shows the server message and re-enables resend, which the first typed
          // digit may already have done.
          showMessage(response.getMessage());
          resend.setEnabled(true);
          resend.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
      }

      @Override
      public void onFailure() {
        hideLoading();
      }
    });

  }

  private void resendOtpRequestApi(String mobileNumber) {

    showLoading();
    AppApiHelper.getNoHeaderApiHelper().getOtp(new GenerateOtp.Request(mobileNumber)).
        enqueue(new DigiCallback<GenerateOtp.Response>(this) {
          @Override
          public void onSuccess(GenerateOtp.Response response) {
            hideLoading();
            // Consent and the countdown restart only when the server reports success, while its
            // message is shown in both cases.
            if (response.getStatus()) {
              SmsRetriever.getClient(MobileOtpActivity.this).startSmsUserConsent(null);
              setUpTimer();
            }
            showMessage(response.getMessage());
          }

          @Override
          public void onFailure() {
            hideLoading();
          }
        });
  }

  private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      // Each check (action, extras, status) quietly ignores a broadcast that fails it.
      if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {

        Bundle extras = intent.getExtras();
        if (extras != null) {

          Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
          if (smsRetrieverStatus != null) {

            switch (smsRetrieverStatus.getStatusCode()) {
              case CommonStatusCodes.SUCCESS:
                // The consent intent opens the system prompt that asks the user to share the SMS.
                // Its result arrives in onActivityResult under SMS_CONSENT_REQUEST.
                Intent messageIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                try {
                  startActivityForResult(messageIntent, SMS_CONSENT_REQUEST);
                } catch (ActivityNotFoundException ignored) {

                }
                break;
              // On timeout nothing happens here, and the user can still type the code or resend
              // once the countdown ends.
              case CommonStatusCodes.TIMEOUT:
                break;
              default:
                // Any status other than success or timeout throws from the receiver.
                throw new IllegalStateException("Unexpected value: " + smsRetrieverStatus.getStatusCode());
            }
          }
        }
      }
    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {

      case SMS_CONSENT_REQUEST:
        // If the user declines consent, the boxes are left as they are.
        if (resultCode == Activity.RESULT_OK) {
          // Get SMS message content
          String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
          if (message == null) {
            return;
          }
          String otp = parseOneTimeCode(message);
          // Filling box one fires its watcher, which cancels the countdown and enables resend
          // before the code is submitted.
          char[] charOTP = otp.toCharArray();
          edtOtpOne.setText(String.valueOf(charOTP[0]));
          edtOtpTwo.setText(String.valueOf(charOTP[1]));
          edtOtpThree.setText(String.valueOf(charOTP[2]));
          edtOtpfour.setText(String.valueOf(charOTP[3]));
          // The filled code goes through the same checks and request as a tap on the next button.
          doNextClick();
        }
        break;
      default:
        // Results for any other request code throw.
        throw new IllegalStateException("Unexpected value: " + requestCode);
    }
  }

  private String parseOneTimeCode(String message) {
    // The code is taken as the first four characters after trimming, e.g. "  4821 is your code"
    // gives "4821".
    return message.trim().substring(0, 4);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The countdown is cancelled so its callbacks stop touching views after the activity is
    // destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    // This pairs with the registerReceiver call in setUp.
    unregisterReceiver(smsVerificationReceiver);
  }
}
