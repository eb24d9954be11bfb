/*
 * Shows the store's package videos in a two-column grid, reusing CreativeFragment's adapter for
 * the cells. setUp wires the grid and swipe handling, shows the loader and fetches once, and
 * pull-to-refresh repeats the same fetch with the brand and package ids saved in preferences. Each
 * successful response replaces both the local videos list and the adapter's list, so a tapped
 * position indexes the same data the grid shows. A tap packs the chosen video's fields into the
 * start intent of VideoCreativeActivity.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.videoCreative.VideoCreative;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium videos of the store's package (GET /videos); a video opens its share screen.
 */
public class VideoCreativeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = VideoCreativeFragment.class.getSimpleName();

    RecyclerView recyclerViewVideo;
    SwipeRefreshLayout swipeRefreshLayout;
    private CreativeFragment.CreativeAdapter adapter;
    /**
     * Holds the latest response so a tap position can be turned back into a video; it stays empty
     * until the first success, and it always matches what the adapter was last given.
     */
    private List<VideoCreative> videos = new ArrayList<>();

    public static VideoCreativeFragment getInstance() {
        return new VideoCreativeFragment();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_creative;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        adapter = new CreativeFragment.CreativeAdapter(getBaseActivity());
        // The listener hands over the tapped cell's position, which onClickVideo looks up in
        // videos.
        adapter.setListener(this::onClickVideo);
        recyclerViewVideo.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        recyclerViewVideo.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        showLoading();
        getVideos();
    }

    private void getVideos() {
        AppApiHelper.getApiHelper()
                .getVideoCreatives(AppPreferenceHelper.getInstance().getBrandId(),
                        AppPreferenceHelper.getInstance().getPackageId())
                .enqueue(new DigiCallback<List<VideoCreative>>(getContext()) {
                    @Override
                    public void onSuccess(List<VideoCreative> result) {
                        // The loader is hidden before the attachment check so it is dismissed even
                        // when the fragment has left its activity; past the check only attached
                        // views are touched.
                        hideLoading();
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                        // The whole list is replaced rather than appended to, so a refresh shows
                        // exactly the server's current videos.
                        videos = result;
                        adapter.setCreativeList(result);
                    }

                    @Override
                    public void onFailure() {
                        // On failure the grid keeps whatever it showed before; only the loader and
                        // the spinner stop.
                        hideLoading();
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        getVideos();
    }

    private void onClickVideo(int position) {
        VideoCreative video = videos.get(position);
        Intent intent = VideoCreativeActivity.getStartIntent(getBaseActivity());
        intent.putExtra("url", video.getVideoUrl());
        intent.putExtra("thumbnail", video.getImageUrl());
        intent.putExtra("desc", video.getDescription());
        intent.putExtra("title", video.getTitle());
        // The id goes as a String, the same type CustomFrameActivity reads "creativeId" with.
        intent.putExtra("creativeId", String.valueOf(video.getId()));
        intent.putExtra("isShared", false);
        startActivity(intent);
    }
}
