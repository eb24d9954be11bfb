/*
 * Runs the registration step where a new store picks its type and services, starting from a
 * registration request handed over in the launching intent. setUp reads that request, prepares the
 * views, then starts two requests at once: one fetches the service types for the header, the other
 * fetches the services of the current store type for the list. Switching the type through a dialog
 * or pulling to refresh starts a new services load; only the newest load may update the screen.
 * The next button completes the shared request with the adapter's services and country preferences
 * and submits it. A successful submit opens the loyalty screen; any response ends the task's
 * stack. onDestroy cancels the two fetches if they are still tracked.
 */
package com.dralezo.digisalon.ui.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.onesignal.OneSignal;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.classes.StatusBarView;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.Registration;
import com.dralezo.digisalon.data.api.model.ServiceTypesModel;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.model.serviceTypeModel.ServiceType;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.loyalty.LoyaltyActivity;
import com.dralezo.digisalon.ui.services.adapter.ServicesAdapter;
import com.dralezo.digisalon.ui.splash.SplashActivity;
import com.dralezo.digisalon.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ServicesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ServicesActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title_services)
    TextView textViewTitle;
    @BindView(R.id.iv_main_services)
    ImageView imageViewMain;
    @BindView(R.id.rv_services)
    RecyclerView recyclerViewServices;
    @BindView(R.id.statusbar)
    StatusBarView statusBarView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_service_type)
    RelativeLayout relativeLayoutServiceType;

    private List<ServiceType> serviceTypeList = new ArrayList<>();
    /**
     * Last service types response, reused by the type dialog and for header matching on a type
     * change; stays an empty list until that response arrives.
     */
    private List<ServiceTypesModel> serviceTypesList = new ArrayList<>();
    /**
     * Latest services response, indexed by adapter position when a row is edited and replaced
     * whole on every load.
     */
    private List<ServicesModel> servicesModelList = new ArrayList<>();

    /**
     * Store type from the incoming request, or 0 without extras; it filters the services query,
     * selects the header entry and is changed by the type dialog.
     */
    private int serviceTypeId;

    private ServicesAdapter servicesAdapter;
    private int mPosition;
    /**
     * Registration payload filled by the earlier screens; registerApi completes and sends it.
     */
    Registration.Request request;

    /**
     * Both fetch calls are kept so onDestroy can cancel them; servicesCall also marks which
     * services load is newest.
     */
    private Call<List<ServiceTypesModel>> serviceTypesCall;
    private Call<List<ServicesModel>> servicesCall;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ServicesActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_services;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    /**
     * getExtra must run first because getServicesAPI reads serviceTypeId when it builds its query,
     * and the adapter must exist before any response writes into it. Only the services response
     * hides the loading indicator shown here.
     */
    @Override
    protected void setUp() {
        getExtra();
        setUpToolbar();
        setStatusBarGradient(true);
        setUpSwipe();
        setUpServicesAdapter();
        showLoading();

        getServiceTypeApi();
        getServicesAPI();
    }


    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * On API 21 and above, true puts the gradient drawable behind the status bar and clears the
     * light-status flag, while false uses a white background with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
     * so the icons turn dark; older versions are left unchanged.
     */
    public void setStatusBarGradient(boolean gradient) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            statusBarView.setBackground(getResources().getDrawable(gradient ? R.drawable.toolbar_gradient : R.drawable.background_white));

            window.
                    getDecorView().setSystemUiVisibility(gradient ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


            // The status bar color is only honoured with this flag set, and making it transparent
            // lets the StatusBarView background show through.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void setUpServicesAdapter() {
        servicesAdapter = new ServicesAdapter(this);
        recyclerViewServices.setAdapter(servicesAdapter);
        recyclerViewServices.setLayoutManager(new LinearLayoutManager(this));

        servicesAdapter.setListener(new ServicesAdapter.ServicesListener() {
            @Override
            public void onServiceEdit(int position) {
                // The position is used as an index into servicesModelList, so the adapter must be
                // showing that same list.
                mPosition = position;
                editServiceDialog(servicesModelList.get(position));
            }

            @Override
            public void onServiceSelection() {

            }
        });
    }

    private void editServiceDialog(ServicesModel item) {
        FragmentManager fm = getSupportFragmentManager();

        // Checking the tag first stops a quick second tap from stacking another edit dialog.
        if (fm.findFragmentByTag(ServiceUpdateDialog.TAG) == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("service", item);
            bundle.putBoolean("isAddDialog", false);

            ServiceUpdateDialog serviceUpdateDialog = ServiceUpdateDialog.getInstance(bundle);
            serviceUpdateDialog.setListener(new ServiceUpdateDialog.ServiceListener() {
                @Override
                public void onUpdateService(ServicesModel servicesModel) {

                    // The edited copy is matched by id and its fields are copied into the object
                    // already in the list, then the list is handed back to the adapter to redraw.
                    for (ServicesModel item : servicesModelList) {
                        if (item.getId() == servicesModel.getId()) {
                            item.setTitle(servicesModel.getTitle());
                            item.setPrice(servicesModel.getPrice());
                            item.setRepeatAfterDays(servicesModel.getRepeatAfterDays());
                            item.setImageId(servicesModel.getImageId());
                            item.setImage(servicesModel.getImage());
                            item.setImageThumbnail(servicesModel.getImageThumbnail());

                            break;
                        }
                    }

                    servicesAdapter.setServicesModelList(servicesModelList);
                }

                @Override
                public void onAddService(ServicesModel servicesModel) {

                }
            });
            serviceUpdateDialog.show(getSupportFragmentManager(), ServiceUpdateDialog.TAG);
        }
    }

    /**
     * Without extras, request stays null and serviceTypeId stays 0.
     */
    private void getExtra() {
        if (getIntent().getExtras() != null) {
            request = getIntent().getExtras().getParcelable("registerData");
            serviceTypeId = request.getStoreType();
        }
    }

    private void getServiceTypeApi() {
        // The first argument is a fixed 1 and the country id comes from the stored country
        // preference. On failure nothing happens, so the type header is never made visible.
        serviceTypesCall = AppApiHelper.getNoHeaderApiHelper().getServiceTypes(1, AppPreferenceHelper.getCountryPreference().getCountryId());
        serviceTypesCall.enqueue(new DigiCallback<List<ServiceTypesModel>>(this) {
            @Override
            public void onSuccess(List<ServiceTypesModel> response) {
                // Callbacks can arrive after the activity is gone, so UI work is skipped then.
                if (isDestroyed()) {
                    return;
                }

                // The service type header is made visible only here, once types have loaded.
                relativeLayoutServiceType.setVisibility(View.VISIBLE);

                serviceTypesList = response;
                getSelectedServiceType(response);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Takes the first entry whose id equals serviceTypeId; for ids 3, 5 and 7 with serviceTypeId 5
     * the second entry fills the header. With no match the title and image stay as they were.
     */
    private void getSelectedServiceType(List<ServiceTypesModel> serviceTypesModelList) {

        for (ServiceTypesModel serviceTypesModel : serviceTypesModelList) {
            if (serviceTypesModel.getId() == serviceTypeId) {
                updateServiceTypeData(serviceTypesModel);
                break;
            }
        }
    }

    private void updateServiceTypeData(ServiceTypesModel serviceTypesModel) {
        textViewTitle.setText(serviceTypesModel.getTitle());

        String image = serviceTypesModel.getImageThumbnail();

        // A null or empty thumbnail leaves the current image in place.
        if (!TextUtils.isEmpty(image)) {
            Glide.with(this)
                    .load(image)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(imageViewMain);
        }
    }

    private void getServicesAPI() {
        // Each load makes a new call and stores it in servicesCall before enqueueing. If a refresh
        // is running when the type changes, the refresh call's callback then finds call !=
        // servicesCall and returns, so its older list cannot replace the newer one. The replaced
        // call is not cancelled, only ignored.
        final Call<List<ServicesModel>> call = AppApiHelper.getNoHeaderApiHelper().getServices(1, AppPreferenceHelper.getCountryPreference().getCountryId(), serviceTypeId);
        servicesCall = call;
        call.enqueue(new DigiCallback<List<ServicesModel>>(this) {
            @Override
            public void onSuccess(List<ServicesModel> response) {
                // Responses of a call that a newer load has replaced are ignored.
                if (isDestroyed() || call != servicesCall) {
                    return;
                }

                hideLoading();

                // Pull to refresh and type changes both have the spinner running, so only the
                // first load reaches the else branch and opens the info dialog after 300 ms.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInfoDialog();
                        }
                    }, 300);
                }

                // The field and the adapter receive the same list object.
                servicesModelList = response;
                servicesAdapter.setServicesModelList(response);
            }

            @Override
            public void onFailure() {
                if (isDestroyed() || call != servicesCall) {
                    return;
                }

                hideLoading();

                // Failure only stops the indicators; the list keeps its previous contents.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @OnClick(R.id.tv_next_services)
    public void onClickFinish() {
        registerApi();
    }

    private void registerApi() {
        // Registers whatever list the adapter currently returns; an empty one shows a message and
        // sends nothing.
        List<ServicesModel> servicesModelList = servicesAdapter.getServicesModelList();

        if(servicesModelList.size() == 0){
            showMessage("Select services");
            return;
        }

        // These fields are set again on every attempt, so a retry uses the current type and
        // preferences. The industry type is a fixed 1. Campaign data is attached only when a UTM
        // medium is stored.
        request.setServices(servicesModelList);
        request.setStoreType(serviceTypeId);
        request.setIndustryType(1);
        request.setCountry(AppPreferenceHelper.getCountryPreference().getCountryName());
        request.setCurrency(AppPreferenceHelper.getCountryPreference().getCountryCurrency());
        request.setCountryId(AppPreferenceHelper.getCountryPreference().getCountryId());
        if(!TextUtils.isEmpty(AppPreferenceHelper.getInstance().getUtmMedium())){
            request.setUtmModel(AppPreferenceHelper.getInstance().getCampaignData());
        }

        showLoading();
        Call<Registration.Response> call = AppApiHelper.getNoHeaderApiHelper().performRegistration(request);
        call.enqueue(new DigiCallback<Registration.Response>(this) {
            @Override
            public void onSuccess(Registration.Response response) {
                if (isDestroyed()) {
                    return;
                }

                hideLoading();
                // On status true the user info and logged-in mode are saved, push subscription is
                // turned on, the loyalty screen opens with flag true and a sign_up event is
                // logged. Otherwise the message is shown and the splash screen opens. Both paths
                // then call finishAffinity, which closes this activity and those below it in the
                // task.
                if (response.isStatus()) {
                    AppPreferenceHelper.getInstance().saveUserInfo(response.getUserInfo());
                    AppPreferenceHelper.getInstance().setLoggedIn(AppConstants.Mode.LOGGED_IN);
                    AppPreferenceHelper.getInstance().setClearData(false);

                    OneSignal.setSubscription(true);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("flag", true);
                    startActivity(LoyaltyActivity.getStartIntent(ServicesActivity.this, bundle));

                    // log first registration
                    Analytics.log("sign_up");

                } else {
                    showMessage(response.getMessage());
                    startActivity(SplashActivity.getStartIntent(ServicesActivity.this));
                }
                finishAffinity();
            }

            @Override
            public void onFailure() {
                if (isDestroyed()) {
                    return;
                }

                // Transport failure only hides loading, so the user can tap next again.
                hideLoading();
            }
        });
    }

    @OnClick({R.id.tv_change_services, R.id.ll_change_type})
    public void onClickChangeType() {
        Bundle bundle = new Bundle();
        // The dialog receives the current id and the cached list, which is empty until the types
        // response arrives.
        bundle.putInt("SERVICE_TYPE_ID", serviceTypeId);
        bundle.putParcelableArrayList("SERVICE_TYPE_LIST", (ArrayList<? extends Parcelable>) serviceTypesList);
        ServiceTypesDialog serviceTypesDialog = ServiceTypesDialog.getInstance(bundle);
        serviceTypesDialog.setListener(new ServiceTypesDialog.ServiceTypesDialogListener() {
            @Override
            public void onUpdateServiceTypes(int serviceTypeId) {
                // The header is refreshed from the cached list without a new types request. The
                // spinner is started before the reload, so this load is treated like a refresh and
                // the info dialog is not shown again.
                ServicesActivity.this.serviceTypeId = serviceTypeId;
                getSelectedServiceType(serviceTypesList);

                swipeRefreshLayout.setRefreshing(true);
                getServicesAPI();
            }
        });
        serviceTypesDialog.show(getSupportFragmentManager(), ServiceTypesDialog.TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_service_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_service_info) {
            showInfoDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The tag check avoids a second info dialog when the delayed automatic one and a menu tap
     * overlap.
     */
    private void showInfoDialog() {

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(InfoDialog.TAG) == null) {
            InfoDialog infoDialog = InfoDialog.getInstance(null);
            infoDialog.show(getSupportFragmentManager(), InfoDialog.TAG);
        }
    }

    @Override
    public void onRefresh() {
        getServicesAPI();
    }

    @Override
    protected void onDestroy() {
        // Only calls that were enqueued are cancelled. The registration call is not stored, so it
        // may still finish and relies on its isDestroyed check.
        super.onDestroy();

        if(serviceTypesCall != null && serviceTypesCall.isExecuted()){
            serviceTypesCall.cancel();
        }

        if(servicesCall != null && servicesCall.isExecuted()){
            servicesCall.cancel();
        }
    }
}
