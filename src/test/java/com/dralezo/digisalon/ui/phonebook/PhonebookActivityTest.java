/*
 * Drives customer import from the device contacts under Robolectric. A ContentProvider registered
 * under the contacts authority serves a fixed set of people, the customer screen asks for
 * READ_CONTACTS, and the picker screen lists, filters and returns a contact. The first test grants
 * the permission, picks a contact found by search, feeds the picker's result back to the customer
 * screen, and checks the prefilled dialog and the stored customer. The second test denies the
 * permission, opens the picker without it, and confirms with nothing picked; each path must show a
 * message instead of going on.
 */
package com.dralezo.digisalon.ui.phonebook;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.customer.CustomerActivity;
import com.dralezo.digisalon.ui.customer.CustomerDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dralezo.digisalon.ui.customer.CustomerActivityTest.addCustomer;
import static com.dralezo.digisalon.ui.customer.CustomerActivityTest.rows;
import static com.dralezo.digisalon.ui.customer.CustomerActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Importing a customer from the phone's contacts: permission, pick, search, and the prefilled add dialog. */
public class PhonebookActivityTest extends AppTest {

    /**
     * Test stand-in for the phone's contacts provider: phone rows (contact_id, display_name, data1 =
     * number) and e-mail rows (contact_id, data1 = address), answering the selections the app passes
     * ("LENGTH(data1)>=n", "contact_id = ?").
     */
    public static class Contacts extends ContentProvider {
        /**
         * Only the first person has an e-mail, so e-mail queries return at most one row; the last
         * number has only five digits, so a selection asking for a longer minimum drops that
         * person from phone queries.
         */
        static final String[][] PEOPLE = {
                // contact id, name, number, e-mail
                {"1", "Priya Shah", "9876500011", "priya@mail.example"},
                {"2", "pooja Nair", "9123456780", null},
                {"3", "Arjun Das", "9988776655", null},
                {"4", "Short Code", "12345", null}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI alone decides the kind of rows: the e-mail content URI gets e-mail rows, and
            // any other URI gets phone rows.
            boolean emails = uri.equals(Email.CONTENT_URI);
            // A null projection falls back to a default column set for that kind. Only contact_id,
            // display_name and data1 are ever filled, so columns such as the photo thumbnail stay
            // null, and RowBuilder.add(column, value) skips names missing from the projection,
            // such as the display name in e-mail rows.
            String[] columns = projection != null ? projection : emails
                    ? new String[]{Email.CONTACT_ID, Email.ADDRESS}
                    : new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_THUMBNAIL_URI};
            MatrixCursor cursor = new MatrixCursor(columns);
            // Pulls n out of a clause such as "LENGTH(data1)>=10", which gives 10 and so drops
            // "12345"; with no such clause or a null selection the minimum is 0 and every phone
            // row passes.
            Matcher minLengthMatch = Pattern.compile("LENGTH\\(data1\\)>=(\\d+)").matcher(selection == null ? "" : selection);
            int minLength = minLengthMatch.find() ? Integer.parseInt(minLengthMatch.group(1)) : 0;
            for (String[] p : PEOPLE) {
                // A per-contact lookup keeps only the person whose id equals the first argument,
                // so args {"1"} leaves Priya Shah alone; args must be non-null whenever that
                // clause is present.
                if (selection != null && selection.contains("contact_id = ?") && !p[0].equals(args[0])) continue;
                // E-mail rows skip people without an address, while phone rows skip numbers
                // shorter than the minimum; the length rule is not applied to e-mail rows.
                if (emails ? p[3] == null : p[2].length() < minLength) continue;
                MatrixCursor.RowBuilder row = cursor.newRow();
                // data1 is the number of a phone row and the address of an e-mail row.
                row.add(Phone.CONTACT_ID, p[0]).add(Phone.DISPLAY_NAME, p[1]).add("data1", emails ? p[3] : p[2]);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Only query is used by these tests; the write methods report that nothing was written.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void contactsAndCallbacks() throws Exception {
        // Registered before each test, so every contacts and e-mail query the app makes reaches
        // these fixed rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private static void grantContacts() {
        // Grants through the application shadow so that later permission checks pass; it does not
        // call onRequestPermissionsResult itself.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    private PhonebookActivity openPhonebook(Intent intent) throws Exception {
        // setup() takes the picker through create, start and resume; the test then waits up to
        // 5000 ms for the list to show at least one row.
        PhonebookActivity phonebook = Robolectric.buildActivity(PhonebookActivity.class, intent).setup().get();
        idleUntil(() -> ((RecyclerView) phonebook.findViewById(R.id.rv_phonebook)).getAdapter().getItemCount() > 0, 5000);
        return phonebook;
    }

    @Test
    public void aPickedContactOpensTheAddDialogPrefilledAndIsStored() throws Exception {
        // The owner starts with one customer, so the imported contact must become the second row
        // of the customers table.
        loginOwner();
        addCustomer("Arun Mehta", "9822200002", 0);
        CustomerActivity customers = launch(CustomerActivity.class);
        idle(500);
        customers.findViewById(R.id.fb_fetch_contact).performClick();
        // The shadow records the permission request made by the fetch button, which supplies the
        // request code and permissions to answer with.
        ShadowActivity.PermissionsRequest ask = shadowOf(customers).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, ask.requestedPermissions[0]);
        grantContacts();
        // Robolectric does not answer permission requests by itself, so the test grants the
        // permission first and then calls the callback, so that any check the activity makes also
        // sees it granted.
        customers.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = nextStarted(customers);
        // The first started intent can be the permission request, which has no component; in that
        // case the picker is the next one.
        if (pick.getComponent() == null) pick = nextStarted(customers); // the permission request itself
        assertEquals(PhonebookActivity.class.getName(), pick.getComponent().getClassName());

        PhonebookActivity phonebook = openPhonebook(pick);
        RecyclerView list = phonebook.findViewById(R.id.rv_phonebook);
        List<View> rows = rows(list);
        // Three rows, not four, and Arjun Das comes first although the provider returns Priya
        // first and ignores sortOrder, so the app orders the rows itself.
        assertEquals(3, rows.size());
        assertEquals("Arjun Das", text(rows.get(0), R.id.tv_phonebook_name));
        Toolbar toolbar = phonebook.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search_phone_contact).getActionView()).setQuery("pri", false);
        rows = rows(list);
        assertEquals(1, rows.size());
        rows.get(0).performClick();
        // A picked row shows the confirm panel, and confirming finishes the picker with RESULT_OK.
        assertEquals(View.VISIBLE, phonebook.findViewById(R.id.relative_layout).getVisibility());
        phonebook.findViewById(R.id.btn_confirm).performClick();
        assertTrue(phonebook.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(phonebook).getResultCode());

