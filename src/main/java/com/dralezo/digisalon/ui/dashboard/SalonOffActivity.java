/*
 * Shows a screen telling the salon owner that the salon is switched off, and lets them switch it
 * back on. setUp styles the notice and greets the user by the stored name. The continue button
 * either just closes the screen or, when the switch is on, sends a store setting with status "On"
 * for the stored store id. On a successful reply it saves the new status locally before closing.
 */
package com.dralezo.digisalon.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.storeSetting.StoreSetting;
import com.dralezo.digisalon.data.model.storeSetting.StoreSettingResponse;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;

public class SalonOffActivity extends BaseActivity {

    @BindView(R.id.tv_info)
    TextView textViewInfo;

    @BindView(R.id.tv_name)
    TextView textViewName;

    @BindView(R.id.switch_salon)
    Switch switchSalon;

    /**
     * @return start Intent
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SalonOffActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_salon_off;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpStatusBar();

        // Span offsets are character indices into this exact text, so any change to the wording
        // means recomputing them, with the end index exclusive. 21 to 24 covers "OFF", 45 to 64
        // covers "online appointments" and 78 to 80 covers "ON".
        Spannable spannable = new SpannableString(
                "Your salon status is OFF\n" + "if you want to take online appointments,\n" + "kindly turn ON the same.");
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 21, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 21, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 78, 80,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 78, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new StyleSpan(Typeface.BOLD), 45, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewInfo.setText(spannable);

        textViewName.setText(String.format("Hello %s", AppPreferenceHelper.getInstance().getName()));
    }

    private void setUpStatusBar() {
        // Lays the content out behind the status bar, which is then tinted with the transparent
        // white colour.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhiteTransparent));
    }

    @OnClick(R.id.btn_continue)
    public void onContinue() {
        // With the switch still off there is nothing to change, so the screen closes without a
        // network call.
        if (!switchSalon.isChecked()) {
            finish();
            return;
        }
        // This is the only call to updateStoreStatus and it always passes true, so this screen can
        // turn the salon on but never off.
        updateStoreStatus("", true);
    }

    private void updateStoreStatus(final String storeMessage, final boolean storeStatus) {
        StoreSetting storeSetting = new StoreSetting();
        storeSetting.setStoreId(AppPreferenceHelper.getInstance().getStoreId());
        storeSetting.setStoreMessage(storeMessage);
        storeSetting.setStoreStatus(storeStatus ? "On" : "Off");

        // The loading indicator shown here is hidden again in both callbacks.
        showLoading();
        AppApiHelper.getApiHelper()
                .updateStoreSetting(storeSetting)
                .enqueue(new DigiCallback<StoreSettingResponse>(this) {
                    @Override
                    public void onSuccess(StoreSettingResponse response) {
                        SalonOffActivity.this.hideLoading();
                        // The local salon status changes only when the reply reports success; a
                        // reply reporting failure still shows its message and closes the screen.
                        if (response.isStatus()) {
                            AppPreferenceHelper.getInstance().setSalonStatus(storeStatus);
                        }
                        // The reply can arrive after the activity is gone, so the message and
                        // finish are skipped in that case.
                        if (!SalonOffActivity.this.isDestroyed()) {
                            SalonOffActivity.this.showMessage(response.getMessage());
                            SalonOffActivity.this.finish();
                        }

                    }

                    @Override
                    public void onFailure() {
                        // On failure the screen stays open with the switch unchanged, so the user
                        // can press continue again.
                        SalonOffActivity.this.hideLoading();
                    }
                });
    }
}
