/*
 * Builds the dashboard home screen: a banner pager that advances on its own, a two-column grid of
 * cards that open other screens, and booking and customer counts. setUp reads the brand id,
 * prepares the page indicator, banner and card adapters, and requests the banner creatives. It
 * then starts a Timer whose task posts each page change to a Handler. The page-change listener and
 * that posted runnable both read and write currentPage. Counts are fetched again on every
 * onResume, the timer is cancelled in onDestroy, and the market click is forwarded to whatever
 * HomeListener was set through setListener.
 */
package com.dralezo.digisalon.ui.dashboard.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.CustomViewPager;
import com.dralezo.digisalon.classes.PageIndicator;
import com.dralezo.digisalon.data.api.AppApiHelper;
import com.dralezo.digisalon.data.api.DigiCallback;
import com.dralezo.digisalon.data.model.creatives.Creative;
import com.dralezo.digisalon.data.model.homecreative.HomeCreatives;
import com.dralezo.digisalon.data.pref.AppPreferenceHelper;
import com.dralezo.digisalon.ui.base.BaseFragment;
import com.dralezo.digisalon.ui.booking.MyBookingActivity;
import com.dralezo.digisalon.ui.customer.CustomerActivity;
import com.dralezo.digisalon.ui.dashboard.creative.ShareCreativeActivity;
import com.dralezo.digisalon.ui.dashboard.creative.adapter.CreativeRecycleHomeAdapter;
import com.dralezo.digisalon.ui.dashboard.home.adapter.HomeBannerPagerAdapter;
import com.dralezo.digisalon.ui.dashboard.home.adapter.HomeContentRecycleAdapter;
import com.dralezo.digisalon.ui.feedback.FeedbackActivity;
import com.dralezo.digisalon.ui.notifications.NotificationActivity;
import com.dralezo.digisalon.ui.services.ServicesCategoryActivity;
import com.dralezo.digisalon.utils.AppConstants;
import com.dralezo.digisalon.utils.CommonUtils;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

