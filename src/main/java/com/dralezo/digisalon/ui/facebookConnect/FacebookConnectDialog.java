package com.dralezo.digisalon.ui.facebookConnect;

import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.autopost.AutoPostActivity;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.utils.CommonUtils;

/**
 * A dialog-styled screen asking the salon to connect its Facebook page. The dashboard opens it
 * while no page is stored and the prompt date has passed. Showing it moves the prompt date on by
 * the configured fb-connect interval; Connect opens Auto Post, where the page is connected.
 */
public class FacebookConnectDialog extends BaseActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FacebookConnectDialog.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_facebook_connect;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        // The next prompt waits for the configured interval, whichever button is pressed.
        AppPreferenceHelper.getInstance().setFbConnectDate(
                CommonUtils.getPostTime(AppPreferenceHelper.getInstance().getfbConnectConfig()));
    }

    @OnClick(R.id.btn_connect)
    void onClickConnect() {
        startActivity(AutoPostActivity.getStartIntent(this));
        finish();
    }

    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        finish();
    }
}
