/*
 * Binds CustomerDialog's three input fields within the dialog's view and routes the close icon to
 * onClickClose and the submit button to doNextClick. unbind clears the fields and both listeners,
 * and throws if called twice.
 */
package com.dralezo.digisalon.ui.customer;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class CustomerDialog_ViewBinding implements Unbinder {
    private CustomerDialog target;

    private View view7f0a020a;
    private View view7f0a00a5;

    public CustomerDialog_ViewBinding(CustomerDialog target, View source) {
        this.target = target;

        View view;
        target.usernameAddCustomer = Utils.findRequiredViewAsType(source, R.id.username_edt_customer, "field 'usernameAddCustomer'", EditText.class);
        target.numberAddCustomer = Utils.findRequiredViewAsType(source, R.id.edt_mobile_customer, "field 'numberAddCustomer'", EditText.class);
        target.emailAddCustomer = Utils.findRequiredViewAsType(source, R.id.edt_email_customer, "field 'emailAddCustomer'", EditText.class);
        // Views bound only for clicks are kept in view7f0a020a and view7f0a00a5 so that unbind can
        // detach their listeners.
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
        view7f0a020a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update_customer_dialog, "method 'doNextClick'");
        view7f0a00a5 = view;
        // Debounced, so rapid repeat taps on submit do not call doNextClick again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        CustomerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.usernameAddCustomer = null;
        target.numberAddCustomer = null;
        target.emailAddCustomer = null;

        // Removing the listeners drops each view's reference to the dialog fragment.
        view7f0a020a.setOnClickListener(null);
        view7f0a020a = null;
        view7f0a00a5.setOnClickListener(null);
        view7f0a00a5 = null;
    }
}
