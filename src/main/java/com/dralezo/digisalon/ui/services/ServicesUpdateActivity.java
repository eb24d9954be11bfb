/*
 * Shows the services of the single category whose name and id arrive as intent extras, and reloads
 * them on every resume and on swipe. The response is one category with subcategories, and the
 * services of all subcategories are merged into one list for the adapter. Editing a service or
 * tapping the add row opens AddServiceActivity with the category id, plus the service id when
 * editing. When the user leaves through home or back, the adapter's service list is posted to the
 * server, and the response is ignored.
 */
package com.dralezo.digisalon.ui.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.CategoryModel;
import com.dralezo.digisalon.data.api.model.CommonResponse;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.api.model.SubCategoryItem;
import com.dralezo.digisalon.data.api.model.UpdateServicesModel;
import com.dralezo.digisalon.data.model.updateservices.ServicesDTO;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.services.adapter.ServicesUpdateAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServicesUpdateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ServicesUpdateActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar)
    TextView textViewToolbarTitle;

    @BindView(R.id.rv_services)
    RecyclerView recyclerViewServices;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;


    private String categoryName;
    /**
     * Defaults to 0 when the intent carries no extras. That 0 is then used as the id for loading
     * and for new services.
     */
    private int categoryId;

    private ServicesUpdateAdapter servicesUpdateAdapter;

    public static Intent getStartIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ServicesUpdateActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_services_update;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        // getExtra must run before setUpToolbar, which puts categoryName into the custom title
        // view.
        getExtra();
        setUpToolbar();
        setAdapter();
        setUpSwipe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume shows services that were added or edited in AddServiceActivity.
        getServicesList();
    }

    private void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryName = bundle.getString("categoryName");
            categoryId = bundle.getInt("categoryId");
        }
    }

    private void getServicesList() {
        AppApiHelper.getApiHelper()
                .getCategoryServices(categoryId)
                .enqueue(new DigiCallback<CategoryModel>(ServicesUpdateActivity.this) {
                    @Override
                    public void onSuccess(CategoryModel categoryModel) {
                        // Returns early so a late response does not touch views of a destroyed
                        // activity. This screen has no loading overlay, so only the swipe spinner
                        // is stopped.
                        if (isDestroyed()) return;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // If there are no subcategories, the adapter keeps its previous list.
                        if (categoryModel.getSubCategory() == null) return;
                        List<ServicesModel> servicesModels = new ArrayList<>();
                        // Services are concatenated in subcategory order. For example,
                        // subcategories holding 2 and 3 services give one list of 5, with the
                        // first subcategory's 2 services at positions 0 and 1.
                        for (SubCategoryItem subCategoryItem : categoryModel.getSubCategory()) {
                            servicesModels.addAll(subCategoryItem.getServices());
                        }
                        servicesUpdateAdapter.setServicesModelList(servicesModels);
                    }

                    @Override
                    public void onFailure() {
                        if (isDestroyed()) return;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }

    private void setAdapter() {
        servicesUpdateAdapter = new ServicesUpdateAdapter(this);
        recyclerViewServices.setAdapter(servicesUpdateAdapter);
        recyclerViewServices.setLayoutManager(new LinearLayoutManager(this));

        servicesUpdateAdapter.setListener(new ServicesUpdateAdapter.ServicesListener() {
            @Override
            public void onServiceEdit(int position) {
                // The position indexes the adapter's merged list, so it maps back to the right
                // service whichever subcategory that service came from.
                ServicesModel servicesModel = servicesUpdateAdapter.getServicesModelList().get(position);
                Intent intent = AddServiceActivity.getStartIntent(ServicesUpdateActivity.this);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("serviceId", servicesModel.getId());
                startActivity(intent);
            }
        });
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        textViewToolbarTitle.setText(categoryName);
    }

    private boolean validateServices(List<ServicesDTO> services) throws NumberFormatException {
        for (ServicesDTO servicesDTO : services) {
            String price = servicesDTO.getPrice();
            String days = servicesDTO.getRepeatDays();

            if (price == null || days == null) {
                Toast.makeText(this, "Invalid price/days", Toast.LENGTH_SHORT).show();
                return false;
            }
            int servicePrice = Integer.parseInt(price);

            if (servicePrice <= 0) {
                Toast.makeText(this, "Invalid price", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_service_update_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            updateServices();
            // Calls super.onBackPressed, not this.onBackPressed, so updateServices runs once and
            // not twice.
            super.onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.action_service_update_info) {
            showDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialog() {

        if (getSupportFragmentManager().findFragmentByTag(InfoDialog.TAG) == null) {
            // Opens the info dialog with no arguments, and only if it is not already showing.
            InfoDialog infoDialog = InfoDialog.getInstance(null);
            infoDialog.show(getSupportFragmentManager(), InfoDialog.TAG);
        }
    }

    @Override
    public void onRefresh() {
        getServicesList();
    }

    @OnClick(R.id.ll_add_service)
    public void onAddService() {
        Intent intent = AddServiceActivity.getStartIntent(this);
        intent.putExtra("categoryId", categoryId);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        updateServices();
    }

    private void updateServices() {
        // With nothing loaded, nothing is sent. Otherwise the adapter's current models are posted
        // as they are, with empty callbacks, so the result is never shown.
        if(servicesUpdateAdapter.getServicesModelList().size() == 0) return;
        UpdateServicesModel updateServicesModel = new UpdateServicesModel();
        updateServicesModel.setServices(servicesUpdateAdapter.getServicesModelList());
        AppApiHelper.getApiHelper()
                .updateServices(updateServicesModel)
                .enqueue(new DigiCallback<CommonResponse>(this) {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }
}
