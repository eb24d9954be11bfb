/*
 * Tests the registration step where a new owner chooses a salon type and its services and then
 * submits the whole request. `open` builds the request as the earlier steps leave it and passes it
 * as the "registerData" extra. `dialogView` and `saveService` drive the dialog fragments. The
 * first test changes the type, edits one service, finishes, and checks the stored store and
 * service rows. The second submits a number that is already registered and checks that the app
 * goes back to the splash and stores nothing.
 */
package com.dralezo.digisalon.ui.services;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.Registration;
import com.dralezo.digisalon.ui.splash.SplashActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static com.dralezo.digisalon.ui.login.CountryActivityTest.awaitStart;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.click;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.text;
import static com.dralezo.digisalon.ui.login.VerifiedActivityTest.pickServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The services step of registration: type change, service edits, the finish and a refused registration. */
public class ServicesActivityTest extends AppTest {

    /** Opened as the contact step opens it, with the whole request made so far. */
    private static ServicesActivity open(String number) throws Exception {
        // Every field of the earlier steps is set, so a refusal can only come from the number the
        // caller passes.
        Registration.Request request = new Registration.Request();
        request.setName("Meera Shah");
        request.setEmail("meera@salon.example");
        request.setNumber(number);
        request.setStoreTitle("Meera Looks");
        request.setDescription("Hair and skin care");
        request.setStoreType(1);
        request.setAppointmentVisitType("both");
        request.setAddress("5 Park Street");
        request.setCity("Pune");
        request.setState("Maharashtra");
        request.setCountry("India");
        // The request travels as the "registerData" extra, the same way the contact step hands it
        // over.
        return launch(ServicesActivity.class, new Intent(ApplicationProvider.getApplicationContext(),
                ServicesActivity.class).putExtra("registerData", request));
    }

    /**
     * Waits up to 2 s for a fragment with this tag. It then idles another 100 ms so the dialog's
     * view exists before the caller looks up children in it.
     */
    private static View dialogView(ServicesActivity screen, String tag) throws InterruptedException {
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null, 2000);
        idle(100);
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the assertion message, so a dialog that never appeared is named in the
        // failure.
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    /**
     * Fills the three fields, taps save, and compares the last toast only when `message` is
     * non-null. A null `message` is used for the save that is expected to pass.
     */
    private static void saveService(ServicesActivity screen, View dialog, String title, String price, String days, String message) {
        ((TextView) dialog.findViewById(R.id.edt_title_service)).setText(title);
        ((TextView) dialog.findViewById(R.id.edt_service_price)).setText(price);
        ((TextView) dialog.findViewById(R.id.edt_service_days)).setText(days);
        // The fields stay filled between calls, so each call must set all three to test one field
        // at a time.
        click(dialog.findViewById(R.id.btn_save_service));
        if (message != null) assertEquals(message, lastToast());
    }

    @Test
    public void anotherTypeAndAnEditedServiceAreRegistered() throws Exception {
        ServicesActivity screen = open("9123456780");
        pickServices(screen, 3);
        assertEquals("Unisex", text(screen, R.id.tv_title_services));
        // The info dialog has to have appeared before the screen is used further.
        dialogView(screen, InfoDialog.TAG);
        click(screen, R.id.tv_next_services);
        // Tapping next with nothing chosen is refused with this toast.
        assertEquals("Select services", lastToast());

        click(screen, R.id.tv_change_services);
        RecyclerView types = dialogView(screen, ServiceTypesDialog.TAG).findViewById(R.id.rv_service_type);
        // Selects the radio button of the second type row, then confirms with the dialog's update
        // button.
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_service_types).performClick();
        click(types.getRootView().findViewById(R.id.btn_update_dialog));
        pickServices(screen, 2);
        assertEquals("Beauty Parlour", text(screen, R.id.tv_title_services));

        RecyclerView list = screen.findViewById(R.id.rv_services);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_edit_service).performClick();
        View edit = dialogView(screen, ServiceUpdateDialog.TAG);
        assertEquals("Manicure", ((TextView) edit.findViewById(R.id.edt_title_service)).getText().toString());
        // Each refused save changes one field from the valid "Gel Manicure"/"650"/"21". The cases
        // are an empty name, a fractional price, a zero price and empty days, and each has its own
        // toast.
        saveService(screen, edit, "", "650", "21", "Enter service name");
        saveService(screen, edit, "Gel Manicure", "650.5", "21", "Invalid price");
        saveService(screen, edit, "Gel Manicure", "0", "21", "Invalid price");
        saveService(screen, edit, "Gel Manicure", "650", "", "Invalid days");
        click(edit.findViewById(R.id.ll_change_icon));
        RecyclerView icons = edit.findViewById(R.id.rv_service_icons);
        // Waits up to 5 s for the three icons to load, then idles so their rows are laid out
        // before one is clicked.
        assertTrue(idleUntil(() -> icons.getAdapter().getItemCount() == 3, 5000));
        idle(100);
        icons.findViewHolderForAdapterPosition(1).itemView.performClick();
        saveService(screen, edit, "Gel Manicure", "650", "21", null);
        idle(200);
        assertEquals("Gel Manicure", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_title_itemview_services)).getText().toString());

        pickServices(screen, 2, 1);
        click(screen, R.id.tv_next_services);
        // Finishing only counts as done once preferences report LOGGED_IN, which waits for the
        // registration call to complete.
        assertTrue(idleUntil(() -> prefs().isLoggedIn() == AppConstants.Mode.LOGGED_IN, 5000));
        List<JsonObject> stores = store().rows("stores");
        JsonObject salon = stores.get(stores.size() - 1);
        assertEquals(2, salon.get("servicetype").getAsInt());
        List<JsonObject> services = store().rows("storeservices");
        // The newest storeservices row must belong to that store and carry the edited title,
        // price, days and icon.
        JsonObject manicure = services.get(services.size() - 1);
        assertEquals(salon.get("id").getAsLong(), manicure.get("store").getAsLong());
        assertEquals("Gel Manicure", manicure.get("title").getAsString());
        assertEquals(650, manicure.get("price").getAsInt());
        assertEquals(21, manicure.get("repeat_after_days").getAsInt());
        assertEquals(2, manicure.get("image_id").getAsInt());
    }

    @Test
    public void aRefusedRegistrationShowsTheServerMessageAndRestartsAtTheSplash() throws Exception {
        loginOwner();
        prefs().clearAllPref();
        int stores = store().rows("stores").size();
        ServicesActivity screen = open("9876543210");
        pickServices(screen, 3, 0);
        click(screen, R.id.tv_next_services);
        // The refusal sends the app back to the splash, shows the server's message and finishes
        // this screen, with the login state untouched.
        Intent splash = awaitStart(screen);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("This mobile number is already registered", lastToast());
        assertTrue(screen.isFinishing());
        assertEquals(AppConstants.Mode.NOT_LOGGED_IN, prefs().isLoggedIn());
        assertEquals(stores, store().rows("stores").size());
    }
}
