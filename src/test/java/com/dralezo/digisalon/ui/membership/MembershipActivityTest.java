/*
 * Tests buying a package against the backend rows. The order of calls matters: loginOwner, then
 * countryConfigured, which copies the configured gateway and key into the preferences, then
 * openCheckout. openCheckout walks the package list and detail to the checkout activity for that
 * gateway. Payment creates a transaction row, and the test then calls the payment listener's
 * callbacks directly, as the SDK would. Verification reports paid only after store().markPaid has
 * marked the order. subscriptionRow and order read back the store's subscription row and the
 * newest transaction row after each step.
 */
package com.dralezo.digisalon.ui.membership;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.ui.message.TransparentMessageActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.stripe.android.view.CardInputWidget;
import com.stripe.android.view.PaymentRelayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a package: package list, detail, coupon, order, the gateway's SDK and the server's verification. */
public class MembershipActivityTest extends AppTest {


    /** The stand-in's subscription row of the logged-in store changed as the backend would; returns its end date. */
    public static String putStoreOnPackage(long packageId, String type, int daysLeft) {
        // The end date is today plus daysLeft days, formatted yyyy-MM-dd in the US locale;
        // due_date gets the same value, and the date is returned so callers can compare it with
        // screen text.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, daysLeft);
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(end.getTime());
        JsonObject values = new JsonObject();
        values.addProperty("subscriptionpackage", packageId);
        values.addProperty("package_type", type);
        values.addProperty("payment_status", "paid");
        values.addProperty("end_date", endDate);
        values.addProperty("due_date", endDate);
        // subscriptionRow returns null when the store has no row, which would throw a
        // NullPointerException here.
        store().update("storesubscriptions", subscriptionRow().get("id").getAsLong(), values);
        return endDate;
    }

    /**
     * A linear scan that returns the first row whose store matches the logged-in store, or null if
     * none does.
     */
    public static JsonObject subscriptionRow() {
        for (JsonObject row : store().rows("storesubscriptions")) {
            if (row.get("store").getAsLong() == prefs().getStoreId()) return row;
        }
        return null;
    }

    /** What choosing the country leaves: the configured gateway and its key (from the stand-in's configuration). */
    private static void countryConfigured() {
        // Always reads the first configuration row, so a test that changes the gateway, like the
        // Stripe one, must update that row before calling this.
        JsonObject config = store().rows("appconfigrationsettings").get(0);
        prefs().setPaymentGateway(config.get("payment_gateway").getAsString());
        prefs().setPaymentApiKey(config.get("payment_api_key").getAsString());
        // The package type is reset to "basic" so each purchase starts from the free pack.
        prefs().setPackageType("basic");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject order() {
        // Treats the last transactionhistories row as the newest order; it throws if the table is
        // empty.
        return store().rows("transactionhistories").get(store().rows("transactionhistories").size() - 1);
    }

    /** MembershipActivity → first paid package → MembershipDetailActivity → 'Subscribe now': the checkout screen's controller. */
    private static <T extends Activity> ActivityController<T> openCheckout(Class<T> type) throws Exception {
        MembershipActivity packages = launch(MembershipActivity.class);
        RecyclerView list = packages.findViewById(R.id.rv_membership);
        assertEquals(2, list.getAdapter().getItemCount()); // Silver and Gold; the free pack is not for sale
        list.getChildAt(0).performClick();
        // The detail screen is launched from the intent the list click started, so it receives the
        // chosen package.
        MembershipDetailActivity detail = launch(MembershipDetailActivity.class, nextStarted(packages));
        assertEquals("Silver", text(detail, R.id.tv_toolbar));
        detail.findViewById(R.id.btn_subscribe_now).performClick();
        Intent checkout = nextStarted(detail);
        assertEquals(type.getName(), checkout.getComponent().getClassName());
        // Built through a Robolectric controller instead of launch, so a test can later drive
        // pause, stop and destroy; idling 300 ms lets the screen's loads finish.
        ActivityController<T> controller = Robolectric.buildActivity(type, checkout).setup();
        idle(300);
        return controller;
    }

    /** Pay now on the Razorpay screen: the order is made and the SDK's checkout screen is started for its result. */
    private static Intent payWithRazorpay(RazorPayCheckoutActivity pay) throws Exception {
        int before = store().rows("transactionhistories").size();
        pay.findViewById(R.id.btn_pay_now).performClick();
        // Waits until the screen has started something, then asserts that exactly one transaction
        // row was added by the click.
        assertTrue(idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 3000));
        assertEquals(before + 1, store().rows("transactionhistories").size());
        return nextStarted(pay);
    }

