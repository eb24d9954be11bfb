/*
 * Collects a salon owner's profile and passes it on to ContactDetailsActivity. Name, email and
 * mobile come from preferences; the salon name, type, description, visit type and an optional logo
 * are entered on this screen. setUp wires the visit-type radio group (default "both") and the
 * horizontal salon-type adapter, requests the service types for the stored country, then fills the
 * personal fields. For a logo, the user grants storage permission, picks an image, crops it square
 * with UCrop and uploads it; the returned id goes into imageId and Glide shows a preview.
 * salonTypeId, appointmentType and imageId are kept in fields until doNextProfileClick validates
 * the form and builds a Registration.Request from them.
 */
package com.dralezo.digisalon.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.StatusBarView;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.Registration;
import com.dralezo.digisalon.data.api.model.ServiceTypesModel;
import com.dralezo.digisalon.data.model.upload.ImageUpload;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.contact.ContactDetailsActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;
import com.dralezo.digisalon.utils.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ProfileSettingsActivity extends BaseActivity implements SalonTypeAdapter.SalonTypeListener {

    @BindView(R.id.ll_profile_settings)
    LinearLayout linearLayoutProfileSettings;
    @BindView(R.id.username_edt)
    EditText username;
    @BindView(R.id.email_edt)
    EditText email;
    @BindView(R.id.edt_mobile)
    EditText editTextMobile;
    @BindView(R.id.statusbar)
    StatusBarView statusBarView;
    @BindView(R.id.radio_group2)
    RadioGroup radioGroupAppoint;
    @BindView(R.id.salon_name_edt)
    EditText salonName;
    @BindView(R.id.salon_dec)
    EditText salonDec;
    @BindView(R.id.rv_salon_type)
    RecyclerView recyclerViewSalonType;
    @BindView(R.id.iv_logo)
    ImageView imageViewLogo;
    @BindView(R.id.tv_logo)
    TextView textViewLogo;
    @BindView(R.id.ll_logo)
    LinearLayout linearLayoutLogo;

    /**
     * Kept so onDestroy can cancel the request if the screen closes before it answers.
     */
    private Call<List<ServiceTypesModel>> serviceTypesCall;
    /**
     * Never reassigned, so the first service type returned is always the one preselected.
     */
    private int selectedIndex = 0;
    private String appointmentType;
    /**
     * imageId stays 0 until an upload succeeds. A salonTypeId of 0 means no type is chosen yet,
     * and submit rejects it.
     */
    private int imageId, salonTypeId;
    private SalonTypeAdapter salonTypeAdapter;
    private List<ServiceTypesModel> serviceTypesList = new ArrayList<>();
    private final static int REQUEST_IMAGE_GET = 1001;
    private final static int REQUEST_PERMISSION=1002;
    private static final String TAG = ProfileSettingsActivity.class.getSimpleName();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ProfileSettingsActivity.class);
    }

    /**
     * Without permission this only asks for it; the picker is then opened from
     * onRequestPermissionsResult if it is granted.
     */
    @OnClick(R.id.ll_logo)
    void onClickAddLogo() {
        if (checkPermission()) {
            openPhoto();
        }

    }

    private void openPhoto(){
        Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhoto.addCategory(Intent.CATEGORY_OPENABLE);
        pickPhoto.setType("image/*");
        // If no app can handle the pick intent, the tap does nothing.
        if (pickPhoto.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickPhoto, REQUEST_IMAGE_GET);
        }
    }

    private boolean checkPermission() {
        // Only write access is checked, but both read and write are requested together.
        int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return false;
        }
    }

    private void setUpAdapter() {
        salonTypeAdapter = new SalonTypeAdapter(this, true);
        salonTypeAdapter.setListener(this);
        recyclerViewSalonType.setAdapter(salonTypeAdapter);
        recyclerViewSalonType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, from either the picker or the cropper, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The cropped image is turned into a file path with FileUtils.getPath and
                // uploaded.
                case UCrop.REQUEST_CROP:
                    if (data == null) {
                        return;
                    }
                    final Uri resultUri = UCrop.getOutput(data);
                    uploadProfile(FileUtils.getPath(this, resultUri));
                    break;

                case REQUEST_IMAGE_GET:

                    if (data == null) {
                        return;
                    }
                    // Every crop writes to the same logo.png under the app's "Digi" external files
                    // directory, replacing the previous one.
                    File croppedLogoFile = new File(getExternalFilesDir("Digi"), "logo.png");
                    Uri out = Uri.fromFile(croppedLogoFile);
                    Uri imageUri = data.getData();
                    if (imageUri == null) {
                        return;
                    }
                    // Forces a 1:1 crop of at most 500 by 500. UCrop returns its result to
                    // onActivityResult with UCrop.REQUEST_CROP.
                    UCrop.of(imageUri, out)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(500, 500)
                            .start(this);

                    break;
            }
        }
    }

    private void uploadProfile(String path) {

        final File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("files", file.getName(), requestBody);

        showLoading();
        AppApiHelper.getNoHeaderApiHelper().upload(fileToUpload).enqueue(new DigiCallback<List<ImageUpload>>(this) {
            @Override
            public void onSuccess(List<ImageUpload> arrListImage) {
                // The loading indicator is hidden before the destroyed check, so it is cleared
                // even if the screen is gone.
                hideLoading();
                if (isDestroyed()) {
                    return;
                }
                // Only the first uploaded image is used. An empty list keeps any earlier imageId
                // and preview.
                if (arrListImage.size() != 0) {
                    imageId = arrListImage.get(0).getId().intValue();
                    linearLayoutLogo.setVisibility(View.VISIBLE);
                    textViewLogo.setText("Change Logo");
                    Glide.with(ProfileSettingsActivity.this)
                            .load(arrListImage.get(0).getUrl())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageViewLogo);
                }
            }

            @Override
            public void onFailure() {
                // The local cropped file is deleted on failure, so retrying means picking and
                // cropping again.
                file.delete();
                hideLoading();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result is checked; in the request order that is
            // WRITE_EXTERNAL_STORAGE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                Toast.makeText(this, "Permission required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        // The adapter must exist before getServiceTypeApi runs, because the response handler
        // passes the list to salonTypeAdapter.
        setStatusBarGradient(true);
        setUpRadioButtons();
        setUpAdapter();
        getServiceTypeApi();
        setUpData();
    }

    private void setUpData() {
        String personName = AppPreferenceHelper.getInstance().getName();
        String userEmail = AppPreferenceHelper.getInstance().getUserEmail();
        String number = AppPreferenceHelper.getInstance().getUserMobile();

        username.setText(personName);
        email.setText(userEmail);
        editTextMobile.setText(number);

        String loginWithSocial = AppPreferenceHelper.getInstance().getLoginWith();
        // Users who logged in by SMS can't edit the mobile number; everyone else can't edit the
        // email.
        if (loginWithSocial.equalsIgnoreCase("SMS")) {
            editTextMobile.setEnabled(false);

        } else {
            email.setEnabled(false);
        }

    }

    public void setStatusBarGradient(boolean status) {
        // On API 21 and up the status bar is made transparent and the background comes from
        // statusBarView. true gives the gradient with system UI flags cleared; false gives a white
        // background with the light-status-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            statusBarView.setBackground(status ?
                    getResources().getDrawable(R.drawable.toolbar_gradient) :
                    getResources().getDrawable(R.drawable.background_white));
            window.getDecorView().setSystemUiVisibility(status ?
                    0 :
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void setUpRadioButtons() {
        radioGroupAppoint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Stores the enum name in lower case, e.g. VisitType.HOME becomes "home".
                switch (i) {
                    case R.id.rb_salon:
                        appointmentType = AppConstants.VisitType.SALON.name().toLowerCase();
                        break;

                    case R.id.rb_home:
                        appointmentType = AppConstants.VisitType.HOME.name().toLowerCase();
                        break;

                    case R.id.rb_both:
                        appointmentType = AppConstants.VisitType.BOTH.name().toLowerCase();
                        break;
                }
            }
        });
        // "Both" is the default both as the checked button and as the stored value.
        radioGroupAppoint.check(R.id.rb_both);
        appointmentType = AppConstants.VisitType.BOTH.name().toLowerCase();
    }


    @OnClick(R.id.ll_profile_settings)
    public void hideOutesideKeyboard() {
        hideKeyboard();
    }


    @OnClick(R.id.btn_next)
    public void doNextProfileClick() {

        // Fields are checked in order: name, email, mobile, salon name, type, visit type,
        // description. The first failure shows its message and stops the submit.
        String mobile = editTextMobile.getText().toString().trim();
        String name = username.getText().toString().trim();
        String validEmail = email.getText().toString().trim();
        String salon_name = salonName.getText().toString().trim();
        String salon_dec = salonDec.getText().toString().trim();

        if (TextUtils.isEmpty(name) || !CommonUtils.isValidName(name)) {
            showMessage(R.string.valid_name);
            return;
        }

        if (TextUtils.isEmpty(validEmail) || !CommonUtils.isValidEmail(validEmail)) {
            showMessage(R.string.valid_email);
            return;
        }

        if (TextUtils.isEmpty(mobile) || !CommonUtils.isValidNumberNoLimit(mobile)) {
            showMessage(R.string.valid_number);
            return;
        }

        if (TextUtils.isEmpty(salon_name)) {
            showMessage(R.string.valid_salon_name);
            return;
        }

        if (salonTypeId == 0) {
            showMessage("Select salon type");
            return;
        }

        int selectedId = radioGroupAppoint.getCheckedRadioButtonId();
        if (selectedId == -1) {
            showMessage("Select salon visit type");
            return;
        }

        if (TextUtils.isEmpty(salon_dec)) {
            showMessage(R.string.valid_dec);
            return;
        }

        Registration.Request register = new Registration.Request();
        register.setName(name);
        register.setEmail(validEmail);
        register.setNumber(mobile);
        register.setStoreTitle(salon_name);
        register.setDescription(salon_dec);
        register.setStoreType(salonTypeId);
        register.setAppointmentVisitType(appointmentType);
        // imageId is 0 here when no logo was uploaded.
        register.setImageId(imageId);

        Intent intent = new Intent(this, ContactDetailsActivity.class);
        intent.putExtra("registerData", register);
        startActivity(intent);

    }

    private void getServiceTypeApi() {

        showLoading();
        // The service types are requested with 1 and the country id saved in preferences.
        serviceTypesCall = AppApiHelper.getNoHeaderApiHelper()
                .getServiceTypes(1, AppPreferenceHelper.getCountryPreference().getCountryId());

        serviceTypesCall.enqueue(new DigiCallback<List<ServiceTypesModel>>(this) {
            @Override
            public void onSuccess(List<ServiceTypesModel> servicesTypesList) {

                // Returns before hideLoading when the activity is destroyed, since no views are
                // left to update.
                if (isDestroyed()) {
                    return;
                }
                hideLoading();
                // An empty list leaves salonTypeId at 0, and the settings layout is never set
                // visible.
                if (servicesTypesList.size() == 0) {
                    return;
                }

                linearLayoutProfileSettings.setVisibility(View.VISIBLE);
                serviceTypesList = servicesTypesList;
                // Preselects the type at selectedIndex, gives its id to the adapter as the
                // selected one, and fills the description with that type's about text.
                salonTypeId = servicesTypesList.get(selectedIndex).getId();
                salonTypeAdapter.setArrList(servicesTypesList, salonTypeId);
                salonDec.setText(serviceTypesList.get(selectedIndex).getAboutusContent());
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) {
                    return;
                }
                hideLoading();
            }
        });
    }

    @Override
    public void onClickType(int position) {
        // Choosing a type overwrites the description, discarding anything the user typed.
        salonTypeId = serviceTypesList.get(position).getId();
        salonDec.setText(serviceTypesList.get(position).getAboutusContent());
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_profile_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a request that was already enqueued is cancelled, so its callback doesn't touch a
        // destroyed screen.
        if (serviceTypesCall != null && serviceTypesCall.isExecuted()) {
            serviceTypesCall.cancel();
        }
    }
}
