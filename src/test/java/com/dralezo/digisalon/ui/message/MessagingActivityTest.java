/*
 * Walks the promotional SMS flow screen by screen, launching each one from the intent the one
 * before it started. The flow goes from credits to a template, to composing, to choosing
 * recipients from customers or the phonebook, to the review screen, and then to sending. The send
 * must lower the store's credits and add a row to `smstemplateshistories`. Other cases cover the
 * template search, the upgrade prompt on the basic pack, the empty-message and 160-character
 * limits, the 50-recipient cap and the one-recipient minimum, the contacts permission, the server
 * refusing a send that the credits cannot cover, and the SMS history list. Helpers seed and read
 * rows in the shared `store()`.
 */
package com.dralezo.digisalon.ui.message;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.phonebook.PhonebookActivityTest;
import com.dralezo.digisalon.data.model.phoneContact.MyContacts;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.ui.membership.MembershipActivityTest;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotional SMS (credits, templates, recipients, sending) and the SMS history. */
public class MessagingActivityTest extends AppTest {

    /**
     * Must match the text of template id 1, the first row in the template list.
     */
    private static final String FESTIVE = "Celebrate with us! 20% off on all services this week.";

    /** A logged-in owner whose store is on the paid Silver pack (as the dashboard start leaves it). */
    private static void paidOwner() {
        loginOwner();
        MembershipActivityTest.putStoreOnPackage(2, "paid", 30);
        // The pack type is also set in `prefs()`, because the template button checks that value;
        // the basic-pack case sets it to "basic" to get the prompt.
        prefs().setPackageType("paid");
    }

