/*
 * Template lifecycle for screens: onCreate calls setLayout, then setUnBinder, then setUp, so a
 * subclass's setUp can use bound views. onDestroy hides any loader before releasing the binding.
 * At most one loading dialog is tracked, in a field that showLoading replaces and hideLoading
 * clears; the message, keyboard and network helpers keep no state.
 */
package com.dralezo.digisalon.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout, binds the views, then runs setUp() once; unbinds once
 * in onDestroy. Holds the helpers the screens share (loader, messages, keyboard, network).
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private Dialog loadingDialog;

    protected abstract int setLayout();

    protected abstract Unbinder setUnBinder();

    protected abstract void setUp();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUnBinder runs only after the content view exists, so views can be bound from it.
        setContentView(setLayout());
        unbinder = setUnBinder();
        setUp();
    }

    public void showLoading() {
        // Dismisses any earlier dialog first, so repeated calls never stack loaders or lose the
        // reference to a showing one.
        hideLoading();
        // A dialog cannot be shown on a finishing or destroyed activity, so the call then returns
        // with no dialog.
        if (isFinishing() || isDestroyed()) return;
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(new ProgressBar(this));
        // Not cancelable, so only hideLoading, including the call from onDestroy, removes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoading starts fresh.
        loadingDialog = null;
    }

    public void showMessage(String message) {
        // A null message, e.g. from a reply that has none, is dropped instead of shown.
        if (message == null) return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }

    public void onError(String message) {
        showMessage(message);
    }

    public void hideKeyboard() {
        hideKeyboard(getCurrentFocus());
    }

    public void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before teardown keeps the dialog from outliving its window.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
