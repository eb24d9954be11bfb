/*
 * Lets the signed-in user view and edit their salon profile. On setup the form is filled from
 * AppPreferenceHelper, and the salon-type spinner is filled from a service-type API call; picking
 * a photo or turning on the location switch can then change the image or the address fields.
 * Saving from the options menu reads and validates the form and sends an UpdateProfile.Request. On
 * a true status it copies the sent values back into preferences, refreshes the form and notifies
 * the ProfileListener. The three spinner lists stay parallel by index, and imageId and imageUrl
 * carry an uploaded photo's result forward to the next save.
 */
package com.dralezo.digisalon.ui.dashboard.profile.profileFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.serviceTypeModel.Service;
import com.dralezo.digisalon.data.model.serviceTypeModel.ServiceType;
import com.dralezo.digisalon.data.model.updateprofile.UpdateProfile;
import com.dralezo.digisalon.data.model.upload.ImageUpload;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.dashboard.profile.ProfileContactDialog;
import com.dralezo.digisalon.utils.CommonUtils;
import com.dralezo.digisalon.utils.FileUtils;
import com.dralezo.digisalon.utils.GPSFuseTracker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as its own spinner listener and location callback, so selections and GPS fixes arrive as
 * methods of this class.
 */
public class ProfileFragment extends BaseFragment implements AdapterView.OnItemSelectedListener,
        GPSFuseTracker.iLocationCallback {

    public static final String TAG = ProfileFragment.class.getSimpleName();

    @BindView(R.id.username_edt)
    EditText editTextUserName;
    @BindView(R.id.email_edt)
    EditText editTextEmail;
    @BindView(R.id.salon_name_edt)
    EditText editTextSalonName;
    @BindView(R.id.salon_dec)
    EditText salonDec;
    @BindView(R.id.salon_spinner)
    Spinner salonSpinner;
    @BindView(R.id.iv_profile)
    ImageView imageView;
    @BindView(R.id.edt_line1)
    EditText addressEdt;
    @BindView(R.id.edt_city)
    EditText cityEdit;
    @BindView(R.id.edt_state)
    EditText stateEdit;
    @BindView(R.id.edt_country)
    EditText countryEdit;
    @BindView(R.id.edt_longitude)
    EditText editTextLongitude;
    @BindView(R.id.edt_latitude)
    EditText editTextLatitude;
    @BindView(R.id.switch_location)
    Switch aSwitch;
    @BindView(R.id.edt_website)
    EditText edtWebsite;

    /**
     * Titles, ids and about-us texts are appended in one loop, so index i in each list describes
     * the same type as serviceTypeList.get(i).
     */
    private List<String> spinnerList = new ArrayList<>();
    private List<String> spinnerListID = new ArrayList<>();
    private List<String> aboutUsList = new ArrayList<>();
    /**
     * Backed by spinnerList itself, so appending to that list and calling notifyDataSetChanged is
     * enough to update the spinner.
     */
    private ArrayAdapter arrayAdapter;

    /**
     * Request codes route results back to the right flow: REQUEST_IMAGE_GET for the picker,
     * REQUEST_PERMISSION for storage before a photo pick, PERMISSION_REQUEST_CODE for location.
     */
    private static final int REQUEST_IMAGE_GET = 1001;
    private static final int REQUEST_PERMISSION = 1002;
    private static final int PERMISSION_REQUEST_CODE = 2002;

    /**
     * Id of the selected service type as a string; stays empty until the spinner reports a
     * selection.
     */
    private String salonTypeId = "";

    /**
     * Set only by a successful photo upload; while null, the profile update carries no image id
     * and the stored image URL is kept.
     */
    private Long imageId;
    private String imageUrl;

    /**
     * Trimmed form values written by validateData and read by updateProfileApi straight after, so
     * they are only meaningful during a save.
     */
    private String name;
    private String email;
    private String description;
    private String salonName;
    private String address;
    private String city;
    private String state;
    private String country;
    private String services;

    /**
     * Services of the currently selected type; validateData joins their ids into services.
     */
    private List<Service> serviceList = new ArrayList<>();
    private List<ServiceType> serviceTypeList = new ArrayList<>();

    /**
     * Kept as a field so updatePref can read back the values that were sent once the response
     * arrives.
     */
    private UpdateProfile.Request request;
    private GPSFuseTracker gpsFuseTracker;
    private ProfileListener listener;

    ProfileContactDialog profileContactDialog;

    public static ProfileFragment getInstance(Bundle bundle) {
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        // Order matters: the tracker must exist before the switch or onDestroy use it. The adapter
        // must be attached before the API call, because the API success callback calls
        // notifyDataSetChanged on it.
        gpsFuseTracker = new GPSFuseTracker(getBaseActivity(), this);
        setHasOptionsMenu(true);
        populateData();
        setUpSpinner();
        getServiceTypeApi();
    }

    private void populateData() {
        editTextUserName.setText(AppPreferenceHelper.getInstance()
                .getName());
        editTextEmail.setText(AppPreferenceHelper.getInstance()
                .getUserEmail());
        editTextSalonName.setText(AppPreferenceHelper.getInstance()
                .getStoreName());
        addressEdt.setText(AppPreferenceHelper.getInstance()
                .getStoreAddress());
        cityEdit.setText(AppPreferenceHelper.getInstance()
                .getCity());
        stateEdit.setText(AppPreferenceHelper.getInstance()
                .getState());
        countryEdit.setText(AppPreferenceHelper.getInstance()
                .getCountry());
        edtWebsite.setText(AppPreferenceHelper.getInstance().getWebsite());

        // skipMemoryCache stops Glide from reusing the in-memory copy of an earlier load, so the
        // repeat call from updatePref shows the image for the newly stored value.
        Glide.with(this)
                .load(AppPreferenceHelper.getInstance()
                        .getUserImage())
                .skipMemoryCache(true)
                .transform(new CircleCrop())
                .placeholder(getResources().getDrawable(R.drawable.defaultpicstaff))
                .into(imageView);
    }

    private void setUpSpinner() {
        arrayAdapter = new ArrayAdapter(getBaseActivity(), android.R.layout.simple_spinner_item,
                spinnerList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salonSpinner.setAdapter(arrayAdapter);
        // Each selection, including the one set programmatically after loading, runs
        // onItemSelected, which reads the parallel lists at that position.
        salonSpinner.setOnItemSelectedListener(this);
    }

    private void getServiceTypeApi() {
        showLoading();
        AppApiHelper.getApiHelper().getGetServiceType()
                .enqueue(new DigiCallback<List<ServiceType>>(getContext()) {
                    @Override
                    public void onSuccess(List<ServiceType> response) {
                        hideLoading();
                        // The callback can arrive after the fragment is detached; it then returns
                        // without touching the lists or views.
                        if (!isAdded())
                            return;
                        // serviceTypeList is replaced by the response, while the three string
                        // lists are appended to in the same order so their indices keep matching.
                        serviceTypeList = response;
                        for (ServiceType serviceType : serviceTypeList) {
                            spinnerList.add(serviceType.getTitle());
                            spinnerListID.add(String.valueOf(serviceType.getId()));
                            aboutUsList.add(serviceType.getAboutUs());
                        }
                        arrayAdapter.notifyDataSetChanged();
                        // Selects the stored type id minus one; for example, a stored id of 3
                        // selects index 2. This maps ids to positions only when types arrive
                        // ordered by id from 1. The selection also fires onItemSelected, which
                        // fills salonDec and serviceList.
                        if (salonSpinner != null)
                            salonSpinner.setSelection(
                                    AppPreferenceHelper.getInstance().getServiceTypeId() - 1, true);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

    @OnClick(R.id.tv_edit_photo)
    public void onClickPhoto() {
        // Runtime permission checks apply only from API level M; below it this handler does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getBaseActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                // Only the first grant result, for WRITE_EXTERNAL_STORAGE, decides in
                // onRequestPermissionsResult whether the picker opens.
                requestPermissions(new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_PERMISSION);
            }
        }
    }

    @OnClick(R.id.tv_contact_us)
    public void onClickContactUs() {
        openContactUsDialog();
    }

    /**
     * Passes the stored contact details to the dialog under the keys name, number, email and city.
     */
    private void openContactUsDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("name", AppPreferenceHelper.getInstance().getName());
        bundle.putString("number", AppPreferenceHelper.getInstance().getUserMobile());
        bundle.putString("email", AppPreferenceHelper.getInstance().getUserEmail());
        bundle.putString("city", AppPreferenceHelper.getInstance().getCity());

        profileContactDialog = ProfileContactDialog.getInstance(bundle);
        profileContactDialog.show(getBaseActivity().getSupportFragmentManager(), ProfileContactDialog.TAG);
    }

    @OnCheckedChanged(R.id.switch_location)
    public void onChanged(boolean isOn) {
        // Turning the switch off does nothing here. Updates that are already running stop after
        // the first fix, on a settings failure path, or in onDestroy.
        if (isOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getBaseActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Loading stays visible until onLocationUpdate or onLocationSettingFailure
                    // hides it.
                    showLoading();
                    gpsFuseTracker.startLocationUpdates();
                } else {
                    requestPermissions(new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    }, PERMISSION_REQUEST_CODE);
                }
            }
        }
    }

    private void openPhoto() {
        // Asks any app that can return an openable image stream. If no activity resolves the
        // intent, the tap is ignored without a message.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (intent.resolveActivity(getBaseActivity()
                .getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_GET);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Both request codes are checked on their own, and only grantResults[0] is read:
        // WRITE_EXTERNAL_STORAGE for the photo and ACCESS_FINE_LOCATION for location.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                Toast.makeText(getBaseActivity(), "Permission required", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showLoading();
                gpsFuseTracker.startLocationUpdates();
            } else {
                // Unchecking fires onChanged(false), which does nothing, so this only resets the
                // switch to match the denied state.
                aSwitch.setChecked(false);
                Toast.makeText(getBaseActivity(), "Requires Access to Location.",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null result intent leaves the profile image unchanged.
        if (requestCode == REQUEST_IMAGE_GET && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri selectedImageUri = data.getData();
            // FileUtils turns the content Uri into a file-system path, because the upload builds a
            // File from it.
            final String path =
                    FileUtils.getPath(getBaseActivity(), selectedImageUri);
            uploadProfile(path);
        }
    }

    /**
     * Sends the picked file as a multipart part named files. On success it keeps the first
     * returned upload's id and URL; the profile itself points to the new image only after the next
     * updateProfile save.
     */
    private void uploadProfile(final String path) {
        showLoading();
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("files", file.getName(), requestFile);
        AppApiHelper.getApiHelper()
                .upload(body)
                .enqueue(new DigiCallback<List<ImageUpload>>(getContext()) {
                    @Override
                    public void onSuccess(List<ImageUpload> response) {
                        hideLoading();
                        // An empty list means nothing usable came back, so imageId and imageUrl
                        // keep their previous values.
                        if (response.size() == 0) {
                            return;
                        }
                        ImageUpload imageUpload = response.get(0);
                        imageId = imageUpload.getId();
                        imageUrl = imageUpload.getUrl();
                        // Also keeps a local copy of the picked image, decoded from the same path
                        // and saved as profile in the Admin user directory.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        CommonUtils.saveImageFile(bitmap, "profile",
                                CommonUtils.getUserFileDirectory("Admin"));
                        // Shows the uploaded remote URL with a cross-fade, cropped to a circle
                        // like the initial load.
                        Glide.with(getBaseActivity())
                                .load(imageUrl)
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

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One position picks the id, the services and the about-us text of the same type. The text
        // overwrites whatever was typed in salonDec.
        salonTypeId = spinnerListID.get(position);
        serviceList = serviceTypeList.get(position)
                .getServices();
        salonDec.setText(aboutUsList.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onLocationUpdate(Location location) throws IOException {

        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        AppPreferenceHelper.getInstance()
                .setLatitude(String.valueOf(latitude));
        AppPreferenceHelper.getInstance()
                .setLongitude(String.valueOf(longitude));

        Geocoder geocoder = new Geocoder(getBaseActivity(), Locale.getDefault());

        List<Address> list = geocoder.getFromLocation(
                latitude, longitude, 1);
        // Without an address the form fields stay as they are, but updates still stop, so each
        // switch-on yields one attempt.
        if (list == null || list.isEmpty()) {
            hideLoading();
            gpsFuseTracker.stopLocationUpdates();
            return;
        }

        // Example: the line "12 Main St, Springfield, IL 62701, USA" with locality Springfield is
        // split on ", Springfield" and keeps "12 Main St". A trailing ", " is trimmed. If
        // getLocality is null, the pattern becomes ", null" and usually the whole line is kept.
        String address = list.get(0)
                .getAddressLine(0);

        // Street part of the address line: everything before ", <locality>"
        final String street = address.split(", " + list.get(0)
                .getLocality())[0].replaceAll(", $", "");

        // The fields receive the fix and the parsed parts, then loading is hidden and updates stop
        // after this single geocode.
        editTextLatitude.setText(String.valueOf(latitude));
        editTextLongitude.setText(String.valueOf(longitude));
        addressEdt.setText(street);
        cityEdit.setText(list.get(0)
                .getLocality());
        stateEdit.setText(list.get(0)
                .getAdminArea());
        countryEdit.setText(list.get(0)
                .getCountryName());
        hideLoading();
        gpsFuseTracker.stopLocationUpdates();
    }

    @Override
    public void onLocationSettingFailure() {
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates if the fragment is destroyed while a fix is still pending.
        gpsFuseTracker.stopLocationUpdates();
    }

    /**
     * Public entry point for a save, also used by the options menu.
     */
    public void updateProfile() {
        updateProfileApi();
    }

    private void updateProfileApi() {
        // validateData must run first, because it fills the string fields read below. On failure
        // it has already shown a message, and nothing is sent.
        if (!validateData()) {
            return;
        }

        request = new UpdateProfile.Request();
        request.setName(name);
        request.setEmail(email);
        request.setStoreTitle(salonName);
        // salonTypeId is still empty here if the spinner never reported a selection.
        request.setStoreType(salonTypeId);
        request.setDescription(description);
        request.setAddress(address);
        request.setCity(city);
        request.setState(state);
        request.setCountry(country);
        request.setUserId(String.valueOf(AppPreferenceHelper.getInstance()
                .getUserId()));
        request.setBrandId(String.valueOf(AppPreferenceHelper.getInstance()
                .getBrandId()));
        request.setServices(services);
        // Coordinates come from the text fields rather than preferences, so a GPS-filled or
        // hand-edited value is what gets sent.
        request.setLatitude(editTextLatitude.getText()
                .toString()
                .trim());
        request.setLongitude(editTextLongitude.getText()
                .toString()
                .trim());
        // Without a new upload the request carries no image id.
        if (imageId != null) {
            request.setImageId(String.valueOf(imageId));
        }

        showLoading();
        AppApiHelper.getApiHelper()
                .updateProfile(AppPreferenceHelper.getInstance()
                        .getStoreId(), request)
                .enqueue(new DigiCallback<UpdateProfile.Response>(getContext()) {
                    @Override
                    public void onSuccess(UpdateProfile.Response response) {
                        hideLoading();
                        // A false status leaves preferences and the form unchanged; only
                        // hideLoading runs.
                        if (response
                                .isStatus()) {
                            updatePref();
                            showMessage(response.isMessage());
                        }
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

    private void updatePref() {
        AppPreferenceHelper.getInstance()
                .setName(request.getName());
        AppPreferenceHelper.getInstance()
                .setStoreName(request.getStoreTitle());
        AppPreferenceHelper.getInstance()
                .setUserEmail(request.getEmail());
        AppPreferenceHelper.getInstance()
                .setStoreAddress(request.getAddress());
        AppPreferenceHelper.getInstance()
                .setLatitude(request.getLatitude());
        AppPreferenceHelper.getInstance()
                .setLongitude(request.getLongitude());
        // Type and id are read from the spinner's selection at response time, not from the
        // request. The id stored is the selected type's id.
        int position = salonSpinner.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when nothing is selected, for example before the
        // types have loaded; the stored type and id are then left as they were. The id is stored
        // as the integer form of the string, e.g. "3" becomes 3.
        if (position >= 0) {
            AppPreferenceHelper.getInstance()
                    .setStoreType(spinnerList.get(position));
            AppPreferenceHelper.getInstance()
                    .setServiceTypeId(Integer.parseInt(spinnerListID.get(position)));
        }
        AppPreferenceHelper.getInstance()
                .setCity(request.getCity());
        AppPreferenceHelper.getInstance()
                .setState(request.getState());
        AppPreferenceHelper.getInstance()
                .setCountry(request.getCountry());
        // Keep the stored image when no new photo was uploaded
        if (imageUrl != null) {
            AppPreferenceHelper.getInstance()
                    .setUserImage(imageUrl);
        }

        // Reloads the form and image from the preferences just written, then lets the host react.
        populateData();
        if (listener != null) {
            listener.onProfileUpdate();
        }
    }

    /**
     * Reads and trims every form field into the shared string fields and joins service ids with
     * commas: ids 4 and 7 give "4,7", and no services give an empty string. Only name, email,
     * salon name and description are required, checked in that order, and the first empty one
     * shows its message.
     */
    private boolean validateData() {
        name = editTextUserName.getText()
                .toString()
                .trim();
        email = editTextEmail.getText()
                .toString()
                .trim();
        salonName = editTextSalonName.getText()
                .toString()
                .trim();
        description = salonDec.getText()
                .toString()
                .trim();
        address = addressEdt.getText()
                .toString()
                .trim();
        city = cityEdit.getText()
                .toString()
                .trim();
        state = stateEdit.getText()
                .toString()
                .trim();
        country = countryEdit.getText()
                .toString()
                .trim();

        List<String> service = new ArrayList<>();

        for (Service item : serviceList) {
            service.add(item.getId());
        }

        services = TextUtils.join(",", service);

        if (TextUtils.isEmpty(name) || name.equals("")) {
            showMessage(R.string.valid_name);
            return false;
        }

        if (TextUtils.isEmpty(email) || email.equals("")) {
            showMessage(R.string.valid_email);
            return false;
        }

        if (TextUtils.isEmpty(salonName) || salonName.equals("")) {
            showMessage(R.string.valid_salon_name);
            return false;
        }

        if (TextUtils.isEmpty(description) || description.equals("")) {
            showMessage(R.string.valid_dec);
            return false;
        }

        return true;
    }

    /**
     * A tap on the root layout closes the soft keyboard.
     */
    @OnClick(R.id.ll_main)
    public void onClickOutside() {
        hideKeyboard();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save menu item starts updateProfile, but super's result is still returned, so the
        // event is not marked handled here.
        if (item.getItemId() == R.id.action_update_profile) {
            updateProfile();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Implemented by the host to react after a successful save. It is set with setListener, and
     * updatePref skips it while it is null.
     */
    public interface ProfileListener {
        void onProfileUpdate();
    }

    public void setListener(ProfileListener listener) {
        this.listener = listener;
    }
}
