/*
 * Shows and edits the salon owner's profile. In setUp it fills the form from AppPreferenceHelper,
 * loads a horizontal list of service types from the API and wires the description and visit-type
 * controls. A logo moves through onClickAddLogo, then checkPermission (or
 * onRequestPermissionsResult), then openPhoto, then onActivityResult for the picker, then a square
 * UCrop crop, then onActivityResult for the crop, and finally uploadProfile. uploadProfile
 * replaces the shared imageId and logoUrl with what the server returns. updateProfileApi runs
 * validateData to copy the trimmed field values, then builds an UpdateProfile.Request from them
 * plus appointmentType, imageId and logoUrl, or returns null when a check fails.
 */
package com.dralezo.digisalon.ui.dashboard.profile.profileFragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.ServiceTypesModel;
import com.dralezo.digisalon.data.model.updateprofile.UpdateProfile;
import com.dralezo.digisalon.data.model.upload.ImageUpload;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.profile.SalonTypeAdapter;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;
import com.dralezo.digisalon.utils.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

public class ProfileSalonTypeFragment extends BaseFragment{
    /**
     * Separate request codes let onRequestPermissionsResult and onActivityResult tell the
     * permission prompt and the image picker apart from the UCrop.REQUEST_CROP result.
     */
    private static final int REQUEST_PERMISSION = 1002;
    private static final int REQUEST_IMAGE_GET = 1001;

    @BindView(R.id.ll_main)
    public LinearLayout llMain;
    @BindView(R.id.username_edt)
    public EditText usernameEdt;
    @BindView(R.id.email_edt)
    public EditText emailEdt;
    @BindView(R.id.edt_mobile)
    public EditText editTextMobile;
    @BindView(R.id.salon_name_edt)
    public EditText salonNameEdt;
    @BindView(R.id.salon_dec)
    public EditText salonDec;
    @BindView(R.id.iv_logo)
    ImageView imageViewLogo;
    @BindView(R.id.ll_logo)
    LinearLayout linearLayoutLogo;
    @BindView(R.id.tv_logo)
    TextView textViewLogo;
    public static final String TAG = ProfileSalonTypeFragment.class.getSimpleName();
    @BindView(R.id.scroller)
    NestedScrollView scrollView;
    @BindView(R.id.radio_group2)
    RadioGroup radioGroupAppoint;
    @BindView(R.id.rv_salon_type)
    RecyclerView recyclerViewSalonType;

    private SalonTypeAdapter salonTypeAdapter;


    /**
     * These field values are written only by validateData and read by updateProfileApi, so they
     * keep old values until the next validation.
     */
    private String salonName;
    private String description;
    private String name;
    private String email;
    private String mobile;
    /**
     * Set either by populateData from preferences or by the radio listener; it stays null when
     * neither has run, and validateData then rejects the form.
     */
    private String appointmentType;
    /**
     * Both are seeded from preferences in populateData and replaced after a successful upload;
     * they go into the request even when no new logo was picked.
     */
    private String logoUrl;
    private UpdateProfile.Request request;

    /**
     * While false, lifting a finger on the description schedules a scroll to the bottom of the
     * form; onClickOutside resets it to false.
     */
    private boolean scrollDone;
    private long imageId;

