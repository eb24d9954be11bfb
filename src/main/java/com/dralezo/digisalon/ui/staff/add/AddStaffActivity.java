/*
 * Screen that creates a staff member. It loads the store's services and the module permissions
 * into two selectable lists, lets the user pick, crop and upload a profile photo, and sends an
 * add-staff request when the save menu item is chosen. setUp creates both adapters before starting
 * the two network loads, because their callbacks fill those adapters. The photo goes through a
 * storage permission check, a system picker, a square UCrop crop and an upload; the id the server
 * returns is stored in imageId and sent with the request. validateData fills the name, number,
 * services and permissions fields, which getAddStaffApi then copies into the request.
 */
package com.dralezo.digisalon.ui.staff.add;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dralezo.digisalon.data.model.staff.StaffModel;
import com.dralezo.digisalon.data.model.upload.ImageUpload;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.staff.adapter.StaffPermissionRecycleAdapter;
import com.dralezo.digisalon.utils.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

public class AddStaffActivity extends BaseActivity {

    private static final String TAG = AddStaffActivity.class.getSimpleName();
    /**
     * Request codes that tell the picker result and the permission result apart. The crop result
     * arrives under UCrop.REQUEST_CROP instead.
     */
    private static final int REQUEST_IMAGE_GET = 1001;
    private static final int REQUEST_PERMISSION = 1002;

