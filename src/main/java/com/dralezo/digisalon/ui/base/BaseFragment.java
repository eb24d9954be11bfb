/*
 * Fragment counterpart of BaseActivity. onCreateView inflates setLayout and stores the binder from
 * setUnBinder, onViewCreated then calls setUp, and onDestroyView releases the binding, so each
 * view instance is bound and set up once. The helpers delegate to the hosting activity and share
 * its single loading dialog.
 */
package com.dralezo.digisalon.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

/**
 * Base of the fragments: inflates setLayout(), binds the views, then runs setUp() once the view is created; unbinds in
 * onDestroyView. The helpers go through the hosting BaseActivity and do nothing once detached.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int setLayout();

    protected abstract Unbinder setUnBinder(View view);

    protected abstract void setUp();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(setLayout(), container, false);
        unbinder = setUnBinder(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp();
    }

    public BaseActivity getBaseActivity() {
        // Needs the host to extend BaseActivity, or the cast throws. Returns null before attach
        // and after detach.
        return (BaseActivity) getActivity();
    }

    public void showLoading() {
        if (getBaseActivity() != null) getBaseActivity().showLoading();
    }

    public void hideLoading() {
        if (getBaseActivity() != null) getBaseActivity().hideLoading();
    }

    public void showMessage(String message) {
        if (getBaseActivity() != null) getBaseActivity().showMessage(message);
    }

    public void showMessage(@StringRes int resId) {
        if (getBaseActivity() != null) getBaseActivity().showMessage(resId);
    }

    public void hideKeyboard() {
        // Uses this fragment's root view for the window token. Before onCreateView or after
        // onDestroyView, getView is null and nothing happens.
        if (getBaseActivity() != null) getBaseActivity().hideKeyboard(getView());
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
