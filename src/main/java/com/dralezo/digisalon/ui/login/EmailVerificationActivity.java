/*
 * The login entry screen, which gets an email in one of three ways (typed in, from Facebook or
 * from Google sign-in) and sends it to the email OTP endpoint. A typed email must pass validation
 * and, on success, leads to EmailOtpActivity where the code is entered. An email from Facebook
 * (read by a Graph "me" request after login) or from Google (the signed-in account returned to
 * onActivityResult) is sent with the flag 1, and a successful response skips code entry: new users
 * go to VerifiedActivity, while existing users are logged in and taken to DashboardActivity. Both
 * SDKs return their results through onActivityResult.
 */
package com.dralezo.digisalon.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.onesignal.OneSignal;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.loginModel.GenerateEmailOtp;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailVerificationActivity extends BaseActivity {
    /**
     * Request code that ties the Google sign-in result in onActivityResult back to
     * handleSignInResult.
     */
    private static final int RC_SIGN_IN = 11;
    public static final String TAG = EmailVerificationActivity.class.getSimpleName();
    private static final String EMAIL = "email";
    @BindView(R.id.tv_email)
    EditText editTextEmail;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, EmailVerificationActivity.class);
    }

    /**
     * Created in setUpFacebook and fed from onActivityResult; it passes Facebook login results to
     * the callback registered there.
     */
    private CallbackManager callbackManager;
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_email_verification;
    }

    @Override
    protected void setUp() {
        setUpStatusBar();
        editTextEmail.requestFocus();
        // Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

// Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        setUpFacebook();

    }

    /**
     * Only a successful Facebook login is handled, by fetching the profile email; cancel and error
     * leave the screen as it is.
     */
    private void setUpFacebook() {
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                getUserInfo(accessToken);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {

            }
        });
    }

    private void setUpStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    @OnClick(R.id.img_fb_login)
    public void onFacebookLogin() {
        // Requests email and public profile read permissions; the result returns through
        // onActivityResult to the callback registered in setUpFacebook.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(EMAIL, "public_profile"));
    }

    @OnClick(R.id.iv_next_click)
    public void onNextClick() {
        // Empty or invalid input shows a message and stops; otherwise an OTP is requested with the
        // flag 0.
        String email = editTextEmail.getText().toString();
        if (TextUtils.isEmpty(email) || !CommonUtils.isValidEmail(email)) {
            showMessage(R.string.valid_email);
            return;
        }
        requestOtpApi(email, 0);
    }

    @OnClick(R.id.ll_main)
    public void onClickLayout() {
        hideKeyboard();
    }

    /**
     * On success the code, new-user flag, email and any returned user info are stored for the next
     * screens. With socialLogin 1, no code is entered: a new user has the current Facebook profile
     * name saved, if there is one (the Google path already saved a name in handleSignInResult),
     * and goes to VerifiedActivity, while an existing user is logged in and the task's activities
     * are closed. With 0, the server message is shown and EmailOtpActivity opens. A false status
     * only shows the message.
     */
    private void requestOtpApi(String email, int socialLogin) {
        showLoading();
        GenerateEmailOtp.Request request = new GenerateEmailOtp.Request(email, socialLogin);
        AppApiHelper.getNoHeaderApiHelper().getEmailOtp(request).enqueue(new DigiCallback<GenerateEmailOtp.Response>(EmailVerificationActivity.this) {
            @Override
            public void onSuccess(GenerateEmailOtp.Response response) {
                // The response may arrive after this screen is destroyed, so nothing touches the
                // UI in that case.
                if (isDestroyed()) return;
                hideLoading();
                if (response.getStatus()) {
                    AppPreferenceHelper.getInstance().setOTP(response.getOtp());
                    AppPreferenceHelper.getInstance().setIsNewUser(response.getNewUser());
                    AppPreferenceHelper.getInstance().setUserEmail(email);
                    if (response.getUserInfo() != null) {
                        AppPreferenceHelper.getInstance().saveUserInfo(response.getUserInfo());
                    }
                    if (socialLogin == 1) {
                        if (response.getNewUser()) {
                            if (Profile.getCurrentProfile() != null) {
                                AppPreferenceHelper.getInstance().setName(Profile.getCurrentProfile().getName());
                            }
                            startActivity(VerifiedActivity.getStartIntent(EmailVerificationActivity.this));
                        } else {
                            AppPreferenceHelper.getInstance().setLoggedIn(AppConstants.Mode.LOGGED_IN);
                            AppPreferenceHelper.getInstance().setClearData(false);
                            OneSignal.setSubscription(true);
                            Analytics.log("login");
                            startActivity(DashboardActivity.getStartIntent(EmailVerificationActivity.this));
                            finishAffinity();
                        }
                    } else {
                        showMessage(response.getMessage());
                        startActivity(EmailOtpActivity.getStartIntent(EmailVerificationActivity.this));
                    }
                } else {
                    showMessage(response.getMessage());
                }

            }

            @Override
            public void onFailure() {
                if (isDestroyed()) return;
                hideLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager, and only the result whose request
        // code is RC_SIGN_IN is treated as the Google sign-in.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Fetches the signed-in user's fields from the Graph API and, if the JSON holds an email,
     * requests an OTP with the flag 1; a missing email key throws JSONException, which shows the
     * valid-email message. The event is logged before the null check, so it is recorded even when
     * no object is returned.
     */
    private void getUserInfo(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Analytics.log("facebook_login");
                if (object == null) return;
                try {
                    String email = object.getString("email");
                    requestOtpApi(email, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(R.string.valid_email);
                }

            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, first_name, last_name, email, birthday, gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * getResult throws ApiException when sign-in failed, so only a successful account reaches the
     * saves below; a failure is only logged with its status code.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account == null) return;
            // The name and email are stored before the OTP request, so they stay saved even if
            // that request fails.
            AppPreferenceHelper.getInstance().setName(account.getDisplayName());
            AppPreferenceHelper.getInstance().setUserEmail(account.getEmail());
            requestOtpApi(account.getEmail(), 1);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());

        }
    }


    @OnClick(R.id.img_gmail_login)
    public void onGoogleSignIn() {
        // Opens Google's account chooser; its result comes back to onActivityResult under
        // RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
}
