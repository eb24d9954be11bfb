/*
 * Tests which screen the dashboard opens on start, depending on the store's package, and where
 * those screens lead. A basic store gets ExpiryActivity on every start. A paid store whose days
 * left fall within the reminder window gets PackageActivity; outside it, neither screen opens.
 * dashboardStart launches the dashboard and waits for its start-up calls, using the first
 * onesignalinfos row as the sign they ran. It then drains every started intent into a list of
 * class names. The last test covers the two exits of CongratsActivity and its handling of a
 * pending payment status.
 */
package com.dralezo.digisalon.ui.membership;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The package gate of every dashboard start (renewal reminder, free-pack notice) and the screens it opens. */
public class ExpiryActivityTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the dashboard as the splash does and returns the screens it opened once its start-up calls are done. */
    private static List<String> dashboardStart() throws Exception {
        DashboardActivity dashboard = launch(DashboardActivity.class);
        // The result of this wait is not asserted, so a timeout does not fail here; the extra 300
        // ms lets the package check that follows finish.
        idleUntil(() -> !store().rows("onesignalinfos").isEmpty(), 3000);
        idle(300);
        List<String> started = new ArrayList<>();
        // Loops until nextStarted returns null, so intents from one start are not counted in the
        // next; intents without an explicit component are skipped.
        for (Intent i = nextStarted(dashboard); i != null; i = nextStarted(dashboard)) {
            if (i.getComponent() != null) started.add(i.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void freePackStoreSeesTheDowngradeNoticeOnEveryStart() throws Exception {
        loginOwner();
        // Two starts show the downgrade notice comes back each time rather than once.
        for (int start = 0; start < 2; start++) {
            List<String> opened = dashboardStart();
            assertTrue(opened.contains(ExpiryActivity.class.getName()));
            assertFalse(opened.contains(PackageActivity.class.getName()));
        }
        assertEquals("basic", prefs().getPackageType());

        ExpiryActivity notice = launch(ExpiryActivity.class);
        assertEquals("You have been downgraded to\nFree Forever Pack\nwith limited features.", text(notice, R.id.tv_package_validity));
        notice.findViewById(R.id.btn_continue).performClick();
        assertEquals(MembershipActivity.class.getName(), nextStarted(notice).getComponent().getClassName());
        idle(50);
        notice.findViewById(R.id.tv_explore_packs).performClick();
        // "Explore packs" passes the free package as the "Package" parcelable extra.
        Subscriptionpackage free = nextStarted(notice).getParcelableExtra("Package");
        assertEquals("basic", free.getPackageType());
    }

    @Test
    public void paidPackWithinTheReminderWindowOpensTheRenewalList() throws Exception {
        loginOwner();
        String end = MembershipActivityTest.putStoreOnPackage(2, "paid", 3); // reminder window: 7 days
        List<String> opened = dashboardStart();
        assertTrue(opened.contains(PackageActivity.class.getName()));
        assertFalse(opened.contains(ExpiryActivity.class.getName()));
        // The reminder window is 7 days and 3 days are left; 3 ≤ 7 selects the renewal list. With
        // 20 days left below, 20 > 7 and neither screen opens.
        assertEquals(7, prefs().getPackageExpiryReminder());
        assertEquals(3, prefs().getExpiryDays());

        PackageActivity renew = launch(PackageActivity.class);
        assertEquals(CommonUtils.getMembershipDate(end), text(renew, R.id.tv_expiry));
        RecyclerView packs = renew.findViewById(R.id.rc_packages);
        // Lists the same two paid packs the purchase screen offers.
        assertEquals(2, packs.getAdapter().getItemCount());
        packs.getChildAt(0).performClick();
        Intent detail = nextStarted(renew);
        assertEquals(MembershipDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isActive", false)); // Silver is the store's current pack
        assertEquals(end, detail.getStringExtra("expiryDate"));

        // outside the window a paid store starts without either screen
        MembershipActivityTest.putStoreOnPackage(2, "paid", 20);
        opened = dashboardStart();
        assertFalse(opened.contains(PackageActivity.class.getName()));
        assertFalse(opened.contains(ExpiryActivity.class.getName()));
    }

    @Test
    public void congratsAfterRegistrationLeadsToTheDashboardOrThePacks() throws Exception {
        loginOwner();
        // A pending verification status makes the congratulations screen show SubscribeDialog
        // (waited on for up to 15000 ms) and reset the status to IDLE.
        prefs().setPaymentStatus(AppConstants.PaymentStatus.VERIFICATION_PENDING);
        CongratsActivity congrats = launch(CongratsActivity.class);
        assertTrue(idleUntil(() -> congrats.getSupportFragmentManager()
                .findFragmentByTag(com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog.TAG) != null, 15000));
        assertEquals(AppConstants.PaymentStatus.IDLE, prefs().getPaymentStatus());
        congrats.findViewById(R.id.tv_explore_packs).performClick();
        assertEquals(MembershipActivity.class.getName(), nextStarted(congrats).getComponent().getClassName());
        idle(50);
        congrats.findViewById(R.id.btn_select_package).performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted(congrats).getComponent().getClassName());
        // Choosing a package finishes this screen after starting the dashboard.
        assertTrue(congrats.isFinishing());
    }
}
