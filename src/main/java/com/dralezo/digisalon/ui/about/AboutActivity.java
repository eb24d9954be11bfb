/*
 * Shows the current store's description. On set-up it fetches the store whose id is kept in
 * preferences, fills the about text and remembers the store's service type id. Tapping the type
 * label opens ServiceTypesDialog with that id in its bundle, so the dialog gets 0 until the fetch
 * has succeeded. The toolbar's home arrow goes back and hides the keyboard.
 */
package com.dralezo.digisalon.ui.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.mainstore.MainStore;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.services.ServiceTypesDialog;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_about)
    TextView textViewAbout;


    private ServiceTypesDialog serviceTypesDialog;


    /**
     * Service type id of the loaded store, passed to the dialog under SERVICE_TYPE_ID; it stays 0
     * if the fetch fails or has not returned yet.
     */
    private int selectedId;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        getAboutStoreApi(AppPreferenceHelper.getInstance().getStoreId());
    }

    private void getAboutStoreApi(long storeId) {
        // The spinner is hidden in both callbacks, so either a success or a failure ends the
        // loading state.
        showLoading();
        AppApiHelper.getApiHelper()
                .getMainStoreWithId(storeId)
                .enqueue(new DigiCallback<MainStore>(this) {
                    @Override
                    public void onSuccess(MainStore mainStore) {
                        hideLoading();
                        // The reply can arrive after the screen has been destroyed; returning here
                        // keeps it from writing to that screen's views.
                        if (isDestroyed()) return;
                        selectedId = mainStore.getServicetype().getId().intValue();
                        textViewAbout.setText(mainStore.getDescription());
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }

                });
    }


    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // The custom back arrow is shown and the title hidden, so the bar holds only the arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @OnClick(R.id.tv_type_about)
    public void onClickType() {
        Bundle bundle = new Bundle();
        bundle.putInt("SERVICE_TYPE_ID", selectedId);
        serviceTypesDialog = ServiceTypesDialog.getInstance(bundle);
        serviceTypesDialog.show(getSupportFragmentManager(), ServiceTypesDialog.TAG);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                return true;


            default:
                return true;
        }
    }
}
