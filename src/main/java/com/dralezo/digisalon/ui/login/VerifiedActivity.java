/*
 * Screen where the user picks a role. Its label reads "Your number is" when the stored login
 * method equals SMS, ignoring case, and "Your email is" for any other value. The salon owner
 * option opens profile settings, and the staff option only shows a coming-soon message.
 */
package com.dralezo.digisalon.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.profile.ProfileSettingsActivity;

public class VerifiedActivity extends BaseActivity {

    @BindView(R.id.enter_no_tv)
    TextView textView;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, VerifiedActivity.class);
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_verified;
    }

    @Override
    protected void setUp() {
        setUpStatusBar();
        // getLoginWith must not return null here, because equalsIgnoreCase is called on its
        // result; for example "sms" also selects the number wording.
        textView.setText(AppPreferenceHelper.getInstance().getLoginWith().equalsIgnoreCase("SMS") ? "Your number is" : "Your email is");
    }

    private void setUpStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    @OnClick(R.id.salon_owner_click_ll)
    public void onOwnerClick() {
        // finish is not called, so this activity stays on the back stack beneath profile settings.
        startActivity(ProfileSettingsActivity.getStartIntent(this));
    }

    @OnClick(R.id.staff_owner_click_ll)
    public void onStaffClick() {
        // No navigation happens on this path; only the message is shown.
        showMessage("Coming Soon...");
    }
}
