/*
 * Shows a dialog for one customer, given by name and number in its arguments, that lists the
 * current store's services, lets the user filter them by title and pick several, and hands the
 * chosen models back through FeedbackListener. setUp reads the arguments, builds the adapter and
 * pre-selects services chosen earlier, wires the search box, then fetches the store's services.
 * The fetched list is kept in servicesList and feeds both the search filter and the update button.
 * Until that fetch succeeds, searching and updating do nothing beyond the empty-selection message.
 */
package com.dralezo.digisalon.ui.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.api.model.ServicesModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;
import com.dralezo.digisalon.ui.customer.adapter.FeedbackServiceDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseServicesDialog extends BaseDialogFragment {

    public static final String TAG = ChooseServicesDialog.class.getSimpleName();

    @BindView(R.id.tv_feedback_dialog_name) TextView feedbackDialogName;
    @BindView(R.id.tv_feedback_dialog_number) TextView feedbackDialogNumber;
    @BindView(R.id.rv_feedback) RecyclerView rvFeedback;
    @BindView(R.id.search_view_feedback) SearchView searchViewFeedback;
    @BindView(R.id.pb_loading) ProgressBar pbLoading;

    private FeedbackServiceDialogAdapter feedbackServiceDialogAdapter;

    /**
     * Full list from the last successful fetch, null until then; filtered results never replace
     * it, so closing the search can restore it.
     */
    private List<ServicesModel> servicesList;

    private String name;
    private String number;

    /**
     * Filled in doUpdateClick from the adapter's chosen IDs and passed to the listener.
     */
    private List<ServicesModel> selectedService = new ArrayList<>();
    /**
     * Services passed in under "selected"; only their IDs are used, to pre-select rows in the
     * adapter.
     */
    private List<ServicesModel> alreadySelectedService =  new ArrayList<>();

    private FeedbackListener listener;

    public ChooseServicesDialog() {
    }


    /**
     * Arguments read by getExtra: "name" and "number" strings and a "selected" parcelable list of
     * ServicesModel.
     */
    public static ChooseServicesDialog getInstance(Bundle bundle) {
        ChooseServicesDialog chooseServicesDialog = new ChooseServicesDialog();
        chooseServicesDialog.setArguments(bundle);
        return chooseServicesDialog;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_feedback;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this,view);
    }

    @Override
    protected void setUp() {

        // Must run before setUpAdapter, which reads alreadySelectedService to pre-select rows.
        getExtra();

        setUpAdapter();

        setUpSearchView();

        // The request is asynchronous, so the name and number below are shown before the services
        // arrive.
        getStoreServicesAPI();

        feedbackDialogName.setText(name);
        feedbackDialogNumber.setText(number);
    }

    private void getExtra() {

        if(getArguments()!=null) {
            name = getArguments().getString("name");
            number = getArguments().getString("number");

            alreadySelectedService = getArguments().getParcelableArrayList("selected");
        }
    }

    private void setUpSearchView() {
        // These calls keep the search field expanded but stop it from taking focus when the dialog
        // opens.
        searchViewFeedback.setIconifiedByDefault(false);
        searchViewFeedback.setQueryHint("Search Services");
        searchViewFeedback.setFocusable(false);
        searchViewFeedback.setIconified(false);
        searchViewFeedback.clearFocus();

        searchViewFeedback.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Leading and trailing spaces are dropped; an empty query then matches every
                // title, since every string contains the empty string.
                String queryText = newText.trim();
                filterCustomer(queryText);
                return false;
            }
        });

        // Puts the full fetched list back in place of any filtered one.
        searchViewFeedback.setOnCloseListener(() -> {
            feedbackServiceDialogAdapter.setStoreByIdArrayList(servicesList);
            return false;
        });
    }

    /**
     * Case-insensitive substring match on the title, so the query "cut" keeps a service titled
     * "Hair Cut". Before the services are fetched it returns without touching the adapter.
     */
    private void filterCustomer(String queryText) {
        List<ServicesModel> filterList = new ArrayList<>();

        if(servicesList==null)
            return;

        for(ServicesModel storeByIdModel: servicesList) {
            if(storeByIdModel.getTitle().toLowerCase().contains(queryText.toLowerCase())){
                filterList.add(storeByIdModel);
            }
        }

        feedbackServiceDialogAdapter.setStoreByIdArrayList(filterList);
    }

    private void setUpAdapter() {
        feedbackServiceDialogAdapter = new FeedbackServiceDialogAdapter(getContext());
        rvFeedback.setAdapter(feedbackServiceDialogAdapter);
        rvFeedback.setLayoutManager(new LinearLayoutManager(getContext()));

        setSelectedServices();
    }

    /**
     * IDs are handled as strings, so each numeric ID goes through String.valueOf; doUpdateClick
     * converts in the same way to match them back to models.
     */
    private void setSelectedServices() {
        List<String> selectedIds =  new ArrayList<>();

        for (ServicesModel servicesModel: alreadySelectedService) {
            selectedIds.add(String.valueOf(servicesModel.getId()));
        }

        feedbackServiceDialogAdapter.setIds(selectedIds);
    }


    @OnClick(R.id.iv_close_dialog)
    void onClickClose() {
        hideKeyboard(getView());
        dismiss();
        hideLoading();
    }

    @OnClick(R.id.btn_update_dialog)
    void doUpdateClick() {
        hideKeyboard(getView());

        // This check comes before the fetch guard, so an empty selection shows the message even
        // while services are still loading.
        if(feedbackServiceDialogAdapter.getIds().size() == 0) {
            showMessage("Please select services");
            return;
        }

        // Tapping update before the services arrive changes nothing.
        if(servicesList==null)
            return;

        // Maps each selected ID back to its model in the full fetched list, in the adapter's ID
        // order; an ID with no matching service is skipped, and the break stops at the first
        // match.
        for(String serviceId: feedbackServiceDialogAdapter.getIds()) {
            for(ServicesModel servicesModel : servicesList) {
                if(serviceId.equals(String.valueOf(servicesModel.getId()))) {
                    servicesModel.getPrice();
                    selectedService.add(servicesModel);
                    break;
                }
            }
        }

        // The dialog closes whether or not a listener was set.
        if(listener!=null) {
            listener.onSubmit(selectedService);
        }
        dismiss();
    }

    private void getStoreServicesAPI() {
        pbLoading.setVisibility(View.VISIBLE);

        AppApiHelper.getApiHelper().getStoreServices(AppPreferenceHelper.getInstance().getStoreId())
                .enqueue(new DigiCallback<List<ServicesModel>>(getContext()) {
            @Override
            public void onSuccess(List<ServicesModel> data) {
                // The response can arrive after the dialog has been removed; the callback then
                // stops here rather than touching its views.
                if(!isAdded())
                    return;

                pbLoading.setVisibility(View.GONE);
                servicesList = data;
                feedbackServiceDialogAdapter.setStoreByIdArrayList(servicesList);
            }

            @Override
            public void onFailure() {
                if(!isAdded())
                    return;

                // servicesList stays null on failure, so search and update remain inert.
                pbLoading.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Must be set by the caller for the selection to reach anyone; it is not kept in the
     * arguments.
     */
    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    public interface FeedbackListener {

        void onSubmit(List<ServicesModel> servicesModel);

    }
}
