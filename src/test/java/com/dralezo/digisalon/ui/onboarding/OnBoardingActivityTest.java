/*
 * Launches the splash screen, follows the intent it starts into the onboarding screen, and checks
 * that the pager holds four pages with a matching dot indicator. titlesShown reads the title text
 * of each attached onboarding fragment that has a view, so the test can see which slides exist
 * before and after jumping to the last page. Tapping Skip must then start the country screen and
 * finish onboarding.
 */
package com.dralezo.digisalon.ui.onboarding;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dralezo.digisalon.AppTest;
import com.dralezo.digisalon.R;
import com.dralezo.digisalon.classes.PageIndicator;
import com.dralezo.digisalon.ui.login.CountryActivity;
import com.dralezo.digisalon.ui.splash.SplashActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.dralezo.digisalon.ui.login.CountryActivityTest.awaitStart;
import static com.dralezo.digisalon.ui.login.CountryActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** First run: the splash opens the four onboarding slides; Skip goes on to country selection. */
public class OnBoardingActivityTest extends AppTest {

    /**
     * Only fragments that currently have a view are counted, so the result reflects the pages the
     * pager has created at that moment rather than all four.
     */
    private static List<String> titlesShown(OnBoardingActivity screen) {
        List<String> titles = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnBoardingScreen && f.getView() != null) {
                titles.add(((TextView) f.getView().findViewById(R.id.tv_title_on_boarding)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void slidesPageThroughAndSkipOpensCountrySelection() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        OnBoardingActivity screen = launch(OnBoardingActivity.class, awaitStart(splash));
        ViewPager pager = screen.findViewById(R.id.vp_on_boarding);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((PageIndicator) screen.findViewById(R.id.indicator_on_boarding)).getTotalNoOfDots());
        assertTrue(titlesShown(screen).contains(screen.getString(R.string.my_digi_salon)));

        // A count of 4 means indices 0 to 3, so 3 is the last slide; without animation the jump is
        // immediate, and the short idle lets the pager create that page before its title is read.
        pager.setCurrentItem(3, false);
        idle(200);
        assertTrue(titlesShown(screen).contains(screen.getString(R.string.booking_online)));

        click(screen, R.id.tv_skip_on_boarding);
        assertEquals(CountryActivity.class.getName(), awaitStart(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