    @BindView(R.id.tv_photo)
    TextView textViewUpload;
    @BindView(R.id.iv_photo)
    ImageView imageView;
    @BindView(R.id.et_add_staff_name)
    EditText editTextName;
    @BindView(R.id.et_add_staff_mobile)
    EditText editTextMobile;
    @BindView(R.id.rv_add_staff)
    RecyclerView recyclerViewAddStaff;
    @BindView(R.id.rv_add_staff_permission)
    RecyclerView recyclerViewAddStaffPermission;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private AddStaffServicesRecycleAdapter addStaffServicesRecycleAdapter;
    private StaffPermissionRecycleAdapter staffPermissionRecycleAdapter;
    /**
     * Zero means no photo has been uploaded yet, and in that case the request is sent without an
     * image id.
     */
    private long imageId = 0;
    /**
     * These fields are written only by validateData and hold meaningful values only after it has
     * run.
     */
    private String name, number, services, permissions;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AddStaffActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        setUpAdapter();
        setUpPermissionAdapter();
        setUpEditor();
        // One loading indicator covers both requests, and each callback hides it. The first
        // request to finish, or fail, clears it even if the other is still running.
        showLoading();
        getStaffServices();
        getModulePermission();
    }

    private void setUpEditor() {
        editTextMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int i, final KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    editTextMobile.clearFocus();
                    hideKeyboard();
                }
                // Returning false means the event is not marked as consumed, so the default
                // handling for the action still runs after the focus is cleared and the keyboard
                // hidden.
                return false;
            }
        });
    }

    private void getModulePermission() {
        final Call<List<ModulePermission>> call = AppApiHelper.getApiHelper()
                .getPermissions(1);
        call.enqueue(new DigiCallback<List<ModulePermission>>(this) {
            @Override
            public void onSuccess(final List<ModulePermission> response) {
                hideLoading();
                // An empty response leaves the permission list as it was.
                if (response.size() != 0) {
                    staffPermissionRecycleAdapter.setPermissionList(response);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    private void setUpPermissionAdapter() {
        staffPermissionRecycleAdapter = new StaffPermissionRecycleAdapter(this, true);
        recyclerViewAddStaffPermission.setAdapter(staffPermissionRecycleAdapter);
        recyclerViewAddStaffPermission.setLayoutManager(new LinearLayoutManager(this));
    }

    private void getStaffServices() {
        final Call<List<ServicesModel>> call =
                AppApiHelper.getApiHelper().getStoreServices(AppPreferenceHelper.getInstance().getStoreId());
        call.enqueue(new DigiCallback<List<ServicesModel>>(this) {
            @Override
            public void onSuccess(final List<ServicesModel> response) {
                hideLoading();
                // Once the activity is destroyed, the late response is dropped instead of being
                // bound to its views.
                if (isDestroyed()) {
                    return;
                }
                addStaffServicesRecycleAdapter.setServiceList(response);
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    private void setUpAdapter() {
        addStaffServicesRecycleAdapter = new AddStaffServicesRecycleAdapter(this, true);
        recyclerViewAddStaff.setAdapter(addStaffServicesRecycleAdapter);
        // Services are laid out in a two-column grid.
        recyclerViewAddStaff.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);                  // back button option
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);       // back button icon
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar shows only the back arrow and no title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_staff;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_staff, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_update_staff:
                getAddStaffApi();
                break;
            case android.R.id.home:
                // The toolbar's home arrow acts like the back key and also hides the keyboard.
                super.onBackPressed();
                hideKeyboard();
                break;
        }
        // True is returned for every item, so the menu event always counts as handled.
        return true;
    }

    private void getAddStaffApi() {
        // validateData both checks the form and fills name, number, services and permissions. It
        // must run before those fields are copied into the request.
        boolean isValid = validateData();
        if (!isValid) {
            return;
        }
        StaffModel.Request request = new StaffModel.Request();
        request.setName(name);
        request.setNumber(number);
        request.setBrandId(String.valueOf(AppPreferenceHelper.getInstance().getBrandId()));
        request.setStoreId(String.valueOf(AppPreferenceHelper.getInstance().getStoreId()));
        request.setModulepermissions(permissions);
        request.setServices(services);
        if (imageId != 0) {
            request.setImageId(imageId);
        }
        showLoading();
        Call<StaffModel.Response> call =
                AppApiHelper.getApiHelper().addStaff(request);
        call.enqueue(new DigiCallback<StaffModel.Response>(this) {
            @Override
            public void onSuccess(final StaffModel.Response response) {
                hideLoading();
                showMessage(response.getMessage());
                // The server message is shown in both cases, but the screen closes only when the
                // status is true, so the user can correct the form and retry.
                if (response.isStatus()) {
                    finish();
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    @OnClick({R.id.tv_photo, R.id.iv_photo})
    public void onClickPhoto() {
        // Runtime permission checks apply only from API 23 (M) onward. On older versions storage
        // access is granted at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            }
        } else {
            openPhoto();
        }
    }

    private void openPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // If no app can handle the image intent, the tap does nothing.
        if(intent.resolveActivity(getPackageManager()) != null){
            startActivityForResult(intent, REQUEST_IMAGE_GET);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Only the first result decides whether the picker opens. It belongs to
                // WRITE_EXTERNAL_STORAGE, the first permission requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhoto();
                } else {
                    Toast.makeText(this,"Permission required",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both the picker and the crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    if (data == null) {
                        return;
                    }
                    // The crop output always goes to the same file in the app's external files
                    // directory, so each new crop overwrites the previous one.
                    Uri destinationUri = Uri.fromFile(new File(getExternalFilesDir("Digi"),"staff_profile.png"));
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    // UCrop forces a 1:1 crop no larger than 500x500 pixels. Its result comes back
                    // here under UCrop.REQUEST_CROP.
                    UCrop.of(uri, destinationUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(500, 500)
                            .start(this);
                    break;
                case UCrop.REQUEST_CROP:
                    if (data == null) {
                        return;
                    }
                    Uri resultUri = UCrop.getOutput(data);
                    // The cropped image's URI is turned into a file path by FileUtils.getPath, and
                    // uploadProfile builds a File from that path.
                    String picturePath = FileUtils.getPath(this, resultUri);
                    uploadProfile(picturePath);
                    break;
            }
        }
    }

    private void uploadProfile(String picturePath) {

        File file = new File(picturePath);
        // The file is sent as a multipart part in the form field "files".
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/*"),
                        file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("files", file.getName(), requestFile);

        showLoading();
        Call<List<ImageUpload>> call = AppApiHelper
                .getApiHelper()
                .upload(body);
        call.enqueue(new DigiCallback<List<ImageUpload>>(this) {

            @Override
            public void onSuccess(List<ImageUpload> response) {
                hideLoading();
                // Only the first returned entry is used. Its id becomes imageId for the later
                // request, and its URL is loaded into the photo view as a circle.
                if (response.size() != 0) {
                    ImageUpload imageUpload = response.get(0);
                    imageId = imageUpload.getId();
                    Glide.with(AddStaffActivity.this)
                            .load(imageUpload.getUrl())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .transform(new CircleCrop())
                            .into(imageView);
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    /**
     * Checks run in order: name, number, services, permissions. The first failure shows its
     * message and returns false. Selected ids are joined with commas, so ids 4 and 7 become "4,7".
     * Selecting nothing gives an empty string, which fails the services or permissions check.
     */
    private boolean validateData() {
        name = editTextName.getText().toString().trim();
        number = editTextMobile.getText().toString().trim();
        services = TextUtils.join(",", this.addStaffServicesRecycleAdapter.getIds());
        permissions = TextUtils.join(",", this.staffPermissionRecycleAdapter.getPermissionIds());
        if (TextUtils.isEmpty(name)) {
            showMessage(R.string.valid_name);
            return false;
        }
        if (TextUtils.isEmpty(number)) {
            showMessage(R.string.valid_number);
            return false;
        }
        if (TextUtils.isEmpty(services)) {
            showMessage("Please select services");
            return false;
        }
        if (TextUtils.isEmpty(permissions)) {
            showMessage("Please select permissions");
            return false;
        }
        return true;
    }
}