    /**
     * The PaymentData the SDK's Checkout hands to PaymentResultWithDataListener once its payment
     * page reports a payment (its setters are internal to the SDK: each field is found by the
     * getter that returns it).
     */
    private static PaymentData razorpayPayment(String orderId) throws Exception {
        // PaymentData's fields are found without knowing their names: each String field is first
        // set to its own name, so a getter's return value names the field behind it (if
        // getPaymentId() returns "x", field x holds the payment id).
        PaymentData data = new PaymentData();
        Map<String, Field> fields = new HashMap<>();
        for (Field f : PaymentData.class.getDeclaredFields()) {
            if (f.getType() != String.class) continue;
            f.setAccessible(true);
            f.set(data, f.getName());
            fields.put(f.getName(), f);
        }
        Field id = fields.get(data.getPaymentId()), order = fields.get(data.getOrderId()), signature = fields.get(data.getSignature());
        // All String fields are cleared before the three known ones are filled in, so no field is
        // left holding a name.
        for (Field f : fields.values()) f.set(data, null);
        id.set(data, "pay_T3st0000000001");
        order.set(data, orderId);
        signature.set(data, "f2c3a1");
        return data;
    }

    @Test
    public void razorpayOrderWithCouponStaysPendingWhileTheServerReportsUnpaid() throws Exception {
        loginOwner();
        countryConfigured();
        ActivityController<RazorPayCheckoutActivity> controller = openCheckout(RazorPayCheckoutActivity.class);
        RazorPayCheckoutActivity pay = controller.get();
        assertEquals("Silver", text(pay, R.id.tv_package_description));
        assertEquals("30", text(pay, R.id.tv_total_days));

        pay.findViewById(R.id.ll_coupon).performClick();
        idle(50);
        ((EditText) pay.findViewById(R.id.edt_coupon_code)).setText("WELCOME10");
        pay.findViewById(R.id.tv_apply_code).performClick();
        assertTrue(idleUntil(() -> "Remove".equals(text(pay, R.id.tv_apply_code)), 3000));
        // WELCOME10 brings the total to 900, that is 999 less the 99 discount asserted on the
        // order below.
        assertEquals(CommonUtils.getPriceValue(900, "INR"), text(pay, R.id.tv_total));

        Intent checkout = payWithRazorpay(pay);
        JsonObject order = order();
        assertEquals(2, order.get("subscriptionpackage").getAsLong());
        assertEquals("WELCOME10", order.get("coupon_code").getAsString());
        assertEquals(99, order.get("discount").getAsLong());
        assertEquals(900, order.get("total_amount").getAsLong());
        assertEquals("due", order.get("status").getAsString());
        // the real SDK's checkout screen, opened for that order with the configured key
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        assertEquals(order.get("razorpay_order_id").getAsString(), options.getString("order_id"));
        // The options carry 900 × 100 = 90000 as the amount, matching the order's total of 900.
        assertEquals("90000", options.getString("amount"));
        assertEquals("rzp_test_standin", options.getString("key"));

        // the payment page reports a payment, but the gateway never received one: verification says unpaid
        pay.onPaymentSuccess("pay_T3st0000000001", razorpayPayment(order.get("razorpay_order_id").getAsString()));
        assertTrue(idleUntil(() -> "Payment not received yet".equals(lastToast()), 3000));
        // The payment id is recorded on the order even though the status stays "due", the package
        // stays basic and no next screen opens.
        assertEquals("due", order().get("status").getAsString());
        assertEquals("pay_T3st0000000001", order().get("razorpay_payment_id").getAsString());
        assertEquals("basic", subscriptionRow().get("package_type").getAsString());
        assertNull(nextStarted(pay));

        // leaving the screen keeps the pending state; the plan screen then says the status will follow
        controller.pause().stop().destroy();
        // Destroying the screen after an unverified payment leaves VERIFICATION_PENDING;
        // SubscriptionActivity then shows the follow-up dialog and resets the status to IDLE.
        assertEquals(AppConstants.PaymentStatus.VERIFICATION_PENDING, prefs().getPaymentStatus());
        SubscriptionActivity plan = launch(SubscriptionActivity.class);
        idle(600);
        SubscribeDialog dialog = (SubscribeDialog) plan.getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG);
        assertNotNull(dialog);
        assertEquals("We will update your payment status shortly",
                ((TextView) dialog.getView().findViewById(R.id.tv_upgrade_message)).getText().toString());
        assertEquals(AppConstants.PaymentStatus.IDLE, prefs().getPaymentStatus());
    }

    @Test
    public void couponsAreCheckedAndADismissedCheckoutIsCancelled() throws Exception {
        loginOwner();
        countryConfigured();
        RazorPayCheckoutActivity pay = openCheckout(RazorPayCheckoutActivity.class).get();
        // Applying an empty code fails at once, without waiting for a reply.
        pay.findViewById(R.id.tv_apply_code).performClick();
        assertEquals("Coupon is not valid.", text(pay, R.id.tv_discount_response));
        idle(50);
        ((EditText) pay.findViewById(R.id.edt_coupon_code)).setText("SUMMER50");
        pay.findViewById(R.id.tv_apply_code).performClick();
        // A code is first cleared from the message line and then rejected when the reply arrives;
        // the total stays at 999.
        assertEquals("", text(pay, R.id.tv_discount_response));
        assertTrue(idleUntil(() -> "Coupon is not valid.".equals(text(pay, R.id.tv_discount_response)), 3000));
        assertEquals(CommonUtils.getPriceValue(999, "INR"), text(pay, R.id.tv_total));

        payWithRazorpay(pay);
        assertEquals(999, order().get("total_amount").getAsLong());
        // the user closes the payment page: the SDK reports the cancellation to the listener
        pay.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment Cancelled", new PaymentData());
        idle(300);
        assertEquals("Payment Cancelled", lastToast());
        assertFalse(order().has("razorpay_payment_id")); // nothing was sent for verification
        assertEquals("due", order().get("status").getAsString());
    }

    @Test
    public void paidRazorpayOrderActivatesThePackAndResetsShareCounts() throws Exception {
        loginOwner();
        countryConfigured();
        // Seeds today's share counts (2 for the day, 9 for the month) so the test can check that a
        // completed purchase zeroes both.
        JsonObject counts = new JsonObject();
        counts.addProperty("store", prefs().getStoreId());
        counts.addProperty("day", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()));
        // The month key is the year, a dash and Calendar.MONTH + 1, because Calendar months count
        // from 0; no zero padding is added.
        counts.addProperty("month", Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1));
        counts.addProperty("creative_day_count", 2);
        counts.addProperty("creative_month_count", 9);
        store().add("socialmediasharelogs", counts);

        RazorPayCheckoutActivity pay = openCheckout(RazorPayCheckoutActivity.class).get();
        payWithRazorpay(pay);
        String orderId = order().get("razorpay_order_id").getAsString();
        assertTrue(store().markPaid(orderId)); // the gateway's confirmation, which only a test can give here
        pay.onPaymentSuccess("pay_T3st0000000001", razorpayPayment(orderId));
        // Once verification reports the order paid, the screen starts TransparentMessageActivity
        // and finishes.
        assertTrue(idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 3000));

        Intent done = nextStarted(pay);
        assertEquals(TransparentMessageActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        TransparentMessageActivity message = launch(TransparentMessageActivity.class, done);
        assertEquals("Your transaction is complete", text(message, R.id.tv_thanks_message));
        assertEquals("completed", order().get("status").getAsString());
        JsonObject subscription = subscriptionRow();
        assertEquals(2, subscription.get("subscriptionpackage").getAsLong());
        assertEquals("paid", subscription.get("package_type").getAsString());
        // The share counts are reset after the success screen starts, hence the wait before
        // checking the month count.
        assertTrue(idleUntil(() -> store().rows("socialmediasharelogs").get(0).get("creative_month_count").getAsLong() == 0, 3000));
        assertEquals(0, store().rows("socialmediasharelogs").get(0).get("creative_day_count").getAsLong());
    }

    @Test
    public void stripeGatewayConfirmsWithTheSdkAndOnlyAPaidIntentCompletes() throws Exception {
        loginOwner();
        JsonObject stripe = new JsonObject();
        stripe.addProperty("payment_gateway", "Stripe");
        stripe.addProperty("payment_api_key", "pk_test_standin");
        // Row 1 is switched to Stripe before countryConfigured copies the gateway and key into the
        // preferences.
        store().update("appconfigrationsettings", 1, stripe);
        countryConfigured();
        StripeCheckoutActivity pay = openCheckout(StripeCheckoutActivity.class).get();
        CardInputWidget card = pay.findViewById(R.id.cardInputWidget);
        card.setCardNumber("4000000000000002");
        card.setExpiryDate(12, 2030);
        card.setCvcCode("123");

        // The same screen pays twice: first an unpaid intent, then a new one marked paid; each
        // click adds a transaction row, which order() picks up.
        for (boolean paid : new boolean[]{false, true}) {
            idle(50);
            pay.findViewById(R.id.btn_pay_now).performClick();
            // the intent is made, then the SDK confirms it with Stripe (not reachable here) and relays its outcome
            assertTrue(idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 8000));
            JsonObject intent = order();
            assertEquals("stripe", intent.get("gateway").getAsString());
            assertEquals(999, intent.get("total_amount").getAsLong());
            Intent relay = nextStarted(pay);
            assertEquals(PaymentRelayActivity.class.getName(), relay.getComponent().getClassName());
            // Only in the paid round is the intent marked paid, and before the relay result is
            // delivered, so verification sees it.
            if (paid) assertTrue(store().markPaid(intent.get("payment_request_id").getAsString()));
            // PaymentRelayActivity is run to produce its result code and intent, which
            // receiveResult hands back to the checkout screen as the activity result.
            Activity relayScreen = Robolectric.buildActivity(PaymentRelayActivity.class, relay).setup().get();
            shadowOf(pay).receiveResult(relay, shadowOf(relayScreen).getResultCode(), shadowOf(relayScreen).getResultIntent());
            if (!paid) {
                assertTrue(idleUntil(() -> "Payment not received yet".equals(lastToast()), 3000));
                // An unpaid intent sets both client_status and status to "failed" and leaves the
                // package basic; the screen stays open for the second round.
                assertEquals("failed", order().get("client_status").getAsString());
                assertEquals("failed", order().get("status").getAsString());
                assertEquals("basic", subscriptionRow().get("package_type").getAsString());
            } else {
                assertTrue(idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 3000));
                Intent done = nextStarted(pay);
                assertEquals(TransparentMessageActivity.class.getName(), done.getComponent().getClassName());
                assertEquals("Your transaction is complete", done.getStringExtra("Message"));
                assertEquals("completed", order().get("status").getAsString());
                assertEquals(2, subscriptionRow().get("subscriptionpackage").getAsLong());
            }
        }
    }
}
