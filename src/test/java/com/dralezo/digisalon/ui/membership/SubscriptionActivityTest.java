/*
 * Checks the plan screen for two kinds of store. For a store on the basic pack after login, it
 * checks the expired wording, the free pack's detail screen without a subscribe button, and the
 * way on to the pack list. For a store put on a paid pack, it checks the expiry wording, and that
 * the package type, id, expiry days and daily creative limit from the server are copied into
 * `prefs()` when the screen opens.
 */
package com.dralezo.digisalon.ui.membership;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.utils.CommonUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The plan screen: the store's subscription from the server, the free pack's details and the way to the packs. */
public class SubscriptionActivityTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storeOnTheFreePackIsToldItsPremiumPackExpired() throws Exception {
        loginOwner(); // a new store is on the country's basic pack in the stand-in
        SubscriptionActivity plan = launch(SubscriptionActivity.class);
        // The package type and id are read from `prefs()` only after the launch, because opening
        // the screen is what stores them there.
        assertEquals("basic", prefs().getPackageType());
        assertEquals(1, prefs().getPackageId());
        assertEquals("Your Premium Pack got", text(plan, R.id.tv_subscription_heading));
        assertEquals("expired", text(plan, R.id.tv_subscription_validity));
        assertEquals("Kindly renew your package.", text(plan, R.id.tv_renew_message));

        plan.findViewById(R.id.tv_explore_packs).performClick();
        // `nextStarted` returns the intent the click started, and that intent is launched as the
        // detail screen.
        Intent free = nextStarted(plan);
        MembershipDetailActivity detail = launch(MembershipDetailActivity.class, free);
        assertEquals("Free Forever", text(detail, R.id.tv_freemium));
        // The free pack cannot be bought, so its subscribe button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_subscribe_now).getVisibility());

        idle(50);
        plan.findViewById(R.id.btn_select_package).performClick();
        assertEquals(MembershipActivity.class.getName(), nextStarted(plan).getComponent().getClassName());
    }

    @Test
    public void storeOnAPaidPackSeesWhenItExpires() throws Exception {
        loginOwner();
        // Package 3 is marked paid with 20 days left, and the returned end date is used to build
        // the expected text.
        String end = MembershipActivityTest.putStoreOnPackage(3, "paid", 20);
        SubscriptionActivity plan = launch(SubscriptionActivity.class);
        assertEquals("Your Premium Pack will", text(plan, R.id.tv_subscription_heading));
        // The date goes through the same `CommonUtils` formatter the screen uses, so the assertion
        // does not depend on the date format.
        assertEquals("expire on " + CommonUtils.getMembershipDate(end), text(plan, R.id.tv_subscription_validity));
        assertEquals("Post expiry, you will be downgraded\nto Free Forever Package.", text(plan, R.id.tv_renew_message));
        assertEquals("paid", prefs().getPackageType());
        assertEquals(3, prefs().getPackageId());
        assertEquals(20, prefs().getExpiryDays());
        // The daily creative limit of 10 comes from the server's record for package 3, as the
        // screen saved it in `prefs()`.
        assertEquals(10, prefs().getDailyCreativeLimit());
    }
}
