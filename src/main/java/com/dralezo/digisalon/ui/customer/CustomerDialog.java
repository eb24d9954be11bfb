/*
 * Collects a customer's name, number and optional email in a dialog, prefilled from the arguments
 * passed to getInstance. setUp copies those arguments into the fields. The submit button validates
 * the input and hands it to the callback, leaving dismissal to the caller, while the close button
 * just hides the keyboard and dismisses.
 */
package com.dralezo.digisalon.ui.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;
import com.dralezo.digisalon.utils.CommonUtils;

public class CustomerDialog extends BaseDialogFragment {

    public static final String TAG = CustomerDialog.class.getSimpleName();

    private String name;
    private String number;
    private String email;

    @BindView(R.id.username_edt_customer)
    EditText usernameAddCustomer;

    @BindView(R.id.edt_mobile_customer)
    EditText numberAddCustomer;

    @BindView(R.id.edt_email_customer)
    EditText emailAddCustomer;

    private Callback callback;

    /**
     * Values travel as fragment arguments so setUp can read them once the dialog's view exists.
     */
    public static CustomerDialog getInstance(Bundle bundle) {
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setArguments(bundle);
        return customerDialog;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_add_customer;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        getExtra();
        usernameAddCustomer.setText(name);
        emailAddCustomer.setText(email);
        // setText with null leaves a field empty, so missing keys show blank fields.
        numberAddCustomer.setText(number);
    }

    private void getExtra() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("name");
            number = bundle.getString("number");
            email = bundle.getString("email");
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.iv_close_dialog)
    void onClickClose(){
        hideKeyboard(getView());
        dismiss();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @OnClick(R.id.btn_update_customer_dialog)
    public void doNextClick() {
        String name = usernameAddCustomer.getText().toString();
        String number = numberAddCustomer.getText().toString();
        String email = emailAddCustomer.getText().toString();

        // Checks run in the order name, number, email and stop at the first failure, showing a
        // single message; the email is optional and is checked only when not empty.
        if (TextUtils.isEmpty(name) || !CommonUtils.isValidName(name)) {
            showMessage(R.string.valid_name);
            return;
        }
        if (TextUtils.isEmpty(number) || !CommonUtils.isValidNumberNoLimit(number)) {
            showMessage(R.string.valid_number);
            return;
        }

        if(!TextUtils.isEmpty(email) && !CommonUtils.isValidEmail(email)){
            showMessage(R.string.valid_email);
            return;
        }

        hideKeyboard(getView());

        // Without a callback, valid input leads to no action and the dialog stays open.
        if (callback != null) {
            callback.onUpdate(name, number, email);
        }

    }

    @SuppressWarnings("unused")
    public interface Callback {
        void onUpdate(String name, String number, String email);
    }
}