    @Override
    protected int setLayout() {
        return R.layout.fragment_salon_type;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    /**
     * Order matters: populateData checks a radio button before the checked-change listener exists,
     * so it sets appointmentType itself. setUpAdapter must run before getServiceTypeApi so the
     * callback finds salonTypeAdapter non-null.
     */
    @Override
    protected void setUp() {
        populateData();
        setUpAdapter();
        getServiceTypeApi();
        salonDec.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The null check covers focus events that arrive after unbind has cleared the
                // field.
                if(salonDec != null) {
                    salonDec.setBackground(getResources().getDrawable(hasFocus ? R.drawable.border_shape_stroke2 : R.drawable.border_shape_stroke));
                    salonDec.setTextColor(hasFocus ? getResources().getColor(R.color.colorTextDark) : getResources().getColor(R.color.colorTextGrey));
                }
            }
        });
        salonDec.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.salon_dec) {
                    // Stops the NestedScrollView from taking the gesture so the multi-line
                    // description can scroll its own text; the lock is released on ACTION_UP.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            if (!scrollDone)
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(scrollView == null)
                                            return;
                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                        salonDec.requestFocus();
                                    }
                                }, 500);
                            break;
                    }
                }
                // Returning false leaves normal EditText touch handling (cursor placement, focus)
                // in place.
                return false;
            }
        });

        // Show a "Done" action on the keyboard while the description stays multi-line text
        salonDec.setImeOptions(EditorInfo.IME_ACTION_DONE);
        salonDec.setRawInputType(InputType.TYPE_CLASS_TEXT);


        radioGroupAppoint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each option stores its lowercase enum name, for example rb_home gives "home".
                // These match the strings populateData switches on. An unknown id leaves the
                // previous value.
                switch (checkedId){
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
    }


    private void setUpAdapter() {
        salonTypeAdapter = new SalonTypeAdapter(getContext(), false);
        recyclerViewSalonType.setAdapter(salonTypeAdapter);
        recyclerViewSalonType.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
    }

    @OnClick(R.id.ll_main)
    public void hideOutesideKeyboard() {
        hideKeyboard();
    }

    @OnClick(R.id.iv_add_logo)
    void onClickAddLogo(){
        // When the permission is missing, a prompt is shown and the flow continues in
        // onRequestPermissionsResult instead of opening the picker here.
        if (checkPermission()) {
            openPhoto();
        }
    }




    private void openPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // If no app can handle the picker intent, nothing happens and no message is shown.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_GET);
        }
    }

    private boolean checkPermission() {
        // Only the write permission is checked, but both storage permissions are requested
        // together.
        if (ActivityCompat.checkSelfPermission(getBaseActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{
                    WRITE_EXTERNAL_STORAGE,
                    READ_EXTERNAL_STORAGE
            };
            requestPermissions(permissions, REQUEST_PERMISSION);
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both the picker and the crop.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    if(data==null)
                        return;
                    // Every crop writes to the same logo.png in the app's external "Digi" folder,
                    // overwriting the previous crop.
                    Uri destinationUri = Uri.fromFile(new File(getContext().getExternalFilesDir("Digi"), "logo.png"));
                    Uri sourceUri = data.getData();

                    if (sourceUri == null) {
                        return;
                    }

                    UCrop uCrop = UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(1, 1) // Defining desired aspect ratio ( 1x1 here)
                            .withMaxResultSize(500, 500); // Setting a maximum resulting image size
                    // The cropped result comes back to this fragment under UCrop.REQUEST_CROP,
                    // handled by the next case.
                    startActivityForResult(uCrop.getIntent(getContext()), UCrop.REQUEST_CROP);
                    break;

                    case UCrop.REQUEST_CROP:
                        if(data==null)
                            return;
                        Uri resultUri = UCrop.getOutput(data);
                        // Turns the crop's output URI into a file-system path, because
                        // uploadProfile builds a java.io.File from it.
                        String imagePath = FileUtils.getPath(getBaseActivity(),resultUri);
                        uploadProfile(imagePath);
                        break;
            }
        }
    }

    private void uploadProfile(String imagePath) {
        File file = new File(imagePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("files", file.getName(), requestFile);


        showLoading();
        AppApiHelper.getApiHelper().upload(body)
                .enqueue(new DigiCallback<List<ImageUpload>>(getBaseActivity()) {
                    @Override
                    public void onSuccess(List<ImageUpload> uploads) {
                        // Loading is hidden before the isAdded check so the spinner is cleared
                        // even if the fragment has been detached.
                        hideLoading();
                        if(!isAdded())
                            return;
                        // With an empty list the previous imageId and logoUrl stay in place, and
                        // the old logo is shown again.
                        if(uploads.size()!=0) {
                            imageId = uploads.get(0).getId();
                            logoUrl = uploads.get(0).getUrl();
                        }
                        linearLayoutLogo.setVisibility(View.VISIBLE);
                        textViewLogo.setText("Change Logo");
                        Glide.with(getBaseActivity())
                                .load(logoUrl)
                                .transition(withCrossFade())
                                .into(imageViewLogo);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result, the write permission, is checked. An empty array from a
            // dismissed prompt shows the toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                Toast.makeText(getBaseActivity(), "Permission required", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Copies stored profile values into the form and seeds the logo and visit-type state that
     * updateProfileApi later reads.
     */
    private void populateData() {
        usernameEdt.setText(AppPreferenceHelper.getInstance().getName());
        emailEdt.setText(AppPreferenceHelper.getInstance().getUserEmail());
        editTextMobile.setText(AppPreferenceHelper.getInstance().getUserMobile());
        salonNameEdt.setText(AppPreferenceHelper.getInstance().getStoreName());
        salonDec.setText(AppPreferenceHelper.getInstance().getStoreDescription());

        // A login method of "SMS", in any case, locks the mobile field; any other value locks the
        // email field instead.
        if(AppPreferenceHelper.getInstance().getLoginWith().equalsIgnoreCase("SMS"))
            editTextMobile.setEnabled(false);
        else
            emailEdt.setEnabled(false);

        logoUrl = AppPreferenceHelper.getInstance().getLogo();
        imageId = AppPreferenceHelper.getInstance().getLogoId();

        // Only the exact lowercase strings below select a button. Any other value leaves the group
        // unchecked and appointmentType null until the user picks one.
        String type = AppPreferenceHelper.getInstance().getAppointmentType();
        if(!TextUtils.isEmpty(type)) {
            switch (type) {
                case "home":
                    radioGroupAppoint.check(R.id.rb_home);
                    appointmentType = AppConstants.VisitType.HOME.name().toLowerCase();
                    break;
                case "both":
                    radioGroupAppoint.check(R.id.rb_both);
                    appointmentType = AppConstants.VisitType.BOTH.name().toLowerCase();
                    break;
                case "salon":
                    radioGroupAppoint.check(R.id.rb_salon);
                    appointmentType = AppConstants.VisitType.SALON.name().toLowerCase();
                    break;
            }
        }


        // The logo preview and the "Change Logo" label appear only when a stored URL exists.
        if(!TextUtils.isEmpty(logoUrl)) {
            linearLayoutLogo.setVisibility(View.VISIBLE);
            textViewLogo.setText("Change Logo");
            Glide.with(this)
                    .load(logoUrl)
                    .transition(withCrossFade())
                    .into(imageViewLogo);
        }
    }

    private void getServiceTypeApi() {
        showLoading();
        AppApiHelper.getApiHelper().getServiceTypes(1,AppPreferenceHelper.getCountryPreference().getCountryId())
                    .enqueue(new DigiCallback<List<ServiceTypesModel>>(getContext()) {
                        @Override
                        public void onSuccess(List<ServiceTypesModel> serviceTypes) {
                            hideLoading();
                            if(!isAdded())
                                return;
                            // The stored service type id is passed along with the list; the
                            // callback returns early if the fragment is no longer attached.
                            salonTypeAdapter.setArrList(serviceTypes,AppPreferenceHelper.getInstance().getServiceTypeId());
                        }

                        @Override
                        public void onFailure() {
                            hideLoading();
                        }
                    });
    }



    /**
     * Returns null when validation fails, after validateData has focused the bad field and shown a
     * message. Store type comes from preferences, not from adapter state here. The long imageId
     * becomes text, for example 42 becomes "42".
     */
    public UpdateProfile.Request updateProfileApi() {
        if (!validateData())
            return null;
        request = new UpdateProfile.Request();
        request.setName(name);
        request.setEmail(email);
        request.setNumber(mobile);
        request.setStoreTitle(salonName);
        request.setDescription(description);
        request.setAppointmentType(appointmentType);
        request.setUserId(String.valueOf(AppPreferenceHelper.getInstance().getUserId()));
        request.setBrandId(String.valueOf(AppPreferenceHelper.getInstance().getBrandId()));
       request.setStoreType(String.valueOf(AppPreferenceHelper.getInstance().getServiceTypeId()));
        request.setImageId(String.valueOf(imageId));
        request.setLogoUrl(logoUrl);
       return  request;
    }

    /**
     * Checks run in order and stop at the first failure: name, email, salon name, description,
     * then visit type. Each failure focuses that field where one exists. All text is trimmed
     * first, so input of only spaces counts as empty.
     */
    private boolean validateData() {
        name = usernameEdt.getText().toString().trim();
        email = emailEdt.getText().toString().trim();
        mobile = editTextMobile.getText().toString().trim();
        salonName = salonNameEdt.getText().toString().trim();
        description = salonDec.getText().toString().trim();


        if (TextUtils.isEmpty(name) || !CommonUtils.isValidName(name)) {
            usernameEdt.requestFocus();
            showMessage(R.string.valid_name);
            return false;
        } else if (TextUtils.isEmpty(email) || !CommonUtils.isValidEmail(email)) {
            emailEdt.requestFocus();
            showMessage(R.string.valid_email);
            return false;
        }  else if (TextUtils.isEmpty(salonName)) {
            salonNameEdt.requestFocus();
            showMessage(R.string.valid_salon_name);
            return false;
        } else if (TextUtils.isEmpty(description)) {
            salonDec.requestFocus();
            showMessage(R.string.valid_dec);
            return  false;
        } else if (TextUtils.isEmpty(appointmentType)) {
            showMessage("Please select visit type");
            return  false;
        }
        return true;
    }




    /**
     * The binding class calls this on the same ll_main click, right after hideOutesideKeyboard.
     */
    @OnClick(R.id.ll_main)
    public void onClickOutside() {
        hideKeyboard();
        salonDec.clearFocus();
        scrollDone = false;
    }
}
