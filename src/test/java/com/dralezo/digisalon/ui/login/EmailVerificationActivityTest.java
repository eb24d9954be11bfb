/*
 * Covers the email login screen and the OTP screen it leads to, for an existing owner, a new
 * address, and the Facebook and Google sign-ins that feed an email into the same path. A @Before
 * sets the login method to Email. An @After logs the Facebook SDK out and clears its profile so
 * one test's sign-in does not reach the next. Outcomes are read from the next started screen, the
 * last toast, preferences, and the store's rows and issued OTPs. The SDK results are built by hand
 * and delivered as activity results to the screen that started them.
 */
package com.dralezo.digisalon.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.EditText;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;

import static com.dralezo.digisalon.ui.login.CountryActivityTest.awaitStart;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.click;
import static com.dralezo.digisalon.ui.login.MobileVerificationActivityTest.enterOtp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with an email and the OTP the server sends, or through Facebook / Google and then the same email path. */
public class EmailVerificationActivityTest extends AppTest {

    @Before
    public void emailLogin() {
        prefs().setLoginWith("Email");
    }

    @After
    public void signOutOfTheSdks() {
        LoginManager.getInstance().logOut();
        Profile.setCurrentProfile(null);
    }

    /**
     * Launches a fresh screen, types the address and taps Next. Callers wait for the resulting
     * screen or toast themselves.
     */
    private static EmailVerificationActivity typeEmail(String email) throws Exception {
        EmailVerificationActivity screen = launch(EmailVerificationActivity.class);
        ((EditText) screen.findViewById(R.id.tv_email)).setText(email);
        click(screen, R.id.iv_next_click);
        return screen;
    }

    /**
     * Returns null when no app screen starts within awaitStart's 5 s, so a failure shows as a null
     * mismatch instead of an exception on getComponent.
     */
    private static String awaitScreen(Activity from) throws InterruptedException {
        Intent next = awaitStart(from);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void knownEmailWithTheRightOtpLandsOnTheDashboardLoggedIn() throws Exception {
        loginOwner();
        // The owner's store id is kept aside before the wipe, so the email path must find the
        // existing account and restore that same store.
        long storeId = prefs().getStoreId();
        prefs().clearAllPref();
        prefs().setLoginWith("Email");
        EmailVerificationActivity screen = typeEmail("asha@salon.example");
        Intent next = awaitStart(screen);
        assertEquals(EmailOtpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OTP sent to asha@salon.example", lastToast());
        EmailOtpActivity otpScreen = launch(EmailOtpActivity.class, next);

        String otp = store().lastOtp("asha@salon.example");
        // Picks a code that surely differs from the issued one: 2222 if the real OTP is 1111,
        // otherwise 1111.
        enterOtp(otpScreen, otp.equals("1111") ? "2222" : "1111");
        idle(200);
        assertEquals("Invalid Otp", lastToast());
        // The wrong code leaves the user logged out.
        assertEquals(AppConstants.Mode.NOT_LOGGED_IN, prefs().isLoggedIn());

        enterOtp(otpScreen, otp);
        assertEquals(DashboardActivity.class.getName(), awaitScreen(otpScreen));
        // isFinishing shows the OTP screen closed itself on the way to the dashboard.
        assertTrue(otpScreen.isFinishing());
        assertEquals(AppConstants.Mode.LOGGED_IN, prefs().isLoggedIn());
        assertEquals(storeId, prefs().getStoreId());
        // The token saved is the one the store holds for its first user row.
        assertEquals(store().rows("users").get(0).get("token").getAsString(), prefs().getToken());
    }

    @Test
    public void emailMustBeValidAndANewEmailGoesOnToRegistration() throws Exception {
        // "asha@" has no domain, so the screen answers with the valid_email message.
        EmailVerificationActivity screen = typeEmail("asha@");
        idle(300);
        assertEquals(screen.getString(R.string.valid_email), lastToast());
        ((EditText) screen.findViewById(R.id.tv_email)).setText("new@salon.example");
        click(screen, R.id.iv_next_click);
        EmailOtpActivity otpScreen = launch(EmailOtpActivity.class, awaitStart(screen));

        // Resetting the toast history makes the wait below match only a toast shown after the
        // resend tap, not the first send's.
        ShadowToast.reset();
        click(otpScreen, R.id.resend_tv_click);
        assertTrue(idleUntil(() -> "OTP sent to new@salon.example".equals(lastToast()), 5000));
        // The resent code is the one now saved in preferences.
        assertEquals(store().lastOtp("new@salon.example"), prefs().getOTP());
        enterOtp(otpScreen, store().lastOtp("new@salon.example"));
        // An unknown address goes to VerifiedActivity and stays logged out, with the email kept in
        // preferences.
        assertEquals(VerifiedActivity.class.getName(), awaitScreen(otpScreen));
        assertEquals("new@salon.example", prefs().getUserEmail());
        assertEquals(AppConstants.Mode.NOT_LOGGED_IN, prefs().isLoggedIn());
    }

    /** Facebook's login screen answers the way FacebookActivity does: the SDK's result with the user's token. */
    private static void facebookSignsIn(EmailVerificationActivity screen, String token, String userId) throws Exception {
        click(screen, R.id.iv_facebook_sign_in);
        // The sign-in tap starts FacebookActivity, and other intents started meanwhile are
        // skipped.
        Intent facebook = awaitStart(screen, i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(FacebookActivity.class.getName()));
        assertNotNull(facebook);
        // The result is built from this same request object, so it is read back out of the
        // intent's bundle extra.
        Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token grants email and public_profile and expires one hour from now.
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), userId,
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null);
        // Reflection reaches createTokenResult by the request's runtime class and calls it as a
        // static method with a null target.
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        Method tokenResult = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Bundle extras = new Bundle();
        extras.putParcelable("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, accessToken));
        // Delivered with RESULT_OK against the original intent, under the result key the SDK
        // reads.
        shadowOf(screen).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtras(extras));
    }

