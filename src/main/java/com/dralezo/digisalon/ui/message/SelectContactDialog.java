/*
 * A bottom sheet offers two choices, phonebook or customers, and reports the tap to a
 * ContactListener before closing itself. The listener is fixed at construction; the no-argument
 * constructor passes null, and then taps only dismiss the sheet. onCreateDialog returns a
 * BottomSheetDialog so the layout is shown as a sheet from the bottom of the screen.
 */
package com.dralezo.digisalon.ui.message;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

public class SelectContactDialog extends BaseDialogFragment {


    public static final String TAG = "SelectContactDialog";
    /**
     * Final and possibly null when the sheet was built through the no-argument constructor.
     */
    private final ContactListener contactListener;

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    /**
     * The listener is given at construction and never changes afterwards.
     */
    public SelectContactDialog(ContactListener contactListener) {
        this.contactListener = contactListener;
    }

    /**
     * Used by the system when it recreates the sheet; no listener is attached then.
     */
    public SelectContactDialog() {
        this(null);
    }

    @Override
    protected int setLayout() {
        return R.layout.bottom_sheet_choose_contacts;
    }

    @Override
    protected void setUp() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Passing getTheme keeps the fragment's dialog style on the bottom sheet.
        return new BottomSheetDialog(getContext(), getTheme());
    }

    @OnClick(R.id.cv_phonebook)
    public void onClickPhonebook() {
        // The null check covers a sheet recreated without a listener.
        if (contactListener != null) {
            contactListener.onClickPhonebook();
        }
        // The sheet closes whether or not a listener received the choice.
        dismiss();
    }

    @OnClick(R.id.cv_customer)
    public void onClickCustomer() {
        if (contactListener != null) {
            contactListener.onClickCustomer();
        }
        dismiss();
    }

    public interface  ContactListener
    {
        void onClickPhonebook();
        void onClickCustomer();
    }

}
