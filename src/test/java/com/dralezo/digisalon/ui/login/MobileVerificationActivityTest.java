/*
 * Tests the mobile-number screen and its OTP screen, and holds BOXES and enterOtp, which the email
 * tests reuse. requestOtp sets SMS login, submits a number and returns the launched OTP screen, so
 * each OTP test starts from a code the store has issued for that number. The tests cover an
 * existing owner reaching the dashboard, number checks and the phone-number hint picker, the
 * resend countdown and wrong codes, and a code read from an SMS consent result.
 */
package com.dralezo.digisalon.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.dralezo.digisalon.ui.login.CountryActivityTest.awaitStart;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in or sign up with a mobile number and the OTP the server sends to it. */
public class MobileVerificationActivityTest extends AppTest {

    /**
     * The four single-digit boxes in screen order, which enterOtp and the SMS test index from 0 to
     * 3.
     */
    static final int[] BOXES = {R.id.edt_otp1, R.id.edt_otp2, R.id.edt_otp3, R.id.edt_otp4};

    static void enterOtp(Activity screen, String otp) {
        // Each box gets one character and missing ones become blank; for example "12" fills boxes
        // 1 and 2 and clears 3 and 4. Characters past the fourth are ignored, and Next is tapped
        // either way.
        for (int i = 0; i < 4; i++) ((EditText) screen.findViewById(BOXES[i])).setText(i < otp.length() ? otp.substring(i, i + 1) : "");
        click(screen, R.id.iv_next_click);
    }

    /** The number screen as the country step leaves it: number typed, Next tapped; returns the OTP screen. */
    private static MobileOtpActivity requestOtp(String number) throws Exception {
        prefs().setLoginWith("SMS");
        MobileVerificationActivity screen = launch(MobileVerificationActivity.class);
        ((EditText) screen.findViewById(R.id.tv_mobile)).setText(number);
        click(screen, R.id.iv_next_click);
        Intent next = awaitStart(screen);
        assertEquals(MobileOtpActivity.class.getName(), next.getComponent().getClassName());
        return launch(MobileOtpActivity.class, next);
    }

    @Test
    public void knownNumberWithTheRightOtpLandsOnTheDashboardLoggedIn() throws Exception {
        JsonObject owner = loginOwner();
        // Preferences are wiped after loginOwner, so the number path must log the existing owner
        // back in.
        prefs().clearAllPref();
        MobileOtpActivity otpScreen = requestOtp("9876543210");
        assertEquals("OTP sent successfully", lastToast());
        assertEquals("9876543210", prefs().getUserMobile());
        assertTrue(((TextView) otpScreen.findViewById(R.id.enter_no_tv)).getText().toString().endsWith("9876543210"));

        enterOtp(otpScreen, store().lastOtp("9876543210"));
        assertEquals(DashboardActivity.class.getName(), awaitStart(otpScreen).getComponent().getClassName());
        assertTrue(otpScreen.isFinishing());
        assertEquals(AppConstants.Mode.LOGGED_IN, prefs().isLoggedIn());
        assertFalse(prefs().getClearData());
        assertEquals(owner.get("id").getAsLong(), prefs().getUserId());
        assertEquals(store().rows("users").get(0).get("token").getAsString(), prefs().getToken());
    }

    @Test
    public void numberMustBeTenDigitsAndTheHintPickerFillsIt() throws Exception {
        MobileVerificationActivity screen = launch(MobileVerificationActivity.class);
        EditText mobile = screen.findViewById(R.id.tv_mobile);
        String invalid = ApplicationProvider.getApplicationContext().getString(R.string.valid_number);
        // An empty number and a five-digit one both produce the valid_number toast.
        for (String number : new String[]{"", "98765"}) {
            mobile.setText(number);
            click(screen, R.id.iv_next_click);
            idle(300);
            assertEquals(invalid, lastToast());
        }
        // No OTP exists for the short number, so it was never sent on to the server.
        assertNull(store().lastOtp("98765"));

        // No tap comes before this wait, so the intent was started by the screen itself. The
        // predicate picks the hint picker as the started intent that is not one of the app's
        // screens.
        Intent picker = awaitStart(screen, i -> i.getComponent() == null || !i.getComponent().getClassName().startsWith("com.dralezo"));
        Intent data = new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder("+919123456780").build());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
        // The credential id +919123456780 ends up as the ten digits 9123456780.
        assertEquals("9123456780", mobile.getText().toString());
    }

    @Test
    public void countdownResendWrongOtpAndNewUser() throws Exception {
        MobileOtpActivity screen = requestOtp("9123456780");
        TextView resend = screen.findViewById(R.id.resend_tv_click);
        TextView timer = screen.findViewById(R.id.tv_timertext);
        assertFalse(resend.isEnabled());
        // The countdown starts just under a minute, at "00:5x". Idling 61 s runs it out, which
        // enables resend and clears the timer text.
        assertTrue(timer.getText().toString().startsWith("Trying to auto capture in 00:5"));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());
        assertEquals("", timer.getText().toString());

        click(resend);
        // A resend starts the countdown again, so the resend link turns disabled once more.
        assertTrue(idleUntil(() -> !resend.isEnabled(), 5000));
        assertEquals("OTP sent successfully", lastToast());

        // A digit typed and deleted stops the countdown, so a new code can still be asked for.
        EditText first = screen.findViewById(R.id.edt_otp1);
        first.setText("4");
        first.setText("");
        assertTrue(resend.isEnabled());

        // Two digits do not submit: focus moves on to the third box and no screen starts.
        enterOtp(screen, "12");
        idle(300);
        assertTrue(screen.findViewById(R.id.edt_otp3).hasFocus());
        assertNull(nextStarted(screen));

        String otp = store().lastOtp("9123456780");
        enterOtp(screen, otp.equals("1111") ? "2222" : "1111");
        assertTrue(idleUntil(() -> "Invalid OTP".equals(lastToast()), 5000));
        // After a wrong code, resend is enabled again.
        assertTrue(resend.isEnabled());

        enterOtp(screen, otp);
        // A number with no account goes to VerifiedActivity rather than the dashboard, and stays
        // logged out.
        assertEquals(VerifiedActivity.class.getName(), awaitStart(screen).getComponent().getClassName());
        assertEquals(AppConstants.Mode.NOT_LOGGED_IN, prefs().isLoggedIn());
    }

    @Test
    public void otpFromTheSmsConsentFillsTheFourBoxesAndSubmits() throws Exception {
        MobileOtpActivity screen = requestOtp("9123456780");
        Intent consent = new Intent("com.google.android.gms.auth.api.phone.USER_CONSENT");
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
        // Play services sends it, holding the permission the receiver asks of its sender.
        shadowOf(screen.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // The screen starts the consent intent taken from the broadcast. filterEquals matches it
        // by content, since the started intent need not be the same object.
        screen.sendBroadcast(sms);
        assertEquals(consent, awaitStart(screen, consent::filterEquals));

        String otp = store().lastOtp("9123456780");
        // The message begins with the code. The boxes end up holding its four digits, and the
        // screen moves on with no Next tap.
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, otp + " is your DigiSalon code"));
        for (int i = 0; i < 4; i++) {
            assertEquals(otp.substring(i, i + 1), ((EditText) screen.findViewById(BOXES[i])).getText().toString());
        }
        assertEquals(VerifiedActivity.class.getName(), awaitStart(screen).getComponent().getClassName());
        assertEquals(1, AppPreferenceHelper.getCountryPreference().getCountryId());
    }
}
