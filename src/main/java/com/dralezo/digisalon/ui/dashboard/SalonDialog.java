/*
 * Edits a message for the store: the text field is prefilled with the value from
 * getStoreOffMessage, and the store's type and name from preferences are shown above it. Submit
 * trims the text, shows an error if nothing is left, and otherwise dismisses and hands the message
 * to SalonDialogListener.updateStatus. Close hides the keyboard, dismisses and calls
 * onCloseDialog.
 */
package com.dralezo.digisalon.ui.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

public class SalonDialog extends BaseDialogFragment {

    public static final String TAG = SalonDialog.class.getSimpleName();
    @BindView(R.id.edt_dialog_message)
    EditText editTextMessage;
    @BindView(R.id.tv_dialog_salon_type)
    TextView textViewSalonType;
    @BindView(R.id.tv_dialog_salon_name)
    TextView textViewSalonName;
    private SalonDialogListener listener;

    public static SalonDialog getInstance(Bundle bundle) {
        SalonDialog fragment = new SalonDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        editTextMessage.setText(AppPreferenceHelper.getInstance().getStoreOffMessage());
        // e.g. a store type "Family" shows as "Family Salon".
        textViewSalonType.setText(String.format("%s Salon", AppPreferenceHelper.getInstance().getStoreType()));
        textViewSalonName.setText(AppPreferenceHelper.getInstance().getStoreName());
    }

    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        // The keyboard is hidden before dismiss, while the view still exists.
        hideKeyboard(getView());
        dismiss();
        if (listener != null) {
            listener.onCloseDialog();
        }
    }

    @OnClick(R.id.btn_dialog_submit)
    public void onClickSubmit() {
        hideKeyboard(getView());
        // Trimming first means input of only spaces counts as empty.
        String message = editTextMessage.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            showMessage("Message can't be empty");
        } else {
            // With no listener set, submit leaves the dialog open and does nothing else.
            if (listener != null) {
                dismiss();
                listener.updateStatus(message);
            }
        }
    }

    public void setListener(SalonDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_salon_off;
    }

    public interface SalonDialogListener {
        void updateStatus(String message);

        void onCloseDialog();
    }
}
