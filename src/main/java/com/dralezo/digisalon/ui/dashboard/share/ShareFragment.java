/*
 * Shows a fixed list of share targets and, when one is tapped, builds a text message from the
 * stored salon details and hands it to the system share chooser. setUp attaches a
 * ShareRecycleAdapter to the list and registers this fragment as its click listener, so taps come
 * back through onClickItem. onClickItem reads values from AppPreferenceHelper, shows a message and
 * stops when a required value is empty, and otherwise passes the text and the item's chooser title
 * to shareIntent.
 */
package com.dralezo.digisalon.ui.dashboard.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.Analytics;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.dashboard.share.adapter.ShareRecycleAdapter;

public class ShareFragment extends BaseFragment implements ShareRecycleAdapter.ShareClickListener {
    public static final String TAG = ShareFragment.class.getSimpleName();
    /**
     * Filled by ButterKnife through the Unbinder returned from setUnBinder; it is null before
     * binding and after unbinding.
     */
    @BindView(R.id.rv_share)
    RecyclerView recyclerViewShare;
    private ShareRecycleAdapter shareRecycleAdapter;

    /**
     * Only stores the given bundle as arguments; nothing in this class reads them back.
     */
    public static ShareFragment getInstance(Bundle bundle) {
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_share;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {
        // The adapter needs a context to inflate rows and resolve icons; the listener is set last,
        // and until it is set the adapter drops taps.
        shareRecycleAdapter = new ShareRecycleAdapter(getBaseActivity());
        recyclerViewShare.setAdapter(shareRecycleAdapter);
        recyclerViewShare.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        shareRecycleAdapter.setListener(this);

        Analytics.log("share");
    }


    @Override
    public void onClickItem(ShareRecycleAdapter.ShareItems items) {
        // Each branch puts the item's share description first, then a space, then the link;
        // WEBSITE, for example, shares the description followed by the stored website with an
        // https scheme added in front.
        switch (items) {
            case WEBSITE:
                String website = AppPreferenceHelper.getInstance().getWebsite();
                if (TextUtils.isEmpty(website)) {
                    showMessage("Website not available");
                    return;
                }
                shareIntent(String.format("%s https://%s", items.getShareDescription(), website), items.getShareTitle());
                break;
            case BOOKING_FORM:
                // The booking link reuses the stored website value and appends an appointment
                // fragment, so it is unavailable whenever the website is empty.
                String bookingForm = AppPreferenceHelper.getInstance().getWebsite();
                if (TextUtils.isEmpty(bookingForm)) {
                    showMessage("Booking form not available");
                    return;
                }
                shareIntent(String.format("%s https://%s/#appointment", items.getShareDescription(), bookingForm), items.getShareTitle());
                break;
            case LOCATION:
                String lat = AppPreferenceHelper.getInstance().getLatitude();
                String lon = AppPreferenceHelper.getInstance().getLongitude();
                String address = AppPreferenceHelper.getInstance().getStoreAddress();
                String storeName = AppPreferenceHelper.getInstance().getStoreName();

                String message;
                // The coordinate form is chosen unless both latitude and longitude are empty, so
                // with only one empty it is still used with that slot blank; with no coordinates
                // the store address goes into the maps query instead.
                if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lon)) {
                    message = String.format(" http://maps.google.co.in/maps?q=%s", address);
                    message = items.getShareDescription() + message;
                } else {
                    message = String.format(" http://maps.google.com/maps?q=loc:%s,%s (%s)", lat, lon, storeName);
                    message = items.getShareDescription() + message;
                }
                shareIntent(message, items.getShareTitle());
                break;
            case FACEBOOK:
                String fbUrl = AppPreferenceHelper.getInstance().getFacebookPage();
                if (TextUtils.isEmpty(fbUrl)) {
                    showMessage("Facebook page not available");
                    return;
                }
                // Unlike the website branches, this value is inserted exactly as stored, with no
                // scheme added.
                shareIntent(String.format("%s %s", items.getShareDescription(), fbUrl), items.getShareTitle());
                break;
            default:
                // All four ShareItems constants have a case, so this is reached only if a constant
                // is added without one.
                throw new RuntimeException("Category not available");
        }
    }

    /**
     * Wraps the text in an ACTION_SEND plain-text intent and opens it through a chooser titled
     * with the given title, so the user picks the receiving app each time.
     */
    private void shareIntent(String url, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, title));
    }
}
