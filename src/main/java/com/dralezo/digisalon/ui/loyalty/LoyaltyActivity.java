/*
 * Shows and edits a store's loyalty-point settings: points awarded, points redeemed and an on/off
 * switch. Setup reads the "flag" extra, fetches the current settings for the stored store id and
 * fills the fields; the switch enables or disables both inputs. Saving checks both inputs and
 * copies them, with the switch state and store id, into mainModel. It then either opens an upgrade
 * dialog for basic packages or sends the update. When the flag is set, back, the home arrow and a
 * finished update all lead to the congrats screen, and the two network calls are kept so onDestroy
 * can cancel them.
 */
package com.dralezo.digisalon.ui.loyalty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.loyalty.LoyaltyModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.creative.SubscribeDialog;
import com.dralezo.digisalon.ui.membership.CongratsActivity;
import com.dralezo.digisalon.ui.membership.SubscriptionActivity;
import com.dralezo.digisalon.utils.CommonUtils;

import retrofit2.Call;

public class LoyaltyActivity extends BaseActivity {

    private static final String TAG = LoyaltyActivity.class.getSimpleName();
    @BindView(R.id.tv_package_name)
    TextView textViewDetail;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edt_points_award)
    EditText editTextAward;
    @BindView(R.id.edt_points_redeem)
    EditText editTextRedeem;
    @BindView(R.id.tv_currency)
    TextView textViewCurrency;
    @BindView(R.id.switch_loyalty)
    Switch switchLoyalty;
    /**
     * Set from the "flag" extra. When true, saving skips the basic-package check and every exit
     * goes to CongratsActivity.
     */
    private boolean dashboardFlag;
    /**
     * Empty until the settings load; then it holds the server's record, including the id used in
     * the update call.
     */
    private LoyaltyModel mainModel = new LoyaltyModel();
    /**
     * Both calls are kept only so onDestroy can cancel them.
     */
    private Call<LoyaltyModel> updateLoyaltyCall;
    private Call<LoyaltyModel> loyaltyCall;

    /**
     * Callers pass "flag" as a boolean in the bundle to select the dashboard flow that getExtra
     * reads.
     */
    public static Intent getStartIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoyaltyActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_loyalty;
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        setUpStatusBar();
        // getExtra runs before any save can read dashboardFlag.
        getExtra();
        getLoyalty();
        // The listener is attached while getLoyalty is still pending, so when the response later
        // checks the switch, this fires and enables the inputs.
        switchLoyalty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editTextAward.setEnabled(isChecked);
                editTextRedeem.setEnabled(isChecked);
                // Turning the switch off saves at once, through the same checks and package test
                // as the button. Turning it on only unlocks the inputs and waits for a save tap.
                if (!isChecked)
                    onClickUpdate();
            }
        });
        editTextAward.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done closes the keyboard and drops focus; other actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    editTextAward.clearFocus();
                    return true;
                }
                return false;
            }
        });
        editTextRedeem.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                    editTextRedeem.clearFocus();
                    return true;
                }
                return false;
            }
        });
        // The detail label is "Give " followed by one unit of the country currency, as CommonUtils
        // formats it; the currency label shows that currency's symbol.
        textViewDetail.setText(String.format("Give %s", CommonUtils.getPriceWithCurrency(1L, AppPreferenceHelper.getCountryPreference().getCountryCurrency())));
        textViewCurrency.setText(CommonUtils.getCurrencySymbol(AppPreferenceHelper.getCountryPreference().getCountryCurrency()));
    }

    private void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras or a missing key leave dashboardFlag false.
            dashboardFlag = bundle.getBoolean("flag", false);
        }
    }

    private void setUpStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    @OnClick(R.id.btn_loyalty)
    public void onClickUpdate() {

        String award = editTextAward.getText().toString().trim();
        String redeem = editTextRedeem.getText().toString().trim();

        // Only emptiness is checked. For example, award "10" with an empty redeem focuses the
        // redeem field and sends nothing.
        if (TextUtils.isEmpty(award)) {
            editTextAward.requestFocus();
            showMessage("Invalid values");
            return;
        }

        if (TextUtils.isEmpty(redeem)) {
            editTextRedeem.requestFocus();
            showMessage("Invalid values");
            return;
        }

        mainModel.setPointAward(award);
        mainModel.setPointRedeem(redeem);
        mainModel.setStatus(switchLoyalty.isChecked());
        mainModel.setStoreId(AppPreferenceHelper.getInstance().getStoreId());
        // Outside the dashboard flow, a package type of "basic" in any case gets the upgrade
        // dialog and no request, though mainModel already holds the edited values. With
        // dashboardFlag true, the update is always sent.
        if (!dashboardFlag && AppPreferenceHelper.getInstance().getPackageType().equalsIgnoreCase("basic"))
            openSubscribeDialog();
        else
            updateLoyaltyPoints();
    }

    private void updateLoyaltyPoints() {
        showLoading();
        // The id from the loaded settings addresses the record, and the body is the whole edited
        // model.
        updateLoyaltyCall = AppApiHelper.getApiHelper().setLoyaltyPoint(mainModel.getId(), mainModel);
        updateLoyaltyCall.enqueue(new DigiCallback<LoyaltyModel>(this) {
            @Override
            public void onSuccess(LoyaltyModel body) {
                // The stored loyalty status follows the response even when the activity is already
                // gone.
                AppPreferenceHelper.getInstance().setLoyaltyStatus(body.isStatus());
                if (isDestroyed())
                    return;
                hideLoading();
                // The success message appears only when the server's status matches the switch
                // state that was sent. openCongrats then does nothing unless dashboardFlag is set.
                if (body.isStatus() == mainModel.isStatus())
                    showMessage("Updated Successfully");
                openCongrats();
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // Shows the up arrow, which is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            if (dashboardFlag) {
                openCongrats();
            } else {
                super.onBackPressed();
            }
        }
        // Every item is reported as handled, including items other than home.
        return true;
    }

    private void openCongrats() {
        if (dashboardFlag) {
            startActivity(CongratsActivity.getStartIntent(this));
            // finish removes this screen, so going back from CongratsActivity does not return
            // here.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (dashboardFlag) {
            openCongrats();
        } else
            super.onBackPressed();
    }

    private void openSubscribeDialog() {
        // The tag lookup keeps repeated taps from stacking a second dialog.
        if (getSupportFragmentManager().findFragmentByTag(SubscribeDialog.TAG) == null) {
            Bundle bundle = new Bundle();
            bundle.putString("message", "");
            bundle.putString("upgradeMessage", "Kindly upgrade your pack to\naccess Loyalty Points");
            bundle.putString("title", "Upgrade Pack");
            bundle.putString("btnTitle", "Buy Now");
            SubscribeDialog dialog = SubscribeDialog.getInstance(bundle);
            dialog.setListener(new SubscribeDialog.DialogListener() {
                @Override
                public void onSubscribe() {
                    // The local dialog is effectively final, so the listener can dismiss it before
                    // opening SubscriptionActivity.
                    dialog.dismiss();
                    startActivity(SubscriptionActivity.getStartIntent(LoyaltyActivity.this));
                }
            });
            dialog.show(getSupportFragmentManager(), SubscribeDialog.TAG);
        }
    }

    private void getLoyalty() {
        showLoading();
        loyaltyCall = AppApiHelper.getApiHelper().getLoyaltyPoint(AppPreferenceHelper.getInstance().getStoreId());
        loyaltyCall.enqueue(new DigiCallback<LoyaltyModel>(this) {
            @Override
            public void onSuccess(LoyaltyModel body) {
                hideLoading();
                // The preference is written before the destroyed check, so it updates even when
                // the screen is gone.
                AppPreferenceHelper.getInstance().setLoyaltyStatus(body.isStatus());
                if (isDestroyed())
                    return;
                // Replacing mainModel here supplies the id that updateLoyaltyPoints sends.
                mainModel = body;
                editTextAward.setText(body.getPointAward());
                editTextRedeem.setText(body.getPointRedeem());
                // Only a true status checks the switch; a false status leaves the switch as it is,
                // and the inputs follow whatever the switch shows.
                if (body.isStatus())
                    switchLoyalty.setChecked(body.isStatus());
                editTextAward.setEnabled(switchLoyalty.isChecked());
                editTextRedeem.setEnabled(switchLoyalty.isChecked());
            }

            @Override
            public void onFailure() {
                if (isDestroyed())
                    return;
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only calls already enqueued are cancelled; the callbacks above also test isDestroyed for
        // responses that arrive anyway.
        if (loyaltyCall != null && loyaltyCall.isExecuted())
            loyaltyCall.cancel();
        if (updateLoyaltyCall != null && updateLoyaltyCall.isExecuted())
            updateLoyaltyCall.cancel();
    }
}
