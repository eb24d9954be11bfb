/*
 * Tests the screen listing one category's services. It is reached, as in the app, by tapping the
 * category's service count and launching the intent that tap starts. The test toggles a service,
 * opens the info dialog, and checks the extras of the add and edit links. Toggles are checked in
 * the store only after back, which is when they are saved.
 */
package com.dralezo.digisalon.ui.services;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;

import org.junit.Test;

import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.click;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.menu;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.row;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.text;
import static com.dralezo.digisalon.ui.services.AddServiceActivityTest.titled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The services of one category: enabled or disabled (saved on leaving), the info dialog, add and edit links. */
public class ServicesUpdateActivityTest extends AppTest {

    /**
     * Reads the stored status of the service found by its title.
     */
    private static boolean enabled(String title) {
        return titled("storeservices", title).get("status").getAsBoolean();
    }

    @Test
    public void togglesAreSavedOnLeavingAndTheInfoAndAddEditLinksOpen() throws Exception {
        loginOwner();
        ServicesCategoryActivity categories = launch(ServicesCategoryActivity.class);
        click(row(categories.findViewById(R.id.rv_category), R.id.tv_category_title, "Hair"), R.id.ll_services_count);
        Intent open = nextStarted(categories);
        // The category screen is never left. Its started intent is launched directly, so the
        // extras are exactly those the category row sends.
        ServicesUpdateActivity activity = launch(ServicesUpdateActivity.class, open);
        View screen = activity.findViewById(android.R.id.content);
        // The toolbar shows the category name taken from the intent.
        assertEquals("Hair", text(screen, R.id.tv_toolbar));
        RecyclerView list = activity.findViewById(R.id.rv_services);
        View colour = row(list, R.id.tv_title_itemview_services, "Hair Colour");
        assertEquals("60 days", text(colour, R.id.tv_service_days));
        click(colour, R.id.cb_services);
        assertEquals(View.VISIBLE, row(list, R.id.tv_title_itemview_services, "Hair Colour").findViewById(R.id.view_opaque).getVisibility());
        assertTrue(enabled("Hair Colour"));

        menu(activity, R.id.action_service_update_info);
        idle(100);
        // Idles 100 ms before looking up the info dialog by its tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(InfoDialog.TAG));

        click(screen, R.id.ll_add_service);
        Intent add = nextStarted(activity);
        assertEquals(AddServiceActivity.class.getName(), add.getComponent().getClassName());
        // The default -1 makes the assertion fail if the add link omits categoryId; it must equal
        // the category's id.
        assertEquals(open.getIntExtra("categoryId", 0), add.getIntExtra("categoryId", -1));
        assertEquals(0, add.getIntExtra("serviceId", 0));
        click(row(list, R.id.tv_title_itemview_services, "Haircut"), R.id.iv_edit_service);
        assertEquals(titled("storeservices", "Haircut").get("id").getAsInt(), nextStarted(activity).getIntExtra("serviceId", 0));

        activity.onBackPressed();
        // Only the service that was unticked changes on leaving; "Haircut" stays enabled.
        assertTrue(idleUntil(() -> !enabled("Hair Colour"), 5000));
        assertTrue(enabled("Haircut"));
    }
}