    @Test
    public void facebookLoginTakesTheEmailFromTheGraphAndSignsUpOrLogsIn() throws Exception {
        // The store knows this token as user 5001, with the name and email the screen is expected
        // to save.
        store().addFacebookUser("fb-token-new", "5001", "Ravi Kumar", "ravi@salon.example");
        EmailVerificationActivity screen = launch(EmailVerificationActivity.class);
        facebookSignsIn(screen, "fb-token-new", "5001");
        assertEquals(VerifiedActivity.class.getName(), awaitScreen(screen));
        assertEquals("ravi@salon.example", prefs().getUserEmail());
        assertEquals("Ravi Kumar", prefs().getName());
        // The current token's user id is 5001, showing the SDK took in the hand-built result.
        assertEquals("5001", AccessToken.getCurrentAccessToken().getUserId());

        // The second half logs an owner in and wipes preferences, so the Facebook email now
        // matches an existing user. The flow then ends on the dashboard with the owner's store id
        // restored.
        loginOwner();
        prefs().clearAllPref();
        store().addFacebookUser("fb-token-owner", "5002", "Asha Rao", "asha@salon.example");
        screen = launch(EmailVerificationActivity.class);
        facebookSignsIn(screen, "fb-token-owner", "5002");
        assertEquals(DashboardActivity.class.getName(), awaitScreen(screen));
        assertEquals(AppConstants.Mode.LOGGED_IN, prefs().isLoggedIn());
        assertEquals(store().rows("stores").get(0).get("id").getAsLong(), prefs().getStoreId());
    }

    @Test
    public void googleSignInHandsBackTheAccountWhoseEmailLogsIn() throws Exception {
        loginOwner();
        prefs().clearAllPref();
        EmailVerificationActivity screen = launch(EmailVerificationActivity.class);
        click(screen, R.id.iv_google_sign_in);
        Intent google = awaitStart(screen, i -> i.getComponent() != null
                && i.getComponent().getClassName().contains("SignInHubActivity"));
        assertNotNull(google);
        // The account carries asha's email and name, and currentTimeMillis/1000 + 3600 is one hour
        // from now in seconds.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1", null, "asha@salon.example", "Asha Rao",
                "Asha", "Rao", null, System.currentTimeMillis() / 1000 + 3600, "g-1", new java.util.HashSet<>());
        // The result intent carries the account and a success status under these two keys, as the
        // sign-in activity's result would.
        shadowOf(screen).receiveResult(google, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        assertEquals(DashboardActivity.class.getName(), awaitScreen(screen));
        assertEquals("asha@salon.example", prefs().getUserEmail());
        assertEquals(AppConstants.Mode.LOGGED_IN, prefs().isLoggedIn());
    }
}
