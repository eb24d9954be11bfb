/*
 * A screen where the user types a four-character code into four single-character fields: focus
 * moves forward as each character is typed and, through a two-press rule, moves back on backspace.
 * On Next the four parts are joined and compared with the code held in AppPreferenceHelper. A
 * match sends a new user to VerifiedActivity; an existing user is marked logged in, OneSignal
 * subscription is turned on, a login event is logged and DashboardActivity opens with the task's
 * earlier activities closed. Resend empties the fields and requests a new code for the stored
 * email, saving the returned code and new-user flag when the response reports success.
 */
package com.dralezo.digisalon.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.onesignal.OneSignal;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.classes.CustomTextWatcher;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.loginModel.GenerateEmailOtp;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.utils.AppConstants;

public class EmailOtpActivity extends BaseActivity {
    private static final String TAG = EmailOtpActivity.class.getSimpleName();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, EmailOtpActivity.class);
    }

    @BindView(R.id.edt_otp1)
    EditText edtOtpOne;
    @BindView(R.id.edt_otp2)
    EditText edtOtpTwo;
    @BindView(R.id.edt_otp3)
    EditText edtOtpThree;
    @BindView(R.id.edt_otp4)
    EditText edtOtpfour;
    @BindView(R.id.resend_tv_click)
    TextView resend;
    @BindView(R.id.enter_no_tv)
    TextView textViewOtpNumber;

    /**
     * Shared by all three delete-key listeners: set true by a backspace on an already empty field,
     * so a second backspace there moves focus back a field; any character typed into any field
     * resets it to false.
     */
    private boolean shouldClear;

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpStatusBar();
        setUpEditor();
    }

    private void setUpStatusBar() {
        // Lets the layout draw under the status bar, which is then tinted with a transparent white
        // colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_email_otp;
    }

    @OnClick(R.id.rl_main_otp)
    public void onClickLayout() {
        hideKeyboard();
    }

    private void setUpEditor() {
        // Only a length of exactly 1 moves focus on, so clearing a field (length 0) never advances
        // it.
        edtOtpOne.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                if (length == 1) {
                    edtOtpTwo.requestFocus();
                    shouldClear = false;
                }
            }
        });
        edtOtpTwo.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                if (length == 1) {
                    edtOtpThree.requestFocus();
                    shouldClear = false;
                }
            }
        });
        // The first backspace on an empty field only arms shouldClear and the next one moves focus
        // back, e.g. with field two empty: press one sets it true, press two focuses field one and
        // sets it false. The event action is not checked, so a key-down and its key-up each count
        // as a press. Returning false lets the EditText still handle the key itself.
        edtOtpTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                if (length == 1) {
                    edtOtpfour.requestFocus();
                    shouldClear = false;
                }
            }
        });
        edtOtpThree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
        // The last field has no next field to focus, so typing here only resets shouldClear.
        edtOtpfour.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                if (length == 1) {
                    shouldClear = false;
                }
            }
        });
        edtOtpfour.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
        // The fields are emptied and focus returns to the first one before the email check, so
        // this happens even when no email is stored and no request is sent.
        edtOtpOne.setText("");
        edtOtpTwo.setText("");
        edtOtpThree.setText("");
        edtOtpfour.setText("");
        edtOtpOne.requestFocus();
        String email = AppPreferenceHelper.getInstance().getUserEmail();
        if (TextUtils.isEmpty(email)) return;
        resendOtpRequestApi(email);
    }

    /**
     * The fields are checked in order and the first empty one takes focus instead of submitting;
     * only when all four hold trimmed text are they joined, e.g. "1", "2", "3", "4" become "1234".
     */
    @OnClick(R.id.iv_next_click)
    public void doNextClick() {
        String otpString1 = edtOtpOne.getText().toString().trim();
        String otpString2 = edtOtpTwo.getText().toString().trim();
        String otpString3 = edtOtpThree.getText().toString().trim();
        String otpString4 = edtOtpfour.getText().toString().trim();
        if (TextUtils.isEmpty(otpString1)) {
            edtOtpOne.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(otpString2)) {
            edtOtpTwo.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(otpString3)) {
            edtOtpThree.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(otpString4)) {
            edtOtpfour.requestFocus();
            return;
        }
        verifyOtpApi(otpString1 + otpString2 + otpString3 + otpString4);
    }

    /**
     * The check is an exact string comparison with the code saved by the last successful OTP
     * request; no request is made here, and a mismatch only shows a message.
     */
    private void verifyOtpApi(String enteredOtp) {
        String otp = AppPreferenceHelper.getInstance().getOTP();
        if (otp.equals(enteredOtp)) {
            // The new-user flag saved with that code picks the route: a new user goes to
            // VerifiedActivity with this screen left in the back stack, while an existing user is
            // logged in here.
            if (AppPreferenceHelper.getInstance().isNewUser()) {
                startActivity(VerifiedActivity.getStartIntent(EmailOtpActivity.this));
            } else {
                AppPreferenceHelper.getInstance().setLoggedIn(AppConstants.Mode.LOGGED_IN);
                AppPreferenceHelper.getInstance().setClearData(false);
                OneSignal.setSubscription(true);
                Analytics.log("login");
                startActivity(DashboardActivity.getStartIntent(EmailOtpActivity.this));
                // Closes this and the earlier activities in the task, so Back from the dashboard
                // does not return to the login screens.
                finishAffinity();
            }
        } else
            showMessage("Invalid Otp");
    }

    private void resendOtpRequestApi(String email) {
        showLoading();
        // The second argument 0 matches the one sent for a typed email in
        // EmailVerificationActivity.onNextClick.
        GenerateEmailOtp.Request request = new GenerateEmailOtp.Request(email, 0);
        AppApiHelper.getNoHeaderApiHelper().getEmailOtp(request).enqueue(new DigiCallback<GenerateEmailOtp.Response>(EmailOtpActivity.this) {
            @Override
            public void onSuccess(GenerateEmailOtp.Response response) {
                // The response may arrive after this screen is destroyed, so the callback returns
                // before touching the UI.
                if (isDestroyed()) return;
                hideLoading();
                if (response.getStatus()) {
                    AppPreferenceHelper.getInstance().setOTP(response.getOtp());
                    AppPreferenceHelper.getInstance().setIsNewUser(response.getNewUser());
                }
                // The email is saved again whatever the status, but the code and new-user flag
                // change only on success, so a failed resend leaves the previous code in place for
                // verifyOtpApi.
                AppPreferenceHelper.getInstance().setUserEmail(email);

                showMessage(response.getMessage());
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) return;
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
