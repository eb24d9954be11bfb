/*
 * Lets the user edit how the salon display appears: a name, a contact number, and switches for
 * showing service prices and the artist. setUp fills the fields from AppPreferenceHelper.
 * Submitting validates both text fields and sends a DisplaySettings request through AppApiHelper.
 * Only when the server reports success are the new values written back to preferences, after which
 * the screen shows the server message and closes. setUp reads the bound views, so the binding
 * returned by setUnBinder must already be in place when it runs.
 */
package com.dralezo.digisalon.ui.display;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.storeSettings.DisplaySettings;
import com.dralezo.digisalon.data.model.storeSettings.DisplaySettingsResponse;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;

public class DisplaySettingsActivity extends BaseActivity {

   private static final String TAG = DisplaySettingsActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edt_salon_name)
    EditText editTextSalonName;

    @BindView(R.id.edt_salon_number)
    EditText editTextSalonNumber;

    @BindView(R.id.switch_display_settings)
    Switch switchDisplaySettings;

    @BindView(R.id.switch_display_artist)
    Switch switchDisplayArtist;

    public static Intent getStartIntent(Context context)
    {
        return new Intent(context, DisplaySettingsActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        // Fills the @BindView fields and wires btn_submit to onClickButton. The returned Unbinder
        // lets the base class clear them.
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        setUpStatusBar();
        setUpView();
    }

    private void setUpView() {

        // The preferences hold the last values the server accepted, so the form opens with those.
        switchDisplaySettings.setChecked(AppPreferenceHelper.getInstance().getDisplayPrice());
        switchDisplayArtist.setChecked(AppPreferenceHelper.getInstance().getDisplayArtist());
        editTextSalonName.setText(AppPreferenceHelper.getInstance().getDisplayName());
        editTextSalonNumber.setText(AppPreferenceHelper.getInstance().getDisplayNumber());
    }

    private void setUpStatusBar() {
        // Lets the content draw under the status bar, which is then tinted with a semi-transparent
        // color.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    @OnClick(R.id.btn_submit)
    public void onClickButton()
    {
        // Trimming makes whitespace-only input count as empty in isValidData.
        String salonName = editTextSalonName.getText().toString().trim();
        String salonNumber = editTextSalonNumber.getText().toString().trim();
        boolean display = switchDisplaySettings.isChecked();
        boolean displayArtist = switchDisplayArtist.isChecked();
        if(!isValidData(salonName,salonNumber))
            return;
        DisplaySettings displaySettings = new DisplaySettings();
        displaySettings.setStoreId(AppPreferenceHelper.getInstance().getStoreId());
        displaySettings.setUserId(AppPreferenceHelper.getInstance().getUserId());
        displaySettings.setNameDisplay(salonName);
        displaySettings.setContactNumberDisplay(salonNumber);
        // The server takes the switches as the strings "On" and "Off". The next line writes the
        // same mapping with the test inverted: unchecked gives "Off", checked gives "On".
        displaySettings.setDisplayServicePrice(display ? "On": "Off");
        displaySettings.setDisplayArtist(!(displayArtist)? "Off": "On");

        // The loader is hidden in both callbacks, so it never stays up after the request ends.
        showLoading();
        AppApiHelper.getApiHelper().updateDisplaySettings(displaySettings)
                .enqueue(new DigiCallback<DisplaySettingsResponse>(this) {
                    @Override
                    public void onSuccess(DisplaySettingsResponse response) {
                        hideLoading();
                        // If the activity is destroyed while the request is in flight, nothing
                        // else is done.
                        if(isDestroyed())
                            return;
                        // Preferences change only when status is true, so a rejected save leaves
                        // the old values for the next visit. The message and finish run either
                        // way.
                        if(response.isStatus())
                        {
                            AppPreferenceHelper.getInstance().setDisplayName(salonName);
                            AppPreferenceHelper.getInstance().setDisplayNumber(salonNumber);
                            AppPreferenceHelper.getInstance().setDisplayPrice(display);
                            AppPreferenceHelper.getInstance().setDisplayArtist(displayArtist);
                        }
                        showMessage(response.getMessage());
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        // On failure the screen stays open with the entered values, so the user
                        // can submit again.
                        hideLoading();
                    }
                });

    }

    private boolean isValidData(String salonName, String salonNumber) {
        // The name is checked first, so when both fields are empty only the name message appears.
        if (TextUtils.isEmpty(salonName)) {
            showMessage("Please enter salon name");
            return false;
        }
        if (TextUtils.isEmpty(salonNumber)) {
            showMessage(R.string.please_enter_your_mobile_number);
            return false;
        }
        return true;
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // setDisplayOptions replaces every display flag at once, so only the up arrow is enabled
        // and the default title is not shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up acts like Back. True is returned for every item, so no menu selection reaches the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                hideKeyboard();
                break;
        }
        return true;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_display_settings;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
