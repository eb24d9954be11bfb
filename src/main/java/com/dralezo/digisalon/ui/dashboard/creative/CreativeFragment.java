/*
 * Shows a two-column grid of creatives or frames for the stored brand and package. setUp reads the
 * mode from the arguments, wires the adapter and pull-to-refresh, then starts the first load.
 * getCreatives picks the frames or creatives request by mode, and both outcomes stop the spinners.
 * The loaded list is kept in the fragment as well as in the adapter because a tap passes only a
 * position, and onClickCreative reads the item from the fragment's copy before passing its fields
 * and the mode to the next screen as extras.
 */
package com.dralezo.digisalon.ui.dashboard.creative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.creatives.Creative;
import com.dralezo.digisalon.data.model.creatives.CreativeModel;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.frame.CustomFrameActivity;
import com.dralezo.digisalon.utils.AppConstants.MarketMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium creatives (GET /tags) or the custom frames (GET /frames) of the store's package,
 * by the argument "MARKET_MODE" (CREATIVE or FRAME). A creative opens the share screen; a frame
 * opens the frame editor.
 */
public class CreativeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = CreativeFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays CREATIVE when the arguments carry no mode.
     */
    private MarketMode marketMode = MarketMode.CREATIVE;
    private CreativeAdapter adapter;
    /**
     * Mirrors the adapter's list; onClickCreative indexes it by the tapped position, so both must
     * be replaced together.
     */
    private List<CreativeModel> creatives = new ArrayList<>();

    public static CreativeFragment getInstance(Bundle bundle) {
        CreativeFragment fragment = new CreativeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_creative;
    }

    /**
     * No generated binding: the views are looked up here. The layout is the video list's.
     */
    @Override
    protected Unbinder setUnBinder(View view) {
        recyclerView = view.findViewById(R.id.rv_video);
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        // EMPTY has nothing to release, since these fields come from plain view lookups.
        return Unbinder.EMPTY;
    }

    @Override
    protected void setUp() {
        // A missing bundle or key leaves the CREATIVE default.
        if (getArguments() != null && getArguments().getSerializable("MARKET_MODE") != null) {
            marketMode = (MarketMode) getArguments().getSerializable("MARKET_MODE");
        }
        adapter = new CreativeAdapter(getBaseActivity());
        adapter.setListener(this::onClickCreative);
        // Two columns, so items 0 and 1 share the first row, 2 and 3 the second, and so on.
        recyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        showLoading();
        getCreatives();
    }

    private void getCreatives() {
        long brandId = AppPreferenceHelper.getInstance().getBrandId();
        // Brand and package are read at each call, so a refresh uses the values stored at that
        // moment.
        int packageId = AppPreferenceHelper.getInstance().getPackageId();
        (marketMode == MarketMode.FRAME
                ? AppApiHelper.getApiHelper().getFrames(brandId, packageId)
                : AppApiHelper.getApiHelper().getCreatives(brandId, packageId))
                .enqueue(new DigiCallback<List<CreativeModel>>(getContext()) {
                    @Override
                    public void onSuccess(List<CreativeModel> result) {
                        // hideLoading comes first so the indicator goes away even if the fragment
                        // has left; views are touched only while it is attached.
                        hideLoading();
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                        // Both copies get the same list object, so a tap at position n reads the
                        // item shown there.
                        creatives = result;
                        adapter.setCreativeList(result);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A pull reruns the same request without the full-screen indicator; the swipe spinner is
        // stopped in either callback.
        getCreatives();
    }

    private void onClickCreative(int position) {
        CreativeModel creative = creatives.get(position);
        Intent intent = marketMode == MarketMode.FRAME
                ? CustomFrameActivity.getStartIntent(getBaseActivity())
                : ShareCreativeActivity.getStartIntent(getBaseActivity());
        intent.putExtra("url", creative.getImageUrl());
        intent.putExtra("desc", creative.getDescription());
        intent.putExtra("title", creative.getTitle());
        // The id is passed as a String, so the receiving screen must read it as text rather than
        // as a number.
        intent.putExtra("creativeId", String.valueOf(creative.getId()));
        intent.putExtra("isShared", false);
        intent.putExtra("MARKET_MODE", marketMode);
        startActivity(intent);
    }

    /**
     * Grid of creatives (pictures, or video thumbnails) with their titles; VideoCreativeFragment
     * uses it too.
     */
    public static class CreativeAdapter extends RecyclerView.Adapter<CreativeAdapter.ViewHolder> {

        private final Context context;
        /**
         * The wildcard lets lists of any Creative subtype, such as CreativeModel, be shown; the
         * adapter only reads it.
         */
        private List<? extends Creative> creativeList = new ArrayList<>();
        private CreativeListener listener;

        public CreativeAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list object rather than a copy.
         */
        public void setCreativeList(List<? extends Creative> creativeList) {
            this.creativeList = creativeList;
            notifyDataSetChanged();
        }

        public void setListener(CreativeListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.itemview_creative, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Creative creative = creativeList.get(position);
            holder.textViewTitle.setText(creative.getTitle());
            // The placeholder shows until Glide has loaded the image.
            Glide.with(context).load(creative.getImageUrl()).placeholder(R.drawable.defaulticonimg)
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than bind time, so it matches the item
                // even after rows move. With no listener set, taps do nothing.
                if (listener != null) listener.onClickCreative(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return creativeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textViewTitle;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_creative);
                textViewTitle = itemView.findViewById(R.id.tv_creative_title);
            }
        }

        public interface CreativeListener {
            void onClickCreative(int position);
        }
    }
}
