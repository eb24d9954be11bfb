/*
 * Shows only the icon grid and returns the tapped icon to a ServiceIconListener, then closes. The
 * "imageId" argument marks the current icon once the list arrives from the API. A tap goes from
 * IconsAdapter to onIconSelection, which forwards it and dismisses.
 */
package com.dralezo.digisalon.ui.services;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.IconsData;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

import java.util.List;

public class ServiceIconsDialog extends BaseDialogFragment implements IconsAdapter.IconListener {

    public static final String TAG = ServiceIconsDialog.class.getSimpleName();
    @BindView(R.id.rv_service_icons)
    RecyclerView recyclerViewIcons;
    private IconsAdapter iconsAdapter;
    /**
     * Stays 0 when there are no arguments or no "imageId" key, because Bundle.getInt returns 0 for
     * a missing key.
     */
    private int imageId;

    private ServiceIconListener listener;
    public static ServiceIconsDialog getInstance(Bundle bundle) {
        ServiceIconsDialog dialog = new ServiceIconsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        getExtra();
        // setUpAdapter must run before getIcons, because the response callback writes to
        // iconsAdapter.
        setUpAdapter();
        getIcons();
    }



    private void getIcons() {
        AppApiHelper.getNoHeaderApiHelper().getAppIcons().enqueue(new DigiCallback<List<IconsData>>(getContext()) {
            @Override
            public void onSuccess(List<IconsData> result) {
                // The selection is set before the list arrives, so the redraw from setIcons
                // already shows the highlight.
                iconsAdapter.setSelectedIcon(imageId);
                iconsAdapter.setIcons(result);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    private void setUpAdapter() {
        iconsAdapter = new IconsAdapter(getContext());
        iconsAdapter.setListener(this);
        recyclerViewIcons.setAdapter(iconsAdapter);
        recyclerViewIcons.setLayoutManager(new GridLayoutManager(getContext(), 5));
    }

    private void getExtra() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageId = bundle.getInt("imageId");
        }
    }


    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        dismiss();
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_service_icons;
    }


    public void setListener(ServiceIconListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog closes after the callback whether or not a listener is set, so every tap on an
     * icon dismisses it.
     */
    @Override
    public void onIconSelection(int imageId, String imageUrl) {
        if (listener != null) listener.onIconSelected(imageId, imageUrl);
        onClickClose();
    }

    public interface ServiceIconListener {
        void onIconSelected(int imageId, String imageUrl);
    }
}
