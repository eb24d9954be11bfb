/*
 * Shows and edits the signed-in staff member's own details: name, photo, offered services and
 * module permissions. setUp first fills the name and photo from AppPreferenceHelper and creates
 * both list adapters. It then starts three requests whose callbacks fill those adapters with the
 * store's services, the staff record's selections and the permission modules. Tapping the photo
 * checks storage permission, opens an image picker, crops the pick to a square with UCrop and
 * uploads it, keeping the returned id and URL in fields. The menu's update item validates the name
 * and sends it with the image id and comma-joined service and permission ids, then stores name and
 * image URL in preferences on success.
 */
package com.dralezo.digisalon.ui.dashboard.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.dralezo.digisalon.data.api.ApiHelper;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.model.permission.ModulePermission;
import com.dralezo.digisalon.data.model.staff.Staff;
import com.dralezo.digisalon.data.model.updatestaff.UpdateStaff;
import com.dralezo.digisalon.data.model.upload.ImageUpload;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.staff.adapter.StaffPermissionRecycleAdapter;
import com.dralezo.digisalon.ui.staff.add.AddStaffServicesRecycleAdapter;
import com.dralezo.digisalon.utils.CommonUtils;
import com.dralezo.digisalon.utils.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class StaffDetailFragment  extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ed_staff_detail_name)
    EditText editTextName;

    @BindView(R.id.iv_photo)
    ImageView imageView;

    @BindView(R.id.btn_update_staff_detail)
    Button button;

    @BindView(R.id.rv_staff_detail)
    RecyclerView recyclerViewStaffDetail;

    @BindView(R.id.rv_staff_detail_permission)
    RecyclerView recyclerViewStaffPermission;

    /**
     * Trimmed name, taken from the edit text by validateData and sent by updateProfile.
     */
    private String name;
    /**
     * Comma-joined id lists built in updateProfile just before sending.
     */
    private String permissions ;
    private String services ;
    /**
     * imageUrl and imageId start from the server record in getStaffById and are replaced by
     * uploadProfile. Only imageId is sent to the server; imageUrl goes to preferences after a
     * successful save.
     */
    private String imageUrl ;
    private long imageId ;
    private Staff staff ;
    private StaffPermissionRecycleAdapter staffPermissionRecycleAdapter ;
    private AddStaffServicesRecycleAdapter staffDetailServicesRecycleAdapter ;

    /**
     * Request codes that route picker and crop results back into onActivityResult, and permission
     * results into onRequestPermissionsResult.
     */
    private final static int REQUEST_IMAGE_GET = 1001;
    private final static int REQUEST_PERMISSION = 1002;

    public static final String TAG = StaffDetailFragment.class.getSimpleName() ;

    public static StaffDetailFragment getInstance(Bundle bundle) {
        StaffDetailFragment detailFragment = new StaffDetailFragment() ;
        detailFragment.setArguments(bundle);
        return detailFragment ;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_staff_detail ;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        // The adapters are created before the three requests start, because each callback writes
        // into them; the responses can arrive in any order.
        setUpToolbar() ;
        populateStaff();
        setUpAdapter();
        setUpPermissionAdapter() ;
        getStaffById();
        getStaffServices();
        getModulePermission();
    }

    private void getModulePermission() {
        ApiHelper apiHelper = AppApiHelper.getApiHelper() ;
        apiHelper.getPermissions(1)
                .enqueue(new DigiCallback<List<ModulePermission>>(getContext()) {
                    @Override
                    public void onSuccess(List<ModulePermission> permissionModules) {
                        hideLoading();
                        // An empty module list leaves the permission adapter as it is.
                        if(permissionModules.size()==0)
                            return ;
                        staffPermissionRecycleAdapter.setPermissionList(permissionModules);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

    private void setUpPermissionAdapter() {
        staffPermissionRecycleAdapter = new StaffPermissionRecycleAdapter(getBaseActivity() , false) ;
        recyclerViewStaffPermission.setAdapter(staffPermissionRecycleAdapter);
        recyclerViewStaffPermission.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    }


    private void setUpAdapter() {
        staffDetailServicesRecycleAdapter = new AddStaffServicesRecycleAdapter(getBaseActivity() ,false) ;
        recyclerViewStaffDetail.setAdapter(staffDetailServicesRecycleAdapter);
        // Services are laid out two per row.
        recyclerViewStaffDetail.setLayoutManager(new GridLayoutManager(getBaseActivity() , 2));
    }

    @OnClick(value = {R.id.tv_photo , R.id.iv_photo})
    public void onClickPhoto() {
        // Runtime checks apply from Android M; earlier versions open the picker directly. Only
        // write access is checked, but both write and read are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getBaseActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                openPhoto();
            else requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION);
        } else openPhoto();
    }

    private void getStaffServices() {
        ApiHelper apiHelper = AppApiHelper.getApiHelper() ;
        apiHelper.getStoreServices(AppPreferenceHelper.getInstance().getStoreId())
                .enqueue(new DigiCallback<List<ServicesModel>>(getContext()) {
                    @Override
                    public void onSuccess(List<ServicesModel> response) {
                        hideLoading() ;
                        // The result is dropped once the fragment is detached.
                        if(!isAdded())
                            return ;
                        staffDetailServicesRecycleAdapter.setServiceList(response) ;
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
        // If no app can handle the image picker intent, nothing happens.
        if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null)
            startActivityForResult(intent, REQUEST_IMAGE_GET);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result is checked, which belongs to write access, the first
            // permission requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                openPhoto();
            else Toast.makeText(getBaseActivity(), "Permission required", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick or crop, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    if (data == null)
                        return;
                    // The crop always writes to the same file in the app's Digi external files
                    // folder, so each new crop replaces the previous one.
                    final File file = new File(getBaseActivity().getExternalFilesDir("Digi"), "staff_profile.png");
                    Uri destination = Uri.fromFile(file);
                    Uri uri = data.getData();
                    if (uri == null)
                        return;
                    // The crop is forced to square and capped at 500 by 500 pixels.
                    // Started from the fragment, so the result comes back here as REQUEST_CROP.
                    startActivityForResult(UCrop.of(uri, destination)
                            .withAspectRatio(1 , 1)
                            .withMaxResultSize(500, 500).getIntent(getContext()), UCrop.REQUEST_CROP);
                    break;

                case UCrop.REQUEST_CROP:
                    if (data == null)
                        return;

                    // FileUtils.getPath turns the cropped output URI into a file path for the
                    // multipart upload.
                    Uri resultUri = UCrop.getOutput(data);
                    uploadProfile(FileUtils.getPath(getBaseActivity(), resultUri));
                    break;
            }
        }
    }

    private void uploadProfile(final String path) {
        showLoading();
        final File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("files" ,file.getName(), requestFile);
        ApiHelper apiHelper = AppApiHelper.getApiHelper();
        apiHelper.upload(body).enqueue(new DigiCallback<List<ImageUpload>>(getContext()) {
            @Override
            public void onSuccess(List<ImageUpload> response) {
                hideLoading();
                // Only the first uploaded entry is used; an empty list leaves the current image id
                // and URL in place.
                if(response.size()==0)
                    return ;
                ImageUpload upload = response.get(0) ;
                // The new id and URL are only held in fields; they reach the server and
                // preferences when updateProfile saves.
                imageId = upload.getId() ;
                imageUrl = upload.getUrl() ;

                // The preview is decoded from the local cropped file and shown as a circle, rather
                // than loaded from the returned URL.
                Bitmap bitmap = CommonUtils.decodeBitmap(file, 250, 250);
                Glide.with(getBaseActivity())
                        .load(bitmap)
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

    private void populateStaff(){
        editTextName.setText(AppPreferenceHelper.getInstance().getName());
        // skipMemoryCache stops Glide from reusing an image held in memory for the same address,
        // so a changed photo is shown. The default staff picture shows while loading.
        Glide.with(this)
                .load(AppPreferenceHelper.getInstance().getUserImage())
                .skipMemoryCache(true)
                .transform(new CircleCrop())
                .placeholder(getResources().getDrawable(R.drawable.defaultpicstaff))
                .into(imageView);
    }

    private void setUpToolbar() {
        setHasOptionsMenu(true);
        // The layout's toolbar and update button are hidden; saving goes through the options menu
        // item instead.
        toolbar.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
    }

    public void updateProfile(){
        // validateData also stores the trimmed name in the name field used below.
        if(!validateData())
            return ;

        final UpdateStaff.Request request = new UpdateStaff.Request() ;
        // Ids are joined with commas, so selected ids 3 and 7 become "3,7"; an empty selection
        // gives an empty string.
        permissions = TextUtils.join(",", staffPermissionRecycleAdapter.getPermissionIds());
        services = TextUtils.join(",", staffDetailServicesRecycleAdapter.getIds()) ;

        request.setName(name);
        // imageId holds the server value unless a new photo was uploaded in this session.
        request.setImageId(imageId);
        request.setModulepermissions(permissions);
        request.setServices(services);

        showLoading();
        ApiHelper apiHelper = AppApiHelper.getApiHelper() ;
        apiHelper.updateStaff(AppPreferenceHelper.getInstance().getUserId(), request)
                .enqueue(new DigiCallback<UpdateStaff.Response>(getContext()) {
                    @Override
                    public void onSuccess(UpdateStaff.Response response) {
                        hideLoading();
                        // Preferences change only on a true status, but the server's message is
                        // shown either way.
                        if(response.isStatus()){
                            AppPreferenceHelper.getInstance().setName(request.getName());
                            AppPreferenceHelper.getInstance().setUserImage(imageUrl);
                        }
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

    private void getStaffById() {
        // Shows the loading indicator; each of the three requests started in setUp calls
        // hideLoading when it finishes.
        showLoading();
        ApiHelper apiHelper = AppApiHelper.getApiHelper() ;
        apiHelper.getStaffById(AppPreferenceHelper.getInstance().getUserId())
                .enqueue(new DigiCallback<Staff>(getContext()) {
                    @Override
                    public void onSuccess(Staff response) {
                        hideLoading();
                        if(!isAdded())
                            return;
                        staff = response ;
                        // Seeds imageId and imageUrl from the server, so saving without picking a
                        // new photo keeps the existing image.
                        imageId = staff.getImageId() ;
                        imageUrl = staff.getImage() ;
                        // The staff record's own permissions and services go to the adapters,
                        // separate from the full lists set by the other two requests.
                        staffPermissionRecycleAdapter.setStaffPermissionList(staff.getModulepermissions());
                        staffDetailServicesRecycleAdapter.setServiceListStaff(staff.getServices());
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

    private boolean validateData(){
        name = editTextName.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is rejected with the valid_name
        // message.
        if(TextUtils.isEmpty(name) || name.equals("")){
            showMessage(R.string.valid_name);
            return false;
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Uses the same profile menu as ProfileUpdateFragment; its update item triggers
        // updateProfile.
        inflater.inflate(R.menu.menu_profile, menu) ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_update_profile){
            updateProfile();
        }
        return super.onOptionsItemSelected(item);
    }
}
