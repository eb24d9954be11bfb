/*
 * Shows the list of help videos fetched from the server for the country stored in preferences.
 * setUp wires the toolbar, the list adapter and pull-to-refresh, then shows the loader and makes
 * the first request. Each later swipe repeats the same request. A non-empty response fills the
 * adapter and hides the empty view, an empty one reveals the empty view, and both success and
 * failure stop the refresh spinner.
 */
package com.dralezo.digisalon.ui.helpMedia;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.helpMediaModel.HelpVideos;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.helpMedia.adapter.YoutubeVideoAdapter;

import java.util.List;

public class YouTubeAPIActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = YouTubeAPIActivity.class.getSimpleName();

    /**
     * The intent carries no extras; the country used by the request is read from preferences, not
     * passed in.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, YouTubeAPIActivity.class);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_youtube)
    RecyclerView recyclerViewYoutube;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.cl_empty)
    ConstraintLayout constraintLayoutEmpty;

    /**
     * Created once in setAdapter; each non-empty response replaces its contents through
     * setHelpVideosArrayList.
     */
    private YoutubeVideoAdapter youtubeVideoAdapter;


    @Override
    protected int setLayout() {
        return R.layout.activity_youtube_api;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        // Order matters: the adapter and the swipe listener must exist before getHelpVideosApi
        // runs, because its callbacks touch youtubeVideoAdapter and swipeRefreshLayout.
        setUpToolbar();
        setAdapter();
        setUpSwipe();

        showLoading();
        getHelpVideosApi();
    }

    /**
     * SwipeRefreshLayout Colors and Listener Settings
     */
    private void setUpSwipe() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Adapter Setting
     */
    private void setAdapter() {
        youtubeVideoAdapter = new YoutubeVideoAdapter(this);
        recyclerViewYoutube.setAdapter(youtubeVideoAdapter);
        recyclerViewYoutube.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Toolbar Settings
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this bar only because setSupportActionBar was called first
        // with the bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.backarrow);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Api Call for Get Video List
     */
    private void getHelpVideosApi() {

        // The country id comes from the stored country preference, so this screen relies on a
        // country having been saved earlier, as CountryActivity.saveCountryInfo does.
        AppApiHelper.getApiHelper().getHelpVideos(1, AppPreferenceHelper.getCountryPreference().getCountryId()).enqueue(new DigiCallback<List<HelpVideos>>(this) {
            @Override
            public void onSuccess(List<HelpVideos> helpVideosList) {
                hideLoading();
                // Checked after hideLoading, so the loader is dismissed even when the activity is
                // gone; past this guard no view is touched.
                if (isDestroyed())
                    return;
                swipeRefreshLayout.setRefreshing(false);
                // An empty list leaves the adapter's previous contents in place and only makes the
                // empty-state layout visible.
                if (helpVideosList.size() != 0) {
                    constraintLayoutEmpty.setVisibility(View.GONE);
                    youtubeVideoAdapter.setHelpVideosArrayList(helpVideosList);
                } else {
                    constraintLayoutEmpty.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure() {
                hideLoading();

                if (isDestroyed())
                    return;
                // On failure the list and the empty-state visibility stay as they were; only the
                // spinner is stopped.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Does not call showLoading; the swipe layout's own spinner is the progress indicator
        // here, and both callbacks turn it off.
        getHelpVideosApi();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves like Back; returning true marks the item handled, so the
                // superclass does not process it.
                super.onBackPressed();
                hideKeyboard();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
