/*
 * Presents a form for creating or editing a salon service and sends it to the backend. setUp reads
 * the category and service ids from the intent extras, builds the toolbar, spinners, visit-type
 * radio group and staff grid, then starts three asynchronous requests: the store's categories, the
 * store's staff and, only when editing, the saved service whose values prefill the form. Listeners
 * on the spinners, the radio group and the icon dialog write the chosen category, duration, visit
 * type and icon id into fields as the user changes them. On save, validate copies the text inputs
 * and selected staff ids into string fields, and onSaveService builds an AddServiceModel from all
 * of these and posts it as a new service when serviceId is 0 or as an update otherwise. getExtra
 * must run first in setUp because the toolbar title and getServiceById both depend on serviceId.
 */
package com.dralezo.digisalon.ui.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.AddServiceModel;
import com.dralezo.digisalon.data.api.model.CategoryModel;
import com.dralezo.digisalon.data.api.model.CommonResponse;
import com.dralezo.digisalon.data.model.staff.Staff;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.services.adapter.StaffAdapter;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AddServiceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spinner_category)
    Spinner spinnerCategory;
    @BindView(R.id.spinner_duration)
    Spinner spinnerDuration;
    @BindView(R.id.tv_change_icon)
    TextView textViewIconText;
    @BindView(R.id.tv_toolbar)
    TextView textViewToolbar;
    @BindView(R.id.tv_service_duration)
    TextView textViewServiceDuration;
    @BindView(R.id.tv_currency)
    TextView textViewCurrency;
    @BindView(R.id.edt_title_service)
    EditText editTextTitle;
    @BindView(R.id.edt_service_price)
    EditText editTextPrice;
    @BindView(R.id.edt_service_description)
    EditText editTextDescription;
    @BindView(R.id.edt_service_days)
    EditText editTextDays;
    @BindView(R.id.iv_service)
    ImageView imageViewIcon;
    @BindView(R.id.rg_service_appointment)
    RadioGroup radioGroupAppoint;
    @BindView(R.id.rv_staffs)
    RecyclerView recyclerView;
    @BindView(R.id.const_delivery)
    ConstraintLayout constraintLayoutDelivery;
    /**
     * Raw ArrayAdapters backed by the two label lists below; the category adapter stays empty
     * until the category response appends titles to it.
     */
    private ArrayAdapter spinnerCategoryAdapter, spinnerDurationAdapter;
    /**
     * Holds category titles in the same order as categoryList, so one spinner position indexes
     * both lists.
     */
    private List<String> spinnerCategoryList = new ArrayList<>();
    private List<String> spinnerDurationList = new ArrayList<>();
    /**
     * Raw minute strings from preferences, parallel to spinnerDurationList, which holds the
     * matching "N mins" labels at the same positions.
     */
    private List<String> durationList = new ArrayList<>();
    private List<CategoryModel> categoryList = new ArrayList<>();
    /**
     * Starts as the intent extra and is then overwritten by the category spinner; the response
     * uses it only to choose the initial spinner position.
     */
    private int categoryId;
    /**
     * 0 means add mode and any other value means edit mode; this choice drives the toolbar title,
     * the prefill request and the endpoint used on save.
     */
    private int serviceId;
    /**
     * 0 means no icon has been chosen, which setUpImage shows as "Add icon".
     */
    private int imageId;
    private int serviceDuration;
    private StaffAdapter staffAdapter;
    /**
     * Filled only by validate, right before onSaveService reads them; appointmentType is also set
     * by the radio group.
     */
    private String serviceName, serviceDescription, servicePrice,
            serviceRepeatDays, staffList, appointmentType;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, AddServiceActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_add_service;
    }

    @Override
    protected void setUp() {
        getExtra();
        setUpToolbar();
        setUpSpinner();
        setUpRadioButtons();
        setUpAdapter();
        getCategoryList();
        getUserList();
        getServiceById();
        // Looks up the currency symbol for the country stored in preferences.
        textViewCurrency.setText(CommonUtils.getCurrencySymbol(AppPreferenceHelper.
                getCountryPreference().getCountryCurrency()));
    }

    private void getServiceById() {
        // Add mode has nothing to prefill, so no request is made; a failed request leaves the form
        // with its defaults.
        if (serviceId == 0) return;
        AppApiHelper.getApiHelper().getServiceById(serviceId).enqueue(new DigiCallback<AddServiceModel>(this) {
            @Override
            public void onSuccess(AddServiceModel response) {
                // The response can arrive after the screen has closed; returning early avoids
                // writing into views that are no longer in use.
                if (isDestroyed()) return;
                setUpData(response);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the toolbar up arrow as back, closing the keyboard first so it does not stay on
        // screen.
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies a fetched service into the inputs and fields. imageId is assigned before setUpImage
     * because the icon label is chosen from it. serviceDuration and its label are set directly
     * from the response rather than through the duration spinner.
     */
    private void setUpData(AddServiceModel response) {
        editTextTitle.setText(response.getTitle());
        editTextDescription.setText(response.getDescription());
        editTextPrice.setText(String.valueOf(response.getPrice()));
        editTextDays.setText(String.valueOf(response.getRepeatAfterDays()));
        textViewServiceDuration.setText(String.format(Locale.getDefault(), "%d mins",
                response.getDuration()));
        imageId = response.getImageId();
        serviceDuration = response.getDuration();
        // Overrides the store-level visit type set in setUpRadioButtons with the service's own
        // type.
        setUpDeliveryRadio(response.getAppointmentVisitType());
        setUpImage(response.getImageThumbnail());
        // Ids become strings so StaffAdapter can mark those staff as selected; a null staff list
        // gives an empty selection.
        List<String> ids = new ArrayList<>();
        if (response.getStaffList() != null) {
            for (Staff staff : response.getStaffList()) {
                ids.add(String.valueOf(staff.getId()));
            }
        }
        staffAdapter.setIds(ids);
    }

    private void setUpAdapter() {
        staffAdapter = new StaffAdapter(this);

        recyclerView.setAdapter(staffAdapter);
        // Shows the staff list as a two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void setUpRadioButtons() {
        // The visit-type choice is shown only when the store preference equals "both", ignoring
        // case; otherwise it is hidden but appointmentType is still set from the preference below.
        constraintLayoutDelivery.setVisibility(AppPreferenceHelper.
                getInstance().getAppointmentType().equalsIgnoreCase(AppConstants.VisitType.BOTH.name().toLowerCase()) ? View.VISIBLE : View.GONE);
        radioGroupAppoint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the lowercase enum name, so SALON becomes "salon", the same strings that
                // setUpDeliveryRadio matches and that are sent on save.
                switch (checkedId) {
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
        // Sets the default from the store preference after the listener is attached; when editing,
        // setUpData later replaces it with the service's type.
        setUpDeliveryRadio(AppPreferenceHelper.getInstance().getAppointmentType());
    }

    private void setUpDeliveryRadio(String type) {
        // Matching is case-sensitive here, unlike the visibility test; an empty, null or
        // unrecognised type leaves both the checked button and appointmentType unchanged.
        if (!TextUtils.isEmpty(type))
            switch (type) {
                case "salon":
                    radioGroupAppoint.check(R.id.rb_salon);
                    appointmentType = AppConstants.VisitType.SALON.name().toLowerCase();
                    break;
                case "home":
                    radioGroupAppoint.check(R.id.rb_home);
                    appointmentType = AppConstants.VisitType.HOME.name().toLowerCase();
                    break;
                case "both":
                    radioGroupAppoint.check(R.id.rb_both);
                    appointmentType = AppConstants.VisitType.BOTH.name().toLowerCase();
                    break;
            }
    }

    private void getUserList() {
        // Loads every staff member of the current store; which of them are selected comes
        // separately from setUpData.
        AppApiHelper.getApiHelper().getStaff(String.valueOf(AppPreferenceHelper.getInstance().getStoreId()))
                .enqueue(new DigiCallback<List<Staff>>(this) {
                    @Override
                    public void onSuccess(List<Staff> response) {
                        hideLoading();
                        if (isDestroyed()) return;
                        staffAdapter.setStaffList(response);
                    }

                    @Override
                    public void onFailure() {
                        if (isDestroyed()) return;
                        hideLoading();
                    }
                });
    }

    private void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a missing key or missing extras both
            // mean add mode with no preselected category.
            categoryId = bundle.getInt("categoryId");
            serviceId = bundle.getInt("serviceId");
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The title depends on serviceId, which is why getExtra runs before this method.
        textViewToolbar.setText(serviceId == 0 ? "Add Service" : "Edit Service");
    }

    private void setUpSpinner() {
        spinnerCategoryAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerCategoryList);
        spinnerCategoryAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerCategory.setAdapter(spinnerCategoryAdapter);
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner can report a selection before the categories arrive; with an empty
                // categoryList, get(position) would throw, so the event is ignored.
                if (categoryList.size() == 0) return;
                categoryId = categoryList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The preference is a comma-separated list of minutes; for example "30,45,60" yields the
        // labels "30 mins", "45 mins" and "60 mins". An empty preference leaves the duration
        // spinner empty.
        String durationString = AppPreferenceHelper.getInstance().getServicesDuration();

        if (!TextUtils.isEmpty(durationString)) {
            String durationArray[] = durationString.split(",");
            durationList.addAll(Arrays.asList(durationArray));
        }

        for (String duration : durationList)
            spinnerDurationList.add(String.format(Locale.getDefault(), "%s mins", duration));

        spinnerDurationAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerDurationList);
        spinnerDurationAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinnerDuration.setAdapter(spinnerDurationAdapter);
        spinnerDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position back to the raw minute value: choosing "45 mins" at
                // position 1 reads durationList.get(1), "45", and stores 45.
                serviceDuration = Integer.parseInt(durationList.get(position));
                textViewServiceDuration.setText(spinnerDurationList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void getCategoryList() {
        // Shows the loading indicator, which this request's callbacks hide again.
        showLoading();
        AppApiHelper.getApiHelper().getCategoryList(AppPreferenceHelper.
                getInstance().getStoreId()).enqueue(new DigiCallback<List<CategoryModel>>(this) {
            @Override
            public void onSuccess(List<CategoryModel> response) {
                if (isDestroyed()) return;
                hideLoading();
                // Replaces the empty list, so from here on the spinner listener can turn positions
                // into category ids.
                categoryList = response;
                // Finds the position whose id matches the preselected categoryId: with ids [3, 7,
                // 9] and categoryId 7, pos becomes 1. With no match the first entry is selected,
                // and if ids repeat, the last match wins.
                int pos = 0, count = 0;
                for (CategoryModel category : response) {
                    spinnerCategoryAdapter.add(category.getTitle());
                    if (category.getId() == categoryId) {
                        pos = count;
                    }
                    count++;
                }
                spinnerCategoryAdapter.notifyDataSetChanged();
                spinnerCategory.setSelection(pos);
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) return;
                hideLoading();
            }
        });
    }

    @OnClick(R.id.ll_service_icon)
    void onChangeIcon() {
        // The tag lookup stops a second dialog from opening while one is already showing, for
        // example after a quick double tap.
        if (getSupportFragmentManager().findFragmentByTag(ServiceIconsDialog.TAG) == null) {
            Bundle bundle = new Bundle();
            // Passes the current icon id to the dialog.
            bundle.putInt("imageId", imageId);
            ServiceIconsDialog serviceIconsDialog = ServiceIconsDialog.getInstance(bundle);
            serviceIconsDialog.setListener(new ServiceIconsDialog.ServiceIconListener() {
                @Override
                public void onIconSelected(int id, String thumbnail) {
                    // Stores the new id before setUpImage so the label switches to "Change icon".
                    imageId = id;
                    setUpImage(thumbnail);
                }
            });
            serviceIconsDialog.show(getSupportFragmentManager(), ServiceIconsDialog.TAG);
        }
    }

    private void setUpImage(String url) {
        // An empty URL keeps the current image, but the label below is still refreshed from
        // imageId.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(imageViewIcon);
        }
        textViewIconText.setText(imageId == 0 ? "Add icon" : "Change icon");
    }

    @OnClick(R.id.btn_save_service)
    public void onSaveService() {
        // validate fills the string fields used below and confirms that servicePrice parses to a
        // positive integer, so the parse on the next line cannot fail.
        if (!validate()) return;
        AddServiceModel service = new AddServiceModel();

        service.setTitle(serviceName);
        service.setPrice(Integer.parseInt(servicePrice));
        // An empty repeat-days field is sent as 0.
        service.setRepeatAfterDays(TextUtils.isEmpty(serviceRepeatDays) ? 0 : Integer.parseInt(serviceRepeatDays));
        service.setStore(AppPreferenceHelper.getInstance().getStoreId());
        service.setDescription(serviceDescription);
        service.setStoreCategory(categoryId);
        service.setUserIds(staffList);
        service.setImageId(imageId);
        service.setDuration(serviceDuration);
        service.setAppointmentVisitType(appointmentType);
        // Shown once here and hidden by whichever request callback runs.
        showLoading();
        if (serviceId == 0) {
            addNewService(service);
        } else {
            updateService(service);
        }
    }

    private void updateService(AddServiceModel service) {
        // The id is set both in the body and in the request path.
        service.setId(serviceId);
        AppApiHelper.getApiHelper().updateService(serviceId, service).enqueue(new DigiCallback<CommonResponse>(this) {
            @Override
            public void onSuccess(CommonResponse response) {
                if (isDestroyed()) return;
                hideLoading();
                // Closes the screen only when the backend reports success, but shows the backend's
                // message either way.
                if (response.isStatus()) finish();
                showMessage(response.getMessage());
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) return;
                hideLoading();
            }
        });
    }

    private void addNewService(AddServiceModel service) {
        // Sends the new service; it has no id set because serviceId is 0 on this path.
        AppApiHelper.getApiHelper().addCategoryService(service).enqueue(new DigiCallback<CommonResponse>(this) {
            @Override
            public void onSuccess(CommonResponse response) {
                if (isDestroyed()) return;
                hideLoading();
                if (response.isStatus()) finish();
                showMessage(response.getMessage());
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) return;
                hideLoading();
            }
        });
    }

    /**
     * Reads the trimmed inputs into the fields that onSaveService uses, and joins the selected
     * staff ids with commas, so ["4", "9"] becomes "4,9". Checks run in order (name, price,
     * staff); the first failure shows a message, focuses the field where there is one, and returns
     * false.
     */
    private boolean validate() {
        serviceName = editTextTitle.getText().toString().trim();
        serviceDescription = editTextDescription.getText().toString().trim();
        servicePrice = editTextPrice.getText().toString().trim();
        serviceRepeatDays = editTextDays.getText().toString().trim();
        staffList = TextUtils.join(",", staffAdapter.getIds());
        int priceValue;
        try {
            priceValue = Integer.parseInt(servicePrice);
        } catch (NumberFormatException e) {
            // A non-numeric or out-of-range price becomes 0, so it fails the check below with
            // "Invalid price".
            priceValue = 0;
        }

        if (TextUtils.isEmpty(serviceName)) {
            editTextTitle.requestFocus();
            showMessage("Type service name");
            return false;
        } else if (TextUtils.isEmpty(servicePrice) || priceValue <= 0) {
            editTextPrice.requestFocus();
            showMessage("Invalid price");
            return false;
        } else if (TextUtils.isEmpty(staffList)) {
            showMessage("Select staff");
            return false;
        }
        return true;
    }

}