    private static void addCustomer(String name, String number) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("contact_number", number);
        // Customers are tied to the owner's brand, so the picker lists them for this login.
        row.addProperty("brand", prefs().getBrandId());
        store().add("customers", row);
    }

    private static JsonObject credits() {
        // Takes the first credits row, which must already exist for the logged-in store.
        return store().rows("storesmsdetails").get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps 'Select Contact' on the message screen and picks a source in the bottom sheet. */
    private static void chooseSource(MessageDetailActivity detail, int source) throws Exception {
        detail.findViewById(R.id.btn_select_Contact).performClick();
        // Lets the bottom sheet show before it is looked up by its tag.
        idle(100);
        SelectContactDialog sheet = (SelectContactDialog) detail.getSupportFragmentManager().findFragmentByTag(SelectContactDialog.TAG);
        sheet.getDialog().findViewById(source).performClick();
        // Lets the chosen source's click take effect, so a toast or a started screen can be
        // checked next.
        idle(100);
    }

    @Test
    public void templateSentToChosenCustomersSpendsCredits() throws Exception {
        paidOwner();
        addCustomer("Ravi", "9811111111");
        addCustomer("Meena", "9822222222");
        addCustomer("Kiran", "9833333333");
        MessagingActivity messaging = launch(MessagingActivity.class);
        // The store starts with 100 credits available and none used.
        assertEquals("100", text(messaging, R.id.tv_credit_available));
        assertEquals("0", text(messaging, R.id.tv_credit_used));

        messaging.findViewById(R.id.btn_select_template).performClick();
        PromotionalMessageActivity templates = launch(PromotionalMessageActivity.class, nextStarted(messaging));
        RecyclerView templateList = templates.findViewById(R.id.rv_message);
        assertEquals(2, templateList.getAdapter().getItemCount());
        templateList.getChildAt(0).performClick();
        MessageDetailActivity detail = launch(MessageDetailActivity.class, nextStarted(templates));
        assertEquals(FESTIVE, ((EditText) detail.findViewById(R.id.message_dec_edt)).getText().toString());
        // The counter shows the message length out of the 160-character limit.
        assertEquals(FESTIVE.length() + "/160", text(detail, R.id.character_length_tv));

        chooseSource(detail, R.id.cv_customer);
        SelectContactsActivity picker = launch(SelectContactsActivity.class, nextStarted(detail));
        RecyclerView people = picker.findViewById(R.id.rv_phonebook);
        assertEquals(3, people.getAdapter().getItemCount()); // Kiran, Meena, Ravi
        // Rows are sorted by name, so rows 0 and 2 are Kiran and Ravi, whose numbers are checked
        // in the sent row below.
        people.getChildAt(0).performClick();
        people.getChildAt(2).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        SelectedContactsActivity chosen = launch(SelectedContactsActivity.class, nextStarted(picker));
        assertEquals("2", text(chosen, R.id.tv_selected_contacts_no));
        chosen.findViewById(R.id.btn_confirm).performClick();
        // The send finishes asynchronously, so this waits up to 3000 ms for the next screen to be
        // started.
        assertTrue(idleUntil(() -> shadowOf(chosen).peekNextStartedActivity() != null, 3000));

        Intent done = nextStarted(chosen);
        assertEquals(TransparentMessageActivity.class.getName(), done.getComponent().getClassName());
        // The review screen closes itself once the send is done.
        assertTrue(chosen.isFinishing());
        assertEquals("Messages \n will be delivered shortly", text(launch(TransparentMessageActivity.class, done), R.id.tv_thanks_message));
        // 100 credits minus one per recipient gives 98, with 2 recorded as sent.
        assertEquals(98, credits().get("sms_available").getAsLong());
        assertEquals(2, credits().get("sms_sent").getAsLong());
        JsonObject sent = store().rows("smstemplateshistories").get(0);
        assertEquals(FESTIVE, sent.get("templates_details").getAsString());
        assertEquals(1, sent.get("smstemplate_id").getAsLong());
        assertEquals(2, sent.get("sms_number_count").getAsLong());
        assertTrue(sent.get("mobile").getAsString().contains("9833333333"));
        assertTrue(sent.get("mobile").getAsString().contains("9811111111"));
    }

    @Test
    public void templateFoundBySearchIsTheOneOpened() throws Exception {
        paidOwner();
        MessagingActivity messaging = launch(MessagingActivity.class);
        messaging.findViewById(R.id.btn_select_template).performClick();
        PromotionalMessageActivity templates = launch(PromotionalMessageActivity.class, nextStarted(messaging));
        Toolbar toolbar = templates.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search_message).getActionView()).setQuery("miss", false);
        RecyclerView templateList = templates.findViewById(R.id.rv_message);
        idle(50);
        assertEquals(1, templateList.getAdapter().getItemCount());
        templateList.getChildAt(0).performClick();
        MessageDetailActivity detail = launch(MessageDetailActivity.class, nextStarted(templates));
        assertEquals("It has been a while. Book your next visit and get a free hair wash.",
                ((EditText) detail.findViewById(R.id.message_dec_edt)).getText().toString());
    }

    @Test
    public void basicPackGetsTheUpgradePromptInsteadOfTemplates() throws Exception {
        loginOwner();
        prefs().setPackageType("basic");
        MessagingActivity messaging = launch(MessagingActivity.class);
        messaging.findViewById(R.id.btn_select_template).performClick();
        idle(100);
        // On the basic pack no screen is started; a `SubscribeDialog` is shown instead.
        assertNull(nextStarted(messaging));
        SubscribeDialog prompt = (SubscribeDialog) messaging.getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG);
        assertEquals("Kindly upgrade your pack to\naccess Promotional SMS",
                ((TextView) prompt.getView().findViewById(R.id.tv_upgrade_message)).getText().toString());
        prompt.getView().findViewById(R.id.btn_subscribe).performClick();
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(messaging).getComponent().getClassName());
    }

    @Test
    public void newMessageMustNotBeEmptyAndStopsAt160Characters() throws Exception {
        paidOwner();
        PromotionalMessageActivity templates = launch(PromotionalMessageActivity.class);
        // The compose menu item opens a blank message screen titled "New Message".
        shadowOf(templates).clickMenuItem(R.id.action_sms);
        Intent compose = nextStarted(templates);
        assertEquals("New Message", compose.getStringExtra("title"));
        MessageDetailActivity detail = launch(MessageDetailActivity.class, compose);
        EditText body = detail.findViewById(R.id.message_dec_edt);
        // A message made only of spaces counts as empty, so no recipient picker is opened.
        body.setText("   ");
        chooseSource(detail, R.id.cv_customer);
        assertEquals("Message can not be empty", lastToast());
        assertNull(nextStarted(detail));

        StringBuilder longText = new StringBuilder();
        while (longText.length() < 200) longText.append("Book now! ");
        body.setText(longText);
        assertEquals(160, body.length());
        assertEquals("160/160", text(detail, R.id.character_length_tv));
        chooseSource(detail, R.id.cv_customer);
        Bundle extras = nextStarted(detail).getExtras();
        // 160 characters is 16 whole repeats, ending in a space, so the message passed on is that
        // text with the trailing space trimmed.
        assertEquals(longText.substring(0, 160).trim(), extras.getString(SelectContactsActivity.MESSAGE));
        assertEquals(AppConstants.ContactMode.CUSTOMER, extras.getSerializable(SelectContactsActivity.CONTACT_MODE));
    }


    @Test
    public void phonebookRecipientsNeedTheContactsPermission() throws Exception {
        paidOwner();
        // Builds by hand the title, message and template id that a template row would pass to this
        // screen.
        Intent template = new Intent(ApplicationProvider.getApplicationContext(), MessageDetailActivity.class)
                .putExtra("title", "Festive offer").putExtra("message", FESTIVE).putExtra("id", 1L);
        MessageDetailActivity detail = launch(MessageDetailActivity.class, template);
        chooseSource(detail, R.id.cv_phonebook);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the system permission dialog as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(detail).getAction()); // the system's prompt
        // Answers the request with a denial, which must show a toast and open nothing.
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Requires Access to fetch contacts.", lastToast());
        assertNull(nextStarted(detail));

        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers the contacts provider from `PhonebookActivityTest`, whose first row is Arjun
        // Das, so the phonebook list has data once access is granted.
        Robolectric.setupContentProvider(PhonebookActivityTest.Contacts.class, ContactsContract.AUTHORITY);
        idle(50);
        chooseSource(detail, R.id.cv_phonebook);
        Intent pick = nextStarted(detail);
        assertEquals(AppConstants.ContactMode.PHONEBOOK, pick.getSerializableExtra(SelectContactsActivity.CONTACT_MODE));
        SelectContactsActivity picker = launch(SelectContactsActivity.class, pick);
        RecyclerView people = picker.findViewById(R.id.rv_phonebook);
        // Phonebook contacts load asynchronously; this waits for all three rows.
        assertTrue(idleUntil(() -> people.getAdapter().getItemCount() == 3, 3000));
        people.getChildAt(0).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        // The chosen contacts travel to the next screen as a parcelable list under "Object".
        ArrayList<MyContacts> chosen = nextStarted(picker).getParcelableArrayListExtra("Object");
        assertEquals("Arjun Das", chosen.get(0).getName());
        assertEquals("9988776655", chosen.get(0).getNumber());
    }

    @Test
    public void atMost50RecipientsAndAtLeastOneIsNeeded() throws Exception {
        paidOwner();
        // Creates 51 customers with zero-padded names and numbers, from Customer 00 with
        // 9800000000 up to Customer 50 with 9800000050, one more than the cap.
        for (int i = 0; i < 51; i++) addCustomer(String.format("Customer %02d", i), "98000000" + String.format("%02d", i));
        Bundle extras = new Bundle();
        extras.putString(SelectContactsActivity.MESSAGE, FESTIVE);
        extras.putSerializable(SelectContactsActivity.CONTACT_MODE, AppConstants.ContactMode.CUSTOMER);
        extras.putLong("templateId", 1);
        SelectContactsActivity picker = launch(SelectContactsActivity.class,
                SelectContactsActivity.getStartIntent(ApplicationProvider.getApplicationContext(), extras));
        // Confirming with nobody chosen shows a toast and opens nothing.
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Select contact", lastToast());
        assertNull(nextStarted(picker));

        RecyclerView people = picker.findViewById(R.id.rv_phonebook);
        // The unchecked cast lets the test create and bind a holder for any position itself.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) people.getAdapter();
        assertEquals(51, adapter.getItemCount());
        // Only laid-out rows are child views, so each position is bound and clicked directly.
        for (int i = 0; i < 51; i++) { // every row tapped, the way scrolling down the list would show them
            RecyclerView.ViewHolder row = adapter.createViewHolder(people, 0);
            adapter.bindViewHolder(row, i);
            row.itemView.performClick();
        }
        // The 51st tap is refused with this toast, leaving 50 chosen.
        assertEquals("You can select only 50 Customers", lastToast());
        idle(50);
        picker.findViewById(R.id.btn_confirm).performClick();
        List<MyContacts> chosen = nextStarted(picker).getParcelableArrayListExtra("Object");
        assertEquals(50, chosen.size());

        // on the next screen every recipient is tapped away: nothing may be sent
        extras.putParcelableArrayList("Object", new ArrayList<>(chosen.subList(0, 1)));
        SelectedContactsActivity review = launch(SelectedContactsActivity.class,
                SelectedContactsActivity.getStartIntent(ApplicationProvider.getApplicationContext(), extras));
        ((RecyclerView) review.findViewById(R.id.rv_selected_contact)).getChildAt(0).performClick();
        // With no recipients left, the count text is empty rather than "0".
        assertEquals("", text(review, R.id.tv_selected_contacts_no));
        review.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Add atleast one contact", lastToast());
        // Gives any send time to arrive, so the empty history proves none was made.
        idle(300);
        assertTrue(store().rows("smstemplateshistories").isEmpty());
    }

    @Test
    public void serverRefusesWhenCreditsDoNotCoverTheRecipients() throws Exception {
        paidOwner();
        JsonObject low = new JsonObject();
        low.addProperty("sms_available", 1);
        // Cuts the server's available credits to 1, which is less than the two recipients.
        store().update("storesmsdetails", credits().get("id").getAsLong(), low);
        ArrayList<MyContacts> two = new ArrayList<>();
        for (String number : new String[]{"9811111111", "9822222222"}) {
            MyContacts contact = new MyContacts();
            contact.setName("C" + number);
            contact.setNumber(number);
            two.add(contact);
        }
        Bundle extras = new Bundle();
        extras.putString(SelectContactsActivity.MESSAGE, FESTIVE);
        extras.putParcelableArrayList("Object", two);
        extras.putLong("templateId", 1);
        SelectedContactsActivity review = launch(SelectedContactsActivity.class,
                SelectedContactsActivity.getStartIntent(ApplicationProvider.getApplicationContext(), extras));
        review.findViewById(R.id.btn_confirm).performClick();
        // The server's refusal shows as a toast, and no thank-you screen follows.
        assertTrue(idleUntil(() -> "Insufficient SMS credits".equals(lastToast()), 3000));
        assertNull(nextStarted(review));
        // Credits stay at 1 and no history row is written.
        assertEquals(1, credits().get("sms_available").getAsLong());
        assertTrue(store().rows("smstemplateshistories").isEmpty());
    }

    @Test
    public void creditsUsedOpensTheHistoryOfWhatWasSent() throws Exception {
        paidOwner();
        MessagingActivity messaging = launch(MessagingActivity.class);
        messaging.findViewById(R.id.const_credit_used).performClick();
        Intent history = nextStarted(messaging);
        assertEquals(SmsHistoryActivity.class.getName(), history.getComponent().getClassName());
        SmsHistoryActivity empty = launch(SmsHistoryActivity.class, history);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.cl_empty).getVisibility());

        for (int count : new int[]{2, 0}) { // as the backend records each bulk send; a send to nobody is not listed
            JsonObject row = new JsonObject();
            // The zero-count row has no numbers, and the list must leave it out.
            row.addProperty("mobile", count == 2 ? "9811111111,9822222222" : "");
            row.addProperty("store_id", prefs().getStoreId());
            row.addProperty("smstemplate_id", 2);
            row.addProperty("sms_credits_amount", count);
            row.addProperty("templates_details", "We miss you! Book your next visit.");
            row.addProperty("sms_number_count", count);
            store().add("smstemplateshistories", row);
        }
        // The same history intent is launched again so the screen reads the rows just added.
        SmsHistoryActivity list = launch(SmsHistoryActivity.class, history);
        RecyclerView rows = list.findViewById(R.id.rv_sms_history);
        assertEquals(View.GONE, list.findViewById(R.id.cl_empty).getVisibility());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("We miss you! Book your next visit.", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sms_detail)).getText().toString());
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sms_count)).getText().toString());
    }
}
