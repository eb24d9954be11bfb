/*
 * Shows a list of service types in a dialog and reports the chosen type id to a listener. The
 * caller passes a starting type id and a parcelable list of ServiceTypesModel in the arguments
 * Bundle. setUp reads them, builds a ServiceTypeAdapter and hands it the list together with that
 * id. Pressing update asks the adapter for its current selection, forwards it through
 * ServiceTypesDialogListener when one has been set, and then dismisses. The listener is set with
 * setListener rather than read from the Bundle, so without it the choice is dropped without
 * notice.
 */
package com.dralezo.digisalon.ui.services;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServiceTypesModel;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypesDialog extends BaseDialogFragment {

    public static final String TAG = ServiceTypesDialog.class.getSimpleName();
    /**
     * Bundle keys that getExtras reads; callers use the same keys when building the Bundle passed
     * to getInstance.
     */
    public static final String SERVICE_TYPE_ID = "SERVICE_TYPE_ID";
    public static final String SERVICE_TYPE_LIST = "SERVICE_TYPE_LIST";

    private int serviceTypeId;
    private ServiceTypesDialogListener listener;
    private ServiceTypeAdapter serviceTypeAdapter;
    /**
     * Starts empty and is replaced by the list from the arguments whenever arguments are present.
     */
    private List<ServiceTypesModel> serviceTypesModelList=new ArrayList<>();

    @BindView(R.id.rv_service_type)
    RecyclerView recyclerViewServiceType;

    /**
     * Attaches the caller's Bundle as the fragment arguments so getExtras can read the starting id
     * and the list from it.
     */
    public static ServiceTypesDialog getInstance(Bundle bundle) {
        ServiceTypesDialog serviceTypesDialog = new ServiceTypesDialog();
        serviceTypesDialog.setArguments(bundle);
        return serviceTypesDialog;
    }
    @Override
    protected int setLayout() {
        return R.layout.dialog_salon_type;
    }

    @Override
    protected Unbinder setUnBinder(View v) {
        return ButterKnife.bind(this, v);
    }

    @Override
    protected void setUp() {
        // Order matters: getExtras fills serviceTypeId and the list, and setUpData needs the
        // adapter that setUpAdapter creates to exist already.
        getExtras();
        setUpAdapter();
        setUpData();
    }

    private void setUpData() {
        serviceTypeAdapter.setServiceTypesModelList(serviceTypesModelList,serviceTypeId);
    }

    private void setUpAdapter() {
        serviceTypeAdapter = new ServiceTypeAdapter(getContext());
        recyclerViewServiceType.setAdapter(serviceTypeAdapter);
        recyclerViewServiceType.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getExtras() {
        if (getArguments() != null) {
                // Falls back to 1 when the key is absent, so in that case the adapter is handed id
                // 1.
                serviceTypeId = getArguments().getInt(SERVICE_TYPE_ID,1);
                serviceTypesModelList =getArguments().getParcelableArrayList(SERVICE_TYPE_LIST);
        }
    }

    @OnClick(R.id.iv_close_dialog)
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.btn_update_dialog)
    public void onUpdate() {
        // The adapter owns the current selection; copying it here keeps the field equal to the
        // value the listener receives.
        serviceTypeId = serviceTypeAdapter.getSelectedType();
        if (listener != null) {
            listener.onUpdateServiceTypes(serviceTypeId);
        }
        // Dismisses whether or not a listener was registered.
        onClickClose();

    }

    public void setListener(ServiceTypesDialogListener listener) {
        this.listener = listener;
    }

    public interface ServiceTypesDialogListener {

        void onUpdateServiceTypes(int salonType);
    }
}
