/*
 * Exercises the profile step of registration. open() sets the login method and stored e-mail,
 * launches the screen and waits for its salon-type list, and next() taps Next and returns either
 * the toast shown or the request handed to the contact-details screen, turned into JSON with Gson.
 * The first test walks the checks in order (name, number, salon name, description), then picks a
 * salon type and visit type and reads the request; later cases check the e-mail rule for SMS login
 * and the missing-type message for another country. The second test runs the logo flow: storage
 * permission, gallery pick, crop and upload.
 */
package com.dralezo.digisalon.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.contact.ContactDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.dralezo.digisalon.ui.login.CountryActivityTest.APP;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.awaitStart;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.click;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.text;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile step of registration: its checks, the salon type and visit type, and the logo. */
public class ProfileSettingsActivityTest extends AppTest {

    /** The screen as a new user's verification leaves it, with the salon types loaded. */
    private static ProfileSettingsActivity open(String loginWith) throws Exception {
        return open(loginWith, 5000);
    }

    private static ProfileSettingsActivity open(String loginWith, long wait) throws Exception {
        // With "Email" login the e-mail field is expected to be locked and the mobile field
        // editable; the stored e-mail is what the request later carries.
        prefs().setLoginWith(loginWith);
        prefs().setUserEmail("meera@salon.example");
        ProfileSettingsActivity screen = launch(ProfileSettingsActivity.class);
        RecyclerView types = screen.findViewById(R.id.rv_salon_type);
        // The wait's result is not checked, so a screen whose list stays empty still comes back
        // once the given time has passed, as with 800 ms for the third country.
        idleUntil(() -> types.getAdapter().getItemCount() > 0, wait);
        return screen;
    }

    /** Taps Next and returns the message shown, or (as JSON) the Registration.Request handed to the contact step. */
    private static Object next(ProfileSettingsActivity screen) throws Exception {
        click(screen, R.id.tv_next_profile_setting);
        // Gives the screen 300 ms to start the next activity; null means a check stopped it, so
        // the latest toast is the result.
        Intent contact = awaitStart(screen, APP, 300);
        if (contact == null) return lastToast();
        assertEquals(ContactDetailsActivity.class.getName(), contact.getComponent().getClassName());
        // The parcelable extra is serialised with Gson, so the assertions read the request's
        // fields by their serialised names.
        return new Gson().toJsonTree(contact.getParcelableExtra("registerData")).getAsJsonObject();
    }

    @Test
    public void everyFieldIsCheckedInTurnThenTheChoicesGoToTheContactStep() throws Exception {
        ProfileSettingsActivity screen = open("Email");
        assertTrue(!screen.findViewById(R.id.email_edt).isEnabled() && screen.findViewById(R.id.edt_mobile).isEnabled());
        // Each step holds name, mobile, salon name and the resource name of the expected message:
        // "R2D2" still fails the name check, "98x" still fails the number check, and "+91 98765
        // 43210" passes, which moves the failure on to the salon name.
        String[][] steps = {{"", "", "", "valid_name"}, {"R2D2", "", "", "valid_name"}, {"Meera Shah", "", "", "valid_number"},
                {"Meera Shah", "98x", "", "valid_number"}, {"Meera Shah", "+91 98765 43210", "", "valid_salon_name"}};
        for (String[] step : steps) {
            type(screen, R.id.username_edt, step[0]);
            type(screen, R.id.edt_mobile, step[1]);
            type(screen, R.id.salon_name_edt, step[2]);
            // Resolves the message name to its string id at runtime, so the table can hold names
            // instead of ids.
            int message = screen.getResources().getIdentifier(step[3], "string", screen.getPackageName());
            assertEquals(screen.getString(message), next(screen));
        }
        type(screen, R.id.salon_name_edt, "Meera Looks");
        type(screen, R.id.salon_dec, "");
        // An empty description is only reached after the three earlier fields pass.
        assertEquals(screen.getString(R.string.valid_dec), next(screen));

        RecyclerView types = screen.findViewById(R.id.rv_salon_type);
        // Picking position 1 is expected to fill the description and, in the request, to give
        // store_type 2.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(text(screen, R.id.salon_dec).startsWith("Skin, nail and bridal care"));
        screen.findViewById(R.id.rb_salon).performClick();
        JsonObject request = (JsonObject) next(screen);
        assertEquals("Meera Shah", request.get("name").getAsString());
        assertEquals("meera@salon.example", request.get("email").getAsString());
        assertEquals("+91 98765 43210", request.get("number").getAsString());
        assertEquals("Meera Looks", request.get("store_title").getAsString());
        assertTrue(request.get("description").getAsString().startsWith("Skin, nail"));
        assertEquals(2, request.get("store_type").getAsInt());
        assertEquals("salon", request.get("appointment_visit_type").getAsString());
        // No logo was uploaded in this flow, so image_id is 0.
        assertEquals(0, request.get("image_id").getAsInt());

        // With SMS login the e-mail field is editable and checked, so "meera@" fails right after
        // the name.
        screen = open("SMS");
        type(screen, R.id.username_edt, "Meera Shah");
        type(screen, R.id.email_edt, "meera@");
        assertEquals(screen.getString(R.string.valid_email), next(screen));

        // With country id 3 the type list is waited on for only 800 ms, and with every text field
        // valid, Next reports that no salon type has been chosen.
        AppPreferenceHelper.getCountryPreference().setCountryId(3);
        screen = open("SMS", 800);
        type(screen, R.id.username_edt, "Meera Shah");
        type(screen, R.id.edt_mobile, "9123456780");
        type(screen, R.id.salon_name_edt, "Meera Looks");
        type(screen, R.id.salon_dec, "Hair");
        assertEquals("Select salon type", next(screen));
    }

    @Test
    public void logoIsPickedCroppedAndUploaded() throws Exception {
        ProfileSettingsActivity screen = open("SMS");
        click(screen, R.id.iv_add_logo);
        // The logo button asks for write storage permission first; a denial must show a toast and
        // open no picker.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission required", lastToast());

        // a gallery app on the device, and the permission granted
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Picker";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), gallery);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same request code is answered again, now granted, after the app holds the
        // permission, so any recheck by the screen passes.
        screen.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent picker = awaitStart(screen, i -> Intent.ACTION_GET_CONTENT.equals(i.getAction()));
        assertNotNull(picker);

        // The gallery returns a content URI; the screen is then expected to start the crop
        // library's activity with an output URI.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        Intent crop = awaitStart(screen, i -> i.getComponent() != null && i.getComponent().getClassName().equals("com.yalantis.ucrop.UCropActivity"));
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes a few bytes at the crop output path so that a file exists there for the upload
        // step to read.
        try (FileOutputStream file = new FileOutputStream(new File(out.getPath()))) {
            file.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // The label turning into "Change Logo" marks the upload as finished, and the last
        // upload_file row is the logo.
        assertTrue(idleUntil(() -> text(screen, R.id.tv_logo).equals("Change Logo"), 5000));
        List<JsonObject> uploads = store().rows("upload_file");
        JsonObject logo = uploads.get(uploads.size() - 1);
        assertEquals("logo.png", logo.get("name").getAsString());

        type(screen, R.id.username_edt, "Meera Shah");
        type(screen, R.id.email_edt, "meera@salon.example");
        type(screen, R.id.edt_mobile, "9123456780");
        type(screen, R.id.salon_name_edt, "Meera Looks");
        // The uploaded file's id must travel as image_id in the request for the contact step.
        assertEquals(logo.get("id").getAsInt(), ((JsonObject) next(screen)).get("image_id").getAsInt());
    }
}
