/*
 * Runs one Graph request in setUp asking only for each page's id, name and access_token, fills the
 * shared pages list from the reply's data array and refreshes the adapter. A Graph error shows its
 * message and closes the dialog, and an empty list calls onNoPageFound and closes. A tap stores
 * the page in preferences, sends it to the backend without waiting, tells the listener and closes.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.facebook.FacebookPageRequest;
import com.dralezo.digisalon.data.model.facebook.FacebookPageResponse;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Facebook pages the logged-in user manages (Graph me/accounts). The tapped page's id,
 * page access token and address are stored, sent to the backend for the brand, and the listener
 * hears onPageSelected. With no page, the listener hears onNoPageFound and the dialog closes.
 */
public class FacebookPagesDialog extends BaseDialogFragment {

    public static final String TAG = FacebookPagesDialog.class.getSimpleName();

    private PageCallback listener;
    private RecyclerView recyclerViewPages;
    /**
     * Filled once by getPages and read by the adapter by position; it starts empty, so the list
     * shows nothing until the reply arrives.
     */
    private final List<JSONObject> pages = new ArrayList<>();

    public static FacebookPagesDialog getInstance(Bundle bundle) {
        FacebookPagesDialog dialog = new FacebookPagesDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(PageCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_facebook_pages;
    }

    /**
     * No generated binding: the views are looked up and wired here.
     */
    @Override
    protected Unbinder setUnBinder(View view) {
        recyclerViewPages = view.findViewById(R.id.rv_pages);
        view.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> dismiss());
        return Unbinder.EMPTY;
    }

    @Override
    protected void setUp() {
        recyclerViewPages.setLayoutManager(new LinearLayoutManager(getContext()));
        // This adapter keeps no list of its own; it reads pages from the dialog.
        recyclerViewPages.setAdapter(new PagesAdapter());
        getPages();
    }

    private void getPages() {
        showLoading();
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,access_token");
        // Uses the access token the Facebook SDK currently holds; each page's own token comes back
        // in the reply.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me/accounts", parameters, HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        // The indicator is hidden before the isAdded check so it clears even if
                        // the dialog has already gone.
                        hideLoading();
                        if (!isAdded()) return;
                        if (response.getError() != null) {
                            showMessage(response.getError().getErrorMessage());
                            dismiss();
                            return;
                        }
                        // A reply with no body or no data array yields no pages, which the empty
                        // case below handles.
                        JSONArray data = response.getJSONObject() == null ? null
                                : response.getJSONObject().optJSONArray("data");
                        for (int i = 0; data != null && i < data.length(); i++) {
                            pages.add(data.optJSONObject(i));
                        }
                        if (pages.isEmpty()) {
                            showMessage("No Facebook page found");
                            if (listener != null) listener.onNoPageFound();
                            dismiss();
                            return;
                        }
                        // Reached only with at least one page in the list.
                        recyclerViewPages.getAdapter().notifyDataSetChanged();
                    }
                }).executeAsync();
    }

    private void onClickPage(JSONObject page) {
        // A second tap can arrive after the first one closed the dialog.
        if (!isAdded()) return;
        String pageId = page.optString("id");
        String pageName = page.optString("name");
        // The page's own token, not the user's, is the one stored and sent to the backend.
        String pageToken = page.optString("access_token");
        // The stored page address is what the Share tab sends as the salon's Facebook page.
        String pageLink = "https://www.facebook.com/" + pageId;
        // All three values are stored before the backend call and the listener, so a listener
        // reading preferences already sees the new page.
        AppPreferenceHelper.getInstance().setFacebookPageId(pageId);
        AppPreferenceHelper.getInstance().setFacebookPageAccessToken(pageToken);
        AppPreferenceHelper.getInstance().setFacebookPage(pageLink);

        // The backend record is kept in the background; its outcome changes nothing here.
        Context context = getContext();
        AppApiHelper.getApiHelper()
                .updateFacebookPage(new FacebookPageRequest(AppPreferenceHelper.getInstance().getBrandId(),
                        pageId, pageName, pageToken, pageLink))
                .enqueue(new DigiCallback<FacebookPageResponse>(context) {
                    @Override
                    public void onSuccess(FacebookPageResponse response) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        // The listener is told without waiting for the backend reply.
        if (listener != null) listener.onPageSelected();
        dismiss();
    }

    private class PagesAdapter extends RecyclerView.Adapter<PagesAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemview_facebook_page, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.textViewName.setText(pages.get(position).optString("name"));
            // The page is looked up by its position at click time, so the tap matches the row the
            // user sees.
            holder.itemView.setOnClickListener(v -> onClickPage(pages.get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewName;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                textViewName = itemView.findViewById(R.id.tv_page_name);
            }
        }
    }

    /**
     * Exactly one of these is called for each page list shown: onPageSelected after a tap, or
     * onNoPageFound when the list is empty.
     */
    public interface PageCallback {
        void onPageSelected();

        void onNoPageFound();
    }
}
