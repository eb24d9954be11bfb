package com.dralezo.digisalon.ui.dashboard.creative;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

/**
 * A title / message / one-button dialog, used for "upgrade your pack" prompts and payment status
 * notes. Arguments: "title", "message" (hidden when empty), "upgradeMessage" and "btnTitle". The
 * button calls DialogListener.onSubscribe, and the listener dismisses the dialog itself.
 */
public class SubscribeDialog extends BaseDialogFragment {

    public static final String TAG = SubscribeDialog.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView textViewTitle;
    @BindView(R.id.tv_message)
    TextView textViewMessage;
    @BindView(R.id.tv_upgrade_message)
    TextView textViewUpgradeMessage;
    @BindView(R.id.btn_subscribe)
    Button buttonSubscribe;

    private DialogListener listener;

    public static SubscribeDialog getInstance(Bundle bundle) {
        SubscribeDialog dialog = new SubscribeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_subscribe;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        getExtra();
    }

    private void getExtra() {
        if (getArguments() == null) {
            return;
        }
        textViewTitle.setText(getArguments().getString("title"));
        String message = getArguments().getString("message");
        textViewMessage.setText(message);
        textViewMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        textViewUpgradeMessage.setText(getArguments().getString("upgradeMessage"));
        buttonSubscribe.setText(getArguments().getString("btnTitle"));
    }

    @OnClick(R.id.btn_subscribe)
    void onClickSubscribe() {
        // A dialog restored after recreation has lost its listener; the button then just closes it.
        if (listener != null) {
            listener.onSubscribe();
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        dismiss();
    }

    public interface DialogListener {
        void onSubscribe();
    }
}
