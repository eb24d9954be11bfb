/*
 * Dialog that takes a free-text message and sends it to the contact-us API, together with the
 * name, number, email and city passed in through its arguments. setUp copies those arguments into
 * fields, and doNextClick checks the message before calling the API. On success it shows a
 * confirmation and closes through the same path as the close icon; on failure it only hides the
 * loading indicator.
 */
package com.dralezo.digisalon.ui.dashboard.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.contactUsModel.ContactUs;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

public class ProfileContactDialog extends BaseDialogFragment {
    public static final String TAG = ProfileContactDialog.class.getSimpleName();

    @BindView(R.id.et_contact_us)
    EditText etContactUs;

    /**
     * Empty strings are the defaults when no arguments are given; a key missing from the arguments
     * makes Bundle.getString return null instead.
     */
    private String name = "";
    private String number = "";
    private String email = "";
    private String city = "";

    /**
     * Callers put the "name", "number", "email" and "city" keys in the bundle that setUp reads.
     */
    public static ProfileContactDialog getInstance(Bundle bundle) {
        ProfileContactDialog fragment = new ProfileContactDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_contact_us;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        // Without arguments all four contact fields stay empty strings.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            number = getArguments().getString("number");
            email = getArguments().getString("email");
            city = getArguments().getString("city");
        }
    }

    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        hideKeyboard(getView());
        dismiss();
    }

    @OnClick(R.id.btn_update_contactus_dialog)
    public void doNextClick() {
        hideKeyboard(getView());
        // The message is trimmed, so text made only of spaces counts as empty and is rejected.
        String message = etContactUs.getText().toString().trim();
        if (TextUtils.isEmpty(message) || message.equals("")) {
            showMessage("Message can't be empty");
        } else {
            updateContactUsAPI(name, email, number, city, message);
        }
    }

    private void updateContactUsAPI(String name, String email, String number, String city, String message) {
        showLoading();
        ContactUs.Request request = new ContactUs.Request(name, email, number, city, message);
        // The store id comes from saved preferences and the platform is always "android", so
        // neither depends on the dialog's arguments.
        request.setStoreId(AppPreferenceHelper.getInstance().getStoreId());
        request.setPlatform("android");
        AppApiHelper.getApiHelper().updateContactUs(request).enqueue(new DigiCallback<ContactUs.Response>(getContext()) {

            @Override
            public void onSuccess(ContactUs.Response response) {
                hideLoading();
                showMessage("Admin will connect you soon");
                // Reusing onClickClose hides the keyboard and dismisses the dialog after the
                // message is sent.
                onClickClose();
            }

            @Override
            public void onFailure() {
                // On failure the dialog stays open with the typed message still in place, so the
                // user can send again.
                hideLoading();
            }
        });
    }
}
