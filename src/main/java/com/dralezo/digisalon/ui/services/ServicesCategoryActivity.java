/*
 * Shows the store's service categories in a refreshable list and lets the user add or edit a
 * category through a dialog, or open a category's services. The list is reloaded from the API on
 * every resume, on swipe, and after each successful add or edit. Each load stores the result in
 * categoryList and also hands it to the adapter. When the user leaves, through the toolbar home
 * button or the back key, the adapter's current category list is posted back to the server, and
 * the response is ignored.
 */
package com.dralezo.digisalon.ui.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.CategoryModel;
import com.dralezo.digisalon.data.api.model.CategoryRequest;
import com.dralezo.digisalon.data.api.model.CategoryResponse;
import com.dralezo.digisalon.data.api.model.CommonResponse;
import com.dralezo.digisalon.data.api.model.UpdateCategoriesModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.services.adapter.ServicesCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServicesCategoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ServicesCategoryActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_category)
    RecyclerView recyclerView;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    private ServicesCategoryAdapter servicesCategoryAdapter;

    /**
     * Starts empty, so edit or open taps are ignored until the first load succeeds. After that it
     * holds the list from the latest successful fetch, and item positions from the adapter are
     * looked up in it.
     */
    private List<CategoryModel> categoryList = new ArrayList<>();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ServicesCategoryActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_services_category;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    /**
     * setAdapter runs before the first fetch so that the fetch callback has an adapter to fill.
     * showLoading is paired with the hideLoading calls in the callbacks of getCategoryList.
     */
    @Override
    protected void setUp() {
        setUpToolbar();
        setAdapter();
        setUpSwipe();
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in ServicesUpdateActivity or in the
        // add/edit dialog once the user returns here.
        getCategoryList();
    }

    /**
     * Both callbacks stop the loading indicator and the swipe spinner. Only a success replaces
     * categoryList and the adapter's data, so a failed reload keeps the list that was already
     * shown.
     */
    private void getCategoryList() {
        AppApiHelper.getApiHelper()
                .getCategoryList(AppPreferenceHelper.getInstance().getStoreId())
                .enqueue(new DigiCallback<List<CategoryModel>>(ServicesCategoryActivity.this) {
                    @Override
                    public void onSuccess(List<CategoryModel> categoryModels) {
                        // The response can arrive after the activity is destroyed. Returning early
                        // keeps the callback from touching views that are gone.
                        if (isDestroyed()) return;
                        hideLoading();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        categoryList = categoryModels;
                        servicesCategoryAdapter.setCategoryModelList(categoryModels);
                    }

                    @Override
                    public void onFailure() {
                        if (isDestroyed()) return;
                        hideLoading();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Sends whatever list the adapter holds at that moment, so any changes the adapter has made to
     * its models are saved. An empty list sends nothing. Both callbacks are empty, so success and
     * failure look the same to the user.
     */
    private void updateCategories() {
        if(servicesCategoryAdapter.getCategoryModelList().size() == 0) return;

        UpdateCategoriesModel updateCategoriesModel = new UpdateCategoriesModel();
        updateCategoriesModel.setCategories(servicesCategoryAdapter.getCategoryModelList());

        AppApiHelper.getApiHelper()
                .updateCategories(updateCategoriesModel)
                .enqueue(new DigiCallback<CommonResponse>(ServicesCategoryActivity.this) {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                    }

                    @Override
                    public void onFailure() {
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
        servicesCategoryAdapter = new ServicesCategoryAdapter(this);
        recyclerView.setAdapter(servicesCategoryAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        servicesCategoryAdapter.setListener(new ServicesCategoryAdapter.CategoryListener() {

            @Override
            public void onEdit(int position) {
                // Guards against taps before any list is loaded. The position is an index into
                // categoryList, not into the adapter's own list.
                if(categoryList.size() == 0) return;
                CategoryModel categoryModel = categoryList.get(position);
                showAddEditCategoryDialog(categoryModel, false);
            }

            @Override
            public void onOpenServices(int position) {
                if(categoryList.size() == 0) return;
                CategoryModel categoryModel = categoryList.get(position);
                openServicesActivity(categoryModel);
            }
        });
    }

    /**
     * ServicesUpdateActivity.getExtra reads back these keys, "categoryName" and "categoryId". The
     * id selects which category's services that screen loads.
     */
    private void openServicesActivity(CategoryModel categoryModel) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", categoryModel.getTitle());
        bundle.putInt("categoryId", categoryModel.getId());
        startActivity(ServicesUpdateActivity.getStartIntent(this, bundle));
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // Title display is turned off, so the toolbar shows only the custom back arrow.
        // getSupportActionBar is non-null here because setSupportActionBar has just been called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_services_category, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow saves categories and then calls super.onBackPressed rather than
        // this.onBackPressed. Calling the override would run updateCategories a second time.
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            updateCategories();
            super.onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_add_category) {
            // A new empty CategoryModel is passed along with isAddDialog true. The dialog then
            // reports back through onAddCategory instead of onUpdateCategory.
            showAddEditCategoryDialog(new CategoryModel(), true);
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAddEditCategoryDialog(CategoryModel categoryModel, boolean isAddDialog) {
        // Looking up the existing fragment by tag means a second tap, made while the dialog is
        // already showing, opens no duplicate.
        if (getSupportFragmentManager().findFragmentByTag(CategoryAddEditDialog.TAG) == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("category", categoryModel);
            bundle.putBoolean("isAddDialog", isAddDialog);
            CategoryAddEditDialog categoryAddEditDialog = CategoryAddEditDialog.getInstance(bundle);

            categoryAddEditDialog.setListener(new CategoryAddEditDialog.CategoryDialogListener() {

                @Override
                public void onAddCategory(CategoryModel categoryModel) {
                    addCategoryApi(categoryModel);
                }

                @Override
                public void onUpdateCategory(CategoryModel categoryModel) {
                    updateCategoryApi(categoryModel);
                }
            });
            categoryAddEditDialog.show(getSupportFragmentManager(), CategoryAddEditDialog.TAG);
        }
    }

    /**
     * Builds a request from the fields entered in the dialog plus the stored store id. A response
     * whose status is false is reported with the server's message and nothing else happens.
     */
    private void addCategoryApi(CategoryModel categoryModel) {
        showLoading();

        CategoryRequest categoryRequest = new CategoryRequest();
        categoryRequest.setTitle(categoryModel.getTitle());
        categoryRequest.setDescription(categoryModel.getDescription());
        categoryRequest.setImageId(categoryModel.getImageId());
        categoryRequest.setStore(AppPreferenceHelper.getInstance().getStoreId());

        AppApiHelper.getApiHelper().addCategory(categoryRequest)
                .enqueue(new DigiCallback<CategoryResponse>(this) {
                    @Override
                    public void onSuccess(CategoryResponse categoryResponse) {
                        if (isDestroyed()) return;
                        hideLoading();
                        if (categoryResponse.isStatus()) {
                            // After a successful add, the list reloads. If the server returned the
                            // new category, its services screen opens right away so services can
                            // be added to it.
                            getCategoryList();
                            if(categoryResponse.getCategoryModel() != null) {
                                openServicesActivity(categoryResponse.getCategoryModel());
                            }
                        } else {
                            showMessage(categoryResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (isDestroyed()) return;
                        hideLoading();
                    }
                });
    }

    private void updateCategoryApi(CategoryModel categoryModel) {

        showLoading();

        CategoryRequest categoryRequest = new CategoryRequest();
        categoryRequest.setTitle(categoryModel.getTitle());
        categoryRequest.setDescription(categoryModel.getDescription());
        categoryRequest.setImageId(categoryModel.getImageId());
        categoryRequest.setStore(AppPreferenceHelper.getInstance().getStoreId());

        // The category id goes in the call separately from the request body. The body carries the
        // same fields an add would send.
        AppApiHelper.getApiHelper().updateCategory(categoryModel.getId(), categoryRequest)
                .enqueue(new DigiCallback<CommonResponse>(this) {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        if (isDestroyed()) return;
                        hideLoading();
                        if (commonResponse.isStatus()) {
                            getCategoryList();
                        } else {
                            showMessage(commonResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (isDestroyed()) return;
                        hideLoading();
                    }
                });
    }

    @Override
    public void onRefresh() {
        getCategoryList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Here the back navigation runs first and the save is queued afterwards. The request does
        // not depend on the activity staying open, because its callbacks do nothing.
        updateCategories();
    }
}
