/*
 * Lists the scheduled posts of the linked Facebook page and lets the user edit, reschedule,
 * publish now or delete them through Graph API requests. The list reloads in onResume, on swipe
 * refresh and after each successful update or delete; each response replaces datumList and is
 * handed to the adapter. currentEditingIndex is set when a row is opened for editing, and the
 * bottom sheet, chooser and FacebookDialog callbacks all act on the post at that index. A separate
 * multi-selection mode, tracked by isSelecting, shows a bar with a count and supports select-all
 * and batch delete.
 */
package com.dralezo.digisalon.ui.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.classes.SchedulePostEditBottomDialog;
import com.dralezo.digisalon.classes.ShareCreativeChooserDialog;
import com.dralezo.digisalon.data.model.scheduled.Datum;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.dashboard.creative.FacebookDialog;
import com.dralezo.digisalon.ui.schedule.adapter.ScheduledPostRecycleAdapter;
import com.dralezo.digisalon.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ScheduledPostActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ScheduledPostRecycleAdapter.ScheduledListener, FacebookDialog.PostCallback, SchedulePostEditBottomDialog.SheetListener, ShareCreativeChooserDialog.ShareListener {

    private static final String TAG = ScheduledPostActivity.class.getSimpleName();
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_schedule_post)
    RecyclerView recyclerView;
    @BindView(R.id.cl_empty)
    ConstraintLayout constraintLayoutEmpty;
    @BindView(R.id.tv_toolbar)
    TextView textViewToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.const_multi_selection)
    ConstraintLayout constraintLayoutMulti;

    private ScheduledPostRecycleAdapter scheduledPostRecycleAdapter;
    private List<Datum> datumList = new ArrayList<>();
    /**
     * True while the multi-selection bar is visible; the toolbar home button then leaves selection
     * mode instead of closing the screen.
     */
    private boolean isSelecting;
    /**
     * Index into datumList from the last onClickEdit; onClickSchedule, facebookPostNow,
     * schedulePost and onClickSingleDelete all assume it is still valid for the current list.
     */
    private int currentEditingIndex;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ScheduledPostActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_scheduled_posts;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpToolbar();
        setUpAdapter();
        setUpSwipe();
        Analytics.log("scheduled_post");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user returns from another screen
        // or dialog.
        showLoading();
        getScheduledPosts();
    }

    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryDark));
    }

    private void getScheduledPosts() {
        //get the Scheduled Posts
        String pageId = AppPreferenceHelper.getInstance().getFacebookPageId();
        String access_token = AppPreferenceHelper.getInstance().getFacebookPageAccessToken();

        // Only a missing page id stops the load; the page token is sent as it is, even if null.
        if (pageId == null) {
            showMessage("Facebook page is not linked");
            constraintLayoutEmpty.setVisibility(View.VISIBLE);
            hideLoading();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("access_token", access_token);
        // The page id fills the path; for page id 123 the path starts with /123/scheduled_posts.
        String graphPath = String.format("/%s/scheduled_posts?fields=picture,scheduled_publish_time,message,limit=100", pageId);

        // The request carries the current user AccessToken and also passes the page token as the
        // access_token parameter.
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, bundle, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                hideLoading();
                // The callback can arrive after the activity is gone; returning here avoids
                // touching its views, while hideLoading has already run.
                if (isDestroyed()) {
                    Log.i(TAG, "onCompleted: Activity destroyed");
                    return;
                }

                swipeRefreshLayout.setRefreshing(false);
                if (response.getError() != null) {
                    showMessage(response.getError().getErrorUserMessage());
                    constraintLayoutEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    JSONArray array = response.getJSONObject().getJSONArray("data");

                    // Gson maps each element of data to a Datum; datumList is replaced by a new
                    // list rather than updated, and that list is what the adapter and the
                    // index-based actions use.
                    datumList = new Gson().fromJson(array.toString(), new TypeToken<List<Datum>>() {
                    }.getType());
                    constraintLayoutEmpty.setVisibility(datumList.size() == 0 ? View.VISIBLE : View.GONE);
                    scheduledPostRecycleAdapter.setDataList(datumList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        graphRequest.executeAsync();
    }

    private void setUpAdapter() {
        scheduledPostRecycleAdapter = new ScheduledPostRecycleAdapter(this);
        recyclerView.setAdapter(scheduledPostRecycleAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scheduledPostRecycleAdapter.setListener(this);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isSelecting) {
                    clearSelection();
                } else {
                    super.onBackPressed();
                    hideKeyboard();
                }
                break;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        getScheduledPosts();
    }

    @Override
    public void onClickEdit(int index) {
        // Opening one post for editing ends any multi-selection first, and drops the ids that
        // the edit tap marked.
        clearSelection();
        // Needed on its own because clearSelection does nothing when isSelecting is false, which
        // would leave the ids marked by the edit tap in place.
        scheduledPostRecycleAdapter.clearSelectionIds();
        currentEditingIndex = index;
        // The tag lookup keeps repeated taps from stacking a second bottom sheet.
        if (getSupportFragmentManager().findFragmentByTag("SchedulePostEditBottomDialog") == null) {
            SchedulePostEditBottomDialog schedulePostEditBottomDialog = new SchedulePostEditBottomDialog(this);
            schedulePostEditBottomDialog.show(getSupportFragmentManager(), "SchedulePostEditBottomDialog");
        }
    }

    @Override
    public void onMultiSelection(int id) {
        // Only the first call enters selection mode and shows the bar; the id argument is not used
        // here.
        if (!isSelecting) {
            isSelecting = true;
            constraintLayoutMulti.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelection(int id) {

        // Redraws the rows, then either leaves selection mode when the last id has been deselected
        // or shows the count in the toolbar, for example "3".
        scheduledPostRecycleAdapter.notifyDataSetChanged();
        if (scheduledPostRecycleAdapter.getSelectedIds().size() == 0) {
            clearSelection();
        } else
            textViewToolbar.setText("" + scheduledPostRecycleAdapter.getSelectedIds().size());
    }

    private void showShareChooser() {
        // Opens the share chooser in RESCHEDULE mode at most once, using the PreviewDialog tag as
        // the guard.
        if (getSupportFragmentManager().findFragmentByTag("PreviewDialog") == null) {
            ShareCreativeChooserDialog shareCreativeChooserDialog = new ShareCreativeChooserDialog(this);
            Bundle args = new Bundle();
            args.putSerializable("Type", AppConstants.ShareMode.RESCHEDULE);
            shareCreativeChooserDialog.setArguments(args);
            shareCreativeChooserDialog.show(getSupportFragmentManager(), "PreviewDialog");
        }
    }

    private void clearSelection() {
        // The guard makes this a no-op outside selection mode, so the edit and delete paths can
        // call it freely.
        if (isSelecting) {
            isSelecting = false;
            constraintLayoutMulti.setVisibility(View.GONE);
            scheduledPostRecycleAdapter.setSelecting(false);
            scheduledPostRecycleAdapter.clearSelectionIds();
            // Hands datumList back to the adapter after its selection state has been reset, then
            // restores the toolbar title.
            scheduledPostRecycleAdapter.setDataList(datumList);
            textViewToolbar.setText("Scheduled Post");
        }
    }

    private void facebookPostNow() {

        // When isNetworkConnected returns false, nothing is sent and no message is shown here.
        if (!isNetworkConnected())
            return;

        String access_token = AppPreferenceHelper.getInstance().getFacebookPageAccessToken();
        // Publishes the post at currentEditingIndex by posting to its own id path with its
        // existing message and is_published set to true.
        Datum datum = datumList.get(currentEditingIndex);
        String graphPath = String.format("/%s/", datum.getId());
        Bundle bundle = new Bundle();
        bundle.putString("message", datum.getMessage());
        bundle.putString("access_token", access_token);
        bundle.putBoolean("is_published", true);

        updatePost(graphPath, bundle);
    }

    public void schedulePost(int time) {

        if (!isNetworkConnected())
            return;

        String access_token = AppPreferenceHelper.getInstance().getFacebookPageAccessToken();
        Datum datum = datumList.get(currentEditingIndex);
        String graphPath = String.format("/%s/", datum.getId());
        Bundle bundle = new Bundle();
        bundle.putString("message", datum.getMessage());
        bundle.putString("access_token", access_token);
        // time is sent unchanged as scheduled_publish_time, along with the post's current message.
        bundle.putInt("scheduled_publish_time", time);

        updatePost(graphPath, bundle);
    }

    private void updatePost(String graphPath, Bundle bundle) {

        showLoading();

        // Shared by publish-now and reschedule; on success it clears the selected ids and reloads,
        // and on failure it shows the Graph API user message.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, bundle, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                hideLoading();
                if (response.getError() == null) {
                    showMessage("Post updated...");
                    scheduledPostRecycleAdapter.clearSelectionIds();
                    getScheduledPosts();
                } else
                    showMessage(response.getError().getErrorUserMessage());
            }
        });
        request.executeAsync();
    }

    @OnClick({R.id.ll_select_all, R.id.tv_select, R.id.tv_select_all})
    public void onClickSelectAll() {

        // Collects the id of every loaded post, so the toolbar count equals the size of datumList;
        // with 4 posts it shows "4".
        List<String> allSelected = new ArrayList<>();
        for (Datum d : datumList) {
            allSelected.add(d.getId());
        }

        scheduledPostRecycleAdapter.setSelectedIds(allSelected);
        textViewToolbar.setText("" + allSelected.size());
    }

    @Override
    public void onClickEdit() {
        showShareChooser();
    }

    @Override
    public void onClickPostDelete() {
        onClickSingleDelete();
    }

    public void onClickSingleDelete() {
        showLoading();
        // Deletes only the post at currentEditingIndex; the loading indicator stays up until the
        // callback calls hideLoading.
        String id = datumList.get(currentEditingIndex).getId();
        String access_token = AppPreferenceHelper.getInstance().getFacebookPageAccessToken();

        Bundle parameters = new Bundle();
        parameters.putString("access_token", access_token);
        GraphRequest graphRequest = new GraphRequest();
        graphRequest.setAccessToken(AccessToken.getCurrentAccessToken());
        graphRequest.setParameters(parameters);
        graphRequest.setGraphPath(String.format("/%s/", id));
        graphRequest.setHttpMethod(HttpMethod.DELETE);
        graphRequest.setCallback(new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                hideLoading();
                if (response.getError() != null) {
                    showMessage(response.getError().getErrorMessage());
                } else {
                    showMessage("Post Deleted");
                    // After a successful delete, selection state is reset and the list is reloaded
                    // so the deleted row disappears.
                    scheduledPostRecycleAdapter.clearSelectionIds();
                    clearSelection();
                    getScheduledPosts();
                }

            }
        });
        graphRequest.executeAsync();
    }

    @OnClick({R.id.ll_delete, R.id.tv_delete, R.id.img_delete})
    public void onClickDelete() {
        String access_token = AppPreferenceHelper.getInstance().getFacebookPageAccessToken();
        Bundle parameters = new Bundle();
        parameters.putString("access_token", access_token);
        // Each selected id gets its own DELETE request, and all of them share one parameters
        // bundle; a failed request shows its own error message.
        List<String> selection = scheduledPostRecycleAdapter.getSelectedIds();
        List<GraphRequest> graphRequestList = new ArrayList<>();
        for (String s : selection) {
            GraphRequest graphRequest = new GraphRequest();
            graphRequest.setAccessToken(AccessToken.getCurrentAccessToken());
            graphRequest.setParameters(parameters);
            graphRequest.setGraphPath(String.format("/%s/", s));
            graphRequest.setHttpMethod(HttpMethod.DELETE);
            graphRequest.setCallback(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    if (response.getError() != null) {
                        showMessage(response.getError().getErrorMessage());
                    }
                }
            });
            graphRequestList.add(graphRequest);
        }

        showLoading();
        GraphRequestBatch graphRequestBatch = new GraphRequestBatch(graphRequestList);
        // The batch callback runs once after every request has finished and shows "Post Deleted"
        // whatever the individual results, then leaves selection mode and reloads.
        graphRequestBatch.addCallback(new GraphRequestBatch.Callback() {
            @Override
            public void onBatchCompleted(GraphRequestBatch graphRequests) {
                showMessage("Post Deleted");
                clearSelection();
                hideLoading();
                getScheduledPosts();
            }
        });
        graphRequestBatch.executeAsync();
    }

    @Override
    public void onPostNow() {
        facebookPostNow();
    }

    @Override
    public void onSchedulePost(int time) {
        schedulePost(time);
    }

    @Override
    public void onClickSchedule() {
        if (getSupportFragmentManager().findFragmentByTag(FacebookDialog.TAG) == null) {
            Bundle bundle = new Bundle();
            // Passes the post's current scheduled time as "time" so that FacebookDialog can start
            // from it; the tag check prevents a second dialog.
            bundle.putLong("time", datumList.get(currentEditingIndex).getScheduledPublishTime());
            FacebookDialog instance = FacebookDialog.getInstance(bundle);
            instance.setCallback(this);
            instance.show(getSupportFragmentManager(), FacebookDialog.TAG);
        }
    }

    @Override
    public void onClickPost() {
        // Publishes immediately, the same way onPostNow does, for the post at currentEditingIndex.
        facebookPostNow();
    }
}
