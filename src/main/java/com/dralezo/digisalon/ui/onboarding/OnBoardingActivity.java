/*
 * Runs the first-run slides: a ViewPager fed by a state pager adapter, with a PageIndicator kept
 * in step with it. The page count and the dot count both come from OnBoarding.values().length, so
 * adding a constant adds a page and its dot together. A page-change listener moves the active dot,
 * and the skip text leaves for country selection.
 */
package com.dralezo.digisalon.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.PageIndicator;
import com.dralezo.digisalon.ui.base.BaseActivity;
import com.dralezo.digisalon.ui.login.CountryActivity;

/**
 * First-run introduction: one OnBoardingScreen slide per OnBoarding constant, with a dot for each.
 * Skip ends it and opens country selection, as the splash does on later runs.
 */
public class OnBoardingActivity extends BaseActivity {

    @BindView(R.id.vp_on_boarding)
    ViewPager viewPager;
    @BindView(R.id.tv_skip_on_boarding)
    TextView textView;
    @BindView(R.id.indicator_on_boarding)
    PageIndicator pageIndicator;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, OnBoardingActivity.class);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_on_boarding;
    }

    @Override
    protected Unbinder setUnBinder() {
        return ButterKnife.bind(this);
    }

    @Override
    protected void setUp() {
        setUpViewPager();
    }

    private void setUpViewPager() {
        viewPager.setAdapter(new OnBoardingPagerAdapter(getSupportFragmentManager()));
        // Uses the same count as getCount so there is one dot for each page.
        pageIndicator.setTotalNoOfDots(OnBoardingScreen.OnBoarding.values().length);
        // Sets the first active dot from the pager's current item, 0 on a fresh pager, because the
        // listener only fires on later page changes.
        pageIndicator.setActiveDot(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndicator.setActiveDot(position);
            }
        });
    }

    @OnClick(R.id.tv_skip_on_boarding)
    void onClickSkip() {
        startActivity(CountryActivity.getStartIntent(this));
        // Finishing drops onboarding from the back stack, so back does not return here.
        finish();
    }

    /**
     * Page i is OnBoardingScreen with SCREEN_ID i.
     */
    private static class OnBoardingPagerAdapter extends FragmentStatePagerAdapter {

        OnBoardingPagerAdapter(FragmentManager fm) {
            // Only the visible page is resumed; the neighbouring pages are created but not
            // resumed.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The page position becomes the screen id, e.g. the third page gets 2, which
            // OnBoardingScreen reads from its arguments.
            bundle.putInt(OnBoardingScreen.SCREEN_ID, position);
            // A new fragment is built on each call; the state adapter may destroy pages that leave
            // the pager's window and build them again later.
            return OnBoardingScreen.getInstance(bundle);
        }

        @Override
        public int getCount() {
            return OnBoardingScreen.OnBoarding.values().length;
        }
    }
}
