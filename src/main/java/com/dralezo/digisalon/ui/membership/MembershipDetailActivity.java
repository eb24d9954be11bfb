/*
 * Shows one subscription package passed in through the intent extras and lets the user start a
 * checkout for it. setUp must call getExtras first, because the toolbar, the feature list and
 * setUpView all read the package, feature list and active/expired flags it stores. setUpView fills
 * in price, validity, currency, banner and status, then switches to a reduced layout for a "basic"
 * package. The subscribe button sends the package on to one of two checkout screens, chosen by the
 * stored payment gateway.
 */
package com.dralezo.digisalon.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.PackageFeatures;
import com.dralezo.digisalon.data.api.model.Subscriptionpackage;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.List;
import java.util.Locale;

public class MembershipDetailActivity extends BaseActivity {
    private static final String TAG = MembershipDetailActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar)
    TextView textViewToolbar;

    @BindView(R.id.tv_freemium)
    TextView textViewFreemium;

    @BindView(R.id.tv_premium)
    TextView textViewPremium;

    @BindView(R.id.tv_package_price)
    TextView textViewPackagePrice;

    @BindView(R.id.tv_package_validity)
    TextView textViewPackageValidity;

    @BindView(R.id.tv_package_expiry_month_year)
    TextView textViewPackageExpiry;

    @BindView(R.id.tv_package_status)
    TextView textViewPackageStatus;

    @BindView(R.id.btn_subscribe_now)
    Button buttonSubscribeNow;

    @BindView(R.id.rv_appfeature)
    RecyclerView recyclerViewAppFeature;

    @BindView(R.id.iv_currency)
    TextView textViewCurrency;

    @BindView(R.id.iv_about)
    ImageView imageViewBanner;

    @BindView(R.id.const_facebook_text)
    ConstraintLayout constraintLayoutDetail;

    private AppFeatureRecyclerAdapter adapter;
    private List<PackageFeatures> packageFeaturesList;
    private Subscriptionpackage packages;

    private boolean isActive;
    private boolean isExpired;
    private String expiryDate;


    /**
     * The bundle is expected to carry the keys that MembershipActivity.onClickPackage writes,
     * which getExtras reads back by the same names.
     */
    public static Intent getStartIntent(final Context context, Bundle bundle) {
        Intent intent = new Intent(context, MembershipDetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_membership_detail;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        getExtras();
        setUpToolbar();
        setUpStatusBar();
        setUpAdapter();
        setUpView();
    }

    private void setUpAdapter() {
        adapter = new AppFeatureRecyclerAdapter(this);
        recyclerViewAppFeature.setAdapter(adapter);
        recyclerViewAppFeature.setHasFixedSize(true);
        recyclerViewAppFeature.setLayoutManager(new LinearLayoutManager(this));
        adapter.setMainFeatureList(packageFeaturesList);
    }

    private void setUpView() {
        // The theme id picks a PackageDrawable entry by ordinal. An id at or past the number of
        // entries leaves the banner unchanged instead of indexing out of range. The bitmap is
        // decoded sampled against 800 by 600.
        if (packages.getThemeId() < AppConstants.PackageDrawable.values().length) {
            int drawable = AppConstants.PackageDrawable.values()[packages.getThemeId()].getBackgroundDrawable();
            Bitmap bitmap = CommonUtils.decodeSampledBitmapFromResource(
                    getResources(), drawable, 800, 600, false);
            imageViewBanner.setImageBitmap(bitmap);
        }
        textViewPackagePrice.setText(String.valueOf(packages.getPrice()));
        // A duration of 30 renders as "30 Days".
        textViewPackageValidity.setText(String.format(Locale.getDefault(), "%d Days", packages.getDuration()));
        textViewPackageStatus.setVisibility(isActive ? View.VISIBLE : View.GONE);
        textViewPackageExpiry.setVisibility(isActive ? View.VISIBLE : View.GONE);

        buttonSubscribeNow.setVisibility(View.VISIBLE);

        // TextUtils.isEmpty covers both null and "", so either one falls back to the currency of
        // the selected country.
        String currency = TextUtils.isEmpty(packages.getCurrency()) ?
                AppPreferenceHelper.getCountryPreference().getCountryCurrency()
                : packages.getCurrency();

        textViewCurrency.setText(CommonUtils.getCurrencySymbol(currency));

        if (isActive) {
            // For a running package the text reads "Due - " plus the formatted date. An expired
            // one gets an empty prefix, so its text starts with a single space before the date.
            String date = String.format("%s %s", isExpired ? "" : "Due -", CommonUtils.getMembershipDate(expiryDate));
            textViewPackageExpiry.setText(date);
        }

        // Set for every package, but it only shows when isActive made the status view visible
        // above.
        textViewPackageStatus.setText(isExpired ? "Expired" : "Active");

        // Runs last so its visibility changes override those made above. A package of type
        // "basic", in any letter case, gets no subscribe button, detail block or status, and shows
        // its name in the freemium label in place of the premium title.
        if (packages.getPackageType().equalsIgnoreCase("basic")) {
            buttonSubscribeNow.setVisibility(View.GONE);
            constraintLayoutDetail.setVisibility(View.GONE);
            textViewPackageStatus.setVisibility(View.GONE);
            textViewToolbar.setVisibility(View.GONE);
            textViewFreemium.setVisibility(View.VISIBLE);
            textViewFreemium.setText(packages.getName());
            textViewPremium.setVisibility(View.GONE);
        }
    }

    private void getExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            packages = bundle.getParcelable("Package");
            packageFeaturesList = bundle.getParcelableArrayList("featureList");
            isActive = bundle.getBoolean("isActive", false);
            isExpired = bundle.getBoolean("isExpired", false);
            // Bundle.getString with a default also returns the default when the stored value is
            // null, so a package that is not active arrives with an empty expiryDate.
            expiryDate = bundle.getString("expiryDate", "");
        }
    }

    private void setUpStatusBar() {
        // Lets the layout draw under the status bar, which is then tinted with a translucent
        // colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    @OnClick(R.id.btn_subscribe_now)
    public void onClickButton() {
        if (packages == null) {
            return;
        }

        // Only the package itself is passed on. The gateway name is compared ignoring case, and
        // any other value, including an empty one, goes to the second checkout screen.
        Bundle extras = new Bundle();
        extras.putParcelable("Package", packages);
        if (AppPreferenceHelper.getInstance().getPaymentGateway()
                .equalsIgnoreCase("Stripe")) {
            startActivity(StripeCheckoutActivity.getStartIntent(this, extras));
        } else {
            startActivity(RazorPayCheckoutActivity.getStartIntent(this, extras));
        }
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        textViewToolbar.setText(packages.getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Check if left arrow button is pressed
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        // Returns true for every item, so no menu selection is ever passed on to the superclass.
        return true;
    }
}
