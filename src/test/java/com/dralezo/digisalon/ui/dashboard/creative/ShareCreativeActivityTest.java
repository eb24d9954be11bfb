/*
 * Drives the own-style photo path from end to end. Each test opens the style sheet from the
 * dashboard's gallery tab and answers the storage permission prompt. It then feeds a generated
 * JPEG back as the camera or gallery result and plays uCrop's part by writing the cropped file to
 * the output URI it was given. The crop result makes the dashboard start ShareCreativeActivity;
 * the first test launches that intent itself to post on the page and check the stored post. The
 * steps must run in this order because each one pops the next intent the shadow activity recorded,
 * so a skipped read would hand a later step the wrong intent.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.PreviewDialog;
import com.dralezo.digisalon.ui.dashboard.DashboardActivity;
import com.dralezo.digisalon.utils.AppConstants.MarketMode;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Own style photo: camera or gallery, cropped 4:3 by uCrop, shared to the page in GALLERY mode. */
public class ShareCreativeActivityTest extends MarketingTest {

    /**
     * answerPermission checks that this is the first permission requested.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Three taps in order. The bottom gallery item opens the preview dialog, its style card opens
     * the image sheet, and option picks camera or gallery on that sheet. tapInDialog waits for
     * each dialog to appear before it clicks.
     */
    private static void openStyleSheet(DashboardActivity dashboard, int option) throws Exception {
        tap(dashboard, R.id.action_bottom_gallery);
        tapInDialog(dashboard, PreviewDialog.TAG, R.id.cv_style);
        tapInDialog(dashboard, "ImageBottomDialog", option);
    }

    /** Android answers the storage permission request as the user chose. */
    private static void answerPermission(DashboardActivity dashboard, boolean grant) {
        // The request is read first so that its request code can be sent back with the answer,
        // which the dashboard then gets through onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        // Popping the permission screen here stops the caller's next read from taking it for the
        // camera or picker intent.
        shadowOf(dashboard).getNextStartedActivityForResult(); // the system's permission screen
        assertEquals(STORAGE, request.requestedPermissions[0]);
        // The grant is also recorded on the application, so a later permission check agrees with
        // the result array passed below; on refusal nothing is granted.
        if (grant) shadowOf(dashboard.getApplication()).grantPermissions(STORAGE);
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /**
     * Writes a blank w by h RGB image as JPEG. The tests use 800x800 for the camera shot, 640x480
     * for the gallery pick and 400x300 for the crop.
     */
    private static void writePhoto(File file, int w, int h) throws Exception {
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** uCrop was started 4:3 at most 1200x900; it writes the crop to its output and answers. */
    private static Intent crop(DashboardActivity dashboard) throws Exception {
        // The crop launch is the next started-for-result intent after the camera or gallery result
        // was delivered.
        ShadowActivity.IntentForResult toCrop = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        assertEquals(4f, toCrop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(3f, toCrop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        // Only the width cap of 1200 is asserted; the height cap is not read.
        assertEquals(1200, toCrop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        Uri output = toCrop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // 400x300 keeps the 4:3 ratio that was asked for.
        writePhoto(new File(output.getPath()), 400, 300);
        // The result carries the same output URI that uCrop was given, which is where the
        // dashboard reads the cropped file from.
        shadowOf(dashboard).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        idle(200);
        // After the idle the dashboard has started its next screen, and callers check that it is
        // the share screen.
        return nextStarted(dashboard);
    }

    /**
     * Package 1 makes onPackage only read the subscription, with no update. The page is already
     * stored, and the test takes a camera photo, crops it and posts it now.
     */
    @Test
    public void stylePhotoFromTheCameraIsCroppedAndSharedOnThePage() throws Exception {
        loginWithFacebook();
        pageStored();
        onPackage(1);
        DashboardActivity dashboard = openDashboard();
        openStyleSheet(dashboard, R.id.cv_camera);
        answerPermission(dashboard, true);
        ShadowActivity.IntentForResult camera = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.dralezo.digisalon.provider/digi/style_image.jpg", photo.toString());
        // The camera intent names the provider URI, so the test writes the shot itself to the
        // matching file under the Digi external files folder.
        writePhoto(new File(dashboard.getExternalFilesDir("Digi"), "style_image.jpg"), 800, 800);
        // The data is null, as a camera returns when EXTRA_OUTPUT was given, so the dashboard must
        // read the file it named.
        shadowOf(dashboard).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent intent = crop(dashboard);
        assertEquals(ShareCreativeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MarketMode.GALLERY, intent.getSerializableExtra("MARKET_MODE"));
        // The preset caption for a style photo, which later becomes the post's message.
        assertEquals("A new look from our salon today!", intent.getStringExtra("desc"));

        // The recorded intent is launched here because a started activity is only recorded, not
        // run.
        ShareCreativeActivity share = launch(ShareCreativeActivity.class, intent);
        tap(share, R.id.const_facebook);
        tapInDialog(share, "ShareCreativeChooserDialog", R.id.cv_post_now);
        // Posting is asynchronous, so the test waits up to 8 s for the page to hold one post.
        assertTrue(idleUntil(() -> store().facebookPosts(PAGE_ID).size() == 1, 8000));
        JsonObject post = store().facebookPosts(PAGE_ID).get(0);
        assertTrue(post.get("published").getAsBoolean());
        assertEquals("A new look from our salon today!", post.get("message").getAsString());
        // The picture points into the backend's uploads path, which shows that the cropped photo
        // was uploaded before posting.
        assertTrue(post.get("picture").getAsString().startsWith("https://api.backend.example/uploads/"));
        idle(300);
        assertEquals("Shared on Facebook", lastToast());
        // a style photo counts against no limit
        assertTrue(store().rows("socialmediasharelogs").isEmpty());
        assertTrue(store().rows("sharedcreatives").isEmpty());
    }

    /**
     * Runs without pageStored or onPackage. A refused permission shows a toast and starts nothing;
     * asking again and granting opens a chooser, and the picked file goes through the same crop.
     */
    @Test
    public void stylePhotoNeedsStoragePermissionAndCanComeFromTheGallery() throws Exception {
        loginWithFacebook();
        DashboardActivity dashboard = openDashboard();
        openStyleSheet(dashboard, R.id.cv_gallery);
        answerPermission(dashboard, false);
        assertEquals("Permission required", lastToast());
        // Null means the refusal launched neither the camera nor the picker.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivityForResult());

        openStyleSheet(dashboard, R.id.cv_gallery);
        answerPermission(dashboard, true);
        ShadowActivity.IntentForResult pick = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File picked = new File(dashboard.getCacheDir(), "picked.jpg");
        writePhoto(picked, 640, 480);
        // Unlike the camera path, the picked photo comes back as a file URI in the result's data.
        shadowOf(dashboard).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent intent = crop(dashboard);
        // The gallery path ends at the same GALLERY share intent.
        assertEquals(MarketMode.GALLERY, intent.getSerializableExtra("MARKET_MODE"));
    }
}
