package com.dralezo.digisalon.ui.services;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

/**
 * A title and message with a close button. The dashboard passes "title" and "message" (its
 * welcome message); the services screens pass no arguments and get the layout's own services
 * help text.
 */
public class InfoDialog extends BaseDialogFragment {

    public static final String TAG = InfoDialog.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView textViewTitle;
    @BindView(R.id.tv_message)
    TextView textViewMessage;

    public static InfoDialog getInstance(Bundle bundle) {
        InfoDialog dialog = new InfoDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_info;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        setUpData();
    }

    private void setUpData() {
        // Without arguments, or without a key, the text from the layout stays.
        if (getArguments() == null) {
            return;
        }
        if (getArguments().containsKey("title")) {
            textViewTitle.setText(getArguments().getString("title"));
        }
        if (getArguments().containsKey("message")) {
            textViewMessage.setText(getArguments().getString("message"));
        }
    }

    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        dismiss();
    }
}
