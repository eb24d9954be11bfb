/*
 * Shows the current store's staff as a vertical list in a dialog and reports the staff id the user
 * picks. setUp reads the preselected id from the arguments, builds the adapter with that id, and
 * only then requests the staff list for the store id held in preferences. When the adapter reports
 * a pick, the id goes to the listener, if one is set, and the dialog closes. The close icon
 * dismisses the dialog without reporting anything.
 */
package com.dralezo.digisalon.ui.booking;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.staff.Staff;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;
import com.dralezo.digisalon.ui.booking.adapter.ArtistSelectionAdapter;

import java.util.List;

public class ArtistSelectionDialog extends BaseDialogFragment {
    public static final String TAG=ArtistSelectionDialog.class.getSimpleName();
    /**
     * Argument key for the preselected staff id, stored as an int in the dialog's arguments.
     */
    public static final String SELECTED_ARTIST_ID = "SELECTED_ARTIST_ID";
    /**
     * Stays 0 when the dialog has no arguments or the key is absent, because Bundle.getInt returns
     * 0 for a missing key.
     */
    private int selectedArtistId;
    private ArtistSelectionDialogListener listener;
    private ArtistSelectionAdapter artistSelectionAdapter;

    @BindView(R.id.rv_artist_selection)
    RecyclerView recyclerViewServiceType;

    /**
     * A null bundle is accepted; the dialog then opens with no preselected id (0).
     */
    public static ArtistSelectionDialog getInstance(Bundle bundle) {
        ArtistSelectionDialog instance = new ArtistSelectionDialog();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_artist_selection;
    }

    public void setArtistSelectionAdapter(ArtistSelectionAdapter adapter){
        this.artistSelectionAdapter = adapter;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this,view);
    }

    /**
     * The order matters: getExtras must fill selectedArtistId before setUpAdapter passes it to the
     * adapter, and the adapter must exist before the staff response arrives and is pushed into it.
     */
    @Override
    protected void setUp() {
        getExtras();
        setUpAdapter();
        getUserList();
    }

    private void getUserList() {
        // The store id from preferences is sent as a string, and the response arrives
        // asynchronously through the callback.
        AppApiHelper.getApiHelper().getStaff(String.valueOf(AppPreferenceHelper.getInstance().getStoreId())).enqueue(new DigiCallback<List<Staff>>(getContext()) {
            @Override
            public void onSuccess(List<Staff> staffList) {
                // The response can arrive after the dialog has been dismissed, so a detached
                // dialog ignores it.
                if(!isAdded()) return;
                artistSelectionAdapter.setStaffList(staffList);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void setUpAdapter() {
        artistSelectionAdapter = new ArtistSelectionAdapter(getContext(),selectedArtistId);
        recyclerViewServiceType.setAdapter(artistSelectionAdapter);
        artistSelectionAdapter.setListener(new ArtistSelectionAdapter.ArtistSelectionListener() {
            @Override
            public void onStaffSelected(int id) {
                // With no listener set, the pick is dropped but the dialog still closes.
                if(listener!=null)
                    listener.onArtistSelected(id);
                onClickClose();
            }
        });
        recyclerViewServiceType.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getExtras() {
        if(getArguments()!=null){
            selectedArtistId = getArguments().getInt(SELECTED_ARTIST_ID);
        }
    }

    /**
     * Bound to the close icon and also called after a pick, so both paths end in dismiss.
     */
    @OnClick(R.id.iv_close_dialog)
    public void onClickClose(){
        dismiss();
    }

    public void setListener(ArtistSelectionDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the id of the staff member tapped in the list.
     */
    public interface ArtistSelectionDialogListener{
        void onArtistSelected(int selected);
    }
}
