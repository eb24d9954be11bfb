/*
 * Drives the display settings form against the fake store. A valid submit should close the screen
 * and write the title and contact number to the store row. It should also write the two switches
 * as On/Off strings to the store settings row and copy all four values into prefs. Validation
 * failures and a server error must leave the screen open and the stored values unchanged. row
 * finds the first record whose numeric key matches, and both tests use it.
 */
package com.dralezo.digisalon.ui.display;

import android.widget.EditText;
import android.widget.Switch;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.dralezo.digisalon.ui.chat.CustomerSupportActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My Account ▸ Display Settings: what the salon's booking page shows. */
public class DisplaySettingsActivityTest extends AppTest {

    static JsonObject row(String table, String key, long value) {
        // get() throws NoSuchElementException when no row matches, which fails the test.
        return store().rows(table).stream().filter(r -> r.get(key).getAsLong() == value).findFirst().get();
    }

    @Test
    public void ownerChangesWhatTheBookingPageShows() throws Exception {
        loginOwner();
        DisplaySettingsActivity screen = launch(DisplaySettingsActivity.class);
        EditText name = screen.findViewById(R.id.edt_salon_name);
        EditText number = screen.findViewById(R.id.edt_salon_number);
        assertEquals("Asha Studio", name.getText().toString());
        name.setText("Asha Studio Pune");
        number.setText("9123456780");
        ((Switch) screen.findViewById(R.id.switch_display_settings)).setChecked(false);
        ((Switch) screen.findViewById(R.id.switch_display_artist)).setChecked(true);
        tap(screen.findViewById(R.id.btn_submit));

        assertTrue(idleUntil(screen::isFinishing, 3000));
        assertEquals("Display settings updated", lastToast());
        JsonObject salon = row("stores", "id", prefs().getStoreId());
        assertEquals("Asha Studio Pune", salon.get("display_title").getAsString());
        assertEquals("9123456780", salon.get("display_contact_number").getAsString());
        JsonObject settings = row("storesettings", "store", prefs().getStoreId());
        // Unchecking the price switch stores Off, and the prefs flag below reads false to match.
        assertEquals("Off", settings.get("display_service_price").getAsString());
        assertEquals("On", settings.get("display_booking_artist").getAsString());
        assertEquals("Asha Studio Pune", prefs().getDisplayName());
        assertEquals("9123456780", prefs().getDisplayNumber());
        assertFalse(prefs().getDisplayPrice());
        assertTrue(prefs().getDisplayArtist());
    }

    @Test
    public void emptyFieldsAndARefusalKeepTheScreenOpen() throws Exception {
        loginOwner();
        DisplaySettingsActivity screen = launch(DisplaySettingsActivity.class);
        EditText name = screen.findViewById(R.id.edt_salon_name);
        EditText number = screen.findViewById(R.id.edt_salon_number);
        // Whitespace-only counts as empty, so the name is trimmed before the check.
        name.setText("  ");
        tap(screen.findViewById(R.id.btn_submit));
        assertEquals("Please enter salon name", lastToast());
        name.setText("Asha Studio Pune");
        number.setText("");
        tap(screen.findViewById(R.id.btn_submit));
        // The number message comes from a string resource, so the test reads the resource rather
        // than a literal.
        assertEquals(screen.getString(R.string.please_enter_your_mobile_number), lastToast());
        idle(300);
        // The refused submits never reached the store, so the seeded title is unchanged.
        assertEquals("Asha Studio", row("stores", "id", prefs().getStoreId()).get("display_title").getAsString());

        // The server refuses an unknown store: nothing is kept and the form stays.
        number.setText("9123456780");
        // Pointing prefs at a store id that does not exist makes the fake server answer with an
        // error.
        prefs().setStoreId(9999);
        tap(screen.findViewById(R.id.btn_submit));
        assertTrue(idleUntil(() -> "The Server Encountered an Internal Error.".equals(lastToast()), 3000));
        assertFalse(screen.isFinishing());
        // Prefs keep the old name, because they are only updated after a successful save.
        assertEquals("Asha Studio", prefs().getDisplayName());
    }
}
