/*
 * Collects the user's mobile number and asks the server to send an OTP to it. Once set up, the
 * screen schedules a phone number hint picker; a picked number is cut to its last ten characters
 * and placed in the input field. Tapping next checks the trimmed text and posts it to the OTP
 * endpoint. When the response status is true, the number is stored in preferences and the OTP
 * screen opens. The picker result comes back through onActivityResult under
 * CREDENTIAL_PICKER_REQUEST.
 */
package com.dralezo.digisalon.ui.login;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.loginModel.GenerateOtp;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.utils.CommonUtils;

public class MobileVerificationActivity extends BaseActivity {

    public static final String TAG = MobileVerificationActivity.class.getSimpleName();
    /**
     * Request code that ties the picker launch in requestHint to its result in onActivityResult;
     * any other code reaching onActivityResult throws.
     */
    private static final int CREDENTIAL_PICKER_REQUEST = 1;
    @BindView(R.id.tv_mobile)
    EditText editTextMobile;

    /**
     * Intent factory for this screen; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, MobileVerificationActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_mobile_verification;
    }

    @Override
    protected void setUp() {
        // The status bar is styled before the hint picker is scheduled.
        setUpStatusBar();
        requestHint();
    }

    private void setUpStatusBar() {
        // Lets the layout draw under the status bar, which is then tinted with the
        // colorWhiteTransparent colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    private void requestHint() {
        // The picker is not launched directly from setUp; it is posted 200 ms later on a Handler
        // tied to the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Asks for phone-number identifiers, so the picker offers the phone numbers it
                // knows for the device.
                HintRequest hintRequest = new HintRequest.Builder()
                        .setPhoneNumberIdentifierSupported(true)
                        .build();

                PendingIntent intent = Credentials.getClient(MobileVerificationActivity.this)
                        .getHintPickerIntent(hintRequest);
                try {
                    // The result arrives in onActivityResult under CREDENTIAL_PICKER_REQUEST; if
                    // sending fails, the error is only printed and the user types the number by
                    // hand.
                    startIntentSenderForResult(intent.getIntentSender(),
                            CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }

            }
        }, 200);

    }

    @OnClick(R.id.iv_next_click)
    public void onNextClick() {
        String mobile = editTextMobile.getText().toString().trim();
        // Empty text fails before CommonUtils.isValidNumber runs; either failure shows the
        // valid_number message and sends no request.
        if (!TextUtils.isEmpty(mobile) && CommonUtils.isValidNumber(mobile)) {
            requestOtpApi(mobile);
        } else {
            showMessage(R.string.valid_number);
        }
    }

    @OnClick(R.id.rl_main_layout_verify)
    public void onClickLayout() {
        // Tapping the background layout dismisses the keyboard.
        hideKeyboard();
    }

    private void requestOtpApi(String mobile) {
        // The loader shown here is hidden in both callbacks unless the activity has already been
        // destroyed.
        showLoading();
        AppApiHelper.getNoHeaderApiHelper().getOtp(new GenerateOtp.Request(mobile)).enqueue(new DigiCallback<GenerateOtp.Response>(this) {
            @Override
            public void onSuccess(GenerateOtp.Response body) {
                // Skips all UI work when the response arrives after the activity was destroyed.
                if (isDestroyed())
                    return;
                hideLoading();
                // The server message is always shown. The number is saved and the OTP screen
                // opens only when status is true.
                showMessage(body.getMessage());
                if (!body.getStatus()) {
                    return;
                }
                // The number is saved only after status is true, so a rejected number never
                // replaces the stored one.
                AppPreferenceHelper.getInstance().setUserMobile(mobile);
                startActivity(MobileOtpActivity.getStartIntent(MobileVerificationActivity.this));
            }

            @Override
            public void onFailure() {
                // On failure only the loader is cleared here, and the screen stays open for
                // another try.
                if (isDestroyed())
                    return;
                hideLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CREDENTIAL_PICKER_REQUEST:
                // Obtain the phone number from the result
                if (resultCode == RESULT_OK) {
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);// get credential object
                    // A result without a credential leaves the field as it is; a result other than
                    // RESULT_OK also skips this block.
                    if (credential == null) return;
                    String phoneNumber = credential.getId();//get phone number string
                    // Keeps the last ten characters and drops any country prefix: "+15550001234"
                    // (12 characters) becomes substring(2), "5550001234".
                    phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
                    editTextMobile.setText(phoneNumber);
                }
                break;
            default:
                // Any request code other than the picker's throws, so a new startActivityForResult
                // use needs its own case here.
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }
}
