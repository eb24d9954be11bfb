/*
 * Shows one staff member fetched by the id passed in the intent. It lets the user change the name,
 * photo, services and module permissions, then sends the changes to the server. setUp builds the
 * toolbar and both list adapters before starting three parallel requests: the staff record, the
 * store's service catalogue and the permission list. Each adapter merges the full list with the
 * staff's own selections, whichever response arrives first. A new photo goes through a picker, a
 * square crop and an upload, and the returned image id is kept until the update. onClickUpdate
 * validates the form, which also fills the name, permissions and services fields, and then posts
 * them.
 */
package com.dralezo.digisalon.ui.staff.detail;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.model.permission.ModulePermission;
import com.dralezo.digisalon.data.model.staff.Staff;
import com.dralezo.digisalon.data.model.updatestaff.UpdateStaff;
import com.dralezo.digisalon.data.model.upload.ImageUpload;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.staff.adapter.StaffPermissionRecycleAdapter;
import com.dralezo.digisalon.ui.staff.add.AddStaffServicesRecycleAdapter;
import com.dralezo.digisalon.utils.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class StaffDetailActivity extends BaseActivity {

    /**
     * These request codes tell the picker result apart from the crop result and the permission
     * answer in the callbacks below.
     */
    private static final int REQUEST_IMAGE_GET = 1001;
    private static final int REQUEST_PERMISSION = 1002;
    private static final String TAG = StaffDetailActivity.class.getSimpleName();

    @BindView(R.id.ed_staff_detail_name)
    EditText editTextName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_staff_detail)
    RecyclerView recyclerViewStaffDetail;
    @BindView(R.id.rv_staff_detail_permission)
    RecyclerView recyclerViewStaffPermission;
    @BindView(R.id.iv_photo)
    ImageView imageView;

    private AddStaffServicesRecycleAdapter staffDetailServicesRecycleAdapter;

    private StaffPermissionRecycleAdapter staffPermissionRecycleAdapter;

    /**
     * Image id sent with the update. It starts as the staff's current image and is replaced after
     * each successful upload.
     */
    private long imageId;
    private long staffId;

    /**
     * Filled by validateData just before each update request.
     */
    private String name, permissions, services;

    /**
     * Null until the staff request succeeds; until then the call menu item does nothing.
     */
    private Staff staff;

    /**
     * Adds no extras. The caller must put a long "staffId" extra, or getExtras leaves staffId at
     * 0.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, StaffDetailActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_staff_detail;
    }

    @Override
    protected void setUp() {
        // The adapters must exist before the requests start, because the request callbacks write
        // into them.
        getExtras();
        setUpToolbar();
        setUpAdapter();
        setUpPermissionAdapter();
        getStaffById();
        getStaffServices();
        getModulePermission();
    }

    private void getExtras() {
        if (getIntent().getExtras() != null) {
            // getLong returns 0 when the key is missing.
            staffId = getIntent().getExtras().getLong("staffId");
        }
    }

    @OnClick({R.id.tv_photo, R.id.iv_photo})
    public void onClickPhoto() {
        // Only the write permission is checked, but both storage permissions are requested
        // together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            }
        }
    }

    private void getStaffServices() {
        AppApiHelper.getApiHelper().getStoreServices(AppPreferenceHelper.getInstance().getStoreId())
                .enqueue(new DigiCallback<List<ServicesModel>>(this) {
                    @Override
                    public void onSuccess(List<ServicesModel> data) {
                        // Hides the indicator shown by getStaffById, since this request does not
                        // show one itself.
                        hideLoading();
                        // Skips the update if the activity was destroyed while the request was in
                        // flight.
                        if (isDestroyed())
                            return;
                        staffDetailServicesRecycleAdapter.setServiceList(data);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

    private void openPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Nothing happens when no app can supply content of this type.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_GET);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // grantResults[0] answers the write permission, because it was the first one
            // requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                Toast.makeText(this, "Permission required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    if (data == null) {
                        break;
                    }
                    // The crop always writes to the same file in the app's external files folder,
                    // replacing the previous crop.
                    Uri destinationUri = Uri.fromFile(new File(getExternalFilesDir("Digi"), "staff_profile.png"));
                    Uri selectedImage = data.getData();
                    if (selectedImage == null) {
                        break;
                    }
                    // Crops to a square of at most 500 by 500 pixels. The result comes back to
                    // this method with UCrop.REQUEST_CROP.
                    UCrop.of(selectedImage, destinationUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(500, 500)
                            .start(StaffDetailActivity.this);
                    break;
                case UCrop.REQUEST_CROP:
                    if (data == null) {
                        break;
                    }
                    Uri uri = UCrop.getOutput(data);
                    // Turns the crop's output URI into a file path for the upload.
                    String path = FileUtils.getPath(StaffDetailActivity.this, uri);
                    uploadProfile(path);
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadProfile(String path) {
        File file = new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        // The file is sent as a multipart part named "files" under the cropped file's name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("files", file.getName(), requestFile);
        showLoading();
        AppApiHelper.getApiHelper().upload(body).enqueue(new DigiCallback<List<ImageUpload>>(this) {
            @Override
            public void onSuccess(List<ImageUpload> data) {
                hideLoading();
                if (isDestroyed())
                    return;
                // An empty reply leaves the earlier imageId and photo unchanged.
                if (data.size() == 0) {
                    return;
                }

                ImageUpload upload = data.get(0);
                // Only the first uploaded image is used.
                imageId = upload.getId();

                Glide.with(StaffDetailActivity.this)
                        .load(upload.getUrl())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(new CircleCrop())
                        .into(imageView);

            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    private void getStaffById() {
        showLoading();
        AppApiHelper.getApiHelper().getStaffById(staffId)
                .enqueue(new DigiCallback<Staff>(this) {
                    @Override
                    public void onSuccess(Staff data) {
                        hideLoading();
                        if (isDestroyed())
                            return;

                        staff = data;

                        populateStaff();

                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

    private void populateStaff() {
        String imageThumbnail = staff.getImageThumbnail();
        if (!TextUtils.isEmpty(imageThumbnail)) {
            Glide.with(this)
                    .load(imageThumbnail)
                    .transform(new CircleCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }

        // Keeps the current image so that an update without a new photo does not drop it.
        imageId = staff.getImageId();

        editTextName.setText(staff.getName());

        // Passes the staff's own permissions and services to the adapters, which tick them against
        // the full lists as those lists arrive.
        staffPermissionRecycleAdapter.setStaffPermissionList(staff.getModulepermissions());
        staffDetailServicesRecycleAdapter.setServiceListStaff(staff.getServices());

    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setUpAdapter() {
        // true lets the user change the ticks, and the grid shows two services per row.
        staffDetailServicesRecycleAdapter = new AddStaffServicesRecycleAdapter(this, true);
        recyclerViewStaffDetail.setAdapter(staffDetailServicesRecycleAdapter);
        recyclerViewStaffDetail.setLayoutManager(new GridLayoutManager(this,2));
    }

    private void setUpPermissionAdapter() {
        staffPermissionRecycleAdapter = new StaffPermissionRecycleAdapter(this, true);
        recyclerViewStaffPermission.setAdapter(staffPermissionRecycleAdapter);
        recyclerViewStaffPermission.setLayoutManager(new LinearLayoutManager(this));
    }

    private void getModulePermission() {
        AppApiHelper.getApiHelper().getPermissions(1).enqueue(new DigiCallback<List<ModulePermission>>(this) {
            @Override
            public void onSuccess(List<ModulePermission> data) {
                hideLoading();
                if (isDestroyed())
                    return;
                // An empty permission list leaves the adapter as it was.
                if (data.size() != 0) {
                    staffPermissionRecycleAdapter.setPermissionList(data);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    @OnClick(R.id.btn_update_staff_detail)
    public void onClickUpdate() {
        // validateData must run first, because it fills the name, permissions and services fields
        // read below.
        if (!validateData())
            return;
        UpdateStaff.Request request = new UpdateStaff.Request();

        request.setImageId(imageId);
        request.setModulepermissions(permissions);
        request.setServices(services);
        request.setName(name);

        showLoading();
        AppApiHelper.getApiHelper().updateStaff(staffId, request).enqueue(new DigiCallback<UpdateStaff.Response>(this) {
            @Override
            public void onSuccess(UpdateStaff.Response data) {
                hideLoading();
                showMessage(data.getMessage());
                // The server's message is shown either way, but the screen closes only when the
                // server reports success.
                if (data.isStatus()) {
                    finish();
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    private boolean validateData() {
        name = editTextName.getText().toString().trim();
        // Ids are joined with commas. For example, ticked ids "2" and "5" give "2,5", while no
        // ticks give an empty string, which fails the checks below.
        permissions = TextUtils.join(",", staffPermissionRecycleAdapter.getPermissionIds());
        services = TextUtils.join(",", staffDetailServicesRecycleAdapter.getIds());

        // Checks run in order and stop at the first failure, so only one message is shown.
        if (TextUtils.isEmpty(name)) {
            showMessage(R.string.valid_name);
            return false;
        }

        if (TextUtils.isEmpty(services) || services.equals("")) {
            showMessage("Please select services");
            return false;
        }

        if (TextUtils.isEmpty(permissions) || permissions.equals("")) {
            showMessage("Please select permissions");
            return false;
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_staff_detail, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                break;
            case R.id.action_call_staff:
                if (staff == null)
                    break;
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Uri uri = Uri.parse("tel:" + staff.getContactNumber());
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returns true for every item, so each selection counts as handled.
        return true;
    }
}
