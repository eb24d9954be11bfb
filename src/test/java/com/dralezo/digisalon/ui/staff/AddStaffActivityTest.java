/*
 * Tests adding a staff member from the staff list's menu, and is shared with other tests through
 * `userNumbered` and `uploadPhoto`. `open` launches the add screen and waits for its service and
 * permission lists. Each save attempt then fills one more requirement in turn. The photo is picked
 * through a gallery registered in the test, cropped through a written file, and uploaded. The
 * stored user row is checked for its name, role, services, permissions and image. A number that
 * already belongs to a user is refused by the server, and nothing is stored.
 */
package com.dralezo.digisalon.ui.staff;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.booking.MyBookingActivityTest;
import com.dralezo.digisalon.ui.staff.add.AddStaffActivity;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.count;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.menu;
import static com.dralezo.digisalon.ui.booking.MyBookingActivityTest.row;
import static com.dralezo.digisalon.ui.staff.StaffActivityTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A staff member added from the staff list's menu: name, mobile number, services, permissions and photo. */
public class AddStaffActivityTest extends AppTest {

    /**
     * The add screen is launched from the intent the staff list's menu starts. The method returns
     * only after 2 service rows and 4 permission views are shown, failing after 5 s otherwise.
     */
    private static AddStaffActivity open() throws Exception {
        StaffActivity list = launch(StaffActivity.class);
        menu(list, R.id.action_add_staff);
        AddStaffActivity activity = launch(AddStaffActivity.class, nextStarted(list));
        RecyclerView services = activity.findViewById(R.id.rv_add_staff);
        RecyclerView permissions = activity.findViewById(R.id.rv_add_staff_permission);
        assertTrue(idleUntil(() -> count(services) == 2 && permissions.getChildCount() == 4, 5000));
        return activity;
    }

    /**
     * Finds the row whose text view shows `text` in the given list and clicks a control inside
     * that row.
     */
    private static void tick(AddStaffActivity activity, int listId, int textId, String text, int buttonId) throws Exception {
        row(activity.findViewById(listId), textId, text).findViewById(buttonId).performClick();
    }

    private static void type(AddStaffActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the first user whose contact_number equals `number`, skipping rows without that
     * field, or null when none matches.
     */
    static JsonObject userNumbered(String number) {
        for (JsonObject u : store().rows("users")) {
            if (u.has("contact_number") && number.equals(u.get("contact_number").getAsString())) return u;
        }
        return null;
    }

    /** A gallery app on the device and the storage permission granted: pick, crop, upload. */
    static JsonObject uploadPhoto(Activity activity, View screen) throws Exception {
        // A gallery is registered for GET_CONTENT of any image so the photo picker intent resolves
        // on the test device.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Picker";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), gallery);
        // Storage permission is granted in advance, so tapping the photo goes straight to the
        // picker.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyBookingActivityTest.click(screen, R.id.tv_photo);
        Intent picker = nextStarted(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Returning a picked image starts the crop activity, whose output file is read from its
        // extras.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        Intent crop = nextStarted(activity);
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No crop screen really runs, so a 4x4 PNG is written to the output path to stand in for
        // the crop result.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
        int uploads = store().rows("upload_file").size();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // Returning the crop result uploads the file; the test waits for exactly one new
        // upload_file row and returns the newest one.
        assertTrue(idleUntil(() -> store().rows("upload_file").size() == uploads + 1, 5000));
        List<JsonObject> files = store().rows("upload_file");
        JsonObject photo = files.get(files.size() - 1);
        assertEquals("staff_profile.png", photo.get("name").getAsString());
        return photo;
    }

    @Test
    public void staffWithServicesPermissionsAndPhotoIsAdded() throws Exception {
        loginOwner();
        AddStaffActivity activity = open();
        // Each save attempt reports the first missing requirement, in order: name, mobile number,
        // services, then permissions.
        menu(activity, R.id.action_update_staff);
        assertEquals("Please enter a valid name", lastToast());
        type(activity, R.id.et_add_staff_name, "Ravi Kumar");
        menu(activity, R.id.action_update_staff);
        assertEquals("Please enter a valid mobile number", lastToast());
        type(activity, R.id.et_add_staff_mobile, "9000000011");
        menu(activity, R.id.action_update_staff);
        assertEquals("Please select services", lastToast());
        tick(activity, R.id.rv_add_staff, R.id.cb_services, "Hair Colour", R.id.cb_services);
        menu(activity, R.id.action_update_staff);
        assertEquals("Please select permissions", lastToast());
        tick(activity, R.id.rv_add_staff_permission, R.id.tv_permission, "Manage Bookings", R.id.switch_permission);
        tick(activity, R.id.rv_add_staff_permission, R.id.tv_permission, "Manage Customers", R.id.switch_permission);

        JsonObject photo = uploadPhoto(activity, activity.findViewById(android.R.id.content));
        idle(200);

        menu(activity, R.id.action_update_staff);
        // The save is checked by polling for the user with the new number.
        assertTrue(idleUntil(() -> userNumbered("9000000011") != null, 5000));
        JsonObject ravi = userNumbered("9000000011");
        assertEquals("Ravi Kumar", ravi.get("name").getAsString());
        assertEquals("staff", ravi.get("role_type").getAsString());
        assertEquals(ids("Hair Colour"), ravi.getAsJsonArray("services"));
        // Two permissions were switched on, and they are stored as `ids(3, 2)` in that order.
        assertEquals(ids(3, 2), ravi.getAsJsonArray("modulepermissions"));
        assertEquals(photo.get("id"), ravi.get("image"));
        // The screen finishes within 2 s of a successful save, and the success toast follows.
        assertTrue(idleUntil(activity::isFinishing, 2000));
        assertEquals("Staff added successfully", lastToast());
    }

    @Test
    public void numberOfAnExistingUserIsRefusedByTheServer() throws Exception {
        loginOwner();
        AddStaffActivity activity = open();
        type(activity, R.id.et_add_staff_name, "Second Asha");
        // This number already belongs to a user. Every local check passes, so the refusal comes
        // from the server.
        type(activity, R.id.et_add_staff_mobile, "9876543210");
        tick(activity, R.id.rv_add_staff, R.id.cb_services, "Haircut", R.id.cb_services);
        tick(activity, R.id.rv_add_staff_permission, R.id.tv_permission, "Post Creatives", R.id.switch_permission);
        int users = store().rows("users").size();
        menu(activity, R.id.action_update_staff);
        assertTrue(idleUntil(() -> "A user with this number already exists".equals(lastToast()), 5000));
        // After the refusal the screen stays open for correction, and the user count is unchanged.
        assertFalse(activity.isFinishing());
        assertEquals(users, store().rows("users").size());
    }
}