        // Hands the picker's result intent back to the customer screen under the original pick
        // intent, as if the picker had returned normally.
        shadowOf(customers).receiveResult(pick, Activity.RESULT_OK, shadowOf(phonebook).getResultIntent());
        idle(300);
        CustomerDialog dialog = (CustomerDialog) customers.getSupportFragmentManager().findFragmentByTag(CustomerDialog.TAG);
        View form = dialog.getView();
        assertEquals("Priya Shah", ((EditText) form.findViewById(R.id.username_edt_customer)).getText().toString());
        assertEquals("9876500011", ((EditText) form.findViewById(R.id.edt_mobile_customer)).getText().toString());
        // The phone rows carry no address, so this e-mail can only have come from a lookup against
        // the e-mail URI.
        assertEquals("priya@mail.example", ((EditText) form.findViewById(R.id.edt_email_customer)).getText().toString());
        form.findViewById(R.id.btn_update_customer_dialog).performClick();
        // Waits for two customer rows, the seeded one plus the import, which is why index 1 is the
        // new customer.
        assertTrue(idleUntil(() -> store().rows("customers").size() == 2, 5000));
        JsonObject added = store().rows("customers").get(1);
        assertEquals("Priya Shah", added.get("name").getAsString());
        assertEquals("priya@mail.example", added.get("email").getAsString());
    }

    @Test
    public void deniedPermissionAndConfirmWithoutAPickAreRefused() throws Exception {
        loginOwner();
        addCustomer("Arun Mehta", "9822200002", 0);
        CustomerActivity customers = launch(CustomerActivity.class);
        customers.findViewById(R.id.fb_fetch_contact).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(customers).getLastRequestedPermission();
        // A denial must show a toast and start no picker; the loop then drains the started intents
        // and requires each one to be the permission-request action.
        customers.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Requires Access to fetch contacts.", lastToast());
        for (Intent started; (started = nextStarted(customers)) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }

        // Started directly without the permission, the picker must warn and show an empty list.
        PhonebookActivity without = Robolectric.buildActivity(PhonebookActivity.class).setup().get();
        assertEquals("Requires Access to fetch contacts.", lastToast());
        assertEquals(0, ((RecyclerView) without.findViewById(R.id.rv_phonebook)).getAdapter().getItemCount());

        grantContacts();
        idle(100);
        customers.findViewById(R.id.fb_fetch_contact).performClick();
        // With the permission now granted, the same button goes straight to the picker.
        PhonebookActivity phonebook = openPhonebook(nextStarted(customers));
        // Confirming with nothing picked keeps the picker open and prompts for a choice.
        phonebook.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please Select", lastToast());
        assertTrue(!phonebook.isFinishing());
    }
}