public class HomeFragment extends BaseFragment
        implements HomeContentRecycleAdapter.HomeContentListener
        , CreativeRecycleHomeAdapter.CreativeListener {

    /**
     * Simple class name, usable as a log or fragment-transaction tag.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.rv_home_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.rv_home_banner)
    CustomViewPager viewPagerBanner;
    @BindView(R.id.pageIndicator)
    PageIndicator pageIndicator;

    private HomeContentRecycleAdapter homeContentRecycleAdapter;
    /**
     * Last selected banner index; onResume applies it to the indicator again.
     */
    private int pagePosition;
    private HomeListener listener;
    private HomeBannerPagerAdapter homeBannerPagerAdapter;
    /**
     * Created in setUp and cancelled in onDestroy.
     */
    private Timer timer;

    final long DELAY_MS = 100;//delay in milliseconds before task is to be executed
    /**
     * Interval between automatic banner advances, in milliseconds.
     */
    final long PERIOD_MS = 3000;

    /**
     * Index of the page the timer will show on its next tick; swipes also set it through the
     * page-change listener.
     */
    private int currentPage = 0;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that runs setUp.
     */
    private Handler handler;

    /**
     * Cached in setUp and used by getCustomerCountApi.
     */
    private long brandId;
    private CreativeRecycleHomeAdapter creativeRecycleHomeAdapter;

    /**
     * Factory that attaches the given bundle as the fragment's arguments.
     */
    public static HomeFragment getInstance(Bundle bundle){
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected Unbinder setUnBinder(View view) {
        // Binds the annotated views and click handler; the returned Unbinder goes to the base
        // class.
        return ButterKnife.bind(this, view);
    }

    @Override
    protected void setUp() {

        brandId = AppPreferenceHelper.getInstance().getBrandId();

        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);

        setUpPageIndicator();

        setUpBannerAdapter();
        setUpContentAdapter();

        getCreativesApi();

        timer =  new Timer();
        // The first advance comes after 100 ms and each later one 3000 ms after that.
        timer.schedule(timerTask, DELAY_MS, PERIOD_MS);//In every 3 secs timerTask is to be called.

        handler = new Handler();
    }

    private void getCreativesApi(){

        // Shows the loading UI; both the success and failure callbacks hide it again.
        showLoading();
        AppApiHelper.getApiHelper()
                .getHomeCreatives(10, AppPreferenceHelper.getInstance().getBrandId()
                        , AppPreferenceHelper.getInstance().getPackageId())
                .enqueue(new DigiCallback<List<Creative>>(getContext()) {
                    @Override
                    public void onSuccess(List<Creative> creativeList) {
                        hideLoading();
                        // The response can arrive after the fragment is detached, so the adapter
                        // and indicator are only touched while it is added.
                        if (!isAdded()){
                            return;
                        }
                        // An empty list leaves the banner and dot count as they were.
                        if (creativeList.size() != 0) {
                            homeBannerPagerAdapter.setCreatives(creativeList);
                            pageIndicator.setTotalNoOfDots(creativeList.size());
                        }
                    }
                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches the booking count for the stored store id and passes it to the card adapter.
     */
    private void getBookingCountApi(){
        AppApiHelper.getApiHelper().getBookingCount(
                AppPreferenceHelper.getInstance().getStoreId())
                .enqueue(new DigiCallback<ResponseBody>(getContext()) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            // Reads the whole body as text and parses it as an int, so a body of
                            // "007" reaches the adapter as "7".
                            String body = responseBody.string();
                            int bookingCount = Integer.parseInt(body);
                            homeContentRecycleAdapter.setBookingCount(String.valueOf(bookingCount));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // On failure the previously shown count stays.
                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * Fetches the customer count for the cached brandId, parsing the body the same way as the
     * booking count.
     */
    private void getCustomerCountApi(){
        AppApiHelper.getApiHelper().getCustomerCount(brandId)
                .enqueue(new DigiCallback<ResponseBody>(getContext()) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            int customerCount = Integer.parseInt(body);
                            homeContentRecycleAdapter.setCustomerCount(String.valueOf(customerCount));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    private void setUpBannerAdapter() {
        // Pages are managed by the host activity's support FragmentManager.
        homeBannerPagerAdapter = new HomeBannerPagerAdapter(getBaseActivity().getSupportFragmentManager());
        viewPagerBanner.setAdapter(homeBannerPagerAdapter);

        viewPagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the indicator and the timer in step with swipes. After a swipe to page 2,
                // the next tick shows page 2 again and then moves currentPage to 3.
                pagePosition = i;
                currentPage = i;
                pageIndicator.setActiveDot(pagePosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setUpContentAdapter() {
        homeContentRecycleAdapter = new HomeContentRecycleAdapter(getContext());
        homeContentRecycleAdapter.setListener(this);
        recyclerViewContent.setAdapter(homeContentRecycleAdapter);
        // Cards are laid out two per row.
        recyclerViewContent.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    private void setUpPageIndicator() {
        pageIndicator.setActiveDot(pagePosition);
        // Spacing of 2 dp is converted to pixels for the indicator.
        pageIndicator.setDotSpacing((int) CommonUtils.pxFromDp(getBaseActivity(), 2));
    }

    /**
     * A timertask instance that advances the banner on the main thread,
     * wrapping back to the first page after the last one.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // TimerTask.run runs on the Timer's own thread, so the pager change is posted to
            // handler instead of being made there.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Scrolls smoothly, except when returning to page 0, which jumps there at
                        // once.
                        viewPagerBanner.setCurrentItem(currentPage, currentPage != 0);

                        currentPage++;

                        // Wraps after the last dot. With 3 dots the ticks show 0, 1, 2, and then
                        // currentPage goes from 3 back to 0.
                        if (currentPage == pageIndicator.getTotalNoOfDots()) {
                            currentPage = 0;
                        }
                    } catch (Exception e) {
                        // Exceptions are printed and dropped so they do not leave the posted
                        // runnable.
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @OnClick(R.id.ll_home_fragment_market_salon)
    public void onClickMarket() {
        // With no listener set, the market click is ignored.
        if (listener != null) {
            listener.onClickMarket();
        }
    }

    public void setListener(HomeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClickCards(HomeContentRecycleAdapter.HomeItems homeItems) {
        // Maps each card to the screen it opens; any card type not listed throws a
        // RuntimeException.
        switch (homeItems) {
            case MY_BOOKINGS:
                startActivity(MyBookingActivity.getStartIntent(getActivity()));
                break;
            case MY_CUSTOMER:
                Intent customersIntent = CustomerActivity.getStartIntent(getActivity());
                // Passes the screen title as the "title" extra.
                customersIntent.putExtra("title", "My Customers");
                startActivity(customersIntent);
                break;

            case MY_SERVICES:
                startActivity(ServicesCategoryActivity.getStartIntent(getActivity()));
                break;
            case BOOK_SALES:
                startActivity(FeedbackActivity.getStartIntent(getActivity()));
                break;
            default:
                throw new RuntimeException("Category not available");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_redesign;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_dashboard, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens notifications but still returns the superclass result rather than reporting the
        // item as handled.
        if (item.getItemId() == R.id.action_notification) {
            startActivity(NotificationActivity.getStartIntent(getActivity()));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refreshed every time the fragment resumes.
        getCustomerCountApi();
        getBookingCountApi();
        pageIndicator.setActiveDot(pagePosition);
    }

    @Override
    public void onClickCreative(int position) {
        // Casts the creative at the clicked position to HomeCreatives and opens the share screen
        // with its id, image url, description and title.
        HomeCreatives homeCreatives = (HomeCreatives) creativeRecycleHomeAdapter.getCreativeList().get(position);
        openShared(homeCreatives.getId(), homeCreatives.getImage().getUrl()
                , homeCreatives.getDescription(), homeCreatives.getTitle());
    }

    /**
     * Sends the creative id as a String, isShared as false and MARKET_MODE as CREATIVE to the
     * share screen.
     */
    private void openShared(long id, String url, String desc, String title) {
        Intent intent = ShareCreativeActivity.getStartIntent(getContext());
        intent.putExtra("url", url);
        intent.putExtra("desc", desc);
        intent.putExtra("title", title);
        intent.putExtra("creativeId", String.valueOf(id));
        intent.putExtra("isShared", false);
        intent.putExtra("MARKET_MODE", AppConstants.MarketMode.CREATIVE);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops later ticks; a runnable already posted to handler can still run.
        timer.cancel();
    }

    /**
     * Implemented by the host that wants the market click.
     */
    public interface HomeListener {
        void onClickMarket();
    }
}
