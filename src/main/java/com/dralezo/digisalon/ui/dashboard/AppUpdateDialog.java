/*
 * Shows an update message with a button that opens the app's Play Store page. Two arguments drive
 * it: "message" for the text and "isForceUpdate". When forced, the skip button is hidden and
 * closing or pressing back dismisses the dialog and finishes the host activity. Otherwise close
 * and back act like skip, which dismisses and tells the ForceDownloadListener, if one is set.
 */
package com.dralezo.digisalon.ui.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

public class AppUpdateDialog extends BaseDialogFragment {

    public static final String TAG = AppUpdateDialog.class.getSimpleName();
    @BindView(R.id.btn_force_update_dialog_skip)
    Button buttonSkip;
    @BindView(R.id.tv_update_message)
    TextView textviewUpdateMessage;
    private String updateMessage;
    private boolean isForceUpdate;
    private ForceDownloadListener listener;

    public static AppUpdateDialog getInstance(Bundle bundle) {
        AppUpdateDialog fragment = new AppUpdateDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        // getExtra must run first, since setUpData reads the fields it fills.
        getExtra();
        setUpData();
        /* Handle the back key */
        if (getDialog() == null) {
            // Without a dialog there is nothing to attach the back-key handler to.
            return;
        }
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Only the key-up event is handled, so one press acts once; returning true consumes it
            // so the dialog's default back handling does not also run.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                if (isForceUpdate) {
                    dismiss();
                    getBaseActivity().finish();
                } else {
                    onClickSkip();
                }
                return true;
            }
            return false;
        });
    }

    public void setListener(ForceDownloadListener listener) {
        this.listener = listener;
    }

    private void setUpData() {
        textviewUpdateMessage.setText(updateMessage);
        buttonSkip.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
    }

    private void getExtra() {
        // Without arguments the message stays null and the update is treated as optional.
        if (getArguments() != null) {
            updateMessage = getArguments().getString("message");
            isForceUpdate = getArguments().getBoolean("isForceUpdate");
        }
    }

    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        if (isForceUpdate) {
            dismiss();
            getBaseActivity().finish();
        } else {
            onClickSkip();
        }
    }

    @OnClick(R.id.btn_force_update_dialog_skip)
    void onClickSkip() {
        // Dismisses first, then notifies; with no listener the dialog simply closes.
        dismiss();
        if (listener != null) {
            listener.onClickSkip();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_app_update;
    }

    @OnClick(R.id.btn_force_update_dialog)
    void doNextClick() {
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dralezo.digisalon")));
    }

    public interface ForceDownloadListener {
        void onClickSkip();
    }
}
