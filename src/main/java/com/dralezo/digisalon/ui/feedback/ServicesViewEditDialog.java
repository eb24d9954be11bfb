/*
 * Shows the selected services with editable prices and their running total. setUp reads the list
 * from the arguments, hands that same list to a ServiceRecyclerAdapter and prints its sum. The
 * adapter edits prices in place on the shared items and calls onPriceChange on Done, which
 * re-reads the adapter's list and refreshes the total. Save passes the adapter's list to the
 * optional ServiceViewInterface and then closes, as the close icon does.
 */
package com.dralezo.digisalon.ui.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.model.storeServices.StoreService;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;
import com.dralezo.digisalon.ui.feedback.adapter.ServiceRecyclerAdapter;
import com.dralezo.digisalon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ServicesViewEditDialog extends BaseDialogFragment implements ServiceRecyclerAdapter.TotalListener {
    public static final String TAG = ServicesViewEditDialog.class.getSimpleName();

    @BindView(R.id.rv_service)
    RecyclerView recyclerViewService;
    @BindView(R.id.tv_total)
    TextView textViewTotal;

    /**
     * Starts empty, so the total is 0 when no arguments are given. After setUp it is the same list
     * object the adapter edits.
     */
    private List<ServicesModel> storeServicesSelected = new ArrayList<>();
    private ServiceRecyclerAdapter serviceRecyclerAdapter;
    /**
     * Optional; when it is unset, Save only closes the dialog.
     */
    private ServiceViewInterface listener;

    public static ServicesViewEditDialog getInstance(Bundle bundle) {
        ServicesViewEditDialog servicesViewEditDialog = new ServicesViewEditDialog();
        servicesViewEditDialog.setArguments(bundle);
        return servicesViewEditDialog;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_service_view_edit;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        // Order matters: the arguments must be read before the adapter receives the list, and the
        // total is computed last so that it reflects that list.
        getExtra();
        setUpAdapter();
        updateView();
    }

    private void setUpAdapter() {
        serviceRecyclerAdapter = new ServiceRecyclerAdapter(getContext());
        serviceRecyclerAdapter.setListener(this);
        recyclerViewService.setAdapter(serviceRecyclerAdapter);
        recyclerViewService.setLayoutManager(new LinearLayoutManager(getContext()));
        serviceRecyclerAdapter.setStoreServicesSelected(storeServicesSelected);
    }

    private void updateView() {
        textViewTotal.setText(CommonUtils.getPriceWithCurrency(
            getTotal(),
            AppPreferenceHelper.getCountryPreference().getCountryCurrency()
        ));
    }

    private void getExtra() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Reads the services stored under the key "service"; without a bundle the empty
            // starting list stays.
            storeServicesSelected = bundle.getParcelableArrayList("service");
        }
    }

    @OnClick(R.id.btn_save_service)
    void onSaveService() {
        if (listener != null) {
            // Passes the adapter's list, whose items already carry any prices typed so far,
            // including ones not yet confirmed with Done.
            listener.onSubmit(serviceRecyclerAdapter.getStoreServicesSelected());
        }
        onClickClose();
    }

    private boolean validateServices(List<StoreService> services) {
        for (StoreService s : services) {
            if (s.getPrice() <= 0) {
                Toast.makeText(getContext(), "Invalid price", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    private int getTotal() {
        // Sums the integer prices, so prices 100 and 250 give 350, and an empty list gives 0.
        int total = 0;

        for (ServicesModel storeService : storeServicesSelected) {
            total += storeService.getPrice();
        }

        return total;
    }

    public void setListener(ServiceViewInterface listener) {
        this.listener = listener;
    }

    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        // The keyboard is hidden while the view still exists, before dismiss tears it down.
        hideKeyboard(getView());
        dismiss();
    }

    @Override
    public void onPriceChange() {
        // Re-reads the adapter's list so that the total follows whatever list the adapter now
        // holds.
        storeServicesSelected = serviceRecyclerAdapter.getStoreServicesSelected();
        updateView();
    }

    public interface ServiceViewInterface {
        void onSubmit(List<ServicesModel> storeServicesSelected);
    }
}
